/*
 * Backs ComUpdateRequest with one lazily built instance that forwards each download to a GET
 * request built from its BMRetrofit.
 */
package com.baidu.mapframework.component3.update.task.generate;

import android.support.annotation.Keep;

import com.baidu.mapframework.commonlib.asynchttp.NirvanaResponseHandlerInterface;
import com.baidu.mapframework.component3.update.task.ComUpdateRequest;
import com.baidu.mapframework.nirvana.runtime.http.BMRetrofit;

@Keep
public final class ComUpdateRequestImpl implements ComUpdateRequest{
    private BMRetrofit mRetrofit;

    private ComUpdateRequestImpl(){
        mRetrofit = new BMRetrofit();
    }

    /**
     * The JVM initialises this holder once, on the first getInstance call, so only one
     * ComUpdateRequestImpl is built.
     */
    private static final class InstanceHolder {
        static final ComUpdateRequest INSTANCE = new ComUpdateRequestImpl();
    }

    public static ComUpdateRequest getInstance(){
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void downloadFile(String url, boolean isImmediately, NirvanaResponseHandlerInterface callback) {
        // build() is called on every download; isImmediately, the URL and the callback are passed
        // through, and the two middle arguments are null.
        mRetrofit.build().getRequest(isImmediately, url, null, null, callback);
    }
}
