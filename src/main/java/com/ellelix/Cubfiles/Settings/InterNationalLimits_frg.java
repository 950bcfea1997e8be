/*
 * Lets the user switch international use on or off and set per-transaction and daily limits for
 * five channels: POS, ATM, ECOM, NFC and UPI. Each limit is checked against a card product
 * ceiling. The constructor copies every value from a Bundle into string fields. onCreateView binds
 * the views, attaches one toggle listener per checkbox and fills the form from those fields.
 * called() reads the edits back, validates each enabled channel and, only if all pass, hands
 * fifteen values to the Limits_InterfaceINT listener. called() must run after onCreateView, and
 * the static calledParent lets other code reach the live instance.
 */
package com.ellelix.Cubfiles.Settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.ellelix.Testing.MfUtils;
import com.ellelix.creditcard.R;

import app.listeners.InterNationalLimitAltToggle;
import app.listeners.InterNationalLimitToggle;
import app.listeners.InternationalCashToggleListener;
import app.listeners.InternationalOnlineToggleListener;
import app.listeners.InternationalPosToggleListener;

/**
 * Fields are public so the toggle listener objects, which are given this instance, can read and
 * write them.
 */
public class InterNationalLimits_frg extends Fragment implements  Interparent{
    /**
     * All view fields stay null until onCreateView binds them.
     */
    public LinearLayout posLayout, atmLayout,ecomLayout,nfcLayout,upiLayout;
    public EditText posPerTxnEdit,atmPerTxnEdit,ecomPerTxnEdit,nfcPerTxnEdit,upiPerTxnEdit;
    public EditText posDailyEdit,atmDailyEdit,ecomDailyEdit,nfcDailyEdit,upiDailyEdit;
    public CheckBox posCheckBox,atmCheckBox,ecomCheckBox,nfcCheckBox,upiCheckBox;
    /**
     * Used for the toasts in called(); the dialogs are built from getActivity() instead.
     */
    public final Context context;
    /**
     * Limits are kept as text: seeded from the Bundle, overwritten from the edit fields by
     * called(), and passed to the listener unparsed.
     */
    public String posPerTxnLimit,atmPerTxnLimit,ecomPerTxnLimit,nfcPerTxnLimit,upiPerTxnLimit;
    public String posDailyLimit,atmDailyLimit,ecomDailyLimit,nfcDailyLimit,upiDailyLimit;
    /**
     * Each flag starts as the raw Bundle value (default N), and onCreateView rewrites it to ENABLE
     * or DISABLE. called() validates a channel only when its flag equals ENABLE, ignoring case.
     */
    public String posIntEnable,atmIntEnable,ecomIntEnable,nfcIntEnable,upiIntEnable;
    /**
     * Receives the fifteen values once called() has validated them.
     */
    public final Limits_InterfaceINT listener;
    public TextView atmPerLimitLabel,atmDailyLimitLabel,posPerLimitLabel,posDailyLimitLabel,ecomPerLimitLabel,ecomDailyLimitLabel,nfcPerLimitLabel,nfcDailyLimitLabel,upiPerLimitLabel,upiDailyLimitLabel;
    public  CardView atmCard,posCard,nfcCard,upiCard,ecomCard;
    /**
     * Product ceilings are fixed at construction and shown next to the inputs. A missing key gives
     * 0, so any positive entry for that channel then fails the ceiling check.
     */
    public final String productATMPerTxnLimit,productATMDailyLimit,productPOSPerTxnLimit,productPOSDailyLimit,productECOMPerTxnLimit,productECOMDailyLimit,productNFCPerTxnLimit,productNFCDailyLimit,productUPIPerTxnLimit,productUPIDailyLimit;
    /**
     * These are static, so every instance sees the values of the most recently constructed one.
     * Only Y, ignoring case, makes a card visible.
     */
    public static String showAtmCard, showPosCard, showEcomCard, showNfcCard, showUpiCard;
    public static boolean InCheck = false;
    /**
     * Points at the most recently resumed or paused instance until that instance is destroyed, so
     * called() can be reached without holding a fragment reference.
     */
    public static Interparent calledParent;



    /**
     * Every key is read with a default, so no field ends up null: flags default to N and all
     * limits to 0. The bundle itself must not be null.
     */
    public InterNationalLimits_frg(Bundle bundle,Limits_InterfaceINT listener,Context context)
    {

        this.context = context;
        this.listener = listener;

        // Each channel uses the same pattern: an ...Intenable flag plus IPerTxnLimit_ and
        // IDailyTxnLimit_ keys suffixed with the channel name.
        posIntEnable = bundle.getString("posIntenable","N");
        posPerTxnLimit = bundle.getString("IPerTxnLimit_pos","0");
        posDailyLimit  = bundle.getString("IDailyTxnLimit_pos","0");

        atmIntEnable = bundle.getString("atmIntenable","N");
        atmPerTxnLimit = bundle.getString("IPerTxnLimit_atm","0");
        atmDailyLimit = bundle.getString("IDailyTxnLimit_atm","0");

        ecomIntEnable = bundle.getString("ecomIntenable","N");
        ecomPerTxnLimit = bundle.getString("IPerTxnLimit_ecom","0");
        ecomDailyLimit = bundle.getString("IDailyTxnLimit_ecom","0");

        nfcIntEnable = bundle.getString("nfcIntenable","N");
        nfcPerTxnLimit = bundle.getString("IPerTxnLimit_nfc","0");
        nfcDailyLimit = bundle.getString("IDailyTxnLimit_nfc","0");

        upiIntEnable = bundle.getString("upiIntenable","N");
        upiPerTxnLimit = bundle.getString("IPerTxnLimit_upi","0");
        upiDailyLimit = bundle.getString("IDailyTxnLimit_upi","0");

        // Key spellings differ by channel: ATM and POS use PertxnMaxLimit, the others
        // PertxnMAXLimit. Bundle keys are case-sensitive, so senders must match them exactly.
        productATMPerTxnLimit = bundle.getString("productATMPertxnMaxLimit","0");
        productATMDailyLimit = bundle.getString("productATMDailyLimit","0");

        productPOSPerTxnLimit = bundle.getString("productPOSPertxnMaxLimit","0");
        productPOSDailyLimit = bundle.getString("productPOSDailyLimit","0");

        productECOMPerTxnLimit = bundle.getString("productECOMPertxnMAXLimit","0");
        productECOMDailyLimit = bundle.getString("productECOMDailyLimit","0");

        productNFCPerTxnLimit = bundle.getString("productNFCPertxnMAXLimit","0");
        productNFCDailyLimit = bundle.getString("productNFCDailyLimit","0");

        productUPIPerTxnLimit = bundle.getString("productUPIPertxnMAXLimit","0");
        productUPIDailyLimit = bundle.getString("productUPIDailyLimit","0");

        // These five flags decide which channel cards onCreateView makes visible.
        showAtmCard = bundle.getString("ATM","N");
        showPosCard = bundle.getString("POS","N");
        showEcomCard = bundle.getString("ECOM","N");
        bundle.getString("CPOS","N");
        showNfcCard = bundle.getString("NFC","N");
        showUpiCard = bundle.getString("UPI","N");



    }

    /**
     * Carries the result in POS, ATM, ECOM, NFC, UPI order, with each channel as flag,
     * per-transaction limit and daily limit. The flags are the ENABLE or DISABLE text held in the
     * fields at submit time.
     */
    public interface Limits_InterfaceINT{
        void LimitssInter(String posIntEnable, String posPerTxnLimit, String posDailyLimit,String atmIntEnable, String atmPerTxnLimit, String atmDailyLimit,String ecomIntEnable, String ecomPerTxnLimit, String ecomDailyLimit,String nfcIntEnable, String nfcPerTxnLimit, String nfcDailyLimit,
                          String upiIntEnable, String upiPerTxnLimit, String upiDailyLimit);
    }
    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inter_national_limits_frg, container, false);


        atmPerLimitLabel=view.findViewById(R.id.atmperlimit);
        posPerLimitLabel=view.findViewById(R.id.posperlimit);
        ecomPerLimitLabel=view.findViewById(R.id.ecomperlimit);
        nfcPerLimitLabel=view.findViewById(R.id.nfcperlimit);
        upiPerLimitLabel=view.findViewById(R.id.upiperlimit);


        atmDailyLimitLabel=view.findViewById(R.id.atmdailylimit);
        posDailyLimitLabel=view.findViewById(R.id.posdailylimit);
        ecomDailyLimitLabel=view.findViewById(R.id.ecomdailylimit);
        nfcDailyLimitLabel=view.findViewById(R.id.nfcdailylimit);
        upiDailyLimitLabel=view.findViewById(R.id.upidailylimit);



        atmCard=view.findViewById(R.id.atmcard);
        posCard=view.findViewById(R.id.poscard);
        ecomCard=view.findViewById(R.id.ecomcard);
        nfcCard=view.findViewById(R.id.nfccard);
        upiCard=view.findViewById(R.id.upicard);


        posCheckBox=view.findViewById(R.id.pos);
        posLayout = view.findViewById(R.id.poslinear);
        posPerTxnEdit=view.findViewById(R.id.IPerTxnLimit_edpos);
        posDailyEdit=view.findViewById(R.id.IDailyTxnLimit_edpos);

        atmCheckBox=view.findViewById(R.id.atm);
        atmLayout = view.findViewById(R.id.atmlinear);
        atmPerTxnEdit=view.findViewById(R.id.IPerTxnLimit_edatm);
        atmDailyEdit=view.findViewById(R.id.IDailyTxnLimit_edatm);

        ecomCheckBox=view.findViewById(R.id.e_com);
        ecomLayout = view.findViewById(R.id.ecomlinear);
        ecomPerTxnEdit=view.findViewById(R.id.IPerTxnLimit_edecom);
        ecomDailyEdit=view.findViewById(R.id.IDailyTxnLimit_edecom);

        nfcCheckBox=view.findViewById(R.id.nfc);
        nfcLayout = view.findViewById(R.id.nfclinear);
        nfcPerTxnEdit=view.findViewById(R.id.IperxnLimit_ednfc);
        nfcDailyEdit=view.findViewById(R.id.IDailyTxnLimit_ednfc);

        upiCheckBox=view.findViewById(R.id.upi);
        upiLayout = view.findViewById(R.id.upilinear);
        upiPerTxnEdit=view.findViewById(R.id.IPerTxnLimit_edupi);
        upiDailyEdit=view.findViewById(R.id.IDailyTxnLimit_edupi);

        // Listeners are attached before the boxes are set from the Bundle. As a result,
        // setChecked(true) below fires them whenever a box changes from unchecked.
        posCheckBox.setOnCheckedChangeListener(new InternationalCashToggleListener(this));
        atmCheckBox.setOnCheckedChangeListener(new InternationalPosToggleListener(this));
        ecomCheckBox.setOnCheckedChangeListener(new InternationalOnlineToggleListener(this));
        nfcCheckBox.setOnCheckedChangeListener(new InterNationalLimitToggle(this));
        upiCheckBox.setOnCheckedChangeListener(new InterNationalLimitAltToggle(this));

        // The flag is assigned right after setChecked, so anything a listener stored during that
        // call is replaced by ENABLE. A non-Y flag leaves the box as the layout has it and records
        // DISABLE.
        if(posIntEnable.equalsIgnoreCase("Y")){
            posCheckBox.setChecked(true);
            posIntEnable= "ENABLE";
        }
        else {
            posIntEnable="DISABLE";
        }
        // Stored limits are shown whether or not the channel is enabled.
        posPerTxnEdit.setText(posPerTxnLimit);
        posDailyEdit.setText(posDailyLimit);
        if(atmIntEnable.equalsIgnoreCase("Y")){
            atmCheckBox.setChecked(true);
            atmIntEnable="ENABLE";
        }
        else {
            atmIntEnable="DISABLE";
        }
        atmPerTxnEdit.setText(atmPerTxnLimit);
        atmDailyEdit.setText(atmDailyLimit);
        if(ecomIntEnable.equalsIgnoreCase("Y")){
            ecomCheckBox.setChecked(true);
            ecomIntEnable="ENABLE";
        }
        else {
            ecomIntEnable="DISABLE";
        }
        ecomPerTxnEdit.setText(ecomPerTxnLimit);
        ecomDailyEdit.setText(ecomDailyLimit);
        if(nfcIntEnable.equalsIgnoreCase("Y")){
            nfcCheckBox.setChecked(true);
            nfcIntEnable="ENABLE";
        }
        else {
            nfcIntEnable="DISABLE";
        }
        nfcPerTxnEdit.setText(nfcPerTxnLimit);
        nfcDailyEdit.setText(nfcDailyLimit);
        if(upiIntEnable.equalsIgnoreCase("Y")){
            upiCheckBox.setChecked(true);
            upiIntEnable="ENABLE";
        }
        else {
            upiIntEnable="DISABLE";
        }
        upiPerTxnEdit.setText(upiPerTxnLimit);
        upiDailyEdit.setText(upiDailyLimit);

        // Labels show the same product ceiling strings that called() compares against.
        atmPerLimitLabel.setText(productATMPerTxnLimit);
        posPerLimitLabel.setText(productPOSPerTxnLimit);
        ecomPerLimitLabel.setText(productECOMPerTxnLimit);
        nfcPerLimitLabel.setText(productNFCPerTxnLimit);
        upiPerLimitLabel.setText(productUPIPerTxnLimit);

        atmDailyLimitLabel.setText(productATMDailyLimit);
        posDailyLimitLabel.setText(productPOSDailyLimit);
        ecomDailyLimitLabel.setText(productECOMDailyLimit);
        nfcDailyLimitLabel.setText(productNFCDailyLimit);
        upiDailyLimitLabel.setText(productUPIDailyLimit);

        // Cards are only ever made visible here, never hidden. A flag other than Y leaves the
        // visibility the layout declares.
        if (showAtmCard.equalsIgnoreCase("Y")){
            atmCard.setVisibility(View.VISIBLE);
        }
        if (showPosCard.equalsIgnoreCase("Y")){
            posCard.setVisibility(View.VISIBLE);
        }
        if (showEcomCard.equalsIgnoreCase("Y")){
            ecomCard.setVisibility(View.VISIBLE);
        }
        if (showNfcCard.equalsIgnoreCase("Y")){
            nfcCard.setVisibility(View.VISIBLE);
        }
        if (showUpiCard.equalsIgnoreCase("Y")){
            upiCard.setVisibility(View.VISIBLE);
        }


        return view;
    }

    @Override
    public void onPause() {

        calledParent = this;
        super.onPause();

    }

    @Override
    public void onResume() {
        calledParent = this;
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Clearing only when the reference still points here keeps a newer instance, resumed in
        // between, reachable.
        if (calledParent == this) {
            calledParent = null;
        }
        super.onDestroy();
    }

    /**
     * Dereferences the EditText fields, so this must run after onCreateView. It uses getActivity()
     * for dialogs, so the fragment should be attached.
     */
    @Override
    public boolean called() {


        // Whitespace-only text becomes empty; other text is kept untrimmed. All ten values are
        // stored before any check, so the fields hold the current form even when validation fails.
        posPerTxnLimit =posPerTxnEdit.getText().toString().trim().isEmpty()? "" : posPerTxnEdit.getText().toString();
        posDailyLimit = posDailyEdit.getText().toString().trim().isEmpty()? "" : posDailyEdit.getText().toString();

        atmPerTxnLimit =atmPerTxnEdit.getText().toString().trim().isEmpty()? "" : atmPerTxnEdit.getText().toString();
        atmDailyLimit = atmDailyEdit.getText().toString().trim().isEmpty()? "" : atmDailyEdit.getText().toString();

        ecomPerTxnLimit =ecomPerTxnEdit.getText().toString().trim().isEmpty()? "" : ecomPerTxnEdit.getText().toString();
        ecomDailyLimit = ecomDailyEdit.getText().toString().trim().isEmpty()? "" : ecomDailyEdit.getText().toString();

        nfcPerTxnLimit =nfcPerTxnEdit.getText().toString().trim().isEmpty()? "" : nfcPerTxnEdit.getText().toString();
        nfcDailyLimit = nfcDailyEdit.getText().toString().trim().isEmpty()? "" : nfcDailyEdit.getText().toString();

        upiPerTxnLimit =upiPerTxnEdit.getText().toString().trim().isEmpty()? "" : upiPerTxnEdit.getText().toString();
        upiDailyLimit = upiDailyEdit.getText().toString().trim().isEmpty()? "" : upiDailyEdit.getText().toString();

        // Checks stop at the first failure and run in this order: both values present,
        // per-transaction not zero, daily not zero, per-transaction not above daily, then each
        // value not above its product ceiling. Missing or zero values show a toast; the
        // comparisons go through MfUtils.customDialogstatic. Example: per 500, daily 2000, product
        // per 1000, product daily 1500 passes five checks and fails the last, since 1500 < 2000.
        // Text such as 12a makes Double.parseDouble throw NumberFormatException rather than return
        // false.
        if(posIntEnable.equalsIgnoreCase("ENABLE"))
        {   if (posPerTxnLimit.equals("") || posDailyLimit.equals("")) {
            Toast.makeText(context, "For International POS, Please input the required value!", Toast.LENGTH_LONG).show();
            return false;
        }else if (!posPerTxnLimit.isEmpty() && Double.parseDouble(posPerTxnLimit)==0) {
            Toast.makeText(context, "International POS Limits should be greater than zero", Toast.LENGTH_LONG).show();
            return false;
        }
        else if (!posDailyLimit.isEmpty() && Double.parseDouble(posDailyLimit)==0) {
            Toast.makeText(context, "International POS Limits should be greater than zero", Toast.LENGTH_LONG).show();
            return false;
        }
        else if (Double.parseDouble(posPerTxnLimit) > Double.parseDouble(posDailyLimit)) {
            MfUtils.customDialogstatic(getActivity(), "Notification", "For Domestic POS, Per limit value should not exceed than Daily limit");
            return false;
        }
        else if (Double.parseDouble(productPOSPerTxnLimit) < Double.parseDouble(posPerTxnLimit)) {
            MfUtils.customDialogstatic(getActivity(), "Notification", "International UPI Per limit value should not exceed than CardProduct limit");
            return false;
        }
        else if(Double.parseDouble(productPOSDailyLimit) < Double.parseDouble(posDailyLimit)) {
            MfUtils.customDialogstatic(getActivity(), "Notification", "International UPI Daily limit value should not exceed than CardProduct limit");
            return false;
        }

    }
        // ATM repeats the POS sequence. Channels are checked in a fixed order, so a POS failure
        // hides any later one.
        if(atmIntEnable.equalsIgnoreCase("ENABLE"))
        {   if (atmPerTxnLimit.equals("") || atmDailyLimit.equals("")){
            Toast.makeText(context, "For International ATM, Please input the required value!", Toast.LENGTH_LONG).show();
            return false;
        }else if (!atmPerTxnLimit.isEmpty() && Double.parseDouble(atmPerTxnLimit)==0) {
            Toast.makeText(context, "International ATM Limits should be greater than zero", Toast.LENGTH_LONG).show();
            return false;
        }
        else if (!atmDailyLimit.isEmpty() && Double.parseDouble(atmDailyLimit)==0) {
                Toast.makeText(context, "International ATM Limits should be greater than zero", Toast.LENGTH_LONG).show();
                return false;
        }
        else if (Double.parseDouble(atmPerTxnLimit) > Double.parseDouble(atmDailyLimit)) {
            MfUtils.customDialogstatic(getActivity(), "Notification", "For International ATM, Per limit value should not exceed than Daily limit");
            return false;
        }
        else if (Double.parseDouble(productATMPerTxnLimit) < Double.parseDouble(atmPerTxnLimit)) {
            MfUtils.customDialogstatic(getActivity(), "Notification", "For International ATM ,Per limit value should not exceed than CardProduct limit");
            return false;
        }
        else if(Double.parseDouble(productATMDailyLimit) < Double.parseDouble(atmDailyLimit)) {
            MfUtils.customDialogstatic(getActivity(), "Notification", "For International ATM, Daily limit value should not exceed than CardProduct limit");
            return false;
        }

    }
        // ECOM repeats the same six checks against its own product ceilings.
        if(ecomIntEnable.equalsIgnoreCase("ENABLE"))
        {    if (ecomPerTxnLimit.equals("") || ecomDailyLimit.equals("")){
            Toast.makeText(context, "For International ECOM, Please input the required value!", Toast.LENGTH_LONG).show();
            return false;
        }else if (!ecomPerTxnLimit.isEmpty() && Double.parseDouble(ecomPerTxnLimit)==0) {
            Toast.makeText(context, "International ECOM Limits should be greater than zero", Toast.LENGTH_LONG).show();
            return false;
        }
        else if (!ecomDailyLimit.isEmpty() && Double.parseDouble(ecomDailyLimit)==0) {
                Toast.makeText(context, "International ECOM Limits should be greater than zero", Toast.LENGTH_LONG).show();
                return false;
        }
        else if (Double.parseDouble(ecomPerTxnLimit) > Double.parseDouble(ecomDailyLimit)) {
            MfUtils.customDialogstatic(getActivity(), "Notification", "Domestic ECOM Per limit value should not exceed than Daily limit");
            return false;
        }
        else if (Double.parseDouble(productECOMPerTxnLimit) < Double.parseDouble(ecomPerTxnLimit)) {
            MfUtils.customDialogstatic(getActivity(), "Notification", "For International ECOM, Per limit value should not exceed than CardProduct limit");
            return false;
        }
        else if(Double.parseDouble(productECOMDailyLimit) < Double.parseDouble(ecomDailyLimit)) {
            MfUtils.customDialogstatic(getActivity(), "Notification", "For International ECOM, Daily limit value should not exceed than CardProduct limit");
            return false;
        }

    }
        // NFC repeats the same six checks against its own product ceilings.
        if(nfcIntEnable.equalsIgnoreCase("ENABLE"))
        {    if (nfcPerTxnLimit.equals("") || nfcDailyLimit.equals("")){
            Toast.makeText(context, "For International NFC, Please input the required value!", Toast.LENGTH_LONG).show();
            return false;
        }else if (!nfcPerTxnLimit.isEmpty() && Double.parseDouble(nfcPerTxnLimit)==0) {
            Toast.makeText(context, "International NFC Limits should be greater than zero", Toast.LENGTH_LONG).show();
            return false;
        }
        else if (!nfcDailyLimit.isEmpty() && Double.parseDouble(nfcDailyLimit)==0) {
                Toast.makeText(context, "International NFC Limits should be greater than zero", Toast.LENGTH_LONG).show();
                return false;
        }
        else if (Double.parseDouble(nfcPerTxnLimit) > Double.parseDouble(nfcDailyLimit)) {
            MfUtils.customDialogstatic(getActivity(), "Notification", "For International NFC, Per limit value should not exceed than Daily limit");
            return false;
        }
        else if (Double.parseDouble(productNFCPerTxnLimit) < Double.parseDouble(nfcPerTxnLimit)) {
            MfUtils.customDialogstatic(getActivity(), "Notification", "For International NFC, Per limit value should not exceed than CardProduct limit");
            return false;
        }
        else if(Double.parseDouble(productNFCDailyLimit) < Double.parseDouble(nfcDailyLimit)) {
            MfUtils.customDialogstatic(getActivity(), "Notification", "For International NFC, Daily limit value should not exceed than CardProduct limit");
            return false;
        }
    }
        // UPI is last, so it is reached only when every earlier enabled channel passed.
        if(upiIntEnable.equalsIgnoreCase("ENABLE"))
        {    if (upiPerTxnLimit.equals("") || upiDailyLimit.equals("")){
            Toast.makeText(context, "For International UPI, Please input the required value!", Toast.LENGTH_LONG).show();
            return false;
        }else if (!upiPerTxnLimit.isEmpty() && Double.parseDouble(upiPerTxnLimit)==0) {
            Toast.makeText(context, "International UPI Limits should be greater than zero", Toast.LENGTH_LONG).show();
            return false;
        }
        else if (!upiDailyLimit.isEmpty() && Double.parseDouble(upiDailyLimit)==0) {
                Toast.makeText(context, "International UPI Limits should be greater than zero", Toast.LENGTH_LONG).show();
                return false;
        }
        else if (Double.parseDouble(upiPerTxnLimit) > Double.parseDouble(upiDailyLimit)) {
            MfUtils.customDialogstatic(getActivity(), "Notification", "For Domestic UPI, Per limit value should not exceed than Daily limit");
            return false;
        }
        else if (Double.parseDouble(productUPIPerTxnLimit) < Double.parseDouble(upiPerTxnLimit)) {
            MfUtils.customDialogstatic(getActivity(), "Notification", "For International UPI, Per limit value should not exceed than CardProduct limit");
            return false;
        }
        else if(Double.parseDouble(productUPIDailyLimit) < Double.parseDouble(upiDailyLimit)) {
            MfUtils.customDialogstatic(getActivity(), "Notification", "For International UPI, Daily limit value should not exceed than CardProduct limit");
            return false;
        }
    }



        // Disabled channels still pass their current edit text, which was not validated and may be
        // empty.
        listener.LimitssInter(posIntEnable, posPerTxnLimit, posDailyLimit,atmIntEnable, atmPerTxnLimit, atmDailyLimit,ecomIntEnable, ecomPerTxnLimit, ecomDailyLimit,nfcIntEnable, nfcPerTxnLimit, nfcDailyLimit,upiIntEnable, upiPerTxnLimit, upiDailyLimit);
        // true means the values were handed on; false means a message was already shown.
        return true;
    }



}
