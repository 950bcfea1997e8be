/*
 * Defines two Gson-mapped payment results. PaymentResponse holds sixteen nullable string fields
 * from a flat JSON record, while PaymentResponse2 wraps an AckResponse together with a status
 * flag. The SerializedName annotations separate Kotlin names from JSON keys, so a property can be
 * renamed without affecting parsing as long as its annotation is kept.
 */
package com.braletec.plus.gui

import com.google.gson.annotations.SerializedName

data class PaymentResponse(
    @SerializedName("payee_account")
    var payeeAccount: String? = null,
    @SerializedName("response_code")
    var responseCode: String? = null,
    @SerializedName("seqNum")
    var seqNum: String? = null,
    @SerializedName("payee_address")
    var payeeAddress: String? = null,
    @SerializedName("Errmsg")
    var errmsg: String? = null,
    @SerializedName("payment_amount")
    var paymentAmount: String? = null,
    @SerializedName("trans_id")
    var transId: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("payee_type")
    var payeeType: String? = null,
    @SerializedName("settCurrency")
    var settCurrency: String? = null,
    @SerializedName("txn_ref_no")
    var txnRefNo: String? = null,
    @SerializedName("billnumber")
    var billnumber: String? = null,
    @SerializedName("payment_remarks")
    var paymentRemarks:String?=null,
    @SerializedName("payee_name")
    var payeeName:String?=null,
    @SerializedName("payment_date")
    var paymentDate:String?=null,
    @SerializedName("payer_address")
    var payerAddress:String?=null


) {
    /**
     * Lists all sixteen fields under the label Arrayresponse, splitting the template across
     * concatenated literals.
     */
    override fun toString(): String =
        "Arrayresponse(payeeAccount=$payeeAccount, responseCode=$responseCode, seqNum=$seqNum" +
            ", payeeAddress=$payeeAddress, Errmsg=$errmsg, paymentAmount=$paymentAmount" +
            ", transId=$transId, type=$type, payeeType=$payeeType, settCurrency=" +
            "$settCurrency, txnRefNo=$txnRefNo, billnumber=$billnumber, paymentRemarks=" +
            "$paymentRemarks, payeeName=$payeeName, paymentDate=$paymentDate, payerAddress=" +
            "$payerAddress)"
}

/**
 * Unlike PaymentResponse, both properties are read-only. response starts as a new AckResponse
 * instead of null, while status stays null unless set.
 */
data class PaymentResponse2(
    @SerializedName("response")
    val response: AckResponse? = AckResponse(),
    @SerializedName("status")
    val status: Boolean? = null
)
