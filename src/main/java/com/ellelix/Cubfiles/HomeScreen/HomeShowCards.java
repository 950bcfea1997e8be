/*
 * Fragment that shows the user's cards on the home screen and the summary for the selected card.
 * On each resume, loadCards rebuilds the card list from the stored USRLIN response into
 * Account_pojo models. It then binds the same list to a ViewPager2 with tab indicators and to a
 * horizontal snapping RecyclerView backed by HomeAdapter, and finally requests details for the
 * first card. The CardData callback method() writes the reply's figures into the summary views
 * that onCreateView looked up, so onCreateView must run before either. The toolbar menu offers
 * logout through a confirmation dialog and a profile fetch, and hasLastMonthData separately
 * inspects the stored LASTMONTH response.
 */
package com.ellelix.Cubfiles.HomeScreen;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ellelix.Cubfiles.Backpressedlistener;
import com.ellelix.creditcard.R;
import com.ellelix.remote.LayoutConfig;
import com.ellelix.utils.Controller;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import app.card.listeners.BackStackClickListener;
import app.card.listeners.CardActivationClickListener;
import app.card.listeners.CardInfoClickListener;
import app.card.listeners.CardInfoReceiver;
import app.card.listeners.CardOption20ClickListener;
import app.card.listeners.CardOption25ClickListener;
import app.card.listeners.CardOption26ClickListener;
import app.card.listeners.CardOption33ClickListener;
import app.card.listeners.CardStatementReceiver;
import app.card.listeners.CardsNavigationClickListener;
import app.card.listeners.DismissDialogClickListener;
import app.card.listeners.LogoutClickListener;
import app.card.listeners.SnapPageScrollListener;
import app.card.listeners.YetToDevelopClickListener;
import app.util.ToolbarHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeShowCards extends Fragment implements CardData, Backpressedlistener {
    /**
     * These card fields are overwritten for every card parsed in loadCards, so once it finishes
     * they hold the values of the last card in the list, not the first.
     */
    public String cardNumber = "";
    public String productName = "";
    public String availCashLimitValue = "";
    public String creditLimitValue = "";
    public String cashLimitValue = "";
    public String cardStatus = "";
    public String availCreditLimitValue = "";

    /**
     * Views below are assigned in onCreateView and stay null until then; loadCards and method()
     * both depend on them.
     */
    public RecyclerView rv1;
    public LinearLayout ln_cardInfo, ln_statement, ln_request, ln_cardActivation, ln_transaction,ln_cardLock,ln_rewards,ln_cardBlock;
    public TextView Cardnum, crdlimit, cashlimit, telimit,availtelimit,cshinhand, avlcreditlimit, avlcashlimit, ProductName, bill_amount, unbill_amount;
    public Toolbar toolbar;
    public String custName = "";
    public String statement = "";
    public String expiryDate = "";
    public String stmtOutstanding = "";
    public String lastPayAmount = "";
    public String lastPayDate = "";
    /**
     * Set only from the first card parsed and never reset, so it keeps the old number if a later
     * response has no cards; a missing CardNumber leaves it as "N/A".
     */
    public String firstCardNumber = "";
    /**
     * Refers to this fragment only between onResume and onPause and is null at other times.
     */
    public static Backpressedlistener accountDetails;

    /**
     * Replaced with a new list on every loadCards; both the pager adapter and HomeAdapter receive
     * this same instance.
     */
    public List<Account_pojo> models;

    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    /**
     * The mediator, snap helper and scroll listener are kept so the next loadCards can detach the
     * previous ones before attaching new ones.
     */
    private TabLayoutMediator tabLayoutMediator;
    private PagerSnapHelper snapHelper;
    private SnapPageScrollListener snapScrollListener;


    @Override
    public void onResume() {
        // Assigned before super.onResume so the reference is already in place during the rest of
        // the resume work.
        accountDetails = this;
        super.onResume();
        // Reload the card list
        loadCards();
        // call get first card
        if (!firstCardNumber.isEmpty()) {
            // Requests details for the first card; the reply goes to a CardInfoReceiver built
            // around this fragment.
            Controller.Getcard(firstCardNumber, getActivity(), new CardInfoReceiver(this));

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared so the static field does not keep a paused fragment reachable.
        accountDetails = null;
    }


    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_home_show_cards, container, false);

        // Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
        rv1 = rootView.findViewById(R.id.recyclern);
        toolbar = rootView.findViewById(R.id.toolbar);
        Cardnum = rootView.findViewById(R.id.cardnum);
        crdlimit = rootView.findViewById(R.id.creditlimit);
        cashlimit = rootView.findViewById(R.id.cashlimit);
        telimit = rootView.findViewById(R.id.te_limit);
        avlcreditlimit = rootView.findViewById(R.id.availcreditlimit);
        avlcashlimit = rootView.findViewById(R.id.availcashlimit);
        availtelimit = rootView.findViewById(R.id.availtelimit);
        cshinhand = rootView.findViewById(R.id.cashinhand);
        ProductName = rootView.findViewById(R.id.prodname);
        bill_amount = rootView.findViewById(R.id.billamt);
        unbill_amount = rootView.findViewById(R.id.unbillamt);
        ln_cardInfo = rootView.findViewById(R.id.cardinfo);
        ln_statement = rootView.findViewById(R.id.statement1);
        ln_request = rootView.findViewById(R.id.request);
        ln_cardBlock = rootView.findViewById(R.id.cardblock);
        ln_cardLock = rootView.findViewById(R.id.cardlock);
        ln_transaction = rootView.findViewById(R.id.transaction);
        ln_cardActivation = rootView.findViewById(R.id.cardactivation);
        ln_rewards = rootView.findViewById(R.id.rewards);


        viewPager = rootView.findViewById(R.id.viewPager);
        tabLayout = rootView.findViewById(R.id.tabLayout);



        //Customize view of screens here
        Window window = getActivity().getWindow();
        // Clearing translucent status and enabling system bar backgrounds is required before
        // setStatusBarColor has any visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.appcolors));

        ToolbarHelper.setupToolbar((AppCompatActivity) getActivity(), toolbar, true);
        // Set after setupToolbar so this icon and title replace whatever the helper configured.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.backicon));
        toolbar.setTitle("Home");

        // Each row gets its own listener class wrapping this fragment; the action each row
        // triggers lives in that class, not here.
        toolbar.setNavigationOnClickListener(new BackStackClickListener(this));
        ln_cardActivation.setOnClickListener(new CardActivationClickListener(this));
        ln_cardInfo.setOnClickListener(new CardOption26ClickListener(this));
        ln_statement.setOnClickListener(new CardInfoClickListener(this));
        ln_rewards.setOnClickListener(new YetToDevelopClickListener(this));
        ln_request.setOnClickListener(new CardOption33ClickListener(this));
        ln_cardBlock.setOnClickListener(new CardOption25ClickListener(this));
        ln_cardLock.setOnClickListener(new CardOption20ClickListener(this));
        ln_transaction.setOnClickListener(new CardsNavigationClickListener(this));

        return rootView;
    }


    /**
     * Writes the fields of one card reply into the summary views; an exception from any view, for
     * example before onCreateView has run, stops the remaining writes and is swallowed.
     */
    @Override
    public void method(String cardNumber, String totalCashLimit, String totalCreditLimit, String te_limit,
                       String availableCreditLimit, String availableCashLimit, String avltelimit, String cash_in_hand, String prod_name, String billAmt, String UBbillAmt,
                       boolean all) {
        try {
            this.Cardnum.setText(cardNumber);
            this.ProductName.setText(prod_name);
            this.avlcashlimit.setText(availableCashLimit);
            this.availtelimit.setText(avltelimit);
            this.crdlimit.setText(totalCashLimit);
            this.cashlimit.setText(totalCreditLimit);
            this.telimit.setText(te_limit);
            this.avlcreditlimit.setText(availableCreditLimit);
            this.cshinhand.setText(cash_in_hand);
            this.Cardnum.setText(cardNumber);
            this.bill_amount.setText(billAmt);
            this.unbill_amount.setText(UBbillAmt);

        } catch (Exception e) {
        }
    }

    /**
     * Does nothing, so an error delivered here leaves the currently shown figures unchanged.
     */
    @Override
    public void inactive(String errorMsg, boolean all) {

    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Inflates the home menu; its logout and profile items are handled in
        // onOptionsItemSelected.
        inflater.inflate(R.menu.toolbar_menu_home, menu);
        MenuItem profile = menu.findItem(R.id.profile);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.logout) {
            // The dialog is shown first because the views of a layout passed to setView only exist
            // after show(), so the findViewById calls below would return null earlier.
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setView(R.layout.logouts)
                    .show();
            Button btn_yes = (Button) dialog.findViewById(R.id.yes);
            Button btn_no = (Button) dialog.findViewById(R.id.no);
            TextView Logout = (TextView) dialog.findViewById(R.id.dialogText);
            TextView message = dialog.findViewById(R.id.dialogmessage);
            message.setText("Are you sure you want to Logout?");
            Logout.setText("Logout");
            // Not cancelable, so only the yes and no buttons close it.
            dialog.setCancelable(false);
            btn_yes.setOnClickListener(new LogoutClickListener(this, dialog));
            btn_no.setOnClickListener(new DismissDialogClickListener(dialog));
            return true;
        } else if (item.getItemId() == R.id.profile) {
            // Fetches the user's details; the reply goes to a CardStatementReceiver wrapping this
            // fragment.
            Controller.GetUserDetails(getActivity(), new CardStatementReceiver(this));
            return true;
        }
        else {
            return super.onOptionsItemSelected(item);
        }
    }



    @Override
    public void onBackPressed() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, and finish() then closes the
        // activity, so back leaves it instead of returning to an earlier fragment.
        FragmentManager fm = requireActivity().getSupportFragmentManager();
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        requireActivity().finish();
    }

    /**
     * Builds the card list from the stored USRLIN response and updates the UI.
     */
    public final void loadCards() {
        // Collects the raw card numbers and is pushed as its toString form, for example "[1111,
        // 2222]", under CardList.
        List<String> cardList = new ArrayList<String> ();
        models = new ArrayList<>();
        try {
            String errorDescription = "";
            // Reads the ResponseXml part of the stored USRLIN response; if it is missing or not
            // JSON, the catch skips all adapter setup below and the screen keeps its previous
            // adapters.
            String responseBody = LayoutConfig.parseJsonValue("USRLIN", new String[]{"ResponseXml"});
            JSONObject cardObj = new JSONObject(responseBody);
            // When the key is absent custName keeps its earlier value; it is read before the card
            // loop because every Account_pojo receives it.
            if (cardObj.has("CustName")) {
                custName = cardObj.optString("CustName", "N/A");
            }

            // Store Last Login Time globally
            if (cardObj.has("UserFLoginTime")) {
                String loginTime = cardObj.optString("UserFLoginTime", "N/A");
                LayoutConfig.pushAppData("UserFLoginTime", loginTime);
            }

            // getJSONObject throws when ListView is missing, which also ends in the catch. Details
            // arrives as an array when there are several cards and as a single object for one
            // card, so both shapes are handled.
            if (cardObj.getJSONObject("ListView").has("Details")) {
                Object detailObj = cardObj.getJSONObject("ListView").opt("Details");
                // An empty Details value adds no cards, yet the adapters are still rebuilt below
                // with the empty list.
                if (detailObj != null && !detailObj.toString().trim().isEmpty()) {

                    if (detailObj instanceof JSONArray) {
                        JSONArray details = cardObj.getJSONObject("ListView").getJSONArray("Details");
                        for (int i = 0; i < details.length(); i++) {
                            JSONObject arrayObj = details.getJSONObject(i);
                            errorDescription = arrayObj.optString("ProductName", "N/A");

                            // Only the first card sets firstCardNumber and the CardInfo app data
                            // that onResume and the rest of the app read.
                            if (i == 0) {
                                firstCardNumber = arrayObj.optString("CardNumber", "N/A");
                                cardNumber = arrayObj.optString("CardNumber", "N/A");
                                LayoutConfig.pushAppData("CardInfo", arrayObj.optString("CardNumber", "N/A"));
                            }

                            try {
                                // get throws when CardNumber is absent, so that card is left out
                                // of cardList but is still added to models with "N/A" as its
                                // number.
                                String cardNum = arrayObj.get("CardNumber").toString();
                                cardList.add(cardNum);
                            } catch (Exception e) {

                            }
                            // From here the shared fields take this card's values, falling back to
                            // "N/A", "₹0.00" or "" for missing keys.
                            cardNumber = arrayObj.optString("CardNumber", "N/A");
                            productName = arrayObj.optString("ProductName", "N/A");
                            availCashLimitValue = arrayObj.optString("AvlCshLimit", "₹0.00");
                            cashLimitValue = arrayObj.optString("CashLimit", "₹0.00");
                            cardStatus= arrayObj.optString("CardStatus","N/A");
                            availCreditLimitValue = arrayObj.optString("AvlCrLimit", "₹0.00");
                            statement = arrayObj.optString("statement", "N/A");
                            expiryDate =arrayObj.optString("ExpiryDt", "N/A");
                            stmtOutstanding = arrayObj.optString("StmtOS", "₹0.00");
                            creditLimitValue = arrayObj.optString("CreditLimit", "₹0.00");
                            lastPayAmount = arrayObj.optString("LastPayAmt", "₹0.00");
                            lastPayDate = arrayObj.optString("LastPayDate", "");
                            String plasticCode = arrayObj.optString("PlasticCode", "");

                            // The constructor takes values positionally, so this argument order
                            // must match Account_pojo's parameters.
                            models.add(new Account_pojo(productName, availCashLimitValue, creditLimitValue, cashLimitValue, cardStatus, cardNumber, availCreditLimitValue,custName, statement,expiryDate,stmtOutstanding,lastPayAmount,lastPayDate,plasticCode));

                            String arrayRes = arrayObj.toString();

                        }
                    } else if (detailObj instanceof JSONObject) {
                        JSONObject cardInfo = cardObj.getJSONObject("ListView").getJSONObject("Details");

                        try {
                            String cardNumForObj = cardInfo.optString("CardNumber", "N/A");
                            // CardInfo is pushed before the get below, so a missing CardNumber
                            // still stores "N/A" here while adding nothing to cardList.
                            LayoutConfig.pushAppData("CardInfo", cardNumForObj);

                            String cardNum = cardInfo.get("CardNumber").toString();
                            cardList.add(cardNum);

                        } catch (Exception ignored) {
                        }
                        cardNumber = cardInfo.optString("CardNumber", "N/A");
                        // For a single card it is both the current and the first card.
                        firstCardNumber = cardInfo.optString("CardNumber", "N/A");
                        productName = cardInfo.optString("ProductName", "N/A");
                        availCashLimitValue = cardInfo.optString("AvlCshLimit", "₹0.00");
                        cashLimitValue = cardInfo.optString("CashLimit", "₹0.00");
                        cardStatus= cardInfo.optString("CardStatus","N/A");
                        availCreditLimitValue = cardInfo.optString("AvlCrLimit", "₹0.00");
                        statement = cardInfo.optString("statement", "N/A");
                        expiryDate = cardInfo.optString("ExpiryDt", "N/A");
                        stmtOutstanding = cardInfo.optString("StmtOS", "₹0.00");
                        creditLimitValue = cardInfo.optString("CreditLimit", "₹0.00");
                        lastPayAmount = cardInfo.optString("LastPayAmt", "₹0.00");
                        lastPayDate = cardInfo.optString("LastPayDate", "");
                        String plasticCode = cardInfo.optString("PlasticCode", "");

                        models.add(new Account_pojo(productName, availCashLimitValue, creditLimitValue, cashLimitValue, cardStatus, cardNumber, availCreditLimitValue,custName, statement,expiryDate,stmtOutstanding,lastPayAmount,lastPayDate,plasticCode));

                    }
                }
            }
            // Pushed even when no cards were found, in which case it stores "[]".
            LayoutConfig.pushAppData("CardList", cardList.toString());

            if (tabLayoutMediator != null) {
                // The old mediator is detached so its listeners stop driving the tab layout before
                // a new one is attached to the same views.
                tabLayoutMediator.detach();
            }
            viewPager.setAdapter(new MyPagerAdapter(models));
            // No tab labels are set, so the tabs act only as page indicators, one per card.
            tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
                // no tab labels
            });
            tabLayoutMediator.attach();

            // Pass context and list to adapter
            HomeAdapter adapter = new HomeAdapter(getActivity(), models, rv1, this);

            // Horizontal scrolling RecyclerView
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv1.setLayoutManager(layoutManager);
            // Turned off so the card strip does not take part in nested scrolling with its parent.
            rv1.setNestedScrollingEnabled(false);
            rv1.setAdapter(adapter);

            if (snapHelper != null) {
                // A RecyclerView accepts only one fling listener, and
                // PagerSnapHelper.attachToRecyclerView throws if one is already set, so the old
                // helper must be detached first or the new attach would fail.
                snapHelper.attachToRecyclerView(null);
            }
            if (snapScrollListener != null) {
                // Removing the previous listener keeps a repeated loadCards from stacking several
                // snap listeners on the same list.
                rv1.removeOnScrollListener(snapScrollListener);
            }
            PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
            pagerSnapHelper.attachToRecyclerView(rv1);
            snapHelper = pagerSnapHelper;

            // Built with the same snap helper and layout manager that were just installed, so it
            // tracks the current list.
            snapScrollListener = new SnapPageScrollListener(this, pagerSnapHelper, layoutManager);
            rv1.addOnScrollListener(snapScrollListener);


        } catch (Exception e) {
            // Any failure above is ignored and leaves the rest of loadCards undone.
            e.getMessage();
        }
    }

    /**
     * Reports true only when the stored LASTMONTH response has a detail with Noh equal to "1" and
     * a UserField3 that is neither "NO RECORDS FOUND" nor "_FOUND"; an absent or unparsable
     * response gives false.
     */
    public static boolean hasLastMonthData(HomeShowCards context) {
        try {
            String responseBody = LayoutConfig.parseJsonValue("LASTMONTH", new String[]{"ResponseXml"});
            JSONObject cardObj = new JSONObject(responseBody);
            if (cardObj.getJSONObject("ListView").has("Details")) {
                Object detailObj = cardObj.getJSONObject("ListView").opt("Details");
                if (detailObj != null && !detailObj.toString().trim().isEmpty()) {

                    if (detailObj instanceof JSONArray) {
                        JSONArray details = cardObj.getJSONObject("ListView").getJSONArray("Details");
                        // The first matching record returns true; records that do not match are
                        // skipped and the loop continues.
                        for (int i = 0; i < details.length(); i++) {
                            JSONObject arrayObj = details.getJSONObject(i);
                            // Detect any available statement
                            if (arrayObj.has("Noh")) {
                                String noh = arrayObj.optString("Noh", "");
                                if (!noh.equalsIgnoreCase("") && noh.equalsIgnoreCase("1")) {
                                    // With no default given, optString returns "" when the key is
                                    // absent, so a record with just {"Noh":"1"} counts as
                                    // available.
                                    String userField3 = arrayObj.optString("UserField3");
                                    if (!userField3.equalsIgnoreCase("NO RECORDS FOUND") && !userField3.equalsIgnoreCase("_FOUND")) {
                                        return true;
                                    }
                                }
                            }
                        }

                    } else if (detailObj instanceof JSONObject) {
                        JSONObject arrayObj = cardObj.getJSONObject("ListView").getJSONObject("Details");
                        if (arrayObj.has("Noh")) {
                            String noh = arrayObj.optString("Noh", "");
                            if (!noh.equalsIgnoreCase("") && noh.equalsIgnoreCase("1")) {
                                String userField3 = arrayObj.optString("UserField3");
                                // With a single record, its result is returned directly, whether
                                // true or false.
                                return !userField3.equalsIgnoreCase("NO RECORDS FOUND") && !userField3.equalsIgnoreCase("_FOUND");
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return false;
    }

}
