// Part of the card server stand-in (see CardServer): the answer to each transaction code, built
// from the cards the server holds and what the call sends. A null answer is "not available".
package cardserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Handlers {
    private Handlers() {
    }

    static Object answer(CardServer server, CardServer.Session s, String tcd, JsonObject in) throws CardServer.Refused {
        CardServer.User user = s.user;
        switch (tcd) {
            case "600001": { // login: the user's cards
                if (user == null) {
                    throw new CardServer.Refused("Customer details do not match our records");
                }
                s.loggedIn = true;
                s.card = user.cards.get(0);
                Map<String, Object> xml = map("CustName", user.firstName + " " + user.lastName, "LoginUserID", user.customerId,
                        "UserFLoginTime", "15/12/2026 09:30:00");
                List<Object> details = new ArrayList<>();
                for (CardServer.Card c : user.cards) {
                    details.add(cardRow(c));
                }
                xml.put("ListView", map("Details", details));
                return xml;
            }
            case "600002": { // one card's figures
                CardServer.Card c = card(s, proxyPan(in));
                s.card = c;
                return map("ProductName", c.product, "MaskedPAN", mask(c.number), "CreditLimit", rupees(c.creditLimit),
                        "CashLimit", rupees(c.cashLimit), "TeLimit", rupees(c.creditLimit), "AvlCrLimit", rupees(c.creditLimit - c.used),
                        "AvlCshLimit", rupees(c.cashLimit - c.cashUsed), "AvlTeLimit", rupees(c.creditLimit - c.used),
                        "CashInHand", rupees(c.cashLimit - c.cashUsed),
                        "FutureUse", map("UserField1", rupees(c.billed), "UserField4", rupees(c.used - c.billed)));
            }
            case "600065": // CVV
                return map("CVV2", card(s, proxyPan(in)).cvv);
            case "600010": // logout
                CardServer.close(s);
                return map("Status", "Logged out");
            case "600033": // profile
                return map("FirstName", user.firstName, "LastName", user.lastName, "DOB", user.dob, "CurAddress", user.address,
                        "PerEmailId", user.email, "PerMobileNo", user.mobile);
            case "600004": { // card info: every card, Noh 1 for the primary holder's
                List<Object> details = new ArrayList<>();
                for (CardServer.Card c : user.cards) {
                    Map<String, Object> row = cardRow(c);
                    row.put("Noh", "1");
                    row.put("CardNo", c.number);
                    row.put("MaskedPAN", mask(c.number));
                    // The last two statement periods ("from to to~end date"), ending on the card's billing
                    // day before today; "_FOUND" for a card with none yet.
                    row.put("UserField3", c.activated && c.billed > 0
                            ? period(lastStatement(c.billingDay)) + "|" + period(lastStatement(c.billingDay).minusMonths(1)) : "_FOUND");
                    details.add(row);
                }
                return map("ListView", map("Details", details));
            }
            default:
                return More.answer(server, s, tcd, in);
        }
    }

    static LocalDate lastStatement(int billingDay) {
        LocalDate today = LocalDate.now();
        LocalDate end = today.withDayOfMonth(billingDay);
        return end.isBefore(today) ? end : end.minusMonths(1);
    }

    static String period(LocalDate end) {
        DateTimeFormatter format = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
        String to = end.format(format).toUpperCase(Locale.ENGLISH);
        return end.minusMonths(1).plusDays(1).format(format).toUpperCase(Locale.ENGLISH) + " to " + to + "~" + to;
    }

    static Map<String, Object> cardRow(CardServer.Card c) {
        return map("CardNumber", c.number, "ProductName", c.product, "AvlCshLimit", rupees(c.cashLimit - c.cashUsed),
                "CashLimit", rupees(c.cashLimit), "CardStatus", c.status, "AvlCrLimit", rupees(c.creditLimit - c.used),
                "statement", "Available", "ExpiryDt", c.expiry, "StmtOS", rupees(c.billed), "CreditLimit", rupees(c.creditLimit),
                "LastPayAmt", rupees(5000), "LastPayDate", "05/12/2026", "PlasticCode", c.plastic, "StmtDueDate", "25/12/2026",
                "StmtMinDue", rupees(c.minDue), "RemainingOS", rupees(c.used), "StmtDate", "05/12/2026",
                "UnbilledAmount", rupees(c.used - c.billed), "UserField3", "N/A");
    }

    /** The card a call names (ProxyPAN, possibly inside listData), else the session's current card. */
    static CardServer.Card card(CardServer.Session s, String number) throws CardServer.Refused {
        if (number == null || number.isEmpty()) {
            if (s.card == null) {
                throw new CardServer.Refused("Card not found");
            }
            return s.card;
        }
        for (CardServer.Card c : s.user.cards) {
            if (c.number.equals(number)) {
                return c;
            }
        }
        throw new CardServer.Refused("Card not found");
    }

    static String proxyPan(JsonObject in) {
        if (in.has("listData")) {
            in = JsonParser.parseString(CardServer.str(in, "listData")).getAsJsonObject();
        }
        for (String k : new String[]{"ProxyPAN", "SETLIMITPAN", "SetPinProxy", "BillingBin", "proxypan"}) {
            if (in.has(k)) {
                return CardServer.str(in, k);
            }
        }
        return "";
    }

    static String mask(String number) {
        return number.substring(0, 4) + "XXXXXX" + number.substring(10);
    }

    static String rupees(int amount) {
        return "₹" + amount + ".00";
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
