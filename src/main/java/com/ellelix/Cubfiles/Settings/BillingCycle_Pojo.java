/*
 * Holds one billing-cycle row: six strings for the account numbers, next billing date, card
 * number, card status, protype and card types, plus a selection flag that starts false.
 * Billing_Adapter reads four of the strings through the getters, and each setter replaces a single
 * field.
 */
package com.ellelix.Cubfiles.Settings;

public class BillingCycle_Pojo {
    public String accountNumbers,nextBillingDate,cardNumber,cardStatus,protype,cardTypes;
    public boolean selected = false;
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Arguments go to the fields in the order given, so swapping two strings at a call site swaps
     * what a row shows without any error.
     */
    public BillingCycle_Pojo(String accountNumbers, String nextBillingDate, String cardNumber, String cardStatus,String protype,String cardTypes){
        this.accountNumbers = accountNumbers;
        this.nextBillingDate = nextBillingDate;
        this.cardNumber = cardNumber;
        this.cardStatus = cardStatus;
        this.protype = protype;
        this.cardTypes = cardTypes;
    }

    public String getAccountnymbers() {
        return accountNumbers;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public String getCardnumber() {
        return cardNumber;
    }

    public String getCardtypes() {
        return cardTypes;
    }

    public String getNextbillingdate() {
        return nextBillingDate;
    }
    public String getProtype(){return protype;}

    public void setAccountnymbers(String accountNumbers) {
        this.accountNumbers = accountNumbers;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setCardnumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }
    public void setCardtypes(String cardTypes) {
        this.cardTypes = cardTypes;
    }


    public void setNextbillingdate(String nextBillingDate) {
        this.nextBillingDate = nextBillingDate;
    }

    public void setProtype(String protype) {
        this.protype = protype;
    }
}
