package com.braletec.plus.gui;

/**
 * One bank of the "BankNames" list (ifsc, name, Base64 logo), as BankSearchActivity reads it from
 * the BankDetails prefs and BankListAdapter shows it.
 */
public class BankInfo {
    public String ifsc;
    public String name;
    public String encLogo;

    public BankInfo(String ifsc, String name, String encLogo) {
        this.ifsc = ifsc;
        this.name = name;
        this.encLogo = encLogo;
    }

    public String getIfsc() { return ifsc; }

    public String getName() { return name; }

    public String getEncLogo() { return encLogo; }

    public String getLogo() { return encLogo; }
}
