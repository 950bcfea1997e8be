/*
 * Drives the card SDK end to end under Robolectric against the shared card server from CardSdk.
 * The tests cover the start through handshake and login to the cards home, the dialogs for a
 * missing value, a refused login and an unreachable or refusing server, the error codes that reach
 * a Receivers callback, and the start command. Each test first calls CardSdk.server() or
 * CardSdk.startCards(), so the server is reset and the system properties the SDK reads are set
 * before it runs. Replies arrive on the main looper, so every check on them waits through
 * CardSdk.await.
 */
package com.ellelix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Cubfiles.HomeScreen.HomeShowCards;
import com.ellelix.creditcard.R;
import com.ellelix.dto.ErrorData;
import com.ellelix.remote.LayoutConfig;
import com.ellelix.utils.Controller;
import com.ellelix.utils.ElleLixSDK;
import com.ellelix.utils.Receivers;

import cardserver.CardServer;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URI;

import start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardSdkStartTest {

    /** Handshake, login, and the cards screen with the user's home dashboard. */
    @Test
    public void sdkStartLogsInAndShowsTheUsersCards() throws Exception {
        CubCardsActivity cards = CardSdk.startCards();
        // The value stored under USRLIN, read at the ResponseXml path, carries the server's first
        // card number, so the login reply was kept for later screens.
        assertTrue(LayoutConfig.parseJsonValue("USRLIN", new String[]{"ResponseXml"}).contains("4000123412341234"));
        HomeShowCards home = (HomeShowCards) cards.getSupportFragmentManager().findFragmentByTag("HomeShowCards");
        assertNotNull(home);
        // The home fields are filled only once the cards reply is handled on the looper, so the
        // assertions wait for a non-empty product name.
        CardSdk.await(() -> home.ProductName.getText().length() > 0);
        assertEquals("Platinum Visa", home.ProductName.getText().toString());
        // The card number is masked to its first four and last six digits: 4000123412341234 keeps
        // 4000 and 341234, with six X between them.
        assertEquals("4000XXXXXX341234", home.Cardnum.getText().toString());
        assertEquals("₹164500.00", home.avlcreditlimit.getText().toString());
    }

    /** A missing user value stops the start with its dialog, before any call. */
    @Test
    public void startWithoutUserValuesShowsItsDialog() throws Exception {
        // server() runs here only to reset the server and set the client properties; the empty
        // customer id below stops the start before any request is made.
        CardSdk.server();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The Controller is started from a plain AppCompatActivity, so its check of the user
        // values runs without ElleLixSDK's own start.
        controller("").start(activity);
        assertEquals("Some thing went wrong", message());
    }

    /** A user the server does not hold: login is refused and its message shown in the SDK's alert. */
    @Test
    public void unknownUserGetsTheServersRefusal() throws Exception {
        CardSdk.server();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // 999999 is not a customer id the server holds, so login gets past the handshake and is
        // refused there.
        Controller controller = controller("999999");
        controller.start(activity);
        // The wait is for this exact refusal text, not just any dialog, so the assertion runs only
        // after the login reply has been shown.
        CardSdk.await(() -> message() != null && message().startsWith("Customer"));
        assertEquals("Customer details do not match our records", message());
    }

    /** Errors the server sends reach the receiver: RCD 100 with its message, and 501 after logout. */
    @Test
    public void serverErrorRepliesReachOnAuthFailed() throws Exception {
        CubCardsActivity cards = CardSdk.startCards();
        ErrorData[] error = new ErrorData[1];
        // Every call made with this receiver is expected to fail, so a success callback ends the
        // test with its response.
        Receivers receiver = new Receivers() {
            @Override
            public void Issucess(String response) {
                throw new AssertionError("no success expected: " + response);
            }

            @Override
            public void onAuthFailed(ErrorData data) {
                error[0] = data;
            }
        };
        // This card number is not one the server holds, so the reply is code 100 with the server's
        // message.
        Controller.GetCvv("1111222233334444", cards, receiver);
        CardSdk.await(() -> error[0] != null);
        assertEquals("100", error[0].getCode());
        assertEquals("Card not found", error[0].getMessage());

        boolean[] out = new boolean[1];
        // After logout the session is gone, so the same receiver gets code 501 even for the user's
        // real card.
        Controller.Logout(cards, new Receivers() {
            @Override
            public void Issucess(String response) {
                out[0] = true;
            }

            @Override
            public void onAuthFailed(ErrorData data) {
            }
        });
        CardSdk.await(() -> out[0]);
        // The slot is cleared so the next wait ends only on the new reply, not on the earlier 100.
        error[0] = null;
        Controller.GetCvv("4000123412341234", cards, receiver);
        CardSdk.await(() -> error[0] != null);
        assertEquals("501", error[0].getCode());
    }

    /** With the card server down, or refusing with an HTTP error, the handshake's failure reaches the SDK's error dialog. */
    @Test
    public void serverDownShowsTheErrorDialog() throws Exception {
        CardServer server = CardSdk.server();
        // The port comes from the baseURL that server() set on its first start; stopping the
        // server frees it, so the first start below finds nothing listening.
        int port = URI.create(System.getProperty("ellelix.baseURL")).getPort();
        server.stop();
        HttpServer refusing = null;
        try {
            Robolectric.buildActivity(ElleLixSDK.class).setup();
            CardSdk.await(() -> message() != null);
            assertEquals("No internet connection. Check your network.", message());

            // A bare HTTP server on the same port answers every path with 403 and no body (length
            // -1), turning the failure into an HTTP error rather than a refused connection.
            refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            refusing.createContext("/", exchange -> {
                exchange.sendResponseHeaders(403, -1);
                exchange.close();
            });
            refusing.start();
            Robolectric.buildActivity(ElleLixSDK.class).setup();
            CardSdk.await(() -> "An unexpected error occurred. Please try again.".equals(message()));
        } finally {
            if (refusing != null) {
                refusing.stop(0);
            }
            // The card server is started again on the same port because later tests in this JVM
            // share CardSdk.server and the baseURL that points there.
            server.start(port);
        }
    }

    /** The README's start command for the SDK follows ElleLixSDK to the cards home it opens. */
    @Test
    public void startCommandShowsTheCardsHome() throws Exception {
        CardSdk.server();
        // The start and seconds properties are passed to Start and cleared in the finally block,
        // so they do not reach other tests.
        System.setProperty("start", ElleLixSDK.class.getName());
        System.setProperty("seconds", "3");
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Start prints what it shows to System.out, so output is captured in a buffer and the
        // console is restored in the finally block.
        System.setOut(new PrintStream(printed, true));
        try {
            new Start().start();
        } finally {
            System.setOut(console);
            System.clearProperty("start");
            System.clearProperty("seconds");
        }
        String screen = printed.toString();
        // The captured output must hold a header line of "== " and the cards activity's class
        // name, then that screen's texts, including the product name and the activation entry.
        assertTrue(screen, screen.contains("== " + CubCardsActivity.class.getName() + "\n"));
        assertTrue(screen, screen.contains("Platinum Visa") && screen.contains("Card Activation"));
    }

    /**
     * Builds a Controller with every user value set, varying only the customer id; the client id
     * and secret are the server's, so the handshake itself is accepted.
     */
    private static Controller controller(String customerId) {
        Controller controller = new Controller();
        controller.setMobileNo("9000000001");
        controller.setCustomerID(customerId);
        controller.setEmailID("user@mail.example");
        controller.setDOB("01/01/2000");
        controller.setDevideID("a1b2c3d4e5f60718");
        controller.setClientID(CardServer.CLIENT_ID);
        controller.setClientSecret(CardServer.CLIENT_SECRET);
        return controller;
    }

    /**
     * Unlike CardSdk.dialogText, this does not check that the latest dialog is still showing, so a
     * dismissed message dialog still yields its text.
     */
    private static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null ? null : dialog.findViewById(R.id.dialogmessage);
        return text == null ? null : text.getText().toString();
    }
}
