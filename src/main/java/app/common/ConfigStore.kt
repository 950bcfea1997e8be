/*
 * Runs the protection check that a server rule names in its methodname, or, in the "BOOT" phase,
 * records the device's verified-boot state instead. init keeps the application context that
 * getContext later returns, while applyRule uses only the context it is passed. Checks differ in
 * timing: some run inline, smsPermission and rebootTime block the caller with runBlocking, and
 * wifiSecurity, hookingLibraries and secureFlag are started on GlobalScope and may still be
 * running when applyRule returns.
 */
package app.common

import ai.protectt.app.security.common.helper.NativeInteractor
import android.content.Context
import app.scan.AppGlobals
import app.scan.MockLocationCheckTask
import app.scan2.DebuggableCheck
import app.scan2.DeviceBehaviourCheck
import app.scan2.DeviceInfoReporter
import app.scan2.InstallSourceCheck
import app.scan2.LowerVersionCheck
import app.scan2.ResultSender
import app.scan2.SmsPermissionScanner
import app.scan2.TimeManipulationCheck
import app.scan2.RebootTimeReporter
import app.scan2.deviceLockCheck
import app.scan2.fridaLibLoader
import app.scan2.screenSecurityApplier
import app.scan2.lowVersionCheck
import app.security.ScreenSharePrevention
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import p.FilterRule

/** Runs the check a rule names (its methodname); the "BOOT" phase computes the verified-boot state. */
object ConfigStore {
    /**
     * Null until init runs; holds the application context, not an activity.
     */
    private var context: Context? = null

    fun init(ctx: Context) {
        context = ctx.applicationContext
    }

    fun getContext(): Context? = context

    /**
     * phase defaults to empty, so only an explicit "BOOT" takes the boot path, and the rule is not
     * looked at there.
     */
    fun applyRule(rule: FilterRule, ctx: Context, phase: String = "") {
        if (phase == "BOOT") {
            val state = NativeInteractor.getSystemProperty("ro.boot.verifiedbootstate")
            // An empty property or "green" counts as SAFE; any other value is kept with a prefix,
            // e.g. "orange" gives "verifiedbootstate:orange".
            AppGlobals.contextHolder.setState(if (state.isEmpty() || state == "green") "SAFE" else "verifiedbootstate:$state")
            // Returning here keeps the BOOT phase from also running the rule's own check.
            return
        }
        // Names match exactly and by case, so "lowerVersion" and "lowVersion" reach different
        // checks; an unknown name is only logged as a warning and nothing is thrown.
        when (rule.methodname) {
            "installSource" -> InstallSourceCheck(rule, ctx)()
            "debuggable" -> DebuggableCheck(ctx, rule)()
            "deviceBehaviour" -> DeviceBehaviourCheck(ctx, rule)()
            "timeManipulation" -> TimeManipulationCheck(rule)()
            "lowerVersion" -> LowerVersionCheck.run(rule)
            "lowVersion" -> lowVersionCheck(rule, ctx)
            "smsPermission" -> runBlocking { SmsPermissionScanner(ctx, HashMap(), rule).scan() }
            "wifiSecurity" -> GlobalScope.launch { ResultSender.WifiStateCheck(ctx).check() }
            "automaticLock" -> deviceLockCheck(ctx, rule)
            "screenShare" -> ScreenSharePrevention().startDetection(rule)
            "mockLocation" -> MockLocationCheckTask(rule, AppGlobals(ctx)).execute()
            "deviceInfo" -> DeviceInfoReporter(rule).report()
            "hookingLibraries" -> GlobalScope.launch { fridaLibLoader(rule) }
            "secureFlag" -> GlobalScope.launch { screenSecurityApplier(AppGlobals.getCurrentActivity()) }
            "rebootTime" -> runBlocking { RebootTimeReporter(rule).report() }
            else -> Logger.warn("ConfigStore", "No check named ${rule.methodname}")
        }
    }
}
