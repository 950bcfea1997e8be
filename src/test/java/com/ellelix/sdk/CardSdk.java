package com.ellelix.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ellelix.creditcard.R;

import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.utils.ElleLixSDK;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import cardserver.CardServer;

/** Shared by the card SDK tests: one card server stand-in per test JVM, and the SDK's start. */
final class CardSdk {
    static CardServer server;

    private CardSdk() {
    }

    static CardServer server() throws Exception {
        if (server == null) {
            server = new CardServer();
            int port = server.start(0);
            System.setProperty("ellelix.baseURL", "http://127.0.0.1:" + port + "/");
        }
        server.reset();
        System.setProperty("ellelix.clientID", CardServer.CLIENT_ID);
        System.setProperty("ellelix.clientSecret", CardServer.CLIENT_SECRET);
        return server;
    }

    /** Runs the main looper until the condition holds (the SDK's calls answer on it), at most 20 s. */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** The screen the cards activity shows. */
    static Fragment screen(CubCardsActivity cards) {
        return cards.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Waits until the cards activity shows a screen of this class. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T awaitScreen(CubCardsActivity cards, Class<T> type) {
        await(() -> type.isInstance(screen(cards)) && screen(cards).getView() != null);
        return (T) screen(cards);
    }

    /** The text of the SDK's message dialog (MfUtils) or of its status dialog, if one shows. */
    static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
        return text == null ? null : text.getText().toString();
    }

    /**
     * A user's tap on the text that shows on the cards screen: the label is scrolled into view,
     * must show with a size, and the touch goes to the window at its middle, so it reaches
     * whatever takes the click there.
     */
    static void tap(CubCardsActivity cards, String text) {
        View root = cards.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        TextView label = find(root, text);
        if (label == null) {
            throw new AssertionError("no \"" + text + "\" on the screen");
        }
        label.requestRectangleOnScreen(new Rect(0, 0, label.getWidth(), label.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        label.getLocationInWindow(at);
        if (!label.isShown() || label.getHeight() == 0 || at[1] + label.getHeight() > root.getHeight()) {
            throw new AssertionError("\"" + text + "\" does not show");
        }
        float x = at[0] + label.getWidth() / 2f;
        float y = at[1] + label.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** ElleLixSDK's start through handshake and login, up to the cards screen it opens. */
    static CubCardsActivity startCards() throws Exception {
        server();
        ActivityController<ElleLixSDK> sdk = Robolectric.buildActivity(ElleLixSDK.class).setup();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(sdk.get()).getNextStartedActivity()) != null);
        if (!CubCardsActivity.class.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("started " + next[0]);
        }
        return Robolectric.buildActivity(CubCardsActivity.class, next[0]).setup().get();
    }
}
