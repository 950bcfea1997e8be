package com.ellelix.Cubfiles.Pay;

/**
 * Receives the dues of the card centred in the pay carousel.
 */
public interface PaycarSelect {
    void method(String lastStmtDue, String currentBillAmt, String lastPayMode, String remainingBillDue,
                String payDueDate, String minAmtDue, String remMinAmtDue, String ProxyPAN, String laststmtdate, String stmtos);
}
