/*
 * Runs a registration handshake: it may capture the device location, checks app integrity, starts
 * the CLServices library, then sends a chain of server requests whose replies onEvent handles.
 * Before each new request UpiUtils.bankId is set to its operation, which is how onEvent knows what
 * it is parsing. State travels mostly through UpiUtils static fields and numbered MessageStore
 * slots rather than parameters. Location handling leads to returnSuccess in mBank mode and to
 * verifyIntegrity otherwise. From there the order is nonce refresh when needed, integrity token,
 * CL service start, version check, then key listing and token requests as needed, ending in a
 * returned result or the SMS registration screen.
 */
package com.braletec.plus.gui;

import com.google.android.play.core.integrity.IntegrityTokenResponse;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.integrity.IntegrityManager;
import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.IntegrityTokenRequest;

import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;
import org.elnenor.upi.security.services.CLServices;

import app.core.AesHelper;
import app.core.AppConstants2;
import app.core.AppLog;
import app.core.HashUtil;
import app.core.MessageStore;
import app.core.ServerApi;
import app.core.UpiUtils;

/**
 * Acts as its own GoogleApiClient callback, legacy location listener and Listener for RequestTask
 * replies; its fields are public and several are read by the anonymous callbacks created in
 * onCreate.
 */
public class RegistrationActivity extends BaseActivity
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, Listener {
    /**
     * Last fix handed to the address lookup service; it is set only when a Geocoder is present.
     */
    public Location location;
    /**
     * Latitude and longitude joined by a comma, e.g. 12.97 and 77.59 give "12.97,77.59"; the
     * location broadcast receiver copies it into UpiUtils.recvMessage.
     */
    public String latLng;
    public View upiLayout;
    public GoogleApiClient googleApiClient;
    public LocationRequest locationRequest;
    /**
     * Result of UpiUtils.getDaysSince on strKeyInfo; a value of 30 or more forces token rotation
     * in checkKeyExpiry.
     */
    public long lngKeyRegDate;
    /**
     * First comma-separated part of MessageStore slot 3, the timestamp written when a token was
     * issued; it stays at its previous value when slot 3 is empty.
     */
    public String strKeyInfo;
    /**
     * Set from the "sim_case" extra; when true, returnLoginResult starts SMS registration instead
     * of returning a registered result, and the version reply skips the SIM subscription check.
     */
    public boolean frmSimCase;
    public TextView txtError;
    /**
     * Set from the "mBank" extra; in this mode location handling ends the activity with RESULT_OK
     * instead of going on to verifyIntegrity, and the progress dialog can be cancelled.
     */
    public boolean frmMbank;
    /**
     * Progress dialog shown for the whole handshake; onDestroy dismisses it if still showing.
     */
    public Dialog pd;
    public ImageView ivProgress2;
    public ImageView ivProgress;
    /**
     * Shared by the update, alert and reregister dialogs; each button handler cancels whatever
     * dialog this field holds at click time, which is the one created most recently.
     */
    public AlertDialog alertDialog5;
    /**
     * Holds the PREF_LOCATION flag that records an earlier location refusal.
     */
    public SharedPreferences prefs;
    /**
     * Its "mLogin" flag selects login mode in the version request and reply handling; the
     * reregister dialog clears it.
     */
    public SharedPreferences loginPref;
    public FusedLocationProviderClient fusedLocationClient;
    public LocationCallback locationCallback;
    /**
     * Guards onLocationChanged so only the first fix from the legacy listener is processed.
     */
    public boolean locationReceived = false;
    /**
     * Result of registerApp after a token reply; both outcomes still go on to returnLoginResult.
     */
    public boolean clInit = false;
    /**
     * For Integrity token integration
     **/
    public IntegrityManager integrityManager;
    /**
     * Counts U63 token errors; the token request is retried while the count is at most 3, so the
     * fourth such error ends the activity. checkKeyExpiry resets it before a rotation.
     */
    public int retryCount = 0;
    /**
     * Receives the address lookup broadcast; verifyIntegrity and onDestroy unregister it, so a
     * broadcast arriving after verifyIntegrity is not handled.
     */
    public BroadcastReceiver receiver;
    /**
     * True once the user declined the location settings prompt or permission (see
     * saveLocationPref); onCreate then skips location entirely.
     */
    public boolean locationPermission = false;

    /**
     * Entry point used by ServiceConnectionListener once CLServices is connected; token is the
     * integrity token, or empty when integrity was not requested.
     */
    public static void proceedRegistration(RegistrationActivity activity, String token) {
        activity.sendGetVersionRequest(token);
    }

    @SuppressLint("HardwareIds")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both preference files must be loaded before the location decision below, which reads
        // PREF_LOCATION.
        prefs = getSharedPreferences(getString(R.string.PREF_AppStart_LOCATION), MODE_PRIVATE);
        loginPref = getSharedPreferences("mLoginPref", MODE_PRIVATE);
        locationPermission = prefs.getBoolean(getString(R.string.PREF_LOCATION), false);

        try {
            // requestWindowFeature must run before setContentView, otherwise the framework throws
            // and the catch below skips the remaining view setup.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (AppConstants2.appEnabled) {
                // FLAG_SECURE keeps the window out of screenshots and non-secure displays while
                // AppConstants2.appEnabled is set.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
            setContentView(R.layout.custom_progress_dialog);
            ivProgress = findViewById(R.id.animation);
            ivProgress2 = findViewById(R.id.animation1);
            ivProgress.setVisibility(View.GONE);
            ivProgress2.setVisibility(View.GONE);
            txtError = findViewById(R.id.errorView);
            upiLayout = findViewById(R.id.upilayout);
            // Identity fields for the whole flow are set here: terminalId is the package name and
            // merchantTxnId the ANDROID_ID, both used later for the HMAC and registerApp.
            UpiUtils.keyStoreHelper = new MessageStore(RegistrationActivity.this);
            UpiUtils.merchantTxnId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            UpiUtils.terminalId = getPackageName();

            frmSimCase = getIntent().getBooleanExtra("sim_case", false);
            frmMbank = getIntent().getBooleanExtra("mBank", false);
            // The extras are read first because the progress dialog's cancelability depends on
            // frmMbank.
            showProgressDialog();
            // Creates fusedLocationClient, which fetchLastLocation, the permission handler and
            // onStop all use.
            initLocationCallback();

        } catch (Exception exp) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(exp);
            }
        }

        // Location is tried only with Play services present and no earlier refusal; otherwise both
        // location values are cleared and the flow continues at once.
        if (isPlayServicesAvailable() && !locationPermission) {
            googleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();

            // High accuracy with a 10 s interval and 5 s fastest interval; the same request object
            // is reused when no cached location exists.
            locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(10 * 1000);
            locationRequest.setFastestInterval(5 * 1000);

            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
            builder.setAlwaysShow(true);

            PendingResult result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
            result.setResultCallback(new ResultCallback() {
                @Override
                public void onResult(Result result) {
                    final Status status = ((LocationSettingsResult) result).getStatus();

                    // SUCCESS means settings already allow location; RESOLUTION_REQUIRED shows the
                    // system prompt, whose answer arrives in onActivityResult with request code
                    // 999; any other status gives up on location.
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            fetchLastLocation();
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                status.startResolutionForResult(RegistrationActivity.this, 999);
                            } catch (Exception e) {
                                if (AppConstants2.debugLogging) {
                                    AppLog.logError(e);
                                }
                            }
                            break;
                        default:
                            // Empty strings mark missing location here, while the refusal paths in
                            // onActivityResult use null or the NO_LOCATION and NO_PLACE markers.
                            UpiUtils.recipientCode = "";
                            UpiUtils.recvMessage = "";

                            if (frmMbank) {
                                returnSuccess();
                            } else {
                                verifyIntegrity();
                            }
                            break;
                    }
                }
            });
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The result code defaults to 1 when absent; 1 leaves recipientCode empty, any
                    // other value takes the "message" extra. recvMessage gets latLng, which
                    // handleLocation set before starting the service.
                    int resultCode = intent.getIntExtra(RegistrationActivity.this.getString(R.string.LOCATION_RESULT), 1);
                    if (resultCode == 1) {
                        UpiUtils.recipientCode = "";
                        UpiUtils.recvMessage = latLng;
                    } else {
                        UpiUtils.recipientCode = intent.getStringExtra("message");
                        UpiUtils.recvMessage = latLng;
                    }
                    if (frmMbank) {
                        returnSuccess();
                    } else {
                        verifyIntegrity();
                    }
                }
            };
            // Registered with LocalBroadcastManager, so only broadcasts sent through the
            // in-process manager reach it.
            LocalBroadcastManager.getInstance(this).registerReceiver((receiver), new IntentFilter(getString(R.string.LOCATION_INTENT)));
        } else {
            UpiUtils.recipientCode = "";
            UpiUtils.recvMessage = "";
            if (frmMbank) {
                returnSuccess();
            } else {
                verifyIntegrity();
            }
        }
    }

    /**
     * Dispatches a server reply. result carries only the outer status; the reply fields are read
     * from UpiUtils.payerMobile split on '|', where index 0 is S or E and the meaning of later
     * indexes depends on UpiUtils.bankId.
     */
    @Override
    public void onEvent(String result) {
        try {
            String[] strArrResponses = UpiUtils.splitByChar(result, '|');
            if (strArrResponses[0].equals("S")) {
                String[] strArrResponses1 = UpiUtils.splitByChar(UpiUtils.payerMobile, '|');
                if (strArrResponses1[0].equals("S")) {
                    // LISTKEYS reply: [1] goes to slot 1 and [2] to slot 7, and slot 6 records
                    // payeeDisplayName so checkKeyAndRoute can later tell whether the stored keys
                    // match the current version reply.
                    if (UpiUtils.bankId.equals(getString(R.string.STR_LISTKEYS))) {
                        UpiUtils.keyStoreHelper.updateComment(UpiUtils.payeeDisplayName, 6);
                        if (UpiUtils.keyStoreHelper.getComment(1) != null) {
                            UpiUtils.keyStoreHelper.updateComment(strArrResponses1[1], 1);
                            UpiUtils.keyStoreHelper.updateComment(strArrResponses1[2], 7);
                        } else {
                            // With no slot 1 yet, the store is seeded with the first value plus
                            // nine empty entries before slot 7 is written.
                            UpiUtils.keyStoreHelper.insertUpiData(strArrResponses1[1]);
                            for (int i = 0; i <= 8; i++) {
                                UpiUtils.keyStoreHelper.insertUpiData("");
                            }
                            UpiUtils.keyStoreHelper.updateComment(strArrResponses1[2], 7);
                        }
                        checkKeyExpiry();
                    } else if (UpiUtils.bankId.equals(getString(R.string.STR_GETTOKEN))) {
                        String strHexToken;
                        UpiUtils.hmacKey = strArrResponses1[1];
                        strHexToken = UpiUtils.bytesToHex(org.apache.commons.codec.binary.Base64.decodeBase64((UpiUtils.hmacKey).getBytes()));
                        String strMobileNo = UpiUtils.mobileNumber;
                        // A 10-character number gets "91" in front for the HMAC only, e.g.
                        // "9876543210" becomes "919876543210"; registerApp still receives the
                        // unprefixed UpiUtils.mobileNumber.
                        if (UpiUtils.mobileNumber.length() == 10) {
                            strMobileNo = "91" + UpiUtils.mobileNumber;
                        }
                        try {
                            UpiUtils.randomNonce = UpiWebActivity.generateRandomToken();
                        } catch (NoSuchAlgorithmException e) {
                            AppLog.logError(e);
                        }
                        String strHmacVal = UpiUtils.computeHmacBase64(UpiUtils.terminalId, strMobileNo, strHexToken, UpiUtils.merchantTxnId);
                        this.clInit = UpiUtils.npciServices.registerApp(UpiUtils.terminalId, UpiUtils.mobileNumber, UpiUtils.merchantTxnId, strHmacVal, UpiUtils.randomNonce);
                        // Only a successful registerApp writes slots 2, 3 and 5; slot 3 becomes
                        // "timestamp,versionCode", the format that checkKeyAndRoute and
                        // checkKeyExpiry split on the comma.
                        if (this.clInit) {
                            UpiUtils.keyStoreHelper.updateComment(UpiUtils.merchantCode, 2);
                            UpiUtils.keyStoreHelper.updateComment(UpiUtils.getFormattedDateTime() + "," + SplashActivity.getVersionCode(this), 3);
                            UpiUtils.keyStoreHelper.updateComment(strHexToken, 5);
                            UpiUtils.bioSessionRef = strHexToken;
                            returnLoginResult();
                        } else {
                            returnLoginResult();
                        }
                    } else if (UpiUtils.bankId.equals(getString(R.string.STR_GETVERSION))) {
                        UpiUtils.payeeDisplayName = strArrResponses1[1];
                        UpiUtils.terminalRef = strArrResponses1[2];
                        // Clearing simSlotInfo makes any later verifyIntegrity call, such as from
                        // the reregister dialog, fetch a fresh nonce first.
                        UpiUtils.simSlotInfo = "";
                        // When lastSmsText is "N", slot 7 is stored from [7], seeding nine empty
                        // entries first if slot 7 is absent, and fallback is allowed.
                        if (UpiUtils.lastSmsText.equalsIgnoreCase("N")) {
                            if (UpiUtils.keyStoreHelper.getComment(7) != null) {
                                UpiUtils.keyStoreHelper.updateComment(strArrResponses1[7], 7);
                                UpiUtils.isFallbackAllowed = true;

                            } else {
                                for (int i = 0; i <= 8; i++) {
                                    UpiUtils.keyStoreHelper.insertUpiData("");
                                }
                                UpiUtils.keyStoreHelper.updateComment(strArrResponses1[7], 7);
                                UpiUtils.isFallbackAllowed = true;
                            }
                        }
                        // Proceeds when status is "Y", or when status is N in either case but the
                        // number is already registered (terminalRef Y) and login was pressed; a
                        // status of exactly "N" that fails this test ends with the server text in
                        // [6].
                        if (strArrResponses1[5].equals("Y") || (strArrResponses1[5].equalsIgnoreCase("N") && UpiUtils.terminalRef.equalsIgnoreCase("Y") && this.loginPref.getBoolean("mLogin", false))) {
                            // A literal "null" string from the server is treated like a missing
                            // account.
                            if (strArrResponses1[3] != null && !strArrResponses1[3].equals("null")) {
                                UpiUtils.payeeAccount = strArrResponses1[3];
                            }
                            // In login mode with a registered number, [4] must name one of the
                            // device's active SIM subscriptions; it is stored in
                            // UpiUtils.retryCount for hasMatchingSubscription. Without
                            // READ_PHONE_STATE the check resumes in onRequestPermissionsResult
                            // with code 2, and no match ends with result code 100.
                            if (this.loginPref.getBoolean("mLogin", false) && UpiUtils.terminalRef.equals("Y") && !frmSimCase) {
                                if (strArrResponses1[4] != null && !strArrResponses1[4].equals("null")) {
                                    // A non-numeric [4] throws here and ends in the catch below
                                    // with code 1006.
                                    UpiUtils.retryCount = Integer.parseInt(strArrResponses1[4]);
                                    if (ContextCompat.checkSelfPermission(RegistrationActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(RegistrationActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 2);
                                    } else if (hasMatchingSubscription()) {
                                        checkKeyAndRoute();
                                    } else {
                                        setResult(100);
                                        finish();
                                    }

                                } else {
                                    showErrorAndExit("SubID not received from Server");
                                }
                            } else {
                                checkKeyAndRoute();
                            }
                        } else if (strArrResponses1[5].equals("N")) {
                            showErrorAndExit(strArrResponses1[6]);
                        }

                    } else if (UpiUtils.bankId.equals("REFRESH_NONCE")) {
                        UpiUtils.isRestartNeeded = true;
                        verifyIntegrity();
                    }
                } else if (strArrResponses1[0].equals("E") && UpiUtils.bankId.equals(getString(R.string.STR_GETTOKEN)) && strArrResponses1[1].equals("U63")) {
                    this.retryCount++;
                    if (this.retryCount <= 3) {
                        requestToken(getString(R.string.STR_GETTOKENINITIAL));
                    } else {
                        showErrorAndExit(strArrResponses1[2]);
                    }

                } else if (strArrResponses1[1].equals("SIGN_001")) {
                    Toast.makeText(this, strArrResponses1[2], Toast.LENGTH_SHORT).show();
                    finishAffinity();
                    System.exit(0);
                } else if (strArrResponses1[0].equals("E") && UpiUtils.bankId.equals(getString(R.string.STR_GETVERSION)) && strArrResponses1[1].equals("valB01")) {
                    showReregisterDialog(strArrResponses1[2]);
                } else if (strArrResponses1[1].equals("PLAY_001") || strArrResponses1[1].equals("FUP_001")) {
                    showUpdateDialog(strArrResponses1[2]);
                } else if (strArrResponses1[1].equals("MSG_001")) {
                    showAlertAndExit(strArrResponses1[2]);
                } else {
                    showErrorAndExit(strArrResponses1[1]);
                }
            } else if ((strArrResponses[0].trim()).equals(getString(R.string.EXCEPTION))) {
                showErrorAndExit((strArrResponses[1]).trim());
            } else if ((strArrResponses[0].trim()).equals(getString(R.string.SEND_EXCEPTION))) {
                UpiUtils.sequenceNo = UpiUtils.sequenceNo + 1;
                if (UpiUtils.sequenceNo <= 3) {
                    if (UpiUtils.isNetworkConnected(this)) {
                        new RequestTask(RegistrationActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UpiUtils.payerName);
                    } else {
                        Toast.makeText(RegistrationActivity.this, getString(R.string.plscheck), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showErrorAndExit(getString(R.string.maintenanceErr));
                }
            } else {
                showErrorAndExit(getString(R.string.STR_PROCESS_UNABLE));
            }
        } catch (Exception e) {
            showErrorAndExit("1006:" + (getString(R.string.STR_PROCESS_UNABLE)));
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
            }
        }
    }

    /**
     * Connecting here lets the client reconnect after onStop disconnected it.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    /**
     * Location updates from both the fused client and the legacy API are stopped so no fix is
     * delivered while the activity is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        fusedLocationClient.removeLocationUpdates(locationCallback);
        if (googleApiClient != null && googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    /**
     * A cached fix is used directly; with none, updates are requested on the main looper and the
     * last fix of each batch reaches handleLocation through locationCallback.
     */
    @SuppressLint("MissingPermission")
    private void onLocationReady(Location loc) {
        if (loc != null) {
            handleLocation(loc);
        } else {
            fusedLocationClient.requestLocationUpdates(locationRequest,
                    locationCallback,
                    Looper.getMainLooper());
        }
    }

    /**
     * Same handling as onLocationReady, used right after the location permission has been granted.
     */
    private void onLocationReadyPerm(Location loc) {


        if (loc != null) {
            handleLocation(loc);
        } else {

            fusedLocationClient.requestLocationUpdates(locationRequest,
                    locationCallback,
                    Looper.getMainLooper());
        }
    }

    /**
     * Reconnects straight away after a suspension.
     */
    @Override
    public void onConnectionSuspended(int i) {
        googleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }


    /**
     * Without a Geocoder the coordinates alone are passed on and the flow continues here; with
     * one, the address lookup service starts and the flow continues in the broadcast receiver. Any
     * exception clears both location values and continues without location.
     */
    public final void handleLocation(Location loc) {
        try {
            latLng = loc.getLatitude() + "," + loc.getLongitude();
            if (!Geocoder.isPresent()) {
                UpiUtils.recipientCode = "";
                UpiUtils.recvMessage = latLng;
                if (frmMbank) {
                    returnSuccess();
                } else {
                    verifyIntegrity();
                }
            } else {
                location = loc;
                startLocationService();
            }

        } catch (Exception e) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
            }
            UpiUtils.recipientCode = "";
            UpiUtils.recvMessage = "";
            if (frmMbank) {
                returnSuccess();
            } else {
                verifyIntegrity();
            }
        }
    }

    /**
     * Only the last location of each batch is used; null or empty results are ignored, so the flow
     * waits for the next update.
     */
    public final void initLocationCallback() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                if (locationResult != null && locationResult.getLocations().size() > 0) {
                    Location lastLocation = locationResult.getLastLocation();
                    if (lastLocation != null) {
                        handleLocation(lastLocation);
                    }
                }
            }
        };
    }


    /**
     * Builds and sends the GETVERSION request; value is the integrity token or empty. It reads the
     * CL version, may encrypt the account into netType, resets fallback and retry state, and sets
     * bankId so onEvent parses the reply as a version response.
     */
    public final void sendGetVersionRequest(String value) {
        try {
            UpiUtils.aadhaarNo = UpiUtils.npciServices.getClVersion();

            String isBiometricLogin;
            // isAadhaarVerified is set by the reregister dialog and consumed once here, forcing
            // STR_VALB_CORRECT on the next version request.
            if (UpiUtils.isAadhaarVerified) {
                isBiometricLogin = getString(R.string.STR_VALB_CORRECT);
                //Reset to default biometric activation Flag
                UpiUtils.isAadhaarVerified = false;
            } else {
                // Otherwise STR_VALB_WRONG is sent only when strong biometrics are available and a
                // login biometric key exists; every other case sends STR_VALB_CORRECT.
                isBiometricLogin = isBiometricAvailable(this)
                        ? (UpiUtils.checkLoginBiometricKey()
                        ? getString(R.string.STR_VALB_WRONG)
                        : getString(R.string.STR_VALB_CORRECT))
                        : getString(R.string.STR_VALB_CORRECT);
            }
            // netType is refreshed only when an account is known, so otherwise it keeps its
            // earlier value.
            if (UpiUtils.payeeAccount != null) {
                UpiUtils.netType = UpiUtils.encryptRequest(getString(R.string.iso) + UpiUtils.payeeAccount, UpiUtils.payeeAccount, null, true);
            }

            UpiUtils.lastSmsText = "";
            UpiUtils.isFallbackAllowed = false;
            UpiUtils.sequenceNo = 0;
            UpiUtils.bankId = getString(R.string.STR_GETVERSION);
            boolean isLoginPressed = this.loginPref.getBoolean("mLogin", false);
            String login = isLoginPressed ? "Y" : "N";
            // The app version is AES-GCM encrypted with the default key and IV resources and sent
            // as upper-case hex.
            String version = AesHelper.encryptGcmToUpperHex(getString(R.string.defaultKey), getString(R.string.defaultIv), CUBNativeInteractor.INSTANCE.getAppVersion());
            UpiUtils.payerName = ServerApi.buildVersionRequest(UpiUtils.bankId, AuthActivity.getActiveSimIds(this), value, getString(R.string.defaultKey), getString(R.string.defaultIv), isBiometricLogin, getInstallerPackage(this), login, version);
            // execute runs on AsyncTask's serial executor, while retries and the nonce refresh use
            // the thread pool executor.
            new RequestTask(RegistrationActivity.this).execute(UpiUtils.payerName);
        } catch (Exception e) {
            showErrorAndExit("1010:" + (getString(R.string.STR_PROCESS_UNABLE)));
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
            }
        }
    }

    /**
     * Chooses between reusing stored keys and fetching new ones. Keys are reused only if slot 6 is
     * non-blank, slot 3 carries a version at least the installed one, and slot 6 equals the
     * display name just received. E.g. slot 3 "ts,57" with installed 57 and a matching name goes
     * to checkKeyExpiry, a different name sets strictMode and fetches keys, and installed 58
     * fetches keys with strictMode off.
     */
    public final void checkKeyAndRoute() {
        try {
            // A new MessageStore on the application context replaces the one created in onCreate.
            UpiUtils.keyStoreHelper = new MessageStore(this.getApplicationContext());
            String strKeysVersion = "";
            String strListKey = UpiUtils.keyStoreHelper.getComment(3);
            if (strListKey != null && !strListKey.equals("")) {
                String[] strKeys = strListKey.split(",");
                strKeyInfo = strKeys[0];
                if (strKeys.length > 1) {
                    strKeysVersion = strKeys[1];
                }
            }
            if ((UpiUtils.keyStoreHelper.getComment(6) != null && !UpiUtils.keyStoreHelper.getComment(6).trim().isEmpty()) &&
                    (!strKeysVersion.equals("") && Integer.parseInt(strKeysVersion) >= SplashActivity.getVersionCode(this))) {
                if ((UpiUtils.keyStoreHelper.getComment(6).equals(UpiUtils.payeeDisplayName))) {
                    AppConstants2.strictMode = false;
                    checkKeyExpiry();
                } else {
                    AppConstants2.strictMode = true;
                    requestListKeys();
                }
            } else {
                AppConstants2.strictMode = false;
                requestListKeys();
            }
        } catch (Exception e) {
            showErrorAndExit("1010:" + (getString(R.string.STR_PROCESS_UNABLE)));
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
            }
        }

    }

    /**
     * Chooses between an initial token, a rotated token or finishing without a token request.
     */
    public final void checkKeyExpiry() {
        try {
            String strKeysVersion = "";
            String strListKey = UpiUtils.keyStoreHelper.getComment(3);
            if (strListKey != null && !strListKey.equals("")) {
                String[] strKeys = strListKey.split(",");
                strKeyInfo = strKeys[0];
                if (strKeys.length > 1) {
                    strKeysVersion = strKeys[1];
                }
            }
            // With no issue timestamp, an initial token is requested if slot 4 holds something or
            // the number is already registered; otherwise the flow finishes.
            if (strKeyInfo == null || strKeyInfo.trim().isEmpty()) {
                if (UpiUtils.keyStoreHelper.getComment(4) != null && !UpiUtils.keyStoreHelper.getComment(4).trim().isEmpty()) {
                    requestToken(getString(R.string.STR_GETTOKENINITIAL));
                } else if (UpiUtils.terminalRef.equals("Y")) {//número de teléfono fue registrado en UPI anteriormente
                    requestToken(getString(R.string.STR_GETTOKENINITIAL));
                } else {
                    returnLoginResult();
                }
            } else {
                lngKeyRegDate = UpiUtils.getDaysSince(strKeyInfo, 0);
                // Rotates when the token is 30 or more days old or was issued by an older build;
                // e.g. slot 3 "ts,56" under installed 57 rotates even on day 1, while day 29 under
                // 57 finishes without a request.
                if (lngKeyRegDate >= 30L || (strKeysVersion.equals("") || Integer.parseInt(strKeysVersion) < SplashActivity.getVersionCode(this))) {
                    this.retryCount = 0;
                    requestToken(getString((R.string.STR_GETTOKENROTATE)));
                } else {
                    returnLoginResult();
                }
            }
        } catch (Exception e) {
            showErrorAndExit("1004:" + (getString(R.string.STR_PROCESS_UNABLE)));
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
            }
        }

    }

    /**
     * Requests a token of the given type; a null challenge from fetchChallenge returns without
     * sending a request or showing an error.
     */
    public final void requestToken(String tokenValue) {
        try {
            UpiUtils.merchantCode = UpiUtils.fetchChallenge(UpiUtils.merchantTxnId, tokenValue);
            if (UpiUtils.merchantCode == null) {
                return;
            }
            UpiUtils.sequenceNo = 0;
            UpiUtils.bankId = getString(R.string.STR_GETTOKEN);
            // The account from the version reply becomes the mobile number used for the HMAC and
            // registerApp when the token reply arrives.
            UpiUtils.mobileNumber = UpiUtils.payeeAccount;
            UpiUtils.encodedRequest = UpiUtils.urlEncodeParams();
            ServerApi.buildTokenRequest(UpiUtils.bankId, UpiUtils.encodedRequest, tokenValue);
            new RequestTask(RegistrationActivity.this).execute(UpiUtils.payerName);
        } catch (Exception e) {
            showErrorAndExit("1005:" + (getString(R.string.STR_PROCESS_UNABLE)));
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
            }
        }

    }

    /**
     * Fetches the key list; the reply lands in the LISTKEYS branch of onEvent, which then calls
     * checkKeyExpiry.
     */
    public final void requestListKeys() {
        try {
            UpiUtils.sequenceNo = 0;
            UpiUtils.aadhaarNo = UpiUtils.npciServices.getClVersion();
            UpiUtils.bankId = getString(R.string.STR_LISTKEYS);
            UpiUtils.payerName = ServerApi.buildListKeysRequest(UpiUtils.bankId);
            new RequestTask(RegistrationActivity.this).execute(UpiUtils.payerName);
        } catch (Exception exp) {
            showErrorAndExit("1003:" + (getString(R.string.STR_PROCESS_UNABLE)));
            if (AppConstants2.debugLogging) {
                AppLog.logError(exp);
            }
        }
    }

    /**
     * Final step of the handshake. Slot 6 is written first so the next run can compare display
     * names. In login mode for a registered number outside the SIM case, the activity returns
     * RESULT_OK with the registered flag and a URL key chosen by isSmsRegistered; otherwise SMS
     * registration starts.
     */
    public final void returnLoginResult() {
        try {
            UpiUtils.keyStoreHelper.updateComment(UpiUtils.payeeDisplayName, 6);
            boolean loginClicked = loginPref.getBoolean("mLogin", false);
            if ((loginClicked) && UpiUtils.terminalRef.equals("Y") && !frmSimCase) {
                Intent returnIntent = new Intent();
                if (getIntent().hasExtra(getString(R.string.action1))) {
                    returnIntent.putExtra(getString(R.string.action1), getString(R.string.wlist));
                }
                returnIntent.putExtra(getString(R.string.isRegistered), getString(R.string.YES));
                if (UpiUtils.isSmsRegistered) {
                    returnIntent.putExtra(getString(R.string.urlkey), getString(R.string.upi_prescan));
                } else {
                    returnIntent.putExtra(getString(R.string.urlkey), getString(R.string.upi_wap));
                }
                setResult(RESULT_OK, returnIntent);
                finish();
            } else {
                startLoginActivity();
            }
        } catch (Exception e) {
            showErrorAndExit("1009:" + (getString(R.string.STR_PROCESS_UNABLE)));
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
            }
        }

    }

    /**
     * Request code 1 brings the SMS screen's result back through onActivityResult, which forwards
     * it to this activity's caller.
     */
    public final void startLoginActivity() {
        try {
            Intent intent = new Intent(RegistrationActivity.this, SmsRegistrationActivity.class);
            startActivityForResult(intent, 1);
        } catch (Exception exp) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(exp);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The dialog and the receiver are released here so neither outlives the activity.
        super.onDestroy();
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        // overridePendingTransition(0, 0) removes the exit animation.
        overridePendingTransition(0, 0);
    }

    /**
     * True only when READ_PHONE_STATE is granted and some active subscription id equals the
     * server's id held in UpiUtils.retryCount; e.g. server id 3 with active ids 1 and 3 returns
     * true. Any exception, including a null list, yields false.
     */
    public final boolean hasMatchingSubscription() {
        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Permission not granted
                return false;
            }

            @SuppressLint("MissingPermission")
            List<SubscriptionInfo> subscriptionInfoList = SubscriptionManager.from(this).getActiveSubscriptionInfoList();
            for (SubscriptionInfo subscriptionInfo : subscriptionInfoList) {
                if ((subscriptionInfoList.size() != 0) &&
                        UpiUtils.retryCount == subscriptionInfo.getSubscriptionId()) {
                    return true;
                }
            }
        } catch (Exception e) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
            }
        }
        return false;
    }

    /**
     * An exception from the availability check counts as unavailable.
     */
    public final boolean isPlayServicesAvailable() {
        int iPSAvailable;
        try {
            iPSAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        } catch (Exception exp) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(exp);
            }
            return false;
        }
        return iPSAvailable == ConnectionResult.SUCCESS;

    }


    /**
     * The animation starts from the show listener so it runs once the dialog is on screen.
     */
    public final void showProgressDialog() {
        pd = new Dialog(RegistrationActivity.this, R.style.CustomDialog1);
        pd.setContentView(R.layout.custom_progress_dialog);
        ImageView ivImage = pd.findViewById(R.id.animation);
        Animation ad = AnimationUtils.loadAnimation(this, R.anim.scale);
        pd.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                ivImage.startAnimation(ad);
            }
        });
        // Only mBank mode lets the user dismiss it.
        pd.setCancelable(frmMbank);
        if (AppConstants2.appEnabled) {
            pd.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        pd.show();
    }



    /**
     * Only strong (class 3) biometrics count; weak biometrics or device credentials alone return
     * false.
     */
    public static boolean isBiometricAvailable(Context context) {
        BiometricManager biometricManager = BiometricManager.from(context);

        return biometricManager.canAuthenticate(
                BiometricManager.Authenticators.BIOMETRIC_STRONG
        ) == BiometricManager.BIOMETRIC_SUCCESS;
    }

    /**
     * Returns RESULT_OK with an empty intent; mBank mode ends here once location handling is done.
     */
    public final void returnSuccess() {
        Intent returnIntent = new Intent();
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Asks Play Integrity for a token bound to the server nonce, encoded as URL-safe base64
     * without line breaks. On success, with no CL service yet the token is carried through the
     * device check and service start; otherwise the version request goes out directly. Failure
     * shows a generic error dialog and the flow stops there.
     */
    public final void requestIntegrityToken(byte[] nonces) {
        try {
            String nonceBase64 = Base64.encodeToString(nonces, Base64.URL_SAFE | Base64.NO_WRAP);
            integrityManager.requestIntegrityToken(IntegrityTokenRequest.builder().setNonce(nonceBase64).build())
                    .addOnSuccessListener(new OnSuccessListener() {
                @Override
                public void onSuccess(Object integrityTokenResponse) {
                    String response = String.valueOf(((IntegrityTokenResponse) integrityTokenResponse).token());
                    if (UpiUtils.npciServices == null) {
                        startDeviceSupportCheck(response);
                    } else {
                        sendGetVersionRequest(response);
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    try {
                        showErrorDialog(getString(R.string.somethingerr));
                    } catch (Exception ex) {
                        AppLog.logError(ex);
                    }
                }
            });

        } catch (Exception exception) {
            AppLog.logError(exception);
        }
    }

    /**
     * On Android 11 and later the installer comes from InstallSourceInfo; older versions use
     * getInstallerPackageName. Either may return null when no installer is recorded, and a missing
     * package name gives "com".
     */
    public static String getInstallerPackage(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                InstallSourceInfo installSourceInfo =
                        packageManager.getInstallSourceInfo(packageName);

                if (installSourceInfo != null) {
                    return installSourceInfo.getInstallingPackageName();
                }
            }
            return packageManager.getInstallerPackageName(packageName);

        } catch (PackageManager.NameNotFoundException exp) {
            return "com";
        }

    }


    /**
     * Starts the integrity stage and is re-entered after each nonce refresh; the location receiver
     * is removed first so a late address broadcast cannot start a second run.
     */
    public final void verifyIntegrity() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            UpiUtils.appContext = this.getApplicationContext();
            // Empty simSlotInfo means no nonce yet, so one is fetched and its reply re-enters this
            // method.
            if (Objects.equals(UpiUtils.simSlotInfo, "")) {
                refreshNonce();
            } else {
                JSONObject simsData = new JSONObject(UpiUtils.simSlotInfo);
                // With PLAY_INTEGRITY "Y" the nonce must pass a local check: the SHA-512 hex of
                // "000" plus the lower-cased NONCE_VALUE must equal the lower-cased ACCESS_TOKEN.
                // A mismatch shows the update dialog.
                if (simsData.getString("PLAY_INTEGRITY").equals("Y")) {
                    integrityManager = IntegrityManagerFactory.create(this.getApplicationContext());
                    JSONObject nonceData = new JSONObject(UpiUtils.simSlotInfo);
                    String nonce = nonceData.getString("NONCE_VALUE").toLowerCase();
                    String hashedToken = HashUtil.sha512Hex("000" + nonce);
                    String accessToken = new JSONObject(UpiUtils.simSlotInfo).getString("ACCESS_TOKEN").toLowerCase();

                    if (hashedToken.equals(accessToken)) {
                        byte[] nonceBytes = nonce.getBytes();
                        requestIntegrityToken(nonceBytes);
                    } else {
                        showUpdateDialog(getString(R.string.updatemsg));
                    }
                } else {
                    // Without Play Integrity the same continuation runs with an empty token.
                    if (UpiUtils.npciServices == null) {
                        startDeviceSupportCheck("");
                    } else {
                        sendGetVersionRequest("");
                    }
                }
            }

        } catch (Exception e) {
            showErrorAndExit("1003:" + (getString(R.string.STR_PROCESS_UNABLE)));
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
            }
        }

    }


    /**
     * Runs on a worker thread. The isDeviceRooted value is stored in UpiUtils.aadhaarRef; if the
     * JSON cannot be parsed, the field's previous value is used. The decision is posted to the
     * main thread because it may show UI.
     */
    private void checkDeviceSupport(Handler mainHandler, String value){
        getApplicationContext();
        String versionInfo1;
        String rootedValue;
        versionInfo1 = CLServices.isDeviceSupported(RegistrationActivity.this);
        try {
            JSONObject json = new JSONObject(versionInfo1);
            UpiUtils.aadhaarRef = json.getString("isDeviceRooted");
        } catch (JSONException exception) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(exception);
            }
        }
        rootedValue = UpiUtils.aadhaarRef;
        mainHandler.post(()-> initCLService(rootedValue,value));
    }

    /**
     * Continues only when rooted reads "false" in any case; the listener then resumes registration
     * with value. An already-running service is tolerated, while any other start error or a rooted
     * device ends the activity.
     */
    private void initCLService(String rooted,String value){
        if (rooted.equalsIgnoreCase("false")) {
            try {
                CLServices.initService(UpiUtils.appContext, new ServiceConnectionListener(this,value), "UPI");
            } catch (Exception exception) {
                // the service may already be running
                if (!"Service already initiated".equals(exception.getMessage())) {
                    showErrorAndExit(getString(R.string.STR_PROCESS_UNABLE));
                }
            }
        } else {
            showErrorAndExit("DEVICE SUPPORT FAILED");
            // RESULT_CANCELED is set so the caller sees the device check as a cancel.
            setResult(RESULT_CANCELED);
            finish();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * Records the refusal so later launches skip location; apply writes asynchronously.
     */
    public final void saveLocationPref() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(getString(R.string.PREF_LOCATION), true);
        editor.apply();
    }

    /**
     * Requests a fresh nonce. bankId REFRESH_NONCE routes the reply to onEvent, which sets
     * isRestartNeeded back to true and calls verifyIntegrity. A failure ends with code 10004.
     */
    public final void refreshNonce() {
        try {
            UpiUtils.captchaToken = getString(R.string.STR_OPCODE_REFRESH_NONCE);
            UpiUtils.bankId = "REFRESH_NONCE";
            UpiUtils.initDeviceSignature();
            ServerApi.buildRefreshNonceRequest(getVersionCode(this));
            UpiUtils.isRestartNeeded = false;
            new RequestTask(RegistrationActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UpiUtils.payerName);
        } catch (Exception e) {
            AppLog.logError(e);
            showErrorAndExit("10004:Unable to register.Please restart the application and try again.");
        }
    }

    /**
     * Handles three request codes: 1 from SMS registration, 999 from the location settings prompt,
     * and 23, whose success opens SMS registration.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // The SMS screen's data is forwarded with FROMSMS set to true.
                data.putExtra("FROMSMS", true);
                setResult(RESULT_OK, data);
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        } else {

            if (requestCode == 999) {

                switch (resultCode) {
                    case RESULT_OK:
                        try {
                            fetchLastLocation();
                        } catch (Exception e) {
                            if (AppConstants2.debugLogging) {
                                AppLog.logError(e);
                            }
                            if (frmMbank) {
                                // In mBank mode refusal is reported with the NO_LOCATION and
                                // NO_PLACE markers; otherwise both values are null before
                                // verifyIntegrity.
                                UpiUtils.recvMessage = "NO_LOCATION";
                                UpiUtils.recipientCode = "NO_PLACE";
                                returnSuccess();
                            } else {
                                UpiUtils.recvMessage = null;
                                UpiUtils.recipientCode = null;
                                verifyIntegrity();
                            }
                            break;
                        }
                        break;
                    case RESULT_CANCELED:
                        try {
                            // A cancelled prompt is remembered, so it is not shown on the next
                            // launch.
                            saveLocationPref();

                            if (frmMbank) {
                                UpiUtils.recvMessage = "NO_LOCATION";
                                UpiUtils.recipientCode = "NO_PLACE";


                                returnSuccess();
                            } else {
                                UpiUtils.recvMessage = null;
                                UpiUtils.recipientCode = null;
                                verifyIntegrity();
                            }

                        } catch (Exception e) {
                            if (AppConstants2.debugLogging) {
                                AppLog.logError(e);
                            }
                            if (frmMbank) {
                                UpiUtils.recvMessage = "NO_LOCATION";
                                UpiUtils.recipientCode = "NO_PLACE";


                                returnSuccess();
                            } else {
                                UpiUtils.recvMessage = null;
                                UpiUtils.recipientCode = null;
                                verifyIntegrity();
                            }
                        }
                        break;
                    default:
                        break;
                }

            } else if (requestCode == 23) {
                if (resultCode == RESULT_OK) {

                    try {
                        Intent intent1 = new Intent(RegistrationActivity.this, SmsRegistrationActivity.class);
                        if (getIntent().hasExtra(getString(R.string.action1))) {
                            intent1.putExtra(getString(R.string.action1), getString(R.string.wlist));
                        }
                        startActivityForResult(intent1, 1);
                    } catch (Exception exp) {
                        if (AppConstants2.debugLogging) {
                            AppLog.logError(exp);
                        }
                    }


                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        }
    }

    /**
     * Processes only the first fix, then ignores later ones.
     */
    @Override
    public void onLocationChanged(@NonNull Location location) {
        if (!locationReceived) {
            handleLocation(location);
            locationReceived = true;
        }
    }

    // Code used to fetch latest location
    @SuppressLint("MissingPermission")
    public final void fetchLastLocation() {
        // Without fine location the permission is requested with code 1 and the flow continues in
        // onRequestPermissionsResult; with it, the cached location is used.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(this, location -> {
                        onLocationReady(location);
                    });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the location permission, code 2 is READ_PHONE_STATE requested from the version
        // reply.
        switch (requestCode) {
            case 1: {
                try {
                    // A grant re-checks the permission before reading the last location; a denial
                    // is saved like a cancelled settings prompt, and registration continues
                    // without location.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // permission was granted
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            UpiUtils.isAccessibilityChecked = true;
                            fusedLocationClient.getLastLocation()
                                    .addOnSuccessListener(this, location -> {

                                        onLocationReadyPerm(location);
                                    });
                        }
                    } else {  // permission denied
                        saveLocationPref();
                        if (frmMbank) {
                            UpiUtils.recvMessage = "NO_LOCATION";
                            UpiUtils.recipientCode = "NO_PLACE";


                            returnSuccess();
                        } else {
                            UpiUtils.recvMessage = null;
                            UpiUtils.recipientCode = null;
                            verifyIntegrity();
                        }
                    }
                    return;
                } catch (Exception e) {
                    if (AppConstants2.debugLogging) {
                        AppLog.logError(e);
                    }
                    if (frmMbank) {
                        UpiUtils.recvMessage = "NO_LOCATION";
                        UpiUtils.recipientCode = "NO_PLACE";


                        returnSuccess();
                    } else {
                        UpiUtils.recvMessage = null;
                        UpiUtils.recipientCode = null;
                        verifyIntegrity();
                    }
                }
                // after a failure, registration continues without location
                return;
            }
            case 2: {
                // Same outcome as the version-reply branch: a matching subscription continues to
                // key routing, no match returns result code 100, and a denial cancels.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    if (hasMatchingSubscription()) {
                        checkKeyAndRoute();
                    } else {
                        setResult(100);
                        finish();
                    }
                } else {
                    Toast.makeText(this, "Kindly provide the permission to continue", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_CANCELED);
                    finish();
                }
                return;
            }
        }
    }

    /* Version check as mandatory */
    public final void showUpdateDialog(String message) {

        // Non-cancellable dialog whose single button opens the store page for this package; if the
        // first URI has no handler, the second is tried and the activity stays open.
        AlertDialog.Builder alertDialog6 = new AlertDialog.Builder(
                this, R.style.WhiteDialog);

        // Setting Dialog Message
        View alertLayout = getLayoutInflater().inflate(R.layout.alertmpin, null);
        alertDialog6.setCancelable(false);
        TextView tvheadr = alertLayout.findViewById(R.id.textView);
        TextView tvalertmsg = alertLayout.findViewById(R.id.alertmsg);
        tvheadr.setText(getString(R.string.update));
        tvalertmsg.setText(message);
        Button btnNo = alertLayout.findViewById(R.id.btnNo);
        btnNo.setText(getString(R.string.justupdate));
        // No Button Listener

        btnNo.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                alertDialog5.cancel();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getString(R.string.mardetails) + "com.braletec.plus.gui")));
                    setResult(RESULT_CANCELED);
                    finish();
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getString(R.string.playdetails) + "com.braletec.plus.gui")));
                }

            }
        });
        alertDialog5 = alertDialog6.create();
        alertDialog5.setView(alertLayout, 0, 0, 0, 0);
        alertDialog5.show();
    }

        /**
         * Moves the CLServices device check off the main thread, creating a new single-thread
         * executor on each call.
         */
        public void startDeviceSupportCheck(String value) {
        try {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            Executors.newSingleThreadExecutor().execute(() -> {
                checkDeviceSupport(mainHandler, value);
            });
        } catch (Exception e) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
            }
        }
    }

    /**
     * Passes the stored location to AddressLookupService; the receiver registered in onCreate
     * listens for the LOCATION_INTENT broadcast that continues the flow.
     */
    public final void startLocationService() {
        Intent intent = new Intent(this, AddressLookupService.class);
        intent.putExtra(getString(R.string.LOCATION_DATA_EXTRA), location);
        startService(intent);
    }

        /**
         * Shows message as a long toast, clears UpiUtils.isUpiAppInstalled and finishes without
         * setting a result.
         */
        public final void showErrorAndExit(String message) {
            try {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                UpiUtils.isUpiAppInstalled = false;
                finish();
            } catch (Exception exp) {
                showErrorAndExit("1007:" + (getString(R.string.STR_PROCESS_UNABLE)));
                if (AppConstants2.debugLogging) {
                    AppLog.logError(exp);
                }
            }
        }

        /**
         * Shows the MSG_001 text in a non-cancellable dialog whose only button ends the activity
         * with RESULT_CANCELED.
         */
        public final void showAlertAndExit(String message) {

            AlertDialog.Builder alertDialog6 = new AlertDialog.Builder(
                    this);

            // Setting Dialog Message
            View alertLayout = getLayoutInflater().inflate(R.layout.alertmpin, null);
            alertDialog6.setCancelable(false);
            TextView tvheadr = alertLayout.findViewById(R.id.textView);
            TextView tvalertmsg = alertLayout.findViewById(R.id.alertmsg);
            tvheadr.setText(getString(R.string.alert));
            tvalertmsg.setText(message);
            Button btnNo = alertLayout.findViewById(R.id.btnNo);
            btnNo.setText(getString(R.string.STR_MessageOK));
            // No Button Listener

            btnNo.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    alertDialog5.cancel();
                    setResult(RESULT_CANCELED);
                    finish();

                }
            });
            alertDialog5 = alertDialog6.create();
            alertDialog5.setView(alertLayout, 0, 0, 0, 0);
            alertDialog5.show();
        }

        /**
         * Offered on a valB01 version error. Reregister clears mLogin with commit so it is on disk
         * before verifyIntegrity restarts the flow, forces STR_VALB_CORRECT once through
         * isAadhaarVerified and deletes the login biometric key; Cancel returns RESULT_CANCELED.
         */
        public final void showReregisterDialog(String message) {

            AlertDialog.Builder aBuilder = new AlertDialog.Builder(
                    this);

            // Setting Dialog Message
            View alertLayout = getLayoutInflater().inflate(R.layout.customalert, null);
            aBuilder.setCancelable(false);
            alertLayout.setBackgroundColor(getColor((R.color.white)));
            TextView tvheader = alertLayout.findViewById(R.id.textView);
            TextView tvalert = alertLayout.findViewById(R.id.alertmsg);
            tvheader.setText(getString(R.string.alert));
            tvalert.setText(message);
            Button btnYes = alertLayout.findViewById(R.id.btnYes);
            Button btnNo = alertLayout.findViewById(R.id.btnNo);
            btnYes.setText("Reregister");
            btnNo.setText(R.string.STR_MessageCancel);
            // No Button Listener

            btnYes.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    alertDialog5.cancel();
                    SharedPreferences pref = getSharedPreferences("mLoginPref", MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = pref.edit();
                    editor2.putBoolean("mLogin", false);
                    editor2.commit();
                    UpiUtils.isAadhaarVerified = true;
                    UpiUtils.deleteLoginBiometricKey();
                    verifyIntegrity();

                }
            });
            btnNo.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    alertDialog5.cancel();
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });
            alertDialog5 = aBuilder.create();
            alertDialog5.setView(alertLayout, 0, 0, 0, 0);
            alertDialog5.show();
        }
        /**
         * Reads this package's int versionCode; refreshNonce sends it with the nonce request.
         */
        public static int getVersionCode(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException exp) {
            AppLog.logError(exp);
        }
        return packageInfo.versionCode;
        }

}
