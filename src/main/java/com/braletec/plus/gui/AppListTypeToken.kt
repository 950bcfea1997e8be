/*
 * Captures the generic ArrayList<AppEntry> type so Gson can deserialize stored lists.
 */
package com.braletec.plus.gui

import com.google.gson.reflect.TypeToken
import app.core.AppEntry

internal class AppListTypeToken : TypeToken<ArrayList<AppEntry>>()
