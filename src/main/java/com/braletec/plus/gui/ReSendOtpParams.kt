/*
 * Holds the parameters of an OTP resend request, with Gson's SerializedName mapping each property
 * to its JSON key, such as mobileNumber to mobile_number.
 */
package com.braletec.plus.gui

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to an empty string.
 */
data class ReSendOtpParams(

    @SerializedName("HandleID") var HandleID: String? = "",
    @SerializedName("SubHandleID") var SubHandleID: String? = "",
    @SerializedName("txntype") var txntype: String? = "",
    @SerializedName("mobile_number") var mobileNumber: String? = "",
    @SerializedName("account") var account:String? = "",
    @SerializedName("vaddr") var vaddr: String? = "",
    @SerializedName("device") var device:String? = "" ,

    )
