/*
 * Holds one flat record that Gson fills from JSON or writes back to it: many nullable string
 * fields plus a list of ArrayAccDetails. Each constructor property carries a @SerializedName
 * giving the exact JSON key, so Gson matches keys by that annotation rather than by the Kotlin
 * property name. Nothing here parses or checks values. Amounts, timestamps, codes and flags all
 * stay raw strings that callers read, or overwrite where declared var, after deserialization.
 * Being a data class, equality, hashCode and toString cover every property.
 */
package com.braletec.plus.gui

import com.google.gson.annotations.SerializedName

/**
 * Since every parameter has a default, Kotlin also emits a no-argument constructor, so a key
 * missing from the JSON keeps its default: an empty string, or an empty list for arrayAccDetails.
 * A key sent as JSON null gives null in the string fields. Several names differ from their keys,
 * e.g. intlamount reads "baseAmount", QrorgTxnId reads "respValQR_Txn_id" and invoiceFlag reads
 * "Invoice". "baseCurr" and "base_currency" fill separate properties. Renaming a property is
 * harmless, but editing an annotation changes which key is matched. val fields change only through
 * copy(), which keeps all other values.
 */
data class SessionManager(
    @SerializedName("ownershipType")
    val ownershipType: String? = "",
    @SerializedName("merchantCode")
    val merchantCode: String? = "",
    @SerializedName("franchise")
    val franchise: String? = "",
    @SerializedName("Errmsg")
    val Errmsg: String? = "",
    @SerializedName("mid")
    val mid: String? = "",
    @SerializedName("subcode")
    val subcode: String? = "",
    @SerializedName("tid")
    val tid: String? = "",
    @SerializedName("merchantGenre")
    val merchantGenre: String? = "",
    @SerializedName("ErrCode")
    val ErrCode: String? = "",
    @SerializedName("sid")
    val sid: String? = "",
    @SerializedName("arrayAccDetails")
    val arrayAccDetails: ArrayList<ArrayAccDetails> = arrayListOf(),
    @SerializedName("virtual_address")
    val virtualAddress: String? = "",
    @SerializedName("onBoardingType")
    val onBoardingType: String? = "",
    @SerializedName("ben_name")
    val benName: String? = "",
    @SerializedName("vaddr_type")
    val vaddrType: String? = "",
    @SerializedName("legal")
    val legal: String? = "",
    @SerializedName("nativeFlow")
    val nativeFlow: String? = "",
    @SerializedName("merchantType")
    val merchantType: String? = "",
    @SerializedName("brand")
    val brand: String? = "",
    @SerializedName("am")
    val am: String? = "",
    @SerializedName("amount")
    val amount: String? = "",
    @SerializedName("billnumber")
    var billnumber: String? = "",
    @SerializedName("cu")
    val cu: String? = "",
    @SerializedName("mode")
    val mode: String? = "",
    @SerializedName("msid")
    val msid: String? = "",
    @SerializedName("orgid")
    val orgid: String? = "",
    @SerializedName("purpose")
    val purpose: String? = "",
    @SerializedName("refUrl")
    val refUrl: String? = "",
    @SerializedName("remarks")
    val remarks: String? = "",
    @SerializedName("telecom")
    val telecom: String? = "",
    @SerializedName("tn")
    val tn: String? = "",
    @SerializedName("tr")
    val tr: String? = "",
    @SerializedName("verifyMer")
    val verifyMer: String? = "",
    @SerializedName("is_mbl_call_req")
    val isMblCallReq: String? = "",
    @SerializedName("is_confirmation_req")
    val isConfirmationReq: String? = "",
    @SerializedName("payType")
    val payType: String? = "",
    @SerializedName("qr_verToken")
    val qrVerToken: String? = "",
    @SerializedName("qr_stan")
    val qrStan: String? = "",
    @SerializedName("qr_Ver")
    val qrVer: String? = "",
    @SerializedName("qr_medium")
    val qrMedium: String? = "",
    @SerializedName("qr_ts")
    val qrTs: String? = "",
    @SerializedName("qr_expire_ts")
    val qrExpireTs: String? = "",
    @SerializedName("qr_query")
    val qrQuery: String? = "",
    @SerializedName("conCode")
    val conCode: String? = "",
    @SerializedName("netInstId")
    val netInstId: String? = "",
    @SerializedName("merchantLoc")
    val merchantLoc: String? = "",
    @SerializedName("merchantInstId")
    val merchantInstId: String? = "",
    @SerializedName("regId")
    val regId: String? = "",
    @SerializedName("pinCode")
    val pinCode: String? = "",
    @SerializedName("tier")
    val tier: String? = "",
    @SerializedName("invoice_name")
    val invoiceName: String? = "",
    @SerializedName("invoice_number")
    val invoiceNumber: String? = "",
    @SerializedName("invoice_date")
    val invoiceDate: String? = "",
    @SerializedName("FX")
    val FX: String? = "",
    @SerializedName("MKUP")
    val MKUP: String? = "",
    @SerializedName("intlBrkUp")
    val intlBrkUp: String? = "",
    @SerializedName("QrPayLoad")
    val QrPayLoad: String? = "",
    @SerializedName("baseCurr")
    val baseCurr: String? = "",
    @SerializedName("base_currency")
    val baseCurrency: String? = "",
    @SerializedName("Org_Txn_id")
    val OrgTxnId: String? = "",
    @SerializedName("payee_merchant_account")
    val payeeMerchantAccount: String? = "",
    @SerializedName("respValQR_Txn_id")
    var QrorgTxnId: String? = "",
    @SerializedName("consent_notify_check")
    var consentNotifyCheck: String? = "",
    @SerializedName("merchantAccount")
    var merchantAccount: String? = "",
    @SerializedName("consent_flag")
    var consentFlag: String? = "",
    @SerializedName("consent_type")
    var consentType: String? = "",
    @SerializedName("consent_name")
    var consentName: String? = "",
    @SerializedName("baseAmount")
    var intlamount: String? = "",
    @SerializedName("authelement")
    var authelement: String? = "",
    @SerializedName("bank_code")
    var bankcode: String? = "",
    @SerializedName("Invoice")
    var invoiceFlag: String? = "",
    @SerializedName("lite_max_per_txn")
    var liteMaxPerTxn: String? = "",
    @SerializedName("ben_accType")
    var benAccType: String? = ""
)
