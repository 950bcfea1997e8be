/*
 * Single-method callback that receives the response string on success.
 */
package com.ellelix.Listener;

public interface CommonListener {
    public void onSuccess(String response);
}
