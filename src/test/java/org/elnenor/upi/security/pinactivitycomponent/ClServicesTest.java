/*
 * Robolectric tests that bind the library's service through ClTestSupport and then check three
 * things. The bound CLServices answers with its version, a second initService is refused, and
 * isDeviceSupported returns JSON that reports an unrooted device with the ERUPEE feature. Each
 * test starts from ClTestSupport.setUp, which nulls the library's static singletons, so one test's
 * binding does not carry into the next.
 */
package org.elnenor.upi.security.pinactivitycomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import org.elnenor.upi.security.services.CLServices;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app binds the library's service and asks whether the device is supported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClServicesTest {
    Application app;

    @Before
    public void setUp() {
        // setUp nulls CLServices.instance among other statics, so the bind in each test is a first
        // initService.
        app = ClTestSupport.setUp();
    }

    @Test
    public void initServiceBindsReportsAndAnswersThroughTheService() throws Exception {
        CLServices services = ClTestSupport.bind(app);
        assertNotNull("serviceConnected not reported", services);
        assertTrue(services.getClVersion().startsWith("2.0-01-"));
        try {
            // A second initService, even with a null notifier, must throw with exactly this
            // message. fail() sits inside the try, but the AssertionError it raises is an Error,
            // not an Exception, so this catch does not swallow it.
            CLServices.initService(app, null, "UPI");
            fail("second initService accepted");
        } catch (Exception e) {
            assertEquals("Service already initiated", e.getMessage());
        }
    }

    @Test
    public void deviceSupportReportsUnrootedTeeDevice() throws Exception {
        // isDeviceSupported returns a JSON string, and isDeviceRooted is compared as the string
        // "false", not as a boolean.
        JSONObject support = new JSONObject(CLServices.isDeviceSupported(app));
        assertEquals("false", support.getString("isDeviceRooted"));
        assertTrue(support.getJSONArray("supportedFeatures").toString().contains("ERUPEE"));
    }
}
