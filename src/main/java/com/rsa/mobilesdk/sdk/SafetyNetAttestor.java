package com.rsa.mobilesdk.sdk;

import android.content.Context;
import android.util.Base64;

import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.safetynet.SafetyNetClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import safetynet.client.ApiCallTask;
import safetynet.client.ApiResponse;
import safetynet.client.NonceTask;
import safetynet.client.SafetyNetTask;
import safetynet.model.AttestRequest;
import safetynet.model.JwsVerificationRequest;
import safetynet.model.VerificationResponse;

/**
 * <p>
 * Provides the implementation to perform a SafetyNet attestation.
 */
public class SafetyNetAttestor
        implements OnSuccessListener, OnFailureListener, BackoffNotifier.BackoffListener {

    private static final String TAG = "SafetyNetCheck";

    /**
     * The Context instance
     */
    public Context context;

    /**
     * Used for GSN attestation
     */
    public byte[] nonce;

    /**
     * The shared API key
     */
    public String apiKey;

    /**
     * Contains the value returned from {@link SafetyNetClient#attest(byte[], String)} in case the response
     * was success
     */
    public String jwsResult;

    /**
     * The shared APP key
     */
    public String appKey;

    /**
     * Key sent to the remote service, Base64 encoded when remote calls are enabled
     */
    public String encodedKey;

    /**
     * Secret sent to the remote service, Base64 encoded when remote calls are enabled
     */
    public String encodedSecret;

    /**
     * The BackoffNotifier instance
     */
    public final BackoffNotifier helper;

    /**
     * Whether to fall back to the local attestation when a remote call fails
     */
    public boolean fallbackEnabled;

    /**
     * To check if GSN SDK client is set to perform attestation from REST endpoints
     */
    public boolean remoteEnabled;

    /**
     * Temporary reference to the app package name
     */
    public String packageName;

    /**
     * Temporary reference to the devices hashed Android ID
     */
    public String deviceHash;

    /**
     * Temporary reference to the SHA256 of the APK certificate
     */
    public List signingDigests;

    /**
     * The {@link SafetyNetClient} instance
     */
    public SafetyNetClient client;

    /**
     * Used for executing background attestation task on a separate thread from the calling thread.
     */
    public ExecutorService executor;

    /**
     * Callback to handle asynchronous response from remote nonce attestation
     */
    public ApiCallTask.ResponseCallback nonceCallback = new ApiCallTask.ResponseCallback() {

        @Override
        public void onResponse(ApiResponse response) {
            //This method will be called if there is any response from GSN API
            if (response != null && response.isStatus()) {
                AttestRequest request = (AttestRequest) response.getPayload();
                if (request != null && request.getNonce() != null) {
                    nonce = Base64.decode(request.getNonce(), 0);
                    attest(nonce);
                }
            } else {
                //Fall back to the local attestation if the remote call fails
                remoteEnabled = false;
                if (fallbackEnabled) {
                    String nonceString = createNonceString();
                    byte[] nonce = buildNonce(nonceString);
                    attest(nonce);
                }
            }
        }
    };

    /**
     * Callback to handle asynchronous response from remote JWS verification attestation
     */
    public ApiCallTask.ResponseCallback verdictCallback = new ApiCallTask.ResponseCallback() {

        @Override
        public void onResponse(ApiResponse response) {
            //This method will be called if there is any response from GSN API
            if (null == response || null == response.getPayload()) {
                //Fall back to the local attestation if the remote call fails
                remoteEnabled = false;
                if (fallbackEnabled) {
                    parseJwsPayload(jwsResult);
                }
            } else {
                int responseValidation = -1;
                responseValidation = ((VerificationResponse) response.getPayload()).getValidation();
                String ctsProfileMatch = ((VerificationResponse) response.getPayload()).getCtsProfileMatch();
                String basicIntegrity = ((VerificationResponse) response.getPayload()).getBasicIntegrity();

                SdkLogger.trace(TAG, "GSN validation from server = basicIntegrity=" + basicIntegrity + ": ctsProfileMatch=" + ctsProfileMatch + " responseValidation=" + responseValidation);

                boolean jalbreak = false;
                Boolean[] bits = new Boolean[]{false, false, false, false, false, false};

                if (responseValidation > 0 && responseValidation <= 63) {
                    int i = 0;
                    while (responseValidation > 0) {
                        int rem = responseValidation % 2;
                        if (i <= 5) {
                            bits[i] = (rem == 1);
                        }
                        responseValidation = responseValidation / 2;
                        i = i + 1;
                    }
                    //Reverse to make the conversions
                    List<Boolean> bitsList = Arrays.asList(bits);
                    Collections.reverse(bitsList);
                }

                if (MobileAPI.ENABLE_LOGS) SdkLogger.trace(TAG, "Bits=" + Arrays.toString(bits));

                if (ctsProfileMatch != null && ctsProfileMatch.trim().equalsIgnoreCase("false")) {
                    if (basicIntegrity != null && basicIntegrity.trim().equalsIgnoreCase("false")) {
                        jalbreak = true;
                    }
                }

                if (jalbreak) {
                    if (listenerRef != null && listenerRef.get() != null) {
                        ((DetectionListener) listenerRef.get()).reportDebugger(true);
                    }
                }

                // A failed cts/basic pair is reported as rooted as well
                boolean root = jalbreak;

                if (basicIntegrity != null && basicIntegrity.trim().equalsIgnoreCase("false")) {
                    if (bits[5] || bits[4]) {
                        root = true;
                    }
                }

                if (root) {
                    if (listenerRef != null && listenerRef.get() != null) {
                        ((DetectionListener) listenerRef.get()).reportRooted(true);
                    }
                }
            }
        }
    };


    public WeakReference listenerRef;

    public SafetyNetAttestor(Context context, String apiKey,
                             String appKey, String encodedKey, boolean fallbackEnabled, String encodedSecret, DetectionListener listener) {
        this.context = context;
        this.apiKey = apiKey;
        this.appKey = appKey;
        this.encodedKey = encodedKey;
        this.fallbackEnabled = fallbackEnabled;
        this.encodedSecret = encodedSecret;
        this.listenerRef = new WeakReference(listener);

        if (this.appKey != null)
            this.appKey = this.appKey.trim();

        if (this.encodedKey != null)
            this.encodedKey = this.encodedKey.trim();

        if (this.encodedSecret != null)
            this.encodedSecret = this.encodedSecret.trim();

        this.remoteEnabled = this.appKey != null || this.encodedKey != null || this.encodedSecret != null;

        this.helper = new BackoffNotifier(this);
        this.helper.reset();
        //Creates the ExecutorService instance for async calls
        this.executor = Executors.newFixedThreadPool(2);

        if (remoteEnabled) {
            this.encodedKey = SdkUtils.base64Encode(this.encodedKey);
            this.encodedSecret = SdkUtils.base64Encode(this.encodedSecret);

            String androidId = SdkUtils.getAndroidId(context);
            this.deviceHash = SdkUtils.sha256Hex(androidId);
            this.packageName = context.getPackageName();

            this.signingDigests = SdkUtils.getApkSignatureDigests(context);
        }
    }

    /**
     * Static factory method to build up SafetyNetAttestor instance.
     */
    public static SafetyNetAttestor create(Context context, String apiKey,
                                           String appKey, String encodedKey, boolean fallbackEnabled, String encodedSecret,
                                           DeviceDataModel listener) {
        SafetyNetAttestor safetyNetAttestor = new SafetyNetAttestor(context,
                apiKey, appKey, encodedKey, fallbackEnabled, encodedSecret, listener);
        return safetyNetAttestor;
    }

    /**
     * Starts the attestation, through the remote service when configured, else locally
     */
    public void startAttestation() {
        try {
            if (remoteEnabled) {
                //This will initiate an asynchronous call to the APIs and perform attestation
                verifyRemote();
            } else {
                String nonceString = createNonceString();
                byte[] nonce = buildNonce(nonceString);
                attest(nonce);
            }
        } catch (Exception x) {
            SdkLogger.logException(TAG, x);
        }
    }

    /**
     * To create the {@link SafetyNetClient} class instance and execute the attestation operation.
     */
    public final void attest(byte[] nonce) {
        try {
            if (client == null) {
                client = SafetyNet.getClient(context);
            }
            Task task = client.attest(nonce, apiKey);
            task.addOnSuccessListener(this);
            task.addOnFailureListener(this);
        } catch (Throwable t) {
            SdkLogger.trace(TAG, "Exception while creating SafetyNetClient instance");
        }
    }

    /**
     * This method will be triggered if there is any error occurred while performing the GSN attestation.
     */
    @Override
    public void onFailure(Exception e) {
        if (helper != null) {
            helper.scheduleRetry();
        }
    }

    /**
     * This method will be triggered if the call is successful. Invokes the
     * {@link SafetyNetAttestor#onAttestResponse(SafetyNetApi.AttestationResponse)} for verification
     * of GSN result.
     */
    @Override
    public void onSuccess(Object o) {
        SafetyNetApi.AttestationResponse response = (SafetyNetApi.AttestationResponse) o;
        onAttestResponse(response);
    }

    public final String createNonceString() {
        return "Safety Net Sample: " + System.currentTimeMillis();
    }

    /**
     * Invokes the NonceTask class via a separate thread using an ExecutionService for requesting
     * a nonce value to be used for GSN attestation.
     */
    public final void verifyRemote() {
        AttestRequest request = new AttestRequest(appKey, encodedKey,
                encodedSecret, deviceHash, packageName, signingDigests);

        NonceTask task = new NonceTask(request, nonceCallback);
        if (this.executor != null && !executor.isShutdown()) {
            executor.submit(task);
        }
    }

    /**
     * Builds up the nonce by adding randomly generated bits with the input string provided.
     *
     * @param nonce the text appended after the random bytes
     *
     * @return the byte array of the built nonce. <code>null</code> in case some exception occurs
     */
    public final byte[] buildNonce(String nonce) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        byte[] bits = new byte[24];
        new SecureRandom().nextBytes(bits);

        try {
            bos.write(bits);
            bos.write(nonce.getBytes());
        } catch (IOException e) {
            return null;
        }

        return bos.toByteArray();
    }

    /**
     * Called upon a successful completion of a SafetyNet attestation request
     * {@link SafetyNetClient#attest(byte[], String)}. Keeps the JWS result and verifies it
     * through the remote service when enabled, else parses it locally.
     */
    public void onAttestResponse(SafetyNetApi.AttestationResponse response) {
        if (null != response) {
            jwsResult = response.getJwsResult();
            if (remoteEnabled) {
                verifyRemoteJws(jwsResult);
            } else {
                parseJwsPayload(jwsResult);
            }
        }
    }

    /**
     * Releases the backoff helper and shuts down the background executor
     */
    public void releaseResources() {
        try {
            SdkLogger.trace(TAG, "releaseResources()");
            if (helper != null) {
                helper.release();
            }
            //Kill the background ExecutorService instance
            if (this.executor != null && !executor.isShutdown()) {
                executor.shutdown();
            }
        } catch (Exception x) {
            SdkLogger.logException(TAG, x);
        }
    }

    /**
     * Invokes the SafetyNetTask class via a separate thread using an ExecutionService for requesting
     * verification of JWS returned by GSN.
     *
     * @param jws The actual JWS string
     */
    public final void verifyRemoteJws(String jws) {
        JwsVerificationRequest request = new JwsVerificationRequest(appKey, encodedKey,
                encodedSecret, deviceHash, jws);
        SafetyNetTask task = new SafetyNetTask(request, verdictCallback);
        if (this.executor != null && !executor.isShutdown()) {
            executor.submit(task);
        }
    }

    /**
     * Parse the JWS string as a JSON and read the key values to verify if the device is rooted or
     * not.
     */
    public final void parseJwsPayload(String jwsResult) {
        if (null == jwsResult) {
            return;
        }

        try {
            final String[] jwsParts = jwsResult.split("\\.");
            if (jwsParts.length == 3) {
                String decodedPayload = new String(Base64.decode(jwsParts[1], 0));
                SdkLogger.trace(TAG, "Decoded safetynet response=" + decodedPayload);
                JSONObject obj = new JSONObject(decodedPayload);

                boolean basicIntegrity = true;
                boolean ctsProfileMatch = true;

                if (obj.has("basicIntegrity")) basicIntegrity = obj.getBoolean("basicIntegrity");
                if (obj.has("ctsProfileMatch")) ctsProfileMatch = obj.getBoolean("ctsProfileMatch");

                SdkLogger.trace(TAG, "GSN = basicIntegrity=" + basicIntegrity + ":ctsProfileMatch=" + ctsProfileMatch);
                if (!ctsProfileMatch && !basicIntegrity) {
                    if (listenerRef != null && listenerRef.get() != null) {
                        ((DetectionListener) listenerRef.get()).reportRooted(true);
                    }
                }
            } else {
                SdkLogger.trace(TAG, "The safety net response could not be decoded");
            }
        } catch (Exception ex) {
            SdkLogger.trace(TAG, "Exception while reading the SafetyNet success response");
        }
    }

    /**
     * Whether to try reattestation upon previous failure
     */
    @Override
    public void onBackoffChanged(boolean retry) {
        if (retry) {
            if (remoteEnabled && null != nonce) {
                attest(nonce);
            } else {
                startAttestation();
            }
        }
    }
}
