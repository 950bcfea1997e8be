/*
 * Boots SplashActivity under Robolectric and follows it through its handshake, either with a
 * BankServer started in-process or with none running. Each test polls the main looper until the
 * splash shows a dialog or starts its next activity, so answers produced on other threads can
 * arrive between polls. Where a bank is started, it is stopped in a finally block, so port 8090 is
 * released even when an assertion fails.
 */
package com.braletec.plus.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

import app.core.UpiUtils;
import bank.BankServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherShowsTheSplashThenGivesUpOnAnUnreachableServer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Resolving the launcher intent from the manifest proves SplashActivity is the entry
        // point, and that same intent is then used to start it.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ImageView logo = splash.findViewById(R.id.imageView);
        assertNotNull(logo.getDrawable());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.progress).getVisibility());
        // The first start wipes the old data and remembers that it ran
        assertTrue(app.getSharedPreferences(app.getString(R.string.PREF_AppStart_FILE_NAME), 0)
                .getBoolean(app.getString(R.string.AppStartBool), false));

        // The splash animation ends and the handshake goes to the server, which nobody answers
        // here: three resends, then the maintenance message
        AlertDialog dialog = null;
        // Each pass advances the main looper by 500 ms of virtual time and sleeps 50 ms of real
        // time so work on other threads can finish; 100 passes allow about 50 virtual seconds
        // before assertNotNull below fails.
        for (int i = 0; i < 100 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertNotNull(dialog);
        TextView message = dialog.findViewById(R.id.alertmsg);
        assertEquals(app.getString(R.string.maintenanceErr), message.getText().toString());
    }

    @Test
    public void handshakeWithTheBankOpensTheLoginScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The bank is given the app's string resources, read from the source strings.xml file
        // rather than from the packaged app.
        BankServer bank = new BankServer(8090, BankServer.readAppStrings(new File("src/main/res/values/strings.xml")));
        bank.start();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next = null;
            for (int i = 0; i < 100 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(50);
                next = shadowOf(splash).getNextStartedActivity();
            }
            assertNotNull(next);
            assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());
            // The handshake leaves UpiUtils.isLoggedIn set, a static flag the test reads directly.
            assertTrue(UpiUtils.isLoggedIn);
        } finally {
            bank.stop();
        }
    }

    @Test
    public void bankRefusesAnotherPackage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BankServer bank = new BankServer(8090, BankServer.readAppStrings(new File("src/main/res/values/strings.xml")));
        // With packageName set to another app's package, the splash answers with the forceupdate
        // dialog instead of moving on.
        bank.packageName = "com.other.app";
        bank.start();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            AlertDialog dialog = null;
            for (int i = 0; i < 100 && dialog == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(50);
                dialog = ShadowAlertDialog.getLatestAlertDialog();
            }
            assertNotNull(dialog);
            // This dialog carries its text in R.id.textView, not in the alertmsg view the
            // maintenance dialog uses.
            assertEquals(app.getString(R.string.forceupdate), ((TextView) dialog.findViewById(R.id.textView)).getText().toString());
            // No started activity means the splash stayed where it was rather than reaching the
            // login screen.
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            bank.stop();
        }
    }
}
