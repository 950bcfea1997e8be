/*
 * Mutable holder for a reference id, payload and signature; payload has a setter but no getter, so
 * it is read through the public field.
 */
package org.elnenor.upi.security.pinactivitycomponent;

public class TransactionData {

    public String refId;
    public String payload;
    public String signature;

    public String getRefId() {
        return refId;
    }

    public String getSignature() {
        return signature;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
