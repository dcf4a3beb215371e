/*
 * Splits a URL's parsed parameters into the instruction qt and a string map of all the others.
 */
package com.baidu.baidumaps.entry.parse.newopenapi.params;

import com.baidu.baidumaps.entry.EntryUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of a navigation instruction URL: the instruction {@code qt} and the others.
 */
public class NaviRequestParams {
    private final String qt;
    private final Map<String, String> extraParams = new HashMap<>();

    public NaviRequestParams(String url) {
        Map<String, Object> params = EntryUtils.parseParams(url, true);
        // qt is removed first, so extraParams holds only the other keys; a URL without qt leaves
        // it null.
        qt = (String) params.remove("qt");
        for (Map.Entry<String, Object> e : params.entrySet()) {
            // Each value is cast to String, so a non-string value fails here with
            // ClassCastException.
            extraParams.put(e.getKey(), (String) e.getValue());
        }
    }

    public String getQt() {
        return qt;
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }
}
