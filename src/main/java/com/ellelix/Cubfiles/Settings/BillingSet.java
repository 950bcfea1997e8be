/*
 * Callback that receives one selected item as a string.
 */
package com.ellelix.Cubfiles.Settings;

public interface BillingSet {
    void method(String selectedItem);
}
