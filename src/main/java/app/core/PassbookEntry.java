package app.core;

import java.util.Date;

/**
 * One passbook row as PassbookActivity parses it from the MP_RESPONSE fields and TransactionAdapter
 * shows it: the description is the narration (and the pay detail sent back for the next page),
 * the MV id is the transaction id, the amount type is CR or DR.
 */
public class PassbookEntry {
    public Date transactionDate;
    public String amount;
    public String amountType;
    public String description;
    public String mvId;
    public String chequeNo;
    public String balance;

    public Date getTransactionDate() { return transactionDate; }
    public void setTransactionDate(Date transactionDate) { this.transactionDate = transactionDate; }
    public Date getDate() { return transactionDate; }

    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }

    public String getAmountType() { return amountType; }
    public void setAmountType(String amountType) { this.amountType = amountType; }
    public String getType() { return amountType; }

    public void setDescription(String description) { this.description = description; }
    public String getNarration() { return description; }
    public String getPayDetail() { return description; }

    public void setMvId(String mvId) { this.mvId = mvId; }
    public String getTransactionId() { return mvId; }

    public String getChequeNo() { return chequeNo; }
    public void setChequeNo(String chequeNo) { this.chequeNo = chequeNo; }

    public String getBalance() { return balance; }
    public void setBalance(String balance) { this.balance = balance; }
}
