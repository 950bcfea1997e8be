/*
 * Declares a single boolean callback, called(), shaped like Interparent's.
 */
package com.ellelix.Cubfiles.Settings;

public interface Parent

{
    boolean called();

}
