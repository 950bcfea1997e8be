package ai.protectt.app.security.common.helper

import android.content.Context

/**
 * STAND-IN for the protection SDK's native library interface (its .so is not in the tree).
 * Each member answers as the library does on a clean device: no magisk mounts, not debuggable,
 * no emulator, app data "G"; hidden action keys are empty. System properties and the network
 * address are read for real; the time-manipulation check compares the clock with the SDK's
 * reference time.
 */
object NativeInteractor {
    fun Q0(): String = ""
    fun C0(): String = ""
    fun c1(): String = ""
    fun getDescriptionKey(): String = ""
    fun getDebuggerCheckName(): String = "isDebuggerAttached"
    fun reportDebugger(context: Context, message: String) {}

    fun getSystemProperty(name: String): String =
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, name) as String

    /** The first hooking library mapped into this process ("" when none), against the "none" marker N(). */
    fun t(): String = try {
        java.io.File("/proc/self/maps").readLines().map { it.substringAfterLast(' ') }
            .firstOrNull { n -> listOf("frida", "gadget", "substrate", "xposed").any { n.contains(it, true) } } ?: ""
    } catch (e: Exception) {
        ""
    }
    fun N(): String = ""

    fun isMagiskMountChecks(): Boolean = false
    fun debuggable(): Int = 0
    fun emulator(): Int = 0
    fun emulatorPoint(): String = "failed"
    fun appData(): String = "G"

    /** The device's current network address (its first non-loopback IPv4 address), "" when it has none. */
    fun getAddInfo(): String = try {
        java.net.NetworkInterface.getNetworkInterfaces().toList().flatMap { it.inetAddresses.toList() }
            .firstOrNull { it is java.net.Inet4Address && !it.isLoopbackAddress }?.hostAddress ?: ""
    } catch (e: Exception) {
        ""
    }

    fun dexectionIndection(context: Context): String = context.packageName

    /** Named checks: "isTimeDateManipulated" (activity, reference time, extra) answers "SAFE" unless the clock went back. */
    fun call(name: String, args: Array<Any>): Any? = when (name) {
        "isTimeDateManipulated" -> if (System.currentTimeMillis() >= args[1] as Long) "SAFE" else "TimeBehindReference"
        else -> null
    }
}
