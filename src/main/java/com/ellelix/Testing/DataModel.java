/*
 * Mutable holder for a single string value kh, set at construction.
 */
package com.ellelix.Testing;

public class DataModel {
    private String kh;

    public DataModel(String kh) {
        this.kh = kh;
    }

    public String getKh() {
        return kh;
    }

    public void setKh(String kh) {
        this.kh = kh;
    }
}
