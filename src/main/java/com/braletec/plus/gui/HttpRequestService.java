/*
 * Turns a JSON object passed in an intent's "request" extra into a URL-encoded form body and posts
 * it to UpiUtils.requestUrl. As an IntentService, it runs onHandleIntent on the worker thread
 * named by threadName, one queued intent at a time, and that method calls sendPost directly.
 * sendPost first asks getApnProxy for the preferred APN's proxy host and port and routes through
 * them when both are present. It then picks the HTTPS or plain HTTP setup by URL scheme and reads
 * the whole response. Exceptions in onHandleIntent and sendPost are logged through AppLog.logError
 * and not rethrown, while getApnProxy swallows its own and returns null.
 */
package com.braletec.plus.gui;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Iterator;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.json.JSONObject;

import app.core.AppConstants2;
import app.core.AppLog;
import app.core.UpiUtils;

public class HttpRequestService extends IntentService {

    /**
     * Name handed to IntentService for the background thread that runs onHandleIntent.
     */
    public static final String threadName = "ax";

    public HttpRequestService() {
        super(threadName);
    }

    /**
     * Reads the first row of the preferred-APN content provider and returns {host, port}, with
     * blank or whitespace-only values turned into null. With no cursor or no row both entries are
     * null, and any exception makes the result itself null.
     */
    public final String[] getApnProxy() {
        String[] proxy = null;
        try {
            ContentResolver resolver = getContentResolver();
            Cursor cur = resolver.query(Uri.parse("content://telephony/carriers/preferapn"), null, null, null, null);
            String strProxy = null;
            String strPort = null;
            if (cur != null) {
                try {
                    // On an empty cursor moveToFirst finds no row and isAfterLast is true, so an
                    // empty result keeps both values null.
                    cur.moveToFirst();
                    if (!cur.isAfterLast()) {
                        // columns 9 and 10 of the preferred APN are read as proxy host and port
                        strProxy = cur.getString(9);
                        strPort = cur.getString(10);

                        if (strProxy == null || strProxy.trim().equals("")) {
                            strProxy = null;
                        }
                        if (strPort == null || strPort.trim().equals("")) {
                            strPort = null;
                        }
                    }
                } finally {
                    // The cursor is closed even when reading a column throws; that exception then
                    // reaches the outer catch and the method returns null.
                    cur.close();
                }
            }
            proxy = new String[]{strProxy, strPort};
        } catch (Exception e) {
        }
        return proxy;
    }

    /**
     * Posts body and reads the full response. The network I/O has to run off the main thread, as
     * it does when called from onHandleIntent.
     */
    public final void sendPost(String body) {
        InputStream is = null;
        HttpURLConnection urlConnection = null;
        HttpsURLConnection urlConnection2 = null;
        OutputStream os = null;
        try {
            String strUrl = UpiUtils.requestUrl;
            URL obj = new URL(strUrl);
            URLConnection con = null;
            String[] proxy = getApnProxy();
            // A proxy is used only when getApnProxy returned both a host and a port, otherwise
            // openConnection() runs without one. A port that is not a number makes parseInt throw,
            // which skips the post and is logged.
            if (proxy == null || proxy[0] == null || proxy[1] == null) {
                con = obj.openConnection();
            } else {
                Proxy proxyObj = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy[0], Integer.parseInt(proxy[1])));
                con = obj.openConnection(proxyObj);
            }

            boolean isSSl = strUrl.toLowerCase().startsWith("https");
            if (isSSl) {
                // The verifier only delegates to the default HostnameVerifier, so hostnames are
                // checked as they would be without it.
                HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        HostnameVerifier delVer = HttpsURLConnection.getDefaultHostnameVerifier();
                        return delVer.verify(hostname, session);
                    }
                };

                // The socket factory comes from a context requested for the TLSv1.2 protocol and
                // seeded with a fresh SecureRandom.
                SSLContext sslCtx = SSLContext.getInstance("TLSv1.2");
                // default trust managers validate the server certificate chain
                sslCtx.init(null, null, new SecureRandom());

                urlConnection2 = (HttpsURLConnection) con;
                urlConnection2.setDoInput(true);
                urlConnection2.setDoOutput(true);
                urlConnection2.setHostnameVerifier(hostnameVerifier);
                urlConnection2.setSSLSocketFactory(sslCtx.getSocketFactory());
                urlConnection2.setRequestMethod("POST");
                // getOutputStream connects, so every setter above has to run before it, because
                // HttpURLConnection rejects output and request-method changes once connected.
                os = urlConnection2.getOutputStream();
            } else {
                urlConnection = (HttpURLConnection) con;
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                urlConnection.setRequestMethod("POST");
                os = urlConnection.getOutputStream();
            }

            // When called from onHandleIntent the body is URL-encoded ASCII, so the platform
            // default charset used by getBytes does not change its bytes.
            os.write(body.getBytes());
            // getInputStream completes the request and waits for the response; a status of 400 or
            // above makes it throw, which lands in the catch below.
            if (isSSl) {
                is = urlConnection2.getInputStream();
            } else {
                is = urlConnection.getInputStream();
            }
            // ISO-8859-1 maps each byte to exactly one char, so appending one read value at a time
            // rebuilds the response byte for byte until read returns -1 at end of stream.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
            StringBuilder sbld = new StringBuilder();
            int lst;
            while ((lst = reader.read()) != -1) {
                sbld.append(Character.toChars(lst));
            }
            String resp = sbld.toString();

        } catch (Exception ex) {
            AppLog.logError(ex);
        } finally {
            // Only the connection matching the URL scheme was assigned, so only one of the two
            // disconnect calls runs, after both streams are closed.
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (urlConnection2 != null) {
                    urlConnection2.disconnect();
                }
            } catch (IOException e) {
                AppLog.logError(e);
            }
        }
    }

    /**
     * Reads the "request" extra as JSON text, form-encodes its top-level pairs and posts them.
     * Invalid JSON throws before anything is sent and is only logged.
     */
    @Override
    public void onHandleIntent(Intent intent) {
        String request = null;
        try {
            request = intent.getStringExtra("request");
            boolean loggingEnabled = AppConstants2.debugLogging;
            JSONObject jsonObj = new JSONObject(request);
            Iterator<String> iter = jsonObj.keys();
            String key = null;
            StringBuffer sbf = new StringBuffer();
            // Keys and values are URL-encoded, and pairs follow JSONObject key order. For example
            // {"a":"1","b":"2 3"} gives "a=1&b=2+3", and an empty object posts an empty body.
            while (iter.hasNext()) {
                key = iter.next();
                sbf.append(URLEncoder.encode(key, "UTF-8")).append("=").append(URLEncoder.encode(jsonObj.getString(key), "UTF-8"));
                if (iter.hasNext()) {
                    sbf.append("&");
                }
            }
            // sendPost runs synchronously on this worker thread, so the next queued intent waits
            // until this request has finished.
            sendPost(sbf.toString());
        } catch (Exception e) {
            AppLog.logError(e);
        }
    }
}
