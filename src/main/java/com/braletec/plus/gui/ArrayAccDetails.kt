/*
 * Holds one account record that Gson reads from or writes to JSON. Each property is bound to its
 * wire key by @SerializedName, not by its Kotlin name. Every flag, limit, date and identifier is a
 * nullable String, so callers compare text values and must handle both null and empty. Only
 * credAllowed is a list, of CredAllowedType entries. As a data class it gives value equality, copy
 * and toString over all of its properties.
 */
package com.braletec.plus.gui

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin on the JVM also emits a no-argument
 * constructor that Gson can use. A key missing from the JSON then leaves its property at the
 * default: an empty string, or an empty list for credAllowed. A key sent as JSON null sets a
 * nullable String field to null instead. Keys match case-sensitively and exactly as written,
 * mixing snake_case and camelCase, so bioEnableFlag reads only "biometric_enabled_Flag".
 */
data class ArrayAccDetails(
    @SerializedName("onus_flag")
    val onusFlag: String?="",
    @SerializedName("account_number")
    val accountNumber: String?="",
    @SerializedName("account_type")
    val accountType: String?="",
    @SerializedName("base64_qr_data")
    val base64QrData: String?="",
    @SerializedName("intl_start_date")
    val intlStartDate: String?="",
    @SerializedName("encLogo")
    val encLogo: String?="",
    @SerializedName("upi_service")
    val upiService: String?="",
    @SerializedName("intl_service")
    val intlService: String?="",
    @SerializedName("cred_allowed")
    val credAllowed: ArrayList<CredAllowedType> = arrayListOf(),
    @SerializedName("cmId")
    val cmId: String?="",
    @SerializedName("ifsc_code")
    val ifscCode: String?="",
    @SerializedName("virtual_address")
    val virtualAddress: String?="",
    @SerializedName("masked_account_number")
    val maskedAccountNumber: String?="",
    @SerializedName("intl_end_date")
    val intlEndDate: String?="",
    @SerializedName("qr_url")
    val qrUrl: String?="",
    @SerializedName("account_name")
    val accountName: String?="",
    @SerializedName("bank_name")
    val bankName: String?="",
    @SerializedName("primary_flag")
    val primaryFlag: String?="",
    @SerializedName("mobile_number")
    val mobileNumber: String?="",
    @SerializedName("upi_number")
    val upiNumber: String?="",
    @SerializedName("lrn_value")
    val lrnValue: String?="",
    @SerializedName("aadhaar_otp_eligible")
    val aadhaarOtpEligible: String?="",
    @SerializedName("acc_added_format")
    val accAddedFormat: String?="",
    @SerializedName("account_status")
    val accountStatus: String?="",
    @SerializedName("enabled")
    val enabled: String?="",
    @SerializedName("aadhaarResendOTPLimit")
    val aadhaarResendOTPLimit: String?="",
    @SerializedName("issuerResendOTPLimit")
    val issuerResendOTPLimit: String?="",
    @SerializedName("lite_enabled_flag")
    val liteEnabledFlag: String?="",
    @SerializedName("pin_added_format")
    val pinAddedFormat: String?="",
    @SerializedName("lite_eligible_flag")
    val liteEligibleFlag: String?="",
    @SerializedName("account_ref")
    val accountRef: String?="",
    @SerializedName("verifiedMerchant")
    val verifiedMerchant: String?="",
    @SerializedName("forgotUpiPINEnabled")
    val forgotUpiPINEnabled: String?="",
    @SerializedName("aadhaar_enabled_flag")
    val aadhaarEnabledFlag: String?="",
    @SerializedName("resendAadhaarOTPFeature")
    val resendAadhaarOTPFeature: String?="",
    @SerializedName("captureCardDetails")
    val captureCardDetails: String?="",
    @SerializedName("resendIssuerOTPFeature")
    val resendIssuerOTPFeature: String?="",
    @SerializedName("is_offboarded")
    val isOffboarded: String?="",
    @SerializedName("org_account_type")
    val orgAccountType: String?="",
    @SerializedName("biometric_enabled_Flag")
    val bioEnableFlag: String?="",
    @SerializedName("bioAuthRef")
    val bioAuthRef: String?="",
    )
