/*
 * Starts the protection SDK under Robolectric and records each threat report in events through a
 * ProtectionCallback. awaitEvent polls that list while running main-looper tasks, and stored looks
 * up the rule record in ThreatRuleStore, so a test can check both what reached the app and what
 * was kept. The tests cover startup and resume checks, Ignore rules, an adaptive rule without
 * config, and rules applied through ConfigStore.
 */
package app.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.common.ConfigStore;
import app.scan2.RuleRepository;
import app.scan2.ThreatRuleStore;
import p.AddParam;
import app.threat.response.ResponseHandler;
import p.FilterRule;
import p.ProtectionConfig;
import p.ThreatEvent;

/** The protection SDK started as the app's Application starts it, and its report sink. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProtectionStartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * CopyOnWriteArrayList lets the callback add reports while awaitEvent iterates, without
     * ConcurrentModificationException.
     */
    private final List<ThreatEvent> events = new CopyOnWriteArrayList<>();

    private final ProtectionCallback recorder = new ProtectionCallback() {
        @Override public void onThreatDetected(ThreatEvent event) { events.add(event); }
        @Override public void onThreatError(String errorMessage, ThreatEvent event) { }
    };

    /**
     * Returns the first event with the code, checking up to 100 times with main-looper tasks run
     * and 100 ms slept in between, so it gives up with null after about ten seconds.
     */
    private ThreatEvent awaitEvent(int code) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (ThreatEvent e : events) {
                if (e.getVulnerabilityCode() == code) return e;
            }
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return null;
    }

    /**
     * Linear search of the stored rule records by id; it returns null when no record has that id,
     * which is how the tests show a rule did not fire.
     */
    private static FilterRule stored(int code) {
        for (FilterRule r : ThreatRuleStore.getInstance().all()) {
            if (r.getRuleid() == code) return r;
        }
        return null;
    }

    @Test
    public void appStartRunsTheRulesAndResumeRunsTheActivityChecks() throws Exception {
        // Grants location permission and seeds a last known GPS fix at 1.5, 2.5 flagged as mock;
        // the check for code 50 must later report it as gps:1.5,2.5.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location mocked = new Location(LocationManager.GPS_PROVIDER);
        mocked.setLatitude(1.5);
        mocked.setLongitude(2.5);
        mocked.setTime(System.currentTimeMillis());
        mocked.setMock(true);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, mocked);

        shadowOf(app.getPackageManager()).setInstallSourceInfo(app.getPackageName(), null, null); // installed over adb
        // As ApplicationClass.onCreate does it
        AppGlobals.AppContextHolder holder = AppGlobals.contextHolder;
        holder.attachApplication(app);
        holder.setConfig(new ProtectionConfig());
        new AppGlobals(app).setupSplash("SplashScreen", 0, 0, 0, "release", 1, "prod", "2025-12-16 20:35:23");
        holder.setCallback(recorder);

        // The holder must list 16 filter rules as soon as setup returns, while the reports are
        // awaited because they can arrive later.
        assertEquals(16, holder.filterRules().size());
        ThreatEvent installer = awaitEvent(23);
        assertNotNull("an app installed by no store is reported", installer);
        assertEquals("Alert", installer.getVulnerabilityRiskLevel());
        assertEquals("ADB Or Others Source", stored(23).getResult());
        assertNotNull("a device without a secure lock is reported", awaitEvent(46));
        assertNull("Android 15 is above the blocked version 8", stored(48));
        assertNull("versionName 2.0.4 meets 2.0.4", stored(49));

        // setup() takes a plain activity through create, start and resume, which is what triggers
        // the activity-level checks such as code 50.
        Robolectric.buildActivity(Activity.class).setup();
        assertNotNull("a resumed activity runs the mock-location rule", awaitEvent(50));
        assertTrue(stored(50).getResult().contains("gps:1.5,2.5"));
        assertNull("the clock is after the start time", stored(41));
    }

    /**
     * Builds a minimal FilterRule with a fixed short description and recommendation; redirect may
     * be null to cover a rule without a redirect url.
     */
    private static FilterRule rule(int id, String action, String redirect) {
        FilterRule rule = new FilterRule();
        rule.setRuleid(id);
        rule.setRuleaction(action);
        rule.setShortdescription("d");
        rule.setRecommendation("r");
        rule.setRedirecturl(redirect);
        return rule;
    }

    @Test
    public void ignoredRulesNeverReachTheAppAndIncompleteOnesDo() throws Exception {
        // contextHolder is static, so each test attaches its own Application and recorder again
        // before reporting.
        AppGlobals.contextHolder.attachApplication(app);
        AppGlobals.contextHolder.setCallback(recorder);
        events.clear();

        ResponseHandler.INSTANCE.reportThreat(rule(901, "Ignore", ""), "seen");
        // Polls for up to five seconds until 901 appears among the ignored codes, so the later
        // reports of 901 meet that state.
        for (int i = 0; i < 50 && !AppGlobals.getIgnoredCodes().contains(901); i++) Thread.sleep(100);
        assertNotNull("an ignored rule is still stored", stored(901));
        ResponseHandler.INSTANCE.reportThreat(rule(901, "Close", ""), "again");
        ResponseHandler.INSTANCE.reportThreat(rule(902, "Close", null), "no redirect url");
        ResponseHandler.INSTANCE.reportThreat(rule(903, "Close", ""), "delivered");

        // 903 is awaited first, giving the earlier reports time to be handled before the checks on
        // 901 and 902.
        assertNotNull(awaitEvent(903));
        assertEquals("seen", stored(901).getResult());
        assertNotNull("a rule without redirect url is still reported", awaitEvent(902));
        for (ThreatEvent e : events) {
            assertFalse(e.getVulnerabilityCode() == 901);
        }
    }

    @Test
    public void anAdaptiveRuleWithoutConfigLetsTheOtherRulesStart() {
        // RuleRepository is a shared object, so its status is cleared first and the DONE check
        // reflects this run only.
        RuleRepository.INSTANCE.setStatus("");
        FilterRule adaptive = rule(904, "Close", "");
        adaptive.setAdaptiveFlag("Y");
        FilterRule next = rule(905, "Close", "");
        next.setForceAccept("Y");

        // Once execute() returns, 905's force-accept flag must be recorded and the status must
        // read DONE, even though 904 is adaptive and has no config.
        new LifecycleFilterTask(List.of(adaptive, next), new AppGlobals(app)).execute();
        assertEquals("Y", RuleRepository.INSTANCE.getForceAcceptMap().get(905));
        assertEquals("DONE", RuleRepository.INSTANCE.getStatus());
    }

    @Test
    public void blockedAndroidVersionAndSmsSendingAppsAreReported() throws Exception {
        AppGlobals.contextHolder.attachApplication(app);
        AppGlobals.contextHolder.setCallback(recorder);
        AddParam blocked = new AddParam();
        // addpar1 holds the blocked version that lowerVersion is given; 960 is expected to be
        // reported and stored with result Block.
        blocked.setAddpar1("15.0");
        FilterRule lower = rule(960, "Block", "");
        lower.setMethodname("lowerVersion");
        lower.setAddparmsList(java.util.Collections.singletonList(blocked));
        ConfigStore.INSTANCE.applyRule(lower, app, "");

        android.content.pm.PackageInfo sms = new android.content.pm.PackageInfo();
        sms.packageName = "com.example.smsforwarder";
        sms.requestedPermissions = new String[] {Manifest.permission.SEND_SMS};
        sms.applicationInfo = new android.content.pm.ApplicationInfo();
        sms.applicationInfo.packageName = sms.packageName;
        // Installs a package that requests SEND_SMS so smsPermission has an app to find; 961's
        // stored result must name that package.
        shadowOf(app.getPackageManager()).installPackage(sms);
        FilterRule smsRule = rule(961, "Alert", "");
        smsRule.setMethodname("smsPermission");
        smsRule.setAddparmsList(java.util.Collections.emptyList());
        ConfigStore.INSTANCE.applyRule(smsRule, app, "");

        assertNotNull("Android 15 is at the blocked version 15", awaitEvent(960));
        assertEquals("Block", stored(960).getResult());
        assertNotNull(awaitEvent(961));
        assertTrue(stored(961).getResult().contains("com.example.smsforwarder"));
    }
}
