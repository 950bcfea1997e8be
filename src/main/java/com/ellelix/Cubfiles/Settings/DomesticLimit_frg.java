/*
 * Lets the user edit per-transaction and daily domestic limits for five channels (POS, ATM, ECOM,
 * NFC, UPI), checks them against each other and against card-product ceilings, and hands the
 * accepted values to a Limits_Interface callback. The constructor copies every starting value out
 * of a Bundle, onCreateView binds the widgets and fills them from those values, and called() reads
 * the widgets back, validates channel by channel, and either shows a message and returns false or
 * calls Limitss and returns true. The enabled flags arrive as "Y" or anything else and are
 * rewritten to "ENABLE"/"DISABLE" in onCreateView, which is the form called() tests, so
 * onCreateView must run before called(). A static field tracks the live instance across resume,
 * pause and destroy.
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

import app.listeners.DomesticCashToggleListener;
import app.listeners.DomesticLimitAltToggle;
import app.listeners.DomesticLimitToggle;
import app.listeners.DomesticOnlineToggleListener;
import app.listeners.DomesticPosToggleListener;

import app.util.TextEmptyCheck;
import app.util.TextInputHelper;

/**
 * Implements Parent so that called() can be invoked on it, and so that it can be stored in the
 * static domestic field.
 */
public class DomesticLimit_frg extends Fragment implements Parent{

    /**
     * One checkbox per channel; each gets its own toggle listener in onCreateView.
     */
    public CheckBox atmCheck,posCheck,ecomCheck,nfcCheck,upiCheck;
    /**
     * Read-only displays of the card-product ceilings, filled from the cardProduct* fields.
     */
    public TextView atmPerLimitText, posPerLimitText, ecomPerLimitText, nfcPerLimitText, upiPerLimitText,
            atmDailyLimitText, posDailyLimitText,ecomDailyLimitText, nfcDailyLimitText, upiDailyLimitText;
    /**
     * Per-channel cards; each is made visible only when its matching *Visible flag is "Y".
     */
    public CardView atmCard, posCard,ecomCard, nfcCard, upiCard;
    public LinearLayout posLinear,atmLinear,ecomLinear,nfcLinear,upiLinear;
    /**
     * The per-transaction and daily inputs for each channel; called() reads them back.
     */
    public EditText posPerEdit, posDailyEdit;
    public EditText atmPerEdit, atmDailyEdit;
    public EditText ecomPerEdit, ecomDailyEdit;
    public EditText nfcPerEdit, nfcDailyEdit;
    public EditText upiPerEdit, upiDailyEdit;
    /**
     * Working values per channel. Enabled starts as the bundle's flag and becomes "ENABLE" or
     * "DISABLE" in onCreateView. PerTxn and Daily start from the bundle and are overwritten with
     * the edited text in called().
     */
    public String posEnabled, posPerTxn, posDaily;
    public String atmEnabled, atmPerTxn, atmDaily;
    public String ecomEnabled, ecomPerTxn, ecomDaily;
    public String nfcEnabled, nfcPerTxn, nfcDaily;
    public String upiEnabled, upiPerTxn, upiDaily;
    /**
     * Card-product ceilings, fixed at construction. They are parsed as doubles in called(), so a
     * missing key falls back to "0" and then rejects any positive entry.
     */
    public final String cardProductAtmPerTxn, cardProductAtmDaily;
    public final String cardProductPosPerTxn, cardProductPosDaily;
    public final String cardProductEcomPerTxn, cardProductEcomDaily;
    public final String cardProductNfcPerTxn, cardProductNfcDaily;
    public final String cardProductUpiPerTxn, cardProductUpiDaily;

    /**
     * Static, so the values read by the most recently constructed instance replace those of any
     * earlier one.
     */
    public static String atmVisible,posVisible,ecomVisible,nfcVisible,upiVisible;

    public static boolean InCheck;

    /**
     * Receives the fifteen validated values when called() succeeds.
     */
    public final Limits_Interface limitsListener;

    /**
     * Set to this instance on resume and pause. It is cleared on destroy only if it still points
     * here.
     */
    public static Parent domestic;
    /**
     * Used for the Toast messages in called(); the dialogs use getActivity() instead.
     */
    public final Context context;
    /**
     * Every key has a default. Flags fall back to "N" and limits to "0", so an empty Bundle yields
     * a screen with all channels off, zero limits and no card made visible.
     */
    public DomesticLimit_frg(Bundle domesticparameters, Limits_Interface limitsListener,Context context) {
       this.context = context;
        this.limitsListener = limitsListener;
        posEnabled = domesticparameters.getString("posDoDenable","N");
        posPerTxn = domesticparameters.getString("DPerTxnLimit_pos","0");
        posDaily = domesticparameters.getString("DDailyTxnLimit_pos","0");
        atmEnabled = domesticparameters.getString("atmDoDenable","N");
        atmPerTxn = domesticparameters.getString("DPerTxnLimit_atm","0");
        atmDaily = domesticparameters.getString("DDailyTxnLimit_atm","0");
        ecomEnabled = domesticparameters.getString("ecomDoDenable","N");
        ecomPerTxn = domesticparameters.getString("DPerTxnLimit_ecom","0");
        ecomDaily = domesticparameters.getString("DDailyTxnLimit_ecom","0");
        nfcEnabled = domesticparameters.getString("nfcDoDenable","N");
        nfcPerTxn = domesticparameters.getString("DPerTxnLimit_nfc","0");
        nfcDaily = domesticparameters.getString("DDailyTxnLimit_nfc","0");
        upiEnabled = domesticparameters.getString("upiDoDenable","N");
        upiPerTxn = domesticparameters.getString("DPerTxnLimit_upi","0");
        upiDaily = domesticparameters.getString("DDailyTxnLimit_upi","0");
        cardProductAtmPerTxn = domesticparameters.getString("productATMPertxnMaxLimit","0");
        cardProductAtmDaily = domesticparameters.getString("productATMDailyLimit","0");
        cardProductPosPerTxn = domesticparameters.getString("productPOSPertxnMaxLimit","0");
        cardProductPosDaily = domesticparameters.getString("productPOSDailyLimit","0");
        cardProductEcomPerTxn = domesticparameters.getString("productECOMPertxnMAXLimit","0");
        cardProductEcomDaily = domesticparameters.getString("productECOMDailyLimit","0");
        cardProductNfcPerTxn = domesticparameters.getString("productNFCPertxnMAXLimit","0");
        cardProductNfcDaily = domesticparameters.getString("productNFCDailyLimit","0");
        cardProductUpiPerTxn = domesticparameters.getString("productUPIPertxnMAXLimit","0");
        cardProductUpiDaily = domesticparameters.getString("productUPIDailyLimit","0");
        atmVisible = domesticparameters.getString("ATM","N");
        posVisible = domesticparameters.getString("POS","N");
        ecomVisible = domesticparameters.getString("ECOM","N");
        domesticparameters.getString("CPOS","N");
        nfcVisible = domesticparameters.getString("NFC","N");
        upiVisible = domesticparameters.getString("UPI","N");

    }


    /**
     * Inflates the layout, binds all widgets, attaches listeners, then fills the widgets from the
     * constructor's values. The field rewrites here are what called() depends on later.
     */
    @Override
    @SuppressLint("MissingInflatedId")
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false keeps the view unattached; the Fragment framework adds it to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_domestic_limit_frg, container, false);

      // All widget fields stay null until this runs, so called() must not be invoked before the
      // view is created.
      atmCheck = view.findViewById(R.id.atm);
        posCheck = view.findViewById(R.id.pos);
        ecomCheck= view.findViewById(R.id.ecom);
        nfcCheck= view.findViewById(R.id.nfc);
        upiCheck= view.findViewById(R.id.upi);
        atmPerLimitText = view.findViewById(R.id.atmperlimit);
        posPerLimitText = view.findViewById(R.id.posperlimit);
        ecomPerLimitText = view.findViewById(R.id.ecomperlimit);
        nfcPerLimitText = view.findViewById(R.id.nfcperlimit);
        upiPerLimitText = view.findViewById(R.id.upiperlimit);
        atmDailyLimitText = view.findViewById(R.id.atmdailylimit);
        posDailyLimitText = view.findViewById(R.id.posdailylimit);
        ecomDailyLimitText = view.findViewById(R.id.ecomdailylimit);
        nfcDailyLimitText = view.findViewById(R.id.nfcdailylimit);
        upiDailyLimitText = view.findViewById(R.id.upidailylimit);
        atmCard = view.findViewById(R.id.atmcard);
        posCard = view.findViewById(R.id.poscard);
        ecomCard = view.findViewById(R.id.ecomcard);
        nfcCard = view.findViewById(R.id.nfccard);
        upiCard = view.findViewById(R.id.upicard);
        posLinear = view.findViewById(R.id.poslinear); //pos
        posPerEdit = view.findViewById(R.id.DPerTxnLimit_editpos);
        posDailyEdit  = view.findViewById(R.id.DDailyTxnLimit_edpos);
        atmLinear = view.findViewById(R.id.atmlinear);
        atmPerEdit  = view.findViewById(R.id.DPerTxnLimit_edatm);
        atmDailyEdit  = view.findViewById(R.id.DDailyTxnLimit_edatm);
        ecomLinear = view.findViewById(R.id.ecomlinear);
        ecomPerEdit = view.findViewById(R.id.DPerTxnLimit_edecom);
        ecomDailyEdit = view.findViewById(R.id.DDailyTxnLimit_edecom);
        nfcLinear = view.findViewById(R.id.nfclinear);
        nfcPerEdit = view.findViewById(R.id.DPerTxnLimit_ednfc);
        nfcDailyEdit = view.findViewById(R.id.DDailyTxnLimit_ednfc);
        upiLinear = view.findViewById(R.id.upilinear);
        upiPerEdit = view.findViewById(R.id.DPerTxnLimit_edupi);
        upiDailyEdit = view.findViewById(R.id.DDailyTxnLimit_edupi);




        // The listeners are attached before the setChecked calls below. Checking a box from the
        // bundle therefore fires its listener. Each Enabled field is assigned right after its
        // setChecked, so that assignment is the value left in place.
        posCheck.setOnCheckedChangeListener(new DomesticCashToggleListener(this));
        atmCheck.setOnCheckedChangeListener(new DomesticPosToggleListener(this));
        ecomCheck.setOnCheckedChangeListener(new DomesticOnlineToggleListener(this));
        nfcCheck.setOnCheckedChangeListener(new DomesticLimitToggle(this));
        upiCheck.setOnCheckedChangeListener(new DomesticLimitAltToggle(this));

        // Converts the flag "Y" (any case) to "ENABLE" and everything else, including the default
        // "N", to "DISABLE". Each channel below follows the same pattern.
        if (posEnabled.equalsIgnoreCase("Y")) {
            posCheck.setChecked(true);
            posEnabled = "ENABLE";
        }else{
            posEnabled = "DISABLE";
        }
        // The edits are pre-filled even for a disabled channel, so its old limits are still sent
        // to the callback unchanged.
        posPerEdit.setText(posPerTxn);
        posDailyEdit.setText(posDaily);

        if (atmEnabled.equalsIgnoreCase("Y")) {
            atmCheck.setChecked(true);
            atmEnabled = "ENABLE";
        }else{
            atmEnabled = "DISABLE";
        }
        atmPerEdit.setText(atmPerTxn);
        atmDailyEdit.setText(atmDaily);

        if (ecomEnabled.equalsIgnoreCase("Y")) {
            ecomCheck.setChecked(true);
            ecomEnabled = "ENABLE";
        }else{
            ecomEnabled = "DISABLE";
        }
        ecomPerEdit.setText(ecomPerTxn);
        ecomDailyEdit.setText(ecomDaily);


        if (nfcEnabled.equalsIgnoreCase("Y")) {
            nfcCheck.setChecked(true);
            nfcEnabled = "ENABLE";
        }else{
            nfcEnabled = "DISABLE";
        }nfcPerEdit.setText(nfcPerTxn);
        nfcDailyEdit.setText(nfcDaily);


        if (upiEnabled.equalsIgnoreCase("Y")) {
            upiCheck.setChecked(true);
            upiEnabled = "ENABLE";
        }else{
            upiEnabled = "DISABLE";
        }
        upiPerEdit.setText(upiPerTxn);
        upiDailyEdit.setText(upiDaily);

        // Shows each channel's card-product ceiling next to its inputs, as text taken unchanged
        // from the Bundle.
        atmPerLimitText.setText(cardProductAtmPerTxn);
        posPerLimitText.setText(cardProductPosPerTxn);
        ecomPerLimitText.setText(cardProductEcomPerTxn);
        nfcPerLimitText.setText(cardProductNfcPerTxn);
        upiPerLimitText.setText(cardProductUpiPerTxn);
        atmDailyLimitText.setText(cardProductAtmDaily);
        posDailyLimitText.setText(cardProductPosDaily);
        ecomDailyLimitText.setText(cardProductEcomDaily);
        nfcDailyLimitText.setText(cardProductNfcDaily);
        upiDailyLimitText.setText(cardProductUpiDaily);

        // Only the "Y" case is handled. With any other value, the card keeps the visibility given
        // by the layout.
        if (atmVisible.equalsIgnoreCase("Y")) {
            atmCard.setVisibility(View.VISIBLE);

        }
        if (posVisible.equalsIgnoreCase("Y")) {
            posCard.setVisibility(View.VISIBLE);

        }
        if (ecomVisible.equalsIgnoreCase("Y")) {
            ecomCard.setVisibility(View.VISIBLE);

        }
        if (nfcVisible.equalsIgnoreCase("Y")) {
            nfcCard.setVisibility(View.VISIBLE);

        }
        if (upiVisible.equalsIgnoreCase("Y")) {
            upiCard.setVisibility(View.VISIBLE);

        }
            // Returns the inflated root for the Fragment framework to attach.
            return view;
    }

    /**
     * Reads all ten edits, then validates each enabled channel in the order POS, ATM, ECOM, NFC,
     * UPI. It stops at the first failure with a Toast or dialog and returns false. Only when every
     * enabled channel passes does it call limitsListener.Limitss and return true. Non-numeric text
     * makes Double.parseDouble throw NumberFormatException, which this method does not catch.
     */
    @Override
    public boolean called() {
        // Whitespace-only input becomes "", which the emptiness checks below catch; otherwise the
        // text comes from TextInputHelper.getTrimmedText.
        posPerTxn = posPerEdit.getText().toString().trim().isEmpty()?"":TextInputHelper.getTrimmedText(posPerEdit);
        posDaily = posDailyEdit.getText().toString().trim().isEmpty()?"":TextInputHelper.getTrimmedText(posDailyEdit);
        atmPerTxn = atmPerEdit.getText().toString().trim().isEmpty()?"":TextInputHelper.getTrimmedText(atmPerEdit);
        atmDaily = atmDailyEdit.getText().toString().trim().isEmpty()?"":TextInputHelper.getTrimmedText(atmDailyEdit);
        ecomPerTxn = ecomPerEdit.getText().toString().trim().isEmpty()?"":TextInputHelper.getTrimmedText(ecomPerEdit);
        ecomDaily = ecomDailyEdit.getText().toString().trim().isEmpty()?"":TextInputHelper.getTrimmedText(ecomDailyEdit);
        // The NFC and UPI per-transaction fields use TextEmptyCheck.isTextEmpty for the emptiness
        // test instead of the inline trim check.
        nfcPerTxn = TextEmptyCheck.isTextEmpty(nfcPerEdit)?"":TextInputHelper.getTrimmedText(nfcPerEdit);
        nfcDaily = nfcDailyEdit.getText().toString().trim().isEmpty()?"":TextInputHelper.getTrimmedText(nfcDailyEdit);
        upiPerTxn = TextEmptyCheck.isTextEmpty(upiPerEdit)?"":TextInputHelper.getTrimmedText(upiPerEdit);
        upiDaily = upiDailyEdit.getText().toString().trim().isEmpty()?"":TextInputHelper.getTrimmedText(upiDailyEdit);
        // Skipped entirely unless the flag is exactly "ENABLE" in any case. A disabled channel's
        // values are passed through without checks.
        if(posEnabled.equalsIgnoreCase("ENABLE")){
            // Missing values are tested before any parse, so parseDouble below never sees "".
            if (posPerTxn.isEmpty()||posDaily.isEmpty()) {
                Toast.makeText(context, "For Domestic POS, Please input the required value!", Toast.LENGTH_LONG).show();
                return false;
            } else if (!posPerTxn.isEmpty() && Double.parseDouble(posPerTxn) == 0) {
                Toast.makeText(context, "Domestic POS Limits should be greater than zero", Toast.LENGTH_LONG).show();
                return false;
            } else if (!posDaily.isEmpty() && Double.parseDouble(posDaily) == 0) {
                Toast.makeText(context, "Domestic POS Limits should be greater than zero", Toast.LENGTH_LONG).show();
                return false;
            } else if (Double.parseDouble(posPerTxn) > Double.parseDouble(posDaily)) {
                MfUtils.customDialogstatic(getActivity(), "Notification", "For Domestic POS, Per limit value should not exceed than Daily limit");
                return false;
            }else if (Double.parseDouble(cardProductPosPerTxn) < Double.parseDouble(posPerTxn)){
                MfUtils.customDialogstatic(getActivity(), "Notification", "For Domestic POS, Per limit value should not exceed than CardProduct limit");
                return false;
            }else if (Double.parseDouble(cardProductPosDaily) < Double.parseDouble(posDaily)){
                MfUtils.customDialogstatic(getActivity(), "Notification", "For Domestic POS, Daily limit value should not exceed than CardProduct limit");
                return false;
            }
        }
        // Same six-step order as POS: both present, per nonzero, daily nonzero, per at most daily,
        // per within product, daily within product.
        if(atmEnabled.equalsIgnoreCase("ENABLE")){
            if (atmPerTxn.equalsIgnoreCase("")||atmDaily.equalsIgnoreCase("")) {
                Toast.makeText(context, "For Domestic ATM, Please input the required value!", Toast.LENGTH_LONG).show();
                return false;
            } else if (!atmPerTxn.isEmpty() && Double.parseDouble(atmPerTxn) == 0) {
                Toast.makeText(context, "Domestic ATM Limits should be greater than zero", Toast.LENGTH_LONG).show();
                return false;
            } else if (!atmDaily.isEmpty() && Double.parseDouble(atmDaily) == 0) {
                Toast.makeText(context, "Domestic ATM Limits should be greater than zero", Toast.LENGTH_LONG).show();
                return false;
            } else if (Double.parseDouble(atmPerTxn) > Double.parseDouble(atmDaily)) {
                MfUtils.customDialogstatic(getActivity(), "Notification", "For Domestic ATM, Per limit value should not exceed than Daily limit");
                return false;
            }else if (Double.parseDouble(cardProductAtmPerTxn) < Double.parseDouble(atmPerTxn)){
                MfUtils.customDialogstatic(getActivity(), "Notification", "For Domestic ATM, Per limit value should not exceed than CardProduct limit");
                return false;
            }else if (Double.parseDouble(cardProductAtmDaily) < Double.parseDouble(atmDaily)){
                MfUtils.customDialogstatic(getActivity(), "Notification", "For Domestic ATM, daily limit value should not exceed than CardProduct limit");
                return false;
            }
        }

        // ECOM uses the same order and strict comparisons as POS, with its own product ceilings.
        if(ecomEnabled.equalsIgnoreCase("ENABLE")){
            if (ecomPerTxn.equalsIgnoreCase("")||ecomDaily.equalsIgnoreCase("")) {
                Toast.makeText(context, "For Domestic ECOM, Please input the required value!", Toast.LENGTH_LONG).show();
                return false;
            } else if (!ecomPerTxn.isEmpty() && Double.parseDouble(ecomPerTxn) == 0) {
                Toast.makeText(context, "Domestic ECOM Limits should be greater than zero", Toast.LENGTH_LONG).show();
                return false;
            } else if (!ecomDaily.isEmpty() && Double.parseDouble(ecomDaily) == 0) {
                Toast.makeText(context, "Domestic ECOM Limits should be greater than zero", Toast.LENGTH_LONG).show();
                return false;
            } else if (Double.parseDouble(ecomPerTxn) > Double.parseDouble(ecomDaily)) {
                MfUtils.customDialogstatic(getActivity(), "Notification", "For Domestic ECOM, Per limit value should not exceed than Daily limit");
                return false;
            }else if (Double.parseDouble(cardProductEcomPerTxn) < Double.parseDouble(ecomPerTxn)){
                MfUtils.customDialogstatic(getActivity(), "Notification", "For Domestic ECOM, Per limit value should not exceed than CardProduct limit");
                return false;
            }else if (Double.parseDouble(cardProductEcomDaily) < Double.parseDouble(ecomDaily)){
                MfUtils.customDialogstatic(getActivity(), "Notification", "For Domestic ECOM, Daily limit value should not exceed than CardProduct limit");
                return false;
            }
        }

        // NFC uses the same order as POS; its per-transaction value may have been read with
        // TextEmptyCheck above.
        if(nfcEnabled.equalsIgnoreCase("ENABLE")) {
            if (nfcPerTxn.equalsIgnoreCase("") || nfcDaily.equalsIgnoreCase("")) {
                Toast.makeText(context, "For Domestic NFC, Please input the required value!", Toast.LENGTH_LONG).show();
                return false;
            } else if (!nfcPerTxn.isEmpty() && Double.parseDouble(nfcPerTxn) == 0) {
                Toast.makeText(context, "Domestic NFC Limits should be greater than zero", Toast.LENGTH_LONG).show();
                return false;
            } else if (!nfcDaily.isEmpty() && Double.parseDouble(nfcDaily) == 0) {
                Toast.makeText(context, "Domestic NFC Limits should be greater than zero", Toast.LENGTH_LONG).show();
                return false;
            } else if (Double.parseDouble(nfcPerTxn) > Double.parseDouble(nfcDaily)){
                MfUtils.customDialogstatic(getActivity(), "Notification", "For Domestic NFC, Per limit value should not exceed than Daily limit");
                return false;
            }else if (Double.parseDouble(cardProductNfcPerTxn) < Double.parseDouble(nfcPerTxn)){
                MfUtils.customDialogstatic(getActivity(), "Notification", "For Domestic NFC, Per limit value should not exceed than CardProduct limit");
                return false;
            }else if (Double.parseDouble(cardProductNfcDaily) < Double.parseDouble(nfcDaily)){
                MfUtils.customDialogstatic(getActivity(), "Notification", "For Domestic NFC, Daily limit value should not exceed than CardProduct limit");
                return false;
            }
        }

        // UPI is the last channel checked, so any earlier failure means UPI is never validated.
        if(upiEnabled.equalsIgnoreCase("ENABLE")){
            if (upiPerTxn.equalsIgnoreCase("")||upiDaily.equalsIgnoreCase("")) {
                Toast.makeText(context, "For Domestic UPI, Please input the required value!", Toast.LENGTH_LONG).show();
                return false;
            } else if (!upiPerTxn.isEmpty() && Double.parseDouble(upiPerTxn) == 0) {
                Toast.makeText(context, "Domestic UPI Limits should be greater than zero", Toast.LENGTH_LONG).show();
                return false;
            } else if (!upiDaily.isEmpty() && Double.parseDouble(upiDaily) == 0) {
                Toast.makeText(context, "Domestic UPI Limits should be greater than zero", Toast.LENGTH_LONG).show();
                return false;
            } else if (Double.parseDouble(upiPerTxn) > Double.parseDouble(upiDaily)){
                MfUtils.customDialogstatic(getActivity(), "Notification", "For Domestic UPI, Per limit value should not exceed than Daily limit");
                return false;
            }else if (Double.parseDouble(cardProductUpiPerTxn) < Double.parseDouble(upiPerTxn)){
                MfUtils.customDialogstatic(getActivity(), "Notification", "For Domestic UPI, Per limit value should not exceed than CardProduct limit");
                return false;
            }else if (Double.parseDouble(cardProductUpiDaily) < Double.parseDouble(upiDaily)){
                MfUtils.customDialogstatic(getActivity(), "Notification", "For Domestic UPI, Daily limit value should not exceed than CardProduct limit");
                return false;
            }
        }


        // Reached only when every enabled channel passed. The values go out in POS, ATM, ECOM,
        // NFC, UPI order, each as enabled flag, per-transaction, daily.
        limitsListener.Limitss(posEnabled,posPerTxn, posDaily,
                atmEnabled,atmPerTxn,atmDaily,
                ecomEnabled,ecomPerTxn,ecomDaily,
                nfcEnabled,nfcPerTxn,nfcDaily,
                upiEnabled,upiPerTxn,upiDaily);
        // Success is reported to the caller only after the callback has run.
        return true;
    }



    /**
     * Registers this instance in the static field whenever it comes to the foreground.
     */
    @Override
    public void onResume() {
        // A newer instance resuming replaces any earlier reference here.
        domestic = this;
        super.onResume();
    }

    @Override
    public void onPause() {
        // Re-asserts the reference on pause, so the field still points here while the fragment is
        // in the background.
        domestic = this;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The identity check stops an older instance from clearing a reference that a newer
        // instance has since taken over.
        if (domestic == this) {
            domestic = null;
        }
        super.onDestroy();
    }


    /**
     * Callback that receives the validated domestic limits from called().
     */
    public interface Limits_Interface{
        /**
         * Parameters come in triples per channel, with the enabled flag as "ENABLE" or "DISABLE"
         * and the limits as trimmed text, in POS, ATM, ECOM, NFC, UPI order.
         */
        public void Limitss(String posEnabled, String posPerTxn, String posDaily, String atmEnabled, String atmPerTxn, String atmDaily,
                String ecomEnabled, String ecomPerTxn, String ecomDaily, String nfcEnabled, String nfcPerTxn, String nfcDaily,
                String upiEnabled, String upiPerTxn, String upiDaily);
    }
}
