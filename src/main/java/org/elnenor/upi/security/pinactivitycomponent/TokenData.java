/*
 * Holds a token record in four public string fields (token, code, label, keyValue), each null
 * until its setter runs; only token has a getter.
 */
package org.elnenor.upi.security.pinactivitycomponent;

public class TokenData {
    public String token;
    public String code;

    public void setLabel(String label) {
        this.label = label;
    }

    public String label;
    public String keyValue;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }
}
