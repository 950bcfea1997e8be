/*
 * Runs one POST request off the UI thread and delivers its outcome as a status-prefixed string to
 * the Listener that the constructing Context must implement. onPreExecute may show a
 * non-cancellable progress dialog, depending on shared UpiUtils flags. doInBackground calls
 * sendRequest, which picks the plain or encrypted path by UpiUtils.isRestartNeeded; both paths go
 * through postRequest for the network exchange. sendRequest then hands the body to
 * UpiUtils.listener and maps the outcome to strings such as "S|Complete", "M|Complete", "EX|..."
 * or "RETRYEX|...", which handleResponse passes to Listener.onEvent after dismissing the dialog.
 * The stream and connection fields are shared between postRequest and onCancelled.
 */
package com.braletec.plus.gui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import app.core.AesHelper;
import app.core.AppConstants2;
import app.core.AppLog;
import app.core.ResponseHandler;
import app.core.UpiUtils;

public class RequestTask extends AsyncTask {

    /**
     * Set by casting the Context, so construction throws ClassCastException when the Context does
     * not implement Listener.
     */
    public Listener callback;
    public Context context;
    public Dialog progressDialog;

    /**
     * Kept as fields rather than locals so that onCancelled, on the UI thread, can close whatever
     * postRequest has open; postRequest's finally block closes and nulls each one after use.
     */
    public OutputStream outputStream = null;
    public InputStream inputStream = null;
    public HttpURLConnection httpConnection = null;
    public HttpsURLConnection httpsConnection = null;
    public URLConnection urlConnection = null;


    public RequestTask(Context context) {
        this.context = context;
        this.callback = (Listener) context;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        try {
            // The dialog appears only when isOtpVerified is false, no processing is flagged, and
            // either no restart is needed or the SMS receiver is on or permission is granted;
            // handleResponse tests the same flags before dismissing, so the two conditions must be
            // changed together.
            if (!UpiUtils.isOtpVerified) {
                if ((!UpiUtils.isRestartNeeded || UpiUtils.isSmsReceiverOn || UpiUtils.isPermissionGranted) && !UpiUtils.isProcessing) {
                    progressDialog = new Dialog(context, R.style.CustomDialog1);
                    progressDialog.setContentView(R.layout.custom_progress_dialog);
                    final ImageView animation = (ImageView) progressDialog.findViewById(R.id.animation);
                    final Animation scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.scale);
                    progressDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            animation.startAnimation(scaleAnimation);
                        }
                    });
                    // Not cancellable, so the back key cannot remove it; handleResponse is the
                    // only place that dismisses it.
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            }
        } catch (Exception e) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
            }
        }
    }

    @Override
    public Object doInBackground(Object[] request) {
        // Only the first argument is used, and it must be a String holding the request body.
        return sendRequest((String) request[0]);
    }

    @Override
    public void onPostExecute(Object response) {
        handleResponse((String) response);
    }

    /**
     * Reads the preferred APN row from the telephony carriers provider and returns {host, port}
     * taken from column indexes 9 and 10, turning blank values into null. Returns {null, null}
     * when there is no cursor or no row, and null if the query throws; postRequest treats both
     * results as no proxy.
     */
    public final String[] getApnProxy() {
        Cursor cur = null;
        String proxyStr = null;
        String proxyPort = null;
        try {
            cur = context.getContentResolver().query(Uri.parse("content://telephony/carriers/preferapn"), null, null, null, null);
            if (cur != null) {
                // On an empty cursor the position ends up after the last row, so the isAfterLast
                // check skips reading columns.
                cur.moveToFirst();
                if (!cur.isAfterLast()) {
                    proxyStr = cur.getString(9);
                    proxyPort = cur.getString(10);
                    if (proxyStr != null && proxyStr.trim().equals("")) {
                        proxyStr = null;
                    }
                    if (proxyPort != null && proxyPort.trim().equals("")) {
                        proxyPort = null;
                    }
                }
            }
            return new String[] {proxyStr, proxyPort};
        } catch (Exception e) {
            return null;
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }

    public String sendRequest(String... request) {
        // Cleared before each request so values set by an earlier response do not remain while
        // this one is handled.
        UpiUtils.bankRef = null;
        UpiUtils.bankAccountRef = null;
        String strResponse = null;
        if (AppConstants2.debugLogging) {
            // Log message
            AppLog.log("--ProcessTask Started in GetsmsAct--");
        }

        try {
            // The same flag also selects the URL in postRequest and parseResponse instead of
            // processResponse below, so all three choices follow one reading of it per request.
            if (UpiUtils.isRestartNeeded) {
                strResponse = sendPlainRequest(request[0]);
            } else {
                strResponse = sendEncryptedRequest(request[0]);
            }
            if (AppConstants2.debugLogging) {
                // Log message
                AppLog.log("Global.glStrSMSReponse in doInBackground--"
                        + strResponse);
            }
            if (strResponse != null) {
                // A body holding both an html tag and the maintenance page title short-circuits to
                // "M|Complete" without any parsing.
                if (strResponse.contains("<html>")
                        && strResponse.contains("CUB Maintenance Page")) {
                    return "M|Complete";
                } else {
                    boolean blParseResponse = false;
                    if (!UpiUtils.isBlankString(strResponse)) {
                        if (UpiUtils.listener == null)
                            UpiUtils.listener = new ResponseHandler();
                        if (UpiUtils.isRestartNeeded) {
                            blParseResponse = UpiUtils.listener.parseResponse(strResponse);
                        } else {
                            // When an OTP was requested the body is not processed and the flag is
                            // reset, leaving blParseResponse false, so the caller gets the 29001
                            // EX result; a blank body ends the same way.
                            if (!UpiUtils.isOtpRequested) {
                                blParseResponse = UpiUtils.listener.processResponse(strResponse);
                            } else {
                                UpiUtils.isOtpRequested = false;
                            }
                        }

                    }
                    if (!blParseResponse) {

                        return "EX|" + "29001:Application has received unAuthorized response.Please Contact admin for clarification";
                    } else {
                        // A successful parse gives "S|Complete"; the raw body is returned only for
                        // a cancelled task, whose result AsyncTask does not pass to onPostExecute.
                        if (!isCancelled()) {
                            return "S|Complete";
                        }
                        return strResponse;
                    }
                }

            } else {
                // A null body, which the send helpers can return after a cancel, is passed through
                // as null.
                return strResponse;
            }

        } catch (Exception e) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
                // Log the exception
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                e.printStackTrace(printWriter);
                printWriter.flush();
                AppLog.log(writer.toString());
            }
            String strExceptionMessage;
            // hasLoggedException marks that the exception carries a "code:text" message meant for
            // display; otherwise the generic 25162 text is used. The flag is reset afterwards so
            // the next request starts with it false.
            if (UpiUtils.hasLoggedException) {
                // Drops the "java.lang.Exception: " prefix
                strExceptionMessage = e.toString().substring(21);
            } else
                strExceptionMessage = "25162:Unable to connect to the server.Please restart the application and try again.";
            UpiUtils.hasLoggedException = false;
            // Only postRequest throws this message, and it reaches here unchanged because the send
            // helpers rethrow exceptions when hasLoggedException is set; every other failure
            // becomes EX.
            if (strExceptionMessage
                    .equalsIgnoreCase("30000: SendException")) {
                return "RETRYEX|"
                        + strExceptionMessage;
            } else {

                return "EX|"

                        + strExceptionMessage;
            }
        }
    }

    /**
     * Posts the request, splits off and decrypts the part after '|', then passes the payload
     * through UpiUtils.buildCryptoToken unless an OTP was requested. Failures leave as exceptions
     * whose messages are "code:text" with hasLoggedException set, so sendRequest shows them as
     * they are; an unexpected failure becomes 20075.
     */
    public String sendEncryptedRequest(String request) throws Exception {
        try {
            if (UpiUtils.listener == null)
                UpiUtils.listener = new ResponseHandler();
            String strEncryResponse = postRequest(request);
            // A cancelled task returns whatever was read, without splitting or decoding.
            if (isCancelled()) {
                return strEncryResponse;
            }
            if (strEncryResponse != null
                    && !strEncryResponse.trim().equals("")) {
                // The maintenance page is returned raw so that sendRequest can recognise it.
                if (strEncryResponse.contains("<html>")
                        && strEncryResponse.contains("CUB Maintenance Page")) {
                    return strEncryResponse;
                }
                // Only the text before the first '|' is the payload. The second part is decrypted
                // into UpiUtils.bankCode, the chat-bot URL that Chat opens. A reply ending in '|'
                // splits into one part, so strResponseParts[1] throws and is reported as 20075.
                if (strEncryResponse.contains("|")) {
                    String[] strResponseParts = strEncryResponse.split("\\|");
                    String strBankCode = strResponseParts[1];
                    strEncryResponse = strResponseParts[0];
                    UpiUtils.bankCode = AesHelper.decryptWithTransform(context.getString(R.string.chatbotKey), context.getString(R.string.chatbotIV), strBankCode, context.getString(R.string.encMode));
                    UpiUtils.chatBotUrl = UpiUtils.bankCode;
                }

                String strResponse = strEncryResponse;
                // When an OTP was requested the payload is returned as received, and sendRequest
                // then skips processing it.
                if (!UpiUtils.isOtpRequested) {
                    // The first four characters of the decoded response are a prefix
                    strResponse = UpiUtils.buildCryptoToken(strEncryResponse, UpiUtils.payeeVpa, UpiUtils.mpinSalt, "true").substring(4);
                }
                if (AppConstants2.debugLogging) {
                    AppLog.log("Encry Resp is " + strEncryResponse);
                    AppLog.log("Resp is " + strResponse);
                }
                return strResponse;
            } else {
                if (isCancelled()) {
                    return null;

                } else {
                    // Set before throwing so the catch below rethrows this message instead of
                    // replacing it with 20075.
                    UpiUtils.hasLoggedException = true;
                    throw new Exception("20172:No response received from server.Please try again.");
                }
            }

        } catch (Exception e) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
            }
            if (UpiUtils.hasLoggedException) {
                throw e;
            } else {
                UpiUtils.hasLoggedException = true;
                throw new Exception("20075:Unable to handle the request or response.Please restart the application and try again.");
            }
        }
    }

    /**
     * Follows the same steps as sendEncryptedRequest but without splitting or decoding;
     * sendRequest uses it while isRestartNeeded is set.
     */
    public String sendPlainRequest(String request) throws Exception {
        try {
            if (UpiUtils.listener == null)
                UpiUtils.listener = new ResponseHandler();
            String strResponse = postRequest(request);
            if (isCancelled()) {
                return strResponse;
            }

            // A blank reply is reported as a 20003 EX result, while the encrypted path throws 20172
            // for it.
            if (strResponse != null && !strResponse.trim().equals("")) {
                return strResponse;
            } else {
                if (isCancelled()) {
                    return strResponse;
                } else {
                    // Set first so the catch below keeps the 20003 message rather than swapping in
                    // 20075.
                    UpiUtils.hasLoggedException = true;
                    throw new Exception("20003: Unable to process. Please Try again later");
                }
            }

        } catch (Exception e) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
            }
            if (UpiUtils.hasLoggedException) {
                throw e;
            } else {
                UpiUtils.hasLoggedException = true;
                throw new Exception("20075:Unable to handle the request or response.Please restart the application and try again.");
            }
        }
    }

    /**
     * Calls AsyncTask's own onPostExecute, dismisses the progress dialog under the same flags
     * onPreExecute used to show it, and then hands the result to the Listener.
     */
    public void handleResponse(String strResponseMobFlowRequest) {
        super.onPostExecute(strResponseMobFlowRequest);
        try {
            if (!UpiUtils.isOtpVerified) {
                if ((!UpiUtils.isRestartNeeded) || (UpiUtils.isSmsReceiverOn || UpiUtils.isPermissionGranted)) {
                    if (!UpiUtils.isProcessing) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }

            } else {
                // The dialog is left alone and the flag is reset to false, so the next task's
                // onPreExecute can show its dialog again.
                UpiUtils.isOtpVerified = false;
            }

        } catch (Exception e) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
            }
        }

        try {
            // If onEvent throws, it is called a second time with an EX result, so a Listener may
            // see two calls for one task; an exception from the second call is not caught here.
            callback.onEvent(strResponseMobFlowRequest);
        } catch (Exception e) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                AppLog.log(writer.toString());
            }
            String msg;
            // The exception's own message is used only when hasLoggedException was set; otherwise
            // failures in the Listener map to 20152.
            if (UpiUtils.hasLoggedException) {
                // Drops the "java.lang.Exception: " prefix
                msg = e.toString().substring(21);
            } else {
                msg = "20152:Unable to process response.Please restart the application and try again.";
            }
            UpiUtils.hasLoggedException = false;
            callback.onEvent("EX|" + msg);

        }

    }

    /**
     * Posts the body to upi_url when isRestartNeeded is set and to wap_url otherwise, going
     * through the APN proxy when getApnProxy supplies both host and port, and reads the whole
     * reply as ISO-8859-1 text. Any failure, including an error status surfacing from
     * getInputStream, becomes "30000: SendException" with hasLoggedException set, which
     * sendRequest turns into RETRYEX.
     */
    public final String postRequest(String request) throws Exception {
        String result = "";

        String mUrl = null;
        try {
            if (UpiUtils.isRestartNeeded) {
                mUrl = context.getString(R.string.upi_url);
            } else {
                mUrl = context.getString(R.string.wap_url);
            }

            final URL url = new URL(mUrl);
            if (AppConstants2.debugLogging) {
                AppLog.log(mUrl + "?" + request);
            }
            String[] apnProxy = getApnProxy();
            Proxy proxy = null;
            if (apnProxy != null && apnProxy[0] != null && apnProxy[1] != null) {

                // Integer.parseInt throws on a non-numeric port, which ends in the 30000 failure
                // rather than in a direct connection.
                proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(apnProxy[0], Integer.parseInt(apnProxy[1])));

                urlConnection = url.openConnection(proxy);
            } else {
                urlConnection = url.openConnection();
            }
            // Both connecting and reading give up after 90 seconds.
            urlConnection.setConnectTimeout(90000);
            urlConnection.setReadTimeout(90000);

            boolean blSsl = mUrl.toLowerCase().startsWith("https");

            if (blSsl) {
                // Delegates to the platform default verifier, so host names are checked as for an
                // ordinary HTTPS connection.
                HostnameVerifier verify = new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        return (HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession));
                    }
                };

                // Initialising with null key and trust managers makes the context use the platform
                // defaults for both.
                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                sc.init(null, null, new SecureRandom());
                httpsConnection = (HttpsURLConnection) urlConnection;
                httpsConnection.setDoInput(true);
                httpsConnection.setDoOutput(true);
                httpsConnection.setHostnameVerifier(verify);
                httpsConnection.setSSLSocketFactory(sc.getSocketFactory());
                httpsConnection.setRequestMethod("POST");
                outputStream = httpsConnection.getOutputStream();
            } else {
                httpConnection = (HttpURLConnection) urlConnection;
                httpConnection.setDoInput(true);
                httpConnection.setDoOutput(true);
                httpConnection.setRequestMethod("POST");
                outputStream = httpConnection.getOutputStream();
            }
            // getBytes uses the platform default charset, while the reply below is decoded as
            // ISO-8859-1.
            outputStream.write(request.getBytes());
            if (blSsl) {
                inputStream = httpsConnection.getInputStream();
            } else {
                inputStream = httpConnection.getInputStream();
            }
            // ISO-8859-1 maps each byte to exactly one char, so reading char by char rebuilds the
            // body byte for byte.
            BufferedReader bufReader = new BufferedReader(
                    new InputStreamReader(inputStream, "iso-8859-1"),
                    8);
            int ch;
            StringBuilder builder = new StringBuilder();
            while ((ch = bufReader.read()) != -1) {
                builder.append(Character.toChars(ch));
            }
            result = builder.toString();
            return result;
        } catch (Exception e) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
                // Log the exception
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                AppLog.log(writer.toString());
            }
            UpiUtils.hasLoggedException = true;
            throw new Exception("30000: SendException");
        }finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }
                if (outputStream != null) {
                    outputStream.close();
                    outputStream = null;
                }
                if (httpConnection != null) {
                    httpConnection.disconnect();
                    httpConnection = null;
                }
                if (httpsConnection != null) {
                    httpsConnection.disconnect();
                    httpsConnection = null;
                }
                if (urlConnection != null) {
                    urlConnection = null;
                }
            } catch (IOException e1) {
            }
        }
    }

    @Override
    public void onCancelled() {
        try {
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
            if (outputStream != null) {
                outputStream.close();
                outputStream = null;
            }
            if (httpConnection != null) {
                httpConnection.disconnect();
                httpConnection = null;
            }
            if (httpsConnection != null) {
                httpsConnection.disconnect();
                httpsConnection = null;
            }
            if (urlConnection != null) {
                urlConnection = null;
            }
        } catch (Exception e) {
        }
        super.onCancelled();
    }
}
