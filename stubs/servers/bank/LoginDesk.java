/*
 * Bank stand-in's login desk: the mobile-banking login that AuthActivity.submitCifLogin sends
 * (ServerApi.buildMobileLoginRequest under opcode STR_OPCODE_REGISTRATION). It looks the CIF up in
 * the bank's customers and opens the MPIN with the key and IV the app seals it with. A recognised finger
 * (priority "FP", no MPIN) stands for the MPIN on the device the customer is bound to and enrolled it on; a voice
 * login (priority "VOICE") instead needs the voice VoiceDesk verified for that customer on that device.
 */
package bank;

import app.core.AesHelper;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

class LoginDesk {

    static void install(BankServer bank) {
        Map<String, String> strings;
        try {
            strings = BankServer.readAppStrings(new File("src/main/res/values/strings_flows.xml"));
            strings.putAll(BankServer.readAppStrings(new File("src/main/res/values/strings.xml")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String opcode = strings.get("STR_OPCODE_REGISTRATION");
        // opcode*handle*cif*sealed MPIN*loginMode*simBound*detectSkipped*detectApps*extra*salt*priority*device
        bank.handlers.put(opcode, parts -> {
            BankServer.Customer customer = bank.customers.get(parts[2]);
            // A voice login carries no MPIN: VoiceDesk verified this customer's voice on this device, once
            if (customer != null && parts[10].equals("VOICE") && parts[11].equals(customer.voiceVerifiedDevice)) {
                customer.voiceVerifiedDevice = null;
                return "S*" + opcode + "*" + customer.name + "*" + customer.mobile;
            }
            String mpin = AesHelper.decryptGcm(strings.get("defaultKey"), strings.get("defaultIv"), parts[3]);
            String device = parts[parts.length - 1];
            if (customer != null && mpin.isEmpty() && parts[parts.length - 2].equals("FP")) {
                if (!device.equals(customer.deviceId) || !device.equals(bank.fingerprints.get(customer.cif))) {
                    return "F*" + opcode + "*1317*FINGERPRINT LOGIN IS NOT ENABLED FOR YOU ON THIS DEVICE";
                }
            } else if (customer == null || !customer.mpin.equals(mpin)) {
                return "F*" + opcode + "*1301*INVALID CUSTOMER ID OR PASSWORD";
            }
            return "S*" + opcode + "*" + customer.name + "*" + customer.mobile;
        });
    }
}
