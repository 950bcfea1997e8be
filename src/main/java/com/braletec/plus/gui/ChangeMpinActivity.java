/*
 * Screen where the user changes the MPIN: submitForm checks the current, new and confirmed PIN
 * locally, submitChangeMpin prepares the request and asks for confirmation, sendChangeRequest runs
 * RequestTask, and onEvent handles the reply. Values pass between these steps through static
 * UpiUtils fields rather than parameters, so the order submitForm → submitChangeMpin →
 * showConfirmDialog → onChangeConfirmed → sendChangeRequest → onEvent matters. Errors share the
 * flag UpiUtils.hasLoggedException. The first catch block to see a failure wraps it in a coded
 * message and sets the flag. Outer catch blocks rethrow unchanged while the flag is set, and the
 * top-level handler shows the message and clears the flag.
 */
package com.braletec.plus.gui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import java.io.PrintWriter;
import java.io.StringWriter;

import app.core.AppConstants2;
import app.core.AppLog;
import app.core.ServerApi;
import app.core.UpiUtils;

public class ChangeMpinActivity extends BaseActivity implements Listener {
    // Variables
    public View rootView;

    public TextInputLayout mpinInput, newMpinInput, confirmMpinInput;

    public Button submitButton;

    public Typeface typeface;
    public TextView headerView, errorView, messageView;

    public AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // Finish the previous screen if it is still open
            Activity previousActivity = SmsRegistrationActivity.currentActivity;
            // Closes the registration screen if it is still open, so it does not remain on the
            // back stack behind this one.
            if (previousActivity != null) {
                previousActivity.finish();
            }
            setContentView(R.layout.changempin1);

            // FIND ROOT VIEW AND TOOLBAR
            rootView = (RelativeLayout) findViewById(R.id.changempin);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

            headerView = (TextView) findViewById(R.id.headertextview);
            headerView.setText(getString(R.string.STR_CHANGEMPIN));

            // SETUP BACK BUTTON
            ImageView backButton = (ImageView) findViewById(R.id.back);
            // The back arrow and onBackPressed both lead to AuthActivity and finish this screen.
            backButton.setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View v) {

                    Intent intent = new Intent(ChangeMpinActivity.this, AuthActivity.class);

                    startActivity(intent);
                    finish();
                }
            });
            // INITIALIZE ERROR MESSAGE VIEW
            errorView = (TextView) findViewById(R.id.errorView);

            // LOAD CUSTOM FONT ASSET
            typeface = Typeface.createFromAsset(getAssets(), getString(R.string.fontpath));

            // SHOW THE MATCHING MPIN NOTICE
            if (UpiUtils.isKeyChanged) {
                showAlert(getString(R.string.CH_mpinex));
            } else if (UpiUtils.isNfcEnabled) {
                showAlert(getString(R.string.LG_mpin));
            }
            // BIND THE INPUT FIELDS
            bindViews();
        } catch (Exception e) {

            // DEBUG LOGGING
            if (AppConstants2.debugLogging) {

                StringWriter errorWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(errorWriter);
                e.printStackTrace(printWriter);
                printWriter.flush();

                AppLog.log(errorWriter.toString());
            }
            AppLog.logError(e);

            UpiUtils.isLastCallFailed = true;

            String displayMessage = "";

            // When the flag is set, the exception already carries a coded message. For example, a
            // bindViews failure arrives as "java.lang.Exception: 20503…" and the snackbar shows
            // "30001:java.lang.Exception: 20503…". Otherwise the generic 20501 text is used.
            if (UpiUtils.hasLoggedException) {
                displayMessage = e.toString();
            } else {
                displayMessage = "20501:" + getString(R.string.Un_dis);
            }
            // Clears the flag so the next failure is wrapped afresh by the first catch block that
            // sees it.
            UpiUtils.hasLoggedException = false;

            // SURFACE ERROR TO USER
            showSnackbar("30001:" + displayMessage);
        }
    }

    // Initialization
    public final void bindViews() throws Exception {
        try {
            messageView = (TextView) findViewById(R.id.txtMessage);

            mpinInput = (TextInputLayout) findViewById(R.id.mpin);
            mpinInput.setTypeface(typeface);

            newMpinInput = (TextInputLayout) findViewById(R.id.nmpin);
            newMpinInput.setTypeface(typeface);

            confirmMpinInput = (TextInputLayout) findViewById(R.id.cmpin);
            confirmMpinInput.setTypeface(typeface);

            submitButton = (Button) findViewById(R.id.submit);
            submitButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Any failure from validation or request setup ends up here and is shown
                        // in a snackbar with the 30002 prefix.
                        submitForm();
                    } catch (Exception e) {
                        String errorMsg = "";

                        if (UpiUtils.hasLoggedException) {
                            errorMsg = e.toString();

                        } else {
                            errorMsg = "20502:" + getString(R.string.Un_dis);

                        }
                        UpiUtils.hasLoggedException = false;
                        reportSubmitError(ChangeMpinActivity.this, "30002:" + errorMsg);
                    }
                }
            });
        } catch (Exception e) {

            if (UpiUtils.hasLoggedException) {
                throw e;

            } else {
                UpiUtils.hasLoggedException = true;

                throw new Exception("20503" + getString(R.string.Un_dis));
            }
        }
    }

    public final void submitChangeMpin() throws Exception {

        try {
            // onEvent compares captchaToken against this opcode before it shows the success
            // dialog.
            UpiUtils.captchaToken = getString(R.string.STR_OPCODE_CHANGEMPIN);

            UpiUtils.initDeviceSignature();
            // No PIN is passed as an argument here; submitForm has already stored the three values
            // in UpiUtils fields.
            ServerApi.buildChangeMpinRequest(getString(R.string.defaultKey), getString(R.string.defaultIv));

            // The request is only sent once the user presses Yes in this dialog.
            showConfirmDialog(getString(R.string.STR_CHANGEMPIN));

        } catch (Exception e) {

            if (UpiUtils.hasLoggedException) {
                throw e;
            } else {
                UpiUtils.hasLoggedException = true;

                throw new Exception("20505:" + getString(R.string.unchpin));
            }
        }
    }

    // Event Handling
    public void submitForm() throws Exception {

        try {
            // Nothing happens on this click unless validateFormViews accepts all three fields.
            if (UpiUtils.validateFormViews(mpinInput, newMpinInput, confirmMpinInput)) {
                // The current PIN goes into simSerial, the new PIN into accountType and the
                // confirmation into cardToken. These are the fields the checks below read.
                UpiUtils.simSerial = mpinInput.getEditText().getText().toString();
                UpiUtils.accountType = newMpinInput.getEditText().getText().toString();
                UpiUtils.cardToken = confirmMpinInput.getEditText().getText().toString();

                // Checks run in this order: complexity, then new differs from current, then new
                // matches confirmation, then network. Each failed check shows one alert and stops.
                // For example, a new PIN of "4444" is rejected here before the other checks run.
                if (!isComplexPin(UpiUtils.accountType)) {
                    showAlert(getString(R.string.STR_ALERT_FORSIMPLE_MPIN));
                    return;
                }
                if (!isDifferent(UpiUtils.simSerial, UpiUtils.accountType)) {
                    showAlert(getString(R.string.onequal));
                    return;
                }
                // A difference between the new PIN and its confirmation means they do not match.
                if (isDifferent(UpiUtils.accountType, UpiUtils.cardToken)) {
                    {
                        showAlert(getString(R.string.onnequal));
                        return;
                    }
                }
                if (UpiUtils.isNetworkConnected(ChangeMpinActivity.this)) {
                    submitChangeMpin();
                } else {
                    showAlert(getString(R.string.plscheck));
                }
            }
        } catch (Exception e) {

            if (UpiUtils.hasLoggedException) {
                throw e;
            } else {
                UpiUtils.hasLoggedException = true;

                throw new Exception(getString(R.string.Undisplay_20504));
            }
        }
    }
    // Helpers and Utilities
    public final void showSnackbar(String message) {
        // A duration of 0 is Snackbar.LENGTH_LONG.
        Snackbar snackbar = Snackbar.make(rootView, message, 0);

        snackbar.show();
    }

    /**
     * Every dialog on this screen is stored in the shared dialog field. Button handlers cancel
     * whichever dialog was assigned to that field most recently.
     */
    public final void showConfirmDialog(String dialogTitle) throws Exception {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.customalert, null);

            // Not cancelable, so a back press or an outside tap does not close it; only Yes or No
            // does.
            dialogBuilder.setCancelable(false);

            TextView titleView = (TextView) dialogView.findViewById(R.id.textView);
            TextView messageView = (TextView) dialogView.findViewById(R.id.alertmsg);

            titleView.setText(getString(R.string.confirm) + dialogTitle);
            messageView.setText(getString(R.string.doyou));

            Button yesButton = (Button) dialogView.findViewById(R.id.btnYes);
            yesButton.setText(getString(R.string.yes));

            TextView noButton = (TextView) dialogView.findViewById(R.id.btnNo);
            noButton.setText(getString(R.string.no));

            yesButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    dialog.cancel();
                    // Yes goes on to sendChangeRequest. No only closes the dialog and sends
                    // nothing.
                    onChangeConfirmed(ChangeMpinActivity.this);
                }
            });

            noButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });

            dialog = dialogBuilder.create();
            // Zero padding lets the custom layout fill the dialog.
            dialog.setView(dialogView, 0, 0, 0, 0);
            dialog.show();
        } catch (Exception exception) {

            if (UpiUtils.hasLoggedException) {
                throw exception;

            } else {
                UpiUtils.hasLoggedException = true;

                throw new Exception(getString(R.string.unshow_20508));
            }
        }
    }

    /**
     * Unlike the other dialog helpers, this one declares no exception, so callers need no
     * wrapping.
     */
    public final void showAlert(String alertMessage) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.alertmpin, null);

        dialogBuilder.setCancelable(false);

        TextView titleView = (TextView) dialogView.findViewById(R.id.textView);
        TextView messageView = (TextView) dialogView.findViewById(R.id.alertmsg);

        messageView.setText(alertMessage);

        Button okButton = (Button) dialogView.findViewById(R.id.btnNo);
        okButton.setText(getString(R.string.STR_MessageOK));

        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        dialog = dialogBuilder.create();
        dialog.setView(dialogView, 0, 0, 0, 0);
        dialog.show();
    }

    public final void showSuccessDialog(String successMessage) throws Exception {
        try {
            // CREATE ALERT BUILDER
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.alertmpin, null);

            dialogBuilder.setCancelable(false);

            // FIND DIALOG COMPONENTS
            TextView titleView = (TextView) dialogView.findViewById(R.id.textView);
            TextView messageView = (TextView) dialogView.findViewById(R.id.alertmsg);

            titleView.setText(getString(R.string.success));
            messageView.setText(successMessage);

            Button closeButton = (Button) dialogView.findViewById(R.id.btnNo);
            closeButton.setText(getString(R.string.STR_MessageOK));

            closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.cancel();

                    // Clears both notice flags so that the next time this screen opens it does not
                    // repeat the expiry or login notice.
                    UpiUtils.isKeyChanged = false;
                    UpiUtils.isNfcEnabled = false;

                    Intent intent = new Intent(ChangeMpinActivity.this, AuthActivity.class);
                    // CLEAR_TOP brings back the existing AuthActivity and clears screens above it
                    // rather than stacking a new copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            });

            dialog = dialogBuilder.create();
            dialog.setView(dialogView, 0, 0, 0, 0);
            dialog.show();
        } catch (Exception e) {
            if (UpiUtils.hasLoggedException) {
                throw e;
            } else {
                UpiUtils.hasLoggedException = true;

                throw new Exception(getString(R.string.unshow_20508));
            }
        }
    }

    public final void openErrorScreen(String errorMessage) {
        Intent intent = new Intent(this, AuthActivity.class);
        // The message travels as an extra keyed by the R.string.error text.
        intent.putExtra(getString(R.string.error), errorMessage);

        startActivity(intent);
        finish();
    }

    // Callback Handlers
    @Override
    public void onBackPressed() {
        try {
            // super finishes this activity first. Any failure while starting AuthActivity is only
            // logged.
            super.onBackPressed();

            Intent intent = new Intent(this, AuthActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(intent);
            finish();
        } catch (Exception e) {
            AppLog.logError(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared flags and sessionState so a later screen does not see state left from
        // this flow.
        UpiUtils.isNfcEnabled = false;
        UpiUtils.isKeyChanged = false;
        UpiUtils.sessionState = null;
    }

    public static void reportSubmitError(ChangeMpinActivity activity, String errorMessage) {
        activity.showSnackbar(errorMessage);
    }

    public static void onChangeConfirmed(ChangeMpinActivity activity) {
        activity.sendChangeRequest();
    }

    public final void sendChangeRequest() {
        // The thread-pool executor lets this task run alongside other AsyncTasks instead of
        // waiting in the default serial queue. payerName is its single parameter.
        new RequestTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UpiUtils.payerName);
    }

    public boolean isDifferent(String value1, String value2) throws Exception {

        try {
            return !UpiUtils.safeEquals(value1, value2);

        } catch (Exception e) {

            if (UpiUtils.hasLoggedException) {
                throw e;
            } else {
                UpiUtils.hasLoggedException = true;

                throw new Exception("20506:" + getString(R.string.uncompare));
            }
        }
    }

    public boolean isComplexPin(String pin) throws Exception {

        try {
            // Rejects exactly twelve PINs: 0000 through 9999 with four equal digits, plus 1234 and
            // 4321. Any other value, of any length, counts as complex; for example "1357" passes.
            return !UpiUtils.safeEquals(pin, "1111") &&
                    !UpiUtils.safeEquals(pin, "2222") &&
                    !UpiUtils.safeEquals(pin, "3333") &&
                    !UpiUtils.safeEquals(pin, "4444") &&
                    !UpiUtils.safeEquals(pin, "5555") &&
                    !UpiUtils.safeEquals(pin, "6666") &&
                    !UpiUtils.safeEquals(pin, "7777") &&
                    !UpiUtils.safeEquals(pin, "8888") &&
                    !UpiUtils.safeEquals(pin, "9999") &&
                    !UpiUtils.safeEquals(pin, "1234") &&
                    !UpiUtils.safeEquals(pin, "4321") &&
                    !UpiUtils.safeEquals(pin, "0000");
        } catch (Exception e) {

            if (UpiUtils.hasLoggedException) {
                throw e;
            } else {
                UpiUtils.hasLoggedException = true;

                throw new Exception("20507:" + getString(R.string.unsimpin));
            }
        }
    }

    // Event Handling
    @Override
    public void onEvent(String data) {

        String[] parts;

        try {
            // The reply is expected as "STATUS|detail". Without a "|", reading parts[1] throws,
            // and the catch block below shows the generic message.
            parts = data.split("\\|");

            if (AppConstants2.debugLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append(parts[0]);
                sb.append("          ");
                sb.append(parts[1]);
            }

            // SUCCESS only means the call completed. The outcome is read from intentData: SUCCESS
            // for the change opcode shows the success dialog, and FAILURE is handled in the branch
            // below.
            if (parts[0].trim().equals(getString(R.string.SUCCESS))) {

                if (UpiUtils.safeEquals(UpiUtils.intentData, getString(R.string.SUCCESS))) {
                    if (UpiUtils.safeEquals(UpiUtils.captchaToken, getString(R.string.STR_OPCODE_CHANGEMPIN))) {
                        showSuccessDialog(getString(R.string.mpinsuccess));
                    }
                } else {
                    if (UpiUtils.safeEquals(UpiUtils.intentData, getString(R.string.FAILURE))) {

                        // An MPIN-expiry failure sets isKeyChanged and reopens this screen, which
                        // then shows the expiry notice from onCreate. Any other failure text is
                        // shown in a snackbar.
                        if (UpiUtils.payerMobile.contains(getString(R.string.mpinex))) {
                            UpiUtils.isKeyChanged = true;

                            startActivity(new Intent(this, ChangeMpinActivity.class));
                            finish();
                        } else {
                            showSnackbar(getString(R.string.errcolon) + UpiUtils.payerMobile);
                        }
                    }
                }
            } else if (parts[0].trim().equals(getString(R.string.ERROR))) {
                // ERROR and EXCEPTION replies both hand their trimmed detail text to AuthActivity.
                String previousPage = parts[1].trim();
                openErrorScreen(previousPage);
            } else if (parts[0].trim().equals(getString(R.string.EXCEPTION))) {

                String exceptionMessage = parts[1].trim();

                openErrorScreen(exceptionMessage);
            }
        } catch (Exception e) {
            // Any failure while parsing or handling the reply, including null data, ends on the
            // generic error screen.
            openErrorScreen(getString(R.string.unabler));
        }
    }
}
