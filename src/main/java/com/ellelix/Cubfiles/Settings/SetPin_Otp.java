/*
 * Shows a six-box OTP verification screen. onCreateView styles the status bar and toolbar, finds
 * the six boxes, and attaches one watcher class per box plus handlers for resend and submit, each
 * of which is given this fragment. The fields are public so those listeners can read the boxes and
 * use the dialog and the resend text. The static SetPinOtp points at this fragment only between
 * onResume and onPause.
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

import app.listeners.OtpRegenClickListener;
import app.listeners.PinSetOtpClick;
import app.listeners.SetPinOtpBackListener;
import app.listeners.SetPinOtpFirstWatcher;
import app.listeners.SetPinOtpSecondWatcher;
import app.listeners.SetPinOtpThirdWatcher;
import app.listeners.SetPinOtpWatcherA;
import app.listeners.SetPinOtpWatcherB;
import app.listeners.SetPinOtpWatcherC;
import app.util.ToolbarHelper;

import com.ellelix.Cubfiles.Backpressedlistener;
import com.ellelix.creditcard.R;

public class SetPin_Otp extends Fragment implements Backpressedlistener {
    public final String empty="";
    public EditText otpField1, otpField2, otpField3, otpField4,
            otpField5, otpField6;
    public AlertDialog dialog = null;
    public TextView resendText;
    public AppCompatButton submitButton;
    /**
     * Assigned in onResume and set back to null in onPause, so a reader sees null whenever this
     * screen is not the resumed one.
     */
    public static Backpressedlistener SetPinOtp;
    public Toolbar toolbar;
    /**
     * An empty public no-argument constructor, which the fragment manager needs in order to
     * recreate the fragment.
     */
    public SetPin_Otp() {
    }

    @Override
    public void onBackPressed() {
        // A back press pops the fragment back stack and returns to the previous screen without
        // finishing the activity.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment manager attaches the
        // returned view to the container.
        View view=inflater.inflate(R.layout.fragment_set_pin__otp,container,false);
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
        toolbar.setTitle("Verify OTP");
        toolbar.setNavigationOnClickListener(new SetPinOtpBackListener(this));
        otpField1 = view.findViewById(R.id.otp1);
        otpField2 = view.findViewById(R.id.otp2);
        otpField3 = view.findViewById(R.id.otp3);
        otpField4 = view.findViewById(R.id.otp4);
        otpField5 = view.findViewById(R.id.otp5);
        otpField6 = view.findViewById(R.id.otp6);
        submitButton = view.findViewById(R.id.submit);
        resendText=view.findViewById(R.id.click);
        // The watchers are attached in box order from otp1 to otp6. Each is a distinct class that
        // receives this fragment, so each can reach the other boxes through the public fields.
        otpField1.addTextChangedListener(new SetPinOtpWatcherA(this));
        otpField2.addTextChangedListener(new SetPinOtpWatcherB(this));
        otpField3.addTextChangedListener(new SetPinOtpWatcherC(this));
        otpField4.addTextChangedListener(new SetPinOtpFirstWatcher(this));
        otpField5.addTextChangedListener(new SetPinOtpSecondWatcher(this));
        otpField6.addTextChangedListener(new SetPinOtpThirdWatcher(this));
        resendText.setOnClickListener(new OtpRegenClickListener(this));
        submitButton.setOnClickListener(new PinSetOtpClick(this));
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        SetPin_Otp.SetPinOtp=null;
    }

    @Override
    public void onResume() {
        SetPin_Otp.SetPinOtp =this;
        super.onResume();
    }

}
