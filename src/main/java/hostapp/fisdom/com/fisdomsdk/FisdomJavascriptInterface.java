/*
 * Bridges a WebView page to native code through one shared instance. The page calls callbackNative
 * with a JSON string, which is split into an action name and an optional data object. These are
 * then handed to every registered WebActionListener in the order the listeners were added. The
 * same instance also carries session fields (logged-in flag, user id, access token) and a mode
 * number, which other code sets through reset, setSession and setMode.
 */
package hostapp.fisdom.com.fisdomsdk;

import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hostapp.fisdom.com.fisdomsdk.apis.NetworkHandler;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class FisdomJavascriptInterface {
    public String accessToken;
    public boolean loggedIn;
    public String userId;
    /**
     * Created on the first getInstance call and shared by every caller afterwards.
     */
    public static FisdomJavascriptInterface instance;
    public int mode = 0;
    /**
     * Copy-on-write, so a listener added or removed while callbackNative is looping does not
     * disturb the loop, which walks a snapshot.
     */
    public List<WebActionListener> listeners = new CopyOnWriteArrayList<>();

    @Deprecated
    @Retention(RetentionPolicy.SOURCE)
    public @interface ControlMode {
    }

    public static FisdomJavascriptInterface getInstance() {
        if (instance == null) {
            instance = new FisdomJavascriptInterface();
        }
        return instance;
    }

    public interface WebActionListener {
        void executeAction(@NonNull String action, @Nullable JSONObject data);
    }

    public boolean addListener(WebActionListener listener) {
        // Duplicates are detected with equals, so registering the same listener twice returns
        // false and it is still called only once per action.
        if (listeners.contains(listener)) {
            NetworkHandler.showLog("callbackNative: WebActionListener already present: " + listener.getClass().getSimpleName());
            return false;
        } else {
            listeners.add(listener);
            NetworkHandler.showLog("callbackNative: WebActionListener added: " + listener.getClass().getSimpleName());
            return true;
        }
    }

    public boolean removeListener(WebActionListener listener) {
        boolean b = listeners.remove(listener);
        if (b) {
            NetworkHandler.showLog("callbackNative: WebActionListener removed: " + listener.getClass().getSimpleName());
        } else {
            NetworkHandler.showLog("callbackNative: WebActionListener was not present: " + listener.getClass().getSimpleName());
        }
        return b;
    }

    @JavascriptInterface
    public void callbackNative(String payload) {
        try {
            NetworkHandler.showLog("callbackNative: " + payload);
            JSONObject jsonObject = new JSONObject(payload);
            String action = "";
            JSONObject data = null;
            // A missing action key leaves the empty string, and a missing or non-object
            // action_data leaves null, which listeners must accept.
            try {
                action = jsonObject.getString("action");
            } catch (Exception ignored) {
            }
            try {
                data = jsonObject.getJSONObject("action_data");
            } catch (Exception ignored) {
            }
            if (listeners.isEmpty()) {
                NetworkHandler.showLog("callbackNative: No WebActionListener present");
            }
            for (WebActionListener webActionListener : listeners) {
                NetworkHandler.showLog("callbackNative: Executing action in " + webActionListener.getClass().getSimpleName());
                webActionListener.executeAction(action, data);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The flag is inverted: reset(true) marks the session logged out and reset(false) marks it
     * logged in, and either way the user id and token are cleared.
     */
    public void reset(boolean b) {
        loggedIn = !b;
        userId = null;
        accessToken = null;
    }

    public void setSession(boolean b, String userId, String accessToken) {
        loggedIn = b;
        this.userId = userId;
        this.accessToken = accessToken;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
