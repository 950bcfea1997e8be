/*
 * Callbacks for an authentication flow: readiness, failure with ErrorData, and changes in session
 * availability.
 */
package com.ellelix.Listener;

import com.ellelix.dto.ErrorData;

public interface YSEAuthListener {

    public void isReadyToUse();

    public void onAuthFailed(ErrorData errorData);

    public void onSessionAvailable();
    public void onSessionUnAvailable();

}
