/*
 * Runs a card-style credential collection for a wallet transaction, and separately builds the
 * onboarding identity and the signed offline-logs payload. initSteps turns the request's auth
 * steps into a queue of subtype strings. advanceSteps dispatches on the head of that queue: it
 * either shows an input fragment whose listener stores the value in payload and advances again, or
 * it runs the SIGNATURE or LOGS work inline. The SIGNATURE path validates the transaction against
 * vault-held risk data, encrypts the token selection with the stored AES key, signs it with a
 * keystore key and records a pending transaction. When the queue empties, or LOGS or buildIdentity
 * finishes, the whole payload map goes to the hosting activity's callback.
 */
package org.elnenor.upi.security.pinactivitycomponent;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.elnenor.upi.security.pinactivitycomponent.SyncClient.SyncException;
import org.elnenor.upi.security.services.CLResultReceiver;

/**
 * The activity passed in must also be a GetCredential, because reportTechnicalError and
 * finishCredentials cast the context to that type.
 */
public class CredentialFlow
{
    /**
     * Set only when requestDeviceCredential runs, so it stays null until a signing attempt has
     * failed.
     */
    public KeyguardManager keyguardManager;
    public final Context context;
    public final AppCompatActivity activity;
    /**
     * Queue of step subtype strings, with index 0 as the current step; each submit handler removes
     * index 0 before calling advanceSteps again.
     */
    public final List steps;
    /**
     * True once the transaction has passed validateTransaction inside this flow; showPinStep sets
     * it so that handleSignatureStep skips a second validation, and onSignatureSubmitted clears
     * it.
     */
    public boolean mSignature;
    public final CLResultReceiver resultReceiver;
    public final String walletProvider;
    /**
     * Replaced by vault.selectTokens during validateTransaction; buildTokenPayload reads each
     * element as a TokenMetadata, so it stays empty when no validation branch selected tokens.
     */
    public ArrayList selectedTokens;
    public final JSONArray authSteps;
    public final JSONObject txnDetails;
    public final JSONObject riskConfig;
    /**
     * Keyed by step subtype (AADHAAR, DEBITCARD, OTP, TPIN, NTPIN, SIGNATURE, LOGS) or IDENTITY;
     * finishCredentials sends the whole map at once.
     */
    public final HashMap payload;
    /**
     * Alias shared by the keystore key pairs (plus an -OFFLINE suffix for the EC pair) and by the
     * VaultManager instance.
     */
    public final String keyId;
    public final KeystoreCryptoHelper cryptoHelper;
    public final VaultManager vault;
    public final TransactionRequest request;

    /**
     * Throws JSONException if txnDetails lacks eRupeeWalletAddress, deviceId or mobileNumber, so a
     * request without these fields fails before any step is shown.
     */
    public CredentialFlow(AppCompatActivity credPin, TransactionRequest credInitiator, CLResultReceiver credReceiver) throws IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, SignatureException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException
    {
        this.steps = new ArrayList();
        this.mSignature = false;
        this.selectedTokens = new ArrayList();
        this.activity = credPin;
        this.context = credPin;
        this.resultReceiver = credReceiver;
        this.walletProvider = credInitiator.getWalletId();
        this.payload = new HashMap();
        this.request = credInitiator;
        this.authSteps = credInitiator.getAuthSteps();
        this.txnDetails = credInitiator.getTxnDetails();
        this.riskConfig = credInitiator.getRiskConfig();
        this.cryptoHelper = new KeystoreCryptoHelper(credPin);
        String eRupeeWalletAddress = this.txnDetails.getString("eRupeeWalletAddress");
        // The inputs are joined with no separator in the order deviceId, mobileNumber, wallet
        // address, wallet provider; for example "d1", "98", "w", "p" hash the string "d198wp".
        this.keyId = this.cryptoHelper.sha256Encoded(this.txnDetails.getString("deviceId") + this.txnDetails.getString("mobileNumber") + eRupeeWalletAddress + this.walletProvider);
        // Fetched with the same keyId, so the vault and the keystore aliases stay tied to the same
        // device, number, address and provider.
        this.vault = VaultManager.getInstance(this.keyId, credPin, this.walletProvider, eRupeeWalletAddress);
    }

    /**
     * Each call appends the subtypes again, so calling it twice would queue every step twice. An
     * empty authSteps array finishes at once with an empty payload.
     */
    public void initSteps() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, ParseException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException, LocalizedException, SyncException {
        for(int i = 0; i < this.authSteps.length(); ++i) {
            JSONObject authStep = this.authSteps.getJSONObject(i);
            String method = authStep.getString("subtype");
            this.steps.add(method);
        }
        this.advanceSteps();
    }

    /**
     * UI steps return as soon as their fragment is shown and resume from the listener, while
     * SIGNATURE and LOGS run inline. An unknown subtype is dropped and dispatch recurses, so
     * ["OTP","FOO","TPIN"] shows OTP and, after it is submitted, skips FOO and shows TPIN. LOGS
     * ends the flow itself without removing its step, so nothing queued after it is processed.
     */
    public void advanceSteps() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, ParseException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException, LocalizedException, SyncException {
        if(this.steps.size() == 0) {
            this.finishCredentials();
        } else if(((String)this.steps.get(0)).equals("AADHAAR")) {
            this.showAadhaarStep();
        } else if(((String)this.steps.get(0)).equals("DEBITCARD")) {
            this.showCardStep();
        } else if(((String)this.steps.get(0)).equals("OTP")) {
            this.showOtpStep();
        } else if(((String)this.steps.get(0)).equals("TPIN")) {
            this.showPinStep();
        } else if(((String)this.steps.get(0)).equals("SIGNATURE")) {
            this.handleSignatureStep();
        } else if(((String)this.steps.get(0)).equals("NTPIN")) {
            this.showNewPinStep();
        } else if(((String)this.steps.get(0)).equals("LOGS")) {
            this.buildLogsPayload();
        } else {
            this.steps.remove(0);
            this.advanceSteps();
        }

    }

    /**
     * Any exception from the submission chain, including one thrown by a later step that
     * advanceSteps reaches, is logged and surfaced only as TECHNICAL_ERROR.
     */
    public final void showAadhaarStep() {
        ((TextView)this.activity.findViewById(R.id.credential_header)).setText("KYC Verification");
        ((TextView)this.activity.findViewById(R.id.sub_header)).setText("Enter your Aadhaar details");
        AadhaarCardFieldFragment fragment = new AadhaarCardFieldFragment();
        fragment.setSubmitListener(new AadhaarSubmitListener() {
            @Override
            public void onAadhaarSubmitted(String aadhaarData) {
                try {
                    CredentialFlow.this.submitAadhaar(aadhaarData);
                } catch (Exception ex) {
                    Logger.logException(ex);
                    CredentialFlow.this.reportTechnicalError();
                }
            }
        });
        this.showFragment(fragment);
    }

    /**
     * Validation runs here only if showPinStep has not already done it. If buildTransactionPayload
     * returns null because signing failed, the counter, pending record and advance are all
     * skipped. SIGNATURE then stays at the head and mSignature stays true, so a later call does
     * not validate again.
     */
    public final void handleSignatureStep() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, ParseException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException, LocalizedException, SyncException {
        if (!mSignature && !validateTransaction()) {
            throw new LocalizedException("INVALID_REQUEST");
        } else {
            // Set before the payload is built, so a repeated call after a failed signature goes
            // straight to building and signing.
            this.mSignature = true;
            String meta = this.buildTransactionPayload();
            if(meta != null) {
                // Runs only after a signature exists. The recorded pending entry makes the next
                // validateTransaction throw SYNC_REQUIRED for as long as PendingTxn in the vault
                // is non-empty.
                this.incrementAttemptCounter();
                this.recordPendingTransaction();
                this.onSignatureSubmitted(meta);
            }
        }
    }

    /**
     * Appends {txnId: first element of txnId, txnAmount} to the JSON array held under PendingTxn,
     * starting from "[]" when absent; for example, [] becomes
     * [{"txnId":"T1","txnAmount":"10.00"}].
     */
    public final void recordPendingTransaction() throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException, LocalizedException {
        JSONObject json = new JSONObject();
        json.put("txnId", (String)this.txnDetails.getJSONArray("txnId").get(0));
        json.put("txnAmount", this.txnDetails.getString("txnAmount"));
        String pendingTxn = this.vault.getFromVaultOrDefault("PendingTxn", "[]");
        JSONArray pendingTxns = new JSONArray(pendingTxn);
        pendingTxns.put(json);
        this.vault.storeValue("PendingTxn", pendingTxns.toString());
        // This flush also persists the ATC value that incrementAttemptCounter stored just before,
        // because handleSignatureStep calls the two in that order.
        this.vault.flushPendingVault(Boolean.valueOf(false));
    }

    /**
     * Clearing mSignature means any later SIGNATURE step in the same flow is validated afresh.
     */
    public final void onSignatureSubmitted(String data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, ParseException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException, LocalizedException, SyncException {
        this.payload.put("SIGNATURE", data);
        this.mSignature = false;
        this.steps.remove(0);
        this.advanceSteps();
    }

    public final void showCardStep() {
        ((TextView)this.activity.findViewById(R.id.credential_header)).setText("KYC Verification");
        ((TextView)this.activity.findViewById(R.id.sub_header)).setText("Enter Card Details");
        // The card form is hosted by PinStateListener and reports back through the card callback,
        // not through a PIN listener.
        PinStateListener otpFragment = new PinStateListener();
        otpFragment.setCardListener(new CardInputCallback() {
            @Override
            public void onCardSubmitted(String cardNumber, String expiryDate) {
                try {
                    CredentialFlow.this.submitDebitCard(cardNumber, expiryDate);
                } catch (Exception ex) {
                    Logger.logException(ex);
                    CredentialFlow.this.reportTechnicalError();
                }
            }
        });
        this.showFragment(otpFragment);
    }

    /**
     * Stores the new PIN exactly as the fragment delivered it, with no check here on length or
     * content.
     */
    public final void onNewPinSubmitted(String newPin) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, ParseException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException, LocalizedException, SyncException {
        this.payload.put("NTPIN", newPin);
        this.steps.remove(0);
        this.advanceSteps();
    }

    public final void showNewPinStep() {
        ((TextView)this.activity.findViewById(R.id.credential_header)).setText("Set wallet PIN");
        ((TextView)this.activity.findViewById(R.id.sub_header)).setText("");
        PinCreateFragment otpFragment = new PinCreateFragment();
        otpFragment.setPinListener(new PinSubmitListener() {
                                       @Override
                                       public void onPinSubmitted(String pin) {
                                           try {
                                               CredentialFlow.this.onNewPinSubmitted(pin);
                                           } catch (Exception ex) {
                                               Logger.logException(ex);
                                               CredentialFlow.this.reportTechnicalError();
                                           }
                                       }
                                   }
        );
        this.showFragment(otpFragment);
    }

    /**
     * Same store, pop and advance pattern as the other submit handlers; the OTP is stored
     * unchanged under "OTP".
     */
    public final void onOtpSubmitted(String otp) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, ParseException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException, LocalizedException, SyncException {
        this.payload.put("OTP", otp);
        this.steps.remove(0);
        this.advanceSteps();
    }

    public final void showOtpStep() {
        ((TextView)this.activity.findViewById(R.id.credential_header)).setText("");
        ((TextView)this.activity.findViewById(R.id.sub_header)).setText("OTP Verification");
        OtpFragment otpFragment = new OtpFragment();
        otpFragment.setPrompt("Please enter your OTP");
        otpFragment.setPinListener(new PinSubmitListener() {
                                       @Override
                                       public void onPinSubmitted(String pin) {
                                           try {
                                               CredentialFlow.this.onOtpSubmitted(pin);
                                           } catch (Exception e) {
                                               Logger.logException(e);
                                               CredentialFlow.this.reportTechnicalError();
                                           }
                                       }
                                   }
        );
        this.showFragment(otpFragment);
    }

    /**
     * Reached from the listener in showPinStep; the PIN is stored unchanged under "TPIN".
     */
    public final void onPinSubmitted(String pin) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, ParseException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException, LocalizedException, SyncException {
        this.payload.put("TPIN", pin);
        this.steps.remove(0);
        this.advanceSteps();
    }

    /**
     * Any SIGNATURE still queued means the transaction is validated before the PIN is asked, so an
     * invalid request fails before the user types it. TPIN is still at the head at this point,
     * which is what lets the ETL branch of validateTransaction pass. A LocalizedException thrown
     * here reaches whichever listener called advanceSteps and is reported as TECHNICAL_ERROR.
     */
    public final void showPinStep() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, ParseException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException, LocalizedException, SyncException {
        if (this.steps.contains("SIGNATURE")) {
            if (!this.validateTransaction()) {
                throw new LocalizedException("INVALID_REQUEST");
            }
            this.mSignature = true;
        }

        ((TextView)this.activity.findViewById(R.id.credential_header)).setText("Enter PIN");
        ((TextView)this.activity.findViewById(R.id.sub_header)).setText("");
        OtpFragment otpFragment = new OtpFragment();
        otpFragment.setPrompt("Please enter your 6 digit wallet PIN");
        otpFragment.setPinListener(new PinSubmitListener() {
                                       @Override
                                       public void onPinSubmitted(String pin) {
                                           try {
                                               CredentialFlow.this.onPinSubmitted(pin);
                                           } catch (Exception e) {
                                               Logger.logException(e);
                                               CredentialFlow.this.reportTechnicalError();
                                           }
                                       }
                                   }
        );
        this.showFragment(otpFragment);
    }

    /**
     * Onboarding order: sync logs, clear the token store, sync the vault, then create and persist
     * a new AES key before the key pairs. The identity is aesKey.rsaPublicKey.certChain,
     * optionally followed by the offline EC key and chain, and ends with Base64 JSON. Any
     * exception is logged and reported as TECHNICAL_ERROR.
     */
    public void buildIdentity(Boolean forceRegen, Boolean getOfflinePublicKey) {
        // Every step shares this one catch, so a failure partway through leaves whatever the
        // earlier steps already stored or deleted in the vault.
        try {
            this.cryptoHelper.syncLogs(vault);
            this.vault.deleteTokenStore();
            this.vault.syncVault();
            // A new AES key is generated on every call and stored under "AES" + walletProvider.
            // That is the same entry buildTokenPayload and buildLogsPayload later read, so this
            // call replaces the key used for their encryption.
            String e = Base64Codec.encode(this.cryptoHelper.generateAesKey().getEncoded(), 2);
            this.vault.storeValue("AES" + this.walletProvider, e);
            // Flushed before the key pairs are generated, so a failure in RSA or EC generation
            // still leaves the new AES key persisted.
            this.vault.flushPendingVault(Boolean.valueOf(false));
            String identity = e + "." + this.cryptoHelper.generateRsaKeyPair(this.keyId, forceRegen) + "." + this.cryptoHelper.getCertificateChainPem(this.keyId);
            JSONObject ff = new JSONObject();
            ff.put("appId", this.context.getPackageName());
            // Unboxing a null getOfflinePublicKey, or a null forceRegen inside the key helper,
            // would throw; the catch turns that into TECHNICAL_ERROR.
            if (getOfflinePublicKey) {
                NativeDefenderService pk = NativeDefenderService.getInstance();
                pk.enableProtector();
                String publicKeyOffline = this.cryptoHelper.generateEcKeyPair(this.keyId + "-OFFLINE");
                Logger.logTaggedWarning("publicKeyOffline in erupee onboarding=", publicKeyOffline);
                String keyAttestationOffline = this.cryptoHelper.getCertificateChainPem(this.keyId + "-OFFLINE");
                Logger.logTaggedWarning("keyAttestationOffline in erupee onboarding=", keyAttestationOffline);
                // OT is 1 only when the vault holds a non-empty DeviceCertificateOffline value,
                // and 0 otherwise, including when the entry is absent.
                ff.put("OT",  !"".equals(this.vault.getFromVaultOrDefault("DeviceCertificateOffline",""))?1:0);
                identity = identity + "." + publicKeyOffline + "." + keyAttestationOffline;
            }
            // The JSON segment is always last, so the identity has five dot-separated parts
            // without the offline keys and seven with them.
            identity = identity + "." + this.cryptoHelper.base64Encode(ff.toString());
            this.payload.put("IDENTITY", identity);
            // Finishes the flow directly, whatever steps are queued, with IDENTITY added to any
            // values collected so far.
            this.finishCredentials();
        }catch (Exception e){
            Logger.logTaggedWarning("onboarding", e.getMessage());
            this.reportTechnicalError();
        }
    }

    /**
     * Replaces whatever fragment is in the container. commitAllowingStateLoss lets the commit go
     * through even after the activity has saved its state, at the cost that the change can be lost
     * if that state is restored.
     */
    public final void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.credential_fragment_container, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public final void reportTechnicalError() {
        ((GetCredential)this.context).reportError("TECHNICAL_ERROR");
    }

    /**
     * Passes the whole payload map with the fixed label "Token", whichever step ended the flow.
     */
    public final void finishCredentials() throws JSONException {
        ((GetCredential)this.context).getCallback().sendResult(this.payload, "Token");
    }

    /**
     * Stores the Aadhaar string under "AADHAAR" as the fragment delivered it, then moves on to the
     * next queued step.
     */
    public final void submitAadhaar(String aadhaarNumber) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, ParseException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException, LocalizedException, SyncException {
        this.payload.put("AADHAAR", aadhaarNumber);
        this.steps.remove(0);
        this.advanceSteps();
    }

    /**
     * Produces AES-GCM ciphertext of {clientRiskRules, tokens: {tokenData, useTokens}}.
     * clientRiskRules is put as the stored JSON string, not as an object. tokenData is the
     * request's token details with tags Base64-encoded, and useTokens is the data of the tokens
     * the vault selected.
     */
    public final String buildTokenPayload() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        String riskRules = this.vault.getFromVaultOrDefault("ClientRiskRules", "{\"ATC\":\"0\",\"OSN\":\"0\",\"PISC\":\"0\",\"PC1V\":\"0\",\"PC2V\":\"0\",\"PC3V\":\"0\",\"PC4V\":\"0\"}");
        JSONArray useTokens = new JSONArray();

        for(int refreshToken = 0; refreshToken < this.selectedTokens.size(); ++refreshToken) {
            JSONObject tokenDetails = new JSONObject(((TokenMetadata)this.selectedTokens.get(refreshToken)).getTokenData());
            useTokens.put(tokenDetails);
        }

        // The toString round trip makes a separate copy, so encoding tags below does not change
        // txnDetails. validateTransaction still reads each tag there as a JSON object.
        JSONObject tokenDetailsJson = new JSONObject(this.txnDetails.getJSONObject("tokenDetails").toString());
        JSONArray loadTokens = tokenDetailsJson.getJSONArray("loadTokens");
        JSONArray useTokens1 = tokenDetailsJson.getJSONArray("useTokens");

        for(int JoResponse = 0; JoResponse < loadTokens.length(); ++JoResponse) {
            JSONObject payload = loadTokens.getJSONObject(JoResponse);
            if(payload.has("tag")) {
                payload.put("tag", this.cryptoHelper.base64Encode(payload.getJSONObject("tag").toString()));
            }
        }

        for(int i = 0; i < useTokens1.length(); ++i) {
            JSONObject useToken = useTokens1.getJSONObject(i);
            if(useToken.has("tag")) {
                useToken.put("tag", this.cryptoHelper.base64Encode(useToken.getJSONObject("tag").toString()));
            }
        }

        JSONObject requestJson = new JSONObject();
        JSONObject tokensJson = new JSONObject();
        requestJson.put("clientRiskRules", riskRules);
        tokensJson.put("tokenData", tokenDetailsJson);
        tokensJson.put("useTokens", useTokens);
        requestJson.put("tokens", tokensJson);
        // This relies on buildIdentity having stored the key under the same "AES" + walletProvider
        // name.
        String aesKey = this.vault.getFromVault("AES" + this.walletProvider);
        return this.cryptoHelper.encryptAesGcmWithRandomIv(requestJson.toString(), aesKey);
    }

    /**
     * Signs, after Base64 encoding, the string txnAmount|first
     * txnId|txnTimestamp|eRupeeWalletAddress|payeeAddr|appId|mobileNumber|deviceId|ciphertext, for
     * example "10.00|T1|ts|addr|payee|app|98|d1|<cipher>". The local names do not match the fields
     * they hold. The result is the Base64 of {"encryptedData": ciphertext, "signature": "1.0|" +
     * signature}, or null when signing failed.
     */
    public final String buildTransactionPayload() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        String encryptedTokenPayload = this.txnDetails.getString("txnAmount");
        String rsaPublicKey = (String)this.txnDetails.getJSONArray("txnId").get(0);
        String certificate = this.txnDetails.getString("txnTimestamp");
        String payeeAddr = this.txnDetails.getString("eRupeeWalletAddress");
        String jwt = this.txnDetails.getString("payeeAddr");
        String idPayload = this.txnDetails.getString("appId");
        String payment = this.txnDetails.getString("mobileNumber");
        String signature = this.txnDetails.getString("deviceId");
        // Built once and used both inside the signed string and as encryptedData, so both carry
        // the same ciphertext with the same random IV.
        String tokenPayload = this.buildTokenPayload();
        String signPayload = encryptedTokenPayload + "|" + rsaPublicKey + "|" + certificate + "|" + payeeAddr + "|" + jwt + "|" + idPayload + "|" + payment + "|" + signature;
        signPayload = signPayload + "|" + tokenPayload;
        signPayload = this.cryptoHelper.base64Encode(signPayload);

        String responseCode;
        responseCode = this.signWithFallback(signPayload, this.keyId, RequestCode.TRANSACTION_SIGNATURE.intValue());

        if(responseCode != null) {
            JSONObject jwt1 = new JSONObject();
            jwt1.put("encryptedData", tokenPayload);
            jwt1.put("signature", "1.0|" + responseCode);
            String jwt2 = jwt1.toString();
            jwt2 = this.cryptoHelper.base64Encode(jwt2);
            return jwt2;
        } else {
            return null;
        }
    }

    /**
     * The offlinePurseConfig entry must parse as JSON. Its PLBS value, defaulting to 1, is passed
     * to getOfflineLogs. Here the ciphertext itself is signed, without the Base64 wrapping used
     * for transactions. A null signature returns without finishing, and LOGS stays at the head of
     * the queue.
     */
    public void buildLogsPayload() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException, LocalizedException {
        String offlineConfigStr = this.vault.getFromVault("offlinePurseConfig");
        JSONObject offlineConfig = new JSONObject(offlineConfigStr);
        int plbs = offlineConfig.optInt("PLBS", 1);
        JSONObject riskRulesJson = new JSONObject();
        riskRulesJson.put("clientRiskRules", this.vault.getFromVaultOrDefault("ClientRiskRules", "{\"ATC\":\"0\",\"OSN\":\"0\",\"PISC\":\"0\",\"PC1V\":\"0\",\"PC2V\":\"0\",\"PC3V\":\"0\",\"PC4V\":\"0\"}"));
        JSONObject logsJson = new JSONObject();
        logsJson.put("logs", this.vault.getOfflineLogs(plbs));
        logsJson.put("riskParams", riskRulesJson);
        String aesKeyBase64 = this.vault.getFromVault("AES" + this.walletProvider);
        String encryptedLogsPayload = this.cryptoHelper.encryptAesGcmWithRandomIv(logsJson.toString(), aesKeyBase64);
        String signature;
        signature = this.signWithFallback(encryptedLogsPayload, this.keyId, RequestCode.LOGS_SIGNATURE.intValue());
        if(signature == null) {
            return;
        }
        JSONObject logsRequest = new JSONObject();
        logsRequest.put("logsData", encryptedLogsPayload);
        logsRequest.put("signature", signature);
        String logsRequestBase64 = this.cryptoHelper.base64Encode(logsRequest.toString());
        this.payload.put("LOGS", logsRequestBase64);
        this.finishCredentials();
    }

    /**
     * createConfirmDeviceCredentialIntent returns null when no secure lock screen is set, and then
     * no prompt is launched. The request code tells transaction signing apart from logs signing
     * when the result comes back.
     */
    public final void requestDeviceCredential(int reqCode) {
        this.keyguardManager = (KeyguardManager)this.context.getSystemService("keyguard");
        Intent intent = this.keyguardManager.createConfirmDeviceCredentialIntent((CharSequence)null, (CharSequence)null);
        if(intent != null) {
            this.activity.startActivityForResult(intent, reqCode);
        }
    }

    /**
     * Reads ATC as a decimal string, adds one and writes it back, for example "3" becomes "4". It
     * uses the all-zero rule set when none is stored, so the first count becomes "1". Nothing is
     * flushed here.
     */
    public final void incrementAttemptCounter() throws JSONException {
        String riskRules = this.vault.getFromVaultOrDefault("ClientRiskRules", "{\"ATC\":\"0\",\"OSN\":\"0\",\"PISC\":\"0\",\"PC1V\":\"0\",\"PC2V\":\"0\",\"PC3V\":\"0\",\"PC4V\":\"0\"}");
        JSONObject riskRulesJSON = new JSONObject(riskRules);
        int attemptCount = Integer.parseInt(riskRulesJSON.getString("ATC"));
        ++attemptCount;
        riskRulesJSON.put("ATC", String.valueOf(attemptCount));
        this.vault.storeValue("ClientRiskRules", riskRulesJSON.toString());
    }

    // On signing failure, asks the user to confirm the device credential and returns null.
    public final String signWithFallback(String payload, String keyId, int fallbackRequestCode) {
        String signature;
        try {
            // Any exception, not only an authentication failure, falls through to the
            // device-credential prompt and a null result.
            signature = this.cryptoHelper.signWithKeystoreKey(payload, keyId, Boolean.valueOf(false));
            return signature;
        } catch (Exception e) {
            this.requestDeviceCredential(fallbackRequestCode);
            return null;
        }
    }

    /**
     * Joins the two inputs with a dot, so card "A" and expiry "B" are stored as "A.B" under
     * "DEBITCARD".
     */
    public final void submitDebitCard(String cardNumber, String expiryDate) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, ParseException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException, LocalizedException, SyncException {
        String merged = cardNumber + "." + expiryDate;
        this.payload.put("DEBITCARD", merged);
        this.steps.remove(0);
        this.advanceSteps();
    }

    /**
     * Checks run in a fixed order: sync and flush, then the pending-transaction block, then
     * certificate validity, then the signature on the server risk parameters. Only after those
     * does it try three token-balance branches, and it returns false when no branch matches or the
     * signature does not verify.
     */
    public boolean validateTransaction() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, ParseException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException, LocalizedException, SyncException {
        this.cryptoHelper.syncLogs(this.vault);
        this.vault.flushPendingVault(Boolean.valueOf(false));
        // Parsed before any check, so a non-numeric amount throws NumberFormatException even when
        // a sync is required.
        double txnAmount = Double.parseDouble(this.txnDetails.getString("txnAmount"));
        if(!this.vault.getFromVault("PendingTxn").equals("")) {
            throw new LocalizedException("SYNC_REQUIRED");
        } else if(!isDeviceCertificateValid()) {
            throw new LocalizedException("ERUPEE_KEYS_ROTATION_NEEDED");
        } else {
            String serverSideRiskParams = this.vault.getFromVault("ServerRiskParams");
            JSONObject serverSideRiskParamsJSON = new JSONObject(serverSideRiskParams);
            Logger.logTaggedWarning("serverSideRiskParams in validations=",String.valueOf(serverSideRiskParamsJSON));
            boolean verify = this.cryptoHelper.verifyJsonSignature(serverSideRiskParamsJSON, this.walletProvider, "riskRules", "signature");
            if(verify) {
                JSONObject riskRules = this.cryptoHelper.parseJsonFromBase64(serverSideRiskParamsJSON.getString("riskRules"));
                String acStatus = riskRules.getString("ACSTATUS");
                JSONObject tokendetailSegments = this.txnDetails.getJSONObject("tokenDetails");
                double loadSum = (double)0.0F;
                double RCSum = (double)0.0F;
                double PCSum = (double)0.0F;
                JSONArray loadTokens = tokendetailSegments.getJSONArray("loadTokens");
                JSONArray useTokens = tokendetailSegments.getJSONArray("useTokens");

                JSONObject tag;
                // Each load token adds qty × den; for example, qty 2 at 50 plus qty 1 at 10 gives
                // a loadSum of 110.
                for(int b = 0; b < loadTokens.length(); ++b) {
                    tag = loadTokens.getJSONObject(b);
                    loadSum += (double)tag.getInt("qty") * tag.getDouble("den");
                }

                for(int i = 0; i < useTokens.length(); ++i) {
                    tag = useTokens.getJSONObject(i);
                    JSONObject tagJson = new JSONObject();
                    if(tag.has("tag")) {
                        tagJson = tag.getJSONObject("tag");
                    }

                    // Use tokens with no tag, or with no tokenType in it, count as RCBDC; only an
                    // explicit PCBDC goes to PCSum.
                    if(tagJson.optString("tokenType", "RCBDC").equals("PCBDC")) {
                        PCSum += (double)tag.getInt("qty") * tag.getDouble("den");
                    } else {
                        RCSum += (double)tag.getInt("qty") * tag.getDouble("den");
                    }
                }

                // Spending any PCBDC needs the risk config's getDeviceDetails to parse as true,
                // case-insensitively, and location to be enabled. Otherwise it throws instead of
                // returning false.
                if(PCSum > (double)0.0F) {
                    String getDeviceDetails = this.riskConfig.optString("getDeviceDetails", "false");
                    boolean deviceDetailsAllowed = Boolean.parseBoolean(getDeviceDetails);
                    if(!deviceDetailsAllowed) {
                        throw new LocalizedException("INVALID_REQUEST");
                    }

                    if(!this.cryptoHelper.isLocationEnabled(this.context)) {
                        throw new LocalizedException("LOCATION_PERMISSION_REQUIRED");
                    }
                }

                // A pure load with no use tokens, whose load total equals a non-zero amount,
                // passes regardless of ACSTATUS and leaves selectedTokens untouched.
                if(useTokens.length() == 0 && loadSum == txnAmount && txnAmount != (double)0.0F) {
                    return true;
                }

                // A zero-amount exchange passes when the spent total equals the loaded total and
                // ACSTATUS is "A"; for example, use 100, load 100, amount 0.
                if(txnAmount == (double)0.0F && RCSum + PCSum == loadSum && acStatus.equals("A")) {
                    this.selectedTokens = this.vault.selectTokens(useTokens, false, true);
                    return true;
                }

                if(acStatus.equals("A") && txnAmount != (double)0.0F) {
                    double etl = Double.parseDouble(riskRules.getString("ETL"));
                    double TAFP = Double.parseDouble(riskRules.getString("TAFP"));
                    String payerAddr = this.txnDetails.getString("payerAddr");
                    String payeeAddr = this.txnDetails.getString("payeeAddr");
                    // Tokens are selected before the three checks, so selectedTokens holds the
                    // selection even when this method then returns false.
                    this.selectedTokens = this.vault.selectTokens(useTokens, false, true);
                    double useSum = RCSum + PCSum;
                    // Rounds to two decimals before the exact comparison. For example, use 100.0
                    // minus load 89.99 is 10.010000000000005 in double, which rounds to 1001/100 =
                    // 10.01.
                    double linearCheck = (double)Math.round((useSum - loadSum)*100)/ (double)100;
                    double curvedCheck = (double)Math.round((useSum - loadSum)*100)/ (double)100;
                    double totalSum = (double)Math.round(useSum*100)/ (double)100;
                    // Amounts up to TAFP pass when net spend (use minus load) equals the amount.
                    if(txnAmount <= TAFP && linearCheck == txnAmount) {
                        return true;
                    }

                    // Amounts up to ETL also need TPIN still queued. That holds when showPinStep
                    // calls this method, and not when handleSignatureStep does after TPIN was
                    // removed.
                    if(txnAmount <= etl && this.steps.contains("TPIN") && curvedCheck == txnAmount) {
                        return true;
                    }

                    // When payer and payee addresses match, with nothing loaded, the rounded use
                    // total must equal the amount.
                    if(payeeAddr.equals(payerAddr) && totalSum == txnAmount && loadSum == (double)0.0F) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * A missing entry, a parse failure or a certificate outside its validity period at the current
     * time all end in the catch and return false.
     */
    public final boolean isDeviceCertificateValid() {
        try {
            String certificatePem = this.vault.getFromVault("DeviceCertificate");
            X509Certificate certificate = this.cryptoHelper.parseCertificate(certificatePem);
            certificate.checkValidity();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
