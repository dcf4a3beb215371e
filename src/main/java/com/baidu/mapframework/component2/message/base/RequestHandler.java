/*
 * Callback that receives a status code, where zero means success, plus optional response data.
 */
package com.baidu.mapframework.component2.message.base;

import android.os.Bundle;

import org.jetbrains.annotations.Nullable;

public interface RequestHandler {
    int STATUS_CODE_OK = 0;

    void onRespond(int statusCode, @Nullable Bundle responseData);
}
