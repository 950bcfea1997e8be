/*
 * Holds the session id, access token, cookies and symmetric key in memory for as long as this
 * instance lives. Each save call replaces the previous value.
 */
package com.ellelix.local;

public class LocalDataSource {
    /**
     * Until its save method runs, each of these three getters returns its initial literal, such as
     * "SESSION_ID", rather than null.
     */
    private String SESSION_ID_KEY = "SESSION_ID";
    private String ACCESS_TOKEN_KEY = "ACCESS_TOKEN";
    /**
     * This field starts null, so isSymmetricKeyPresent returns false until saveSymmetricKey stores
     * a non-null value. Saving null later makes it false again.
     */
    private String SYMMETRIC_KEY_KEY = null;
    private String COOKIE_KEY = "COOKIE_KEY";

    public String getAccessToken() {
        return ACCESS_TOKEN_KEY;
    }

    public String getCookies() {
        return COOKIE_KEY;
    }

    public String getSessionId() {
        return SESSION_ID_KEY;
    }

    public String getSymmetricAes() {
        return SYMMETRIC_KEY_KEY;
    }

    public boolean isSymmetricKeyPresent() {
        return getSymmetricAes() != null;
    }

    public void saveAccessToken(String accessKey) {
        this.ACCESS_TOKEN_KEY = accessKey;
    }

    public void saveCookies(String cookies) {
        this.COOKIE_KEY = cookies;
    }

    public void saveSessionId(String sessionId) {
        this.SESSION_ID_KEY = sessionId;
    }

    public void saveSymmetricKey(String symmetricKeyKey) {
        this.SYMMETRIC_KEY_KEY = symmetricKeyKey;
    }
}
