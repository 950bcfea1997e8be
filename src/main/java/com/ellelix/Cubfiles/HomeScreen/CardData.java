package com.ellelix.Cubfiles.HomeScreen;

/**
 * Receives one card's figures for the summary under the card carousel.
 */
public interface CardData {
    void method(String cardNumber, String totalCashLimit, String totalCreditLimit, String te_limit,
                String availableCreditLimit, String availableCashLimit, String avltelimit, String cash_in_hand,
                String prod_name, String billAmt, String UBbillAmt, boolean all);

    void inactive(String errorMsg, boolean all);
}
