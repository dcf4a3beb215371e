package com.baidu.url.sign;

import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comapi.util.MD5;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class UrlSigner {

	public static String signKey = "YOUR_SIGN_KEY";
	public static final String productId = "mapandroid";

	public UrlSigner() {
	}

	/**
	 * Parses the query parameters of a url into a map.
	 * Returns null when the url has no "?".
	 */
	public static HashMap<String, String> parseParams(String url) {
		HashMap<String, String> paramsMap = null;
		if (url.indexOf("?") != -1) {
			// 问号替换为和号
			String str = url.replaceAll("\\?", "\\&");
			paramsMap = new HashMap<String, String>();
			String[] args = str.substring(str.indexOf("&") + 1, str.length())
					.split("&");
			for (String arg : args) {
				int pos = arg.indexOf("=");
				if (pos != -1) {
					String key = arg.substring(0, pos);
					String value = arg.substring(pos + 1, arg.length());
					paramsMap.put(key, value);
				}
			}
		}
		return paramsMap;
	}

	/**
	 * Builds the MD5 signature of the parameters, sorted by key, followed by the sign key.
	 * Returns an empty string for null or empty parameters.
	 */
	public static String buildSignature(HashMap<String, String> paramsmap,
			boolean bUTF8Encode) {
		String sign = "";
		if (paramsmap == null || paramsmap.isEmpty()) {
			return sign;
		}
		Iterator<String> it = paramsmap.keySet().iterator();
		ArrayList<String> keys = new ArrayList<String>();
		while (it.hasNext()) {
			keys.add(it.next());
		}

		Collections.sort(keys);
		// 按照key的顺序进行拼接
		StringBuffer buffer = new StringBuffer();
		for (String key : keys) {
			buffer.append(key).append("=");
			String value = paramsmap.get(key);
			if (bUTF8Encode) {
				try {
					buffer.append(URLEncoder.encode(value, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					LogUtil2.error(UrlSigner.class.getSimpleName(), "exception", e);
				}
			} else {
				buffer.append(value);
			}
		}

		buffer.append(signKey);
		// 计算MD5
		return MD5.getMD5String(buffer.toString());
	}
}
