/*
 * Static helpers for device-credential and biometric flows: checking the lock screen, building a
 * biometric prompt's title and options, building and deleting keystore aliases, and loading an
 * X.509 certificate. The methods keep no shared state.
 */
package org.elnenor.upi.security.pinactivitycomponent;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import androidx.biometric.BiometricPrompt;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Objects;

import org.json.JSONObject;

public abstract class SecurityUtils {

  /**
   * startActivity does not wait for the user, so the result reflects the lock screen at this
   * moment; an insecure device returns false and opens UserAuthInfoActivity.
   */
  public static Boolean ensureKeyguardSecure(Context context) {
    // Spawn intent to configure keyguard
    KeyguardManager keyguardManager =
        (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    if (!keyguardManager.isKeyguardSecure()) {
      context.startActivity(new Intent(context, UserAuthInfoActivity.class));
    }

    return keyguardManager.isKeyguardSecure();
  }

  /**
   * txnType and purpose must be non-null, since a switch on a null String and the equals call both
   * throw NullPointerException. The title starts from purpose and txnType then overrides it, so
   * purpose DS with txnType collect gives Collect with Biometrics.
   */
  public static BiometricPrompt.PromptInfo buildPromptInfo(String txnType, String negativeButtonText, String purpose) {
    String pinConsent = "Register Biometrics";
    switch (purpose){
      case "DS":
        pinConsent = "Pay with Biometrics";
        break;
      case "rotate":
        pinConsent = "Re-Verify Biometrics";
        break;
    }
    if(txnType.equals("reqBalEnq")){
      pinConsent = "Check Balance with Biometrics";
    } else if(txnType.equals("collect")){
      pinConsent = "Collect with Biometrics";
    }
    return
        new BiometricPrompt.PromptInfo.Builder()
            .setTitle(pinConsent)
            .setNegativeButtonText(negativeButtonText == null || negativeButtonText.isEmpty()
                ? PinConstants.CANCEL_LABEL : negativeButtonText)
            .setConfirmationRequired(true)
            .setAllowedAuthenticators(15)
            .build();
  }

  /**
   * Returns true only when the alias existed and was deleted; an absent alias or any exception
   * from the keystore yields false.
   */
  public static boolean deleteKeyStoreAlias(String alias) {
    try {
      KeyStore androidKeyStore = KeyStore.getInstance("AndroidKeyStore");
      androidKeyStore.load(null);
      if (androidKeyStore.containsAlias(alias)) {
        androidKeyStore.deleteEntry(alias);
        return true;
      }
    } catch (Exception e) {
      //ignore
    }
    return false;
  }

  /**
   * Missing keys become empty strings but both separators stay, so metadata holding only
   * mobileNumber A and bioAuthRef C yields A||C.
   */
  public static String buildKeyStoreAlias(JSONObject metaData) {
    String mobileNumber = metaData.optString("mobileNumber", "") + "|";
    String appId = metaData.optString("appId", "") + "|";
    String bioAuthRef = metaData.optString("bioAuthRef", "");
    String keystoreAlias = mobileNumber + appId + bioAuthRef;
    Logger.logMessage("BioAuth KeyStoreAlias " + keystoreAlias);
    return keystoreAlias;
  }

  /**
   * The path is resolved through the class loader, so it names a classpath resource rather than an
   * Android resource id; both streams are closed by try-with-resources.
   */
  @SuppressWarnings("java:S112")
  public static X509Certificate loadCertificate(String certificateResourcePath)
          throws IOException, CertificateException {
    CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
    ClassLoader classLoader = SecurityUtils.class.getClassLoader();
    try (InputStream inputStream =
            Objects.requireNonNull(classLoader).getResourceAsStream(certificateResourcePath);
        InputStream in = new BufferedInputStream(inputStream)) {
      return (X509Certificate) certificateFactory.generateCertificate(in);
    }
  }
}
