package app.scan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Debug;
import android.provider.Settings;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.common.ConfigStore;
import app.scan2.RuleRepository;
import p.FilterRule;
import p.ProtectionConfig;

/**
 * The protection SDK's shared state: the application, the current activity, the app's
 * configuration and callback, the rules and the codes already handled.
 */
public class AppGlobals {

    /** Holds the state the checks share; {@link #holder} is the same object. */
    public static final AppContextHolder contextHolder = new AppContextHolder();
    public static final AppContextHolder holder = contextHolder;

    /** The application context, set by {@link AppContextHolder#attachApplication}. */
    public static Context context;

    /** The last attestation result, when one was made. */
    public static AttestationInfo attestationInfo;

    private final Context rootContext;
    private String splashActivity;
    private int splashLayout;
    private int splashLogo;
    private String buildType;
    private String environment;
    private String buildTime;

    public AppGlobals(Context context) {
        this.rootContext = context;
    }

    public Context rootContext() {
        return rootContext;
    }

    /** Records the splash the SDK shows (activity name, layout, logo) and the build it runs in. */
    public void setupSplash(String activityName, int layoutId, int logoId, int theme, String buildType,
                            int buildMode, String environment, String buildTime) {
        this.splashActivity = activityName;
        this.splashLayout = layoutId;
        this.splashLogo = logoId;
        this.buildType = buildType;
        this.environment = environment;
        this.buildTime = buildTime;
    }

    public static String logTag(AppGlobals globals) {
        return "AppProtect";
    }

    public static Context getAppContext() {
        return contextHolder.appContext();
    }

    public static Activity getCurrentActivity() {
        return contextHolder.currentActivity();
    }

    /** Runs the rules that run at start, off the main thread. */
    public static void startScanPreFilterProcess(AppGlobals globals) {
        final Context ctx = globals.rootContext().getApplicationContext();
        final List<FilterRule> rules = new ArrayList<>(RuleRepository.INSTANCE.getFirstFilterList());
        new Thread(() -> {
            for (FilterRule rule : rules) {
                ConfigStore.INSTANCE.applyRule(rule, ctx, "");
            }
        }, "AppProtectScan").start();
    }

    public static List<Integer> getIgnoredCodes() {
        return contextHolder.ignoredCodes();
    }

    public static void addIgnoredCode(int code) {
        contextHolder.addIgnoredCode(code);
    }

    public static List<Integer> getSkippedCodes() {
        return contextHolder.skippedCodes();
    }

    public static ProtectionCallback getThreatListener() {
        return contextHolder.threatListener();
    }

    /** Time of the SDK's start, the reference the time-manipulation check compares against. */
    public static long getReferenceTime() {
        return contextHolder.startTime;
    }

    public static boolean isDebuggable() {
        Map<String, Boolean> details = getDebuggableDetails();
        return details.containsValue(true);
    }

    public static Map<String, Boolean> getDebuggableDetails() {
        Map<String, Boolean> details = new LinkedHashMap<>();
        details.put("debuggableFlag", (getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        details.put("debuggerConnected", Debug.isDebuggerConnected());
        details.put("waitingForDebugger", Debug.waitingForDebugger());
        return details;
    }

    /** An attestation result as the checks compare it. */
    public static class AttestationInfo {
        public String attestationResInfo;

        public AttestationInfo(String attestationResInfo) {
            this.attestationResInfo = attestationResInfo;
        }
    }

    public static class AppContextHolder {
        /** The rules the checks run by, shipped with the app. */
        public static final String RULES_ASSET = "protection_rules.json";
        private Context appContext;
        private Activity currentActivity;
        private ProtectionConfig config;
        private ProtectionCallback callback;
        private long startTime;
        private String state = "";
        private boolean paymentEnabled = true;
        private final List<FilterRule> filterRules = new ArrayList<>();
        private final List<Integer> ignoredCodes = new ArrayList<>();
        private final List<Integer> skippedCodes = new ArrayList<>();
        private final Set<Integer> shownRuleIds = new LinkedHashSet<>();
        public final List<FilterRule> list4 = new ArrayList<>();
        public final List<FilterRule> list5 = new ArrayList<>();

        /** Keeps the application and follows which activity is in front. */
        public void attachApplication(Application application) {
            appContext = application.getApplicationContext();
            context = appContext;
            startTime = System.currentTimeMillis();
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity activity, Bundle state) { currentActivity = activity; }
                @Override public void onActivityStarted(Activity activity) { }
                @Override public void onActivityResumed(Activity activity) {
                    currentActivity = activity;
                    for (int i = 0; i < RuleRepository.INSTANCE.getOnResumeExecuteFunctionList().size(); i++) {
                        new OnResumeExecuteTask(i, new AppGlobals(activity)).execute();
                    }
                }
                @Override public void onActivityPaused(Activity activity) { }
                @Override public void onActivityStopped(Activity activity) { }
                @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
                @Override public void onActivityDestroyed(Activity activity) {
                    if (currentActivity == activity) currentActivity = null;
                }
            });
        }

        public void setConfig(ProtectionConfig config) { this.config = config; }
        public ProtectionConfig config() { return config; }

        /** Registers the app's listener, then loads the rules and starts the checks. */
        public void setCallback(ProtectionCallback callback) {
            this.callback = callback;
            if (appContext == null || !filterRules.isEmpty()) {
                return;
            }
            try (Reader in = new InputStreamReader(appContext.getAssets().open(RULES_ASSET), StandardCharsets.UTF_8)) {
                List<FilterRule> rules = new Gson().fromJson(in, new TypeToken<List<FilterRule>>() { }.getType());
                filterRules.addAll(rules);
            } catch (IOException e) {
                Log.e("AppProtect", "No protection rules: " + e);
                return;
            }
            new LifecycleFilterTask(filterRules, new AppGlobals(appContext)).execute();
        }
        public ProtectionCallback threatListener() { return callback; }

        /** The id this device is known by: its ANDROID_ID. */
        public String getTrustId(Context context) {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        public Context appContext() { return appContext; }
        public Context context() { return appContext; }
        public Activity currentActivity() { return currentActivity; }

        /** True when the rules the start sorted turn protection on (rule 1029 sets the scan flag). */
        public boolean isProtectionEnabled() { return RuleRepository.INSTANCE.getScanFlag(); }

        /** True once the start has sorted the rules and started the checks. */
        public boolean isReady() { return "DONE".equals(RuleRepository.INSTANCE.getStatus()); }

        /** The hooking-library check repeats while the app listens for threats. */
        public boolean shouldMonitorFrida() { return callback != null; }

        public List<FilterRule> filterRules() { return filterRules; }

        /** Rule lookup by id, and the payment switch a blocking alert turns off. */
        public AppContextHolder paymentCallback() { return this; }

        public FilterRule rule(int ruleId) {
            for (FilterRule rule : filterRules) {
                if (rule.getRuleid() == ruleId) return rule;
            }
            return null;
        }

        public void setPaymentEnabled(boolean enabled) { paymentEnabled = enabled; }
        public boolean isPaymentEnabled() { return paymentEnabled; }
        public List<Integer> ignoredCodes() { return ignoredCodes; }
        public void addIgnoredCode(int code) { ignoredCodes.add(code); }
        public List<Integer> skippedCodes() { return skippedCodes; }
        public Set<Integer> shownRuleIds() { return shownRuleIds; }

        /** Verified-boot state found by the boot check ("SAFE" or the finding); empty before it ran. */
        public String state() { return state; }
        public void setState(String state) { this.state = state; }
    }
}
