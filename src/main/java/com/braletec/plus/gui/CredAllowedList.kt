/*
 * Wraps a list of CredAllowedType entries that Gson reads from the CredAllowed JSON key.
 */
package com.braletec.plus.gui

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class CredAllowedList(
    @SerializedName("CredAllowed")
    var CredAllowed: ArrayList<CredAllowedType>? = ArrayList()
) {
    override fun toString(): String = "CredAllowedString(CredAllowed=$CredAllowed)"
}
