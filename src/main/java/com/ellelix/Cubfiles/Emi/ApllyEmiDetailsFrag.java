/*
 * Builds the screen where the user applies for an EMI on a transaction. It inflates the layout,
 * colours the status bar and sets up the toolbar, then reads a JSON string that LayoutConfig
 * returns for the key "GETTEN" to fill the transaction fields, the tenure and rate lists and the
 * amount box. The tenures feed a spinner through an ArrayAdapter. Calculate, submit, cancel and
 * back are each handled by a separate listener object that is given this fragment, so the views
 * and data it keeps are public fields. The static emidetails field points at the fragment only
 * between onResume and onPause, and onBackPressed pops the activity's fragment back stack.
 */
package com.ellelix.Cubfiles.Emi;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.emi.listeners.ApllyEmiCalculateClickListener;
import app.emi.listeners.ApllyEmiDetailsBackClickListener;
import app.emi.listeners.ApllyEmiDetailsCloseClickListener;
import app.emi.listeners.ApplyEmiClickListener;
import app.emi.listeners.NoOpClickListener;
import app.util.ToolbarHelper;

import com.ellelix.Cubfiles.Backpressedlistener;
import com.ellelix.creditcard.R;
import com.ellelix.remote.LayoutConfig;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ApllyEmiDetailsFrag extends Fragment implements Backpressedlistener {
    public Toolbar toolbar;
    public EditText interestRateInput,emiAmountInput;
    public TextView interestText, processingFeeText, totalAmountText;
    public TextView txnAmountText, conditionText;
    public String txnIdentifiers;

    public String loanType, loanAmount;
    public String instalmentFee;
    public String loanRoi;
    public String instalmentAmount;
    public String totalLoanAmount;
    public Spinner tenureSpinner;
    public AppCompatButton submitButton,calculateButton, cancelButton;
    public CheckBox termsCheckBox;

    /**
     * Shared by every instance of this class and non-null only while an instance is resumed, so
     * code reading it gets either the fragment now in the foreground or null.
     */
    public static Backpressedlistener emidetails;
    public LinearLayout callList;
    /**
     * Filled once in onCreateView from pipe-separated JSON strings. The field is final, so the
     * spinner adapter that wraps tenureList always refers to this same list object.
     */
    public final ArrayList<String> tenureList = new ArrayList<>();
    public final ArrayList<String> roiList = new ArrayList<>();

    @Override
    public void onBackPressed() {
        // Pops the topmost entry of the activity's fragment back stack asynchronously; nothing in
        // this fragment is saved before leaving.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_aplly_emi_details, container, false);
        toolbar = (Toolbar) root.findViewById(R.id.toolbar);
        emiAmountInput = root.findViewById(R.id.emiamt);
        interestText = root.findViewById(R.id.intrstcht);
        processingFeeText = root.findViewById(R.id.prfeet);
        totalAmountText = root.findViewById(R.id.totamt);
        interestRateInput = root.findViewById(R.id.intrestrate);
        tenureSpinner = root.findViewById(R.id.tenurelist);
        txnAmountText = root.findViewById(R.id.txnamtt);
        submitButton = root.findViewById(R.id.submit);
        calculateButton = root.findViewById(R.id.emicalculate);
        cancelButton = root.findViewById(R.id.cancel);
        callList = root.findViewById(R.id.callist);
        termsCheckBox = root.findViewById(R.id.terms);
        conditionText = root.findViewById(R.id.condition);
        // The translucent flag must be cleared and system bar backgrounds enabled before
        // setStatusBarColor has any visible effect.
        Window window = getActivity().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.appcolor));

        ToolbarHelper.setupToolbar((AppCompatActivity) getActivity(), toolbar, true);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_baseline_arrow_back_ios_24);
        toolbar.setNavigationIcon(drawable);
        toolbar.setTitle("Apply EMI");
        toolbar.setNavigationOnClickListener(new ApllyEmiDetailsBackClickListener( this));
        cancelButton.setOnClickListener(new ApllyEmiDetailsCloseClickListener( this));
        // Each key read below is optional, and a missing key leaves its field null or its list
        // empty. Malformed text throws JSONException, which is printed and skipped, so the screen
        // still appears with empty values.
        String varTextOut = LayoutConfig.pullAppData("GETTEN");
        try {
            final JSONObject json1 = new JSONObject(varTextOut);

            if (json1.has("TxnIdentifiers")) {
                txnIdentifiers = json1.getString("TxnIdentifiers");
            }
            if (json1.has("loanType")) {
                loanType = json1.getString("loanType");
            }

            if (json1.has("TxnDate")) {
                json1.getString("TxnDate");
            }

            if (json1.has("LoanTenure")) {
                String  tenur = json1.getString("LoanTenure");
                // The bar is a regex metacharacter and must be escaped. For example, "3|6|12"
                // yields three spinner entries "3", "6" and "12", and split drops any trailing
                // empty pieces.
                String TENURE[] = tenur.split("\\|");
                for (String value: TENURE)  {
                    tenureList.add(value);
                }
            }
            // An empty string would split into one blank element, so this check keeps roiList
            // empty instead of holding a single "" entry.
            if (json1.has("LoanRoiList") && !json1.getString("LoanRoiList").equals("")) {
                String roilist = json1.getString("LoanRoiList");
                String ROILIST[] = roilist.split("\\|");
                for (String value : ROILIST) {
                    roiList.add(value);
                }
            }

            if (json1.has("LoanAmt")) {
                // The loan amount is kept as the raw string and also pre-filled into the editable
                // amount box, where the user may change it.
                loanAmount = json1.getString("LoanAmt");
                emiAmountInput.setText(loanAmount);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The adapter wraps tenureList itself, so whatever the try block added becomes the
        // spinner's choices in the same order. After a parse failure that may be nothing.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, tenureList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        tenureSpinner.setAdapter(adapter);
        conditionText.setOnClickListener(new NoOpClickListener());
        // Calculate and submit each get a separate listener object holding this fragment. They run
        // only on user clicks, after every field above has been assigned.
        calculateButton.setOnClickListener(new ApllyEmiCalculateClickListener(this));
        submitButton.setOnClickListener(new ApplyEmiClickListener(this));
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on pause so the static reference never outlives the fragment's time in the
        // foreground.
        emidetails = null;
    }

    @Override
    public void onResume() {
        // Set before super.onResume, so the reference is already in place when the resume
        // completes.
        emidetails = this;
        super.onResume();
    }
}
