// Part of the card server stand-in (see CardServer): the card screens' further calls (activation,
// transactions, statements, EMI, block/lock, limits, PIN, billing cycle, payments), each answered
// from the session's card and what the call sends; OTP steps check the OTP the server issued.
package cardserver;

import static cardserver.Handlers.card;
import static cardserver.Handlers.map;
import static cardserver.Handlers.mask;
import static cardserver.Handlers.proxyPan;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class More {
    private static final String[] CHANNELS = {"ATM", "POS", "ECOM", "NFC", "UPI"};

    private More() {
    }

    static Object answer(CardServer server, CardServer.Session s, String tcd, JsonObject in) throws CardServer.Refused {
        CardServer.User user = s.user;
        switch (tcd) {
            case "600039": { // cards to activate
                List<Object> rows = new ArrayList<>();
                for (CardServer.Card c : user.cards) {
                    rows.add(map("CardNo", c.number, "CardStatus", c.status, "ExpireDt", c.expiry, "PlasticCode", c.plastic,
                            "ProductCode", c.product));
                }
                return map("ListView", map("Details", rows));
            }
            case "600028": { // activation OTP for the card named
                CardServer.Card c = card(s, CardServer.str(in, "CardActivation"));
                if (c.activated) {
                    throw new CardServer.Refused("Card is already active");
                }
                s.card = c;
                server.issueOtp(s, "activation");
                return map("Status", "OTP sent to the registered mobile");
            }
            case "600038": { // activation with the OTP
                server.checkOtp(s, "activation", CardServer.str(in, "OTP"));
                s.card.activated = true;
                s.card.status = "Active";
                return map("Status", "Card Activated Successfully");
            }
            case "600021": { // transactions: type and how many
                CardServer.Card c = s.card;
                String type = CardServer.str(in, "TxnType");
                int count = parse(CardServer.str(in, "GetDate"), 10);
                List<Object> rows = new ArrayList<>();
                for (int i = c.txns.size() - 1; i >= 0 && rows.size() < count; i--) {
                    String[] t = c.txns.get(i);
                    boolean take = type.startsWith("Card Holder Payments") ? t[3].equals("Cr")
                            : type.startsWith("Unbilled") ? t[4].equals("N")
                            : type.startsWith("Unsettled") ? t[5].equals("N") : true;
                    if (take) {
                        rows.add(map("TransDate", t[0], "TransTime", "10:15:00", "TransDesc", t[1], "MerchName", t[1],
                                "TransAmt", t[2], "BillingAmt", t[2], "DrCrInd", t[3], "DeviceType", "POS",
                                "TransRefNo", "TR" + (1000 + i), "AcqrRefNo", "AR" + (5000 + i), "MerchId", "M" + (700 + i),
                                "MaskedPAN", mask(c.number), "TransStatus", t[5].equals("Y") ? "Settled" : "Pending", "NoOfPages", "1"));
                    }
                }
                return map("ListView", map("TransactionDetails", rows.isEmpty() ? "" : rows));
            }
            case "600003": { // statement of the period ending on the date sent
                return map("StmtInfo", map("ListView", map("TxnParticulars", statement(s.card, CardServer.str(in, "flag")))));
            }
            case "600096": { // the same statement as a PDF
                String period = CardServer.str(in, "flag");
                StringBuilder text = new StringBuilder("Statement " + mask(s.card.number) + " to " + period);
                for (Object row : statement(s.card, period)) {
                    Map<?, ?> r = (Map<?, ?>) row;
                    text.append(" | ").append(r.get("TxnDate")).append(' ').append(r.get("TxnDetails")).append(' ')
                            .append(r.get("Amount")).append(' ').append(r.get("CrDr"));
                }
                return map("FileName", "Statement_" + period + ".pdf",
                        // Base64 of the Base64 text: the SDK decodes the content twice before saving it.
                        "FileContent", Base64.getEncoder().encodeToString(
                                Base64.getEncoder().encodeToString(pdf(text.toString())).getBytes(StandardCharsets.US_ASCII)));
            }
            case "600085": { // EMIs of the card
                CardServer.Card c = card(s, proxyPan(in));
                List<Object> rows = new ArrayList<>();
                for (String[] e : c.emis) {
                    int amount = (int) Double.parseDouble(e[2]);
                    rows.add(map("Summary", map("LoanRoi", e[4], "LoanRefNo", e[0], "LoanType", e[1], "LoanAmt", e[2],
                            "OsLoanAmt", amount * 2 / 3 + ".00", "LoanTenure", e[3], "LoanBookedDate", e[5],
                            "OsPiAmt", amount * 2 / 3 + ".00", "PiCompAmt", amount / 3 + ".00")));
                }
                return map("Instmt", map("Details", rows.isEmpty() ? "" : rows));
            }
            case "600086": { // instalments of one EMI
                String ref = CardServer.str(in, "LoanRefNo");
                for (String[] e : s.card.emis) {
                    if (e[0].equals(ref)) {
                        double amount = Double.parseDouble(e[2]);
                        int tenure = Integer.parseInt(e[3]);
                        double instalment = emi(amount, Double.parseDouble(e[4]), tenure);
                        List<Object> rows = new ArrayList<>();
                        double left = amount;
                        for (int n = 1; n <= tenure; n++) {
                            double interest = left * Double.parseDouble(e[4]) / 1200;
                            left -= instalment - interest;
                            rows.add(map("LoanInfo", map("InstmtAmt", money(instalment), "LoanRefNo", ref,
                                    "InstmtIntAmt", money(interest), "InstmtNo", String.valueOf(n),
                                    "InstmtOsLnAmt", money(Math.max(left, 0)), "InstmtOsPiAmt", money(Math.max(left, 0)),
                                    "InstmtDate", "15/" + String.format("%02d", (n + 10) % 12 + 1) + "/2026",
                                    "InstmtStatus", n <= 2 ? "Paid" : "Due", "InstmtPiAmt", money(instalment - interest),
                                    "InstmtGstAmt", money(interest * 0.18))));
                        }
                        return map("Instmt", map("Details", rows));
                    }
                }
                throw new CardServer.Refused("Loan not found");
            }
            case "600087": { // transactions that may become an EMI
                CardServer.Card c = card(s, proxyPan(in));
                boolean billed = !CardServer.str(in, "loanType").toLowerCase().startsWith("un");
                List<Object> rows = new ArrayList<>();
                for (int i = 0; i < c.txns.size(); i++) {
                    String[] t = c.txns.get(i);
                    if (t[3].equals("Dr") && t[4].equals(billed ? "Y" : "N")) {
                        rows.add(map("EligibleTxn", map("TxnDate", t[0], "TxnDetails", t[1], "EligibleAmt", t[2],
                                "IndvTxnIdentity", "T" + i, "BillCcy", "INR")));
                    }
                }
                Map<String, Object> xml = map("LoanTenureList", "3|6|9|12", "LoanRoiList", "13.00|14.00|15.00|16.00");
                xml.put("TxnInfo", map("Details", rows.isEmpty() ? "" : rows));
                return xml;
            }
            case "600091": { // EMI calculator
                double amount = parse(CardServer.str(in, "LoanAmt").replace(",", ""), 0);
                int tenure = parse(CardServer.str(in, "LoanTenure"), 0);
                if (amount <= 0 || tenure <= 0) {
                    throw new CardServer.Refused("Enter a valid amount and tenure");
                }
                double roi = 12 + tenure / 3.0;
                double instalment = emi(amount, roi, tenure);
                return map("LoanInfo", map("InstmtAmt", money(instalment), "InstmtFee", money(amount * 0.01),
                        "LoanRoi", money(roi), "LoanTenure", String.valueOf(tenure), "TotLoanAmt", money(instalment * tenure)));
            }
            case "600019": { // apply for an EMI: the server keeps the request and sends an OTP
                if ("FIRSTTIMEGEN".equals(CardServer.str(in, "RESENDGENERATE")) || s.pending == null) {
                    s.pending = in;
                }
                server.issueOtp(s, "emi");
                return map("Status", "OTP sent");
            }
            case "600090": { // the EMI OTP: books the loan
                server.checkOtp(s, "emi", CardServer.str(in, "OTP"));
                String ref = "EMI" + (1001 + s.card.emis.size());
                s.card.emis.add(new String[]{ref, "Billed", CardServer.str(s.pending, "LoanAmt"),
                        CardServer.str(s.pending, "LoanTenure"), "14", "16/12/2026"});
                s.pending = null;
                return map("LoanRefNo", ref, "Status", "EMI booked");
            }
            case "600092": { // block, or lock / unlock sent as the reason
                CardServer.Card c = s.card;
                String reason = CardServer.str(in, "Reason");
                if (CardServer.str(in, "userreason").trim().length() < 5) {
                    throw new CardServer.Refused("Reason should be minimum five characters");
                }
                if (reason.equalsIgnoreCase("Card Lock")) {
                    c.locked = true;
                    c.status = "Locked";
                } else if (reason.equalsIgnoreCase("Card Unlock")) {
                    c.locked = false;
                    c.status = "Active";
                } else {
                    c.status = "Blocked";
                }
                return map("CardStatus", c.status);
            }
            case "600093": { // the card's limits
                CardServer.Card c = card(s, proxyPan(in));
                s.card = c;
                Map<String, Object> xml = map("FutureUse", map("UserField1", "ATM~Y|POS~Y|ECOM~Y|CPOS~N|NFC~Y|UPI~Y"));
                for (String ch : CHANNELS) {
                    xml.put("CustDomestic" + ch + "PerLmt", String.valueOf(c.limits.get("D" + ch)[0]));
                    xml.put("CustDomestic" + ch + "DlyLmt", String.valueOf(c.limits.get("D" + ch)[1]));
                    xml.put("CustInternational" + ch + "PerLmt", String.valueOf(c.limits.get("I" + ch)[0]));
                    xml.put("CustInternational" + ch + "DlyLmt", String.valueOf(c.limits.get("I" + ch)[1]));
                    xml.put("Domestic" + ch + "Flag", c.channelOn.get("D" + ch) ? "Y" : "N");
                    xml.put("International" + ch + "Flag", c.channelOn.get("I" + ch) ? "Y" : "N");
                }
                JsonObject max = new JsonObject();
                for (String ch : CHANNELS) {
                    String p = "pr" + ch.toLowerCase();
                    max.addProperty(p + "pertxnmaxLt", "100000");
                    max.addProperty(p + "dailytxnmaxLt", "200000");
                }
                xml.put("MaxLimitvalue", max.toString());
                return xml;
            }
            case "600024": { // limits OTP: first time keeps the new limits; REGENOTP sends the pending OTP again
                if ("REGENOTP".equals(CardServer.str(in, "LIMITSETOTPREGEN")) || "REGENOTP".equals(CardServer.str(in, "OTPREGEN"))) {
                    if (s.otpFor == null) {
                        throw new CardServer.Refused("No OTP to resend");
                    }
                    server.issueOtp(s, s.otpFor);
                    return map("Status", "OTP sent");
                }
                s.pending = in;
                server.issueOtp(s, "limits");
                return map("Status", "OTP sent");
            }
            case "600095": { // limits with the OTP: stored, and read back by 600093
                server.checkOtp(s, "limits", CardServer.str(in, "OTP"));
                CardServer.Card c = s.card;
                for (String ch : CHANNELS) {
                    for (String area : new String[]{"D", "I"}) {
                        int[] l = c.limits.get(area + ch);
                        l[0] = parse(CardServer.str(s.pending, area + ch + "PTxnLimit"), l[0]);
                        l[1] = parse(CardServer.str(s.pending, area + ch + "DTxnLimit"), l[1]);
                        String flag = CardServer.str(s.pending, area + ch + "EnableFlg");
                        if (!flag.isEmpty()) {
                            c.channelOn.put(area + ch, flag.equalsIgnoreCase("ENABLE") || flag.equalsIgnoreCase("Y"));
                        }
                    }
                }
                s.pending = null;
                return map("Status", "Limits updated");
            }
            case "600006": { // set PIN: keeps the PIN, sends an OTP (REGENOTP: again)
                if (!"REGENOTP".equals(CardServer.str(in, "OTPREGEN"))) {
                    if (!CardServer.str(in, "otp1").equals(CardServer.str(in, "otp2"))) {
                        throw new CardServer.Refused("PIN and confirm PIN do not match");
                    }
                    s.card = card(s, proxyPan(in));
                    s.pending = in;
                }
                server.issueOtp(s, "pin");
                return map("Status", "OTP sent");
            }
            case "600037": { // PIN OTP
                server.checkOtp(s, "pin", CardServer.str(in, "OTP"));
                s.card.pin = CardServer.str(s.pending, "otp1");
                s.pending = null;
                return map("Status", "Pin Set Successful");
            }
            case "600045": { // billing cycle of a card
                CardServer.Card c = card(s, proxyPan(in));
                s.card = c;
                return map("SetBillingBin", c.number, "CardAccts", map("Details", List.of(map("ProxyPAN", c.number,
                        "AccountNo", "AC" + c.number.substring(8), "NextBillDate",
                        Handlers.lastStatement(c.billingDay).plusMonths(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")),
                        "card_status", c.status, "Product_Code", c.product, "PrimaryHolder", user.firstName + " " + user.lastName))));
            }
            case "600046": { // new billing day
                int day = parse(CardServer.str(in, "Billdate"), 0);
                if (day < 1 || day > 28) {
                    throw new CardServer.Refused("Select a billing date");
                }
                s.card.billingDay = day;
                return map("Status", "Billing cycle changed", "Billdate", String.valueOf(day));
            }
            case "600081": { // payment order for the checkout
                CardServer.Card c = card(s, proxyPan(in));
                int amount = (int) parse(CardServer.str(in, "payamount").replace(",", ""), 0.0);
                if (amount <= 0) {
                    throw new CardServer.Refused("Enter a valid amount");
                }
                s.card = c;
                s.pending = in;
                return map("OrderId", "order_" + System.nanoTime(), "Key", "rzp_test_local", "Currency", "INR",
                        "Description", "Card bill " + mask(c.number), "Name", "Northwind Credit", "Amount", String.valueOf(amount));
            }
            case "600082": { // payment succeeded: the amount is credited
                int amount = s.pending == null ? 0 : (int) parse(CardServer.str(s.pending, "payamount"), 0.0);
                s.card.used = Math.max(0, s.card.used - amount);
                s.card.txns.add(new String[]{"16/12/2026", "PAYMENT RECEIVED", amount + ".00", "Cr", "N", "Y"});
                s.pending = null;
                return map("PaymentRefNo", CardServer.str(in, "orderID"), "Status", "SUCCESS", "TxnDate", "16/12/2026",
                        "TxnAmt", amount + ".00");
            }
            case "600083": { // payment failed
                int amount = s.pending == null ? 0 : (int) parse(CardServer.str(s.pending, "payamount"), 0.0);
                s.pending = null;
                JsonObject status = new JsonObject();
                JsonObject error = new JsonObject();
                // The gateway's message may itself be JSON; the reason is kept plain text.
                error.addProperty("reason", CardServer.str(in, "errorMessage").replaceAll("[\"{}\\\\]", ""));
                status.add("error", error);
                return map("PaymentRefNo", CardServer.str(in, "agRef"), "Status", status.toString(), "TxnDate", "16/12/2026",
                        "TxnAmt", amount + ".00");
            }
            default:
                return null;
        }
    }

    /** The billed transactions of the month that ends on the period's date ("05-DEC-2026"). */
    private static List<Object> statement(CardServer.Card c, String period) throws CardServer.Refused {
        LocalDate end;
        try {
            end = LocalDate.parse(period, new DateTimeFormatterBuilder().parseCaseInsensitive()
                    .appendPattern("dd-MMM-yyyy").toFormatter(Locale.ENGLISH));
        } catch (DateTimeParseException e) {
            throw new CardServer.Refused("Select a statement period");
        }
        List<Object> rows = new ArrayList<>();
        for (String[] t : c.txns) {
            LocalDate date = LocalDate.parse(t[0], DateTimeFormatter.ofPattern("dd/MM/yyyy"));
            if (t[4].equals("Y") && date.isAfter(end.minusMonths(1)) && !date.isAfter(end)) {
                rows.add(map("TxnDate", t[0], "TxnDetails", t[1], "Amount", t[2], "CrDr", t[3]));
            }
        }
        return rows;
    }

    static double emi(double amount, double roi, int tenure) {
        double r = roi / 1200;
        return amount * r * Math.pow(1 + r, tenure) / (Math.pow(1 + r, tenure) - 1);
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    private static int parse(String v, int otherwise) {
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static double parse(String v, double otherwise) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** A one-page PDF with the text as its only line. */
    private static byte[] pdf(String text) {
        String escaped = text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String stream = "BT /F1 9 Tf 20 800 Td (" + escaped + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) {
            out.append(String.format("%010d 00000 n \n", o));
        }
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
