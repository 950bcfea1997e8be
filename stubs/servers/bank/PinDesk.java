/*
 * Desk of the bank stand-in (BankServer) for the MPIN change.
 * - Change MPIN (opcode R.string.STR_OPCODE_CHANGEMPIN, on /wap): "op*cif*old*new*txn", both MPINs sealed with the
 *   app's default key and IV (ServerApi.buildChangeMpinRequest); the old one must be the customer's MPIN.
 */
package bank;

import app.core.AesHelper;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class PinDesk {

    static void install(BankServer bank) throws IOException {
        Map<String, String> strings = BankServer.readAppStrings(new File("src/main/res/values/strings.xml"));
        String key = strings.get("defaultKey"), iv = strings.get("defaultIv");
        String changeMpin = BankServer.readAppStrings(new File("src/main/res/values/strings_flows2.xml"))
                .get("STR_OPCODE_CHANGEMPIN");
        bank.handlers.put(changeMpin, p -> {
            BankServer.Customer c = bank.customers.get(p[1]);
            if (c == null) {
                return "F*" + p[0] + "*1501*INVALID CUSTOMER ID";
            }
            if (!AesHelper.decryptGcm(key, iv, p[2]).equals(c.mpin)) {
                return "F*" + p[0] + "*1503*OLD PIN DOES NOT MATCH";
            }
            c.mpin = AesHelper.decryptGcm(key, iv, p[3]);
            return "S*" + p[0] + "*CHANGED";
        });
    }
}
