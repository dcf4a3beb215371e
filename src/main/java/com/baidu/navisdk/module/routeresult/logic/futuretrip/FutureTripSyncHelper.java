/*
 * Turns a trip description into a signed parameter list, posts it as a protobuf request and
 * reports the outcome to one registered callback. postSyncRequest uses the requesting flag to
 * refuse overlapping calls. It builds parameters synchronously through buildRequestParams, which
 * adds stored phone-info pairs and then a signature made by a native signer over a sorted,
 * percent-encoded query string. The response handler clears the flag, parses the first protobuf
 * message, notifies the listener, then saves any returned trip id to preferences.
 */
package com.baidu.navisdk.module.routeresult.logic.futuretrip;

import android.text.TextUtils;
import android.util.Base64;

import com.baidu.entity.pb.TaResponse;
import com.baidu.navisdk.preference.RouteSortPrefs;
import com.baidu.navisdk.jni.nativeif.JNITrajectoryControl;
import com.baidu.navisdk.util.common.LogUtil2;
import com.baidu.navisdk.util.http.UrlConfig;
import com.baidu.navisdk.util.http.center.BNHttpCenter;
import com.baidu.navisdk.util.http.center.BNHttpParamUtils;
import com.baidu.navisdk.util.http.center.BNHttpParams;
import com.baidu.navisdk.util.http.center.BNHttpResponseHandler;
import com.baidu.navisdk.module.routeresult.view.support.module.futuretrip.RouteSortListener;
import com.baidu.platform.comjni.tools.ProtobufUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 行程数据上报助手
 * 负责行程数据的组装、签名和网络上报
 */
public class FutureTripSyncHelper {
    private static final String TAG = "BNRRFutureTripUtils";
    private static final boolean DEBUG = false;

    /**
     * Set before posting and cleared by both response branches and by reset; while it is true,
     * postSyncRequest returns without sending anything.
     */
    private boolean requesting;
    /**
     * Only one callback is held; while it is null, results are dropped.
     */
    private SyncCallback listener;

    public interface SyncCallback {
        /**
         * 上报结果回调
         * @param isSuccess 是否成功
         * @param result 上报结果数据
         */
        void onSyncResult(boolean isSuccess, TaResponse.TaResult result);
    }

    /**
     * Returns null for null or empty input or when decoding throws; 0x0 is Base64.DEFAULT, and the
     * decoded bytes become a String in the platform default charset.
     */
    public static String decodeBase64(String str) {
        String decode = null;
        if (!TextUtils.isEmpty(str)) {
            try {
                decode = new String(Base64.decode(str, 0x0));
            } catch (Exception e) {
            }
        }
        return decode;
    }
    /**
     * Looks up the message type by the simple class name and returns null if parsing throws.
     */
    @Deprecated
    private static TaResponse parseTaResponse(byte[] data) {
	    TaResponse dataResponse = null;
        try {
        	dataResponse = (TaResponse) ProtobufUtils.getMessageLite(TaResponse.class.getSimpleName(), data);
        } catch (Exception e) {

        }

        return dataResponse;
    }
    /**
     * Keeps only the first message of the parsed list; any exception, including one from get(0) on
     * an empty list, yields null.
     */
    private static TaResponse parseTaResponseList(byte[] data) {
        TaResponse dataResponse = null;
        try {
            dataResponse = (TaResponse) ProtobufUtils.getMessageLiteList(data).get(0);
        } catch (Exception e) {

        }

        return dataResponse;
    }

    /**
     * When buildSortedQuery returns null (empty list or an encoding error), that null is what goes
     * to the native signer.
     */
    private static String signUrlParams(List<NameValuePair> nameValuePairs) {
        //1、拼接签名前的String串
        String sortString = buildSortedQuery(nameValuePairs);
        //2、签名
        if (LogUtil2.LOGGABLE) LogUtil2.log(TAG, "getUrlParamsSignRp,sortString:" + sortString);
        return JNITrajectoryControl.sInstance.getUrlParamsSignRp(sortString);
    }

    /**
     * 构建排序后的查询字符串
     */
    public static String buildSortedQuery(List<NameValuePair> params) {
        if (params == null || params.size() <= 0) {
            return null;
        }
        // Each entry is a full "name=value" string, so sorting orders by name and then by value.
        // For example, b=1 and a=2 give "a=2&b=1", and two pairs named a with values 2 and 1 give
        // "a=1&a=2".
        String[] sortedItems = new String[params.size()];
        for (int i = 0; i < params.size(); i++) {
            String vauleNameTemp = "";
            try {
                vauleNameTemp = URLEncoder.encode(params.get(i).getName(), "utf-8");
            } catch (Exception e) {
                if (LogUtil2.LOGGABLE) {
                    LogUtil2.log("sortSequenceWithAscendingOder", "position 1,e:" + (e == null ? "null" : e.toString()));
                }
                e.printStackTrace();
                // One unencodable name abandons the whole query rather than skipping the pair.
                return null;
            }
            vauleNameTemp += "=";
            try {
                // Only values pass through normalizeEncodedValue, not names; a null value makes
                // encode throw, which also returns null.
                String vauleVauleTemp = URLEncoder.encode(params.get(i).getValue(), "utf-8");
                vauleVauleTemp = normalizeEncodedValue(vauleVauleTemp);
                vauleNameTemp += vauleVauleTemp;
            } catch (Exception e) {
                e.printStackTrace();
                if (LogUtil2.LOGGABLE) {
                    LogUtil2.log("sortSequenceWithAscendingOder", "position 2,e:" + (e == null ? "null" : e.toString()));
                }
                return null;
            }
            sortedItems[i] = vauleNameTemp;
        }
        // After percent-encoding the entries are ASCII, so natural String order here is plain byte
        // order.
        Arrays.sort(sortedItems);
        StringBuffer buffer = new StringBuffer();
        int arrLength = sortedItems.length;
        // The separator goes only between entries, so there is no trailing ampersand.
        for (int i = 0; i < arrLength; i++) {
            buffer.append(sortedItems[i]);
            if (i != arrLength - 1) {
                buffer.append("&");
            }
        }
        return buffer.toString();
    }

    /**
     * 标准化编码值
     */
    private static String normalizeEncodedValue(String value) {
        if (LogUtil2.LOGGABLE) LogUtil2.log(TAG, "ensureEncodeValid,input->val:" + value);
        if (value.contains("%7E")) {
            value = value.replace("%7E", "~");
        }
        if (value.contains("+")) {
            value = value.replace("+", "%20");
        }
        if (LogUtil2.LOGGABLE) LogUtil2.log(TAG, "ensureEncodeValid,output->val:" + value);
        return value;
    }

    /**
     * 获取同步请求的Key
     */
    private static String getSyncRequestKey() {
        // Key under which UrlConfig supplies the endpoint address.
        return "sync_to_travel_assistant";
    }

    public boolean isRequesting() {
        return requesting;
    }

    /**
     * Replaces any earlier listener; a request already in flight reports to whichever listener is
     * set when its response arrives.
     */
    public void setListener(SyncCallback listener) {
        this.listener = listener;
    }

    /**
     * 通知上报结果
     * @param isSuccess 是否成功
     * @param result 上报结果数据
     */
    private void notifyResult(boolean isSuccess, TaResponse.TaResult result) {
        if (listener != null) {
            listener.onSyncResult(isSuccess, result);
        }
    }

    public void postSyncRequest(RouteSortListener tripInfo) {
        // A dropped call produces no callback, so callers can use isRequesting to tell whether
        // their request was sent.
        if (requesting) {
            if (LogUtil2.LOGGABLE) LogUtil2.log(TAG, "postSyncRequest,during request operation");
            return;
        }
        requesting = true;
        BNHttpParams httpParams = new BNHttpParams();
        httpParams.isPB = true;
        // Parameters, including the native signature, are built on the calling thread before the
        // post is issued.
        BNHttpCenter.getInstance().post(UrlConfig.getInstance().getUrl(getSyncRequestKey()),
                BNHttpParamUtils.convert(buildRequestParams(tripInfo)),
                new BNHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, byte[] responseString) {
                        // The flag is cleared before notifying, so a listener may start a new
                        // request from inside its callback.
                        requesting = false;
                        try {
                            TaResponse responseBean = parseTaResponseList(responseString);
                            // Success means the transport worked: a non-zero server error number
                            // is only logged, and a null response or result still reports true.
                            if(responseBean != null) {
                                TaResponse.TaResult resultData = responseBean.getDataResult();
                                if(resultData != null) {
                                    int errorNo = resultData.getError();
                                    String msg = resultData.getMsg();
                                    if(LogUtil2.LOGGABLE) {
                                        LogUtil2.log(TAG, "postSyncRequest errorNo:" + errorNo + ",msg:" + msg);
                                    }
                                }
                                //通知服务器接收成功
                                notifyResult(true, resultData);
                            }else{
                                notifyResult(true, null);
                            }
                            // The trip id is saved only after the listener has been notified.
                            if (responseBean != null) {
                                handleSyncResponse(responseBean);
                            }
                        } catch (Exception e) {
                            // An exception anywhere in this block reports true with a null result;
                            // if the listener itself threw, it is called again this way.
                            e.printStackTrace();
                            if(LogUtil2.LOGGABLE) {
                                LogUtil2.log(TAG, "postSyncRequest exception:" + e.toString());
                            }
                            // 解析异常时也认为请求成功(网络正常)
                            notifyResult(true, null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, byte[] responseString, Throwable throwable) {
                        // Every transport failure reports false with no result, whatever the
                        // status code.
                        requesting = false;
                        if(LogUtil2.LOGGABLE) {
                            LogUtil2.log(TAG, "onFailure statusCode:" + statusCode);
                        }
                        // 请求失败时回调
                        notifyResult(false, null);
                    }
                }, httpParams);
    }

    /**
     * 处理上报响应中的 TripId
     */
    private void handleSyncResponse(TaResponse responseBean) {
        // The trip id is saved only when both the content and its edit info are present; the id is
        // stored as returned.
        TaResponse.TaContent taContent = responseBean.getDataContent();
        if(taContent != null){
            TaResponse.UpdateInfo updateInfo = taContent.getEditInfo();
            if(updateInfo != null){
                String tripId = updateInfo.getTripId();
                if(LogUtil2.LOGGABLE) {
                    LogUtil2.log(TAG, "postSyncRequest,report tripId:" + tripId);
                }
                RouteSortPrefs.saveTripId(tripId);
            }else{
                if(LogUtil2.LOGGABLE) {
                    LogUtil2.log(TAG, "postSyncRequest,report operation break,updateInfo null");
                }
            }
        }else{
            if(LogUtil2.LOGGABLE) {
                LogUtil2.log(TAG, "postSyncRequest,report operation break,taContent null");
            }
        }
    }

    // ==================== 请求参数构建 ====================

    /**
     * 构建请求参数
     */
    public List<NameValuePair> buildRequestParams(RouteSortListener tripInfo) {
        // The order pairs are added in does not affect the signature, because the signed query is
        // sorted; "sign" is appended last and is not part of the string it signs.
        List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
        nameValuePair.add(new BasicNameValuePair("qt", nullToEmpty(tripInfo.getQt())));
        nameValuePair.add(new BasicNameValuePair("bduss", nullToEmpty(tripInfo.getBduss())));
        nameValuePair.add(new BasicNameValuePair("action", nullToEmpty(tripInfo.getAction())));
        // String.valueOf never returns null, so nullToEmpty leaves these numeric fields unchanged.
        nameValuePair.add(new BasicNameValuePair("start_time", nullToEmpty(String.valueOf(tripInfo.getStartTime()))));
        nameValuePair.add(new BasicNameValuePair("time_type", nullToEmpty(String.valueOf(tripInfo.getTimeType()))));
        nameValuePair.add(new BasicNameValuePair("start_point_type", nullToEmpty(tripInfo.getStartPointType())));
        nameValuePair.add(new BasicNameValuePair("end_point_type", nullToEmpty(tripInfo.getEndPointType())));
        // A point type of "loc" adds a location field and "poi" adds a uid field; any other type,
        // including null, adds neither. The match is case-sensitive.
        if(TextUtils.equals(tripInfo.getStartPointType(), "loc")) {
            nameValuePair.add(new BasicNameValuePair("start_point_loc", nullToEmpty(tripInfo.getStartPointLoc())));
        }
        if(TextUtils.equals(tripInfo.getStartPointType(), "poi")) {
            nameValuePair.add(new BasicNameValuePair("start_point_uid", nullToEmpty(tripInfo.getStartPointUid())));
        }
        if(TextUtils.equals(tripInfo.getEndPointType(), "loc")) {
            nameValuePair.add(new BasicNameValuePair("end_point_loc", nullToEmpty(tripInfo.getEndPointLoc())));
        }
        if(TextUtils.equals(tripInfo.getEndPointType(), "poi")) {
            nameValuePair.add(new BasicNameValuePair("end_point_uid", nullToEmpty(tripInfo.getEndPointUid())));
        }
        nameValuePair.add(new BasicNameValuePair("tzoffset", nullToEmpty(String.valueOf(tripInfo.getTzOffset()))));
        nameValuePair.add(new BasicNameValuePair("is_remind", nullToEmpty(String.valueOf(tripInfo.getIsRemind()))));
        nameValuePair.add(new BasicNameValuePair("src_from", nullToEmpty(tripInfo.getSrcFrom())));
        nameValuePair.add(new BasicNameValuePair("start_city_id", nullToEmpty(tripInfo.getStartCityId())));//城市id
        nameValuePair.add(new BasicNameValuePair("nologin", nullToEmpty(String.valueOf(tripInfo.getNoLogin()))));//无登录标志
        nameValuePair.add(new BasicNameValuePair("trip_type", nullToEmpty(String.valueOf(tripInfo.getTripType()))));
        if(LogUtil2.LOGGABLE) {
        }
        //2、获取公参
        String phoneInfoUrl = RouteSortPrefs.getPhoneInfoUrl();
        LogUtil2.log(TAG, "phoneInfoUrl:" + phoneInfoUrl);
        List<NameValuePair> paramsPhoneInfo = parsePhoneInfoParams(phoneInfoUrl);
        if(paramsPhoneInfo != null && paramsPhoneInfo.size() > 0) {
            nameValuePair.addAll(paramsPhoneInfo);
            if(LogUtil2.LOGGABLE) {
            }
        }
        //3、签名
        String signStr = signUrlParams(nameValuePair);
        if(LogUtil2.LOGGABLE) LogUtil2.log(TAG, "signStr:" + signStr);
        // A null or empty signature still sends a "sign" pair with an empty value.
        if (TextUtils.isEmpty(signStr)) {
            signStr = "";
        }
        nameValuePair.add(new BasicNameValuePair("sign", signStr));
        return nameValuePair;
    }

    /**
     * null 转空字符串
     */
    public String nullToEmpty(String value) {
        if (value == null) {
            return "";
        }
        return value;
    }

    /**
     * 解析手机信息参数
     */
    private List<NameValuePair> parsePhoneInfoParams(String str) {
        if (LogUtil2.LOGGABLE) LogUtil2.log(TAG, "getPhoneInfoNameValuePair str:" + str);
        // The whole string is decoded before splitting, so an encoded separator inside a value
        // splits it. For example, "a=1%262" becomes "a=1&2", giving a=1 and a pair named 2 with an
        // empty value.
        str = URLDecoder.decode(str);
        if (LogUtil2.LOGGABLE) LogUtil2.log(TAG, "getPhoneInfoNameValuePair str:" + str);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String[] strs = str.split("&");
        NameValuePair nameValu = null;
        if (strs != null && strs.length > 0) {
            for (int i = 0; i < strs.length; i++) {
                String paramStr = strs[i];
                if (!TextUtils.isEmpty(paramStr)) {
                    // split drops trailing empty pieces, so "k=" gives value "", and "k=v=w" keeps
                    // only v. A piece like "=v" has an empty name and is skipped below.
                    String[] paramStrs = paramStr.split("=");
                    if (paramStrs != null && paramStrs.length > 0) {
                        if (paramStrs.length < 2) {
                            nameValu = new BasicNameValuePair(paramStrs[0], "");
                        } else {
                            nameValu = new BasicNameValuePair(paramStrs[0], paramStrs[1]);
                        }
                    }
                    if (nameValu != null) {
                        if (!TextUtils.isEmpty(nameValu.getName())) {
                            params.add(nameValu);
                        }
                    }
                }
            }
        }
        if (LogUtil2.LOGGABLE) {
        }
        return params;
    }

    /**
     * 重置状态
     */
    public void reset() {
        // Only the flag and the listener are cleared; a pending response still arrives later and
        // calls whatever listener is set by then.
        this.requesting = false;
        this.listener = null;
    }
}
