/*
 * Delivers a delayed retry signal to a listener, with the delay doubling on each attempt.
 * scheduleRetry posts a message on an Android Handler, and when it arrives BackoffHandler calls
 * dispatchState, which passes shouldRetry() to the listener. The handler holds the notifier only
 * weakly, and the notifier holds the listener only weakly, so pending messages keep neither alive.
 * reset() and release() cancel any pending message; release also drops the listener, so later
 * signals reach no one.
 */
package com.rsa.mobilesdk.sdk;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Notifies a listener after a delay that doubles with each retry.
 */
public class BackoffNotifier {
    
    private static final int ATTEMPTS_MAX = 3;
    private static final long BACKOFF_MIN = 500;
    private static final int WHAT = 1420;
    /**
     * Counts scheduleRetry calls since construction or the last reset; it drives both the delay
     * and the shouldRetry verdict.
     */
    public int attempts;
    public BackoffHandler handler;
    public WeakReference listenerRef;

    public BackoffNotifier(BackoffListener listener) {
        attempts = 0;
        if (listener == null) {
            throw new NullPointerException("BackoffNotifier shouldn't be null");
        }
        // Handler's no-argument constructor binds to the calling thread's Looper, so the notifier
        // must be built on a thread that has one.
        this.handler = getHandler();
        this.listenerRef = new WeakReference(listener);

    }

    public static void dispatchState(BackoffNotifier sender) {
        sender.notifyListener();
    }

    /**
     * Schedule retry message to be sent to the listener.
     *
     */
    public synchronized void scheduleRetry() {
        attempts++;
        // Remove any pending message
        cancelPendingMessage();
        // The delay is 2^(attempts-1) × 500 ms, so the first three attempts wait 500, 1000 and
        // 2000 ms.
        long backOff = ((long) Math.pow(2, Math.max(0, this.attempts - 1))) * BACKOFF_MIN;
        // getHandler recreates a handler dropped by release, but with listenerRef null the message
        // then reaches no listener.
        getHandler().sendEmptyMessageDelayed(WHAT, backOff);
    }

    public final BackoffHandler getHandler() {
        if (handler == null) {
            handler = new BackoffHandler(this);
        }
        return handler;
    }

    /**
     * This is evaluated when the message is delivered, not when it is scheduled, so the third
     * attempt's message reports false (3 < 3 fails).
     */
    public final boolean shouldRetry() {
        return attempts < ATTEMPTS_MAX;
    }

    public final void notifyListener() {
        if (listenerRef != null && listenerRef.get() != null) {
            ((BackoffListener) listenerRef.get()).onBackoffChanged(shouldRetry());
        }
    }

    public void release() {
        // The listener is cleared before the message is cancelled, so a message delivered in
        // between finds no listener.
        listenerRef = null;
        cancelPendingMessage();
        handler = null;
    }

    public final void cancelPendingMessage() {
        try {
            if (handler != null) {
                if (handler.hasMessages(WHAT)) {
                    handler.removeMessages(WHAT);
                }
            }
        } catch (NullPointerException e) {
            // Ignore
        }
    }

    /**
     * Reset the {@link BackoffNotifier} to retry for the first time.
     */
    public void reset() {
        cancelPendingMessage();
        attempts = 0;
    }


    /**
     * A listener for {@link BackoffNotifier} state changes.
     */
    public interface BackoffListener {
        /**
         * @param shouldRetry {@code true} if should keep trying or {@code false} if should stop.
         */
        void onBackoffChanged(boolean shouldRetry);
    }

    public static class BackoffHandler extends Handler {
        public WeakReference notifierRef;

        /**
         * A weak reference, so a queued message does not keep a released notifier from being
         * collected.
         */
        public BackoffHandler(BackoffNotifier notifier) {
            this.notifierRef = new WeakReference(notifier);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.what == WHAT) {
                    if (notifierRef != null) {
                        if (notifierRef.get() != null) {
                            dispatchState((BackoffNotifier) notifierRef.get());
                        }
                    }
                }
                // The base Handler.handleMessage does nothing, and any exception from the listener
                // callback is swallowed by the catch below.
                super.handleMessage(msg);
            } catch (Exception ignored) {
            }
        }
    }
}
