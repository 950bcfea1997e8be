/*
 * Probes the device for signs of rooting, hooking, emulation and an attached debugger. Each path
 * probe returns the first listed file that exists. The hardware probe returns Build.HARDWARE when
 * it contains any listed emulator name. Each text probe returns empty text when nothing matches,
 * so callers test isNotEmpty. Rules are applied through ConfigStore with the application context,
 * and runOnWorker moves a blocking probe onto the IO dispatcher.
 */
package app.scan2

import android.os.Build
import android.os.Debug
import app.common.ConfigStore
import app.scan.AppGlobals
import com.rsa.mobilesdk.sdk.RootIndicators
import p.FilterRule
import java.io.File

/** Root, hooking and emulator findings read from the device (empty text when nothing is found). */
object SecurityChecks {
    private val XPOSED_PATHS = arrayOf(
        "/system/framework/XposedBridge.jar", "/system/lib/libxposed_art.so", "/system/lib64/libxposed_art.so",
        "/system/xposed.prop")
    private val EMULATOR_HARDWARE = arrayOf("goldfish", "ranchu", "vbox86", "nox", "ttVM_x86")

    fun tag(): String = "SecurityChecks"

    suspend fun runOnWorker(block: () -> Unit) = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { block() }

    /** Runs the rule at once (rule 243). */
    fun checkRule(rule: FilterRule) {
        ConfigStore.applyRule(rule, AppGlobals.getAppContext())
    }

    /**
     * This is a substring match, so a HARDWARE value such as ranchu64 also counts.
     */
    fun hardwareName(): String = if (EMULATOR_HARDWARE.any { Build.HARDWARE.contains(it) }) Build.HARDWARE else ""

    fun suPath(): String = RootIndicators.SU_PATHS.firstOrNull { File(it).exists() } ?: ""

    fun hasSuBinary(): Boolean = suPath().isNotEmpty()

    fun magiskPath(): String = RootIndicators.BASE_PATHS.map { it + "magisk" }.firstOrNull { File(it).exists() } ?: ""

    fun xposedPath(): String = XPOSED_PATHS.firstOrNull { File(it).exists() } ?: ""

    /** "debuggerConnected" while a debugger is attached. */
    fun extraInfo(): String = if (Debug.isDebuggerConnected()) "debuggerConnected" else ""
}
