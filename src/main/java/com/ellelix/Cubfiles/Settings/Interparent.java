/*
 * Declares one boolean callback, called(), implemented by InterNationalLimits_frg.
 */
package com.ellelix.Cubfiles.Settings;

public interface Interparent

{
    boolean called();


    
}
