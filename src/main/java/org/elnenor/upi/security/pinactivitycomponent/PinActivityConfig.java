/*
 * Gathers what the PIN screen needs from an InputAnalyzer: locale, key info, flow state, and the
 * cl-app, validation, version and message properties read from assets. The constructor loads the
 * property files, creates a PinController with this object, and builds an Encryptor only when key
 * info and crypto parameters are both present. Otherwise getEncryptor builds it on first request.
 * A missing asset yields an empty Properties rather than an error.
 */
package org.elnenor.upi.security.pinactivitycomponent;

import android.content.Context;
import android.os.ResultReceiver;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public class PinActivityConfig {
    public final PinController controller;
    public final Locale locale;
    public final Properties clProperties;
    public final Properties validationProperties;
    public final Properties versionProperties;
    /**
     * Message properties keyed by language code; the constructor stores exactly one entry.
     */
    public final Map<String, Properties> messages = new HashMap<>();
    public InputAnalyzer inputParams;
    public Encryptor encryptor;

    public final Context context;
    public KeyInfo keyInfo;
    public FlowState flowState;

    public PinController getController() {
        return controller;
    }

    /**
     * A missing or unreadable file is logged and gives an empty Properties, so later lookups
     * return null instead of throwing.
     */
    public Properties loadProperties(String fileName) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(fileName)) {
            properties.load(in);
        } catch (IOException e) {
            Logger.logTaggedMessage("AssetsPropertyReader", e.toString());
        }
        return properties;
    }
    public String getVersionProperty(String key) {
        return versionProperties != null ? versionProperties.getProperty(key) : null;
    }

    public PinActivityConfig(Context context, InputAnalyzer input) {
        this.inputParams = input;
        this.locale = input.getLocale();
        this.context = context;
        this.keyInfo = input.getKeyInfo();
        clProperties = loadProperties("cl-app.properties");
        validationProperties = loadProperties("validation.properties");
        versionProperties = loadProperties("version.properties");

        // With a locale present, for example one whose language is hi, the file read is
        // cl-messages_hi.properties.
        if (locale != null) {

            messages.put(locale.getLanguage(), loadProperties(
                    "cl-messages" + "_" + locale.getLanguage() + ".properties"
            ));
        } else {

            // Locale lowercases the whole string as the language, so getLanguage returns en_us and
            // the file read is cl-messages_en_us.properties.
            Locale english = new Locale("en_US");
            messages.put(english.getLanguage(), loadProperties(
                    "cl-messages" + "_" + english.getLanguage() + ".properties"
            ));
        }
        this.flowState = input.getFlowState();

        // encryptor is still null at this point, because it is assigned only after the controller
        // has been built.
        controller = new PinController(this);

        if((input.getKeyInfo() != null) && (input.getCryptoParams() != null)) {
            this.encryptor = new Encryptor(keyInfo, flowState, input.getCryptoParams());
        }
    }
    public  Encryptor getEncryptor(){
        // Builds the Encryptor lazily from the same InputAnalyzer; the result is null when
        // inputParams is null and no encryptor was built earlier.
        if(encryptor == null && inputParams != null){
            keyInfo = inputParams.getKeyInfo();
            encryptor = new Encryptor(inputParams.getKeyInfo(), inputParams.getFlowState(), inputParams.getCryptoParams());
        }
        Logger.logWarning("get Encryptor");
        Logger.logWarning("Input Analyzer :" + inputParams);
        return encryptor;
    }
    /**
     * Returns null when no InputAnalyzer was supplied.
     */
    public ResultReceiver getResultReceiver(){
        return inputParams == null ? null : inputParams.getResultReceiver();
    }
}
