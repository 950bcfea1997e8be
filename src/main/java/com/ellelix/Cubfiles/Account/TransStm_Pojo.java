/*
 * Holds one transaction statement row as fourteen text fields, from merchant name and description
 * through amounts, status and reference numbers to a masked card value, with a getter and a setter
 * for each. Every value is kept as the String it was given, so amounts and dates are neither
 * parsed nor checked here, and any field may be null.
 */
package com.ellelix.Cubfiles.Account;

public class TransStm_Pojo {


    public String merchName;
    public String transDesc;
    public String deviceType;
    public String transTime;
    public String transDate;
    public String noOfPages;
    /**
     * billingAmt and transAmount are separate fields, both kept as the text supplied.
     */
    public String billingAmt;
    public String transStatus;
    public String drCrInd;
    public String transAmount;
    public String acqrRefNo;
    public String merchId;
    public String transRefNo;
    /**
     * Holds whatever text the caller supplies; this class does no masking of its own.
     */
    public String maskedPAN;

    /**
     * The parameters follow the field declaration order one for one and are all Strings, so a
     * swapped argument compiles without warning and lands in the wrong field.
     */
    public TransStm_Pojo(String merchName, String transDesc, String deviceType, String transTime, String transDate, String noOfPages, String billingAmt, String transStatus, String drCrInd, String transAmount, String acqrRefNo, String merchId, String transRefNo, String maskedPAN) {
        this.merchName = merchName;
        this.transDesc = transDesc;
        this.deviceType = deviceType;
        this.transTime = transTime;
        this.transDate = transDate;
        this.noOfPages = noOfPages;
        this.billingAmt = billingAmt;
        this.transStatus = transStatus;
        this.drCrInd = drCrInd;
        this.transAmount = transAmount;
        this.acqrRefNo = acqrRefNo;
        this.merchId = merchId;
        this.transRefNo = transRefNo;
        this.maskedPAN = maskedPAN;
    }


    public String getMerchName() {
        return merchName;
    }

    public void setMerchName(String merchName) {
        this.merchName = merchName;
    }

    public String getTransDesc() {
        return transDesc;
    }

    public void setTransDesc(String transDesc) {
        this.transDesc = transDesc;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public String getNoOfPages() {
        return noOfPages;
    }

    public void setNoOfPages(String noOfPages) {
        this.noOfPages = noOfPages;
    }

    public String getBillingAmt() {
        return billingAmt;
    }

    public void setBillingAmt(String billingAmt) {
        this.billingAmt = billingAmt;
    }

    public String getTransStatus() {
        return transStatus;
    }

    public void setTransStatus(String transStatus) {
        this.transStatus = transStatus;
    }

    public String getDrCrInd() {
        return drCrInd;
    }

    public void setDrCrInd(String drCrInd) {
        this.drCrInd = drCrInd;
    }

    /**
     * The accessors for transAmount are spelled getTransamount and setTransamount, with a
     * lowercase a, and callers must match that spelling.
     */
    public String getTransamount() {
        return transAmount;
    }

    /**
     * The parameter name differs from the field name, so the assignment needs no this. prefix.
     */
    public void setTransamount(String transamount) {
        transAmount = transamount;
    }

    public String getAcqrRefNo() {
        return acqrRefNo;
    }

    public void setAcqrRefNo(String acqrRefNo) {
        this.acqrRefNo = acqrRefNo;
    }

    public String getMerchId() {
        return merchId;
    }

    public void setMerchId(String merchId) {
        this.merchId = merchId;
    }

    public String getTransRefNo() {
        return transRefNo;
    }

    public void setTransRefNo(String transRefNo) {
        this.transRefNo = transRefNo;
    }

    public String getMaskedPAN() {
        return maskedPAN;
    }

    public void setMaskedPAN(String maskedPAN) {
        this.maskedPAN = maskedPAN;
    }
}
