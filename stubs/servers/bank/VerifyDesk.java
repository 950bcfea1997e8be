/*
 * Desk of the bank stand-in (BankServer) for the app verification that the login screen's "more" sheet offers.
 * - Verify app (opcode R.string.STR_APP_VERIFY_OPCODE, on /wap): "op*version*checksum*reference*txn"
 *   (AuthActivity.sendHashToServer, ServerApi.updateChecksum), checksum and reference sealed with key_18/iv_18. The
 *   checksum is checked as the handshake checks it, and the reference must be the checksum the bank holds for the
 *   released app. The reply "S*op*SUCCESS", else "S*op*FAILED", is what the app's verify dialog shows.
 */
package bank;

import app.core.AesHelper;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class VerifyDesk {

    /** The checksum the bank holds for the released app (version 60). */
    static final String RELEASED_CHECKSUM = "4c097b90918793c716V60";

    static void install(BankServer bank) throws IOException {
        Map<String, String> strings = BankServer.readAppStrings(new File("src/main/res/values/strings.xml"));
        String verify = BankServer.readAppStrings(new File("src/main/res/values/strings_flows.xml"))
                .get("STR_APP_VERIFY_OPCODE");
        bank.handlers.put(verify, p -> {
            String reference = AesHelper.decryptWithTransform(strings.get("key_18"), strings.get("iv_18"), p[3],
                    strings.get("encMode"));
            boolean genuine = bank.checksumValid(p[1], p[2]) && RELEASED_CHECKSUM.equals(reference);
            return "S*" + p[0] + (genuine ? "*SUCCESS" : "*FAILED");
        });
    }
}
