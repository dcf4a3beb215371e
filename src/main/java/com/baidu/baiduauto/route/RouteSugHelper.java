/*
 * Converts search history entries and online suggestion entries into SuggestItem models, tagging
 * both with SUG_TYPE_HISTORY. isOnlineShow decides whether online history may be shown, and it
 * needs a network, a logged-in account and the global online-history switch all at once.
 */
package com.baidu.baiduauto.route;

import android.text.TextUtils;

import com.baidu.baiduauto.route.b.SuggestItem;
import com.baidu.entity.pb.KuangSugResponse;
import com.baidu.mapframework.common.account.CommonConfigManager;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.favorite.FavHistoryInfo;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comapi.util.NetworkUtil;

public class RouteSugHelper {

    private static final String LOG_TAG = RouteSugHelper.class.getName();
    public static final int SUG_TYPE_HISTORY = 0;

    /**
     * All three checks run and are logged before the result is combined; any one of them being
     * false hides online history.
     */
    public static boolean isOnlineShow() {

        boolean networkAvailable = NetworkUtil.isNetworkAvailable(AppContext
                .getContext());
        boolean isLoginIn = CommonConfigManager.getInstance().isLogin();
        boolean isOnlineEnable = isOnlineHistoryEnabled();


        LogUtil2.b(LOG_TAG, "isOnlineShow: isOnlineEnable " + isOnlineEnable + "networkAvailable "
                + networkAvailable + " isLoginIn " + isLoginIn);
        return networkAvailable && isLoginIn && isOnlineEnable;
    }

    public static boolean isOnlineHistoryEnabled() {
        return GlobalConfig.getInstance().getOnlineHistoryEnable();
    }

    /**
     * A null info yields an item carrying only the type. Text fields are copied only when
     * non-empty, so the item otherwise keeps its defaults; the address is the exception and
     * becomes empty text.
     */
    public static SuggestItem fromHistoryInfo(FavHistoryInfo info) {
        SuggestItem sugModel = new SuggestItem();
        sugModel.setType(SUG_TYPE_HISTORY);
        if (null == info) {
            return sugModel;
        }
        sugModel.setTitle(info.generateKey());
        if (!TextUtils.isEmpty(info.strHisExtraValue)) {
            sugModel.setAddress(info.strHisExtraValue);
        } else {
            sugModel.setAddress("");
        }

        if (!TextUtils.isEmpty(info.l1c2Str)) {
            sugModel.infoHtml = info.l1c2Str;
        }

        if (!TextUtils.isEmpty(info.searchQuery)) {
            sugModel.extraK = info.searchQuery;
        }

        // fbid is set as the uid first, but a non-empty uid below overwrites it, so fbid only
        // survives when uid is empty.
        if (!TextUtils.isEmpty(info.fbid)) {
            sugModel.setUid(info.fbid);
        }

        if (!TextUtils.isEmpty(info.bid)) {
            sugModel.setBid(info.bid);
        }

        if (!TextUtils.isEmpty(info.uid)) {
            sugModel.setUid(info.uid);
        }

        if (!TextUtils.isEmpty(info.addWord)) {
            sugModel.setAddWord(info.addWord);
        }

        // Integer.MIN_VALUE marks an unset sut, which is then not copied.
        if (info.sut != Integer.MIN_VALUE) {
            sugModel.setSutType(info.sut);
        }
        sugModel.setFloorId(info.floorId);
        sugModel.setBuildingId(info.buildingId);
        return sugModel;
    }

    /**
     * info must not be null, because its fields are read without a check. The bid prefers the
     * sub-uid when present, and the sub-POI name is appended to the title; for example, poi name A
     * and sub name B give AB.
     */
    public static SuggestItem fromOnlineInfo(KuangSugResponse.KuangSugInfo info) {
        SuggestItem sugModel = new SuggestItem();
        sugModel.setType(SUG_TYPE_HISTORY);
        sugModel.extraL = info.getCityid();
        sugModel.setTitle(info.getPoiName());
        sugModel.setAddress(info.getAddress());
        sugModel.setBid(info.hasSubUid() ? info.getSubUid() : info.getUid());
        sugModel.setUid(info.getUid());
        String poiName = sugModel.getTitle()
                .concat(TextUtils.isEmpty(info.getSubPoiname()) ? "" :
                        info.getSubPoiname());
        sugModel.setTitle(poiName);
        sugModel.setSubtype(info.getSubType());
        sugModel.extraK = info.getSubSearchQuery();//子节点的searchQuery
        sugModel.infoHtml = info.getDisplayAddress();
        // Online items always get sut type 0, whatever the response holds.
        sugModel.setSutType(0);
        return sugModel;
    }
}
