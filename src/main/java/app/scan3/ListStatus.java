package app.scan3;

import java.util.ArrayList;
import java.util.List;

/** Outcome of the harmful-apps call: the apps found plus status, code and message. */
public class ListStatus {
    public final List items = new ArrayList();
    public boolean status;
    public String code;
    public String message;

    public void addItems(List items) { this.items.addAll(items); }

    public void updateStatus(boolean status, String code, String message) {
        this.status = status;
        this.code = code;
        this.message = message;
    }
}
