/*
 * Mutable holder for one parsed key: KeyParser sets the identifier and code from a key element's
 * "ki" and "code" attributes, and the value from its keyValue text.
 */
package org.elnenor.upi.security.pinactivitycomponent;

public class KeyInfo2 {

    public String keyIdentifier;
    public String code;
    public String value;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public String getKeyIdentifier() {
        return keyIdentifier;
    }


    public void setCode(final String input) {
        code = input;
    }

    public void setValue(final String input) {
        value = input;
    }

    public void setKeyIdentifier(final String input) {
        keyIdentifier = input;
    }


}
