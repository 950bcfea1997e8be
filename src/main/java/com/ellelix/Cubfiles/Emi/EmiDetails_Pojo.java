package com.ellelix.Cubfiles.Emi;

/**
 * One instalment of an EMI loan (GETOfEmi reply).
 */
public class EmiDetails_Pojo {
    private final String instmtAmt, loanRefNo, instmtIntAmt, instmtNo, instmtOsLoanAmt, instmtOsPiAmt, instmtDate,
            instmtStatus, instmtPiAmt, instmtGstAmt;

    public EmiDetails_Pojo(String instmtAmt, String loanRefNo, String instmtIntAmt, String instmtNo,
                           String instmtOsLoanAmt, String instmtOsPiAmt, String instmtDate, String instmtStatus,
                           String instmtPiAmt, String instmtGstAmt) {
        this.instmtAmt = instmtAmt;
        this.loanRefNo = loanRefNo;
        this.instmtIntAmt = instmtIntAmt;
        this.instmtNo = instmtNo;
        this.instmtOsLoanAmt = instmtOsLoanAmt;
        this.instmtOsPiAmt = instmtOsPiAmt;
        this.instmtDate = instmtDate;
        this.instmtStatus = instmtStatus;
        this.instmtPiAmt = instmtPiAmt;
        this.instmtGstAmt = instmtGstAmt;
    }

    public String getInstmtAmt() { return instmtAmt; }
    public String getLoanRefNo() { return loanRefNo; }
    public String getInstmtIntAmt() { return instmtIntAmt; }
    public String getInstmtNo() { return instmtNo; }
    public String getInstmtOsLoanAmt() { return instmtOsLoanAmt; }
    public String getInstmtOsPiAmt() { return instmtOsPiAmt; }
    public String getInstmtDate() { return instmtDate; }
    public String getInstmtStatus() { return instmtStatus; }
    public String getInstmtPiAmt() { return instmtPiAmt; }
    public String getInstmtGstAmt() { return instmtGstAmt; }
}
