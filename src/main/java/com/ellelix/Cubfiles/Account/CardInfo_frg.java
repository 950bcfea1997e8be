/*
 * Shows the details of one credit card. onCreateView reads the card number stored under "CardInfo"
 * and parses a JSON response from LayoutConfig. It copies the fields of each matching Details
 * entry into this fragment's String fields and into Account_pojo models. The models feed a
 * horizontal CardInfoAdapter list, and the last matched values fill the summary TextViews. The
 * toolbar menu offers logout, behind a confirmation dialog, and a profile request through
 * Controller. The static cardinfo field refers to this fragment only between onResume and onPause.
 */
package com.ellelix.Cubfiles.Account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AlertDismissClickListener;
import app.util.CardInfoBackListener;
import app.util.CardInfoDataReceiver;
import app.util.CardInfoLogoutClickListener;
import app.util.ToolbarHelper;

import com.ellelix.Cubfiles.Backpressedlistener;
import com.ellelix.Cubfiles.HomeScreen.Account_pojo;
import com.ellelix.creditcard.R;
import com.ellelix.remote.LayoutConfig;
import com.ellelix.utils.Controller;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardInfo_frg extends Fragment implements Backpressedlistener {
    public RecyclerView recyclerView;
   /**
    * Rebuilt in every onCreateView, with one entry per Details item whose CardNumber matches, so
    * two entries with the same number give two rows.
    */
   public List<Account_pojo> models;
    public TextView productNameView, paymentDueDateView,outstandingView,holderNameView;
    public TextView creditLimitView,cashLimitView;
    public TextView availCreditLimitView,availCashLimitView;
    /**
     * These "" defaults stay when no Details entry matches; the fallbacks given to optString apply
     * only when a matching entry lacks that key.
     */
    public String productName="";
    public String availCashLimit="";
    public String creditLimit="";
    public String cashLimit="";
    public String cardStatus="";
    public String availCreditLimit="";
    public String customerName="";
    public String statement="";
    public String expiryDate="";
    public String stmtOutstanding="";

    public String lastPayAmount="";
    public String lastPayDate="";

    /**
     * Unlike the fields above, these three start as null, so with no match the due date and holder
     * name views get null and show no text.
     */
    public String plasticCode;
    public String nameOnCard;
    public String stmtDueDate;
    public String cardNumber="";
    public Toolbar toolbar;
    public TextView cardNumberView;
    /**
     * Set in onResume and cleared in onPause, so it is non-null only while this fragment is
     * resumed.
     */
    public static Backpressedlistener cardinfo;


    @Override
    public void onBackPressed() {

        // Goes through getActivity(), so it needs the fragment to be attached to its activity.
        getActivity().getSupportFragmentManager().popBackStack();

    }
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.toolbar_menu, menu);
        menu.findItem(R.id.profile);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.cardinfop, container, false);
        // Without this call the framework does not route onCreateOptionsMenu or
        // onOptionsItemSelected to this fragment.
        setHasOptionsMenu(true);
        recyclerView= view.findViewById(R.id.recyclern);
        models= new ArrayList<>();
 toolbar=view.findViewById(R.id.toolbar);

         cardNumberView=view.findViewById(R.id.cardnum);
         creditLimitView=view.findViewById(R.id.creditlimit);
         cashLimitView=view.findViewById(R.id.cashlimit);
        TextView teLimit=view.findViewById(R.id.te_limit);
         availCreditLimitView=view.findViewById(R.id.availcreditlimit);
         availCashLimitView=view.findViewById(R.id.availcashlimit);
         productNameView=view.findViewById(R.id.prodname);
         paymentDueDateView=view.findViewById(R.id.paymentduedate);
        outstandingView=view.findViewById(R.id.ouststanding);
         holderNameView=view.findViewById(R.id.acchodername);


        ArrayList<String> addr = new ArrayList<>();
        // Each Details entry's CardNumber is compared with this value, ignoring case, to decide
        // which card or cards to show; if this value is null, nothing matches.
        String cardnum =LayoutConfig.pullAppData("CardInfo");
        try {
            // A missing or malformed response throws here and jumps to the outer catch, which
            // skips the list and summary setup; the window and toolbar code after that catch still
            // runs.
            JSONObject jsonObject = new JSONObject(LayoutConfig.parseJsonValue("USRLIN", new String[]{"ResponseXml"}));

            // customerName comes from the top level and goes into every model, but the summary
            // views show nameOnCard instead.
            if(jsonObject.has("CustName")) {
                customerName = jsonObject.optString("CustName", "N/A");

            }

            // getJSONObject throws if ListView is absent or is not an object, with the same effect
            // as a parse failure.
            boolean hasDetails = jsonObject.getJSONObject("ListView").has("Details");
            if (hasDetails) {
                Object detailsObj = jsonObject.getJSONObject("ListView").opt("Details");

                // An empty or whitespace-only Details value skips both cases below. So does a
                // value that is neither an array nor an object, such as a plain string. In both
                // situations models stays empty.
                if (detailsObj != null && !detailsObj.toString().trim().isEmpty()) {
// CASE 1: Details is JSONArray (multiple)
                    if (detailsObj instanceof JSONArray) {
                        JSONArray detailsArray = jsonObject.getJSONObject("ListView").getJSONArray("Details");
                        for (int i = 0; i < detailsArray.length(); i++) {
                            JSONObject detailsArrayJSONObject = detailsArray.getJSONObject(i);

                            // Only matching entries are copied. With several matches, each one
                            // adds its own model, while the String fields end up holding the last
                            // match.
                            if (detailsArrayJSONObject.optString("CardNumber").equalsIgnoreCase(cardnum)) {
                                detailsArrayJSONObject.optString("CardNumber");
                                cardNumber = detailsArrayJSONObject.optString("CardNumber", "N/A");
                                String CardNumber1 = detailsArrayJSONObject.optString("CardNumber", "N/A");
                                productName = detailsArrayJSONObject.optString("ProductName", "N/A");

                                availCashLimit = detailsArrayJSONObject.optString("AvlCshLimit", "₹0.00");
                                cashLimit= detailsArrayJSONObject.optString("CashLimit", "₹0.00");
                                cardStatus = detailsArrayJSONObject.optString("CardStatus", "N/A");
                                availCreditLimit = detailsArrayJSONObject.optString("AvlCrLimit", "₹0.00");
                                statement = detailsArrayJSONObject.optString("statement", "N/A");
                                expiryDate = detailsArrayJSONObject.optString("ExpiryDt", "N/A");
                            stmtOutstanding = detailsArrayJSONObject.optString("StmtOS", "₹0.00");
                                creditLimit= detailsArrayJSONObject.optString("CreditLimit", "₹0.00");
                                lastPayAmount = detailsArrayJSONObject.optString("LastPayAmt", "₹0.00");
                                lastPayDate = detailsArrayJSONObject.optString("LastPayDate", "");
                                plasticCode = detailsArrayJSONObject.optString("PlasticCode", "");                                     nameOnCard = detailsArrayJSONObject.optString("NameOnCard", "");
                                stmtDueDate = detailsArrayJSONObject.optString("StmtDueDate", "");
                                // The argument order follows the Account_pojo constructor;
                                // nameOnCard and stmtDueDate are not passed and reach only the
                                // summary views.
                                models.add(new Account_pojo(productName,availCashLimit,
                                        creditLimit,cashLimit,cardStatus,CardNumber1,availCreditLimit,customerName,statement,expiryDate,stmtOutstanding, lastPayAmount, lastPayDate, plasticCode));
                            }
                        }

                    }

// CASE 2: Details is JSONObject (single)
                    else if (detailsObj instanceof JSONObject) {
                        JSONObject  detailsArrayJSONObject = jsonObject.getJSONObject("ListView").getJSONObject("Details");


                            // This is the same copy as the array case, for a response whose
                            // Details holds a single card object.
                            if (detailsArrayJSONObject.optString("CardNumber").equalsIgnoreCase(cardnum)) {
                                cardNumber = detailsArrayJSONObject.optString("CardNumber", "N/A");
                                String   CardNumber1 = detailsArrayJSONObject.optString("CardNumber", "N/A");
                                productName = detailsArrayJSONObject.optString("ProductName", "N/A");
                                availCashLimit = detailsArrayJSONObject.optString("AvlCshLimit", "₹0.00");
                                cashLimit= detailsArrayJSONObject.optString("CashLimit", "₹0.00");
                                cardStatus = detailsArrayJSONObject.optString("CardStatus", "N/A");
                                availCreditLimit = detailsArrayJSONObject.optString("AvlCrLimit", "₹0.00");
                                statement = detailsArrayJSONObject.optString("statement", "N/A");
                                expiryDate = detailsArrayJSONObject.optString("ExpiryDt", "N/A");
                                stmtOutstanding = detailsArrayJSONObject.optString("StmtOS", "₹0.00");
                                creditLimit= detailsArrayJSONObject.optString("CreditLimit", "₹0.00");                                     lastPayAmount = detailsArrayJSONObject.optString("LastPayAmt", "₹0.00");
                                lastPayDate = detailsArrayJSONObject.optString("LastPayDate", "");
                                plasticCode = detailsArrayJSONObject.optString("PlasticCode", "");
                                nameOnCard = detailsArrayJSONObject.optString("NameOnCard", "");
                                stmtDueDate = detailsArrayJSONObject.optString("StmtDueDate", "");                                     Account_pojo account_pojo = new Account_pojo(productName, availCashLimit,
                                        creditLimit, cashLimit, cardStatus, CardNumber1, availCreditLimit, customerName, statement, expiryDate, stmtOutstanding,lastPayAmount,lastPayDate,plasticCode);
                                models.add(account_pojo);

                            }

                    }

                }


            }
         // The adapter is built even when models is empty, and the list then shows no rows.
         CardInfoAdapter   cardInfoA = new CardInfoAdapter(getActivity(), models, recyclerView);


            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            // Stops the list from taking part in nested scrolling with its parent.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(cardInfoA);
            try{

                // Expects a card number of at least 16 characters and shows the first 6 and the
                // characters at 12–15, for example "123456XXXXXX3456". A shorter value, including
                // "" when nothing matched, leaves the card number blank while the other texts are
                // still set.
                cardNumberView.setText(cardNumber.length() >= 16 ? cardNumber.substring(0,6)+"XXXXXX"+cardNumber.substring(12,16) : "");
                productNameView.setText(productName);
                availCashLimitView.setText(availCashLimit);
                creditLimitView.setText(creditLimit);
                cashLimitView.setText(cashLimit);
                availCreditLimitView.setText(availCreditLimit);
                paymentDueDateView.setText(stmtDueDate);
                holderNameView.setText(nameOnCard);
                outstandingView.setText(stmtOutstanding);
            } catch (Exception e) {
                // A failure here stops the remaining setText calls, but it is caught locally and
                // does not reach the outer catch.
                e.getMessage();
            }
        } catch (Exception e) {
            e.getMessage();
        }

        Window window = getActivity().getWindow();
        // Clearing the translucent flag and adding the system bar backgrounds flag are what let
        // setStatusBarColor take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.appcolor));
        ToolbarHelper.setupToolbar((AppCompatActivity) getActivity(), toolbar, true);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.backicon));
        toolbar.setTitle("Card Info");
        toolbar.setNavigationOnClickListener(new CardInfoBackListener(this));
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if(item.getItemId()==R.id.logout){
            // show() must come before the findViewById calls below, because the dialog's custom
            // layout is only inflated when the dialog is first shown; before that, the lookups
            // return null.
            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .setView(R.layout.logouts)
                    .show();

            Button yesButton = (Button) alertDialog.findViewById(R.id.yes);
            Button noButton = (Button) alertDialog.findViewById(R.id.no);
            TextView title = (TextView) alertDialog.findViewById(R.id.dialogText);
            TextView message = (TextView) alertDialog.findViewById(R.id.dialogmessage);
            message.setText("Are you sure you want to Logout?");
            title.setText("Logout");
            // Back presses and outside touches no longer close the dialog, so it ends only through
            // the yes or no button listeners.
            alertDialog.setCancelable(false);

            yesButton.setOnClickListener(new CardInfoLogoutClickListener(this, alertDialog));

            noButton.setOnClickListener(new AlertDismissClickListener(alertDialog));

            return true;
        }
        else if (item.getItemId() == R.id.profile) {
            // The user details are requested with a CardInfoDataReceiver built around this
            // fragment, and the item counts as handled at once.
            Controller.GetUserDetails(getActivity(),new CardInfoDataReceiver(this));
            return true;
        }
        // Items other than logout and profile get the default handling.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onPause() {
        super.onPause();
        cardinfo=null;

    }

    @Override
    public void onResume() {

        cardinfo=this;
        super.onResume();
    }

}
