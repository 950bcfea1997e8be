/*
 * Holds one launchable app's icon, visible label and package name.
 */
package com.braletec.plus.gui

import android.graphics.drawable.Drawable

data class AppDetails(
    val image: Drawable,
    val appName: String,
    val packageName: String
)
