/*
 * Shows a two-page screen for viewing and editing card usage limits and channel flags, with
 * domestic values on page 0 and international values on page 1. During view creation, parseGet
 * reads a stored response through LayoutConfig, splits its channel string, and copies per-channel
 * customer limits, on/off flags and product maximums into public static fields. Only after that is
 * the pager adapter built, and its getItem bundles those fields into each page. The pages report
 * edits back through the adapter's Limitss and LimitssInter callbacks, which overwrite the same
 * static fields, so those fields are the one shared copy of the screen's values. If the response
 * cannot be parsed, a notification is shown and the fragment pops itself off the back stack.
 */
package com.ellelix.Cubfiles.Settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ellelix.Cubfiles.Backpressedlistener;
import com.ellelix.Testing.MfUtils;
import com.ellelix.creditcard.R;
import com.ellelix.dto.ErrorData;
import com.ellelix.remote.LayoutConfig;
import com.google.android.material.tabs.TabLayout;

import app.listeners.CardUsageBackClick;
import app.listeners.GetSetCardUsageSubmitClick;
import app.listeners.GetSetCardUsageTabListener;
import app.util.ToolbarHelper;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Backpressedlistener so that, while resumed, this fragment can be reached as a
 * back-press handler through the static setcardlist.
 */
public class GetSetCardUsage_Frag extends Fragment implements Backpressedlistener {
    /**
     * Holds this fragment only between onResume and onPause and is null otherwise. Because the
     * field is static it outlives the instance, which is why onPause clears it.
     */
    public static Backpressedlistener setcardlist;
    /**
     * Raw channel values looked up by key in UserField1. Each is null when its key was absent from
     * that string.
     */
    public static String POSChannel, ECOMChannel, ATMChannel, CPOSChannel, NFCChannel, UPIChannel;
    public static String DDailyTxnLimit_upi, DPerTxnLimit_upi ;
    public static String DDailyTxnLimit_nfc, DPerTxnLimit_nfc;
    public static String DDailyTxnLimit_ecom, DPerTxnLimit_ecom ;
    public static String DDailyTxnLimit_pos, DPerTxnLimit_pos ;
    public static String DDailyTxnLimit_atm, DPerTxnLimit_atm ;
    public static String IDailyTxnLimit_upi, IPerTxnLimit_upi;
    public static String IDailyTxnLimit_nfc, IPerTxnLimit_nfc;
    public static String IDailyTxnLimit_ecom, IPerTxnLimit_ecom;
    public static String IDailyTxnLimit_pos, IPerTxnLimit_pos;
    public static String IDailyTxnLimit_atm, IPerTxnLimit_atm;

    /**
     * Product-wide maximums read from the MaxLimitvalue object. They are assigned only when that
     * key is present and non-empty; otherwise they keep whatever value was last stored in them.
     */
    public static String ProductUPIPerTxnMaxLimit, ProductUPIDailyLimit ;

    public static String ProductNFCPerTxnMaxLimit, ProductNFCDailyLimit;

    public static String ProductECOMPerTxnMaxLimit, ProductECOMDailyLimit;

    public static String ProductPOSPerTxnMaxLimit, ProductPOSDailyLimit ;

    public static String ProductATMPerTxnMaxLimit, ProductATMDailyLimit ;

    /**
     * On/off flags per channel and region. parseGet fills them from the response, and the
     * callbacks replace them with the enable values each page reports.
     */
    public static String DomesticUPIFlag, InternationalUPIFlag ;

    public static String DomesticNFCFlag, InternationalNFCFlag;

    public static String DomesticECOMFlag, InternationalECOMFlag;

    public static String DomesticPOSFlag, InternationalPOSFlag ;

    public static String DomesticATMFlag, InternationalATMFlag;



    public TabLayout tabLayout;
    public ViewPager viewPager;
    public Toolbar toolbar;
    public AppCompatButton submitButton;

    /**
     * Map from channel key to channel value. It is rebuilt empty on every parseGet call, so keys
     * from an earlier response do not carry over.
     */
    public HashMap limitMap;


    @Override
    public void onBackPressed() {

        // Pops the activity's fragment back stack, so the previous screen on the stack is shown
        // again. parseGet also calls this to leave after a parse failure.
        getActivity().getSupportFragmentManager().popBackStack();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        getArguments();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_get_set_card_usage, container, false);

            setHasOptionsMenu(true);

        initv(view);
        return view;
    }


    /**
     * Wires the views, then runs parseGet before the adapter is created. The pages copy the static
     * fields when the pager asks for them, so parsing has to come first or the pages would receive
     * null or previous values.
     */
    private void initv(View view) {

        toolbar = view.findViewById(R.id.toolbar);
        submitButton = view.findViewById(R.id.submit);

        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.pager);

        // setStatusBarColor only takes effect when the window draws system bar backgrounds and is
        // not translucent, hence the two flag changes before the colour is set.
        Window window = getActivity().getWindow();
// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.appcolor));

        ToolbarHelper.setupToolbar((AppCompatActivity) getActivity(), toolbar, true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.backicon));

        toolbar.setTitle("Set Limit");


        toolbar.setNavigationOnClickListener(new CardUsageBackClick(this));

        // A parse failure here shows a dialog and pops the back stack. This method still continues
        // afterwards and builds the tabs and pager for the view being returned.
        parseGet();

        // GRAVITY_FILL makes the tabs share the full width of the TabLayout.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        //Creating our pager adapter

        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount(), getActivity());


        //Adding adapter to pager
        viewPager.setAdapter(adapter);

        //Adding onTabSelectedListener
        tabLayout.addOnTabSelectedListener(new GetSetCardUsageTabListener(this));

        // Keeps the selected tab in step with the page when the user swipes. Tab taps are handled
        // by the tab listener added before it.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        submitButton.setOnClickListener(new GetSetCardUsageSubmitClick(this));






    }


    @Override
    public void onPause() {
        super.onPause();
        // Cleared on pause so the static field does not keep pointing at, or keep alive, a
        // fragment that is no longer in front.
        setcardlist = null;
    }

    @Override
    public void onResume() {
        setcardlist = this;
        super.onResume();

    }



    /**
     * Values are assigned field by field as they are read, so the order of steps below decides
     * which fields are already set if an exception stops the method partway.
     */
    public void parseGet() {
        limitMap = new HashMap<>();
        try {

            // A response that is not valid JSON throws a JSONException. The catch reports it and
            // leaves the screen, so no field is shown from an earlier response.
            String responsedata = LayoutConfig.parseJsonValue("GTCRUS", new String[]{"ResponseXml"});


            JSONObject jsonObj = new JSONObject(responsedata);

            // optJSONObject returns null when FutureUse is missing or is not an object. In that
            // case UserField1 stays empty and limitMap stays empty.
            JSONObject futureuse = jsonObj.optJSONObject("FutureUse");
            String UserField1 = "";

            if (futureuse != null) {
                UserField1 = futureuse.optString("UserField1", "");
            }

            // UserField1 holds "CHANNEL~value" pairs separated by "|"
            if (!UserField1.isEmpty() && !UserField1.equalsIgnoreCase("")) {
                // split takes a regex, so the pipe must be escaped. An unescaped "|" would match
                // the empty string and split between every character.
                String[] keyValuePairs = UserField1.split("\\|");
                for (String pair : keyValuePairs) {
                    // Example: "ATM~Y|POS~N" gives the pairs ATM/Y and POS/N. A pair like "A~b~c"
                    // keeps only "b", since index 2 is never read.
                    String[] keyValue = pair.split("~");
                    // A pair without a '~' and text after it is skipped. A repeated channel key
                    // overwrites the earlier one: "ATM~a|POS~b|ATM~c" leaves ATM mapped to "c".
                    if (keyValue.length > 1) {
                        limitMap.put(keyValue[0], keyValue[1]);
                    }
                }
            }

            // The cast is needed because limitMap is a raw HashMap. Channels absent from
            // UserField1, such as CPOS in the example above, come back null.
            ATMChannel = (String) limitMap.get("ATM");
            POSChannel = (String) limitMap.get("POS");
            ECOMChannel = (String) limitMap.get("ECOM");
            CPOSChannel = (String) limitMap.get("CPOS");
            NFCChannel = (String) limitMap.get("NFC");
            UPIChannel = (String) limitMap.get("UPI");


            // A missing key sets its field to null, which the pages show as their default ("0"
            // or "N"). A JSON null comes back as the string "null".
            DPerTxnLimit_atm = jsonObj.optString("CustDomesticATMPerLmt", null);
            DDailyTxnLimit_atm = jsonObj.optString("CustDomesticATMDlyLmt", null);
             IDailyTxnLimit_atm = jsonObj.optString("CustInternationalATMDlyLmt", null);
             IPerTxnLimit_atm = jsonObj.optString("CustInternationalATMPerLmt", null);

            DPerTxnLimit_pos = jsonObj.optString("CustDomesticPOSPerLmt", null);
            DDailyTxnLimit_pos = jsonObj.optString("CustDomesticPOSDlyLmt", null);
             IDailyTxnLimit_pos = jsonObj.optString("CustInternationalPOSDlyLmt", null);
             IPerTxnLimit_pos = jsonObj.optString("CustInternationalPOSPerLmt", null);

            DPerTxnLimit_ecom = jsonObj.optString("CustDomesticECOMPerLmt", null);
            DDailyTxnLimit_ecom = jsonObj.optString("CustDomesticECOMDlyLmt", null);
             IDailyTxnLimit_ecom = jsonObj.optString("CustInternationalECOMDlyLmt", null);
             IPerTxnLimit_ecom = jsonObj.optString("CustInternationalECOMPerLmt", null);

            DPerTxnLimit_nfc = jsonObj.optString("CustDomesticNFCPerLmt", null);
            DDailyTxnLimit_nfc =  jsonObj.optString("CustDomesticNFCDlyLmt", null);
             IDailyTxnLimit_nfc = jsonObj.optString("CustInternationalNFCDlyLmt", null);
             IPerTxnLimit_nfc = jsonObj.optString("CustInternationalNFCPerLmt", null);


                IDailyTxnLimit_upi = jsonObj.optString("CustInternationalUPIDlyLmt", null);
                IPerTxnLimit_upi = jsonObj.optString("CustInternationalUPIPerLmt", null);
                DDailyTxnLimit_upi =  jsonObj.optString("CustDomesticUPIDlyLmt", null);
                 DPerTxnLimit_upi = jsonObj.optString("CustDomesticUPIPerLmt", null);

                DomesticATMFlag = jsonObj.optString("DomesticATMFlag", null);
                InternationalATMFlag = jsonObj.optString("InternationalATMFlag", null);
                DomesticPOSFlag = jsonObj.optString("DomesticPOSFlag", null);
                InternationalPOSFlag = jsonObj.optString("InternationalPOSFlag", null);
                DomesticECOMFlag = jsonObj.optString("DomesticECOMFlag", null);
                InternationalECOMFlag = jsonObj.optString("InternationalECOMFlag", null);
                DomesticNFCFlag = jsonObj.optString("DomesticNFCFlag", null);
                InternationalNFCFlag = jsonObj.optString("InternationalNFCFlag", null);
                DomesticUPIFlag = jsonObj.optString("DomesticUPIFlag", null);
                InternationalUPIFlag = jsonObj.optString("InternationalUPIFlag", null);

            // has() together with a non-empty toString() skips both a missing key and an empty
            // string. A JSON null would pass this test as "null" and then fail to parse below.
            if (jsonObj.has("MaxLimitvalue") && !jsonObj.get("MaxLimitvalue").toString().isEmpty()) {
                String JSONMAX = jsonObj.get("MaxLimitvalue").toString();
                // MaxLimitvalue may hold an object encoded as an escaped string. Every backslash
                // is removed first, then one leading and one trailing double quote, so the text
                // "{\"k\":\"1\"}" including its outer quotes becomes {"k":"1"}.
                JSONMAX = JSONMAX.replaceAll("\\\\", "");
                JSONMAX = JSONMAX.replaceAll("^\"|\"$", "");
                // Text that is still not a JSON object after cleaning throws JSONException and
                // ends in the catch below.
                JSONObject jsonmaxObj = new JSONObject(JSONMAX);


                // Key names differ from the field names and must match exactly, for example
                // prpospertxnmaxLt for the POS per-transaction maximum. A missing key sets its
                // field to null.
                ProductPOSPerTxnMaxLimit = jsonmaxObj.optString("prpospertxnmaxLt", null);
                ProductPOSDailyLimit = jsonmaxObj.optString("prposdailytxnmaxLt", null);

                    ProductATMPerTxnMaxLimit= jsonmaxObj.optString("pratmpertxnmaxLt", null);;
                    ProductATMDailyLimit= jsonmaxObj.optString("pratmdailytxnmaxLt", null);;

                    ProductECOMPerTxnMaxLimit= jsonmaxObj.optString("precompertxnmaxLt", null);;
                    ProductECOMDailyLimit= jsonmaxObj.optString("precomdailytxnmaxLt", null);;

                    ProductNFCPerTxnMaxLimit= jsonmaxObj.optString("prnfcpertxnmaxLt", null);;
                    ProductNFCDailyLimit= jsonmaxObj.optString("prnfcdailytxnmaxLt", null);;

                    ProductUPIPerTxnMaxLimit= jsonmaxObj.optString("prupipertxnmaxLt", null);;
                    ProductUPIDailyLimit= jsonmaxObj.optString("prupidailytxnmaxLt", null);;



            }


        } catch (NullPointerException | JSONException e) {
            new StringBuilder("responsedata ").append(e.getMessage());
            // Both exception types end here. The message shown comes from ErrorData for code 3000,
            // under the title Notification.
            MfUtils.customDialogstatic(getActivity(), "Notification", ErrorData.getErrorData("3000").getMessage());
            // Leaves the screen after the dialog is raised. The caller initv still runs to its end
            // afterwards.
            onBackPressed();
        }
    }



  /**
   * Static nested class, so it holds no reference to the fragment and reaches the shared values
   * only through the static fields. It is also the callback given to both pages, which lets their
   * edits land in those same fields.
   */
  public static class ViewPagerAdapter extends FragmentPagerAdapter implements  DomesticLimit_frg.Limits_Interface, InterNationalLimits_frg.Limits_InterfaceINT {

        public final Context context;
        /**
         * Taken from the TabLayout's tab count when the adapter is constructed, so it does not
         * change if tabs are added later.
         */
        public final int pageCount;

        public ViewPagerAdapter(@NonNull FragmentManager fm, int pageCount, Context context) {
            super(fm);
            this.pageCount = pageCount;
            this.context = context;

        }

        /**
         * Receives the domestic page's flags and limits (five channels, three values each) and
         * overwrites the matching static fields. Each limit parameter has the same name as a
         * static field, so the class prefix is what makes the assignment reach the field; without
         * it, the parameter would be assigned to itself. The flag fields are not shadowed, so they
         * need no prefix.
         */
        @SuppressLint("LongLogTag")
        @Override
        public void Limitss(String posDoDenable, String DPerTxnLimit_pos, String DDailyTxnLimit_pos,
                            String atmDoDenable, String DPerTxnLimit_atm, String DDailyTxnLimit_atm,
                            String ecomDoDenable, String DPerTxnLimit_ecom, String DDailyTxnLimit_ecom,
                            String nfcDoDenable, String DPerTxnLimit_nfc, String DDailyTxnLimit_nfc,
                            String upiDoDenable, String DPerTxnLimit_upi, String DDailyTxnLimit_upi
        ) {


            DomesticPOSFlag = posDoDenable;
            GetSetCardUsage_Frag.DPerTxnLimit_pos = DPerTxnLimit_pos;
            GetSetCardUsage_Frag.DDailyTxnLimit_pos = DDailyTxnLimit_pos;
            DomesticATMFlag = atmDoDenable;
            GetSetCardUsage_Frag.DPerTxnLimit_atm = DPerTxnLimit_atm;
            GetSetCardUsage_Frag.DDailyTxnLimit_atm = DDailyTxnLimit_atm;
            DomesticECOMFlag = ecomDoDenable;
            GetSetCardUsage_Frag.DPerTxnLimit_ecom = DPerTxnLimit_ecom;
            GetSetCardUsage_Frag.DDailyTxnLimit_ecom = DDailyTxnLimit_ecom;
            DomesticNFCFlag = nfcDoDenable;
            GetSetCardUsage_Frag.DPerTxnLimit_nfc = DPerTxnLimit_nfc;
            GetSetCardUsage_Frag.DDailyTxnLimit_nfc = DDailyTxnLimit_nfc;
            DomesticUPIFlag = upiDoDenable;
            GetSetCardUsage_Frag.DPerTxnLimit_upi = DPerTxnLimit_upi;
            GetSetCardUsage_Frag.DDailyTxnLimit_upi = DDailyTxnLimit_upi;
        }
        /**
         * Works like Limitss, but for the international page: it writes the I-prefixed limit
         * fields and the International flags, using the class prefix for the same shadowing
         * reason.
         */
        @SuppressLint("LongLogTag")

        @Override
        public void LimitssInter(String posIntenable, String IPerTxnLimit_pos, String IDailyTxnLimit_pos, String atmIntenable, String IPerTxnLimit_atm, String IDailyTxnLimit_atm, String ecomIntenable, String IPerTxnLimit_ecom, String IDailyTxnLimit_ecom, String nfcIntenable, String IPerTxnLimit_nfc, String IDailyTxnLimit_nfc, String upiIntenable, String IPerTxnLimit_upi, String IDailyTxnLimit_upi)
        {


            InternationalPOSFlag = posIntenable;
            GetSetCardUsage_Frag.IPerTxnLimit_pos = IPerTxnLimit_pos;
            GetSetCardUsage_Frag.IDailyTxnLimit_pos = IDailyTxnLimit_pos;
            InternationalATMFlag = atmIntenable;
            GetSetCardUsage_Frag.IPerTxnLimit_atm = IPerTxnLimit_atm;
            GetSetCardUsage_Frag.IDailyTxnLimit_atm = IDailyTxnLimit_atm;
            InternationalECOMFlag = ecomIntenable;
            GetSetCardUsage_Frag.IPerTxnLimit_ecom = IPerTxnLimit_ecom;
            GetSetCardUsage_Frag.IDailyTxnLimit_ecom = IDailyTxnLimit_ecom;
            InternationalNFCFlag = nfcIntenable;
            GetSetCardUsage_Frag.IPerTxnLimit_nfc = IPerTxnLimit_nfc;
            GetSetCardUsage_Frag.IDailyTxnLimit_nfc = IDailyTxnLimit_nfc;
            InternationalUPIFlag = upiIntenable;
            GetSetCardUsage_Frag.IPerTxnLimit_upi = IPerTxnLimit_upi;
            GetSetCardUsage_Frag.IDailyTxnLimit_upi = IDailyTxnLimit_upi;
        }
        @Override
        public int getCount() {
            // Returns the count passed to the constructor, not a fixed two.
            return pageCount;
        }

        /**
         * Builds a page from a Bundle snapshot of the static fields taken when the pager first
         * asks for that position. FragmentPagerAdapter keeps the fragment it creates, so later
         * changes to the fields are not re-bundled into an existing page.
         */
        @NotNull
        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;
            switch (position) {
                case 0:
                    Bundle bundl = new Bundle();
                    // The receiving page must read these exact keys. Their case is not uniform;
                    // for example, productATMPertxnMaxLimit differs from
                    // productECOMPertxnMAXLimit.
                    bundl.putString("posDoDenable",DomesticPOSFlag);
                    bundl.putString("DPerTxnLimit_pos",DPerTxnLimit_pos );
                    bundl.putString("DDailyTxnLimit_pos",DDailyTxnLimit_pos);
                    bundl.putString("atmDoDenable",DomesticATMFlag );
                    bundl.putString("DPerTxnLimit_atm",DPerTxnLimit_atm );
                    bundl.putString("DDailyTxnLimit_atm",DDailyTxnLimit_atm );
                    bundl.putString("ecomDoDenable",DomesticECOMFlag);
                    bundl.putString("DPerTxnLimit_ecom",DPerTxnLimit_ecom);
                    bundl.putString("DDailyTxnLimit_ecom", DDailyTxnLimit_ecom);
                    bundl.putString("nfcDoDenable",DomesticNFCFlag );
                    bundl.putString("DPerTxnLimit_nfc",DPerTxnLimit_nfc );
                    bundl.putString("DDailyTxnLimit_nfc",DDailyTxnLimit_nfc );
                    bundl.putString("upiDoDenable",DomesticUPIFlag );
                    bundl.putString("DPerTxnLimit_upi",DPerTxnLimit_upi );
                    bundl.putString("DDailyTxnLimit_upi",DDailyTxnLimit_upi );

                    // Product maximums and channel values are bundled the same way for both pages,
                    // so the two pages see the same maximums and channel values.
                    bundl.putString("productATMPertxnMaxLimit",ProductATMPerTxnMaxLimit);
                    bundl.putString("productATMDailyLimit",ProductATMDailyLimit);
                    bundl.putString("productPOSPertxnMaxLimit",ProductPOSPerTxnMaxLimit);
                    bundl.putString("productPOSDailyLimit",ProductPOSDailyLimit);
                    bundl.putString("productECOMPertxnMAXLimit",ProductECOMPerTxnMaxLimit);
                    bundl.putString("productECOMDailyLimit",ProductECOMDailyLimit);

                    bundl.putString("productNFCPertxnMAXLimit",ProductNFCPerTxnMaxLimit);
                    bundl.putString("productNFCDailyLimit",ProductNFCDailyLimit);

                    bundl.putString("productUPIPertxnMAXLimit",ProductUPIPerTxnMaxLimit);
                    bundl.putString("productUPIDailyLimit",ProductUPIDailyLimit);

                    bundl.putString("ATM",ATMChannel);
                    bundl.putString("POS",POSChannel);
                    bundl.putString("ECOM",ECOMChannel);
                    bundl.putString("CPOS",CPOSChannel );
                    bundl.putString("NFC",NFCChannel);
                    bundl.putString("UPI",UPIChannel);
                    // The page gets this adapter as its Limits_Interface callback, along with the
                    // context from the constructor.
                    return fragment = new DomesticLimit_frg(bundl, this, context);


                // International page: it uses the same key layout as case 0, but with I-prefixed
                // limits and the International flags.
                case 1:

                    Bundle bundle = new Bundle();
                    bundle.putString("posIntenable",InternationalPOSFlag);
                    bundle.putString("IPerTxnLimit_pos",IPerTxnLimit_pos );
                    bundle.putString("IDailyTxnLimit_pos",IDailyTxnLimit_pos);
                    bundle.putString("atmIntenable",InternationalATMFlag );
                    bundle.putString("IPerTxnLimit_atm",IPerTxnLimit_atm );
                    bundle.putString("IDailyTxnLimit_atm",IDailyTxnLimit_atm );
                    bundle.putString("ecomIntenable",InternationalECOMFlag );
                    bundle.putString("IPerTxnLimit_ecom",IPerTxnLimit_ecom );
                    bundle.putString("IDailyTxnLimit_ecom",IDailyTxnLimit_ecom );
                    bundle.putString("nfcIntenable",InternationalNFCFlag );
                    bundle.putString("IPerTxnLimit_nfc",IPerTxnLimit_nfc );
                    bundle.putString("IDailyTxnLimit_nfc",IDailyTxnLimit_nfc );
                    bundle.putString("upiIntenable",InternationalUPIFlag );
                    bundle.putString("IPerTxnLimit_upi",IPerTxnLimit_upi );
                    bundle.putString("IDailyTxnLimit_upi",IDailyTxnLimit_upi );
                    bundle.putString("productATMPertxnMaxLimit",ProductATMPerTxnMaxLimit);
                    bundle.putString("productATMDailyLimit",ProductATMDailyLimit);
                    bundle.putString("productPOSPertxnMaxLimit",ProductPOSPerTxnMaxLimit);
                    bundle.putString("productPOSDailyLimit",ProductPOSDailyLimit);
                    bundle.putString("productECOMPertxnMAXLimit",ProductECOMPerTxnMaxLimit);
                    bundle.putString("productECOMDailyLimit",ProductECOMDailyLimit);

                    bundle.putString("productNFCPertxnMAXLimit",ProductNFCPerTxnMaxLimit);
                    bundle.putString("productNFCDailyLimit",ProductNFCDailyLimit);

                    bundle.putString("productUPIPertxnMAXLimit",ProductUPIPerTxnMaxLimit);
                    bundle.putString("productUPIDailyLimit",ProductUPIDailyLimit);
                    bundle.putString("ATM",ATMChannel);
                    bundle.putString("POS",POSChannel);
                    bundle.putString("ECOM",ECOMChannel);
                    bundle.putString("CPOS",CPOSChannel );
                    bundle.putString("NFC",NFCChannel);
                    bundle.putString("UPI",UPIChannel);
                    return fragment = new InterNationalLimits_frg(bundle, this, context);

            }
            // Only positions 0 and 1 build a page; every other position returns null.
            return null;


        }


    }
}
