/*
 * Robolectric tests for four background services. Each service is created with
 * Robolectric.setupService and driven by calling its handler method directly on the test thread,
 * not through startService. Results are seen in one of three ways: broadcasts caught by a
 * LocalBroadcastManager receiver into the received list, the shadow application's queue of started
 * services, or request bodies captured by a local HttpServer. JUnit makes a new instance for each
 * test, so received starts empty every time.
 */
package com.braletec.plus.gui.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.braletec.plus.gui.AddressLookupService;
import com.braletec.plus.gui.HttpRequestService;
import com.braletec.plus.gui.R;
import com.braletec.plus.gui.RegistrationIntentService;
import com.braletec.plus.gui.TokenRefreshService;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.UpiUtils;

/** The app's background services: FCM token, address lookup and the plain POST. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * Intents are kept in the order they arrive. The counts asserted below depend on no other
     * receiver adding to this list.
     */
    private final List<Intent> received = new ArrayList<>();

    /**
     * The action resource id is resolved to its string to form the filter. The receiver is never
     * unregistered, but it lives only as long as the application of one test.
     */
    private void listen(int action) {
        Context app = RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(app.getString(action)));
    }

    /**
     * Local broadcasts are handed to receivers through the main looper, so nothing reaches
     * received until the looper is idled.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tokenRequestWithoutFirebaseReportsNoToken() throws Exception {
        listen(R.string.REGISTRATION_COMPLETE);
        Robolectric.setupService(RegistrationIntentService.class).onHandleIntent(new Intent());
        idle();
        assertEquals(1, received.size());
        // Where no token can be fetched, the service still broadcasts once, with the literal "NO
        // GCM" as its token extra.
        assertEquals("NO GCM", received.get(0).getStringExtra("gcmtoken"));
    }

    @Test
    public void refreshedTokenIsFetchedAgain() {
        // onTokenRefresh fetches nothing itself. It starts RegistrationIntentService, which
        // getNextStartedService pops from the shadow queue.
        Robolectric.setupService(TokenRefreshService.class).onTokenRefresh();
        Intent fetch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), fetch.getComponent().getClassName());
    }

    @Test
    public void addressLookupWithoutLocationOrAddressSendsNull() throws Exception {
        listen(R.string.LOCATION_INTENT);
        Location location = new Location("gps");
        location.setLatitude(13.08);
        location.setLongitude(80.27);

        // The geocoder here knows no address for any place
        AddressLookupService service = Robolectric.setupService(AddressLookupService.class);
        // With a location, the geocoder finds no address.
        service.onHandleIntent(new Intent().putExtra("location", location));
        // With no location extra at all, the lookup also falls into the same failure result.
        service.onHandleIntent(new Intent());
        idle();

        assertEquals(2, received.size());
        for (Intent result : received) {
            // -1 as the default tells a missing extra apart from the result code 1 that both
            // broadcasts carry.
            assertEquals(1, result.getIntExtra("LOCATION_RESULT", -1));
            // The message is the four-letter string "null", not a null extra.
            assertEquals("null", result.getStringExtra("message"));
        }
    }

    @Test
    public void plainPostSendsTheJsonRequestAsPairs() throws Exception {
        final List<String> bodies = new ArrayList<>();
        // Port 0 makes the OS pick a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler records each body as ISO-8859-1, so every byte maps to one char and the
        // percent-encoded text is compared as is.
        server.createContext("/resend", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                in.transferTo(b);
                bodies.add(b.toString(StandardCharsets.ISO_8859_1));
            }
            // The length of 2 matches the two bytes of "OK" written next.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("OK".getBytes());
            exchange.close();
        });
        server.start();
        try {
            UpiUtils.requestUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/resend";
            // Each JSON key becomes a form pair, in key order. Values are URL-encoded: the space
            // becomes +, and &, = and + become %26, %3D and %2B.
            Robolectric.setupService(HttpRequestService.class)
                    .onHandleIntent(new Intent().putExtra("request", "{\"mobile\":\"9876543210\",\"ref\":\"77\",\"name\":\"Ravi & Sons=1+2\"}"));
            // A request that is not JSON is dropped without a call
            Robolectric.setupService(HttpRequestService.class).onHandleIntent(new Intent().putExtra("request", "mobile=1"));
        } finally {
            // The server is stopped in finally, so its port is freed even when a service call
            // throws.
            server.stop(0);
        }
        // A singleton list proves there was exactly one POST: the JSON request made its call, and
        // the "mobile=1" request sent nothing.
        assertEquals(Collections.singletonList("mobile=9876543210&ref=77&name=Ravi+%26+Sons%3D1%2B2"), bodies);
    }
}
