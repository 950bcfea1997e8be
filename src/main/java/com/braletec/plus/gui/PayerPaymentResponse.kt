/*
 * Holds a payment result that includes the payer address, parsed by Gson. The annotations map
 * snake_case and mixed-case JSON keys such as txn_ref_no and Errmsg onto camelCase properties.
 * Every field defaults to null, so a key missing from the JSON leaves its field null.
 */
package com.braletec.plus.gui

import com.google.gson.annotations.SerializedName

data class PayerPaymentResponse(
        @SerializedName("settCurrency")
        var settCurrency: String? = null,
        @SerializedName("seqNum")
        var seqNum: String? = null,
        @SerializedName("txn_ref_no")
        var txnRefNo: String? = null,
        @SerializedName("Errmsg")
        var errmsg: String? = null,
        @SerializedName("payment_amount")
        var paymentAmount: String? = null,
        @SerializedName("trans_id")
        var transId: String? = null,
        @SerializedName("type")
        var type: String? = null,
        @SerializedName("payer_address")
        var payerAddress: String? = null,
        @SerializedName("regName")
        var regName: String? = null
) {
        /**
         * Prints the property names, except Errmsg, which keeps its JSON spelling.
         */
        override fun toString(): String =
                "ArrayresponsePayer(settCurrency=$settCurrency, seqNum=$seqNum, txnRefNo=$txnRefNo" +
                        ", Errmsg=$errmsg, paymentAmount=$paymentAmount, transId=$transId, type=$type" +
                        ", payerAddress=$payerAddress, regName=$regName)"
}
