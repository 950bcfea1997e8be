package org.elnenor.upi.security.pinactivitycomponent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The request GetCredential hands to CredentialFlow: the wallet is the service type, the rest
 * is read from the "controls" extra: {"authSteps":[{"subtype":...}], "txnDetails":{...}, "riskConfig":{...}}.
 */
public class TransactionRequest {
    public final String walletId;
    public final JSONArray authSteps;
    public final JSONObject txnDetails;
    public final JSONObject riskConfig;

    public TransactionRequest(String walletId, String controls) throws JSONException {
        JSONObject json = new JSONObject(controls);
        this.walletId = walletId;
        this.authSteps = json.getJSONArray("authSteps");
        this.txnDetails = json.getJSONObject("txnDetails");
        this.riskConfig = json.optJSONObject("riskConfig") == null ? new JSONObject() : json.getJSONObject("riskConfig");
    }

    public String getWalletId() { return walletId; }

    public JSONArray getAuthSteps() { return authSteps; }

    public JSONObject getTxnDetails() { return txnDetails; }

    public JSONObject getRiskConfig() { return riskConfig; }
}
