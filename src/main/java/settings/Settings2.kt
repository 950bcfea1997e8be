/*
 * Lists /proc and keeps only the all-digit entries, which are process ids. It reads each one's
 * cmdline up to the first NUL and returns every name that contains one of the SUSPICIOUS
 * substrings, ignoring case.
 */
package settings

import java.io.File

/** Running processes whose names belong to hooking or root tools. */
object Settings2 {
    private val SUSPICIOUS = listOf("frida", "magisk", "xposed", "substrate", "gum-js-loop")

    fun getRunningProcesses(): List<String> {
        val found = ArrayList<String>()
        for (dir in File("/proc").listFiles() ?: emptyArray()) {
            if (!dir.name.all { it.isDigit() }) continue
            val name = try {
                File(dir, "cmdline").readText().substringBefore('\u0000')
            } catch (e: Exception) {
                // A process that exits or cannot be read is skipped rather than ending the scan.
                continue
            }
            if (SUSPICIOUS.any { name.contains(it, ignoreCase = true) }) found.add(name)
        }
        return found
    }
}
