/*
 * Turns numeric account commands from the login layer into local side effects. Each handleCommand
 * code picks one branch that either calls account, favourites or reporting singletons directly or
 * hands the untyped ext argument to a private helper. Helpers cast ext to the type that command
 * expects: a GetUserInfoResult, a String target, a HashMap or a Bundle. From it they build a
 * UserCenterInfoEvent or a UserHeadUrlEvent. User-center events are posted on BMEventBus, while
 * head-URL events go to EventBus.getDefault(), so subscribers must listen on the matching bus; the
 * class keeps no state of its own.
 */
package com.baidu.mapframework.sandbox.account;

import android.os.Bundle;

import com.baidu.baidumaps.userinfo.UserInfoReporter;
import com.baidu.baidumaps.ugc.account.UgcAccountManager;
import com.baidu.baidumaps.ugc.usercenter.model.user.UserAccountInfo;
import com.baidu.baidumaps.ugc.usercenter.model.user.UserCenterInfo;
import com.baidu.baidumaps.ugc.usercenter.util.PortraitUtil;
import com.baidu.mapframework.common.account.CommonConfigManager;
import com.baidu.mapframework.common.account.UserCenterInfoEvent;
import com.baidu.mapframework.common.account.UserHeadUrlEvent;
import com.baidu.mapframework.common.beans.map.FavLayerEvent;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.favorite.FavoritePois;
import com.baidu.mapframework.favorite.FavoriteRoutes;
import com.baidu.mapframework.mertialcenter.AimeReporter;
import com.baidu.mapframework.mertialcenter.BundleFactory;
import com.baidu.mapframework.sandbox.login.handler.AccountEventListener;
import com.baidu.mapframework.sync.RouteSortListener;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.ui.util.BMSapiUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * SAPI 事件分发器
 * 负责处理与账号相关的事件分发，根据command类型执行对应的业务逻辑
 * 
 * 主要功能：
 * - 登录成功/退出处理
 * - 用户信息获取与展示  
 * - 账号数据清理与刷新
 * - 用户头像更新
 * - 同步数据管理
 * 
 */
public class AccountEventHandler implements AccountEventListener {
    @Override
    public void handleCommand(int command, Object ext) {
        // Codes outside 0 to 14 match no case and do nothing. Helpers cast ext without checking
        // it, so the wrong type for a code throws ClassCastException, and a null ext for codes 3,
        // 4, 5, 8 or 11 throws NullPointerException when a field or method of it is read.
        switch (command) {
            case 0:
                // 退出登录处理
                // 1. 更新百度唯一标识
                SysOSAPIv2.getInstance().updateBduid(CommonConfigManager.getInstance().getBduid(""));
                UserInfoReporter.getInstance().reportNow();
                UgcAccountManager.getInstance().onLogout();
                // 发送退出登录事件
                AimeReporter.reportAccountEvent(AimeReporter.AccountEvent.LOGOUT, BundleFactory.createParams());
                break;
            case 1:
                // 登录成功，更新账户信息
                BMSapiUtil.updateAccountInfoWhenLoginSuccess();
                break;
            case 2:
                // 清理用户数据
                RouteSortListener.getInstance().clear();
                // 清理POI收藏的同步数据
                FavoritePois.getPoiInstance().cleanAccountSyncData();
                // 清理线路收藏的同步数据
                FavoriteRoutes.getRouteInstance().cleanAccountSyncData();
                // 如果收藏图层开启状态下，更新收藏图层显示
                if (GlobalConfig.getInstance().isFavouriteLayerOn()) {
                    // Posted only while the favourite layer is on, after both favourite stores
                    // have dropped their synced data, so subscribers can refresh a visible layer;
                    // when it is off no event is sent.
                    BMEventBus.getInstance().post(new FavLayerEvent(true, false));
                }
                break;
            case 3:
                // 获取用户信息失败
                postUserInfoError(ext);
                break;
            case 4:
                // 获取用户信息成功
                onUserInfoSuccess(ext);
                break;
            case 5:
                // 发布用户信息事件
                postUserInfoEvent(ext);
                break;
            case 6:
                // 发布空用户事件
                postEmptyUserEvent();
                break;
            case 7:
                // 清除头像URL
                onHeadUrlCleared(ext);
                break;
            case 8:
                // 头像更新
                onPortraitUpdated(ext);
                break;
            case 9:
                // 清除头像URL
                onAvatarReset(ext);
                break;
            case 10:
                // 清除头像URL
                onNameReset(ext);
                break;
            case 11:
                // 从Bundle中更新用户头像
                updatePortraitFromBundle(ext);
                break;
            case 12:
                // 清理账户数据
                clearAccountData();
                break;
            case 13:
                // 登录成功时刷新账户信息 - 与handleCommand(1)实现相同
                refreshAccountInfoOnLogin();
                break;
            case 14:
                // 刷新账户信息
                refreshAccountInfo();
                break;
        }
    }

    /**
     * 刷新账户信息
     * 调用SAPI工具类更新用户账户信息
     */
    private void refreshAccountInfo(){
        BMSapiUtil.updateAccountInfoWhenLoginSuccess();
    }

    /**
     * 登录成功时刷新账户信息
     * 调用SAPI工具类更新用户账户信息
     */
    private void refreshAccountInfoOnLogin(){
        // Identical to refreshAccountInfo and to command 1; all three end in the same BMSapiUtil
        // call.
        BMSapiUtil.updateAccountInfoWhenLoginSuccess();
    }
    
    /**
     * 清理账户数据
     * 1. 清理POI收藏的同步数据
     * 2. 清理线路收藏的同步数据
     * 3. 清理路线排序监听器数据
     */
    private void clearAccountData(){
        FavoritePois.getPoiInstance().cleanAccountSyncData();
        FavoriteRoutes.getRouteInstance().cleanAccountSyncData();
        RouteSortListener.getInstance().clear();
    }

    /**
     * 处理获取用户信息失败的回调
     * 构造错误事件并发送到事件总线
     *
     * @param ext 包含错误信息的对象
     */
    private void postUserInfoError(Object ext) {
        // Only the SDK message is kept; resultCode is fixed at 10002 rather than copied, so
        // subscribers see one code for every failure of this kind.
        GetUserInfoResult info = (GetUserInfoResult) ext;
        UserCenterInfoEvent userEvent = new UserCenterInfoEvent();
        userEvent.failed = true;

        UserCenterInfo userInfo = new UserCenterInfo();
        userInfo.resultCode = 10002;
        userInfo.resultMsg = info.getResultMsg();
        userEvent.info = userInfo;

        BMEventBus.getInstance().post(userEvent);
    }

    /**
     * 处理获取用户信息成功的回调
     * 构造用户信息事件并发送到事件总线
     * 
     * @param ext 包含用户信息的对象
     */
    private void onUserInfoSuccess(Object ext) {
        GetUserInfoResult info = (GetUserInfoResult) ext;
        UserCenterInfoEvent userEvent = new UserCenterInfoEvent();
        userEvent.failed = false;

        UserCenterInfo userInfo = new UserCenterInfo();
        userInfo.resultCode = info.getResultCode();
        userInfo.resultMsg = info.getResultMsg();

        // nickName and displayName are both filled from displayname, and the SDK username goes
        // only to userName.
        userInfo.accountInfo = new UserAccountInfo();
        userInfo.accountInfo.portrait = info.portraitHttps;
        userInfo.accountInfo.nickName = info.displayname;
        userInfo.accountInfo.uid = info.uid;
        userInfo.accountInfo.displayName = info.displayname;
        userInfo.accountInfo.userName = info.username;
        userEvent.info = userInfo;

        // 更新UGC账户信息
        UgcAccountManager.getInstance().setAccountInfo(userInfo.accountInfo);

        // 更新用户头像URL
        PortraitUtil.savePortraitUrl(info.portraitHttps, info.uid);

        // 设置初始头像标志
        GlobalConfig.getInstance().setInitialPortraitUrl(info.isInitialPortrait,
                info.uid);

        // Posted only after the UGC manager, the stored portrait URL and the initial-portrait flag
        // are updated, so a subscriber reading them on receipt sees the new account.
        BMEventBus.getInstance().post(userEvent);
    }

    /**
     * 发布用户信息事件
     * 构造基本用户信息事件并发送到事件总线
     * 
     * @param ext 包含用户信息的对象
     */
    private void postUserInfoEvent(Object ext) {
        GetUserInfoResult info = (GetUserInfoResult) ext;
        UserCenterInfoEvent userEvent = new UserCenterInfoEvent();
        // Unlike onUserInfoSuccess, this copies only the SDK code and message, attaches no
        // accountInfo and marks the event failed.
        userEvent.failed = true;

        UserCenterInfo userInfo = new UserCenterInfo();
        userInfo.resultCode = info.getResultCode();
        userInfo.resultMsg = info.getResultMsg();
        userEvent.info = userInfo;

        BMEventBus.getInstance().post(userEvent);
    }

    /**
     * 发布空用户事件
     */
    private void postEmptyUserEvent() {
        UserCenterInfoEvent userEvent = new UserCenterInfoEvent();
        // The event is marked failed and info is left unassigned, so subscribers get no result
        // code or message from it.
        userEvent.failed = true;
        BMEventBus.getInstance().post(userEvent);
    }

    /**
     * 处理清除头像URL的回调
     * 
     * @param ext 包含目标信息的对象
     */
    private void onHeadUrlCleared(Object ext) {
        String target = (String) ext;
        postHeadUrlClear(target);
    }


    /**
     * 处理头像更新的回调
     * 
     * @param ext 包含目标和用户信息的Map对象
     */
    private void onPortraitUpdated(Object ext) {
        // ext must be a HashMap with a String under "target" and a GetUserInfoResult under
        // "result"; a missing "result" leaves info null and reading portraitHttps then throws.
        HashMap<String, Object> params = (HashMap<String, Object>) ext;
        String target = (String) params.get("target");
        GetUserInfoResult info = (GetUserInfoResult) params.get("result");

        UserHeadUrlEvent userEvent = new UserHeadUrlEvent();
        userEvent.failed = false;
        userEvent.target = target;
        userEvent.url = info.portraitHttps;

        // The URL is saved under the result's uid before the event is posted, and this event goes
        // to EventBus.getDefault(), not BMEventBus.
        PortraitUtil.savePortraitUrl(info.portraitHttps, info.uid);
        EventBus.getDefault().post(userEvent);
    }


    /**
     * 处理清除头像的回调
     * 
     * @param ext 包含目标信息的对象
     */
    private void onAvatarReset(Object ext) {
        String target = (String) ext;
        postHeadUrlClear(target);
    }

    /**
     * 处理清除头像的回调
     * 
     * @param ext 包含目标信息的对象
     */
    private void onNameReset(Object ext) {
        String target = (String) ext;
        postHeadUrlClear(target);
    }


    /**
     * 发送清除头像URL事件
     * 构造清除头像事件并发送到事件总线
     * 
     * @param target 事件目标对象标识
     */
    private void postHeadUrlClear(String target) {
        // Commands 7, 9 and 10 all end here, so each posts the same failed event with an empty url
        // for the given target; a null ext gives a null target.
        UserHeadUrlEvent userEvent = new UserHeadUrlEvent();
        userEvent.failed = true;
        userEvent.target = target;
        userEvent.url = "";
        EventBus.getDefault().post(userEvent);
    }

    /**
     * 从Bundle中更新用户头像信息
     * 
     * @param ext 包含头像信息的Bundle对象
     */
    public void updatePortraitFromBundle(Object ext) {
        // Public, unlike the other handlers, so it can be called without going through command 11.
        // A missing key makes Bundle.getString return null, and that null is passed on to
        // savePortraitUrl unchanged.
        Bundle bundle = (Bundle) ext;
        String portraitHttps = bundle.getString("portraitHttps");
        String uid = bundle.getString("uid");
        PortraitUtil.savePortraitUrl(portraitHttps, uid);
    }
}
