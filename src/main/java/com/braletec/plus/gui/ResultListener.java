/*
 * Callback set that reports outcomes as strings: result, message, failure and update.
 */
package com.braletec.plus.gui;

public interface ResultListener {

    void onResult(String result, String message);
    void onMessage(String size);
    void onFailure(String failure);

    void onUpdate(String message, String result);
}
