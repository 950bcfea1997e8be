/*
 * A plain holder of one session row, with getters and setters; the empty constructor leaves every
 * field null.
 */
package org.elnenor.upi.security.pinactivitycomponent;

/**
 * The one device session kept by TokenDatabase: K0 (the session key), the token and the date.
 */
public class DeviceSession {
    public Integer id;
    public String k0;
    public String token;
    public String date;

    public DeviceSession() {
    }

    public DeviceSession(String k0, String token, String date) {
        // The three-argument constructor always fixes id to 1, so every session built this way
        // carries the same id.
        this.id = 1;
        this.k0 = k0;
        this.token = token;
        this.date = date;
    }

    public Integer getId() { return id; }

    public void setId(Integer id) { this.id = id; }

    public String getK0() { return k0; }

    public void setK0(String k0) { this.k0 = k0; }

    public String getToken() { return token; }

    public void setToken(String token) { this.token = token; }

    public String getDate() { return date; }

    public void setDate(String date) { this.date = date; }

    /**
     * getKey returns k0, the same value as getK0.
     */
    public String getKey() { return k0; }
}
