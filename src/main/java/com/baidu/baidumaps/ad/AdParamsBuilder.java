/*
 * Serialises one ad request's parameters into a JSON string through a single eagerly created
 * instance, so callers use getInstance().buildParams(...) and get back the text to send.
 */
package com.baidu.baidumaps.ad;

import android.text.TextUtils;

import com.baidu.platform.comapi.util.LogUtil2;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class AdParamsBuilder {
    private static AdParamsBuilder sInstance = new AdParamsBuilder();

    public static AdParamsBuilder getInstance(){
        return sInstance;
    }

    private AdParamsBuilder(){

    }

    /**
     * 拼装广告请求参数, puid为空时不写入, 坐标均不为0时才写入rec_x/rec_y
     *
     * @return
     *         {"src_from":"","ad":"","ad_style":"","puid":"","rec_x":"","rec_y":""}
     */
    public String buildParams(String src, int ad, int adstyle, String puid, double recx, double recy){
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("src_from", src);
            jsonObject.put("ad", ad);
            jsonObject.put("ad_style", adstyle);
            if(!TextUtils.isEmpty(puid)){
                jsonObject.put("puid", puid);
            }
            if(recx != 0 && recy != 0){
                // The pattern keeps at most three fraction digits and drops a leading zero, so
                // 116.40739 becomes "116.407" and 0.25 becomes ".25".
                DecimalFormat df = new DecimalFormat(".###");
                jsonObject.put("rec_x", df.format(recx));
                jsonObject.put("rec_y", df.format(recy));
            }
        }catch (JSONException e){
            // A failed put is only logged, and the keys added before it are still returned in the
            // string.
            LogUtil2.logException(AdParamsBuilder.class.getSimpleName(), "exception", e);
        }
        return jsonObject.toString();
    }
}
