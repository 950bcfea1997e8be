/*
 * Hosts every card screen in one container view and moves between them: moveNextFragment turns an
 * integer code into a new fragment, swaps it into R.id.container and records the step on the back
 * stack. Back presses go first to whichever screen has set its static listener field, checked in a
 * fixed order, and reach the platform's back handling only when none is set. onCreate secures the
 * window, shows HomeShowCards on a fresh start and hands this activity to BottomNavListener. As
 * the Razorpay result listener, it packs each payment outcome into JSON and passes it to
 * Controller with a matching handler.
 */
package com.ellelix.Cubfiles;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import listeners.BottomNavListener;
import listeners.PaymentSuccessHandler;
import listeners.PaymentErrorHandler;

import com.ellelix.Cubfiles.Account.Account_ListFrg;
import com.ellelix.Cubfiles.Account.CardAct_Otp;
import com.ellelix.Cubfiles.Account.CardActivation_Frg;
import com.ellelix.Cubfiles.Account.CardInfo_frg;
import com.ellelix.Cubfiles.Account.PaymentHistory.PaymentHistory_DataView;
import com.ellelix.Cubfiles.Account.RequestList_Frg;
import com.ellelix.Cubfiles.Account.TranSactionHistroy;
import com.ellelix.Cubfiles.Account.Unbilled.UnBilledTranSaction_Date;
import com.ellelix.Cubfiles.Account.Unbilled.UnBilled_DataView;
import com.ellelix.Cubfiles.Account.Unbilled.UnSettTrans_DataView;
import com.ellelix.Cubfiles.Account.Unbilled.UnsettedTransaction_date;
import com.ellelix.Cubfiles.AccountDetails.Profile_Frg;
import com.ellelix.Cubfiles.AccountDetails.StatementN;
import com.ellelix.Cubfiles.AccountDetails.ViewStatement_Frag;
import com.ellelix.Cubfiles.Emi.ApllyEmiDetailsFrag;
import com.ellelix.Cubfiles.Emi.EmiAppSuccessFrg;
import com.ellelix.Cubfiles.Emi.EmiCalculate_Frag;
import com.ellelix.Cubfiles.Emi.EmiDetailsFrag;
import com.ellelix.Cubfiles.Emi.EmiEligibleTransFrag;
import com.ellelix.Cubfiles.Emi.EmiListView_Frag;
import com.ellelix.Cubfiles.Emi.EmiList_DetailsViewFrag;
import com.ellelix.Cubfiles.Emi.EmiOtp_Frag;
import com.ellelix.Cubfiles.Emi.EmiSelectLoanType_Frag;
import com.ellelix.Cubfiles.HomeScreen.HomeShowCards;
import com.ellelix.Cubfiles.Pay.AutoPayment_Frag;
import com.ellelix.Cubfiles.Pay.PayCardSelect_Frag;
import com.ellelix.Cubfiles.Pay.Payement_Failed;
import com.ellelix.Cubfiles.Pay.Payment_Success;
import com.ellelix.Cubfiles.Settings.BillingCycle_CardSelect;
import com.ellelix.Cubfiles.Settings.CardBlock_Frag;
import com.ellelix.Cubfiles.Settings.CardDetailsFrag;
import com.ellelix.Cubfiles.Settings.CardLock_frg;
import com.ellelix.Cubfiles.Settings.GetSetCardUsage_Frag;
import com.ellelix.Cubfiles.Settings.LimitSetCard_SetFrg;
import com.ellelix.Cubfiles.Settings.SetBilling;
import com.ellelix.Cubfiles.Settings.SetLimitOtp_Frg;
import com.ellelix.Cubfiles.Settings.SetPinFrg;
import com.ellelix.Cubfiles.Settings.SetPin_Otp;
import com.ellelix.Cubfiles.UserChange.Login;
import com.ellelix.creditcard.R;
import com.ellelix.remote.LayoutConfig;
import com.ellelix.utils.Controller;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import org.json.JSONException;
import org.json.JSONObject;

public class CubCardsActivity extends AppCompatActivity implements PaymentResultWithDataListener {
    /**
     * The bottom navigation bar is looked up in onCreate, so it is null before that call; onCreate
     * also attaches BottomNavListener to it.
     */
    public com.google.android.material.bottomnavigation.BottomNavigationView navigationView;
       /**
        * Screen codes for moveNextFragment: each value picks one switch case there, and a code
        * with no case (or any other int) makes the call return without changing the screen. Values
        * must stay distinct, since each is a case label in the same switch and a duplicate would
        * not compile.
        */
       public static final int LOGINS=0;
    public static final int HOME = 1;
    public static final int SETPINOTP = 2;
    public static final int SETPIN = 3;
    public static final int ACC_SATEMENT = 4;
    public static final int VIEW_STATEMENT = 5;
    public static final int _TRANSACTION = 6;
    public static final int TRANSHISTRORY_LIST = 7;
    public static final int EMILIATVIEW = 8;
    public static final int EMI_LISTDETAILS = 9;
    public static final int EMIOTP = 10;
    public static final int EMISELECT_BILLTYPE = 11;
    public static final int EMIELGIBLR_TRANSACTION = 12;
    public static final int APPLYEMIDETAILS = 13;
    public static final int EMISUCCESS = 14;
    public static final int EMICALCULATE = 15;
    public static final int PAYCARDSELCET = 16;
    public static final int QRSCANNER = 17;
    public static final int AUTOPAYMET = 18;
    public static final int EMIOTP_SCREENS = 19;
    public static final int CARD_LOCK=20;
    public static final int UNSETTLEDTRANSACTION=21;
    public static final int _SETTINGS = 22;
    public static final int PAYMENT_EMI = 23;
    public static final int TRANSACTIONS = 24;
    public static final int CARDBLOCK = 25;
    public static final int CARD_INFO = 26;
    public static final int UNBILLEDTXN = 27;
    public static final int GETSETLIMIT = 28;
    public static final int LIMITSETS = 29;
    public static final int BILLINGCYCLECARDSELECT = 30;
    public static final int SETBILLING = 31;
    public static final int CARDACTIVATION=32;
    public static final int REQUEST=33;
    public static final int UNBILLEDDATAVIEW=34;
    public static final int _TRANSACTIONACONTLIST=35;
    public static final int SETLIMITOTP = 36;
    public static final int PROFILE = 37;
    public static final int PAYMENTHISTORY=38;
    public static final int CARDACTIVATIONOTP = 39;
    public static final int PAYSUCCESS=40;
    public static final int PAYFAILED=41;
    public CubCardsActivity() {
        new Login();
    }
    /**
     * Builds a new fragment for the given code and replaces whatever fills R.id.container with it,
     * under a tag named after the screen. Every call makes a fresh instance, so a screen reached
     * twice gets no state from its earlier copy. For example, moveNextFragment(CARD_LOCK) shows a
     * new CardLock_frg tagged "CardLock_frg"; a later back press that reaches the default handling
     * restores the prior screen, because the transaction was put on the back stack.
     */
    public void moveNextFragment(int menuItem) {

        FragmentManager transaction = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = transaction.beginTransaction();
        Fragment fragment;
        // One shared Bundle; only the SETPINOTP, SETPIN and PAYMENT_EMI cases attach it as
        // arguments, so every other screen starts with no arguments.
        Bundle bundle = new Bundle();

        switch (menuItem) {
            case LOGINS:
                fragment = new Login();
                fragmentTransaction.replace(R.id.container, fragment, "HomeShowCards");
                break;
            case HOME:
                fragment = new HomeShowCards();
                fragmentTransaction.replace(R.id.container, fragment, "HomeShowCards");
                break;
            case SETPINOTP:
                fragment = new SetPin_Otp();
                // The key is present but holds null, so SetPin_Otp reading getString("cardnumber")
                // gets null, the same as if the key were absent.
                bundle.putString("cardnumber", null);
                fragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.container, fragment, "SetPin_Otp");
                break;
            case SETPIN:
                fragment = new SetPinFrg();
                // The same null card number as in SETPINOTP, here passed to SetPinFrg.
                bundle.putString("cardnumber", null);
                fragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.container, fragment, "SetPinFrg");
                break;
            case ACC_SATEMENT:
                fragment=new  StatementN();
                fragmentTransaction.replace(R.id.container,fragment, "StatementN");
                break;
            case VIEW_STATEMENT:
                fragment= new ViewStatement_Frag();
                fragmentTransaction.replace(R.id.container, fragment, "ViewStatement_Frag");
                break;
            case _TRANSACTION:
                fragment = new TranSactionHistroy();
                fragmentTransaction.replace(R.id.container, fragment, "TranSactionHistroy");
                break;
            case TRANSHISTRORY_LIST:
                fragment = new UnSettTrans_DataView();
                fragmentTransaction.replace(R.id.container, fragment, "UnSettTrans_DataView");
                break;
            case EMILIATVIEW:
                fragment = new EmiListView_Frag();
                fragmentTransaction.replace(R.id.container, fragment, "EmiListView_Frag");
                break;
            case EMI_LISTDETAILS:
                fragment = new EmiList_DetailsViewFrag();
                fragmentTransaction.replace(R.id.container, fragment, "EmiList_DetailsViewFrag");
                break;
            case EMISELECT_BILLTYPE:
                fragment = new EmiSelectLoanType_Frag();
                fragmentTransaction.replace(R.id.container, fragment, "EmiSelectLoanType_Frag");
                break;
            case EMIELGIBLR_TRANSACTION:
                fragment = new EmiEligibleTransFrag();
                fragmentTransaction.replace(R.id.container, fragment, "EmiEligibleTransFrag");
                break;
            case APPLYEMIDETAILS:
                fragment = new ApllyEmiDetailsFrag();
                fragmentTransaction.replace(R.id.container, fragment, "ApllyEmiDetailsFrag");
                break;
            case EMISUCCESS:
                fragment = new EmiAppSuccessFrg();
                fragmentTransaction.replace(R.id.container, fragment, "EmiAppSuccessFrg");
                break;
            case EMICALCULATE:
                fragment = new EmiCalculate_Frag();
                fragmentTransaction.replace(R.id.container, fragment, "EmiCalculate_Frag");
                break;
            case PAYCARDSELCET:
                fragment = new PayCardSelect_Frag();
                fragmentTransaction.replace(R.id.container, fragment, "PayCardSelect_Frag");
                break;

            case AUTOPAYMET:
                fragment = new AutoPayment_Frag();
                fragmentTransaction.replace(R.id.container, fragment, "AutoPayment_Frag");
                break;
            case EMIOTP:
                fragment = new EmiOtp_Frag();
                fragmentTransaction.replace(R.id.container, fragment, "EmiList_DetailsViewFrag");
                break;
            case CARD_LOCK:
                fragment = new CardLock_frg();
                fragmentTransaction.replace(R.id.container, fragment, "CardLock_frg");
                break;
            case UNSETTLEDTRANSACTION:
                fragment = new UnsettedTransaction_date();
                fragmentTransaction.replace(R.id.container, fragment, "UnsettedTransaction_date");
                break;
            case _SETTINGS:
                fragment = new CardDetailsFrag();
                fragmentTransaction.replace(R.id.container, fragment, "CardDetailsFrag");
                break;
            case PAYMENT_EMI:
                fragment = new EmiDetailsFrag();
                // The hub's card: the one the home screen shows.
                bundle.putString("", LayoutConfig.pullAppData("CardInfo"));
                fragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.container, fragment, "EmiDetailsFrag");
                break;
            case CARDBLOCK:
                fragment = new CardBlock_Frag();
                fragmentTransaction.replace(R.id.container, fragment, "CardBlock_Frag");
                break;

            case CARD_INFO:
                fragment = new CardInfo_frg();
                fragmentTransaction.replace(R.id.container, fragment, "CardInfo_frg");
                break;

            case UNBILLEDTXN:
                fragment = new UnBilledTranSaction_Date();
                fragmentTransaction.replace(R.id.container, fragment, "UnBilledTranSaction_Date");
                break;
            case GETSETLIMIT:
                fragment = new GetSetCardUsage_Frag();
                fragmentTransaction.replace(R.id.container, fragment, "UnBilledTranSaction_Date");
                break;
            case LIMITSETS:
                fragment = new LimitSetCard_SetFrg();
                fragmentTransaction.replace(R.id.container, fragment, "LimitSetCard_SetFrg");
                break;
            case BILLINGCYCLECARDSELECT:
                fragment = new BillingCycle_CardSelect();
                fragmentTransaction.replace(R.id.container, fragment, "BillingCycle_CardSelect");
                break;
            case SETBILLING:
                fragment = new SetBilling();
                fragmentTransaction.replace(R.id.container, fragment, "SetBilling");
                break;
            case CARDACTIVATION:
                fragment = new CardActivation_Frg();
                fragmentTransaction.replace(R.id.container, fragment, "CardActivation_Frg");
                break;
            case REQUEST:
                fragment = new RequestList_Frg();
                fragmentTransaction.replace(R.id.container, fragment, "RequestList_Frg");
                break;
            case UNBILLEDDATAVIEW:
                fragment = new UnBilled_DataView();
                fragmentTransaction.replace(R.id.container, fragment, "UnBilled_DataView");
                break;
            case _TRANSACTIONACONTLIST:
                fragment= new Account_ListFrg();
                fragmentTransaction.replace(R.id.container,fragment, "Account_ListFrg");
                break;
            case SETLIMITOTP:
                fragment = new SetLimitOtp_Frg();
                fragmentTransaction.replace(R.id.container, fragment, "SetLimitOtp_Frg");
                break;
            case PROFILE:
                fragment = new Profile_Frg();
                fragmentTransaction.replace(R.id.container, fragment, "Profile_Frg");
                break;
            case PAYMENTHISTORY:
                fragment = new PaymentHistory_DataView();
                fragmentTransaction.replace(R.id.container, fragment, "PaymentHistory_DataView");
                break;
            case CARDACTIVATIONOTP:
                fragment = new CardAct_Otp();
                fragmentTransaction.replace(R.id.container, fragment, "CardAct_Otp");
                break;
            case PAYSUCCESS:
                fragment = new Payment_Success();
                fragmentTransaction.replace(R.id.container, fragment, "Payment_Success");
                break;
            case PAYFAILED:
                fragment = new Payement_Failed();
                fragmentTransaction.replace(R.id.container, fragment, "Payement_Failed");
                break;
            // Codes without a case end here: the begun transaction is never committed, so nothing
            // is added, replaced or pushed on the back stack, and the call does nothing.
            default:
                return;
        }
        // One unnamed back stack entry per navigation lets the default back handling reverse this
        // replace and show the previous screen again; without it, back would not return to the
        // earlier screen. Being unnamed, entries can only be popped in order, not by name.
        fragmentTransaction.addToBackStack(null);
        // commit() schedules the transaction to run later on the main thread, so the new fragment
        // is not yet attached when this method returns; committing after the activity's state has
        // been saved throws IllegalStateException.
        fragmentTransaction.commit();
    }


    /**
     * Hands the press to the first non-null static listener field among the screen classes, in the
     * order written here, and lets AppCompatActivity handle it only when all are null. Order
     * decides conflicts: if both StatementN.backpressedlistener and CardInfo_frg.cardinfo are set,
     * StatementN receives every press and CardInfo_frg none. A field that stays set after its
     * screen is gone keeps taking presses ahead of every screen checked after it.
     */
    @Override
    public void onBackPressed() {
        // This stays null only on the path that returns through super below, so the call at the
        // end never sees null.
        Backpressedlistener backpressedlistener=null;
        if(StatementN.backpressedlistener!=null){
            backpressedlistener=StatementN.backpressedlistener;
        }
        else if(TranSactionHistroy.TranHistroy!=null){
            backpressedlistener=TranSactionHistroy.TranHistroy;
        }
        else if(UnSettTrans_DataView.TranHistroyList!=null){
            backpressedlistener=UnSettTrans_DataView.TranHistroyList;
        }else if(CardBlock_Frag.cardtypelistl!=null){
            backpressedlistener= CardBlock_Frag.cardtypelistl;
        }else if(CardLock_frg.cardtypelist!=null){
            backpressedlistener= CardLock_frg.cardtypelist;
        }else if(ApllyEmiDetailsFrag.emidetails!=null){
            backpressedlistener=ApllyEmiDetailsFrag.emidetails;
        }
        else if(EmiCalculate_Frag.emidetails!=null){
            backpressedlistener=EmiCalculate_Frag.emidetails;
        }
        else if(EmiEligibleTransFrag.eligblefrg!=null){
            backpressedlistener=EmiEligibleTransFrag.eligblefrg;
        }else if(EmiList_DetailsViewFrag.emielistdetfrg!=null){
            backpressedlistener=EmiList_DetailsViewFrag.emielistdetfrg;
        }else if(EmiListView_Frag.emielistviewfrg!=null){
            backpressedlistener=EmiListView_Frag.emielistviewfrg;
        }else if(EmiSelectLoanType_Frag.emieloanfrg!=null){
            backpressedlistener=EmiSelectLoanType_Frag.emieloanfrg;
        }else if(AutoPayment_Frag.AutoPayment!=null){
            backpressedlistener= AutoPayment_Frag.AutoPayment;
        }else if(PayCardSelect_Frag.PayCardSelect!=null){
            backpressedlistener=PayCardSelect_Frag.PayCardSelect;
        }else if(SetPinFrg.SetPin_Frag!=null){
            backpressedlistener=SetPinFrg.SetPin_Frag;
        }else if(SetPin_Otp.SetPinOtp!=null){
            backpressedlistener=SetPin_Otp.SetPinOtp;
        }else if(ViewStatement_Frag.ViewStatement!=null){
            backpressedlistener=ViewStatement_Frag.ViewStatement;
        }else if(UnsettedTransaction_date.unsettedTransaction!=null){
            backpressedlistener=UnsettedTransaction_date.unsettedTransaction;
        }else if(EmiOtp_Frag.EmiOtp_FragListener!=null){
            backpressedlistener=EmiOtp_Frag.EmiOtp_FragListener;
        }else if(CardLock_frg.cardtypelist!=null){
            backpressedlistener=CardLock_frg.cardtypelist;
        }else if(CardInfo_frg.cardinfo!=null){
            backpressedlistener=CardInfo_frg.cardinfo;
        }else if(LimitSetCard_SetFrg.LimitSetCard!=null){
            backpressedlistener=LimitSetCard_SetFrg.LimitSetCard;
        }else if(CardDetailsFrag.CardDetailsFrag!=null){
            backpressedlistener=CardDetailsFrag.CardDetailsFrag;
        }else if(GetSetCardUsage_Frag.setcardlist!=null){
            backpressedlistener=GetSetCardUsage_Frag.setcardlist;
        }else if(BillingCycle_CardSelect.Billingcycle!=null){
            backpressedlistener= BillingCycle_CardSelect.Billingcycle;
        }else if(RequestList_Frg.RequestList_Frg!=null){
            backpressedlistener= RequestList_Frg.RequestList_Frg;
        }else if(CardActivation_Frg.CardActivation_Frg!=null){
            backpressedlistener= CardActivation_Frg.CardActivation_Frg;
        }else if(SetBilling.setBillingcycle!=null){
            backpressedlistener= SetBilling.setBillingcycle;
        }else if(UnBilled_DataView.unbiileddataview!=null){
            backpressedlistener= UnBilled_DataView.unbiileddataview;
        }else if(Account_ListFrg.Account_ListFrg!=null){
            backpressedlistener= Account_ListFrg.Account_ListFrg;
        }else if(SetLimitOtp_Frg.SetLimitOtp!=null){
            backpressedlistener= SetLimitOtp_Frg.SetLimitOtp;
        }else if(Profile_Frg.profile_frg!=null){
            backpressedlistener= Profile_Frg.profile_frg;
        }else if(PaymentHistory_DataView.paymenthistory!=null){
            backpressedlistener= PaymentHistory_DataView.paymenthistory;
        }else if(CardAct_Otp.CardAct_Otp!=null){
            backpressedlistener=CardAct_Otp.CardAct_Otp;
        }else if(UnBilledTranSaction_Date.UnbilledTranHistroy!=null){
            backpressedlistener= UnBilledTranSaction_Date.UnbilledTranHistroy;
        }else if(Payment_Success.paysuccess!=null){
            backpressedlistener=Payment_Success.paysuccess;
        }else if(Payement_Failed.payFailed!=null){
            backpressedlistener=Payement_Failed.payFailed;
        }
        else{
            // With no listener set, the default handling pops the last entry pushed by
            // moveNextFragment, or finishes the activity when the stack is empty, as on the first
            // home screen.
            super.onBackPressed();
            return;
    }
// The chosen listener takes over the press completely: super is not called, so the back stack is
// popped only if the listener does so itself.
backpressedlistener.onBackPressed();

}



    /**
     * Declared final, so a subclass cannot replace this setup; R.layout.ibcards must supply the
     * container and navigation views that this method and moveNextFragment look up.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ibcards);
        // FLAG_SECURE marks the window as secure, so the system blocks screenshots and screen
        // recording of it and shows it blank in the recent apps list; it is set on every creation,
        // before any screen content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // If ibcards has no view with this id, the result is null and the listener call below
        // throws NullPointerException.
        navigationView = findViewById(R.id.navigation);
        FragmentManager manager = getSupportFragmentManager();
        // The first screen is committed without addToBackStack, so back from it falls through to
        // super and closes the activity. This runs only on a fresh creation; restored state keeps
        // the screen and back stack the fragment manager brings back.
        if (savedInstanceState == null) {
            manager.beginTransaction().replace(R.id.container, new HomeShowCards(), "HomeShowCards").commit();
        }
        // BottomNavListener receives this activity; setting a listener replaces any earlier one,
        // and it is installed on every creation, including after a restore.
        navigationView.setOnNavigationItemSelectedListener( new BottomNavListener(this) );
    }



    /**
     * Razorpay calls this when a payment fails; only the description s is used, while the code i
     * and paymentData are not read. The JSON always reports FAILURE with fixed reference and pg
     * fields, so reports differ only in errorMessage. Any exception, whether from building the
     * JSON or from Controller.PaymentFailure, is caught and dropped, so such a failure leaves no
     * trace and reaches no handler.
     */
    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {
        try {
                String agRefId = "NULL";
                String errorMessage = s;
                String reason = "CONFIRM";
                String pgId = "bank";
                String pgName = "payment_authorization";

                JSONObject jsonObject = new JSONObject();

                jsonObject.put("agRef", agRefId);
                jsonObject.put("pgRef", "NULL");
                jsonObject.put("status", "FAILURE");
                // JSONObject.put replaces an existing key, so the next line overwrites this value
                // and the payload carries errorCode "0299".
                jsonObject.put("errorCode", "BAD_REQUEST_ERROR");
                jsonObject.put("errorCode", "0299");
                // A null s would make put remove the errorMessage key, because Android's org.json
                // treats a null value as removal, so the payload would then lack it.
                jsonObject.put("errorMessage", errorMessage);
                jsonObject.put("reason", reason);
                jsonObject.put("pgId", pgId);
                jsonObject.put("pgName", pgName);
                jsonObject.put("pgMode", "payment_failed");
                String datas = jsonObject.toString();
                datas = "" + datas;
                // String.valueOf on a JSONObject calls toString, giving compact JSON text such as
                // {"agRef":"NULL","pgRef":"NULL","status":"FAILURE",...}; the error handler gets
                // this activity.
                Controller.PaymentFailure(String.valueOf(jsonObject), this, new PaymentErrorHandler(this));
        } catch (Exception e) {
        }
    }

    /**
     * Razorpay calls this after a successful payment; the JSON takes the order id, payment id and
     * signature from paymentData, with fixed status SUCCESS, errorCode 0 and reason CONFIRM. The
     * signature goes out twice, under agRef and under signNature. A null paymentData throws
     * NullPointerException, which the JSONException catch does not stop.
     */
    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        JSONObject jsonObject = new JSONObject();
        try {
            String status = "SUCCESS";
            String ErrorCode = "0";
            String errorMessage = "SUCCESSFUL";
            String reason = "CONFIRM";
            String orderId = paymentData.getOrderId();
            // Appending "" turns a null payment id into the text "null", so pgRef is always
            // present; a null orderId or signature would instead drop its key, since put with a
            // null value removes the mapping.
            String Pgref = paymentData.getPaymentId() + "";
            String signnature = paymentData.getSignature();
            jsonObject.put("status", status);
            jsonObject.put("errorCode", ErrorCode);
            jsonObject.put("errorMessage", errorMessage);
            jsonObject.put("reason", reason);
            jsonObject.put("orderID", orderId);
            jsonObject.put("agRef", paymentData.getSignature());
            jsonObject.put("pgRef", Pgref);
            jsonObject.put("signNature", signnature);
            Controller.PaymentSuccess(String.valueOf(jsonObject), this, new PaymentSuccessHandler(this));
        } catch (JSONException e) {
            // Unlike onPaymentError, which swallows every exception, a JSON failure here is
            // rethrown unchecked and ends the callback with an exception.
            throw new RuntimeException(e);
        }
    }
}
