/*
 * An enum singleton holding shared helpers for the navigation open-API commands. Lookups by qt go
 * through NaviOpenApiModelMap's model map to get the SDK instruction name, the in-navigation flag
 * or the sub-command class. The two name and flag lookups throw for an unknown qt, while the class
 * lookup returns null. Instructions are either passed to the speech instruction manager or turned
 * into calls on a navigation controller fetched lazily from its holder. The enum also keeps a
 * registered route card so a start-navigation click can be simulated, and provides cold-start
 * detection and a shared error handler.
 */
package com.baidu.baidumaps.entry.parse.newopenapi.command.naviopenapi;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.baidumaps.route.car.card.CarScreenCard;
import com.baidu.baidunavis.control.NavLogUtils;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.asr.AsrInstructionManager;
import com.baidu.navisdk.module.pronavi.ProNaviManager;
import com.baidu.navisdk.module.pronavi.ProNaviManagerHolder;
import com.baidu.platform.comapi.AppContextHolder;

import java.util.Stack;

/**
 * 导航OpenApi工具类
 */
public enum NaviOpenApiUtils {
    /**
     * 工具类实例化
     */
    INSTANCE;
    /**
     * NaviOpenApiUtils TAG
     */
    private static final String TAG = "NaviOpenApiUtils";

    /**
     * 导航指令管理类
     */
    private ProNaviManager proNaviManager;

    /**
     * 导航卡片
     */
    private CarScreenCard carScreenCard;


    /**
     * 处理导航SDK部分指令，回流到导航SDK处理
     */
    public void executeSdkInstruction(final String qt, String toast) throws Exception {
        // getSdkQtName throws for an unknown qt, so the call is skipped only when a known qt maps
        // to an empty name; a null toast is passed on as an empty string.
        if (!TextUtils.isEmpty(NaviOpenApiUtils.INSTANCE.getSdkQtName(qt))) {
            AsrInstructionManager.getInstance().executeInstruction(NaviOpenApiUtils.INSTANCE.getSdkQtName(qt), toast != null ? toast : "");
        }
    }

    /***
     * 执行导航相关指令
     */
    public void executeNaviInstruction(final String qt, final String param) throws Exception {
        // The manager is cached in the enum field and shared by every caller; while the holder
        // still returns null, the fetch is retried on each call.
        if (proNaviManager == null) {
            proNaviManager = ProNaviManagerHolder.getInstance().getProNaviManager();
        }

        // With no manager available the method does nothing; each branch below repeats the lookup,
        // and every repeat reads the same map entry.
        if (proNaviManager != null && !NaviOpenApiUtils.INSTANCE.getSdkQtName(qt).isEmpty()) {
            if (NaviOpenApiUtils.INSTANCE.getSdkQtName(qt).equals("open_navitrafficstatus")) {
                //打开路况信息
                proNaviManager.getNaviController().setRoadConditionShown(true);
            } else if (NaviOpenApiUtils.INSTANCE.getSdkQtName(qt).equals("close_navitrafficstatus")) {
                //关闭路况信息
                proNaviManager.getNaviController().setRoadConditionShown(false);
            } else if (NaviOpenApiUtils.INSTANCE.getSdkQtName(qt).equals("open_navivoice")) {
                //打开播报
                proNaviManager.getNaviController().setVoiceEnabled(true);
            } else if (NaviOpenApiUtils.INSTANCE.getSdkQtName(qt).equals("close_navivoice")) {
                //关闭播报
                proNaviManager.getNaviController().setVoiceEnabled(false);
            } else if (NaviOpenApiUtils.INSTANCE.getSdkQtName(qt).equals("refresh_naviroute")) {
                //刷新路线
                proNaviManager.getNaviController().refreshRoute();
            } else if (NaviOpenApiUtils.INSTANCE.getSdkQtName(qt).equals("change_navipreference")) {
                //按参数修改偏好
                if (!param.isEmpty()) {
                    // Params "0" to "4" each select their own preference flag, and any other
                    // non-empty value, for example "7", falls through to 0x1; an empty param
                    // leaves the preference unchanged.
                    if (param.equals("0")) {
                        proNaviManager.getNaviController().setRoutePreference(0x100);
                    } else if (param.equals("1")) {
                        proNaviManager.getNaviController().setRoutePreference(0x8);
                    } else if (param.equals("2")) {
                        proNaviManager.getNaviController().setRoutePreference(0x10);
                    } else if (param.equals("3")) {
                        proNaviManager.getNaviController().setRoutePreference(0x4);
                    } else if (param.equals("4")) {
                        proNaviManager.getNaviController().setRoutePreference(0x200);
                    } else {
                        proNaviManager.getNaviController().setRoutePreference(0x1);
                    }
                }
            } else {
                // A known qt whose SDK name matches none of the handled names only gets a generic
                // error toast.
                MToast.show(AppContextHolder.getContext(), R.string.nav_open_api_error_toast);
            }
        }
    }

    /**
     * 注册卡片管理类至工具类
     */
    public void registerCardScreenCard(CarScreenCard carScreenCard) {
        // Only one card is held; registering replaces any earlier one, and
        // performClickStartNaviBtn acts on whichever card was registered last.
        this.carScreenCard = carScreenCard;
    }

    /**
     * 取消注册的卡片管理类至工具类,
     */
    public void unregisterCardScreenCard() {
        carScreenCard = null;
    }

    public boolean performClickStartNaviBtn() {
        boolean result;
        // With no card registered, the method returns false without clicking anything.
        if (carScreenCard == null) {
            NavLogUtils.log(TAG, "当前不在驾车页");
            result = false;
        } else {
            result = carScreenCard.performClickStartNaviBtn();
        }
        return result;
    }

    /**
     * 获取SDK的指令名称
     */
    public String getSdkQtName(String AppParamsQtName) throws Exception {
        // Both the key's presence and a non-null value are required, so a key mapped to null is
        // treated as unknown and throws.
        if (NaviOpenApiModelMap.getModelMap().containsKey(AppParamsQtName) && NaviOpenApiModelMap.getModelMap().get(AppParamsQtName) != null) {
            return NaviOpenApiModelMap.getModelMap().get(AppParamsQtName).getSdkQtName();
        } else {
            NavLogUtils.log(TAG, "获取SDK对应的指令失败");
            throw new Exception("NaviOpenApiModelMap is not contain this " + AppParamsQtName);
        }
    }

    /**
     * 获取指令是否在导航中执行
     */
    public boolean isQtInNavi(String AppParamsQtName) throws Exception {
        if (NaviOpenApiModelMap.getModelMap().containsKey(AppParamsQtName) && NaviOpenApiModelMap.getModelMap().get(AppParamsQtName) != null) {
            return NaviOpenApiModelMap.getModelMap().get(AppParamsQtName).isInNavi();
        } else {
            NavLogUtils.log(TAG, "获取指令是否在导航中执行失败");
            throw new Exception("NaviOpenApiModelMap is not contain this " + AppParamsQtName);
        }
    }


    /**
     * 取指令执行的class文件
     */

    public Class<? extends com.baidu.baidumaps.entry.parse.newopenapi.command.naviopenapi.NaviSonCommand> getCommandClass(String qt) {
        // Unlike the two lookups above, an unknown qt yields null here instead of an exception.
        if (NaviOpenApiModelMap.getModelMap().containsKey(qt) && NaviOpenApiModelMap.getModelMap().get(qt) != null) {
            return NaviOpenApiModelMap.getModelMap().get(qt).getCommandClass();
        } else {
            NavLogUtils.log(TAG, "获取指令执行class失败");
            return null;
        }
    }

    /**
     * 通过页面历史栈是否为空来判断是否是冷启
     */
    public boolean isFisrtStartMap() {
        // A null stack and an empty stack both count as a cold start.
        Stack stack = TaskManagerFactory.getTaskManager().getHistoryRecords();
        return stack == null || stack.isEmpty();
    }

    /**
     * 默认出错统一处理
     */
    public void error(Activity activity) {
        // The dialog is dismissed first; the map page is opened only when no page history exists,
        // so there is still a page behind the toast, and the toast is always shown.
        MProgressDialog.dismiss();
        Stack stack = TaskManagerFactory.getTaskManager().getHistoryRecords();
        if (stack == null || stack.isEmpty()) {
            TaskManagerFactory.getTaskManager().navigateTo(activity, MapFramePage.class.getName());
        }
        MToast.show(AppContextHolder.getContext(), R.string.parse_error);
    }

    /**
     * Follows the same steps as error(Activity) but shows the caller's message instead of the
     * fixed parse-error text.
     */
    public void error(Activity activity,String errMsg) {
        MProgressDialog.dismiss();
        Stack stack = TaskManagerFactory.getTaskManager().getHistoryRecords();
        if (stack == null || stack.isEmpty()) {
            TaskManagerFactory.getTaskManager().navigateTo(activity, MapFramePage.class.getName());
        }
        MToast.show(AppContextHolder.getContext(), errMsg);
    }


}
