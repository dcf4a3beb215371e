// Stand-in for the wallet SDK's JSON helper: a JSON object as URL parameters.
package com.baidu.wallet.utils;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

public final class JsonUtil {

    private JsonUtil() {
    }

    /** {"a":"1","b":"x y"} gives "a=1&b=x+y" when encoded. */
    public static String jsonToURLParams(JSONObject json, boolean encode) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Iterator<String> it = json.keys(); it.hasNext();) {
            String key = it.next();
            String value = json.optString(key);
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=').append(encode ? URLEncoder.encode(value, "UTF-8") : value);
        }
        return sb.toString();
    }
}
