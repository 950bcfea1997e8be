/*
 * Gson maps an acknowledgement response onto this model. Each property is bound to its exact JSON
 * key, including the mixed-case keys.
 */
package com.braletec.plus.gui

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. Gson can use
 * it, which keeps these defaults for keys that are absent.
 */
data class AckResponse(
    @SerializedName("result") var result: String? = null,
    @SerializedName("ErrCode") var errCode: String? = null,
    @SerializedName("ack_status") var ackStatus: String? = null,
    @SerializedName("arrayresponse") var arrayresponse:ArrayList<PaymentResponse> = ArrayList(),
    @SerializedName("arrayresponsePayer") var arrayresponsePayer:ArrayList<PayerPaymentResponse> = ArrayList(),
    @SerializedName("Errmsg") var errmsg: String? = null,
    @SerializedName("payment_remarks") var paymentRemarks: String? = null,
    @SerializedName("id") var id: String? = null,
    @SerializedName("payment_date") var paymentDate: String? = null,
    @SerializedName("reqMsgId") var reqMsgId: String? = null,
    @SerializedName("Timeoutmsgalert") var timeoutmsgalert: String? = null,
)
