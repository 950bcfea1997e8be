/*
 * Returns configuration strings from the native library "gui". The library is loaded in the
 * object's initializer, which runs on first access.
 */
package com.braletec.plus.gui

object CUBNativeInteractor {

    init {
        try {
            System.loadLibrary("gui");
        } catch (e: Exception) {
        }
    }

    external fun channelId(): String

    external fun appPackageName(): String

    external fun clientId(): String

    external fun password(): String

    external fun appName(): String

    external fun getAppVersion(): String

    external fun channelLicenseKey(): String
}
