/*
 * Carries a payee address, payee name and transaction amount, each mapped by Gson from a JSON key
 * of the same name.
 */
package com.braletec.plus.gui

import com.google.gson.annotations.SerializedName

data class BeneficiaryPopup(
    @SerializedName("strpayeeAddr")
    var strpayeeAddr: String? = "",
    @SerializedName("strpayeeName")
    var strpayeeName: String? = "",
    @SerializedName("strtxnAmount")
    var strtxnAmount: String? = ""
) {
    /**
     * Prints under the label Benpopup.
     */
    override fun toString(): String =
        "Benpopup(strpayeeAddr=$strpayeeAddr, strpayeeName=$strpayeeName, strtxnAmount=" +
            "$strtxnAmount)"
}
