/*
 * Holds one statement transaction as four strings (date, details, CrDr marker and amount), with a
 * getter and setter for each.
 */
package com.ellelix.Cubfiles.AccountDetails;

public class View_Statement_Pojo {
    public  String transdate;
    public  String transdetail;
    public  String cardtype;
    public  String balance;

    /**
     * Parameter order is date, details, CrDr marker, amount. View_Statement_Adapter calls isEmpty
     * on the amount and the marker, so pass "" rather than null.
     */
    public View_Statement_Pojo(String transdate, String transdetail, String cardtype, String balance) {
        this.transdate = transdate;
        this.transdetail = transdetail;
        this.cardtype = cardtype;
        this.balance = balance;
    }

    public String getBalance() {
        return balance;
    }

    public String getCardtype() {
        return cardtype;
    }

    public String getTransdate() {
        return transdate;
    }

    public String getTransdetail() {
        return transdetail;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public void setTransdate(String transdate) {
        this.transdate = transdate;
    }

    public void setTransdetail(String transdetail) {
        this.transdetail = transdetail;
    }
}
