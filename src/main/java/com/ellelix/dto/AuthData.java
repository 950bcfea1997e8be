/*
 * Plain holder for client credentials and customer identity values, each kept as a string with one
 * getter and one setter.
 */
package com.ellelix.dto;

public class AuthData extends Converter {

    /**
     * These fields are package-private and the class declares no constructor, so each stays null
     * until its setter runs. Other classes in com.ellelix.dto can also read or write them directly
     * without the accessors.
     */
    String ClientID;
    String ClientSecret;
    String CustomerID;
    String DOB;
    String DevideID;
    String EmailID;
    String MobileNo;

    public String getClientSecret() {
        return ClientSecret;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public String getDOB() {
        return DOB;
    }

    public String getDevideID() {
        return DevideID;
    }

    public String getClientID() {
        return ClientID;
    }

    public String getEmailID() {
        return EmailID;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setClientSecret(String clientSecret) {
        ClientSecret = clientSecret;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public void setDevideID(String devideID) {
        DevideID = devideID;
    }

    public void setClientID(String clientID) {
        ClientID = clientID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }
}
