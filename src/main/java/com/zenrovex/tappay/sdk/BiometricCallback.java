/*
 * Handles the outcome of a BiometricPrompt for the PaymentActivity it holds. On error or failure
 * it shows the loading view with a message and posts a delayed task. On success it either submits
 * the payment directly or obtains an SDK object reflectively and calls its method b with the
 * owner's values. The static helpers use the same owner: handleServerStatus routes a status
 * string, and the finishWith methods set a result intent from reflectively read values and close
 * the activity. Every throwable leaves through rethrow unchanged.
 */
package com.zenrovex.tappay.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;

/**
 * The handlers touch the owner's views and create Handlers with the no-argument constructor, so
 * they must run on a thread that has a Looper, in practice the UI thread.
 */
final class BiometricCallback extends BiometricPrompt.AuthenticationCallback {

    // Class for handling biometric call backs
    private PaymentActivity owner;

    /**
     * Holds the activity whose views, getters and finish() every handler and static helper here
     * uses; nothing in this class reassigns it.
     */
    public BiometricCallback(PaymentActivity paymentActivity) {
        this.owner = paymentActivity;
    }

    @Override
    public final void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);

        // Posts AuthErrorDelayTask 2000 ms later on the current thread's Looper, and the message
        // set below stays on screen until then; Handler() throws if the thread has no Looper.
        new Handler().postDelayed((Runnable)(new AuthErrorDelayTask(this)), 2000L);
        this.owner.loadingView.setVisibility(View.VISIBLE);
        // The shown text is the fixed prefix followed by the platform's reason from errString.
        this.owner.statusText.setText("Authentication error: " + errString);
    }

    @Override
    public final void onAuthenticationFailed() {
        super.onAuthenticationFailed();

        // Follows the same 2-second pattern as the error path, but with AuthFailedDelayTask and a
        // fixed message; each call posts its own task, so repeated failures queue repeated tasks.
        new Handler().postDelayed((Runnable)(new AuthFailedDelayTask(this)), 2000L);
        this.owner.loadingView.setVisibility(View.VISIBLE);
        this.owner.statusText.setText((CharSequence)"Authentication failed");
    }

    @Override
    public final void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult res) {
        try {
            super.onAuthenticationSucceeded(res);

            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.owner.getApplicationContext(), "Authentication succeeded!", 0).show();
            // When this check on the owner passes, the payment goes straight to submitPayment with
            // the order and merchant ids, and the reflective path below is skipped.
            if (PaymentActivity.isLibraryLoaded(this.owner)) {
                this.owner.submitPayment(PaymentActivity.getOrderId(this.owner),
                        PaymentActivity.getMerchantId(this.owner));
                return;
            }
            Context ctx = this.owner.getApplicationContext();

            // The SDK instance is obtained and called through reflection
            Object sdkInstance;
            // Invokes method e(Context) on a class returned by PayloadLoader.lookup, passing the
            // application context; the null receiver means e must be static.
            try {
                Object[] args = {ctx};
                sdkInstance = ((Class) PayloadLoader.lookup((char) (53285 - Color.red(0)),
                        32 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                        (android.os.Process.myTid() >> 22) + 453)).getMethod("e", Context.class).invoke(null, args);
            } catch (Throwable invocationError) {
                // Reflection wraps an exception thrown inside the invoked method in
                // InvocationTargetException. Rethrowing its cause surfaces the original exception,
                // and a throwable with no cause is rethrown as is.
                Throwable cause = invocationError.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw invocationError;
            }

            // These values are read from the owner just before the call and fill the String slots
            // of the 15-argument call below.
            String merchantName = PaymentActivity.getMerchantName(this.owner);
            String token2 = PaymentActivity.getToken2(this.owner);
            String pendingTag = PaymentActivity.getPendingTag(this.owner);
            String source = PaymentActivity.getPendingValue(this.owner);
            String pendingName = PaymentActivity.getPendingName(this.owner);
            String customerId = PaymentActivity.getCustomerId(this.owner);
            String orderId2 = PaymentActivity.getOrderId2(this.owner);
            String errorText = PaymentActivity.getErrorText(this.owner);
            String statusText = PaymentActivity.getStatusText(this.owner);
            // Passed as the TransactionCallback parameter of b.
            AuthSuccessCallback successCallback = new AuthSuccessCallback(this);
            try {
                // Slots are filled from 14 down to 0 and must line up with the getMethod
                // signature. Slots 0-6 and 8-12 are String, 7 is String[], 13 is boolean
                // (reflection unboxes Boolean.TRUE), and 14 is TransactionCallback. Slots 6, 7 and
                // 8 are passed as null.
                Object[] args = new Object[15];
                args[14] = successCallback;
                args[13] = Boolean.TRUE;
                args[12] = statusText;
                args[11] = errorText;
                args[10] = orderId2;
                args[9] = customerId;
                args[8] = null;
                args[7] = null;
                args[6] = null;
                args[5] = "TTP2";
                args[4] = pendingName;
                args[3] = source;
                args[2] = pendingTag;
                args[1] = token2;
                args[0] = merchantName;
                ((Class) PayloadLoader.lookup((char) (53333 - AndroidCharacter.getMirror('0')),
                        View.resolveSizeAndState(0, 0, 0) + 32,
                        (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 453))
                        .getMethod("b", String.class, String.class, String.class, String.class, String.class,
                        String.class, String.class, String[].class, String.class, String.class, String.class,
                        String.class, String.class, boolean.class, TransactionCallback.class).invoke(sdkInstance, args);
                // The return value of b is discarded.
                return;
            } catch (Throwable invocationError) {
                Throwable cause = invocationError.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw invocationError;
            }
        } catch (Throwable thrown) {
            // Every throwable, checked or not, leaves unchanged through rethrow, because the
            // overridden callback cannot declare checked exceptions.
            throw rethrow(thrown);
        }
    }

    /**
     * Compares str first with the name of an enum constant read from static field a, then with the
     * literal SERVER_3033. Any other value shows res as the status. str must be non-null because
     * equals is called on it.
     */
    public static final void handleServerStatus(BiometricCallback biometricCallback, String str, String res) {
        try {
            Class byteArrayClass = byte[].class;
            if (str.equals(((Enum) ((Class) PayloadLoader.lookup((char) View.getDefaultSize(0, 0),
                    (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 30, KeyEvent.keyCodeFromString("") + 30))
                    .getField("a").get(null)).name())) {
                // Only a BALANCE_ENQUIRY pending tag takes the reflective branch; any other tag
                // falls through to startPaymentFlow. A null pending tag throws
                // NullPointerException here.
                if (PaymentActivity.getPendingTag(biometricCallback.owner).equals("BALANCE_ENQUIRY")) {
                    PaymentActivity.getContainer(biometricCallback.owner).setVisibility(View.VISIBLE);
                    PaymentActivity.getIconTertiary(biometricCallback.owner).setVisibility(View.VISIBLE);
                    PaymentActivity activity = biometricCallback.owner;
                    // Set before d is invoked, so it stays true even if that call throws.
                    activity.flagB = true;
                    Object delegate = PaymentActivity.getDelegate(activity);
                    PaymentActivity caller = biometricCallback.owner;
                    String pendingName = PaymentActivity.getPendingName(caller);
                    String primaryKey = PaymentActivity.getPrimaryKey(biometricCallback.owner);
                    String secondaryKey = PaymentActivity.getSecondaryKey(biometricCallback.owner);
                    String pendingTag = PaymentActivity.getPendingTag(biometricCallback.owner);
                    String errorText = PaymentActivity.getErrorText(biometricCallback.owner);
                    String statusText = PaymentActivity.getStatusText(biometricCallback.owner);
                    try {
                        // Matches the getMethod types. Slot 0 is the Activity, slots 1, 2 and 4
                        // are byte[] and passed as null, slot 3 is the pending name, slot 5 is
                        // boolean FALSE, and slots 6-10 are Strings. The owner is both slot 0 and
                        // the source of every other value.
                        Object[] args = new Object[11];
                        args[10] = statusText;
                        args[9] = errorText;
                        args[8] = pendingTag;
                        args[7] = secondaryKey;
                        args[6] = primaryKey;
                        args[5] = Boolean.FALSE;
                        args[4] = null;
                        args[3] = pendingName;
                        args[2] = null;
                        args[1] = null;
                        args[0] = caller;
                        ((Class) PayloadLoader.lookup((char) (8983 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
                                ExpandableListView.getPackedPositionType(0L) + 30,
                                122 - android.os.Process.getGidForName("")))
                                .getMethod("d", Activity.class, byteArrayClass, byteArrayClass, String.class,
                                byteArrayClass, boolean.class, String.class, String.class, String.class,
                                String.class, String.class).invoke(delegate, args);
                        return;
                    } catch (Throwable invocationError) {
                        Throwable cause = invocationError.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw invocationError;
                    }
                }

                // Reached when the status matches but the pending tag is not BALANCE_ENQUIRY.
                biometricCallback.owner.startPaymentFlow();
                return;
            }
            if (str.equals("SERVER_3033")) {
                // Resets the layout first, then posts ServerErrorDelayTask for 2000 ms and shows
                // the loading view with a message obtained reflectively.
                PaymentActivity.resetLayout(biometricCallback.owner);
                new Handler().postDelayed((Runnable) new ServerErrorDelayTask(biometricCallback),
                        2000);
                biometricCallback.owner.loadingView.setVisibility(View.VISIBLE);
                TextView statusView = biometricCallback.owner.statusText;
                char keyChar = (char) View.MeasureSpec.getSize(0);
                int keyIndex = 30 - View.resolveSizeAndState(0, 0, 0);
                float maxVolume = AudioTrack.getMaxVolume();
                // Reads static field J of the looked-up class. The status text is the result of
                // calling the no-argument method d on that value.
                Object entry = ((Class) PayloadLoader.lookup(keyChar, keyIndex,
                        (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 29)).getField("J").get(null);
                CharSequence message;
                try {
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    message = (CharSequence) ((Class) PayloadLoader.lookup((char) (packedPositionForGroup < 0L ? -1
                            : packedPositionForGroup == 0L ? 0 : 1),
                            (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 31,
                            View.getDefaultSize(0, 0) + 30)).getMethod("d", null).invoke(entry, null);
                } catch (Throwable invocationError) {
                    Throwable cause = invocationError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw invocationError;
                }
                statusView.setText(message);
                return;
            }
            // Fallback for every other status: res is shown as the status text while
            // ServerStatusDelayTask waits 2 seconds.
            new Handler().postDelayed((Runnable) new ServerStatusDelayTask(biometricCallback),
                    2000);
            biometricCallback.owner.loadingView.setVisibility(View.VISIBLE);
            biometricCallback.owner.statusText.setText((CharSequence) res);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Takes the name of the enum constant in static field K of one lookup and the message from
     * method d on field K of a second lookup. It packs both through PaymentActivity.buildIntent
     * and closes the owner.
     */
    public static final void finishWithSuccessResult(BiometricCallback biometricCallback) {
        try {
            Activity activity = biometricCallback.owner;
            String name = ((Enum) ((Class) PayloadLoader.lookup((char) (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                    30 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                    ExpandableListView.getPackedPositionGroup(0L) + 30)).getField("K").get(null)).name();
            char entryChar = (char) View.resolveSize(0, 0);
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            Object entry = ((Class) PayloadLoader.lookup(entryChar,
                    (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 31,
                    TextUtils.indexOf("", "", 0) + 30)).getField("K").get(null);
            String message;
            try {
                long uptimeMillis = SystemClock.uptimeMillis();
                message = (String) ((Class) PayloadLoader.lookup((char) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
                        30 - KeyEvent.normalizeMetaState(0), 30 - View.combineMeasuredStates(0, 0)))
                        .getMethod("d", null).invoke(entry, null);
            } catch (Throwable invocationError) {
                Throwable cause = invocationError.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw invocationError;
            }
            // Result code 0 is Activity.RESULT_CANCELED. setResult must come before finish() for
            // the caller to receive this intent.
            activity.setResult(0, PaymentActivity.buildIntent(name, message));
            biometricCallback.owner.finish();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same steps as finishWithSuccessResult, using field K for both the enum name and the message
     * entry; only the lookup arguments differ.
     */
    public static final void finishWithCardResult(BiometricCallback biometricCallback) {
        try {
            Activity activity = biometricCallback.owner;
            char keyChar = (char) (AndroidCharacter.getMirror('0') - 48);
            int keyIndex = 30 - (KeyEvent.getMaxKeyCode() >> 16);
            float maxVolume = AudioTrack.getMaxVolume();
            String name = ((Enum) ((Class) PayloadLoader.lookup(keyChar, keyIndex,
                    (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 29)).getField("K").get(null)).name();
            char entryChar = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
            int entryIndex = (ViewConfiguration.getTapTimeout() >> 16) + 30;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            Object entry = ((Class) PayloadLoader.lookup(entryChar, entryIndex,
                    31 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1))).getField("K").get(null);
            String message;
            try {
                char messageChar = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                message = (String) ((Class) PayloadLoader.lookup(messageChar,
                        (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 29,
                        TextUtils.indexOf("", '0') + 31)).getMethod("d", null).invoke(entry, null);
            } catch (Throwable invocationError) {
                Throwable cause = invocationError.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw invocationError;
            }
            activity.setResult(0, PaymentActivity.buildIntent(name, message));
            biometricCallback.owner.finish();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same shape as the other finish helpers, but reads field J for both the enum name and the
     * message entry.
     */
    public static final void finishWithErrorResult(BiometricCallback biometricCallback) {
        try {
            Activity activity = biometricCallback.owner;
            char keyChar = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
            float complexToFloat = TypedValue.complexToFloat(0);
            String name = ((Enum) ((Class) PayloadLoader.lookup(keyChar,
                    (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 30,
                    30 - TextUtils.getTrimmedLength(""))).getField("J").get(null)).name();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            Object entry = ((Class) PayloadLoader.lookup((char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                    Color.rgb(0, 0, 0) + 16777246, 29 - TextUtils.indexOf("", '0', 0, 0))).getField("J").get(null);
            String message;
            try {
                char messageChar = (char) KeyEvent.keyCodeFromString("");
                int messageIndex = 30 - View.MeasureSpec.makeMeasureSpec(0, 0);
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                message = (String) ((Class) PayloadLoader.lookup(messageChar, messageIndex,
                        (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 29))
                        .getMethod("d", null).invoke(entry, null);
            } catch (Throwable invocationError) {
                Throwable cause = invocationError.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw invocationError;
            }
            activity.setResult(0, PaymentActivity.buildIntent(name, message));
            biometricCallback.owner.finish();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Uses field K again with its own lookup arguments, then result code 0 and finish() as in the
     * other helpers.
     */
    public static final void finishWithDeclineResult(BiometricCallback biometricCallback) {
        try {
            Activity activity = biometricCallback.owner;
            char keyChar = (char) (-16777216 - Color.rgb(0, 0, 0));
            int keyIndex = 30 - (ViewConfiguration.getWindowTouchSlop() >> 8);
            float complexToFloat = TypedValue.complexToFloat(0);
            String name = ((Enum) ((Class) PayloadLoader.lookup(keyChar, keyIndex,
                    30 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1))).getField("K").get(null)).name();
            Object entry = ((Class) PayloadLoader.lookup((char) (ViewConfiguration.getEdgeSlop() >> 16),
                    30 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                    (ViewConfiguration.getFadingEdgeLength() >> 16) + 30)).getField("K").get(null);
            String message;
            try {
                char messageChar = (char) ExpandableListView.getPackedPositionGroup(0L);
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                message = (String) ((Class) PayloadLoader.lookup(messageChar,
                        31 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                        Color.blue(0) + 30)).getMethod("d", null).invoke(entry, null);
            } catch (Throwable invocationError) {
                Throwable cause = invocationError.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw invocationError;
            }
            activity.setResult(0, PaymentActivity.buildIntent(name, message));
            biometricCallback.owner.finish();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without having to declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to the inferred T lets a checked throwable escape without a throws
        // clause. The method never returns; its RuntimeException return type lets callers write
        // throw rethrow(...) so the compiler sees that path end.
        throw (T) thrown;
    }
}
