/*
 * Launch order matters: setResultReceiver must run before the activity starts, because onCreate
 * hands the static receiver to the flow. Every exit path (sendResult, reportError or the back
 * press) sends at most one bundle and then finishes the activity. With no receiver set, the bundle
 * is dropped but the activity still finishes.
 */
package org.elnenor.upi.security.pinactivitycomponent;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.elnenor.upi.security.services.CLResultReceiver;

/**
 * The credential screen started by RemoteServiceWrapper.getCredential. It runs a CredentialFlow over
 * the steps of the "controls" extra and returns the collected credentials, or an error code, through
 * the CLResultReceiver set before launch.
 */
public class GetCredential extends AppCompatActivity {
    /**
     * These codes go to the CLResultReceiver and are not Activity results; the RESULT_OK tested in
     * onActivityResult is Activity's own constant.
     */
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_ERROR = 0;
    /**
     * Static, so it outlives any one instance and is shared by all of them; the latest
     * setResultReceiver call wins.
     */
    public static CLResultReceiver resultReceiver;
    public CredentialFlow flow;
    public final Callback callback = new Callback();

    public static void setResultReceiver(CLResultReceiver receiver) {
        resultReceiver = receiver;
    }

    public class Callback {
        public void sendResult(HashMap payload, String type) throws JSONException {
            Bundle result = new Bundle();
            // The payload map becomes a JSON object string under credBlocks; for example, a map
            // with one key pin becomes a one-key JSON object.
            result.putString("credBlocks", new JSONObject(payload).toString());
            result.putString("type", type);
            if (resultReceiver != null) {
                resultReceiver.send(RESULT_SUCCESS, result);
            }
            finish();
        }
    }

    public Callback getCallback() {
        return callback;
    }

    public void reportError(String errorCode) {
        Bundle result = new Bundle();
        result.putString("error", errorCode);
        if (resultReceiver != null) {
            resultReceiver.send(RESULT_ERROR, result);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_credential);
        Bundle extras = getIntent().getExtras();
        try {
            // A missing extras bundle, or a controls string without authSteps or txnDetails,
            // throws here and ends in the TECHNICAL_ERROR branch.
            TransactionRequest request = new TransactionRequest(extras.getString("serviceType"), extras.getString("controls"));
            flow = new CredentialFlow(this, request, resultReceiver);
            flow.initSteps();
        } catch (LocalizedException e) {
            Logger.logException(e);
            reportError(e.getErrorCode());
        } catch (Exception e) {
            Logger.logException(e);
            reportError("TECHNICAL_ERROR");
        }
    }

    /**
     * After the device credential is confirmed, the step that asked for it (signature or logs) runs again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Any cancelled or failed prompt aborts the whole flow, whatever the request code.
            if (resultCode != RESULT_OK) {
                reportError("USER_ABORTED");
            } else if (requestCode == RequestCode.LOGS_SIGNATURE) {
                flow.buildLogsPayload();
            } else {
                flow.advanceSteps();
            }
        } catch (Exception e) {
            Logger.logException(e);
            reportError("TECHNICAL_ERROR");
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called; reportError sends USER_ABORTED and finishes the activity itself.
        reportError("USER_ABORTED");
    }
}
