/*
 * Callback contract for passing a single string value to an implementer.
 */
package com.ellelix.Cubfiles.Pay;

public interface CardBlack {

        void method(String value);

}
