/*
 * Wraps a URL string in a mutable builder whose methods rewrite that string in place and return
 * this for chaining. The query is never stored separately: every read reparses the current string
 * into a HashMap. Path and parameter edits rebuild the string from protocol, host, path and that
 * map, so after an edit the parameter order follows HashMap iteration, not the original order.
 * Keys and values are kept exactly as written, with no encoding or decoding after parse.
 */
package hostapp.fisdom.com.fisdomsdk.utils;

import android.webkit.URLUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class FUrl {
    private String mUrl;

    private FUrl(String url) {
        mUrl = url;
    }

    public static FUrl parse(String url) throws Exception {
        // Only a URL that is encoded as a whole is decoded; a valid one keeps its encoded query values.
        if (!validateUrl(url)) url = URLDecoder.decode(url,"UTF-8");
        // Thrown when the URL is invalid even after decoding.
        if (!validateUrl(url)) throw new Exception("Invalid Url");
        return new FUrl(url);
    }

    public static boolean validateUrl(String url) {
        return URLUtil.isValidUrl(url);
    }

    public FUrl appendPath(String path) {
        HashMap<String, String> qparams = getQueryParams();
        String pathWithoutQuery = getPath();
        if (pathWithoutQuery.endsWith("/")) {
            pathWithoutQuery = pathWithoutQuery.substring(0, pathWithoutQuery.length()-1);
        }
        mUrl = getProtocol() + "://" + getDomain() + pathWithoutQuery + "/" + path;
        appendQueryParams(qparams);
        return this;
    }

    public FUrl appendQueryParam(String key, String value) {
        // An existing key wins: appending a key already present changes nothing and does not
        // replace its value.
        if (!getQueryParamNames().contains(key)) {
            if (mUrl.endsWith("?") || mUrl.endsWith("&") || mUrl.endsWith("/")) {
                mUrl = mUrl.substring(0,mUrl.length()-1);
            }
            if (mUrl.contains("?")) {
                mUrl += "&";
            } else {
                mUrl += "?";
            }
            mUrl += key + "=" + value;
        }
        return this;
    }

    public FUrl appendQueryParams(HashMap<String,String> params) {
        Iterator<Map.Entry<String,String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String,String> entry = iterator.next();
            appendQueryParam(entry.getKey(), entry.getValue());
        }
        return this;
    }

    public String getDomain() {
        try {
            URL url = new URL(mUrl);
            return url.getHost();
        } catch (MalformedURLException e) {
            return "";
        }

    }

    public String getPath() {
        try {
            String path = mUrl.replace(getProtocol() + "://" + getDomain(), "");
            int queryIndex = path.contains("?") ? path.indexOf("?") : path.length();
            return path.substring(0,queryIndex);
        } catch(Exception e) {
            return "";
        }
    }

    public String getProtocol() {
        try {
            URL url = new URL(mUrl);
            return url.getProtocol();
        } catch (MalformedURLException e) {
            return "";
        }
    }

    public Set<String> getQueryParamNames() {
        Set<String> qparams = new HashSet<>();
        Iterator<Map.Entry<String,String>> iterator = getQueryParams().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String,String> entry = iterator.next();
            qparams.add(entry.getKey());
        }
        return qparams;
    }

    public String getQueryParamValue(String key) {
        return getQueryParams().get(key);
    }

    public HashMap<String,String> getQueryParams() {
        HashMap<String,String> qparams = new HashMap<>();
        int startIndex = mUrl.indexOf("?");
        if (startIndex == -1) return qparams;
        startIndex++;
        // A fragment after '#' is excluded from the parsed query.
        int endIndex = mUrl.indexOf("#", startIndex) != -1 ? mUrl.indexOf("#", startIndex) : mUrl.length();
        String query = mUrl.substring(startIndex, endIndex);
        String[] pairs = query.split("&");
        for (String pair: pairs) {
            if (pair.isEmpty()) continue;
            int separatorIndex = pair.indexOf("=");
            // A pair without '=' becomes a key with an empty value; for duplicate keys the later
            // value overwrites the earlier one.
            String key = separatorIndex == -1 ? pair : pair.substring(0,separatorIndex);
            String value = separatorIndex == -1 ? "" : pair.substring(separatorIndex+1);
            qparams.put(key,value);
        }
        return qparams;
    }

    public boolean hasQueryParam(String param) {
        return getQueryParamNames().contains(param);
    }

    public FUrl removeQueryParam(String key) {
        HashMap<String,String> qparams = getQueryParams();
        // Cuts at the first '?', dropping the query and anything after it, then re-adds every
        // other pair; removing an absent key still reorders the query.
        int endIndex = mUrl.contains("?") ? mUrl.indexOf("?") : mUrl.length();
        mUrl = mUrl.substring(0,endIndex);
        for (Map.Entry<String,String> entry: qparams.entrySet()) {
            if (entry.getKey().equals(key)) continue;
            appendQueryParam(entry.getKey(), entry.getValue());
        }
        return this;
    }

    public String toString() {
        return mUrl;
    }
}
