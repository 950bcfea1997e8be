/*
 * Checks the splash's handling of a listed screen-share app. A launcher app is registered in the
 * shadow package manager, and the splash runs against an in-process BankServer until it starts an
 * activity, which must be SecuritySetupActivity listing that one app. The setup screen is then
 * driven twice through its radio buttons and btnYes. The first choice's sheet opens the system app
 * settings; the second's opens AuthActivity and leaves a skip flag and an AES-GCM encrypted app
 * list in the detect preferences. The bank runs only for the splash and is stopped in a finally
 * block even if polling fails.
 */
package com.braletec.plus.gui.flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.braletec.plus.gui.AuthActivity;
import com.braletec.plus.gui.R;
import com.braletec.plus.gui.SecuritySetupActivity;
import com.braletec.plus.gui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import app.core.AesHelper;
import bank.BankServer;

/** A screen-share app the handshake lists is installed; the user is warned and goes on to login. */
@RunWith(RobolectricTestRunner.class)
public class SecuritySetupTest {

    @Test
    public void listedScreenShareAppLeadsToSecuritySetupAndContinuingStoresTheSkip() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A full ResolveInfo with package, activity name, application info and label.
        ResolveInfo share = new ResolveInfo();
        share.activityInfo = new ActivityInfo();
        share.activityInfo.packageName = "com.screenshare.app";
        share.activityInfo.name = "com.screenshare.app.Main";
        share.activityInfo.applicationInfo = new ApplicationInfo();
        share.activityInfo.applicationInfo.packageName = "com.screenshare.app";
        share.nonLocalizedLabel = "Screen Share";
        // Returned for the launcher query, ACTION_MAIN with CATEGORY_LAUNCHER, so the app finds
        // this entry when it lists launchable apps.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), share);

        // Opened without the BindException retry the other tests use, so a busy port 8090 fails
        // this test at once.
        BankServer bank = new BankServer(8090, BankServer.readAppStrings(new File("src/main/res/values/strings.xml")));
        bank.start();
        Intent next = null;
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Up to 100 passes of 500 ms simulated and 50 ms real time, stopping at the first
            // started activity.
            for (int i = 0; i < 100 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(50);
                next = shadowOf(splash).getNextStartedActivity();
            }
        } finally {
            bank.stop();
        }
        assertNotNull(next);
        assertEquals(SecuritySetupActivity.class.getName(), next.getComponent().getClassName());

        SecuritySetupActivity setup = Robolectric.buildActivity(SecuritySetupActivity.class, next).setup().get();
        // One row, for the single app registered above.
        assertEquals(1, ((RecyclerView) setup.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // Uninstall opens the app settings
        ((RadioButton) setup.findViewById(R.id.radioButton1)).setChecked(true);
        setup.findViewById(R.id.btnYes).performClick();
        // The latest dialog is the sheet that btnYes opened for the first choice.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btnUninstall).performClick();
        assertEquals(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS, shadowOf(setup).getNextStartedActivity().getAction());

        // Continue stores the skip and the app list, then opens the login screen
        ((RadioButton) setup.findViewById(R.id.radioButton2)).setChecked(true);
        setup.findViewById(R.id.btnYes).performClick();
        // The login button of the sheet opened for the second choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLogin).performClick();
        // Idles so that work the button posted to the main looper runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AuthActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setup.isFinishing());
        SharedPreferences detect = app.getSharedPreferences(app.getString(R.string.PREF_FILE_NAME_DETECT), 0);
        assertTrue(detect.getBoolean("pref_detect_skip_flag", false));
        // The app list is stored encrypted and is decrypted here with the same key and IV from the
        // resources.
        String apps = AesHelper.decryptGcm(app.getString(R.string.defaultKey), app.getString(R.string.defaultIv),
                detect.getString(app.getString(R.string.PREF_FILE_NAME_DETECT_APP_LIST), ""));
        // The decrypted list is the failure message, so a mismatch shows what was stored.
        assertTrue(apps, apps.contains("com.screenshare.app"));
    }
}
