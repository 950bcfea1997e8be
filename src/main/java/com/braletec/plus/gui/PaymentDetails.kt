/*
 * Holds the payment request fields read from and written to JSON by Gson, made of nullable strings
 * plus a CredAllowedList, a list of BeneficiaryPopup entries and a ReSendOtpParams object, with no
 * logic of its own.
 */
package com.braletec.plus.gui

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor;
 * Gson can use it, so a key missing from the JSON keeps its default here, while an explicit JSON
 * null still sets the field to null. Each SerializedName fixes the JSON key, which differs from
 * the property only for confirmation_req.
 */
data class PaymentDetails (
    @SerializedName("payerBankName")
    var payerBankName: String? = "",

    @SerializedName("credAllowedString")
    var credAllowedString: CredAllowedList?=CredAllowedList(),

    @SerializedName("backgroundColor")
    var backgroundColor: String? = "",

    @SerializedName("strtransactionID")
    var strtransactionID: String? = "",

    @SerializedName("strtransactionAmount")
    var strtransactionAmount: String? = "",

    @SerializedName("strpayerAddr")
    var strpayerAddr: String? = "",

    @SerializedName("strpayeeAddr")
    var strpayeeAddr: String? = "",

    @SerializedName("strpayeeName")
    var strpayeeName: String? = "",

    @SerializedName("strtxnAmount")
    var strtxnAmount: String? = "",

    @SerializedName("strnote")
    var strnote: String? = "",

    @SerializedName("strrefId")
    var strrefId: String? = "",

    @SerializedName("strrefUrl")
    var strrefUrl: String? = "",


    @SerializedName("straccount")
   var  straccount: String? = "",


    @SerializedName("languagePref")
    var languagePref: String? = "",

    @SerializedName("benpopup")
    var benpopup: ArrayList<BeneficiaryPopup> = ArrayList(),

    @SerializedName("reSendOtpParams")
    var reSendOtpParams: ReSendOtpParams?=ReSendOtpParams(),


    @SerializedName("payType")
    var payType: String? = "",


    @SerializedName("credType")
    var credType: String? = "",

    @SerializedName("confirmation_req")
    var confirmationReq: String? = "",

    @SerializedName("upiLiteFLag")
    var upiLiteFLag: String? = "",


    @SerializedName("payerLiteAccNumber")
    var payerLiteAccNumber: String? ="",

    @SerializedName("accountRef")
    var accountRef: String? ="",

    @SerializedName("bioAuthRef")
    var bioAuthRef: String? ="",

    @SerializedName("bioAuthFlag")
    var bioAuthFlag: String? ="",

)
