/*
 * Opens HTTP or HTTPS connections with timeouts, method and headers set, and can build a TLS
 * context that trusts one given certificate. openConnection does not connect, so the caller writes
 * any body and then calls connect. When a certificate string is passed, createSslContext replaces
 * the socket factory, so only chains anchored at that certificate are accepted.
 */
package safetynet.client;

import com.rsa.mobilesdk.sdk.SdkLogger;
import com.rsa.mobilesdk.sdk.SdkUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public abstract class HttpConnector {

    public HttpURLConnection openConnection(String requestURL, String requestMethod, Map headerParams, String sslCertificate)
            throws IOException, KeyManagementException, NoSuchAlgorithmException, KeyStoreException, CertificateException {
        try {
            URL url = new URL(requestURL);
            HttpURLConnection conn;

            // URLs that SdkUtils.isHttpUrl accepts get a plain connection; every other URL is cast
            // to HttpsURLConnection, so a URL whose connection is not HTTPS raises
            // ClassCastException here.
            if (SdkUtils.isHttpUrl(requestURL)) {
                conn = (HttpURLConnection) url.openConnection();
            } else {
                conn = (HttpsURLConnection) url.openConnection();
                if (sslCertificate != null) {
                    ((HttpsURLConnection) conn).setSSLSocketFactory(createSslContext(sslCertificate).getSocketFactory());
                }
            }
            // Ten-second limits apply to connecting and to each read; a timeout reaches the caller
            // as an IOException.
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            conn.setRequestMethod(requestMethod);

            //setting headers
            if (headerParams != null) {
                // Keys and values are cast to String, so the header map must hold only strings.
                Set<Map.Entry<String, String>> entrySet = headerParams.entrySet();
                for (Map.Entry<String, String> param : entrySet) {
                    conn.setRequestProperty(param.getKey(), param.getValue());
                }
            }
            conn.setDoInput(true);
            return conn;
        } catch (Exception ex) {
            SdkLogger.trace("NetworkConnection", "Error while creating HttpURLConnection/HttpsURLConnection");
            // The error is traced and rethrown unchanged, so the caller decides how to handle it.
            throw ex;
        }
    }

    public final SSLContext createSslContext(String cert) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {

        InputStream caInput = null;
        try {
            //Get the SslContext as per the certificate
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // The certificate string is turned into a UTF-8 stream for the X.509 factory; the
            // finally block closes that stream on both success and failure.
            caInput = SdkUtils.toUtf8Stream(cert);
            Certificate ca = cf.generateCertificate(caInput);

            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with null creates an empty keystore, so the single "ca" entry is the only
            // trust anchor.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);

            // Create an SSLContext that uses our TrustManager
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and null randomness uses
            // the platform default.
            context.init(null, tmf.getTrustManagers(), null);

            return context;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;

        } finally {
            if (caInput != null) {
                caInput.close();
            }
        }

    }

}
