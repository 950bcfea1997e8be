/*
 * An immutable triple of key id, code and data strings, set once in the constructor.
 */
package org.elnenor.upi.security.pinactivitycomponent;

public class PayloadData {
    public final String keyId;
    public final String code;
    public final String data;

    public PayloadData(String keyId, String code, String data) {
        this.keyId = keyId;
        this.code = code;
        this.data = data;
    }
}
