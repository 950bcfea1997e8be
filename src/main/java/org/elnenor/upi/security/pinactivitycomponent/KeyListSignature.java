/*
 * A mutable bean of four strings (code, owner, type and signature), each with a plain getter and
 * setter. All start null, and the setters store values unchecked, so callers must validate them.
 */
package org.elnenor.upi.security.pinactivitycomponent;

public class KeyListSignature {
    public String code;
    public String owner;
    public String type;
    public String signature;

    public String getCode() { return code; }

    public void setCode(String code) { this.code = code; }

    public String getOwner() { return owner; }

    public void setOwner(String owner) { this.owner = owner; }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public String getSignature() { return signature; }

    public void setSignature(String signature) { this.signature = signature; }
}
