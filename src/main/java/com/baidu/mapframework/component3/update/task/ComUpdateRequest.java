/*
 * Declares the single download call the update code uses, taking a URL, an immediacy flag and a
 * response callback.
 */
package com.baidu.mapframework.component3.update.task;

import android.support.annotation.Keep;

import com.baidu.mapframework.commonlib.asynchttp.NirvanaResponseHandlerInterface;

/**
 * component动态组件网络请求封装
 *
 */

@Keep
public interface ComUpdateRequest {

    void downloadFile(String url, boolean isImmediately, NirvanaResponseHandlerInterface callback);
}
