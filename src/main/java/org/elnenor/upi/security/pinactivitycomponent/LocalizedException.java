/*
 * Exception carrying an error code and a message key, which is resolved at construction against
 * the English messages properties asset. Both Context constructors look the text up immediately.
 * The code-only constructor leaves messageKey, context and localizedText null.
 */
package org.elnenor.upi.security.pinactivitycomponent;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class LocalizedException extends Exception {
    public String errorCode;
    public String messageKey;
    public String localizedText;
    public Context context;

    public LocalizedException(Context context, String errorCode, String messageKey, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
        this.messageKey = messageKey;
        this.context = context;
        this.localizedText = lookupMessage();
    }

    public LocalizedException(Context context, String errorCode, String messageKey) {
        this.errorCode = errorCode;
        this.messageKey = messageKey;
        this.context = context;
        this.localizedText = lookupMessage();
    }

    public LocalizedException(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Returns the key, not the resolved text; getLocalizedText gives the looked-up message.
     */
    @Override
    public String getLocalizedMessage() {
        return messageKey;
    }

    public String getLocalizedText() {
        return localizedText;
    }

    /**
     * Always reads the en_us file whatever the device locale; I/O errors are logged, not thrown,
     * and an unknown key yields null.
     */
    public final String lookupMessage() {
        Properties properties = new Properties();
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open("cl-messages" + "_" + "en_us" + ".properties");
        } catch (IOException e) {
            Logger.logException(e);
        }
        try {
            properties.load(inputStream);
        } catch (IOException e) {
            Logger.logException(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.logException(e);
                }
            }
        }
        return properties.getProperty(messageKey);
    }
}
