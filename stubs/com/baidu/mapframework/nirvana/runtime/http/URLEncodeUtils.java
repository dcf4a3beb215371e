// Stand-in for the HTTP framework's query encoder and request signer; the signature has no server key.
package com.baidu.mapframework.nirvana.runtime.http;

import android.net.Uri;

import com.baidu.mapframework.nirvana.annotation.SignToken;
import com.baidu.mapframework.nirvana.annotation.UrlEncode;
import com.baidu.platform.comapi.util.MD5;

import java.util.Map;
import java.util.TreeMap;

public class URLEncodeUtils {

    public static String getUrlQueryString(Map<String, String> params, UrlEncode.UrlEncodeType type) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(Uri.encode(e.getKey())).append('=').append(Uri.encode(String.valueOf(e.getValue())));
        }
        return sb.toString();
    }

    public static String signString(Map<String, String> params, SignToken.SignTokenType type) {
        return MD5.getMD5String(getUrlQueryString(params, UrlEncode.UrlEncodeType.ENGINE));
    }
}
