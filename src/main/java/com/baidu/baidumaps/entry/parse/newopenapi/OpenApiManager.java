package com.baidu.baidumaps.entry.parse.newopenapi;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.baidumaps.entry.EntryUtils;
import com.baidu.platform.comapi.AppContext;

import java.util.Map;

/**
 * Open-API requests from other apps: remembers the calling app ({@code src}) and answers a
 * request through the back URI it gave.
 */
public class OpenApiManager {
    private static final OpenApiManager INSTANCE = new OpenApiManager();

    private String src;
    private String requestUrl;

    public static OpenApiManager getInstance() {
        return INSTANCE;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    /** The URL of the request being handled; its back URIs answer the caller. */
    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    /** The map URL of {@code path} with the given query parameters, e.g. baidumap://map/navi/instruction?qt=x. */
    public String buildUrl(String path, Map<String, String> params) {
        Uri.Builder builder = Uri.parse("baidumap://map/" + path).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }

    /**
     * Reports the result of the request {@code url} names: the caller of the request being
     * handled hears {@code status} through its fail back URI, or its success back URI for 0.
     */
    public void reportResult(String url, int status) {
        ApiLogger.log("OpenApiManager/reportResult/" + status + "/" + url);
        handle(getSuccessBackUri(requestUrl, status != 0), status);
    }

    /**
     * The URI to answer {@code url} with: its {@code success_back_uri} parameter, or when
     * {@code failed} its {@code fail_back_uri}; null when the caller gave none.
     */
    public String getSuccessBackUri(String url, boolean failed) {
        Object back = EntryUtils.parseParams(url, true).get(failed ? "fail_back_uri" : "success_back_uri");
        return back == null || TextUtils.isEmpty(back.toString()) ? null : back.toString();
    }

    /**
     * Answers the caller: opens {@code backUri} with the result code appended as {@code status}.
     * Nothing happens without a back URI.
     */
    public void handle(String backUri, int status) {
        ApiLogger.log("OpenApiManager/handle/" + status + "/" + backUri);
        if (TextUtils.isEmpty(backUri)) {
            return;
        }
        Uri uri = Uri.parse(backUri).buildUpon().appendQueryParameter("status", String.valueOf(status)).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            AppContext.getContext().startActivity(intent);
        } catch (RuntimeException e) {
            ApiLogger.log("OpenApiManager/handle/no receiver");
        }
    }
}
