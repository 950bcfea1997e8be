/*
 * Uploads a recorded voice clip to a biometric servlet and turns the JSON reply into an event
 * string for the Listener that the Context implements. onPreExecute shows a non-cancelable
 * progress dialog, and doInBackground runs sendVoiceRequest with the clip path. onPostExecute then
 * runs handleVoiceResponse, which deletes the recording, stores reply details in UpiUtils static
 * fields, dismisses the dialog and fires the callback. UpiUtils flags choose the request:
 * enrollment when no QR was scanned, otherwise verification, or VOICE_DIGIT after a verification
 * reply asking for it. sendVoiceRequest, releaseStreams and the cancel path's closeConnections
 * share the connection and stream fields.
 */
package com.braletec.plus.gui;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.util.UUID;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.AesHelper;
import app.core.AppConstants2;
import app.core.AppLog;
import app.core.ServerApi;
import app.core.UpiUtils;

public class VoiceRequestTask extends AsyncTask {
    /**
     * The Context cast to Listener in the constructor; it receives the final "VoiceResponse ..."
     * string on the UI thread.
     */
    public Listener callback;
    public DataOutputStream outputStream;
    public InputStream inputStream = null;
    public HttpURLConnection connection = null;
    public HttpsURLConnection httpsURLConnection = null;
    /**
     * The connection from openConnection. It is cast to httpsURLConnection or connection according
     * to the URL scheme, and only that one field is set.
     */
    public URLConnection conn = null;
    public Context context;
    /**
     * Stream over the MediaStore entry for the clip. It stays null when no entry matches, and
     * sendVoiceRequest then counts zero bytes.
     */
    public FileInputStream fileInputStreams;
    public Dialog progressDialog;

    /**
     * A Context that does not implement Listener fails here with a ClassCastException.
     */
    public VoiceRequestTask(Context c) {
        this.context = c;
        this.callback = (Listener) context;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Cleared before each run, so only a SUCCESS reply from this run can set it again in
        // handleVoiceResponse.
        UpiUtils.isSharePending = false;

        try {
            progressDialog = new Dialog(context, R.style.CustomDialog1);
            progressDialog.setContentView(R.layout.custom_progress_dialog);
            final ImageView animation = (ImageView) progressDialog.findViewById(R.id.animation);
            final Animation scaleAnim = AnimationUtils.loadAnimation(context, R.anim.scale);
            progressDialog.setOnShowListener(new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface dialog) {
                    animation.startAnimation(scaleAnim);
                }
            });

            // The user cannot dismiss the dialog; handleVoiceResponse dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
            }
        }
    }

    @Override
    public Object doInBackground(Object[] strings) {
        // The first argument is the clip path. Only its file name is used, in the multipart
        // header.
        return sendVoiceRequest((String) strings[0]);
    }

    @Override
    public void onCancelled(Object o) {
        // On cancel, AsyncTask routes the result here instead of to onPostExecute, so
        // handleVoiceResponse and the callback do not run.
        closeConnections((String) o);
    }

    @Override
    public void onPostExecute(Object o) {
        handleVoiceResponse((String) o);
    }

    public String sendVoiceRequest(String... params) {

        try {
            // A random UUID serves as the multipart boundary, both in the Content-Type header and
            // around the file part.
            String guString = UUID.randomUUID().toString();

            String URL = "";
            String encryptedData;
            // The plaintext is colon-joined: payee VPA, merchant transaction ID, "ANDROID " plus
            // the OS release, and the device model. The VOICE_DIGIT request appends upiAppLabel,
            // enrollment appends merchantId, and verification appends nothing.
            String VoiceEncData = UpiUtils.payeeVpa + ":" + UpiUtils.merchantTxnId + ":ANDROID " + Build.VERSION.RELEASE + ":" + ServerApi.getDeviceModel();
            if (UpiUtils.isQrScanned) {
                // handleVoiceResponse sets this flag when a verification reply contains DIGIT. It
                // is cleared here, so only the single request after such a reply goes out as
                // VOICE_DIGIT.
                if (UpiUtils.isUpiAppDefault) {
                    VoiceEncData = VoiceEncData + ":" + UpiUtils.upiAppLabel;
                    // The plaintext is encrypted with the key, IV and mode from string resources,
                    // and the hex result goes in the query string; the audio goes in the body.
                    encryptedData = AesHelper.encryptToHex(context.getString(R.string.voiceEncKey), context.getString(R.string.voiceEncIv), VoiceEncData, context.getString(R.string.encMode));
                    URL = context.getString(R.string.ip) + "/servletWrapper/ibs.biometric.servlets.IBSBiometricServlet?HandleID=VOICE_DIGIT&PARAM_CERT=2&encData=" + encryptedData;
                    UpiUtils.isUpiAppDefault = false;
                } else {

                    encryptedData = AesHelper.encryptToHex(context.getString(R.string.voiceEncKey), context.getString(R.string.voiceEncIv), VoiceEncData, context.getString(R.string.encMode));
                    URL = context.getString(R.string.ip) + "/servletWrapper/ibs.biometric.servlets.IBSBiometricServlet?HandleID=VOICE_VERIFICATION&PARAM_CERT=2&encData=" + encryptedData;
                }
            } else {
                VoiceEncData = VoiceEncData + ":" + UpiUtils.merchantId;
                encryptedData = AesHelper.encryptToHex(context.getString(R.string.voiceEncKey), context.getString(R.string.voiceEncIv), VoiceEncData, context.getString(R.string.encMode));
                URL = context.getString(R.string.ip) + "/servletWrapper/ibs.biometric.servlets.IBSBiometricServlet?HandleID=VOICE_ENROLLMENT&PARAM_CERT=2&encData=" + encryptedData;
            }

            if (AppConstants2.debugLogging) {
                AppLog.log("VoiceRequest" + URL);
            }
            final URL url = new URL(URL);

            // Go through the preferred APN's proxy when one is configured
            String[] apnDetails = getPreferredApn();
            // The APN proxy is used only when both host and port are present. A non-numeric port
            // makes parseInt throw, and the outer catch turns that into an EX| result.
            if (apnDetails != null && apnDetails[0] != null && apnDetails[1] != null) {
                java.net.Proxy proxyUse = new Proxy(java.net.Proxy.Type.HTTP,
                        new InetSocketAddress(apnDetails[0],
                                Integer.parseInt(apnDetails[1])));
                conn = url.openConnection(proxyUse);
            } else {
                conn = url.openConnection();
            }

            conn.setConnectTimeout(90000);
            conn.setReadTimeout(90000);

            boolean isHTTPS = false;
            // The scheme of the ip resource decides which connection type is configured; both get
            // the same POST and multipart headers.
            if (URL.toLowerCase().startsWith("https")) {
                isHTTPS = true;
            }
            if (isHTTPS) {
                HostnameVerifier hv = new HostnameVerifier() {
                    public boolean verify(String arg0, SSLSession arg1) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(arg0, arg1);
                    }
                };
                // Passing null key and trust managers makes init use the platform defaults. The
                // host name check delegates to the default verifier.
                SSLContext ssl_ctx = SSLContext.getInstance("TLSv1.2");
                ssl_ctx.init(null, null, new SecureRandom());
                this.httpsURLConnection = (HttpsURLConnection) this.conn;
                this.httpsURLConnection.setRequestMethod("POST");
                this.httpsURLConnection.setDoInput(true);
                this.httpsURLConnection.setDoOutput(true);
                this.httpsURLConnection.setUseCaches(false);
                this.httpsURLConnection.setHostnameVerifier(hv);
                this.httpsURLConnection.setSSLSocketFactory(ssl_ctx.getSocketFactory());
                this.httpsURLConnection.setRequestProperty("Connection", "Keep-Alive");
                this.httpsURLConnection.setRequestProperty("Cache-Control", "no-cache");
                this.httpsURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + guString);
                // getOutputStream opens the connection, so every request property must be set
                // before it.
                this.outputStream = new DataOutputStream(this.httpsURLConnection.getOutputStream());
            } else {
                this.connection = (HttpURLConnection) this.conn;
                this.connection.setRequestMethod("POST");
                this.connection.setDoInput(true);
                this.connection.setDoOutput(true);
                this.connection.setUseCaches(false);
                this.connection.setRequestProperty("Connection", "Keep-Alive");
                this.connection.setRequestProperty("Cache-Control", "no-cache");
                this.connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + guString);
                this.outputStream = new DataOutputStream(this.connection.getOutputStream());
            }

            // The part header is the boundary line, then a form-data disposition naming field
            // "file" with the clip's file name, then a blank line before the bytes.
            outputStream.writeBytes("--" + guString + "\r\n");

            final File file = new File(params[0]);
            outputStream.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n\r\n");
            String finalFileName = file.getName();
            Uri audioCollection;
            // The bytes sent come from MediaStore, not from the path. The query looks under the
            // app's recording folder in Music for the row whose DISPLAY_NAME equals
            // VoiceRecordActivity.recordFinalFile. RELATIVE_PATH and VOLUME_EXTERNAL need Android
            // 10 (API 29) or later.
            audioCollection = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
            String selection = MediaStore.Audio.Media.RELATIVE_PATH + " LIKE ? ";
            String[] selectionArgs = new String[]{Environment.DIRECTORY_MUSIC + File.separator + "CUBmBank/AudioRecord/"};

            // Look up the recorded clip in the MediaStore
            Cursor cursor = context.getContentResolver().query(
                    audioCollection,
                    null,
                    selection,
                    selectionArgs,
                    null
            );

            try {
            if (cursor.getCount() != 0) {
                Uri uri = null;
                // The first row with a matching display name wins, and the loop stops there.
                while (cursor.moveToNext()) {
                    long id;

                    String audioRecordPath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                    if (audioRecordPath.equals(VoiceRecordActivity.recordFinalFile)) {
                        id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                        uri = ContentUris.withAppendedId(audioCollection, id);
                        break;
                    }
                }
                if (uri != null) {
                    fileInputStreams = (FileInputStream) context.getContentResolver().openInputStream(uri);
                }
            }
            } finally {
                if (cursor != null) cursor.close();
            }

            // With no matching row the stream is null and the count is 0.
            int bytesAvailable = fileInputStreams != null ? fileInputStreams.available() : 0;

            // Clips under 20000 available bytes are not uploaded; a canned FAILURE_ reply is
            // returned instead. It is tagged VOICE_VERIFICATION when a QR was scanned (including
            // digit mode) and VOICE_ENROLLMENT otherwise. Example: on enrollment with no matching
            // entry, 0 bytes gives "VoiceResponse VOICE_ENROLLMENTvoiceFailed", and upiAppPackage
            // gets the text after FAILURE_.
            if (bytesAvailable < 20000) {
                String response;
                if (UpiUtils.isQrScanned) {
                    response = "{\"HandleID\":\"VOICE_VERIFICATION\",\"errMsg\":\"FAILURE_Request could not be processed, try after sometime\"}";
                } else {
                    response = "{\"HandleID\":\"VOICE_ENROLLMENT\",\"errMsg\":\"FAILURE_Request could not be processed, try after sometime\"}";
                }
                return response;
            }

            int bufferSize;
            final byte[] buffer1;
            // Reaching this point needs at least 20000 bytes, so the buffer is always 1024 bytes.
            bufferSize = Math.min(bytesAvailable, 1024);
            buffer1 = new byte[bufferSize];
            int bytesRead;

            // Copies until end of stream, not just the count from available().
            while ((bytesRead = fileInputStreams.read(buffer1)) != -1) {
                outputStream.write(buffer1, 0, bytesRead);
            }

            outputStream.writeBytes("\r\n");
            // The closing boundary ends with two extra dashes, marking the last part.
            outputStream.writeBytes("--" + guString + "--" + "\r\n");
            outputStream.flush();
            if (AppConstants2.debugLogging) {
                String size = String.valueOf(outputStream.size());
                AppLog.log("OutputStream Size : " + outputStream.size());
            }
            if (isHTTPS) {
                this.inputStream = httpsURLConnection.getInputStream();
            } else {
                this.inputStream = this.connection.getInputStream();
            }
            // ISO-8859-1 maps each byte to one char, so the reply is read byte for byte, one char
            // at a time, until end of stream.
            BufferedReader bf = new BufferedReader(new InputStreamReader(this.inputStream, "iso-8859-1"), 8);
            StringBuilder line = new StringBuilder();
            int i = 0;
            while (true) {
                i = bf.read();
                if (i == -1) {
                    break;
                }
                line.append((char) i);
            }

            String myResponse = line.toString();
            fileInputStreams.close();
            outputStream.flush();
            outputStream.close();

            // A maintenance HTML page becomes "M|Complete". Like the EX| strings it is not JSON,
            // so handleVoiceResponse reports it as Invalid.
            if (myResponse != null && myResponse.contains("<html>") && myResponse.contains("CUB Maintenance Page")) {
                return "M|Complete";
            }

            if (AppConstants2.debugLogging) {
                AppLog.log("VoiceResponse : " + myResponse);
            }
            return myResponse;
        } catch (Exception e) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);

                AppLog.log(sw.toString());
            }
            String exMsg;
            // When hasLoggedException is set, the message is the exception text minus its first 21
            // characters; otherwise a fixed connect-failure message is used. The flag is reset
            // either way.
            if (UpiUtils.hasLoggedException) {
                exMsg = e.toString().substring(21);
            } else {
                exMsg = "25162:Unable to connect to the server.Please restart the application and try again.";
            }
            UpiUtils.hasLoggedException = false;

            // Only the exact text "30000: SendException" (ignoring case) gets the RETRYEX| prefix;
            // everything else gets EX|.
            if (exMsg.equalsIgnoreCase("30000: SendException")) {
                return "RETRYEX|" + exMsg;
            } else {
                return "EX|" + exMsg;
            }
        } finally {
            // Runs after every return, including the short-clip one, so streams and connections
            // are released on each path.
            releaseStreams();
        }
    }

    /**
     * Each close has its own try, so one failing close does not stop the others. Both connection
     * kinds are disconnected if set.
     */
    private void releaseStreams() {
        try {
            if (fileInputStreams != null) fileInputStreams.close();
        } catch (Exception ignored) {
        }
        try {
            if (outputStream != null) outputStream.close();
        } catch (Exception ignored) {
        }
        try {
            if (inputStream != null) inputStream.close();
        } catch (Exception ignored) {
        }
        if (connection != null) connection.disconnect();
        if (httpsURLConnection != null) httpsURLConnection.disconnect();
    }

    /**
     * Cancel path: closes the file and output streams and the HTTPS connection, nulls those
     * fields, then passes the result on to AsyncTask's own onCancelled.
     */
    public void closeConnections(String previous) {
        try {
            if (this.fileInputStreams != null) {
                fileInputStreams.close();
                this.fileInputStreams = null;
            }

            if (this.outputStream != null) {
                this.outputStream.close();
                this.outputStream = null;
            }

            if (this.httpsURLConnection != null) {
                this.httpsURLConnection.disconnect();
                this.httpsURLConnection = null;
            }

        } catch (Exception e) {
            if (AppConstants2.debugLogging) {
                String cause = String.valueOf(e.getCause());
            }
        }

        super.onCancelled(previous);
    }

    public void handleVoiceResponse(String response) {

        super.onPostExecute(response);

        // Both recording files are deleted first, so the clip is removed whatever the reply.
        VoiceRecordActivity.deleteIfExists(VoiceRecordActivity.getRecordedFilePath());
        VoiceRecordActivity.deleteIfExists(VoiceRecordActivity.musicPath());

        // The result is "VoiceResponse " plus a handle tag plus an outcome, with no space between
        // tag and outcome.
        StringBuilder voiceResponse = new StringBuilder("VoiceResponse ");

        try {
            // Non-JSON input (EX|, RETRYEX|, M|Complete) throws here and becomes "VoiceResponse
            // Invalid".
            JSONObject j = new JSONObject(response);

            // HandleID selects one of three blocks. An unknown value matches none and leaves just
            // "VoiceResponse ".
            if (j.has("HandleID")) {
                if (j.getString("HandleID").equals("VOICE_VERIFICATION")) {
                    voiceResponse.append("VOICE_VERIFICATION");
                    // Checks run in order: exact SUCCESS, then errMsg containing DISABLED,
                    // USERLOCKED, DIGIT, FAILURE; the first hit wins. A missing errMsg throws and
                    // appends Invalid after the tag, giving "VoiceResponse
                    // VOICE_VERIFICATIONInvalid".
                    if (j.getString("errMsg").equals("SUCCESS")) {
                        voiceResponse.append("voiceSuccess");

                        UpiUtils.isSharePending = true;

                    } else if ((j.getString("errMsg").contains("DISABLED"))) {
                        UpiUtils.upiLink = j.getString("errMsg").replace("DISABLED_", "");
                        voiceResponse.append("voiceDisabled");
                    } else if ((j.getString("errMsg").contains("USERLOCKED"))) {
                        UpiUtils.upiAppName = j.getString("errMsg").replace("USERLOCKED_", "");
                        voiceResponse.append("voiceLocked");
                        // Example: errMsg "USERLOCKED_X" with coolingTime "60" sets upiAppName to
                        // "X" and upiAppVersion to "60", giving "VoiceResponse
                        // VOICE_VERIFICATIONvoiceLocked". Without coolingTime the value is
                        // "900000".
                        if (j.has("coolingTime")) {
                            UpiUtils.upiAppVersion = j.getString("coolingTime");
                        } else {
                            UpiUtils.upiAppVersion = "900000";
                        }
                    } else if ((j.getString("errMsg").contains("DIGIT"))) {
                        UpiUtils.upiAppLabel = j.getString("errMsg").replace("DIGIT_", "");
                        // Makes the next sendVoiceRequest use VOICE_DIGIT with this label appended
                        // to the plaintext.
                        UpiUtils.isUpiAppDefault = true;
                        voiceResponse.append("voiceDigit");
                    } else if ((j.getString("errMsg").contains("FAILURE"))) {

                        // A bare FAILURE gets a default message; otherwise the text after FAILURE_
                        // is kept.
                        if (j.getString("errMsg").equals("FAILURE")) {
                            UpiUtils.upiAppPackage = "Voice Authentication Failed, Please Record Again";
                        } else {
                            UpiUtils.upiAppPackage = j.getString("errMsg").replace("FAILURE_", "");
                        }
                        voiceResponse.append("voiceFailed");
                    } else {
                        voiceResponse.append("voiceFailed");
                    }
                }

                if (j.getString("HandleID").equals("VOICE_DIGIT")) {
                    // Digit replies are reported under the VOICE_VERIFICATION tag, so listeners
                    // handle both alike. Only SUCCESS and FAILURE are told apart here.
                    voiceResponse.append("VOICE_VERIFICATION");

                    if (j.getString("errMsg").equals("SUCCESS")) {
                        voiceResponse.append("voiceSuccess");
                        UpiUtils.isSharePending = true;
                    } else if ((j.getString("errMsg").contains("FAILURE"))) {

                        if (j.getString("errMsg").equals("FAILURE")) {
                            UpiUtils.upiAppPackage = "Voice Authentication Failed, Please Record Again";
                        } else {
                            UpiUtils.upiAppPackage = j.getString("errMsg").replace("FAILURE_", "");
                        }
                        voiceResponse.append("voiceFailed");
                    } else {
                        voiceResponse.append("voiceFailed");
                    }
                }

                if (j.getString("HandleID").equals("VOICE_ENROLLMENT")) {
                    voiceResponse.append("VOICE_ENROLLMENT");
                    // Enrollment treats anything but SUCCESS as a failure, with the same default
                    // for a bare FAILURE.
                    if (j.getString("errMsg").equals("SUCCESS")) {
                        voiceResponse.append("voiceSuccess");
                    } else {
                        voiceResponse.append("voiceFailed");

                        if (j.getString("errMsg").equals("FAILURE")) {
                            UpiUtils.upiAppPackage = "Voice Enrollment Failed";
                        } else {
                            UpiUtils.upiAppPackage = j.getString("errMsg").replace("FAILURE_", "");
                        }
                    }
                }
            } else {
                if (AppConstants2.debugLogging) {
                    AppLog.log("VoiceResponse : " + response);
                }
                voiceResponse.append("Invalid");

            }
        } catch (JSONException e) {
            if (AppConstants2.debugLogging) {
                AppLog.log("VoiceResponse : " + response);
                AppLog.log("JSONException : " + e);
            }
            voiceResponse.append("Invalid");
            AppLog.logError(e);

        }

        // The event string is also kept in UpiUtils.intentPackage for other code to read.
        UpiUtils.intentPackage = voiceResponse.toString();

        if (progressDialog.isShowing() || progressDialog != null) {
            progressDialog.dismiss();
        }

        // The callback fires after the dialog is dismissed, on the UI thread.
        callback.onEvent(voiceResponse.toString());
    }

    /**
     * Returns the preferred APN's proxy host and port, each null when blank or absent, or null
     * when the query throws. sendVoiceRequest needs both values to use a proxy.
     */
    public final String[] getPreferredApn() {
        Cursor cursor = null;
        String proxy = null;
        String port = null;

        try {
            cursor = context.getContentResolver().query(Uri.parse("content://telephony/carriers/preferapn"),
                    null, null, null, null);

            if (cursor != null) {
                cursor.moveToFirst();

                // On an empty cursor, moveToFirst leaves the position after the last row, so no
                // columns are read and {null, null} is returned.
                if (!cursor.isAfterLast()) {
                    // columns 9 and 10 hold the APN proxy host and port
                    proxy = cursor.getString(9);
                    port = cursor.getString(10);

                    if (proxy == null || proxy.trim().equals(""))
                        proxy = null;
                    if (port == null || port.trim().equals(""))
                        port = null;
                }
            }
        } catch (Exception ex) {
            return null;
        } finally {
            if (cursor != null) cursor.close();
        }

        return new String[]{proxy, port};
    }
}
