/*
 * Result callbacks: Issucess receives a success message, and onAuthFailed receives ErrorData for
 * failures.
 */
package com.ellelix.utils;

import com.ellelix.dto.ErrorData;

public interface Receivers {
    void Issucess(String Issucess);
    void onAuthFailed(ErrorData data);
}
