/*
 * An immutable holder that pairs a type and a subtype with a PayloadData; the fields are final and
 * set only in the constructor.
 */
package org.elnenor.upi.security.pinactivitycomponent;

public class EncryptedPinResult {
    public final String type;
    public final String subType;
    public final PayloadData data;

    public EncryptedPinResult(String type, String subType, PayloadData data) {
        this.type = type;
        this.subType = subType;
        this.data = data;
    }
}
