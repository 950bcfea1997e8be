/*
 * Runs SMS-based registration: it checks permissions, airplane mode, SIMs and connectivity, picks
 * a subscription, sends an encrypted random reference from that SIM, and confirms the text is in
 * the sent box. It then submits a verification request through RequestTask, and the reply comes
 * back in onEvent. The boolean intent extra "mBank" picks one of two flows. In mBank mode the
 * number and prefix come from UpiUtils.intentExtra, and the screen ends by writing preferences and
 * returning result 10, 11 or RESULT_OK. In the other mode the destination comes from
 * UpiUtils.selectedPackage, and success leads to OtpVerificationActivity under request code 3.
 * Much of the state is shared through static UpiUtils fields (bankId, payerName, payerMobile,
 * sequenceNo, upiLiteAccount), which onEvent reads to tell which request a reply belongs to.
 */
package com.braletec.plus.gui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.AesHelper;
import app.core.AppConstants2;
import app.core.AppLog;
import app.core.HashUtil;
import app.core.MessageStore;
import app.core.ServerApi;
import app.core.UpiUtils;

/**
 * onEvent overrides the Listener callback; every RequestTask here is built with this activity, so
 * all server replies arrive there on the task's completion.
 */
public class SmsRegistrationActivity extends BaseActivity implements Listener {

    /** The SMS binding screen while it is open; ChangeMpinActivity closes it. */
    public static Activity currentActivity;

    /**
     * True from the moment a verification request is started until onEvent runs; the onStop timer
     * cancels smsTask only while this is set.
     */
    public boolean sending = false;
    /**
     * Tracks whether sentReceiver is currently registered; every unregister is guarded by it,
     * because Android throws IllegalArgumentException when unregistering a receiver that is not
     * registered.
     */
    public boolean sentRegistered = false;
    /**
     * Set only when delivery reports are enabled (UpiUtils.shareText for mBank,
     * UpiUtils.shareTitle otherwise, equal to "Y" ignoring case).
     */
    public boolean deliveredRegistered = false;
    public BroadcastReceiver sentReceiver, deliveredReceiver;
    /**
     * Subscription id of the SIM chosen in selectSimAndSend; it is sent in the verification
     * requests and copied to UpiUtils.registeredSubId by returnResult.
     */
    public int subId;
    /**
     * Hex ciphertext of UpiUtils.mpinSalt produced by sendSms; in mBank mode it also carries
     * msgCode in front.
     */
    public String encMessage = "";
    public Dialog progressDialog;
    public TextView sendButton;
    /**
     * Destination address of the SMS: the "MOB" value in mBank mode, otherwise
     * UpiUtils.selectedPackage; isSmsAlreadySent compares sent-box addresses against it.
     */
    public String mobileNumber = "";
    public boolean mBank;
    public TextView errorView;
    public AlertDialog alertDialog;
    public RequestTask smsTask;
    public CountDownTimer countDownTimer;
    /**
     * Prefix placed before the ciphertext in the mBank SMS body; it stays empty if intentExtra
     * cannot be parsed.
     */
    public String msgCode = "";
    /**
     * Counts consecutive failed attempts in this flow; non-mBank paths resend while it is below
     * UpiUtils.dialogTimeout, and each give-up path resets it to 0.
     */
    public int retryCount = 0;
    /**
     * Kept after the SIM is chosen so resendSms sends again from the same subscription without
     * asking the user.
     */
    public SmsManager smsManager;
    /**
     * Exact text last passed to sendTextMessage; the sent-box check matches on it ignoring case.
     */
    public String smsBody = "";
    public boolean smsFound = false;

    @Override
    @SuppressLint({"ShowToast", "UnspecifiedRegisterReceiverFlag"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published before anything else so another screen can close this one while it is open.
        currentActivity = this;
        resetFontScale(getResources().getConfiguration());

        // FLAG_SECURE keeps the window out of screenshots, screen recordings and the recents
        // thumbnail.
        if (AppConstants2.appEnabled) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_sms);
        sendButton = findViewById(R.id.sendsms);
        errorView = findViewById(R.id.errorView);
        createProgressDialog();
        // Defaults to false, so a caller that passes no extra gets the UPI flow.
        mBank = getIntent().getBooleanExtra("mBank", false);

        Typeface font = Typeface.createFromAsset(getAssets(), getString(R.string.light));
        TextView textView = findViewById(R.id.headertextview);

        if (mBank) {
            textView.setText(getString(R.string.mBank_Regist));
            // In mBank mode the package name serves as UpiUtils.terminalId.
            UpiUtils.terminalId = getPackageName();
            try {
                // intentExtra must be a JSON object with "MOB" and "MSGCODE"; if parsing fails the
                // error is logged and both fields stay "".
                JSONObject objJSONObject = new JSONObject(UpiUtils.intentExtra);
                mobileNumber = objJSONObject.getString("MOB");
                msgCode = objJSONObject.getString("MSGCODE");
            } catch (JSONException ex) {
                AppLog.logError(ex);
            }
        } else textView.setText(getString(R.string.UPI_Regist));

        textView.setTypeface(font, Typeface.NORMAL);

        ImageView back = findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                // Both branches do the same thing; onBackPressed also returns RESULT_CANCELED.
                if (!mBank) onBackPressed();
                else onBackPressed();

            }
        });

        sendButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                try {
                    if (!mBank) {

                        // A destination is picked again once when the first pick is null or empty;
                        // the picked value becomes the SMS address.
                        UpiUtils.pickRandomPackage();
                        if (UpiUtils.selectedPackage == null || UpiUtils.selectedPackage.equalsIgnoreCase(""))
                            UpiUtils.pickRandomPackage();

                        mobileNumber = UpiUtils.selectedPackage;
                        // Starts the send chain: checkPermissions, checkNetworkAndSim,
                        // checkSimStateAndSend, selectSimAndSend, sendSms; each step ends with
                        // showError instead of proceeding when its check fails.
                        checkPermissions();
                    } else {
                        checkPermissions();
                    }
                } catch (Exception e) {
                    AppLog.logError(e);
                }
            }
        });


    }

    @TargetApi(Build.VERSION_CODES.S)
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    public final void registerSmsReceivers() {
        try {
            // Marked before registration so that sendSms, which registers only while this is
            // false, does not add a second receiver for the same action.
            sentRegistered = true;
            // && binds tighter than ||, so this reads (mBank and shareText is "Y") or (not mBank
            // and shareTitle is "Y").
            if (mBank && UpiUtils.shareText.equalsIgnoreCase("Y")
                    || (!mBank && UpiUtils.shareTitle.equalsIgnoreCase("Y"))) {
                deliveredRegistered = true;
            }

            // SMS sent receiver handler
            sentReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    // Without delivery reports, this sent callback is the last one, so the
                    // progress dialog closes here; with reports enabled it stays up until
                    // deliveredReceiver runs.
                    if ((mBank && !UpiUtils.shareText.equalsIgnoreCase("Y")) || (!mBank && !UpiUtils.shareTitle.equalsIgnoreCase("Y")))
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.cancel();
                    sendButton.setVisibility(View.VISIBLE);
                    sendButton.setText(getString(R.string.Verifying));
                    sendButton.setEnabled(true);
                    // The result code is what SmsManager set on the sent PendingIntent for this
                    // message.
                    switch (getResultCode()) {
                        case Activity.RESULT_OK:
                            // On success the receiver unregisters itself. Without delivery reports
                            // it goes on to verification here; with reports enabled,
                            // deliveredReceiver does that step.
                            UpiUtils.isAppForeground = false;
                            if (sentRegistered) {
                                SmsRegistrationActivity.this.unregisterReceiver(this);
                                sentRegistered = false;
                            }
                            if (AppConstants2.debugLogging) AppLog.log("SMS Sent");

                            if(mBank) {
                                if(!UpiUtils.shareText.equalsIgnoreCase("Y"))sendMbankRegistrationRequest();
                            }else {
                                if(!UpiUtils.shareTitle.equalsIgnoreCase("Y")) verifySms();
                            }

                            break;
                        // Each failure branch works the same way and differs only in the error
                        // string. With dialogTimeout 3 in UPI mode, failures one and two call
                        // resendSms and the third stops and shows the error. In mBank mode the
                        // first failure stops.
                        case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                            retryCount++;
                            // Stopping here closes the dialog, resets the button and unregisters
                            // this receiver, so a later tap on the button registers fresh
                            // receivers.
                            if(mBank || retryCount >= UpiUtils.dialogTimeout) {
                                retryCount = 0;
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.cancel();
                                sendButton.setText(getString(R.string.register));
                                UpiUtils.isAppForeground = false;
                                if (sentRegistered) {
                                    SmsRegistrationActivity.this.unregisterReceiver(this);
                                    sentRegistered = false;
                                }
                                showError(getString(R.string.e20070));
                            }else resendSms();
                            break;
                        case SmsManager.RESULT_ERROR_NO_SERVICE:
                            retryCount++;
                            if(mBank || retryCount >= UpiUtils.dialogTimeout) {
                                retryCount = 0;
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.cancel();
                                sendButton.setText(getString(R.string.register));
                                UpiUtils.isAppForeground = false;
                                if (sentRegistered) {
                                    SmsRegistrationActivity.this.unregisterReceiver(this);
                                    sentRegistered = false;
                                }
                                showError(getString(R.string.e20072));
                            }else resendSms();
                            break;
                        case SmsManager.RESULT_ERROR_NULL_PDU:
                            retryCount++;
                            if(mBank || retryCount >= UpiUtils.dialogTimeout) {
                                retryCount = 0;
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.cancel();
                                sendButton.setText(getString(R.string.register));
                                UpiUtils.isAppForeground = false;
                                if (sentRegistered) {
                                    SmsRegistrationActivity.this.unregisterReceiver(this);
                                    sentRegistered = false;
                                }
                                showError(getString(R.string.e20073));
                            }else resendSms();
                            break;
                        case SmsManager.RESULT_ERROR_RADIO_OFF:
                            retryCount++;
                            if(mBank || retryCount >= UpiUtils.dialogTimeout) {
                                retryCount = 0;
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.cancel();
                                sendButton.setText(getString(R.string.register));
                                UpiUtils.isAppForeground = false;
                                if (sentRegistered) {
                                    SmsRegistrationActivity.this.unregisterReceiver(this);
                                    sentRegistered = false;
                                }
                                showError(getString(R.string.e20074));
                            }else resendSms();
                            break;
                        default:
                            retryCount++;
                            if(mBank || retryCount >= UpiUtils.dialogTimeout) {
                                retryCount = 0;
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.cancel();
                                sendButton.setText(getString(R.string.register));
                                UpiUtils.isAppForeground = false;
                                if (sentRegistered) {
                                    SmsRegistrationActivity.this.unregisterReceiver(this);
                                    sentRegistered = false;
                                }
                                showError(getString(R.string.e20075));
                            }else resendSms();
                            break;
                    }
                }
            };
            // SMS delivered receiver handler
            deliveredReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent arg1) {

                    // Unregisters on the first report, whatever its result, so one registration
                    // serves one message.
                    if(deliveredRegistered) {
                        unregisterReceiver(this);
                        deliveredRegistered = false;
                    }

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();

                    }

                    // Only RESULT_OK and RESULT_CANCELED are handled; any other delivery code
                    // leaves the dialog closed with no further step.
                    switch (getResultCode()) {

                        case Activity.RESULT_OK:
                            UpiUtils.isAppForeground = true;
                            if (mBank) {
                                Toast.makeText(getBaseContext(), getString(R.string.Delivered),
                                        Toast.LENGTH_SHORT).show();
                                // The mBank request is started only after the delivery report,
                                // because this flow skipped it in the sent callback.
                                sendMbankRegistrationRequest();
                            } else {
                                if (AppConstants2.debugLogging) AppLog.log("SMS Delivered");
                                verifySms();
                            }
                            break;
                        case Activity.RESULT_CANCELED:
                            // A failed delivery follows the same retry rule as the send failures,
                            // but the receivers are left as they are.
                            retryCount++;
                            if(mBank || retryCount >= UpiUtils.dialogTimeout) {
                                retryCount = 0;
                                sendButton.setText(getString(R.string.register));
                                UpiUtils.isAppForeground = false;
                                showError(getString(R.string.not_delivered));
                            }else resendSms();
                            break;

                    }


                }
            };



            // On Android 13 and later, RECEIVER_NOT_EXPORTED limits the receiver to broadcasts
            // from this app, which matches the package-bound intents built in sendSms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(sentReceiver, new IntentFilter("SMS_SENT"),  Context.RECEIVER_NOT_EXPORTED);
            }else{
                registerReceiver(sentReceiver, new IntentFilter("SMS_SENT"));
            }
			// The delivery receiver is registered only when delivery reports are requested,
			// matching how deliveredRegistered was set above.
			if ((mBank && UpiUtils.shareText.equalsIgnoreCase("Y")) || (!mBank && UpiUtils.shareTitle.equalsIgnoreCase("Y"))) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    registerReceiver(deliveredReceiver, new IntentFilter("SMS_DELIVERED"),  Context.RECEIVER_NOT_EXPORTED);
                }else{
					registerReceiver(deliveredReceiver, new IntentFilter("SMS_DELIVERED"));
                }
            }

        } catch (Exception e) {
            // Any failure during setup is only logged, and only when debug logging is on.
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
            }
        }

    }


    @SuppressLint("ClickableViewAccessibility")
    public final void returnResult(String mobNumkl, String isRegister, String bankName, String userName, String vaddr) {
        // Stores the chosen subscription in shared static state so later screens can use it.
        UpiUtils.registeredSubId = subId;
        final Intent intent = new Intent();
        // The action1 extra is echoed back, with the wlist value, only when the caller supplied
        // it.
        if (getIntent().hasExtra(getString(R.string.action1))) {
            intent.putExtra(getString(R.string.action1), getString(R.string.wlist));

        }
        intent.putExtra("user_name", userName);
        intent.putExtra("vaddr", vaddr);
        intent.putExtra("mobile_number", mobNumkl);
        // isRegistered and the other strings are passed through unchanged from
        // OtpVerificationActivity's result.
        intent.putExtra("isRegistered", isRegister);
        intent.putExtra("bank_vpa", bankName);
        intent.putExtra("url", getString(R.string.upi_wap));
        setResult(RESULT_OK, intent);
        finish();

    }


    /**
     * Non-cancelable, so the only way out is the OK button, which ends the screen with
     * RESULT_CANCELED; the onStop timer shows it.
     */
    public final void showNotRegisteredDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        @SuppressLint("InflateParams") View layout = getLayoutInflater().inflate(R.layout.alertmpin, null);
        builder.setCancelable(false);

        TextView alertTitle = layout.findViewById(R.id.textView);
        TextView message = layout.findViewById(R.id.alertmsg);
        alertTitle.setText(getString(R.string.not_reg));
        message.setText(getString(R.string.STR_SMS_TOGGLE_ERR));

        Button btnNo = layout.findViewById(R.id.btnNo);
        btnNo.setText(getString(R.string.STR_MessageOK));

        btnNo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                alertDialog.cancel();
                try {
                    setResult(RESULT_CANCELED);
                    finish();

                } catch (Exception ex) {
                    AppLog.logError(ex);
                }

            }
        });
        alertDialog = builder.create();
        alertDialog.setView(layout, 0, 0, 0, 0);
        alertDialog.show();

    }

    public final void verifySms() {

        try {
            // The permission prompt is asynchronous. Its answer, handled under request code 11,
            // only refreshes smsFound, so this call goes on with the value smsFound holds now.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_SMS}, 11);
            } else smsFound = isSmsAlreadySent(mobileNumber, smsBody);

            if (smsFound) {
                // The send time is formatted day-abbreviated month-year with a 24-hour clock and
                // included in the verify request.
                Timestamp timestamp = new Timestamp(System.currentTimeMillis());
                final DateFormat dateFormatter = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
                final String strDate = dateFormatter.format(timestamp);
                Toast.makeText(getBaseContext(), getString(R.string.Delivered), Toast.LENGTH_SHORT).show();
                UpiUtils.isSmsReceiverOn = true;
                UpiUtils.bankId = getString(R.string.STR_SMS_VERIFY);
                // The mobile number is AES-GCM encrypted with key_18/iv_18 into upper-case hex for
                // the request.
                final String encMobileNo = AesHelper.encryptGcmToUpperHex(getString(R.string.key_18), getString(R.string.iv_18), mobileNumber);
                // A fresh random number is kept in upiLiteAccount because onEvent hashes it into
                // the expected check value, so it must stay unchanged until the reply arrives.
                UpiUtils.upiLiteAccount = UpiUtils.generateRandomTxnNumber();
                // The built request string is kept in UpiUtils.payerName, which is the payload
                // RequestTask sends.
                UpiUtils.payerName = ServerApi.buildSmsVerifyRequest(UpiUtils.bankId, encMessage,
                        subId, encMobileNo, strDate);
                sending = true;
                // Resets the transport retry counter that onEvent raises on SEND_EXCEPTION
                // replies.
                UpiUtils.sequenceNo = 0;
                UpiUtils.isRestartNeeded = true;
                smsTask = new RequestTask(this);
                smsTask.execute(UpiUtils.payerName);
            } else {
                // The sent message was not found; UPI mode resends while retries remain, otherwise
                // both receivers are released and e80004 is shown.
                retryCount++;
                if(!mBank && retryCount < UpiUtils.dialogTimeout)resendSms();
                else {
                    retryCount = 0;
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.cancel();
                    sendButton.setText(getString(R.string.register));
                    UpiUtils.isAppForeground = false;
                    if (sentRegistered) {
                        unregisterReceiver(sentReceiver);
                        sentRegistered = false;
                    }
                    if(deliveredRegistered) {
						unregisterReceiver(deliveredReceiver);
						deliveredRegistered = false;
                    }
                    showError(getString(R.string.e80004));
                }
            }
        } catch (Exception e) {
            showError(getString(R.string.e80004));
            AppLog.logError(e);
        }
    }

    @Override
    public void onEvent(String responseJson) {
        try {
            // Cleared first so the onStop timer no longer treats a request as pending.
            sending = false;
            UpiUtils.isSmsReceiverOn = false;

            // The reply is '|'-separated and its first field must equal the SUCCESS string; the
            // detail fields are read from UpiUtils.payerMobile, which is split the same way.
            String[] strArrResponses = UpiUtils.splitByChar(responseJson, '|');

            if (strArrResponses[0].equals(getString(R.string.SUCCESS))) {

                final String[] strArrResponses1 = UpiUtils.splitByChar(UpiUtils.payerMobile, '|');
                if (strArrResponses1[0].equals(getString(R.string.SUCCESS))) {
                    // bankId records which request produced this reply: SMS verify or REG_OTP for
                    // UPI, and the MBANK or DEVICE verify strings for mBank.
                    if (UpiUtils.bankId.equals(getString(R.string.STR_SMS_VERIFY)) || UpiUtils.bankId.equals("REG_OTP")) {

                        // Detail fields: [1] Base64 mobile, [2] auth type, [3]-[5] resend timer,
                        // resend limit and OTP length, [7] check hash. For DEVICE the three OTP
                        // values are fixed at 60, 3 and 4.
                        final String decMobileNo = new String(Base64.decode(strArrResponses1[1], Base64.NO_WRAP), StandardCharsets.UTF_8);
                        String authType = strArrResponses1[2];
                        long resendTimer;
                        int resendLimit, otpLength;
                        if (!authType.equals("DEVICE")) {
                            resendTimer = Long.parseLong(strArrResponses1[3]);
                            resendLimit = Integer.parseInt(strArrResponses1[4]);
                            otpLength = Integer.parseInt(strArrResponses1[5]);
                        } else {
                            resendTimer = 60L;
                            resendLimit = 3;
                            otpLength = 4;
                        }
                        final String multipleUser = strArrResponses1[7];
                        // The reply is accepted only if field 7 equals the SHA-512 hex of "000" +
                        // decoded mobile + merchantTxnId + authType + upiLiteAccount; any
                        // difference shows device_validation.
                        String currentTimeStamp = "000" + decMobileNo + UpiUtils.merchantTxnId + authType + UpiUtils.upiLiteAccount;
                        final String currentHash = HashUtil.sha512Hex(currentTimeStamp);
                        if (currentHash.equals(multipleUser)) {
                            // For YES and NO the mobile without '+' and the subscription id are
                            // written to MessageStore slots 4 and 8; these types then reach the
                            // final else and open the OTP screen.
                            if (authType.equals("YES") || authType.equals("NO")) {
                                final String mobNoDt = decMobileNo.replaceAll("[+]", "");
                                if (UpiUtils.keyStoreHelper == null)
                                    UpiUtils.keyStoreHelper = new MessageStore(getApplicationContext());
                                UpiUtils.keyStoreHelper.updateComment(mobNoDt.trim(), 4);
                                UpiUtils.keyStoreHelper.updateComment(Integer.toString(subId), 8);
                            }
                            // HIDE ends the flow with a blocking dialog whose OK returns
                            // RESULT_CANCELED.
                            if (authType.equals("HIDE")) {
                                sendButton.setText(getString(R.string.register));
                                final AlertDialog.Builder builder = new AlertDialog.Builder(SmsRegistrationActivity.this);
                                @SuppressLint("InflateParams") View layout = getLayoutInflater().inflate(R.layout.alertmpin, null);
                                builder.setCancelable(false);

                                TextView alertTitle = layout.findViewById(R.id.textView);
                                TextView message = layout.findViewById(R.id.alertmsg);
                                alertTitle.setText(getString(R.string.not_reg));
                                message.setText(getString(R.string.STR_ALERT_REG_FAILD));

                                Button btnNo = layout.findViewById(R.id.btnNo);
                                btnNo.setText(getString(R.string.STR_MessageOK));

                                btnNo.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        alertDialog.cancel();
                                        try {
                                            setResult(RESULT_CANCELED);
                                            finish();

                                        } catch (Exception ex) {
                                            AppLog.logError(ex);
                                        }

                                    }
                                });
                                alertDialog = builder.create();
                                alertDialog.setView(layout, 0, 0, 0, 0);
                                alertDialog.show();
                            } else if (authType.equals("DEVICE")) {
                                final AlertDialog.Builder builder = new AlertDialog.Builder(SmsRegistrationActivity.this);
                                @SuppressLint("InflateParams") final View layout = getLayoutInflater().inflate(R.layout.customalert, null);
                                builder.setCancelable(false);

                                TextView alertTitle = layout.findViewById(R.id.textView);
                                TextView message = layout.findViewById(R.id.alertmsg);
                                alertTitle.setText(getString(R.string.alertc));
                                message.setText(getString(R.string.STR_ALERT_MULTIPLE_REG));

                                Button btnYes = layout.findViewById(R.id.btnYes);
                                TextView btnNo = layout.findViewById(R.id.btnNo);
                                btnYes.setText(getString(R.string.yes));
                                btnNo.setText(getString(R.string.no));

                                btnYes.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        alertDialog.cancel();
                                        try {
                                            final String mobNoDt = decMobileNo.replaceAll("[+]", "");
                                            if (UpiUtils.keyStoreHelper == null)
                                                UpiUtils.keyStoreHelper = new MessageStore(getApplicationContext());
                                            UpiUtils.isRestartNeeded = true;
                                            // A new upiLiteAccount is drawn here, so the hash
                                            // check on the REG_OTP reply uses this value rather
                                            // than the one from verifySms.
                                            UpiUtils.upiLiteAccount = UpiUtils.generateRandomTxnNumber();
                                            UpiUtils.bankId = "REG_OTP";
                                            UpiUtils.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                                            UpiUtils.payeeAccount = mobNoDt;
                                            UpiUtils.isPermissionGranted = true;
                                            // The mobile is passed through encryptRequest with an
                                            // "ISO" prefix before it goes into the OTP
                                            // registration request.
                                            final String encMobile = UpiUtils.encryptRequest("ISO" + UpiUtils.payeeAccount, UpiUtils.payeeAccount, null, true);
                                            UpiUtils.payerName = ServerApi.buildRegOtpRequest(UpiUtils.bankId, encMobile);

                                            smsTask = new RequestTask(SmsRegistrationActivity.this);
                                            smsTask.execute(UpiUtils.payerName);
                                        } catch (Exception ex) {
                                            AppLog.logError(ex);
                                        }

                                    }
                                });

                                btnNo.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        alertDialog.cancel();

                                        setResult(RESULT_CANCELED);
                                        finish();

                                    }
                                });
                                alertDialog = builder.create();
                                alertDialog.setView(layout, 0, 0, 0, 0);
                                alertDialog.show();
                            } else {
                                // The OTP screen gets the decoded mobile and the resend limits;
                                // its result comes back to onActivityResult under request code 3.
                                Intent intent = new Intent(this, OtpVerificationActivity.class);
                                intent.putExtra("mobileNo", decMobileNo);
                                intent.putExtra("resendLimit", resendLimit);
                                intent.putExtra("resendTimer", resendTimer);
                                intent.putExtra("otpLength", otpLength);
                                startActivityForResult(intent, 3);
                            }

                        } else showError(getString(R.string.device_validation));
                    } else if (UpiUtils.bankId.equals(getString(R.string.STR_SMS_VERIFY_MBANK)) || UpiUtils.bankId.equals(getString(R.string.STR_SMS_VERIFY_DEVICE))) {
                        // In mBank replies field 1 is either a user marker ("NO USER FOUND" or
                        // "DEVICE") or, otherwise, the mobile; field 2 carries the JSON payload.
                        final String mobNoDt = strArrResponses1[1];
                        // This local shadows the field; it holds the subscription id encrypted
                        // with defaultKey/defaultIv as hex, for storage in preferences.
                        final String subId = AesHelper.encryptGcmHex(getString(R.string.defaultKey), getString(R.string.defaultIv), Integer.toString(SmsRegistrationActivity.this.subId));

                        SharedPreferences prefs = getSharedPreferences(getString(R.string.PREF_FILE_NAME), MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        Intent returnIntent = new Intent();
                        // With no user the screen returns result code 10 and records PREF_NO_USER.
                        if(mobNoDt.equalsIgnoreCase("NO USER FOUND")) {
                            editor.putBoolean(getString(R.string.PREF_NO_USER), true);
                            setResult(10, returnIntent);
                            finish();
                        }else if(mobNoDt.equalsIgnoreCase("DEVICE"))
                        {
                            // For DEVICE, field 2 is a JSON object whose MODEL is shown to the
                            // user and whose AUTHTOK is sent if they confirm.
                            JSONObject obj = new JSONObject(strArrResponses1[2]);
                            showMultipleRegistrationDialog(obj.getString("MODEL"), obj.getString("AUTHTOK"));

                        }else {

                            editor.putString(getString(R.string.PREF_SUB_ID), subId);
                            editor.putBoolean(getString(R.string.PREF_OLD_USER), true);
                            // Field 2 is a JSON array of user records; the first record's UNAME
                            // and UID are encrypted with encryptRequest and stored.
                            JSONArray details = new JSONArray(strArrResponses1[2]);
                            String fname = details.getJSONObject(0).getString("UNAME");
                            String cif = details.getJSONObject(0).getString("UID");
                            final String name = UpiUtils.encryptRequest(getString(R.string.iso) + fname, UpiUtils.passwordAlphabet, UpiUtils.transactionStatus, true);
                            final String num = UpiUtils.encryptRequest(getString(R.string.iso) + cif, UpiUtils.passwordAlphabet, UpiUtils.transactionStatus, true);
                            editor.putString(getString(R.string.PREF_CIF), num);
                            editor.putString(getString(R.string.PREF_NAME), name);
                            editor.putBoolean(getString(R.string.PREF_NET_USER), false);
                            editor.putBoolean(getString(R.string.PREF_NRI_USER), false);

                            // One record gives result code 11. Several records store the whole
                            // encrypted list with PREF_MANY_USER and return RESULT_OK.
                            if(details.length() == 1){
                                setResult(11, returnIntent);
                            }else{
                                String strDetails = UpiUtils.encryptRequest(getString(R.string.iso) + strArrResponses1[2], UpiUtils.passwordAlphabet, UpiUtils.transactionStatus, true);
                                editor.putString(getString(R.string.PREF_LIST), strDetails);
                                editor.putBoolean(getString(R.string.PREF_MANY_USER), true);
                                setResult(RESULT_OK, returnIntent);
                            }
                            finish();
                        }
                        // finish() does not stop this method, so the edits are still applied after
                        // the result is set.
                        editor.apply();
                    }
                } else {
                    // The "1124" code shows the message and closes every activity in the task with
                    // finishAffinity.
                    if (UpiUtils.payeeMobile.equals("1124")) {
                        Toast.makeText(this, UpiUtils.payerMobile, Toast.LENGTH_SHORT).show();
                        finishAffinity();
                    } else {
                        if (mBank) showError(UpiUtils.payerMobile);
                        else{
                             // In UPI mode a rejected reply triggers another SMS attempt while
                             // retries remain; once they run out it shows detail field 1.
                             retryCount++;
                             if(retryCount < UpiUtils.dialogTimeout)resendSms();
                             else {
                                 retryCount = 0;
                                 showError(strArrResponses1[1]);
                             }
                        }
                    }
                }

            } else if (strArrResponses[0].trim().equals(getString(R.string.SEND_EXCEPTION))) {
                // Example: verifySms sets sequenceNo to 0. The first three exceptions raise it to
                // 1, 2 and 3 and retry; the fourth raises it to 4 and shows maintenanceErr.
                UpiUtils.sequenceNo++;
                if (UpiUtils.sequenceNo <= 3) {
                    if (UpiUtils.isNetworkConnected(this)) {
                        UpiUtils.isSmsReceiverOn = true;
                        // UPI mode retries by sending a new SMS. mBank re-executes the same stored
                        // payerName request.
                        if(!mBank) {
                            retryCount++;
                            if (retryCount < UpiUtils.dialogTimeout) resendSms();
                            else showError(getString(R.string.e80006));
                        }else{
                            smsTask = new RequestTask(this);
                            smsTask.execute(UpiUtils.payerName);
                        }
                    } else showError(getString(R.string.plscheck));
                } else showError(getString(R.string.maintenanceErr));
            } else showError(getString(R.string.e80006));

        } catch (Exception e) {
            // A malformed reply, such as missing fields or bad numbers, lands here as an exception
            // and shows e80007.
            showError(getString(R.string.e80007));
            AppLog.logError(e);
        }
    }


    public final void checkPermissions() {
        // All three permissions are needed to read the SIM list, send the SMS and read the sent
        // box; any missing one triggers a single request under code 1.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED
                ||ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS}, 1);
        } else checkNetworkAndSim();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Only the first grant result is read, so all three are checked again; granting
                // some but not all still gives the 8003 message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
                        showError("8003: Grant permission to proceed.");
                    } else checkNetworkAndSim();
                } else showError("8003: Grant permission to proceed.");
                break;
            case 11:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Code 11 comes from the verify paths and only refreshes smsFound; it does not
                    // start the verification again.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED)
                        smsFound = isSmsAlreadySent(mobileNumber, smsBody);
                    else showError("8003: Grant permission to proceed.");
                } else showError("8003: Grant permission to proceed.");

                break;
        }
    }

    public final boolean isSimAvailable() {
        try {
            // Without READ_PHONE_STATE the subscription list cannot be read, so the SIM counts as
            // unavailable.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                return false;
            SubscriptionManager subscriptionManager = SubscriptionManager.from(this);
            // A null or empty active subscription list both mean no usable SIM.
            List<SubscriptionInfo> infolist = subscriptionManager.getActiveSubscriptionInfoList();
            int count;
            if (infolist != null) {
                count = infolist.size();
                return count != 0;
            }
            return false;
        } catch (Exception ex) {
            AppLog.logError(ex);
        }
        return false;
    }

    public final boolean isAirplaneModeOn(Context context) {
        // A missing setting defaults to 0, which counts as airplane mode off.
        return Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;

    }

    @SuppressWarnings("deprecation")
    public final boolean isMobileDataDisabled() {
        try {
            // mBank with deepLink "Y" skips the network check and always passes.
            if(UpiUtils.deepLink.equals("Y") && mBank)return true;
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            // Returns true only when Wi-Fi is neither connected nor connecting. If this throws,
            // for example with no Wi-Fi info, it returns false and checkNetworkAndSim shows the
            // mobile_data error.
            NetworkInfo netInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return !netInfo.isConnectedOrConnecting();


        } catch (Exception ex) {
            if (AppConstants2.debugLogging) AppLog.logError(ex);
        }
        return false;
    }

    public final void checkNetworkAndSim() {
        try {


            // Checks run in this order: airplane mode, SIM presence, the Wi-Fi check, then SIM
            // state and connectivity in checkSimStateAndSend; the first failure shows its message
            // and stops.
            if (!isAirplaneModeOn(this)) {
                if (isSimAvailable()) {
                    if (isMobileDataDisabled()) {
                        checkSimStateAndSend();
                    } else showError(getString(R.string.mobile_data));
                } else showError(getString(R.string.no_sim));
            } else showError(getString(R.string.airplane));


        } catch (Exception ex) {
            if (AppConstants2.debugLogging) {
                StringWriter errors = new StringWriter();

                PrintWriter pw = new PrintWriter(errors);
                AppLog.logError(ex);

                AppLog.log(errors.toString());
            }
        }
    }

    public final void cancelAndFinish()
    {
        // Used when the OTP screen returns RESULT_CANCELED, so the cancellation passes on to this
        // screen's caller.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 is the OTP screen. RESULT_OK with data hands its extras to returnResult,
        // which sets RESULT_OK. RESULT_OK without data ends with RESULT_CANCELED.
        if(requestCode == 3){
            if(resultCode == RESULT_OK) {
                if(data != null)returnResult(data.getStringExtra("mobile"), data.getStringExtra("isRegistered"), data.getStringExtra("bank_vpa"), data.getStringExtra("user_name"), data.getStringExtra("vaddr"));
                else setResult(RESULT_CANCELED);
                finish();
            }else if(resultCode == RESULT_CANCELED) cancelAndFinish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Whatever the base class does, the result is set to RESULT_CANCELED before the screen
        // closes.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes the dialog, cancels any running request and unregisters whichever receivers the
        // flags show are still registered.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.cancel();
        if (smsTask != null && !smsTask.isCancelled()) {
            smsTask.cancel(true);

        }
        if (sentRegistered) {
            unregisterReceiver(sentReceiver);
            sentRegistered = false;
        }
        if (deliveredRegistered) {
            unregisterReceiver(deliveredReceiver);
            deliveredRegistered = false;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Cancels the timer that onStop started, so coming back within five seconds keeps the
        // registration flow alive.
        countDownTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();


        try {
            if (!isFinishing()) {
                // Leaving the screen without finishing starts a 5-second timer with 1-second ticks
                // that do nothing; if it runs out, the request is cancelled, receivers are
                // released and the not-registered dialog ends the flow.
                countDownTimer = new CountDownTimer(5 * 1000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        if (sending && smsTask != null) {
                            if (!smsTask.isCancelled()) smsTask.cancel(true);
                        }
                        if (sentRegistered) {
                            unregisterReceiver(sentReceiver);
                            sentRegistered = false;
                        }
                        if (deliveredRegistered) {
                            unregisterReceiver(deliveredReceiver);
                            deliveredRegistered = false;
                        }
                        // The dialog is shown only if the screen is not already finishing by then.
                        if (!isFinishing()) showNotRegisteredDialog();

                    }
                }.start();
            }
        } catch (Exception ex) {
            AppLog.logError(ex);
        }

    }

    public final void createProgressDialog() {
        // Built once in onCreate and reused by every attempt; it is non-cancelable, so Back cannot
        // dismiss it while a send is in progress.
        progressDialog = new Dialog(this, R.style.CustomDialog1);
        progressDialog.setContentView(R.layout.custom_progress_dialog);
        final ImageView animation = progressDialog.findViewById(R.id.animation);
        final Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.scale);
        // The scale animation restarts each time the dialog is shown.
        progressDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                animation.startAnimation(animAlpha);
            }
        });
        progressDialog.setCancelable(false);
    }

    public final void showMultipleRegistrationDialog(String model, String token) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(SmsRegistrationActivity.this);
        @SuppressLint("InflateParams") final View layout = getLayoutInflater().inflate(R.layout.customalert, null);
        builder.setCancelable(false);

        TextView alertTitle = layout.findViewById(R.id.textView);
        TextView message = layout.findViewById(R.id.alertmsg);
        alertTitle.setText(getString(R.string.alertc));
        // The device model from the reply fills the placeholder of the multiple-registration
        // message.
        message.setText(getString(R.string.STR_ALERT_MULTIPLE_REG_MBANK, model));

        Button btnYes = layout.findViewById(R.id.btnYes);
        TextView btnNo = layout.findViewById(R.id.btnNo);
        btnYes.setText(getString(R.string.yes));
        btnNo.setText(getString(R.string.no));

        btnYes.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                try {
                    // Confirming sends the AUTHTOK from the reply to register this device.
                    registerDevice(token);

                } catch (Exception ex) {
                    AppLog.logError(ex);
                }
            }
        });

        btnNo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                alertDialog.cancel();

                setResult(RESULT_CANCELED);
                finish();

            }
        });
        alertDialog = builder.create();
        alertDialog.setView(layout, 0, 0, 0, 0);
        alertDialog.show();
    }

    public final void registerDevice(String token) {
        try {
            UpiUtils.captchaToken =  getString(R.string.STR_MBANK_REGISTER);
            UpiUtils.isSmsReceiverOn = true;
            UpiUtils.bankId = getString(R.string.STR_SMS_VERIFY_DEVICE);
            // The task then sends UpiUtils.payerName, the same way sendMbankRegistrationRequest
            // does after its ServerApi setter.
            ServerApi.setDeviceVerifyRequest(UpiUtils.bankId, token);
            UpiUtils.sequenceNo = 0;
            sending = true;
            // The mBank requests set isRestartNeeded to false, whereas verifySms sets it to true.
            UpiUtils.isRestartNeeded = false;
            smsTask = new RequestTask(SmsRegistrationActivity.this);
            smsTask.execute(UpiUtils.payerName);

        } catch (Exception e) {
            showError(getString(R.string.e80004));
            AppLog.logError(e);
        }
    }

    public final void sendMbankRegistrationRequest() {
        try {
            // Same permission rule as verifySms: a prompt under code 11 only refreshes smsFound,
            // and this call goes on with the current value.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_SMS}, 11);
            } else smsFound = isSmsAlreadySent(mobileNumber, smsBody);

            if (smsFound) {
                UpiUtils.captchaToken =  getString(R.string.STR_MBANK_REGISTER);
                UpiUtils.isSmsReceiverOn = true;
                UpiUtils.bankId = getString(R.string.STR_SMS_VERIFY_MBANK);
                // The payload carries merchantTxnId as DeviceId, the subscription id and the SMS
                // ciphertext, so the server can match it with the message it received.
                final JSONObject objJSONObject = new JSONObject();
                objJSONObject.put("DeviceId", UpiUtils.merchantTxnId);
                objJSONObject.put("SUB_ID", Integer.toString(subId));
                objJSONObject.put("ENC_MSG", encMessage);
                String jsonstr = objJSONObject.toString();
                // The JSON text is encrypted with defaultKey/defaultIv in the mode given by
                // encMode and sent as hex.
                jsonstr = AesHelper.encryptToHex(getString(R.string.defaultKey), getString(R.string.defaultIv), jsonstr, getString(R.string.encMode));
                ServerApi.setMbankVerifyRequest(UpiUtils.bankId, jsonstr);
                UpiUtils.sequenceNo = 0;
                sending = true;
                UpiUtils.isRestartNeeded = false;
                smsTask = new RequestTask(SmsRegistrationActivity.this);
                smsTask.execute(UpiUtils.payerName);
            } else showError(getString(R.string.e80004));

        } catch (Exception e) {
            showError(getString(R.string.e80004));
            AppLog.logError(e);
        }
    }

    public void resendSms() {

        try {
            // Each retry draws a new reference, so the body differs and the sent-box check matches
            // only the newest attempt.
            smsFound = false;
            UpiUtils.mpinSalt =  UpiUtils.generateRandomRef(mBank);

            UpiUtils.pickRandomPackage();
            // A new destination is picked on every retry, while smsManager keeps the SIM chosen
            // earlier.
            mobileNumber = UpiUtils.selectedPackage;

            sendSms(smsManager);
        } catch (Exception e) {
            if (AppConstants2.debugLogging) AppLog.logError(e);
        }
    }

    public final void sendSms(final SmsManager smsManager) {

        try {
            final Intent sentI, deliveredI;
            // Receivers are set up again only when sentReceiver has been unregistered, for example
            // after a successful send or a give-up.
            if (!sentRegistered) {
                registerSmsReceivers();
            }
            if (progressDialog != null && !progressDialog.isShowing())
                progressDialog.show();
            // The button stays disabled until sentReceiver enables it again.
            sendButton.setEnabled(false);
            final String message =  UpiUtils.mpinSalt;
            smsBody = "";

            if (mBank) {
                // mBank body: the reference encrypted with key_18/iv_18 in encMode as hex, with
                // msgCode in front; this text is also what encMessage holds.
                encMessage = AesHelper.encryptToHex(getString(R.string.key_18), getString(R.string.iv_18), message, getString(R.string.encMode));
                encMessage = msgCode + encMessage;
                smsBody = encMessage;
            }else{
                // UPI body: GCM ciphertext in upper-case hex placed into the SMSDisclaimer format
                // string.
                encMessage = AesHelper.encryptGcmToUpperHex(getString(R.string.key_18), getString(R.string.iv_18), message);
                final String disclaimer = getString(R.string.SMSDisclaimer, encMessage);
                smsBody = disclaimer;

                // Only when upi_url contains "walletuat" is a port tag added; a URL containing
                // 8083 gives a body starting "UPI83 ". Other ports add nothing.
                if (getString(R.string.upi_url).contains("walletuat")) {
                    if (getString(R.string.upi_url).contains("8082")) {
                        smsBody = "UPI82 " + smsBody;
                    } else if (getString(R.string.upi_url).contains("8083")) {
                        smsBody = "UPI83 " + smsBody;
                    } else if (getString(R.string.upi_url).contains("8085")) {
                        smsBody = "UPI85 " + smsBody;
                    } else if (getString(R.string.upi_url).contains("8086")) {
                        smsBody = "UPI86 " + smsBody;
                    }

                }
            }

            sentI = new Intent("SMS_SENT");
            // setPackage keeps the sent and delivered broadcasts inside this app, matching the
            // not-exported receivers on Android 13 and later.
            sentI.setPackage(getPackageName());

            deliveredI = new Intent("SMS_DELIVERED");
            deliveredI.setPackage(getPackageName());
            // FLAG_IMMUTABLE is required for PendingIntents when targeting Android 12 and later;
            // with request code 0, each send reuses the same broadcast.
            PendingIntent sentPI = PendingIntent.getBroadcast(getBaseContext(), 0,
                    sentI, PendingIntent.FLAG_IMMUTABLE);
            // A delivery PendingIntent is attached only under the same flag that registered
            // deliveredReceiver.
            if ((mBank && UpiUtils.shareText.equalsIgnoreCase("Y")) || (!mBank && UpiUtils.shareTitle.equalsIgnoreCase("Y"))) {
                PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,
                        deliveredI, PendingIntent.FLAG_IMMUTABLE);
                smsManager.sendTextMessage(mobileNumber, null, smsBody, sentPI, deliveredPI);
            } else {
                smsManager.sendTextMessage(mobileNumber, null, smsBody, sentPI, null);
            }

        } catch (Exception e) {
            AppLog.logError(e);
            if (AppConstants2.debugLogging) {
                StringWriter errors = new StringWriter();

                PrintWriter pw = new PrintWriter(errors);
                AppLog.logError(e);

                AppLog.log(errors.toString());
            }
        }
    }

    public final void selectSimAndSend() {

        try {

            // A fresh reference is drawn for each user-started send; UPI mode also stamps
            // deviceAltId with the current time string.
            UpiUtils.mpinSalt = UpiUtils.generateRandomRef(mBank);
            if (!mBank) UpiUtils.deviceAltId = UpiUtils.getCurrentTimeString();

            // Without READ_PHONE_STATE this returns silently with no message.
            if (ContextCompat.checkSelfPermission(SmsRegistrationActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            final SubscriptionManager subscriptionManager = SubscriptionManager.from(getApplicationContext());
            final List<SubscriptionInfo> infolist = subscriptionManager.getActiveSubscriptionInfoList();

            // An empty list does nothing. A single SIM is used directly. With two or more, a
            // picker shows only the first two entries, tinted and labelled with their carrier
            // names.
            if (infolist.size() != 0) {

                if (infolist.size() == 1) {

                    final SubscriptionInfo simInfo = infolist.get(0);
                    subId = simInfo.getSubscriptionId();
                    smsManager  = SmsManager.getSmsManagerForSubscriptionId(simInfo.getSubscriptionId());
                    sendSms(smsManager);
                } else {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(SmsRegistrationActivity.this);
                    @SuppressLint("InflateParams") final View view = getLayoutInflater().inflate(R.layout.sim_layout, null);
                    // The picker is cancelable; dismissing it sends nothing and leaves the button
                    // and dialog untouched.
                    builder.setView(view).setCancelable(true);
                    final SubscriptionInfo sim1Info = infolist.get(0);
                    final SubscriptionInfo sim2Info = infolist.get(1);
                    ImageView sim1 = view.findViewById(R.id.sim1);
                    sim1.getDrawable().setTint(sim1Info.getIconTint());
                    ImageView sim2 = view.findViewById(R.id.sim2);
                    sim2.getDrawable().setTint(sim2Info.getIconTint());
                    TextView sim1Name = view.findViewById(R.id.sim1Text);
                    sim1Name.setText(sim1Info.getCarrierName());
                    TextView sim2Name = view.findViewById(R.id.sim2Text);
                    sim2Name.setText(sim2Info.getCarrierName());
                    final AlertDialog simDialog = builder.create();
                    simDialog.show();
                    sim1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                simDialog.dismiss();
                                // The chosen subscription is stored before sending so the request
                                // and returnResult report the SIM actually used.
                                subId = sim1Info.getSubscriptionId();
                                smsManager = SmsManager.getSmsManagerForSubscriptionId(sim1Info.getSubscriptionId());
                                sendSms(smsManager);
                            } catch (Exception ex) {
                                if (AppConstants2.debugLogging) {
                                    StringWriter errors = new StringWriter();

                                    PrintWriter pw = new PrintWriter(errors);
                                    AppLog.logError(ex);

                                    AppLog.log(errors.toString());
                                }

                            }

                        }
                    });
                    sim2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                simDialog.dismiss();
                                subId = sim2Info.getSubscriptionId();
                                smsManager   = SmsManager.getSmsManagerForSubscriptionId(sim2Info.getSubscriptionId());
                                sendSms(smsManager);
                            } catch (Exception ex) {
                                if (AppConstants2.debugLogging) {
                                    StringWriter errors = new StringWriter();

                                    PrintWriter pw = new PrintWriter(errors);
                                    AppLog.logError(ex);

                                    AppLog.log(errors.toString());
                                }

                            }

                        }
                    });
                }
            }


        } catch (Exception e) {
            AppLog.logError(e);
            // Failures here, including a null subscription list, show e80003.
            showError(getString(R.string.e80003));
            if (AppConstants2.debugLogging) {
                StringWriter errors = new StringWriter();

                PrintWriter pw = new PrintWriter(errors);
                AppLog.logError(e);

                AppLog.log(errors.toString());
            }
        }
    }

    public final boolean isSmsAlreadySent(String mobNo, String smsBody) {
        final Uri smsUri = Uri.parse("content://sms/sent");
        // No selection or sort order is given, so rows come in the provider's default order.
        final Cursor cursor = getContentResolver().query(smsUri, new String[]{ Telephony.Sms._ID, Telephony.TextBasedSmsColumns.ADDRESS, Telephony.TextBasedSmsColumns.DATE, Telephony.TextBasedSmsColumns.BODY, }, null, null, null);

        if (cursor == null) return false;

        // At most the first five rows are examined.
        int cursorCount = Math.min(cursor.getCount(), 5);

        if (cursor.moveToFirst()) { // must check the result to prevent exception
            for (int i = 0; i < cursorCount; i++) {
                String num = cursor.getString(cursor.getColumnIndexOrThrow(Telephony.TextBasedSmsColumns.ADDRESS));
                String body = cursor.getString(cursor.getColumnIndexOrThrow(Telephony.TextBasedSmsColumns.BODY));
                // Addresses longer than 10 characters are cut to their last 10 (a "+91" prefix
                // followed by ten digits keeps just the ten digits). Shorter or 10-character
                // addresses are replaced by mobNo, so for them only the body decides.
                num = num.length() > 10
                        ? num.substring(num.length() - 10, num.length())
                        : mobNo;
                // Both address and body are compared ignoring case, and the cursor is closed
                // before returning on either path.
                if (num.equalsIgnoreCase(mobNo) && body.equalsIgnoreCase(smsBody)) {
                    cursor.close();
                    return true;
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        return false;
    }


    public final void showError(String error) {
        // Every error resets the button label and shows the text for 5 seconds before hiding it.
        sendButton.setText(getString(R.string.register));
        UpiUtils.isUpiAppInstalled = false;
        try{ // text view error section
            errorView.setText(error);
            errorView.setVisibility(View.VISIBLE);
            errorView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    errorView.setVisibility(View.GONE);
                }
            }, 5000);
        }catch(Exception ex){
            // If showing the message fails, it tries again with the generic e80005 text.
            showError(getString(R.string.e80005));
            AppLog.logError(ex);
        }

    }


    public final void checkSimStateAndSend() {

        try {
            // Connectivity is checked before the SIM state; without it the no-internet message is
            // shown.
            if (UpiUtils.isNetworkConnected(this)) {

                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                int state = telephonyManager.getSimState();

                // Only SIM_STATE_READY goes on to send; the listed problem states show their own
                // message, and states not listed fall through with no message.
                switch (state) {

                    case TelephonyManager.SIM_STATE_ABSENT:
                        showError(getString(R.string.SIM_STATE_ABSENT));

                        break;

                    case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                        showError(getString(R.string.SIM_STATE_PIN_REQUIRED));
                        break;

                    case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                        showError(getString(R.string.SIM_STATE_PUK_REQUIRED));
                        break;

                    case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                        showError(getString(R.string.SIM_STATE_NETWORK_LOCKED));
                        break;

                    case TelephonyManager.SIM_STATE_READY:
                        selectSimAndSend();


                        break;

                    case TelephonyManager.SIM_STATE_UNKNOWN:
                        showError(getString(R.string.SIM_STATE_UNKNOWN));
                        break;

                }

            } else {
                showError(getString(R.string.STR_NOINTERNET));
            }
        } catch (Exception ex) {
            showError(getString(R.string.e80002));
            if (AppConstants2.debugLogging) {
                StringWriter errors = new StringWriter();

                PrintWriter pw = new PrintWriter(errors);
                AppLog.logError(ex);

                AppLog.log(errors.toString());
            }

        }
    }
}
