/*
 * Mutable holder for one card row: number, product code and type, status and expiry, plus a
 * selected flag that changes only through setSelected.
 */
package com.ellelix.Cubfiles.Account;

public class Card_Act_Pojo {

    public String cardNo;
    public String productCode;
    public String productType;
    public String cardStatus;
    public String expireDt;
    /**
     * Starts false for every new instance and is not a constructor argument.
     */
    public boolean selected = false;
    /**
     * The parameter order differs from the field order: status and expiry come before productType,
     * which is last. Positional calls must follow this signature, since all five are Strings and a
     * swap still compiles.
     */
    public Card_Act_Pojo(String cardNo, String productCode, String cardStatus, String expireDt, String productType) {
        this.cardNo = cardNo;
        this.productCode = productCode;
        this.cardStatus = cardStatus;
        this.expireDt = expireDt;
        this.productType=productType;
    }



    public String getCardNo() {
        return cardNo;
    }


    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public String getExpireDt() {
        return expireDt;
    }

    public void setExpireDt(String expireDt) {
        this.expireDt = expireDt;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
