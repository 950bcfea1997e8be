/*
 * Wraps the SafetyNet client to run the two verify-apps checks and hand each outcome to a caller's
 * ResultCallback2. Construction fails fast on a null context or when the client cannot be
 * obtained. After releaseResources drops the client, each check tries to rebuild it from the
 * weakly held context before calling SafetyNet. Each check fills one status object from a
 * VerifyAppsMessages constant through the fill helpers and reports at most once, either at once on
 * a setup failure or later from the task's completion listener.
 */
package com.rsa.mobilesdk.sdk.verifyapps;

import android.content.Context;

import com.google.android.gms.safetynet.HarmfulAppsData;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.safetynet.SafetyNetClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.rsa.mobilesdk.sdk.SdkLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.scan3.FlagResponse;
import app.scan3.FlagStatus;
import app.scan3.HarmfulAppsData2;
import app.scan3.ListResponse;
import app.scan3.ListStatus;
import app.scan3.ResultCallback2;

public class SafetyNetVerifyApps implements IVerifyApps {

    /**
     * Holds the context weakly so this object does not keep it alive; once it is collected the
     * client can no longer be rebuilt.
     */
    public WeakReference contextRef = null;

    /**
     * Null after releaseResources until a check recreates it.
     */
    public SafetyNetClient safetyNetClient = null;

    public static IVerifyApps create(Context context) {
        return new SafetyNetVerifyApps(context);
    }

    /**
     * Any Throwable from SafetyNet.getClient, such as a class missing at run time, is rethrown as
     * IllegalStateException.
     */
    public SafetyNetVerifyApps(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context should not be null");
        }

        contextRef = new WeakReference(context);
        try {
            safetyNetClient = SafetyNet.getClient(context);
        } catch (Throwable th) {
            throw new IllegalStateException("SafetyNet dependency is missing");
        }
    }

    @Override
    public void releaseResources() {
        SdkLogger.trace("VerifyAppsInternal", "releaseResources()");
        // Only the client is dropped; the context reference stays so a later check can recreate
        // it.
        safetyNetClient = null;
    }

    @Override
    public void checkHarmfulApps(ResultCallback2 callback) {

        // The callback is held weakly, so if it is collected before the task completes the result
        // is dropped without notice.
        final WeakReference callbackRef = new WeakReference(callback);

        // Final locals so the anonymous listener can fill them when the task completes.
        final ListStatus listStatus = new ListStatus();
        final ListResponse listResponse = new ListResponse();

        try {
            // Rebuilds the client only when it was released and the context is still reachable;
            // otherwise a null client falls through to the SAFETY_NET_CLIENT_ERROR branch below.
            if (safetyNetClient == null && contextRef != null && contextRef.get() != null) {
                safetyNetClient = SafetyNet.getClient((Context) contextRef.get());
            }
        } catch (Throwable th) {
            // A failure to obtain the client is reported as RSA-302 and SafetyNet is never called.
            listResponse.setStatus(fillHarmfulAppsStatus(listStatus, VerifyAppsMessages.SAFETY_NET_DEPENDENCY_MISSING));
            if (callbackRef.get() != null) {
                ((ResultCallback2) callbackRef.get()).onResult(listResponse);
            }
            return;
        }

        if (safetyNetClient == null) {
            listResponse.setStatus(fillHarmfulAppsStatus(listStatus, VerifyAppsMessages.SAFETY_NET_CLIENT_ERROR));
            if (callbackRef.get() != null) {
                ((ResultCallback2) callbackRef.get()).onResult(listResponse);
            }
            return;
        }

        // The call is asynchronous; the result arrives later in onComplete.
        Task<SafetyNetApi.HarmfulAppsResponse> task = safetyNetClient.listHarmfulApps();
        task.addOnCompleteListener(new OnCompleteListener<SafetyNetApi.HarmfulAppsResponse>() {
            @Override
            public void onComplete(Task<SafetyNetApi.HarmfulAppsResponse> task) {
                try {
                    if (task.isSuccessful()) {
                        SafetyNetApi.HarmfulAppsResponse result = task.getResult();
                        List<HarmfulAppsData> harmfulApps = result.getHarmfulAppsList();
                        // A null list only skips the log: toHarmfulAppList turns it into an empty
                        // list, so SUCCESS is still reported with no items.
                        if (harmfulApps != null) {
                            SdkLogger.trace("VerifyAppsInternal", "List of harmful apps:" + harmfulApps.size());
                        }
                        List items = toHarmfulAppList(harmfulApps);
                        listStatus.addItems(items);

                        listResponse.setStatus(fillHarmfulAppsStatus(listStatus, VerifyAppsMessages.SUCCESS));
                    } else {
                        // An unsuccessful task reports RSA-500 with no items added.
                        listResponse.setStatus(fillHarmfulAppsStatus(listStatus, VerifyAppsMessages.GENERAL_ERROR_VERIFY_APPS));
                    }
                } catch (Exception e) {
                    // Any exception while reading or converting the result is logged and reported
                    // as RSA-301.
                    SdkLogger.logException("VerifyAppsInternal", e);
                    listResponse.setStatus(fillHarmfulAppsStatus(listStatus, VerifyAppsMessages.GENERAL_ERROR));
                }
                // Runs on every path through the listener, after the status has been set.
                if (callbackRef.get() != null) {
                    ((ResultCallback2) callbackRef.get()).onResult(listResponse);
                }
            }
        });
    }

    @Override
    public void checkVerifyAppsEnabled(ResultCallback2 callback) {
        final WeakReference callbackRef = new WeakReference(callback);

        final FlagStatus flagStatus = new FlagStatus();
        final FlagResponse flagResponse = new FlagResponse();

        try {
            if (safetyNetClient == null && contextRef != null && contextRef.get() != null) {
                safetyNetClient = SafetyNet.getClient((Context) contextRef.get());
            }

        } catch (Throwable th) {
            flagResponse.setStatus(fillVerifyAppsStatus(flagStatus, VerifyAppsMessages.SAFETY_NET_DEPENDENCY_MISSING));
            if (callbackRef.get() != null) {
                ((ResultCallback2) callbackRef.get()).onResult(flagResponse);
            }
            return;
        }

        if (safetyNetClient == null) {
            flagResponse.setStatus(fillVerifyAppsStatus(flagStatus, VerifyAppsMessages.SAFETY_NET_CLIENT_ERROR));
            if (callbackRef.get() != null) {
                ((ResultCallback2) callbackRef.get()).onResult(flagResponse);
            }
            return;
        }

        Task<SafetyNetApi.VerifyAppsUserResponse> task = safetyNetClient.isVerifyAppsEnabled();
        task.addOnCompleteListener(new OnCompleteListener<SafetyNetApi.VerifyAppsUserResponse>() {
            @Override
            public void onComplete(Task<SafetyNetApi.VerifyAppsUserResponse> task) {
                try {
                    if (task.isSuccessful()) {
                        SafetyNetApi.VerifyAppsUserResponse result = task.getResult();
                        // The flag is only set on success; on failure it is left unset and only
                        // the status says what went wrong.
                        flagStatus.setFlag(result.isVerifyAppsEnabled());
                        flagResponse.setStatus(fillVerifyAppsStatus(flagStatus, VerifyAppsMessages.SUCCESS));

                    } else {
                        flagResponse.setStatus(fillVerifyAppsStatus(flagStatus, VerifyAppsMessages.GENERAL_ERROR_VERIFY_APPS));
                    }
                } catch (Exception e) {
                    SdkLogger.logException("VerifyAppsInternal", e);
                    flagResponse.setStatus(fillVerifyAppsStatus(flagStatus, VerifyAppsMessages.GENERAL_ERROR));
                }
                if (callbackRef.get() != null) {
                    ((ResultCallback2) callbackRef.get()).onResult(flagResponse);
                }
            }
        });
    }

    /**
     * Updates the given status in place, or a new one when null, and returns it so it can go
     * straight into setStatus; for example SAFETY_NET_CLIENT_ERROR writes false, "RSA-300" and its
     * message.
     */
    public ListStatus fillHarmfulAppsStatus(ListStatus flagStatus, VerifyAppsMessages verifyAppsMessages) {
        ListStatus res = flagStatus;
        if (res == null) {
            res = new ListStatus();
        }

        res.updateStatus(verifyAppsMessages.getStatus(), verifyAppsMessages.getCode(), verifyAppsMessages.getMessage());

        return res;
    }

    /**
     * Same as fillHarmfulAppsStatus but for the single-flag status.
     */
    public FlagStatus fillVerifyAppsStatus(FlagStatus flagStatus, VerifyAppsMessages verifyAppsMessages) {
        FlagStatus res = flagStatus;
        if (res == null) {
            res = new FlagStatus();
        }

        res.updateStatus(verifyAppsMessages.getStatus(), verifyAppsMessages.getCode(), verifyAppsMessages.getMessage());

        return res;
    }

    /**
     * Copies package name, SHA-256 and category of each entry in order, so two entries give two
     * HarmfulAppsData2 items; null input gives an empty list, never null.
     */
    public final List toHarmfulAppList(List<HarmfulAppsData> list) {
        List<HarmfulAppsData2> apps = new ArrayList<HarmfulAppsData2>();
        if (list == null) {
            return apps;
        }

        for (HarmfulAppsData harmfulAppsData : list) {
            apps.add(new HarmfulAppsData2(harmfulAppsData.apkPackageName, harmfulAppsData.apkSha256, harmfulAppsData.apkCategory));
        }

        return apps;
    }
}
