/*
 * Holds one transaction row for the EMI selection list as plain strings, plus a selected flag that
 * starts false and can be changed through setSelected. The constructor takes the identity before
 * the eligible amount, which differs from the order the fields are declared in, so callers must
 * pass arguments in the constructor's order.
 */
package com.ellelix.Cubfiles.Emi;

public class AppEmi_Pojo {


    /**
     * Public and also exposed through isSelected and setSelected, so it can be changed either way;
     * a new object is always unselected.
     */
    public boolean selected=false;
    public String eligibleAmt,indvTxnIdentity,txnDate,txnDetails,
    billCcy,loanRoiList,loanTenureList;



    public String getIndvTxnIdentity() {
        return indvTxnIdentity;
    }

    public void setIndvTxnIdentity(String indvTxnIdentity) {
        this.indvTxnIdentity = indvTxnIdentity;
    }

    public String getTxnDate() {
        return txnDate;
    }

    public void setTxnDate(String txnDate) {
        this.txnDate = txnDate;
    }

    public String getTxnDetails() {
        return txnDetails;
    }

    public void setTxnDetails(String txnDetails) {
        this.txnDetails = txnDetails;
    }

    /**
     * Assigns every string field from its matching argument one to one, while selected keeps its
     * default of false.
     */
    public AppEmi_Pojo(String indvTxnIdentity, String eligibleAmt, String txnDate, String txnDetails,
                       String billCcy, String loanRoiList, String loanTenureList) {
        this.indvTxnIdentity = indvTxnIdentity;
        this.eligibleAmt=eligibleAmt;
        this.txnDate=txnDate;
        this.txnDetails=txnDetails;
        this.billCcy=billCcy;
        this.loanRoiList=loanRoiList;
        this.loanTenureList=loanTenureList;

    }

    public String getLoanRoiList() {
        return loanRoiList;
    }

    public void setLoanRoiList(String loanRoiList) {
        this.loanRoiList = loanRoiList;
    }

    public String getLoanTenureList() {
        return loanTenureList;
    }

    public void setLoanTenureList(String loanTenureList) {
        this.loanTenureList = loanTenureList;
    }

    public String getBillCcy() {
        return billCcy;
    }

    public void setBillCcy(String billCcy) {
        this.billCcy = billCcy;
    }

    public String getEligibleAmt() {
        return eligibleAmt;
    }

    public void setEligibleAmt(String eligibleAmt) {
        this.eligibleAmt = eligibleAmt;
    }




    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
