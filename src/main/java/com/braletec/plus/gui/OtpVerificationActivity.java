/*
 * Runs the OTP step of device binding: it shows the masked mobile number, draws one digit box per
 * expected OTP digit, and collects the code from the on-screen keypad or from an SMS read through
 * the Play services SMS User Consent API. Digits go through appendDigit into the single
 * OtpBoxGroup; once every box is filled, submitOtp and verifyOtp send a hashed OTP request through
 * RequestTask. onEvent reads the reply from the shared UpiUtils fields and uses UpiUtils.bankId to
 * pick the branch: a resend reply restarts the countdown, and a verification reply ends the screen
 * with RESULT_OK and the user's details. The request data and the resend counter live in static
 * UpiUtils fields, so this screen and RequestTask share that state.
 */
package com.braletec.plus.gui;

import app.core.AppConstants2;
import app.core.AppLog;
import app.core.UpiUtils;
import app.core.ServerApi;
import app.core.HashUtil;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.gridlayout.widget.GridLayout;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;


public class OtpVerificationActivity extends BaseActivity implements Listener, Notifier {
    
    /**
     * Holds the most recent dialog built by showMessageDialog or by the resend-limit branch of
     * startResendTimer, so that finishWithCancel and onEvent can close it.
     */
    public AlertDialog alertDialog;
    public ImageView backButton;
    public RequestTask requestTask;

    public TextView otpNumberView;
    public TextView detectingView;
    public TextView resendOtpView;
    public TextView changeNumberView;
    public TextView resendExceededView;
    public Button verifyButton;
    public Button cancelButton;
    public GridLayout keyboardGrid;

    /**
     * Set together with smsReceiverRegistered by registerSmsListener; every teardown path nulls
     * the receiver and clears the flag, so registerSmsListener can register a fresh receiver
     * later.
     */
    public SmsReceiver2 smsReceiver;
    public boolean smsReceiverRegistered = false;

    public String lastRequest = "";

    public View rootView;

    /**
     * Countdown length in seconds taken from the launching intent; startResendTimer multiplies it
     * by 1000.
     */
    public long resendTimer;
    public CountDownTimer resendCountDown;
    /**
     * Upper bound for UpiUtils.sequenceNo, which resendOtp increments on each resend.
     */
    public int resendLimit;
    public int otpLength;

    public String mobileNo = "";
    public String maskedMobile;

    /**
     * onCreate builds one group and adds it here; the rest of the class always reads index 0.
     */
    public List boxGroups = new ArrayList<>();
    public LinearLayout otpLayout;
    public int otpBoxCount;

    public View[] boxViews = new View[12];

    public long serverTimer;
    /**
     * The group that appendDigit, deleteLastDigit and refreshSelection act on; appendDigit and
     * deleteSelectedBoxes reset it to group 0 before they use it.
     */
    public OtpBoxGroup activeGroup;


    /**
     * Receives SMS_RETRIEVED broadcasts; registerSmsListener replaces it each time it runs, and
     * onDestroy unregisters it.
     */
    public SmsRetrieverReceiver smsRetrieverReceiver = null;


    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * activity reaches STARTED. The launch itself happens later, from the consent broadcast in
     * registerSmsListener.
     */
    public ActivityResultLauncher<Intent> consentLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        // A successful result with no data or no message text is ignored, and the
                        // user can still type the code.
                        if (data == null) return;
                        String message =
                                data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
                        if (message == null) return;
                        handleSmsMessage(message);
                    } else if (result.getResultCode() == Activity.RESULT_CANCELED) {
                        // Declining the consent prompt cancels the whole verification rather than
                        // falling back to manual entry.
                        finishWithCancel();
                    }
                }
            });

    // ---------- Lifecycle ----------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppConstants2.appEnabled) {                                         // Block screenshots
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_devicebinding_otp);
        rootView = findViewById(R.id.otpscreen);

        Intent intent = getIntent();
        // Used for masking here and as the payload of the verify and resend requests.
        mobileNo = intent.getStringExtra("mobileNo");
        // Each of the three numeric extras defaults to 0 when absent; an otpLength of 0 builds no
        // boxes.
        resendTimer = intent.getLongExtra("resendTimer", 0);
        resendLimit = intent.getIntExtra("resendLimit", 0);
        otpLength = intent.getIntExtra("otpLength", 0);
        otpNumberView = findViewById(R.id.otpnum_tv);
        resendOtpView = findViewById(R.id.resendotp);
        changeNumberView = findViewById(R.id.chgnum_tv);
        backButton = findViewById(R.id.back);
        resendExceededView = findViewById(R.id.resendexceed);
        // A 10-character number keeps its first two characters and its last one, so "9876543210"
        // becomes "98" + starred + "0".
        if (mobileNo.length() == 10) {
            maskedMobile = mobileNo.substring(0, 2) + getString(R.string.starred) + mobileNo.substring(9);
        } else if (mobileNo.length() == 12) {
            // A 12-character number drops two leading characters before the same pattern, so
            // "919876543210" becomes "98" + starred + "0".
            maskedMobile = mobileNo.substring(2, 4) + getString(R.string.starred) + mobileNo.substring(11);
        }
        otpNumberView.setText(getString(R.string.OTP_NUM_TV) + " " + maskedMobile);
        detectingView = findViewById(R.id.otpdetecting);

        buildOtpBoxes(otpLength);
        // Must run after detectingView is looked up, because the first onTick writes into it.
        startResendTimer(resendTimer);

        verifyButton = findViewById(R.id.verifybtn_otp);
        cancelButton = findViewById(R.id.btnNo_otp);
        keyboardGrid = findViewById(R.id.keyboard);
        // Resets the shared resend counter so the limit counts only the resends made from this
        // screen.
        UpiUtils.sequenceNo = 0;

        try {
            if (UpiUtils.isNetworkConnected(this)) {
                // SMS consent is started only when the device is online; otherwise the user types
                // the code on the keypad.
                startSmsRetrieval();
            }

        } catch (Exception ex) {
            AppLog.logError(ex);
        }

        changeNumberView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finishWithCancel();
            }
        });

        verifyButton.setOnClickListener(v -> submitOtp());
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finishWithCancel();
            }
        });

        resendOtpView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With resendLimit 3, resends are allowed while sequenceNo is 0, 1 or 2; the
                // fourth tap swaps the link for the exceeded notice.
                if (UpiUtils.sequenceNo < resendLimit) {
                    resendOtp();
                } else {
                    resendOtpView.setVisibility(View.GONE);
                    resendExceededView.setVisibility(View.VISIBLE);
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finishWithCancel();
            }
        });

    }

    @Override
    public void onBackPressed() {

        // Back always returns to RegistrationActivity, clearing the activities above it, instead
        // of just popping this screen.
        Intent intent = new Intent(this, RegistrationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    public final int dpToPx(int dp) {
        // Scales by the system display density and truncates, so with density 2.0 a value of 50 dp
        // gives 100 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public final void buildOtpBoxes(int digitCount) {
        try {

            // The boxes live inside this container, and a tap on it, not on a single box, moves
            // the selection to group 0.
            LinearLayout otpContainer = findViewById(R.id.otp_et);
            otpContainer.setPadding(0, dpToPx(5), 0, 0);
            otpContainer.setClickable(true);
            otpContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keypad and buttons are hidden only while the code has not come from SMS.
                    if (!UpiUtils.glBlOtpAutoFilled) {
                        keyboardGrid.setVisibility(View.GONE);
                        verifyButton.setVisibility(View.GONE);
                        cancelButton.setVisibility(View.GONE);
                    }
                    activeGroup = (OtpBoxGroup) boxGroups.get(0);
                    clearOtherSelections();
                    refreshSelection();
                }

            });


            for (int i = 0; i < digitCount; i++) {
                TableRow.LayoutParams params = new TableRow.LayoutParams(dpToPx(50), dpToPx(70));
                params.setMargins(0, 0, dpToPx(8), 0);


                TextView digitBox = (TextView) getLayoutInflater().inflate(R.layout.otp_edit_text, null);
                digitBox.setGravity(17);
                digitBox.setTextSize(2, 30.0F);
                digitBox.setTextColor(-16777216);
                digitBox.setTypeface((Typeface) null, 1);
                // Boxes take no focus or clicks, so no soft keyboard opens; their text changes
                // only through appendDigit and deleteLastDigit.
                digitBox.setClickable(false);
                digitBox.setFocusable(false);
                digitBox.setFocusableInTouchMode(false);
                digitBox.setBackgroundResource(R.drawable.edittext_curve_bg);

                digitBox.setLayoutParams(params);
                otpContainer.addView(digitBox);
            }

            otpLayout = otpContainer;
            otpBoxCount = digitCount;
            // The group starts with cursor 0 and spans all digitCount boxes just added, so its
            // index range matches the container's children.
            OtpBoxGroup group = new OtpBoxGroup(otpLayout, 0, otpBoxCount);
            boxGroups.add(group);
        } catch (Exception ex) {
            AppLog.logError(ex);
        }
    }


    public final void clearOtherSelections() {
        for (Object obj : boxGroups) {
            OtpBoxGroup group = (OtpBoxGroup) obj;
            // Skips the active group, so only the other groups lose their highlight.
            if (activeGroup.equals(group)) continue;

            LinearLayout layout = group.layout;
            for (int i = 0; i < group.length; i++) {
                layout.getChildAt(i).setSelected(false);
            }
        }
    }

    /**
     * Marks the boxes up to the cursor as selected and clears the ones after it.
     */
    public final void refreshSelection() {
        LinearLayout layout = activeGroup.layout;

        // Selects boxes 0 through cursor and skips the index equal to length: with length 4 and
        // cursor 2, boxes 0–2 are selected and box 3 is cleared, and with cursor 4 all four are
        // selected.
        for (int i = 0; i <= activeGroup.cursor; i++) {
            if (i != activeGroup.length) {
                layout.getChildAt(i).setSelected(true);
            }
        }

        for (int i = activeGroup.cursor + 1; i < activeGroup.length; i++) {
            if (i != activeGroup.length) {
                layout.getChildAt(i).setSelected(false);
            }
        }
    }

    /**
     * Delete selected/current box(s).
     */
    public final void deleteSelectedBoxes() {
        // Walks from the last box down and removes one digit for each selected box. With length 4
        // and cursor 4, boxes 3, 2, 1 and 0 are each selected when reached, so all four are
        // emptied and the cursor ends at 0.
        activeGroup = (OtpBoxGroup) boxGroups.get(0);
        for (int i = activeGroup.length - 1; i >= 0; i--) {
            if (activeGroup.layout.getChildAt(i).isSelected()) {
                deleteLastDigit();
            }
        }
    }

    public final void deleteLastDigit() {
        // Does nothing when there is no active group or nothing has been entered.
        if (activeGroup == null || activeGroup.cursor <= 0)
            return;
        // The cursor points at the next empty box, so it is decremented first and the box at the
        // new index is the one cleared.
        activeGroup.cursor--;
        refreshSelection();
        ((TextView) activeGroup.layout.getChildAt(activeGroup.cursor)).setText("");
    }



    public final void appendDigit(String value) {


        activeGroup = (OtpBoxGroup) boxGroups.get(0);
        clearOtherSelections();
        refreshSelection();

        int currentLength = activeGroup.cursor;
        int maxLength = activeGroup.length;

        // When the code came from SMS and the group is already full, the cursor wraps to 0 so the
        // new digits overwrite the old ones.
        if (currentLength > maxLength - 1 && UpiUtils.glBlOtpAutoFilled) {
            activeGroup.cursor = 0;
        }

        // Writes only while a box is free; on a full group without auto-fill the digit is dropped.
        if (activeGroup.cursor <= maxLength - 1) {
            TextView digitBox = (TextView) otpLayout.getChildAt(activeGroup.cursor);
            digitBox.setText(value);

            activeGroup.cursor++;
            refreshSelection();
        }

        // Filling the last box submits right away, so both keypad and SMS entry reach submitOtp
        // without a tap on verify.
        if (activeGroup.cursor == activeGroup.length) {
            try {
                submitOtp();
            } catch (Exception ex) {
                AppLog.logError(ex);
            }
        }
    }

    public void keyClick(View view) {
        // Maps the keypad buttons to digits. k11 enters zero and k10 deletes the last digit.
        switch (view.getId()) {

            case R.id.k1:
                appendDigit("1");
                break;

            case R.id.k2:
                appendDigit("2");
                break;

            case R.id.k3:
                appendDigit("3");
                break;

            case R.id.k4:
                appendDigit("4");
                break;

            case R.id.k5:
                appendDigit("5");
                break;

            case R.id.k6:
                appendDigit("6");
                break;

            case R.id.k7:
                appendDigit("7");
                break;

            case R.id.k8:
                appendDigit("8");
                break;

            case R.id.k9:
                appendDigit("9");
                break;

            case R.id.k11:
                appendDigit("0");
                break;

            case R.id.k10:
                deleteLastDigit();
                break;
        }
    }

    public final void submitOtp() {
        try {
            // Joins the box texts in order, so boxes "1", "2", "3", "4" give "1234"; empty boxes
            // add nothing.
            String otp = new String();
            if (UpiUtils.isNetworkConnected(this)) {
                OtpBoxGroup grp = (OtpBoxGroup) boxGroups.get(0);
                for (int i = 0; i < grp.length; i++) {
                    TextView tv = (TextView) grp.layout.getChildAt(i);
                    String s = tv.getText().toString();
                    otp = otp + s;
                }
                // verifyOtp hashes this shared field, so it must be set before verifyOtp is
                // called.
                UpiUtils.mpinSalt = otp;
                verifyOtp();
            } else {
                showErrorSnackbar(getString(R.string.plscheck));
            }
        } catch (Exception e) {
            String msg;
            // When glBlException was set by startSmsRetrieval, the raw exception text is shown;
            // otherwise a generic message is shown. The flag is cleared either way.
            if (UpiUtils.glBlException) {
                msg = e.toString();
            } else {
                msg = getString(R.string.plslogin_20179);
            }
            UpiUtils.glBlException = false;
            showErrorSnackbar(msg);
        }
    }

    /**
     * Cancels the verification and returns to the caller.
     */
    public final void finishWithCancel() {
        // Closes any open dialog first so it is not left attached to a finishing activity.
        if (alertDialog != null) alertDialog.dismiss();

        UpiUtils.isAppRunning = true;
        if (smsReceiver != null) {
            // unregisterReceiver throws for a receiver that is not registered, so each teardown
            // path checks for null and then clears the field and the flag.
            unregisterReceiver(smsReceiver);
            smsReceiver = null;
            smsReceiverRegistered = false;
        }
        // Tells the caller the binding was abandoned; the cancel button, the change-number link,
        // the back arrow, declined consent and the dialog OK buttons all end here.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }


    public final void handleSmsMessage(String smsText) {
        String orginalMessage = "";
        // Messages without this phrase are ignored.
        if (smsText.contains("OTP for your UPI Services")) {
            orginalMessage = smsText;
            // Takes the four characters at index 15 through 18 as the code, stores them for
            // hashing, and feeds the same text to onNotify.
            UpiUtils.mpinSalt = orginalMessage.substring(15, 19);

            onNotify(orginalMessage.substring(15, 19));

            UpiUtils.isSmsReceived = true;
            if (AppConstants2.debugLogging) {
                Toast.makeText(getApplicationContext(), "DEVICE BINDING SMS RECEIVED", Toast.LENGTH_LONG).show();
                Toast.makeText(getApplicationContext(), "DEVICE BINDING SMS RECEIVED", Toast.LENGTH_LONG).show();
            }

        }
    }

    @Override
    public void onNotify(String s) {
        try {
            // Marks the code as auto-filled before the empty check, which changes how appendDigit
            // and the container tap behave even when no digits follow.
            UpiUtils.glBlOtpAutoFilled = true;
            if (s == null || s.isEmpty()) return;

            keyboardGrid.setVisibility(View.GONE);
            verifyButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);

            // Each character is sent through appendDigit, so the last one triggers submission when
            // it fills the final box.
            for (int i = 0; i < s.length(); i++) {
                String value = String.valueOf(s.charAt(i));
                appendDigit(value);
            }
        } catch (Exception ex) {
            ex.toString();
        }
    }

    @Override
    public void onPause() {
        // The SMS_RECEIVED receiver is dropped whenever the screen pauses.
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
            smsReceiver = null;
            smsReceiverRegistered = false;
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 55 && grantResults.length > 0) {
            int result = grantResults[0];
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        // Finishes on stop, so leaving the screen ends the verification instead of keeping it in
        // the back stack.
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
            smsReceiver = null;
            smsReceiverRegistered = false;
        }
        super.onStop();
        finish();
    }


    @Override
    public void onDestroy() {
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
            smsReceiver = null;
            smsReceiverRegistered = false;
        }
        // The consent receiver and the countdown are released only here, so their callbacks cannot
        // reach a destroyed activity.
        if (smsRetrieverReceiver != null) {
            unregisterReceiver(smsRetrieverReceiver);
            smsRetrieverReceiver = null;
        }
        if (resendCountDown != null) {
            resendCountDown.cancel();
        }
        super.onDestroy();
        finish();
    }


    public void showMessageDialog(String msg, String title) {
        int width = 0, height = 0, left = 0, top = 0;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.alertmpin, null);
        // The dialog cannot be dismissed with back or an outside tap; its only exit is the OK
        // button, which cancels the flow.
        builder.setCancelable(false);

        TextView tvTitle = (TextView) view.findViewById(R.id.textView);
        TextView tvMessage = (TextView) view.findViewById(R.id.alertmsg);
        tvTitle.setText(title);
        tvMessage.setText(msg);

        Button btnOk = (Button) view.findViewById(R.id.btnNo);
        btnOk.setText(getString(R.string.STR_MessageOK));
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    finishWithCancel();
                } catch (Exception ex) {
                    AppLog.logError(ex);
                }
            }
        });

        alertDialog = builder.create();
        // Sets the custom layout with zero spacing on every side.
        alertDialog.setView(view, left, top, width, height);
        alertDialog.show();
    }

    public final void registerSmsListener() {
        // Registers the SMS_RECEIVED receiver once per registration cycle; the flag stops a second
        // registration.
        if (!smsReceiverRegistered) {
            smsReceiver = new SmsReceiver2();
            registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
            smsReceiverRegistered = true;
        }
        // Any earlier consent receiver is removed before a new one is made, so only one listens at
        // a time.
        if (smsRetrieverReceiver != null) {
            unregisterReceiver(smsRetrieverReceiver);
        }
        smsRetrieverReceiver = new SmsRetrieverReceiver();
        smsRetrieverReceiver.setListener(new SmsRetrieverReceiver.SmsListener() {

            @Override
            public void onSmsReceived(Intent intent) {
                // Consent results are handled only when this screen was started for a result by an
                // activity in the package "com.braletec.plus.gui". getCallingActivity() is null
                // otherwise, and the broadcast is then ignored.
                if (getCallingActivity() != null
                        && getCallingActivity().getPackageName()
                        .equals("com.braletec.plus.gui")) {
                    ComponentName component = null;
                    Integer flags = null;
                    Intent consentIntent = null;

                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        consentIntent =
                                extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                    }

                    if (consentIntent != null) {
                        // Finds the activity the consent intent would open, so the check below can
                        // compare its package and class.
                        component = consentIntent.resolveActivity(getPackageManager());
                    }

                    if (consentIntent != null) {
                        flags = consentIntent.getFlags();
                    }

                    if (component == null
                            || !"com.google.android.gms".equals(component.getPackageName())
                            || !"com.google.android.gms.auth.api.phone.ui.UserConsentPromptActivity".equals(component.getClassName())) {
                        // Only the Play services consent screen is launched
                    } else if (flags != null && ((flags & 0x1) != 0 || (flags & 0x2) != 0)) {
                        // Refuse consent intents that grant URI permissions
                        String error = getString(R.string.somethingerr);
                        showErrorSnackbar(error);

                    } else {
                        // Starts the consent prompt; its outcome comes back through
                        // consentLauncher.
                        consentLauncher.launch(consentIntent);
                    }

                }
            }

            @Override
            public void onTimeout() {
            }
        });
        IntentFilter filter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        // Registered with SmsRetriever.SEND_PERMISSION, so only a sender holding that permission
        // can deliver the retrieved-SMS broadcast.
        registerReceiver(smsRetrieverReceiver,
                filter,
                SmsRetriever.SEND_PERMISSION,
                /* handler */ null,
                Context.RECEIVER_EXPORTED);
    }

    public final void startSmsRetrieval() throws Exception {
        try {
            startSmsConsent();
        } catch (Exception e) {
            // On the first failure the flag is set and a generic localized error replaces the
            // cause; if the flag is already set, the original exception is rethrown.
            if (!UpiUtils.glBlException) {
                UpiUtils.glBlException = true;
                throw new Exception(getString(R.string.unsending_20071));
            }
            throw e;
        }
    }

    public final void startSmsConsent() {
        registerSmsListener();
        SmsRetrieverClient client = SmsRetriever.getClient(this);
        try {
            // Splits the configured value on '|' and starts one consent request per entry;
            // startSmsUserConsent takes each entry as its sender filter.
            String[] keys = UpiUtils.splitByChar(UpiUtils.upiLiteKey, '|');
            for (String key : keys) {
                Task<Void> task = client.startSmsUserConsent(key);
                addConsentListeners(task, key);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    public final void addConsentListeners(Task<Void> task, String number){
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    public final void startResendTimer(long startTs) {
        // Counts down startTs seconds in one-second ticks; startTs 30 runs for 30000 ms.
        resendCountDown = new CountDownTimer(startTs * 1000, 1000) {
            public void onTick(long l) {
                // Shows the whole seconds left by integer division, so 29500 ms reads as 29 sec.
                detectingView.setText("Resend OTP in " + l / 1000L + " sec");
            }

            public void onFinish() {
                // The dialog appears only when the resend count has reached the limit exactly; in
                // every case the countdown text is then replaced by the resend link.
                if (UpiUtils.sequenceNo == resendLimit) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(OtpVerificationActivity.this);
                    View view = getLayoutInflater().inflate(R.layout.alertmpin, null);
                    builder.setCancelable(false);


                    TextView tvTitle = (TextView) view.findViewById(R.id.textView);
                    TextView tvMessage = (TextView) view.findViewById(R.id.alertmsg);
                    tvTitle.setText(getString(R.string.ResendExceed));
                    tvMessage.setText(getString(R.string.STR_TRYLATER));


                    Button btnOk = (Button) view.findViewById(R.id.btnNo);
                    btnOk.setText(getString(R.string.STR_MessageOK));
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Closes this dialog before cancelling, because finishWithCancel ends
                            // the activity.
                            alertDialog.cancel();
                            try {
                                finishWithCancel();
                            } catch (Exception ex) {
                                AppLog.logError(ex);
                            }
                        }
                    });

                    alertDialog = builder.create();
                    alertDialog.setView(view, 0, 0, 0, 0);
                    alertDialog.show();
                }

                detectingView.setVisibility(View.GONE);
                resendOtpView.setVisibility(View.VISIBLE);

            }
        }.start();
    }

    /**
     * Sends server request to verify OTP & execute.
     */
    public void verifyOtp() {
        try {
            // Stops a partial code from being sent: with otpLength 6 and cursor 4, only the
            // snackbar is shown.
            if (activeGroup.cursor < otpLength) {
                showErrorSnackbar("Please Enter the Full OTP");
            } else {
                UpiUtils.glBlTransActive = true;
                UpiUtils.isAppRunning = true;

                // Marks the request type so that onEvent takes the verification branch for this
                // reply.
                UpiUtils.bankId = "REGVAL_OTP";

                String leg5Data = UpiUtils.encryptRequest("ISO" + mobileNo, mobileNo, null, true);
                // Only the SHA-512 hex digest of the entered code goes into the request, never the
                // plain code.
                String auth = HashUtil.sha512Hex(UpiUtils.mpinSalt);
                UpiUtils.upiLiteAccount = UpiUtils.generateRandomTxnNumber();

                // The built request is kept in UpiUtils.payerName and also passed as the task's
                // argument; it runs on the thread pool executor and answers through onEvent.
                UpiUtils.payerName = ServerApi.buildVerifyRequest(UpiUtils.bankId, leg5Data, auth);

                (new RequestTask(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        new String[]{UpiUtils.payerName});


            }
        } catch (Exception e) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
            }
        }
    }

    @Override
    public void onEvent(String strResponse) {
        try {
            // Clears the running flag that verifyOtp and resendOtp set before sending.
            UpiUtils.isAppRunning = false;
            // Response fields are read from UpiUtils.payerMobile split on '|', not from
            // strResponse. The array needs at least seven fields, or indexing throws and the
            // exception is only logged.
            String[] strArrResponses1 = UpiUtils.splitByChar(UpiUtils.payerMobile, '|');

            // Any open dialog is closed before the reply is handled, so a new dialog does not
            // stack over it.
            if (alertDialog != null) alertDialog.cancel();
            // The resend branch runs only while glBlApplicationRunning is set by resendOtp and
            // field 6 reads REG_OTP. Field 0 holds the status, field 1 the error text and field 3
            // the new countdown in seconds.
            if (UpiUtils.glBlApplicationRunning && strArrResponses1[6].equalsIgnoreCase("REG_OTP")) {
                if (strArrResponses1[0].equals(getString(R.string.SUCCESS))) {
                    // Cleared right away so a later reply cannot restart the timer a second time.
                    UpiUtils.glBlApplicationRunning = false;
                    serverTimer = Long.parseLong(strArrResponses1[3]);
                    detectingView.setVisibility(View.VISIBLE);
                    resendOtpView.setVisibility(View.GONE);

                    startResendTimer(serverTimer);
                    // Restarts SMS consent so the resent code can be captured automatically.
                    startSmsRetrieval();

                } else if (strArrResponses1[0].equals(getString(R.string.ERROR))) {
                    showMessageDialog(strArrResponses1[1], getString(R.string.alert));
                } else {
                    // An unknown status shows the raw reply text.
                    showErrorSnackbar(UpiUtils.payerMobile);
                }
            }


            // Runs only after verifyOtp, since resendOtp sets bankId to REG_OTP instead.
            if (UpiUtils.bankId.equalsIgnoreCase("REGVAL_OTP")) {

                if (strArrResponses1[0].equals(getString(R.string.SUCCESS))) {
                    String bankVpa = strArrResponses1[1];
                    String serverTimerStr = strArrResponses1[2];
                    String setDEFAULTTIMEDIFF = strArrResponses1[3];
                    String userName = strArrResponses1[4];
                    String vaddr = strArrResponses1[5];

                    if (UpiUtils.IsEndPointSecurityEnabled.equalsIgnoreCase("Y")) {
                        // Reject the result when too much time has passed
                        String serverTime = UpiUtils.getCurrentTimeString();
                        long timeDiffSeconds = UpiUtils.getTimeDifferenceSeconds(serverTime, UpiUtils.glStrCurrentPin);
                        // With a threshold of 120 seconds, a difference of 130 shows the session
                        // error dialog, and a difference of 60 returns the result.
                        if (timeDiffSeconds >= Long.parseLong(UpiUtils.DEFAULT_TIME_DIFF)) {
                            showMessageDialog(getString(R.string.STR_TRYLATER), getString(R.string.SessionError));
                        } else
                            returnResult(bankVpa, serverTimerStr, setDEFAULTTIMEDIFF, userName, vaddr);
                    } else {
                        returnResult(bankVpa, serverTimerStr, setDEFAULTTIMEDIFF, userName, vaddr);
                    }
                } else {
                    // Any status other than success is shown as an invalid-code dialog, whose OK
                    // button cancels the flow.
                    showMessageDialog(getString(R.string.STR_TRYLATER), getString(R.string.InvalidOTP));
                }
            }
        } catch (Exception ignored) {
            AppLog.logError(ignored);
        }
    }

    public final void returnResult(String bankVpa, String serverTimerStr, String setDEFAULTTIMEDIFF, String userName, String vaddr) {
        Intent intent = new Intent();
        // Reply fields 1 through 5 go in order into the extras mobile, isRegistered, bank_vpa,
        // user_name and vaddr.
        intent.putExtra("mobile", bankVpa);
        intent.putExtra("isRegistered", serverTimerStr);
        intent.putExtra("bank_vpa", setDEFAULTTIMEDIFF);
        intent.putExtra("user_name", userName);
        intent.putExtra("vaddr", vaddr);

        // Finishing with RESULT_OK is the only success exit of this screen.
        setResult(RESULT_OK, intent);
        finish();
    }

    public final void resendOtp() {
        try {
            // Drops the SMS receiver so the resent code is captured by the consent flow, which
            // onEvent restarts on success.
            if (smsReceiver != null) {
                unregisterReceiver(smsReceiver);
                smsReceiver = null;
                smsReceiverRegistered = false;
            }
            // Opens the gate that onEvent checks before it handles the resend reply.
            UpiUtils.glBlApplicationRunning = true;
            // Counts this resend toward resendLimit; the click handler checks the count before
            // calling this method.
            UpiUtils.sequenceNo++;
            // Clears any digits already typed so the new code starts in the first box.
            deleteSelectedBoxes();
            UpiUtils.glBlTransActive = true;
            UpiUtils.isAppRunning = true;
            // Sets the request type onEvent matches against field 6 of the reply.
            UpiUtils.bankId = "REG_OTP";
            UpiUtils.payeeAccount = mobileNo;

            String legData = UpiUtils.encryptRequest("ISO" + UpiUtils.payeeAccount,
                    UpiUtils.payeeAccount, null, true);

            UpiUtils.payerName = ServerApi.buildRegOtpRequest(UpiUtils.bankId, legData);

            // Kept in the requestTask field and run with the default AsyncTask executor, unlike
            // the verify request.
            requestTask = new RequestTask(this);
            requestTask.execute(UpiUtils.payerName);
        } catch (Exception e) {
            AppLog.logError(e);
        }
    }

    /**
     * Links the box container with the number of digits entered so far and the box count; cursor
     * runs from 0 up to length, and length means full.
     */
    public class OtpBoxGroup {
        public LinearLayout layout;
        public int cursor;
        public int length;

        public OtpBoxGroup(LinearLayout layout, int cursor, int length) {
            this.layout = layout;
            this.cursor = cursor;
            this.length = length;
        }
    }

    public final void showErrorSnackbar(String message) {
        // Errors are shown as a long snackbar on the screen's root view.
        Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).show();
    }


}
