/*
 * Lets the user pick a bank from a list loaded from the "BankDetails" shared preferences and
 * returns the choice to the calling activity. onCreate parses the stored JSON array into BankInfo
 * entries, keeps every entry in allBanks and shows filteredBanks through BankListAdapter. Typing
 * in the action-bar SearchView calls filterBanks on each change; it rebuilds filteredBanks in
 * place by name prefix and refreshes the adapter. Tapping a row looks the bank up by name in
 * allBanks and finishes with RESULT_OK and the name, IFSC and logo as extras. The lists, adapter
 * and views are static fields, so any live instance shares them until onDestroy clears them.
 */
package com.braletec.plus.gui;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.AppConstants2;
import app.core.AppLog;

public class BankSearchActivity extends BaseActivity {

    public Toolbar toolbar;
    public SearchView searchView;
    public MenuItem searchMenuItem;

    /**
     * Static, so getAllBanks and getBankListView can reach them without an instance; they hold
     * views of the activity that set them, and onDestroy releases them.
     */
    public static BankListAdapter bankAdapter = null;
    public static ListView bankListView = null;
    /**
     * The list the adapter shows. filterBanks changes it in place, so the object handed to the
     * adapter in onCreate stays the one displayed. allBanks keeps every parsed entry in load
     * order.
     */
    public static ArrayList filteredBanks = null;
    public static ArrayList allBanks = null;
    public static TextView noResultView = null;


    /**
     * Static accessor that the menu expand and collapse listeners use to reach this instance's
     * toolbar.
     */
    public static Toolbar getToolbar(BankSearchActivity bankSearchActivity) {
        return bankSearchActivity.toolbar;
    }

    public static ArrayList getAllBanks() {
        return allBanks;
    }

    public static ListView getBankListView() {
        return bankListView;
    }

    public void filterBanks(String text) {

        // bankAdapter is null until onCreate finishes loading, and again after onDestroy, so a
        // query typed before the list exists is ignored.
        if (bankAdapter == null) {
            return;
        }
        bankListView.setVisibility(View.VISIBLE);
        noResultView.setVisibility(View.GONE);
        // The query and each name are lower-cased with the default locale, so the match ignores
        // case. It is a prefix match: "ab" finds "Abc Bank" but not "Xyz Abc".
        text = text.toLowerCase(Locale.getDefault());
        filteredBanks.clear();

        // An empty query restores the full list, and the list stays visible.
        if (text.length() == 0)
            filteredBanks.addAll(allBanks);
        else {
            for (int i = 0; i < allBanks.size(); i++) {

                if (((BankInfo) allBanks.get(i)).getName().toLowerCase(Locale.getDefault()).startsWith(text)) {
                    filteredBanks.add(allBanks.get(i));
                }
            }
            // With a non-empty query and no match, the list is hidden and the no-result view is
            // shown. The next call makes the list visible again first.
            if (filteredBanks.isEmpty()) {
                bankListView.setVisibility(View.GONE);
                noResultView.setVisibility(View.VISIBLE);
            }
        }

        // This runs on every path, so the list redraws from the rebuilt filteredBanks.
        bankAdapter.notifyDataSetChanged();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // When appEnabled is set, FLAG_SECURE keeps the window out of screenshots and non-secure
        // displays.
        if (AppConstants2.appEnabled) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.account_search);

        try {
            this.toolbar = findViewById(R.id.toolbar);

            setSupportActionBar(this.toolbar);

            ActionBar actionBar = getSupportActionBar();

            if (null != actionBar) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }

            ((TextView) findViewById(R.id.headertextview)).setText(getString(R.string.bank));

            ImageView back = findViewById(R.id.back);
            back.setVisibility(View.VISIBLE);

            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BankSearchActivity.this.finish();
                }
            });


            bankListView = findViewById(R.id.listview);
            noResultView = findViewById(R.id.no_result);

            // Each create makes fresh lists, which replace any left in the statics by an earlier
            // instance.
            allBanks = new ArrayList<>();
            filteredBanks = new ArrayList<>();


            SharedPreferences prefs = this.getSharedPreferences("BankDetails", Context.MODE_PRIVATE);
            String t = prefs.getString("BankNames", "");

            // With nothing stored, the default "" is not valid JSON. The constructor throws, and
            // the catch below skips the rest of setup, leaving no adapter and no click handler.
            JSONArray jsonArray = new JSONArray(t);


            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // Each entry must have ifsc, name and encLogo. getString throws on a missing key,
                // which aborts loading at that entry with the same effect.
                String bankIfsc = jsonObject.getString("ifsc");
                String bankName = jsonObject.getString("name");
                String b64ImgData = jsonObject.getString("encLogo");

                filteredBanks.add(new BankInfo(bankIfsc, bankName, b64ImgData));
            }


            // allBanks gets the parsed entries before any filtering runs, so later clears of
            // filteredBanks never lose data.
            allBanks.addAll(filteredBanks);
            bankAdapter = new BankListAdapter(this, filteredBanks);
            bankListView.setAdapter(bankAdapter);

            bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The name comes from the clicked item's string form and is matched against
                    // allBanks by exact equality. The loop does not stop at a match, so with
                    // duplicate names the last one wins; with no match the IFSC and logo stay
                    // empty.
                    String bankName = getBankListView().getItemAtPosition(position).toString();
                    String bankIfsc = "";
                    String b64BankLogo = "";
                    for (Iterator<BankInfo> iter = getAllBanks().iterator(); iter.hasNext(); ) {
                        BankInfo bankInfo = iter.next();
                        if (bankInfo.getName().equals(bankName)) {
                            bankIfsc = bankInfo.getIfsc();
                            b64BankLogo = bankInfo.getEncLogo();
                        }
                    }

                    Intent bankDetail = new Intent();
                    bankDetail.putExtra("bankname", bankName);
                    bankDetail.putExtra("bankifsc", bankIfsc);
                    bankDetail.putExtra("banklogo", b64BankLogo);

                    // The caller reads bankname, bankifsc and banklogo from the result intent.
                    setResult(Activity.RESULT_OK, bankDetail);

                    BankSearchActivity.this.finish();

                }
            });

        } catch (Exception e) {

            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared statics are cleared only if they still point at this instance's list view. A
        // newer instance created before this one is destroyed keeps its own references.
        if (bankListView == findViewById(R.id.listview)) {
            bankAdapter = null;
            bankListView = null;
            noResultView = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        searchMenuItem = menu.findItem(R.id.action_search);

        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);

        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Expand and collapse set the same toolbar color. Returning true lets the action
                // view open and close.
                getToolbar(BankSearchActivity.this).setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                return true;
            }

            public boolean onMenuItemActionCollapse(MenuItem item) {
                getToolbar(BankSearchActivity.this).setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                return true;
            }
        });


        // The searchable configuration comes from this activity's component, and the view is shown
        // expanded rather than as an icon.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {
                // Filtering runs on every keystroke, so clearing the text restores the full list.
                filterBanks(newText);
                return true;
            }

            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling; filtering has
                // already happened on change.
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }
}
