/*
 * Shows a six-box OTP screen for setting a limit. onCreateView styles the status bar and toolbar,
 * then attaches a separate text watcher to each box, plus handlers for resend and submit. The
 * boxes, button, dialog and resend text are public so those listener classes, which each receive
 * this fragment, can read and change them. The static SetLimitOtp refers to this fragment only
 * between onResume and onPause.
 */
package com.ellelix.Cubfiles.Settings;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.listeners.LimitOtpWatcher;
import app.listeners.SetLimitOtpBackClick;
import app.listeners.SetLimitOtpFocusWatcher;
import app.listeners.SetLimitOtpRegenClick;
import app.listeners.SetLimitOtpSubmitListener;
import app.listeners.SetLimitOtpTextWatcher;
import app.listeners.SetLimitOtpWatcherA;
import app.listeners.SetLimitOtpWatcherD;
import app.listeners.SetLimitOtpWatcherE;
import app.util.ToolbarHelper;

import com.ellelix.Cubfiles.Backpressedlistener;
import com.ellelix.creditcard.R;

public class SetLimitOtp_Frg extends Fragment implements Backpressedlistener {
    public Toolbar toolbar;
    public AppCompatButton submitButton;
    public AlertDialog dialog = null;
    public EditText otpField1, otpField2, otpField3, otpField4,
            otpField5, otpField6;
    public final String empty="";
    /**
     * Cleared in onPause and set in onResume, so a reader sees null whenever this screen is not
     * the resumed one.
     */
    public static Backpressedlistener SetLimitOtp;
    public TextView resendText;

    @Override
    public void onBackPressed() {
        // A back press pops the fragment back stack and returns to the previous fragment without
        // ending the activity.
        getActivity().getSupportFragmentManager().popBackStack();
    }
    @Override
    public void onPause() {
        super.onPause();
        SetLimitOtp_Frg.SetLimitOtp=null;
    }

    @Override
    public void onResume() {
        SetLimitOtp_Frg.SetLimitOtp =this;
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment manager adds the
        // returned view to the container itself.
        View view=inflater.inflate(R.layout.fragment_set_limit_otp__frg,container,false);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        Window window = getActivity().getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(getContext(),R.color.appcolor));
        ToolbarHelper.setupToolbar((AppCompatActivity) getActivity(), toolbar, true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.backicon));
        toolbar.setTitle("SetLimit OTP");
        toolbar.setNavigationOnClickListener(new SetLimitOtpBackClick(this));
        otpField1 = view.findViewById(R.id.otp1);
        otpField2 = view.findViewById(R.id.otp2);
        otpField3 = view.findViewById(R.id.otp3);
        otpField4 = view.findViewById(R.id.otp4);
        otpField5 = view.findViewById(R.id.otp5);
        otpField6 = view.findViewById(R.id.otp6);
        submitButton = view.findViewById(R.id.submit);
        resendText=view.findViewById(R.id.click);
        // Each box gets its own watcher class, in box order from otp1 to otp6. All six take this
        // fragment, so each one can reach every other box through the public fields.
        otpField1.addTextChangedListener(new SetLimitOtpTextWatcher(this));
        otpField2.addTextChangedListener(new SetLimitOtpFocusWatcher(this));
        otpField3.addTextChangedListener(new SetLimitOtpWatcherA(this));
        otpField4.addTextChangedListener(new SetLimitOtpWatcherD(this));
        otpField5.addTextChangedListener(new SetLimitOtpWatcherE(this));
        otpField6.addTextChangedListener(new LimitOtpWatcher(this));
        resendText.setOnClickListener(new SetLimitOtpRegenClick(this));
        submitButton.setOnClickListener(new SetLimitOtpSubmitListener(this));
        return view;
    }
}
