/*
 * The public entry points build a URL from ApiEndpoints and hand the method, URL and optional JSON
 * body to call. call snapshots the stored cookies, queues the request on one shared single-thread
 * executor, and posts the outcome to the main looper. Set-Cookie headers are written to the prefs
 * before the body is read, so calls submitted after that point send them.
 */
package hostapp.fisdom.com.fisdomsdk.apis;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.endpoints.ApiEndpoints;
import hostapp.fisdom.com.fisdomsdk.AppConstants;
import hostapp.fisdom.com.fisdomsdk.AppSavedData;
import hostapp.fisdom.com.fisdomsdk.utils.FisdomCallbackInterface;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Calls to the fisdom server (paths in ApiEndpoints). Each runs on a worker thread; the body of
 * any response goes to onSuccess (the caller judges pfwstatus_code), a network error or timeout
 * to onFailure, both on the main thread. The session cookies the server sets are kept in the
 * prefs com.header.auth / com.header.session and sent back with later calls.
 */
public class NetworkHandler {
    private static final String TAG = "FisdomSdk";
    /**
     * When non-null, this is sent as the User-Agent header on every request; otherwise
     * HttpURLConnection sends its default.
     */
    public static String WEBKIT_USER_AGENT;

    /**
     * A single worker thread: requests never overlap and run in submission order, so a slow call
     * delays every queued one.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void showLog(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void callLogin(JSONObject data, String partnerCode, FisdomCallbackInterface callback, NetworkCallback networkCallback) {
        // A null data object is sent as the body "{}", so the login POST always carries a JSON
        // body.
        call("POST", ApiEndpoints.partnerLoginUrl(partnerCode), data == null ? "{}" : data.toString(), networkCallback);
    }

    public static void fetchPartnerConfig(String partnerCode, NetworkCallback networkCallback) {
        call("GET", ApiEndpoints.partnerLogoUrl(partnerCode), null, networkCallback);
    }

    public static void logout(NetworkCallback networkCallback) {
        // A POST with no body: call sets no Content-Type and writes no output stream.
        call("POST", ApiEndpoints.logoutUrl(), null, networkCallback);
    }

    public static void pingFisdomServer(NetworkCallback networkCallback) {
        call("GET", ApiEndpoints.pingUrl(), null, networkCallback);
    }

    private static void call(final String method, final String url, final String body, final NetworkCallback networkCallback) {
        // Read on the calling thread: logout clears the prefs right after this call.
        final String cookies = sessionCookies();
        // The timeout setting is in seconds and is scaled to milliseconds; for example 30 gives
        // 30000 ms, used for both connect and read.
        final int timeOut = AppConstants.apiTimeOutDuration * 1000;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String response = null;
                String error = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(method);
                    connection.setConnectTimeout(timeOut);
                    connection.setReadTimeout(timeOut);
                    if (WEBKIT_USER_AGENT != null) connection.setRequestProperty("User-Agent", WEBKIT_USER_AGENT);
                    // An empty snapshot, as after the prefs are cleared, sends no Cookie header at
                    // all.
                    if (!TextUtils.isEmpty(cookies)) connection.setRequestProperty("Cookie", cookies);
                    // Only a non-null body turns on output and sets the JSON content type. Writing
                    // it sends the request before getResponseCode is asked.
                    if (body != null) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/json");
                        OutputStream out = connection.getOutputStream();
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                        out.close();
                    }
                    int code = connection.getResponseCode();
                    // Headers are scanned before the body is read, so cookies are stored even for
                    // error statuses. The case-insensitive compare also handles a null key for the
                    // status line.
                    for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                        if ("Set-Cookie".equalsIgnoreCase(header.getKey())) saveSessionCookies(header.getValue());
                    }
                    // Statuses of 400 and above carry their body on the error stream. If that
                    // stream is null, read returns "", so an error with no body still reaches
                    // onSuccess with an empty string.
                    response = read(code >= 400 ? connection.getErrorStream() : connection.getInputStream());
                    connection.disconnect();
                    showLog(method + " " + url + " -> " + code);
                } catch (Exception e) {
                    // getMessage can be null, and in that case onFailure receives null.
                    error = e.getMessage();
                    showLog(method + " " + url + " failed: " + error);
                } finally {
                    // This covers the exception path; on success it repeats the disconnect above.
                    if (connection != null) connection.disconnect();
                }
                // response is non-null only when the whole exchange succeeded, and that alone
                // picks onSuccess over onFailure.
                final String result = response, failure = error;
                // With a null callback the request still runs and cookies are still stored; only
                // delivery is skipped.
                if (networkCallback != null) {
                    // Each call makes a new Handler on the main looper, so the callback always
                    // runs on the UI thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (result != null) networkCallback.onSuccess(result);
                            else networkCallback.onFailure(failure);
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads the whole stream into memory 4 KB at a time and decodes it as UTF-8. The stream is
     * closed even when a read fails.
     */
    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) return "";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        try {
            while ((n = in.read(buffer)) != -1) bytes.write(buffer, 0, n);
        } finally {
            in.close();
        }
        return bytes.toString("UTF-8");
    }

    // The whole Set-Cookie value is kept: LoginFragment hands it to the WebView's CookieManager.
    private static void saveSessionCookies(List<String> setCookies) {
        // The cookie name is the text before the first '='. For example, "my_session=x1; Path=/"
        // has a name containing "session" (in any case) and goes to the session pref; other names
        // go to the header pref. With several cookies of one kind, the last one wins.
        for (String cookie : setCookies) {
            String name = cookie.split("=", 2)[0].trim();
            AppSavedData.setPreferenceString(name.toLowerCase().contains("session")
                    ? AppSavedData.PREF_SAVED_SESSION : AppSavedData.PREF_SAVED_HEADER, cookie);
        }
    }

    /**
     * Builds the Cookie header from the two prefs, header first. It keeps only each value's part
     * before the first ';' and joins them with "; ". For example, "a=1; Path=/" and
     * "my_session=x1; HttpOnly" give "a=1; my_session=x1". Empty prefs are skipped, and two empty
     * prefs give "".
     */
    private static String sessionCookies() {
        StringBuilder cookies = new StringBuilder();
        for (String pref : new String[]{AppSavedData.PREF_SAVED_HEADER, AppSavedData.PREF_SAVED_SESSION}) {
            String cookie = AppSavedData.getPreferenceString(pref, "");
            if (TextUtils.isEmpty(cookie)) continue;
            if (cookies.length() > 0) cookies.append("; ");
            cookies.append(cookie.split(";", 2)[0].trim());
        }
        return cookies.toString();
    }
}
