/*
 * Builds and sends a signed POST request through one shared BMRetrofit client. queryRecommend puts
 * its scalar arguments and the device's phone-info entries into the URL query. It then signs the
 * union of query and body fields and posts bduss plus that sign as the body. The response goes
 * only to the supplied handler, and the client is the only state kept between calls.
 */
package com.baidu.baidumaps.poi.newpoi.home.http.generate;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.baidu.baidumaps.poi.newpoi.home.http.PoiGetHisRequest;
import com.baidu.mapframework.commonlib.asynchttp.AsyncHttpResponseHandler;
import com.baidu.mapframework.nirvana.annotation.SignToken;
import com.baidu.mapframework.nirvana.annotation.UrlEncode;
import com.baidu.mapframework.nirvana.runtime.http.BMRetrofit;
import com.baidu.mapframework.nirvana.runtime.http.URLEncodeUtils;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.util.HashMap;
import java.util.Set;

@Keep
public final class PoiGetHisRequestImpl implements PoiGetHisRequest {

    private BMRetrofit mRetrofit;

    private PoiGetHisRequestImpl(){
        // The timeout is set once here and applies to every request this singleton sends.
        mRetrofit = new BMRetrofit().setTimeout(1000);
    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * ensures only one instance is built even across threads.
     */
    private static final class Holder{static final PoiGetHisRequest instance = new PoiGetHisRequestImpl();
    }

    public static PoiGetHisRequest getInstance(){
        return Holder.instance;
    }

    @Override
    public void queryRecommend(String url, String qt, String type, int dversion, String rpFormat, int cityid, String bduss, AsyncHttpResponseHandler handlerInterface){
        HashMap<String, String> _urlParams =  new HashMap<String, String>();
        _urlParams.put("qt", qt);
_urlParams.put("type", type);
_urlParams.put("dversion", dversion + "");
_urlParams.put("rp_format", rpFormat);
_urlParams.put("cityid", cityid + "");

        HashMap<String, String> _postParams =  new HashMap<String, String>();
        _postParams.put("bduss", bduss);

        // Phone info is written after the named fields, so a bundle key equal to one of them, such
        // as "cityid", replaces that argument, and a null value becomes the text "null".
        Bundle phoneInfoBundle = SysOSAPIv2.getInstance().getNativePhoneInfoBundle(false);
        Set<String> phoneInfoKeys = phoneInfoBundle.keySet();
        for(String _phoneInfoKey : phoneInfoKeys){
            _urlParams.put(_phoneInfoKey, String.valueOf(phoneInfoBundle.get(_phoneInfoKey)));
        }
        if (_urlParams != null) {
            StringBuilder _urlBuilder = new StringBuilder(url);
            if (!url.contains("?")) {
                _urlBuilder.append("?");
            } else {
                String query = Uri.parse(url).getQuery();
                if (!TextUtils.isEmpty(query)) {
                    _urlBuilder.append("&");
                }
            }
            _urlBuilder.append(URLEncodeUtils.getUrlQueryString(_urlParams, UrlEncode.UrlEncodeType.ENGINE));
            url = _urlBuilder.toString();
        }

        if (!TextUtils.isEmpty(url))
        {
            // Body fields are copied last, so bduss wins over a same-named query field, and sign
            // is computed before it is added, so it does not sign itself.
            HashMap<String, String> signParams = new HashMap<String, String>();
            if (_urlParams != null)
            {
                signParams.putAll(_urlParams);
            }
            if (_postParams != null)
            {
                signParams.putAll(_postParams);
            }
            String signString = URLEncodeUtils.signString(signParams, SignToken.SignTokenType.MAP_PHPUI);
            _postParams.put("sign", signString);
        }
        mRetrofit.build().postRequest(false, url, null, _postParams, null, null, handlerInterface);
    }

}
