package com.baidu.baidumaps.entry;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Helpers for URLs the app is opened with.
 */
public class EntryUtils {
    /** Which pages an entry opens: the map app's own. */
    public enum EntryMode {
        MAP_MODE
    }

    private EntryUtils() {
    }

    /**
     * The query parameters of {@code url} as name → value; decoded when {@code decode}, else as
     * written. A URL without a query gives an empty map.
     */
    public static Map<String, Object> parseParams(String url, boolean decode) {
        Map<String, Object> params = new HashMap<>();
        if (url == null) {
            return params;
        }
        int q = url.indexOf('?');
        if (q < 0) {
            return params;
        }
        for (String pair : url.substring(q + 1).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(name, decode ? Uri.decode(value) : value);
        }
        return params;
    }
}
