/*
 * Sends one request to a server endpoint and returns the response body as a string. sendRequest
 * checks its inputs, appends the method's name to the server URL and makes up to three attempts.
 * executeRequest performs a single attempt, on a connection from HttpConnector.openConnection
 * opened with no pinned certificate. A status above 210 counts as a failure and leads to another
 * attempt.
 */
package safetynet.client;

import com.rsa.mobilesdk.sdk.SdkLogger;
import com.rsa.mobilesdk.sdk.SdkUtils;
import com.rsa.mobilesdk.sdk.api.ApiConstants.ApiMethods;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Map;

public class NetworkClient extends HttpConnector {

    public static NetworkClient create() {
        return new NetworkClient();
    }

    public String sendRequest(String serverURL, ApiMethods method, Map headerParams, String requestBody)
            throws IOException, KeyManagementException, NoSuchAlgorithmException, KeyStoreException, CertificateException {

        if (serverURL == null) {
            throw new IllegalArgumentException("URL should not be null");
        }

        if (method == null) {
            throw new IllegalArgumentException("ApiMethods should not be null");
        }

        //Getting method name
        String methodName = method.getMethodName();

        if (methodName == null) {
            throw new IllegalArgumentException("Method name should not be null");
        }

        String methodType = method.getMethodType();

        if (methodType == null) {
            throw new IllegalArgumentException("Method type should not be null");
        }

        // No separator is inserted between serverURL and the method name, so any slash must
        // already be part of one of them.
        String requestUrl = serverURL + methodName;
        String response = null;
        int retryCount = 0;

        SdkLogger.trace("NetworkConnection", "Request Url=" + requestUrl);

        // Failures on the first and second attempts are traced and retried at once; the third
        // failure rethrows its exception, so at most three requests are made, with no delay
        // between them.
        while (retryCount < 3) {
            try {
                response = executeRequest(requestUrl, methodType, headerParams, requestBody);
                break;
            } catch (Exception ex) {
                if(ex.getMessage()!=null) {
                    SdkLogger.trace("NetworkConnection", ex.getMessage());
                }
                retryCount++;
                if (retryCount >= 3) {
                    throw ex;
                }
            }
        }
        // Reached only after a successful attempt, but still null when executeRequest got no input
        // stream.
        return response;
    }

    public final String executeRequest(String requestUrl, String methodType, Map headerParams, String requestBody)
            throws IOException, KeyManagementException, NoSuchAlgorithmException, KeyStoreException, CertificateException {

        OutputStreamWriter outputStream;
        InputStream inputStream = null;
        String response = null;
        HttpURLConnection conn = null;
        try {

            // Passing null as the certificate keeps the default socket factory for HTTPS URLs.
            conn = openConnection(requestUrl, methodType, headerParams, null);
            if (conn == null) {
                throw new IllegalStateException("HttpURLConnection/HttpsUrlConnection object should not be null");
            }

            // Only a non-null body switches the connection to output mode; the body is written in
            // the platform default charset because the OutputStreamWriter is built without one.
            if (requestBody != null) {
                //writing request parameter
                SdkLogger.logIfEnabled("NetworkConnection", "API POST Request=" + requestBody);
                conn.setDoOutput(true);
                outputStream = new OutputStreamWriter(conn.getOutputStream());
                outputStream.write(requestBody);
                outputStream.flush();
            }
            conn.connect();

            int responseCode = conn.getResponseCode();
            String responseMessage = conn.getResponseMessage();

            // Codes up to 210 are accepted: 200 and 204 pass, while 301, 404 or 500 throw an
            // IOException that sendRequest retries.
            if (responseCode > 210) {
                throw new IOException("HTTP error code: " + responseCode + "HTTP message: " + responseMessage);
            }

            inputStream = conn.getInputStream();

            if (inputStream != null) {
                response = SdkUtils.readAll(inputStream);
            }

            SdkLogger.logIfEnabled("NetworkConnection", "API Response=" + response);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        return response;
    }

}
