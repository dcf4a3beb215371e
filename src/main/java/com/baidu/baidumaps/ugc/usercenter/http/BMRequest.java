package com.baidu.baidumaps.ugc.usercenter.http;

import android.support.annotation.Keep;

import com.baidu.mapframework.commonlib.asynchttp.AsyncHttpResponseHandler;
import com.baidu.mapframework.commonlib.asynchttp.NirvanaResponseHandlerInterface;
import com.baidu.mapframework.commonlib.asynchttp.RequestHandle;

import java.io.File;
import java.util.HashMap;

/**
 * 地图所需要的接口
 *
 */
@Keep
public interface BMRequest {


    /**
     * Apart from checkPic, which returns a RequestHandle, no method here returns a value. Results
     * arrive only through the handler passed as the last argument.
     */
    void webRequestProxy(String fetchURL, String ip, String city, int geoType, int coordType, String strategy, String exData, String src, int resType, String sname, AsyncHttpResponseHandler asyncHttpResponseHandler);

    /**
     * The argument order differs from webRequestProxy: exData comes before coordType, and there is
     * no city, strategy or sname. Calls cannot be copied across by position.
     */
    void indoorWebRequestProxy(String fetchURL, String ip, int geoType, String exData, int coordType, int resType, String src, AsyncHttpResponseHandler asyncHttpResponseHandler);

    /**
     * version (String) and ver (int) are separate parameters; keep each in its own position.
     */
    void getRoadCondition(String ctype, String remote, String apiKey,
                          String key, String version, String show,
                          int width, String coord_type, int resType, String show_type,
                          String bounds, int ver, int extra_info,
                          NirvanaResponseHandlerInterface callback);

    /**
     * The bounds are four strings, north-east corner first and then south-west. extra_info is a
     * String here but an int in getRoadCondition.
     */
    void getDynamicMapData(boolean isTraffic, String northEastLong, String northEastLat,
                           String southWestLong, String southWestLat, String levelDetail,
                           String extra_info, String apiKey, NirvanaResponseHandlerInterface responseHandlerInterface);

    /**
     * 请求天气资源
     *
     * @param districtStr
     * @param callback
     */
    void requestWeatherInfo(String districtStr, NirvanaResponseHandlerInterface callback);

    /**
     * 推送，确认接收到了消息
     *
     * @param msgId
     * @param callback
     */
    void sendPushReceived(String msgId, NirvanaResponseHandlerInterface callback);

    /**
     * 请求出口
     *
     * @param url      请求链接
     * @param params   请求参数
     * @param callback 处理回调
     */
    void subwayRequestExit(String url, HashMap<String, String> params, NirvanaResponseHandlerInterface callback);

    /**
     * 云检索接口
     *
     * @param ak
     * @param q
     * @param tags
     * @param pagenum
     * @param asyncHttpResponseHandler
     */
    void getNearbyData(String ak, String q, String tags, int pagenum, String ctype, String line, AsyncHttpResponseHandler asyncHttpResponseHandler);

    /**
     * 检测照片是否侵权
     */
    RequestHandle checkPic(String url, int len, String ak, String sign, String rn, NirvanaResponseHandlerInterface asycnRelationshipHandler);

    /**
     * 多图上传
     */
    void uploadPic(String url, HashMap<String, String> params, HashMap<String, File> files, NirvanaResponseHandlerInterface asycnRelationshipHandler);

    void getWebResource(String url, AsyncHttpResponseHandler asyncHttpResponseHandler);

    /**
     * 导航接口
     */
    void getNaviResultData(String mod, String sname, String geotable_id, String sort_type, int pagenum, AsyncHttpResponseHandler ugcResponseHandler);

    /**
     * 推荐标签接口
     *
     * @param poi_uid
     * @param title
     * @param cname
     * @param address
     * @param geotable_id
     * @param jdata_date
     * @param ctype
     * @param mod
     * @param sname
     * @param sys_code
     * @param sys_ver
     * @param ugcResponseHandler
     */
    public void getRecommondTag(String poi_uid, String title, String cname, String address, String geotable_id,
                                String jdata_date, String ctype, String mod, String sname, String sys_code, String sys_ver, AsyncHttpResponseHandler ugcResponseHandler);

    /**
     * 评论中星级或行业参考的同步
     *
     * @param uuid
     * @param hasSync
     * @param ugcResponseHandler
     */
    void commentIndustrySynchronize(String uuid, boolean hasSync, NirvanaResponseHandlerInterface ugcResponseHandler);

    /**
     * 获取下载文件
     *
     * @param url                   文件链接
     * @param isProtobufSerializable 是否使用protobuf序列化
     * @param callback              处理回调
     */
    void downloadFile(String url, boolean isProtobufSerializable, NirvanaResponseHandlerInterface callback);

    /**
     * 使用protubuf序列化的上传文件，如云端数据
     *
     * @param fileName  文件名
     * @param extName   文件扩展名
     * @param isRetPack 是否返回pack
     * @param type      文件类型
     * @param file      文件
     */
    void uploadFile(String fileName, boolean isProtobufSerializable, int type, String method, String magic, int dataLength, String extName, String fileId,
                    String isRetPack, File file, AsyncHttpResponseHandler responseHandler);

    /**
     * 刷新气泡
     */
    void sendRefreshData(String content, String sid, String params, String subtype, AsyncHttpResponseHandler asyncHttpResponseHandler);

    /**
     * ugc单request接口
     *
     * @param url            请求服务器地址
     * @param params         请求参数
     * @param responseHandler 服务器异步响应接口
     */
    void ugcRequest(String url, HashMap<String, String> params, AsyncHttpResponseHandler responseHandler);

    void getPoiEventDetail(String requestUrl, HashMap<String, String> params, AsyncHttpResponseHandler ugcResponseHandler);

    /**
     * Only post parameters are sent; postTrackData below also takes headers and files, in that
     * order.
     */
    void getTrackData(String backupTrackUrl, HashMap<String, String> postParams, AsyncHttpResponseHandler responseHandler);

    void postTrackData(String backupTrackUrl, HashMap<String, String> headers, HashMap<String, String> postParams, HashMap<String, File> files, AsyncHttpResponseHandler responseHandler);

    void getWhitelistFile(String field, AsyncHttpResponseHandler responseHandler);

    /**
     * The first six parameters match getRecommondTag, but after that the order differs: mod and
     * sname are swapped and sid is added. Since all of them are Strings, the compiler will not
     * catch a swapped argument.
     */
    void postNumOfReview(String poi_uid, String title, String cname, String address, String geotable_id, String jdata_date, String sid, String sname, String mod, String format, String filter, String ctype, AsyncHttpResponseHandler ugcResponseHandler);

}
