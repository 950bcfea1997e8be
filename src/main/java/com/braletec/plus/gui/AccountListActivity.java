/*
 * Shows a spinner of account names that arrive as a string-array extra and, when the proceed
 * button is pressed, passes the chosen name on to PassbookActivity. onCreate does the window and
 * font setup, reads the extra and then calls initSpinner, which binds the names and connects the
 * button to proceedToPassbook. The selection travels through the static field
 * UpiUtils.selectedAccount, not through the launching intent. Each step catches its own exceptions
 * and reports them with a long Snackbar on rootView, using a different message resource for each
 * step.
 */
package com.braletec.plus.gui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import app.core.AppLog;
import app.core.AppConstants2;
import app.core.UpiUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class AccountListActivity extends BaseActivity {
    public View rootView;
    public Spinner spinner;
    public Button proceedButton;
    /**
     * Names shown in the spinner, copied from the intent extra keyed by R.string.accountskey; left
     * null when that extra is absent.
     */
    public String[] accountNames;
    public TextView errorView;
    public Typeface typeface;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            Configuration configuration = getResources().getConfiguration();
            resetFontScale(configuration);
            // Publishes the application context through a static field of UpiUtils, where other
            // code can reach it without an activity.
            UpiUtils.appContext=getApplicationContext();
            // When UpiUtils.intentResult is "Y", FLAG_SECURE keeps this window out of screenshots
            // and off non-secure displays.
            if(UpiUtils.intentResult.equals("Y")){
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
            setContentView(R.layout.activity_prepassbook);
            rootView = (RelativeLayout) findViewById(R.id.prepass);
            if (AppConstants2.debugLogging) AppLog.log("Inside passbook activity 1");
            typeface = Typeface.createFromAsset(getAssets(),getString(R.string.light));
            ImageView backview=findViewById(R.id.back);
            TextView chooseAccount=findViewById(R.id.account);
            chooseAccount.setTypeface(typeface,Typeface.NORMAL);
            backview.setVisibility(View.VISIBLE);
            backview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            errorView=findViewById(R.id.errorView);
            // A missing extra only raises a Snackbar; setup continues, and initSpinner still runs
            // with accountNames null.
            if(getIntent().getStringArrayExtra(getString(R.string.accountskey))!=null) {
                accountNames = getIntent().getStringArrayExtra(getString(R.string.accountskey));
            }
            else{
                showSnackbar(getString(R.string.couldfetch_70004));
            }
            if (AppConstants2.debugLogging) AppLog.log("Inside passbook activity 2");
            TextView textView=findViewById(R.id.headertextview);
            textView.setText(this.getString(R.string.Mpassbook_select));
            textView.setTypeface(typeface,Typeface.NORMAL);
            initSpinner();

        } catch (Exception e) {
            AppLog.logError(e);
            // AppLog.logError always runs first; the full stack trace is logged only when debug
            // logging is on.
            if(AppConstants2.debugLogging) {
                StringWriter errors = new StringWriter();
                PrintWriter pw = new PrintWriter(errors);
                e.printStackTrace(pw);
                AppLog.log(errors.toString());
            }
            showSnackbar(getString(R.string.plstry_70001));
        }
    }

    /*Initializes and sets data for Account Spinner*/
    public final void initSpinner() {
        try {
            spinner = findViewById(R.id.spinner);
            proceedButton =findViewById(R.id.proceed);
            ArrayAdapter adapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, accountNames);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            proceedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        proceedToPassbook();
                    } catch (Exception e) {
                        // Any exception from proceedToPassbook, including the wrapped one it
                        // throws, ends in this same Snackbar message.
                        showSnackbar(getString(R.string.plstry_70003));
                    }
                }
            });
        } catch (Exception e) {
            AppLog.logError(e);
            showSnackbar(getString(R.string.plstry_70002));
        }
    }

    /*This functions validates spinner selection and starts the passbook activity*/
    public void proceedToPassbook() throws Exception
    {
        try {
            if (UpiUtils.validateFormViews(spinner)) {
                // The chosen name is stored in the static UpiUtils.selectedAccount before
                // PassbookActivity starts, and nothing is put in the intent. Nothing happens when
                // validateFormViews returns false.
                UpiUtils.selectedAccount = spinner.getSelectedItem().toString();
                Intent i = new Intent(this, PassbookActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.animation2, R.anim.animation1);
            }
        } catch (Exception e) {
            // Only the first failure is wrapped: it sets the shared hasLoggedException flag and
            // throws a new exception carrying the unvalues_22103 text. Once the flag is set, later
            // failures rethrow the original exception.
            if (UpiUtils.hasLoggedException) {
                throw e;
            } else {
                UpiUtils.hasLoggedException = true;
                throw new Exception(getString(R.string.unvalues_22103));
            }
        }
    }

    public final void showSnackbar(String message) {
        // rootView must already have been found by onCreate, because it anchors the Snackbar.
        final Snackbar snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
