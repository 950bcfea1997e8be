package com.ellelix.Cubfiles.HomeScreen;

/**
 * One card of the user's card list (USRLIN ListView.Details), in the order the callers pass them.
 */
public class Account_pojo {
    private final String productName, avlCshLimit, creditLimit, cashLimit, cardStatus, proxynum, avlCrLimit,
            custname, statement, validtr, stmtOS, lastPayAmt, lastPayDate, plasticCode;
    private String stmtDate, userField3;

    public Account_pojo(String productName, String avlCshLimit, String creditLimit, String cashLimit, String cardStatus,
                        String cardNumber, String avlCrLimit, String custName, String statement, String expiryDt,
                        String stmtOS, String lastPayAmt, String lastPayDate, String plasticCode) {
        this.productName = productName;
        this.avlCshLimit = avlCshLimit;
        this.creditLimit = creditLimit;
        this.cashLimit = cashLimit;
        this.cardStatus = cardStatus;
        this.proxynum = cardNumber;
        this.avlCrLimit = avlCrLimit;
        this.custname = custName;
        this.statement = statement;
        this.validtr = expiryDt;
        this.stmtOS = stmtOS;
        this.lastPayAmt = lastPayAmt;
        this.lastPayDate = lastPayDate;
        this.plasticCode = plasticCode;
    }

    public Account_pojo(String productName, String avlCshLimit, String creditLimit, String cashLimit, String cardStatus,
                        String cardNumber, String avlCrLimit, String custName, String statement, String expiryDt,
                        String stmtOS, String lastPayAmt, String lastPayDate, String plasticCode, String stmtDate,
                        String userField3) {
        this(productName, avlCshLimit, creditLimit, cashLimit, cardStatus, cardNumber, avlCrLimit, custName, statement,
                expiryDt, stmtOS, lastPayAmt, lastPayDate, plasticCode);
        this.stmtDate = stmtDate;
        this.userField3 = userField3;
    }

    public String getProductName() { return productName; }
    public String getAvlCshLimit() { return avlCshLimit; }
    public String getCreditLimit() { return creditLimit; }
    public String getCashLimit() { return cashLimit; }
    public String getCardStatus() { return cardStatus; }
    public String getProxynum() { return proxynum; }
    public String getAvlCrLimit() { return avlCrLimit; }
    public String getCustname() { return custname; }
    public String getStatement() { return statement; }
    public String getValidtr() { return validtr; }
    public String getStmtOS() { return stmtOS; }
    public String getLastPayAmt() { return lastPayAmt; }
    public String getLastPayDate() { return lastPayDate; }
    public String getPlasticCode() { return plasticCode; }
    public String getStmtDate() { return stmtDate; }
    public String getUserField3() { return userField3; }
}
