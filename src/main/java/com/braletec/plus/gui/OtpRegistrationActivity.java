/*
 * Runs the mobile-number step of registration. A number comes either from the Google phone-number
 * hint picker or from the text field. It is saved under "mMobNo" in the "mRegMobNo" preferences,
 * then checked against airplane mode, Wi-Fi and SIM state before a registration-OTP request is
 * sent through a RequestTask. The reply is read in onEvent from the pipe-separated string in
 * UpiUtils.payerMobile, and a success opens OtpVerificationActivity for a result. That result
 * either finishes this screen with RESULT_OK, or clears the field and reopens the hint picker.
 * State is shared through the static mobileNumber and through static UpiUtils fields.
 */
package com.braletec.plus.gui;

import app.core.AppConstants2;
import app.core.ServerApi;
import app.core.AppLog;
import app.core.UpiUtils;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsApi;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.material.snackbar.Snackbar;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

public class OtpRegistrationActivity extends BaseActivity implements Listener {

    /**
     * Static, so the most recent request task outlives this activity instance.
     */
    public static RequestTask otpRequestTask;
    public EditText phoneInput;
    public SharedPreferences regPrefs;
    public ImageView backButton;
    public Button noButton;
    public TextView verifyTextView, optionTwoTextView, optionThreeTextView, termsTextView, headerTextView, textView3;
    public View rootLayout;
    /**
     * Request code for OtpVerificationActivity, matched in onActivityResult. The hint picker uses
     * the separate code 1.
     */
    public int resultRequestCode = 3;
    /**
     * Static and shared by the verify click, the hint result and sendOtpRequest. It always holds
     * the number most recently typed or picked.
     */
    public static String mobileNumber;

    public static void hideKeyboard(Activity activity) {
        final InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        // a fresh view supplies a window token when nothing has focus
        if (currentFocus == null) {
            currentFocus = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }

    // true when the deep-link flag is set or Wi-Fi is not connected
    public final boolean isMobileDataOff() {
        try {
            if (UpiUtils.deepLink.equals("Y")) {
                return true;
            }
            final ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo activeNetwork = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // getNetworkInfo may return null when the device has no Wi-Fi network type. The
            // resulting exception falls into the catch below and the method returns false.
            return !activeNetwork.isConnectedOrConnecting();

        } catch (Exception e) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
            }
        }
        return false;
    }

    /**
     * The OTP request goes ahead only when airplane mode is off and isMobileDataOff returns true.
     * If Wi-Fi is connected and no deep link is flagged, the user sees the mobile_data message
     * instead. Exceptions are logged only when debug logging is enabled.
     */
    public final void checkConnectivity() {
        try {
            if (!isAirplaneModeOn(this)) {
                if (isMobileDataOff()) {
                    checkSimState();
                } else {
                    showSnackbar(getString(R.string.mobile_data));
                }
            } else {
                showSnackbar(getString(R.string.airplane));
            }
        } catch (Exception e) {
            if (AppConstants2.debugLogging) {
                final StringWriter stringWriter = new StringWriter();
                final PrintWriter printWriter = new PrintWriter(stringWriter);
                AppLog.logError(e);
                AppLog.log(stringWriter.toString());
            }
        }
    }

    public final boolean isAirplaneModeOn(final Context context) {

        // Reads the global airplane-mode setting, treating a missing value as 0, which means off.
        return Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * Opens the picker with request code 1. Its result is handled in onActivityResult, which fills
     * the field and starts the connectivity check.
     */
    public void requestPhoneHint() {
        final HintRequest hintRequest = new HintRequest.Builder().setPhoneNumberIdentifierSupported(true).build();
        final PendingIntent intent = Credentials.getClient(getApplicationContext()).getHintPickerIntent(hintRequest);
        try {
            startIntentSenderForResult(intent.getIntentSender(), 1, null, 0, 0, 0, new Bundle());
        } catch (IntentSender.SendIntentException e) {
            AppLog.logError(e);
        }
    }

    /**
     * Fills the shared UpiUtils fields before building the request: bankId "REG_OTP", the device
     * ANDROID_ID and the number as payeeAccount. The number is encrypted with an "ISO" prefix. The
     * request built by ServerApi is stored in UpiUtils.payerName and executed on a new
     * RequestTask. The task receives this activity, which implements Listener and therefore
     * onEvent.
     */
    public void sendOtpRequest() {
        try {
            // An empty number shows a prompt and no request is sent.
            if (!mobileNumber.equals("") && mobileNumber != null) {

                UpiUtils.isRestartNeeded = true;
                UpiUtils.bankId = "REG_OTP";
                UpiUtils.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                UpiUtils.payeeAccount = mobileNumber;
                UpiUtils.isPermissionGranted = true;
                final String ReqhmacId = UpiUtils.encryptRequest("ISO" + UpiUtils.payeeAccount, UpiUtils.payeeAccount, null, true);

                UpiUtils.payerName = ServerApi.buildRegOtpRequest(UpiUtils.bankId, ReqhmacId);
                otpRequestTask = new RequestTask(OtpRegistrationActivity.this);
                otpRequestTask.execute(UpiUtils.payerName);

            } else {
                    showSnackbar("Kindly enter the mobile number");

            }


        }   catch (Exception e) {
            AppLog.logError(e);
        }
    }

    public final void showSnackbar(String s) {
        final Snackbar snackbar = Snackbar.make(rootLayout, s, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    /**
     * Static accessors used by the anonymous click listener in onCreate to reach preferences, the
     * connectivity check and snackbars.
     */
    public static SharedPreferences getPrefs(OtpRegistrationActivity registrationActivity) {
        return registrationActivity.regPrefs;
    }

    public static void runConnectivityCheck(OtpRegistrationActivity registrationActivity) {
        registrationActivity.checkConnectivity();
    }

    public static void showMessage(OtpRegistrationActivity otpRegistrationActivity, String s) {
        otpRegistrationActivity.showSnackbar(s);
    }

    /**
     * Only SIM_STATE_READY leads to sendOtpRequest. Each listed failure state shows its own
     * message. States not listed, such as SIM_STATE_NOT_READY, match no case, so nothing is shown.
     * Without a network the check ends with STR_NOINTERNET, and any exception shows the generic
     * e80002 message.
     */
    public final void checkSimState() {
        try {
            if (UpiUtils.isNetworkConnected(this)) {
                final TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

                switch (telephonyManager.getSimState()) {
                    case TelephonyManager.SIM_STATE_ABSENT:
                        showSnackbar(getString(R.string.SIM_STATE_ABSENT));
                        break;
                    case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                        showSnackbar(getString(R.string.SIM_STATE_NETWORK_LOCKED));
                        break;
                    case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                        showSnackbar(getString(R.string.SIM_STATE_PIN_REQUIRED));
                        break;
                    case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                        showSnackbar(getString(R.string.SIM_STATE_PUK_REQUIRED));
                        break;
                    case TelephonyManager.SIM_STATE_READY:
                        sendOtpRequest();
                        break;
                    case TelephonyManager.SIM_STATE_UNKNOWN:
                        showSnackbar(getString(R.string.SIM_STATE_UNKNOWN));
                        break;
                }
            } else {
                showSnackbar(getString(R.string.STR_NOINTERNET));
            }
        } catch (Exception e) {
            showSnackbar(getString(R.string.e80002));
            if (AppConstants2.debugLogging) {
                final StringWriter stringWriter = new StringWriter();
                final PrintWriter printWriter = new PrintWriter(stringWriter);
                AppLog.logError(e);
                AppLog.log(stringWriter.toString());
            }
        }
    }


    @Override
    public void onEvent(String value) {
        try {
            String[] strArrResponses1 = UpiUtils.splitByChar(UpiUtils.payerMobile, '|');

            if (strArrResponses1[0].equals(getString(R.string.SUCCESS))) {
                final byte[] decoded = Base64.decode(strArrResponses1[1], Base64.NO_WRAP);
                final String mobileNo = new String(decoded, StandardCharsets.UTF_8);

                final long resendTimer = Long.parseLong(strArrResponses1[3]);
                final int resendLimit = Integer.parseInt(strArrResponses1[4]);
                final int otpLength = Integer.parseInt(strArrResponses1[5]);

                final Intent intent = new Intent(OtpRegistrationActivity.this,
                        OtpVerificationActivity.class);
                intent.putExtra("mobileNo", mobileNo);
                intent.putExtra("resendLimit", resendLimit);
                intent.putExtra("resendTimer", resendTimer);
                intent.putExtra("otpLength", otpLength);
                startActivityForResult(intent, resultRequestCode);
            } else if (strArrResponses1[0].equals(getString(R.string.ERROR))) {
                showSnackbar(strArrResponses1[1]);

            } else {
                showSnackbar(UpiUtils.payerMobile);
            }


        } catch (Exception e) {
            AppLog.logError(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result from OtpVerificationActivity: RESULT_OK passes success up to this screen's
        // caller and closes it. RESULT_CANCELED clears the field and offers the hint picker again.
        if (requestCode == resultRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                phoneInput.setText("");
                requestPhoneHint();
            }
        }

        // A picked number goes straight to preferences and the connectivity check. It skips the
        // leading-digit and length checks that the verify button applies.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            final Credential credential = data.getParcelableExtra(com.google.android.gms.auth.api.credentials.Credential.EXTRA_KEY);
            // the picked number carries a three-character country prefix
            phoneInput.setText(credential.getId().substring(3));
            mobileNumber = phoneInput.getText().toString();
            final SharedPreferences.Editor stPrefEditor = regPrefs.edit();
            stPrefEditor.putString("mMobNo", mobileNumber);
            stPrefEditor.commit();
            checkConnectivity();
        } else if (requestCode == 1 && resultCode == CredentialsApi.ACTIVITY_RESULT_NO_HINTS_AVAILABLE) {
            Toast.makeText(getApplicationContext(), "No phone numbers found, Kindly Enter the number", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onBackPressed() {
        // Sets RESULT_CANCELED and finishes, so the caller sees a cancel both for the system back
        // key and for the two buttons that call this method.
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window out of screenshots and recent-app previews while appEnabled
        // is set.
        if (AppConstants2.appEnabled) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_otp_reg);
        rootLayout = findViewById(R.id.regotplayout);

        if (getIntent().getStringExtra(getString(R.string.error)) != null) {
            showSnackbar(getIntent().getStringExtra(getString(R.string.error)));
        }

        // The hint picker is opened before regPrefs is assigned. Its result arrives only after
        // onCreate has returned, so regPrefs is set by the time onActivityResult writes to it.
        requestPhoneHint();
        headerTextView = (TextView) findViewById(R.id.headertextview);
        optionTwoTextView = (TextView) findViewById(R.id.list2);
        optionThreeTextView = (TextView) findViewById(R.id.list3);
        textView3 = (TextView) findViewById(R.id.textView3);
        headerTextView.setText(getString(R.string.RegistrationHeader));
        phoneInput = (EditText) findViewById(R.id.editTextPhone);
        backButton = (ImageView) findViewById(R.id.back);

        // Uses the same view id as textView3, so both fields refer to one TextView.
        termsTextView = (TextView) findViewById(R.id.textView3);
        regPrefs = getSharedPreferences("mRegMobNo", 0);

        // The clickable range set below uses fixed character offsets. Changing the AgreeTnC text
        // or its translations changes which words are clickable, and a text shorter than 57
        // characters makes setSpan throw.
        final SpannableString spannableString = new SpannableString(getString(R.string.AgreeTnC));
        final ClickableSpan termsAndConditionsClickableSpan = new ClickableSpan() {
            // Opens the DevBindTnC address in a Custom Tab using the primary colour. A missing
            // handler activity is logged rather than crashing.
            public void onClick(View widget) {
                try {
                    final CustomTabsIntent.Builder customTabsIntentBuilder = new CustomTabsIntent.Builder();
                    customTabsIntentBuilder.setToolbarColor(androidx.core.content.ContextCompat.getColor(OtpRegistrationActivity.this, R.color.colorPrimary));
                    customTabsIntentBuilder.addDefaultShareMenuItem();
                    customTabsIntentBuilder.setShowTitle(true);
                    final CustomTabsIntent customTabsIntent = customTabsIntentBuilder.build();
                    customTabsIntent.launchUrl(OtpRegistrationActivity.this, Uri.parse(getString(R.string.DevBindTnC)));
                } catch (ActivityNotFoundException anf) {
                    AppLog.logError(anf);
                }
            }

            // Draws the clickable range blue and underlined.
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(true);
            }
        };
        // characters 39 to 57 of the agreement text open the terms
        spannableString.setSpan(termsAndConditionsClickableSpan, 39, 57, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        final SpannableString spannableString1 = spannableString;
        termsTextView.setText(spannableString1);
        termsTextView.setMovementMethod(LinkMovementMethod.getInstance());

        verifyTextView = (TextView) findViewById(R.id.verifybtn);

        verifyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyboard(OtpRegistrationActivity.this);

                mobileNumber = phoneInput.getText().toString();
                if (mobileNumber.equals("")) {
                    showMessage(OtpRegistrationActivity.this, "Mobile number field should not be empty");
                } else if (mobileNumber.startsWith("6") || mobileNumber.startsWith("7") || mobileNumber.startsWith("8") || mobileNumber.startsWith("9")) {
                    if (mobileNumber.length() == 10) {
                        final SharedPreferences.Editor stPrefEditor = getPrefs(OtpRegistrationActivity.this).edit();
                        stPrefEditor.putString("mMobNo", mobileNumber);
                        stPrefEditor.commit();
                        runConnectivityCheck(OtpRegistrationActivity.this);
                    } else {
                        showMessage(OtpRegistrationActivity.this, "Invalid Mobile Number");
                    }
                } else {
                    showMessage(OtpRegistrationActivity.this, "Invalid Mobile Number");
                }

            }
        });
        noButton = (Button) findViewById(R.id.btnNo);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }
}
