/*
 * Base for detectors that record timestamped log entries while enabled and export them as a JSON
 * object holding one named array of those strings.
 */
package com.rsa.mobilesdk.sdk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class LogCollector {

    public List entries;
    /**
     * Fixed at construction; when false, log records nothing.
     */
    public boolean enabled;

    public LogCollector(boolean enable) {
        entries = new ArrayList();
        enabled = enable;
    }

    public void log(String index, String value) {
        if (enabled) {
            if (entries != null) {
                // Entry format is "<currentTimeMillis>-<index>-<value>", for example
                // "<millis>-1003-2".
                entries.add(System.currentTimeMillis() + "-" + index + "-" + value);
            }
            debugPrint("LogCollector", index, value);
        }
    }

    /**
     * @return a representation of the information contained in this instance in
     * JSON object form
     */
    public String toJson(String entryName) {
        // With no entries, this yields the name mapped to an empty array; it returns null only
        // when building the JSON throws.
        try {
            JSONObject collectorJson = new JSONObject();
            JSONArray rootArray = new JSONArray();
            if (null != entries) {
                Iterator entriesItr = entries.iterator();
                while (entriesItr.hasNext()) {
                    String entry = (String) entriesItr.next();
                    rootArray.put(entry);
                }
            }
            collectorJson.put(entryName, rootArray);
            return collectorJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void debugPrint(String tag, String index, String value) {
        if (enabled) {
            String print = "";

            print += index;
            print += "@";
            print += value;
            print += "@";
            print += 1;
        }
    }



}
