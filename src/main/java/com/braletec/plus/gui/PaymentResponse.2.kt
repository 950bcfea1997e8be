package com.braletec.plus.gui

import com.google.gson.annotations.SerializedName

/**
 * status stays null when the key is absent, so it is neither true nor false.
 */
data class PaymentResponse(
    @SerializedName("response")
    val response: AckResponse? = AckResponse(),
    @SerializedName("status")
    val status: Boolean? = null
)
