/*
 * Holds four nullable strings (subtype, dType, dLength and type), bound by Gson to JSON keys of
 * the same names; CredAllowedList keeps a list of these.
 */
package com.braletec.plus.gui

import com.google.gson.annotations.SerializedName

data class CredAllowedType(
    @SerializedName("subtype")
    var subtype: String? = "",
    @SerializedName("dType")
    var dType: String? = "",
    @SerializedName("dLength")
    var dLength: String? = "",
    @SerializedName("type")
    var type: String? = ""
) {
    override fun toString(): String =
        "CredAllowed(subtype=$subtype, dType=$dType, dLength=$dLength, type=$type)"
}
