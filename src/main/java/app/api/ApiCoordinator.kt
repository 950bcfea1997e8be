/*
 * Invokes a no-argument method on a new instance of a class looked up by name, and does so only
 * when the shared context holder reports protection enabled.
 */
package app.api

import app.scan.AppGlobals
import app.common.Logger

object ApiCoordinator {

    fun invokeApiCallback() {
        if (AppGlobals.contextHolder.isProtectionEnabled()) {
            try {
                val clazz =
                    Class.forName("ai.protectt.app.security.api.utils.ApiHandler")
                val method = clazz.getDeclaredMethod("commonCallBackInstance")
                val instance = clazz.getDeclaredConstructor().newInstance()
                method.invoke(instance)
            } catch (e: Exception) {
                // Any failure in the lookup, construction or invocation is logged and swallowed.
                Logger.logError("ApiCoordinator", "Reflection failed: ${e.message}")
            }
        }
    }
}
