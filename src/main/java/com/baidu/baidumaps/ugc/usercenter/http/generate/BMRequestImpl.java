/*
 * Builds and sends the map and user-centre HTTP calls declared by BMRequest through one shared
 * BMRetrofit, as a lazily created singleton. Most methods follow one path: collect arguments into
 * a URL-parameter map and a POST-body map, often add the device fields from SysOSAPIv2's
 * phone-info bundle, append the URL map to the url as a query string, and optionally sign the
 * merged parameters. The sign value is computed after every other parameter is in place and is
 * then put into the body or the GET parameter map. Each call ends in mRetrofit.build() followed by
 * postRequest or getRequest with the caller's handler. Only checkPic returns the RequestHandle.
 */
package com.baidu.baidumaps.ugc.usercenter.http.generate;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.baidu.baidumaps.ugc.usercenter.http.BMRequest;
import com.baidu.url.sign.UrlSigner;
import com.baidu.mapframework.commonlib.asynchttp.AsyncHttpResponseHandler;
import com.baidu.mapframework.commonlib.asynchttp.NirvanaResponseHandlerInterface;
import com.baidu.mapframework.commonlib.asynchttp.RequestHandle;
import com.baidu.mapframework.nirvana.annotation.SignToken;
import com.baidu.mapframework.nirvana.annotation.UrlEncode;
import com.baidu.mapframework.nirvana.runtime.http.BMRetrofit;
import com.baidu.mapframework.nirvana.runtime.http.URLEncodeUtils;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.io.File;
import java.util.HashMap;
import java.util.Set;

@Keep
public final class BMRequestImpl implements BMRequest {

    /**
     * Created once in the constructor and shared by every request method; each call asks it for a
     * fresh builder via build() before posting or getting.
     */
    private BMRetrofit mRetrofit;

    /**
     * Private so that the holder's single instance is the only one.
     */
    private BMRequestImpl() {
        mRetrofit = new BMRetrofit();
    }

    /**
     * The JVM runs this holder's static initialiser on first access, so the instance is built
     * lazily on the first getInstance call, and class initialisation runs once even with
     * concurrent callers.
     */
    private static final class SingletonHolder {
        static final BMRequest instance = new BMRequestImpl();
    }

    /**
     * Every caller receives the same object, and so the same BMRetrofit.
     */
    public static BMRequest getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public void sendRefreshData(String url, String track, String network, String localip, AsyncHttpResponseHandler handlerInterface) {
        // track, network and localip go into the POST body, while the device fields go into the
        // query string; both groups are then covered by one MAP_PHPUI signature.
        HashMap<String, String> _postParams = new HashMap<String, String>();
        _postParams.put("track", track);
        _postParams.put("network", network);
        _postParams.put("localip", localip);

        HashMap<String, String> _urlParams = new HashMap<String, String>();
        // The bundle's keys are copied verbatim into the URL map, so the exact set of query fields
        // depends on what SysOSAPIv2 returns at call time.
        Bundle phoneInfoBundle = SysOSAPIv2.getInstance().getNativePhoneInfoBundle(false);
        Set<String> phoneInfoKeys = phoneInfoBundle.keySet();
        for (String _phoneInfoKey : phoneInfoKeys) {
            // String.valueOf turns a null bundle value into the text "null"; a bundle key equal to
            // an earlier URL key replaces that entry, since HashMap.put overwrites.
            _urlParams.put(_phoneInfoKey, String.valueOf(phoneInfoBundle.get(_phoneInfoKey)));
        }

        // The map is created a few lines above, so this block runs on every call and the url is
        // always rebuilt with a separator.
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

            // ENGINE encoding is the type used alongside MAP_PHPUI signing in this class; the
            // plain unsigned query strings use JAVA.
            _urlBuilder.append(URLEncodeUtils.getUrlQueryString(_urlParams, UrlEncode.UrlEncodeType.ENGINE));
            url = _urlBuilder.toString();
        }

        if (!TextUtils.isEmpty(url)) {
            // URL parameters go in first and body parameters second, so on a shared key the body
            // value is the one signed.
            HashMap<String, String> signParams = new HashMap<String, String>();
            if (_urlParams != null) {
                signParams.putAll(_urlParams);
            }
            if (_postParams != null) {
                signParams.putAll(_postParams);
            }
            // The signature is computed before "sign" is added to the body, so the sign field
            // never covers itself; adding parameters after this line would leave them unsigned.
            String signString = URLEncodeUtils.signString(signParams, SignToken.SignTokenType.MAP_PHPUI);
            _postParams.put("sign", signString);
        }

        // The body, now including sign, is posted asynchronously (first argument false) to the url
        // that already carries the query string.
        mRetrofit.build().postRequest(false, url, null, _postParams, null,
                null, handlerInterface);
    }

    @Override
    public void getDynamicMapData(boolean isSync, String url, String sv, String qt, String cuid, String dataType, String bduss, String homeWork, NirvanaResponseHandlerInterface handler) {
        // sv, qt, cuid and datatype go in the query string, while bduss and homework go in the
        // body; nothing is signed here.
        HashMap<String, String> _urlParams = new HashMap<String, String>();
        _urlParams.put("sv", sv);
        _urlParams.put("qt", qt);
        _urlParams.put("cuid", cuid);
        _urlParams.put("datatype", dataType);

        HashMap<String, String> _postParams = new HashMap<String, String>();
        _postParams.put("bduss", bduss);
        _postParams.put("homework", homeWork);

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

            // Unlike the signed methods, this uses JAVA encoding for the query string.
            _urlBuilder.append(URLEncodeUtils.getUrlQueryString(_urlParams, UrlEncode.UrlEncodeType.JAVA));
            url = _urlBuilder.toString();
        }

        // isSync is passed straight through, so the caller chooses between a blocking and an
        // asynchronous post.
        mRetrofit.build().postRequest(isSync, url, null, _postParams, null,
                null, handler);
    }

    @Override
    public void getWhitelistFile(String url, AsyncHttpResponseHandler handler) {
        // The url is fetched unchanged, with no added parameters and no signing.
        mRetrofit.build().getRequest(false, url, null, null, handler);
    }

    @Override
    public void getRecommondTag(String url, String from, String sysbduss, String cuid, String bduid, String sysdevicename, String sysdevicesystem, String sysdeviceversion, String sysproductname, String sysproductversion, String sign, AsyncHttpResponseHandler handler) {
        // The caller supplies sign as a ready value; it is placed in the query string as is, and
        // no signature is computed in this method.
        HashMap<String, String> _urlParams = new HashMap<String, String>();
        _urlParams.put("from", from);

        HashMap<String, String> _postParams = new HashMap<String, String>();
        // sysbduss is the only body field; every other argument goes into the URL.
        _postParams.put("sysbduss", sysbduss);

        _urlParams.put("cuid", cuid);
        _urlParams.put("bduid", bduid);
        _urlParams.put("sysdevicename", sysdevicename);
        _urlParams.put("sysdevicesystem", sysdevicesystem);
        _urlParams.put("sysdeviceversion", sysdeviceversion);
        _urlParams.put("sysproductname", sysproductname);
        _urlParams.put("sysproductversion", sysproductversion);
        _urlParams.put("sign", sign);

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

            // The query string is built from from, cuid, bduid, the device and product fields, and
            // the caller's sign.
            _urlBuilder.append(URLEncodeUtils.getUrlQueryString(_urlParams, UrlEncode.UrlEncodeType.JAVA));
            url = _urlBuilder.toString();
        }

        mRetrofit.build().postRequest(false, url, null, _postParams, null,
                null, handler);
    }

    @Override
    public void postNumOfReview(String url, String from, String sysbduss, String cuid, String sysdevicename, String sysdevicesystem, String sysdeviceversion, String sysproductname, String sysproductversion, String sign, String pics, String poiId, AsyncHttpResponseHandler handler) {
        // Same split as getRecommondTag: a caller-supplied sign and device fields in the URL, with
        // sysbduss plus pics and poiId in the body.
        HashMap<String, String> _urlParams = new HashMap<String, String>();
        _urlParams.put("from", from);

        HashMap<String, String> _postParams = new HashMap<String, String>();
        _postParams.put("sysbduss", sysbduss);

        _urlParams.put("cuid", cuid);
        _urlParams.put("sysdevicename", sysdevicename);
        _urlParams.put("sysdevicesystem", sysdevicesystem);
        _urlParams.put("sysdeviceversion", sysdeviceversion);
        _urlParams.put("sysproductname", sysproductname);
        _urlParams.put("sysproductversion", sysproductversion);
        _urlParams.put("sign", sign);

        // pics and poiId join sysbduss in the body, so they are not part of the URL the caller's
        // sign travels with.
        _postParams.put("pics", pics);
        _postParams.put("poiId", poiId);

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

            _urlBuilder.append(URLEncodeUtils.getUrlQueryString(_urlParams, UrlEncode.UrlEncodeType.JAVA));
            url = _urlBuilder.toString();
        }

        mRetrofit.build().postRequest(false, url, null, _postParams, null,
                null, handler);
    }

    @Override
    public void getWebResource(String url, AsyncHttpResponseHandler handler) {
        // The url is fetched unchanged.
        mRetrofit.build().getRequest(false, url, null, null, handler);
    }

    @Override
    public void webRequestProxy(String url, String qt, String uid, int cityId, int version, String filter, String fr, String loc, int pageOrigin, String bduss, AsyncHttpResponseHandler handler) {
        // int arguments are turned into text by concatenation, for example cityId 131 becomes
        // "131" under key "c" and version becomes "ugc_ver".
        HashMap<String, String> _urlParams = new HashMap<String, String>();
        _urlParams.put("qt", qt);
        _urlParams.put("uid", uid);
        _urlParams.put("c", cityId+"");
        _urlParams.put("ugc_ver", version+"");
        _urlParams.put("rp_filter", filter);
        _urlParams.put("fr", fr);
        _urlParams.put("loc", loc);
        _urlParams.put("page_origin", pageOrigin+"");

        HashMap<String, String> _postParams = new HashMap<String, String>();
        // bduss is the only body field before signing; after signing the body holds bduss and
        // sign.
        _postParams.put("bduss", bduss);

        // Device fields are added after the explicit keys, so any bundle key equal to one of them
        // (for example "qt") would overwrite it.
        Bundle phoneInfoBundle = SysOSAPIv2.getInstance().getNativePhoneInfoBundle(false);
        Set<String> phoneInfoKeys = phoneInfoBundle.keySet();
        for (String _phoneInfoKey : phoneInfoKeys) {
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

        // Signs the URL and body parameters together with MAP_PHPUI, the same way as
        // sendRefreshData, and stores the result in the body.
        if (!TextUtils.isEmpty(url)) {
            HashMap<String, String> signParams = new HashMap<String, String>();
            if (_urlParams != null) {
                signParams.putAll(_urlParams);
            }
            if (_postParams != null) {
                signParams.putAll(_postParams);
            }
            String signString = URLEncodeUtils.signString(signParams, SignToken.SignTokenType.MAP_PHPUI);
            _postParams.put("sign", signString);
        }

        mRetrofit.build().postRequest(false, url, null, _postParams, null,
                null, handler);
    }

    @Override
    public void indoorWebRequestProxy(String url, String bid, int type, String floor, int lng, int lat, String comversion, AsyncHttpResponseHandler handler) {
        // Sends everything as a GET: the building id, type, floor, coordinates and comversion go
        // in the query string together with the device fields, and there is no body or signature.
        HashMap<String, String> _urlParams = new HashMap<String, String>();
        _urlParams.put("bid", bid);
        _urlParams.put("type", type+"");
        _urlParams.put("floor", floor);
        // lng and lat are ints, so a coordinate arrives as whole-number text such as "116" rather
        // than a decimal.
        _urlParams.put("lng", lng+"");
        _urlParams.put("lat", lat+"");
        _urlParams.put("comversion", comversion);

        Bundle phoneInfoBundle = SysOSAPIv2.getInstance().getNativePhoneInfoBundle(false);
        Set<String> phoneInfoKeys = phoneInfoBundle.keySet();
        for (String _phoneInfoKey : phoneInfoKeys) {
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

            _urlBuilder.append(URLEncodeUtils.getUrlQueryString(_urlParams, UrlEncode.UrlEncodeType.JAVA));
            url = _urlBuilder.toString();
        }

        // The fourth argument is null, because every parameter is already in the url.
        mRetrofit.build().getRequest(false, url, null, null, handler);
    }

    @Override
    public void uploadFile(String url, boolean isSync, int tpl, String channel, String cuid, int isPublic, String md5, String extension, String bduss, File file, AsyncHttpResponseHandler handler) {
        // tpl and is_public are ints turned into text; the channel is sent under the key
        // "mcs_channel".
        HashMap<String, String> _urlParams = new HashMap<String, String>();
        _urlParams.put("tpl", tpl+"");
        _urlParams.put("mcs_channel", channel);
        _urlParams.put("cuid", cuid);
        _urlParams.put("is_public", isPublic+"");
        _urlParams.put("md5", md5);
        _urlParams.put("extension", extension);

        HashMap<String, String> _postParams = new HashMap<String, String>();
        _postParams.put("bduss", bduss);

        // The file is attached under the key "file"; it stays out of signParams, so the signature
        // covers only the text parameters.
        HashMap<String, File> _fileParams = new HashMap<String, File>();
        _fileParams.put("file", file);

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

            _urlBuilder.append(URLEncodeUtils.getUrlQueryString(_urlParams, UrlEncode.UrlEncodeType.JAVA));
            url = _urlBuilder.toString();
        }

        if (!TextUtils.isEmpty(url)) {
            HashMap<String, String> signParams = new HashMap<String, String>();
            if (_urlParams != null) {
                signParams.putAll(_urlParams);
            }
            if (_postParams != null) {
                signParams.putAll(_postParams);
            }
            // FILE_UPLOAD is the signing type here, where the map-service methods use MAP_PHPUI;
            // as before, sign is added to the body after it is computed.
            String signString = URLEncodeUtils.signString(signParams, SignToken.SignTokenType.FILE_UPLOAD);
            _postParams.put("sign", signString);
        }

        // The file map is the fifth argument to postRequest, and isSync lets the caller block
        // until the upload finishes.
        mRetrofit.build().postRequest(isSync, url, null, _postParams, _fileParams,
                null, handler);
    }

    @Override
    public void subwayRequestExit(String url, HashMap<String, String> params, NirvanaResponseHandlerInterface handler) {
        // The caller's map is copied, so the caller's map is not changed by this call; a null map
        // leaves the copy empty, yet a "?" is still appended when the url has none.
        HashMap<String, String> _urlParams = new HashMap<String, String>();
        if (params != null) {
            _urlParams.putAll(params);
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

            // Caller keys go out JAVA-encoded as plain GET parameters, with no device fields and
            // no signing.
            _urlBuilder.append(URLEncodeUtils.getUrlQueryString(_urlParams, UrlEncode.UrlEncodeType.JAVA));
            url = _urlBuilder.toString();
        }

        mRetrofit.build().getRequest(false, url, null, null, handler);
    }

    @Override
    public void ugcRequest(String url, HashMap<String, String> params, AsyncHttpResponseHandler handler) {
        // Caller parameters become the POST body, copied into a new map, and only they are signed.
        HashMap<String, String> _postParams = new HashMap<String, String>();
        if (params != null) {
            _postParams.putAll(params);
        }

        if (!TextUtils.isEmpty(url)) {
            HashMap<String, String> signParams = new HashMap<String, String>();
            if (_postParams != null) {
                signParams.putAll(_postParams);
            }
            // Signing here uses UrlSigner rather than URLEncodeUtils, and the signature goes into
            // the URL instead of the body, so the body reaches the server without a sign field.
            String signString = UrlSigner.buildSignature(signParams, true);
            StringBuilder _urlBuilder = new StringBuilder(url);
            if (!url.contains("?")) {
                _urlBuilder.append("?");
            } else {
                String query = Uri.parse(url).getQuery();
                if (!TextUtils.isEmpty(query)) {
                    _urlBuilder.append("&");
                }
            }
            // The signature is appended as "sign=<value>" after the existing url text and separator.
            _urlBuilder.append("sign="+signString);
            url = _urlBuilder.toString();
        }

        // The posted body is the copied caller map; only the url carries the signature.
        mRetrofit.build().postRequest(false, url, null, _postParams, null,
                null, handler);
    }

    @Override
    public void getNearbyData(String url, String cuid, String loc, int cityId, String cardFormat, String bduss, AsyncHttpResponseHandler handler) {
        // Location, city and card format go in the query string; bduss goes in the body under the
        // upper-case key "BDUSS", unlike the lower-case "bduss" used by other methods.
        HashMap<String, String> _urlParams = new HashMap<String, String>();
        _urlParams.put("cuid", cuid);
        _urlParams.put("loc", loc);
        _urlParams.put("city_id", cityId+"");
        _urlParams.put("card_format", cardFormat);

        HashMap<String, String> _postParams = new HashMap<String, String>();
        _postParams.put("BDUSS", bduss);

        // Device fields are added, but this method does not sign anything.
        Bundle phoneInfoBundle = SysOSAPIv2.getInstance().getNativePhoneInfoBundle(false);
        Set<String> phoneInfoKeys = phoneInfoBundle.keySet();
        for (String _phoneInfoKey : phoneInfoKeys) {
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

            _urlBuilder.append(URLEncodeUtils.getUrlQueryString(_urlParams, UrlEncode.UrlEncodeType.JAVA));
            url = _urlBuilder.toString();
        }

        // Posted asynchronously with only BDUSS in the body.
        mRetrofit.build().postRequest(false, url, null, _postParams, null,
                null, handler);
    }

    @Override
    public void sendPushReceived(String url, NirvanaResponseHandlerInterface handler) {
        // Plain GET of the given url, with no parameters added.
        mRetrofit.build().getRequest(false, url, null, null, handler);
    }

    @Override
    public void requestWeatherInfo(String url, NirvanaResponseHandlerInterface handler) {
        // Plain GET of the given url, with no parameters added.
        mRetrofit.build().getRequest(false, url, null, null, handler);
    }

    @Override
    public void downloadFile(String url, boolean isSync, NirvanaResponseHandlerInterface handler) {
        // Plain GET; isSync lets the caller make the download blocking.
        mRetrofit.build().getRequest(isSync, url, null, null, handler);
    }

    @Override
    public void commentIndustrySynchronize(String url, boolean isSync, NirvanaResponseHandlerInterface handler) {
        // Plain GET of the unchanged url; isSync is forwarded.
        mRetrofit.build().getRequest(isSync, url, null, null, handler);
    }

    @Override
    public void uploadPic(String url, HashMap<String, String> postMap, HashMap<String, File> fileMap, NirvanaResponseHandlerInterface handler) {
        // Both caller maps are copied; null maps become empty maps, so postRequest always receives
        // non-null body and file maps.
        HashMap<String, String> _postParams = new HashMap<String, String>();
        if (postMap != null) {
            _postParams.putAll(postMap);
        }

        HashMap<String, File> _fileParams = new HashMap<String, File>();
        if (fileMap != null) {
            _fileParams.putAll(fileMap);
        }

        // The url is posted unchanged with no query parameters and no signature.
        mRetrofit.build().postRequest(false, url, null, _postParams, _fileParams,
                null, handler);
    }

    @Override
    public void getTrackData(String url, HashMap<String, String> getMap, AsyncHttpResponseHandler handlerInterface) {
        // Caller keys become the query string, with JAVA encoding and no device fields or signing.
        HashMap<String, String> _urlParams = new HashMap<String, String>();
        if (getMap != null) {
            _urlParams.putAll(getMap);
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

            _urlBuilder.append(URLEncodeUtils.getUrlQueryString(_urlParams, UrlEncode.UrlEncodeType.JAVA));
            url = _urlBuilder.toString();
        }

        // The fourth argument is null, because the parameters are already in the url.
        mRetrofit.build().getRequest(false, url, null, null, handlerInterface);
    }

    @Override
    public void postTrackData(String url, HashMap<String, String> getMap, HashMap<String, String> postMap, HashMap<String, File> fileMap, AsyncHttpResponseHandler handler) {
        // Three copies keep the caller's maps untouched: getMap goes to the URL, postMap to the
        // body and fileMap to the multipart files.
        HashMap<String, String> _urlParams = new HashMap<String, String>();
        if (getMap != null) {
            _urlParams.putAll(getMap);
        }

        HashMap<String, String> _postParams = new HashMap<String, String>();
        if (postMap != null) {
            _postParams.putAll(postMap);
        }

        HashMap<String, File> _fileParams = new HashMap<String, File>();
        if (fileMap != null) {
            _fileParams.putAll(fileMap);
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

            _urlBuilder.append(URLEncodeUtils.getUrlQueryString(_urlParams, UrlEncode.UrlEncodeType.JAVA));
            url = _urlBuilder.toString();
        }

        // Nothing is signed; the body and files are posted as the caller gave them.
        mRetrofit.build().postRequest(false, url, null, _postParams, _fileParams,
                null, handler);
    }

    @Override
    public void getPoiEventDetail(String url, HashMap<String, String> getMap, AsyncHttpResponseHandler handler) {
        // GET whose signature is computed over the caller's keys plus the device fields, all of
        // which are already in the url.
        HashMap<String, String> _urlParams = new HashMap<String, String>();
        if (getMap != null) {
            _urlParams.putAll(getMap);
        }

        Bundle phoneInfoBundle = SysOSAPIv2.getInstance().getNativePhoneInfoBundle(false);
        Set<String> phoneInfoKeys = phoneInfoBundle.keySet();
        for (String _phoneInfoKey : phoneInfoKeys) {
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

            // ENGINE encoding is used here because the request is signed with MAP_PHPUI.
            _urlBuilder.append(URLEncodeUtils.getUrlQueryString(_urlParams, UrlEncode.UrlEncodeType.ENGINE));
            url = _urlBuilder.toString();
        }

        if (!TextUtils.isEmpty(url)) {
            HashMap<String, String> signParams = new HashMap<String, String>();
            if (_urlParams != null) {
                signParams.putAll(_urlParams);
            }
            // Only URL parameters are signed, because a GET has no body.
            String signString = URLEncodeUtils.signString(signParams, SignToken.SignTokenType.MAP_PHPUI);
            // The map is emptied after the signature is taken and after the url has been built, so
            // the map handed to getRequest holds just "sign" while the other parameters travel in
            // the url; clearing before either step would lose them.
            _urlParams.clear();
            _urlParams.put("sign", signString);
        }

        mRetrofit.build().getRequest(false, url, null, _urlParams, handler);
    }

    @Override
    public void getNaviResultData(String url, String type, String showedBanner, String bduss, int city, AsyncHttpResponseHandler handler) {
        // type and city go in the URL, while showed_banners and bduss go in the body; the argument
        // showedBanner is sent under the plural key "showed_banners".
        HashMap<String, String> _urlParams = new HashMap<String, String>();
        _urlParams.put("type", type);

        HashMap<String, String> _postParams = new HashMap<String, String>();
        _postParams.put("showed_banners", showedBanner);
        _postParams.put("bduss", bduss);

        _urlParams.put("city", city+"");

        Bundle phoneInfoBundle = SysOSAPIv2.getInstance().getNativePhoneInfoBundle(false);
        Set<String> phoneInfoKeys = phoneInfoBundle.keySet();
        for (String _phoneInfoKey : phoneInfoKeys) {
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

        if (!TextUtils.isEmpty(url)) {
            HashMap<String, String> signParams = new HashMap<String, String>();
            if (_urlParams != null) {
                signParams.putAll(_urlParams);
            }
            if (_postParams != null) {
                signParams.putAll(_postParams);
            }
            // Signature over the URL and body parameters combined, placed in the body as "sign".
            String signString = URLEncodeUtils.signString(signParams, SignToken.SignTokenType.MAP_PHPUI);
            _postParams.put("sign", signString);
        }

        mRetrofit.build().postRequest(false, url, null, _postParams, null,
                null, handler);
    }

    @Override
    public void getRoadCondition(String url, String qt, String wd, String loc, String bound, String rp_format, int mapvoice, String cityid, int level, String ct_u, String corr_res, int pn, int rn, NirvanaResponseHandlerInterface callback) {
        // Twelve search arguments go in the query string; cityid is already a String and is sent
        // under "c", and the ints mapvoice, level, pn and rn are turned into text.
        HashMap<String, String> _urlParams = new HashMap<String, String>();
        _urlParams.put("qt", qt);
        _urlParams.put("wd", wd);
        _urlParams.put("loc", loc);
        _urlParams.put("bound", bound);
        _urlParams.put("rp_format", rp_format);
        _urlParams.put("mapvoice", mapvoice+"");
        _urlParams.put("c", cityid);
        _urlParams.put("level", level+"");
        _urlParams.put("ct_u", ct_u);
        _urlParams.put("corr_res", corr_res);
        _urlParams.put("pn", pn+"");
        _urlParams.put("rn", rn+"");

        Bundle phoneInfoBundle = SysOSAPIv2.getInstance().getNativePhoneInfoBundle(false);
        Set<String> phoneInfoKeys = phoneInfoBundle.keySet();
        for (String _phoneInfoKey : phoneInfoKeys) {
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

        // Same GET signing as getPoiEventDetail: the URL parameters are signed, then the map is
        // reduced to the single sign entry for getRequest.
        if (!TextUtils.isEmpty(url)) {
            HashMap<String, String> signParams = new HashMap<String, String>();
            if (_urlParams != null) {
                signParams.putAll(_urlParams);
            }
            String signString = URLEncodeUtils.signString(signParams, SignToken.SignTokenType.MAP_PHPUI);
            _urlParams.clear();
            _urlParams.put("sign", signString);
        }

        // The callback is a NirvanaResponseHandlerInterface; the url carries the query and the map
        // carries only sign.
        mRetrofit.build().getRequest(false, url, null, _urlParams, callback);
    }

    /**
     * Same signing as sendRefreshData, but it returns a RequestHandle
     * instead of void. image and BDUSS are in the body and are covered by the signature.
     */
    @Override
    public RequestHandle checkPic(String url, int retryNum, String image, String bduss, String naQuery, NirvanaResponseHandlerInterface callback) {
        HashMap<String, String> _urlParams = new HashMap<String, String>();
        // retry_num is the int turned into text, for example 2 becomes "2".
        _urlParams.put("retry_num", retryNum+"");

        HashMap<String, String> _postParams = new HashMap<String, String>();
        _postParams.put("image", image);
        _postParams.put("BDUSS", bduss);

        // na_query is added to the URL map before the device fields, so a bundle key of the same
        // name would replace it.
        _urlParams.put("na_query", naQuery);

        Bundle phoneInfoBundle = SysOSAPIv2.getInstance().getNativePhoneInfoBundle(false);
        Set<String> phoneInfoKeys = phoneInfoBundle.keySet();
        for (String _phoneInfoKey : phoneInfoKeys) {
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

        if (!TextUtils.isEmpty(url)) {
            HashMap<String, String> signParams = new HashMap<String, String>();
            if (_urlParams != null) {
                signParams.putAll(_urlParams);
            }
            if (_postParams != null) {
                signParams.putAll(_postParams);
            }
            String signString = URLEncodeUtils.signString(signParams, SignToken.SignTokenType.MAP_PHPUI);
            _postParams.put("sign", signString);
        }

        // The RequestHandle from postRequest is returned, giving this method's callers a handle
        // that every other method here discards.
        RequestHandle _handle = mRetrofit.build().postRequest(false, url, null, _postParams, null,
                null, callback);
        return _handle;
    }
}
