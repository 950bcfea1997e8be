/*
 * Collects a six-digit OTP in six one-character boxes for the EMI flow. onCreateView finds the
 * boxes, the submit button and the resend text, styles the status bar and toolbar, then gives each
 * box its own text watcher and each tappable view its own click listener, all built around this
 * fragment. The fragment holds a static reference to itself only while resumed, and back
 * navigation pops the fragment back stack.
 */
package com.ellelix.Cubfiles.Emi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.emi.listeners.EmiOtpBackClickListener;
import app.emi.listeners.EmiOtpFirstFocusWatcher;
import app.emi.listeners.EmiOtpSecondFocusWatcher;
import app.emi.listeners.EmiOtpSubmitClickListener;
import app.emi.listeners.EmiOtpThirdFocusWatcher;
import app.emi.listeners.EmiOtpVerifyClickListener;
import app.emi.listeners.OtpFirstBoxWatcher;
import app.emi.listeners.OtpSecondBoxWatcher;
import app.emi.listeners.OtpThirdBoxWatcher;
import app.util.ToolbarHelper;

import com.ellelix.Cubfiles.Backpressedlistener;
import com.ellelix.creditcard.R;

public class EmiOtp_Frag extends Fragment implements Backpressedlistener {

    /**
     * One box per digit, in order from otpBox1 to otpBox6; each gets a different watcher object
     * below.
     */
    public EditText otpBox1,otpBox2,otpBox3,otpBox4,otpBox5,otpBox6;
    public Toolbar toolbar;
    public AppCompatButton submitButton;
    public TextView resendText;
    /**
     * Non-null only between onResume and onPause, so it refers to this screen only while it is
     * active.
     */
    public static Backpressedlistener EmiOtp_FragListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // All views are looked up before any listener is attached, since the listeners are given
        // this fragment and its fields.
        View view= inflater.inflate(R.layout.fragment_emi_otp_,container,false);

        toolbar = view.findViewById(R.id.toolbar);
        submitButton = view.findViewById(R.id.submit);
        resendText = view.findViewById(R.id.click);
        otpBox1 = view.findViewById(R.id.otp1);
        otpBox2 = view.findViewById(R.id.otp2);
        otpBox3 = view.findViewById(R.id.otp3);
        otpBox4 = view.findViewById(R.id.otp4);
        otpBox5 = view.findViewById(R.id.otp5);
        otpBox6 = view.findViewById(R.id.otp6);

        // The translucent flag is cleared and the system-bar flag added because setStatusBarColor
        // only takes effect with that combination.
        Window window = getActivity() .getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getContext(),R.color.appcolor));
        ToolbarHelper.setupToolbar(((AppCompatActivity) getActivity()), toolbar, true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_ios_24));
        toolbar.setTitle("OTP Verification");
        toolbar.setNavigationOnClickListener(new EmiOtpBackClickListener(this));


        TextView[] tv = {otpBox1,
                otpBox2,
                otpBox3,
                otpBox4,
                otpBox5,
                otpBox6};

        for (TextView textview : tv) {

        }

        // The first three boxes use the EmiOtp focus watchers and the last three the OtpBox
        // watchers, so changes to digit handling may need edits in both sets.
        otpBox1.addTextChangedListener(new EmiOtpFirstFocusWatcher(this));
        otpBox2.addTextChangedListener(new EmiOtpSecondFocusWatcher(this));
        otpBox3.addTextChangedListener(new EmiOtpThirdFocusWatcher(this));
        otpBox4.addTextChangedListener(new OtpFirstBoxWatcher(this));
        otpBox5.addTextChangedListener(new OtpSecondBoxWatcher(this));
        otpBox6.addTextChangedListener(new OtpThirdBoxWatcher(this));

        // The resend text gets the listener class named Submit, while the submit button below gets
        // the one named Verify.
        resendText.setOnClickListener(new EmiOtpSubmitClickListener(this));
        submitButton.setOnClickListener(new EmiOtpVerifyClickListener(this));

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        EmiOtp_FragListener = null;
    }

    @Override
    public void onResume() {
        // Set before super.onResume so the reference is in place as the fragment becomes active.
        EmiOtp_FragListener = this;
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Pops the top fragment transaction; with an empty back stack this does nothing.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundel = getArguments();
    }


}
