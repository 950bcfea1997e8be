/*
 * A callback pair that reports a string on success or an error message on failure.
 */
package com.ellelix;

public interface KeyCreate{
        void issucess(String sucess);
        void isError(String error);
}
