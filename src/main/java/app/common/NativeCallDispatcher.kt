package app.common

import ai.protectt.app.security.common.helper.NativeInteractor
import android.app.Activity

/** Calls a named check of the native protection library. */
object NativeCallDispatcher {
    fun call(name: String, args: Array<Any>): Any? = NativeInteractor.call(name, args)

    fun dispatch(name: String, args: Array<Any>, activity: Activity): Any? = NativeInteractor.call(name, args)
}
