package com.ellelix.Cubfiles.Emi;

/**
 * One EMI loan of the loan list (ListOfEmi reply).
 */
public class EmiList_Pojo {
    private final String loanRoi, loanRefNo, loanType, loanAmt, osLoanAmt, loanTenure, loanBookedDate, osPiAmt, piCompAmt;

    public EmiList_Pojo(String loanRoi, String loanRefNo, String loanType, String loanAmt, String osLoanAmt,
                        String loanTenure, String loanBookedDate, String osPiAmt, String piCompAmt) {
        this.loanRoi = loanRoi;
        this.loanRefNo = loanRefNo;
        this.loanType = loanType;
        this.loanAmt = loanAmt;
        this.osLoanAmt = osLoanAmt;
        this.loanTenure = loanTenure;
        this.loanBookedDate = loanBookedDate;
        this.osPiAmt = osPiAmt;
        this.piCompAmt = piCompAmt;
    }

    public String getLoanRoi() { return loanRoi; }
    public String getLoanRefNo() { return loanRefNo; }
    public String getLoanType() { return loanType; }
    public String getLoanAmt() { return loanAmt; }
    public String getOsLoanAmt() { return osLoanAmt; }
    public String getLoanTenure() { return loanTenure; }
    public String getLoanBookedDate() { return loanBookedDate; }
    public String getOsPiAmt() { return osPiAmt; }
    public String getPiCompAmt() { return piCompAmt; }
}
