/*
 * Holds static page-jump entry points that each take a Bundle and return a boolean.
 * jumpToRouteGuidePage2 reads three optional bundle values and logs them. jumpToIpoNavi notifies
 * the NaviManager handler, starts light navigation on the focused car route, then queues a task
 * that resets the download UI and local map mode. The remaining jump methods return false without
 * reading their arguments.
 */
package com.baidu.baidunavis.control;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.baidumaps.base.localmap.LocalMapServiceManager;
import com.baidu.baidumaps.route.carsearch.CarRouteManager;
import com.baidu.baidunavis.NaviAppManager;
import com.baidu.baidunavis.NaviManager;
import com.baidu.navisdk.ui.download.DownloadUiManager;
import com.baidu.navisdk.util.common.LogUtil2;
import com.baidu.navisdk.util.worker.NamedTask;
import com.baidu.navisdk.util.worker.NaviTaskConfig;
import com.baidu.navisdk.util.worker.NaviTaskScheduler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 联动工程引导页中页面跳转
 */
public class PageJumper {

    /**
     * The simple class name, "PageJumper", is used as the log tag.
     */
    private static final String TAG = PageJumper.class.getSimpleName();

    public PageJumper() {
    }

    /**
     * 跳转至导航页，仅读取参数并输出日志
     */
    public static boolean jumpToRouteGuidePage2(Bundle paramBundle) {

        // These defaults survive when the bundle is null or a key is absent: mrsl null,
        // hasShowAnimation true, entry 4.
        String mrsl = null;
        boolean hasShowAnimation = true;
        int entry = 4;

        // containsKey guards keep these defaults instead of the getters' own fallbacks. Example: a
        // bundle holding only entry=2 gives mrsl null, hasShowAnimation true and entry 2.
        if (paramBundle != null) {
            if (paramBundle.containsKey("mrsl")) {
                mrsl = paramBundle.getString("mrsl");
            }

            if (paramBundle.containsKey("hasShowAnimation")) {
                hasShowAnimation = paramBundle.getBoolean("hasShowAnimation");
            }

            if (paramBundle.containsKey("entry")) {
                entry = paramBundle.getInt("entry");
            }

        }
        // The log string is only built when logging is enabled.
        if (LogUtil2.LOGGABLE) {
            LogUtil2.log(TAG, "jumpToRouteGuidePage() mrsl=" + mrsl + ", hasShowAnim=" + hasShowAnimation + "，" +
                    " entry=" + entry);
        }

        // The result is true whatever the bundle holds.
        return true;
    }

    /**
     * 启动IPO导航（轻导航）
     */
    public static boolean jumpToIpoNavi(Bundle paramBundle) {

        Handler handler = NaviManager.getInstance().getHandler();
        // Message 1031 is sent only when a handler exists and a message was obtained.
        if (handler != null) {
            Message msg = handler.obtainMessage(1031);
            if (msg != null) {
                msg.sendToTarget();
            }
        }

        NaviAppManager.getInstance().setNaviParam(NaviAppManager.getInstance().getNaviParam());

        //启动轻导航
        Bundle bundle = new Bundle();
        bundle.putString("slight", "com.baidu.BaiduMap");
        // The focused car route index is passed so light navigation starts on that route.
        bundle.putInt("route_index", CarRouteManager.getInstance().getCarFocus());
        LightNaviController.toLightNavi(bundle);

        // Download UI reset and map mode change are handed to the scheduler rather than run inline
        // here.
        NaviTaskScheduler.getInstance().submitTask(new NamedTask("lauchIPONavi", null) {
            @Override
            protected Object execute() {
                // doLaunch returns null, so the task result is null.
                return doLaunch();
            }

            protected String doLaunch() {
                DownloadUiManager.reset();
                LocalMapServiceManager.getInstance().setMode(0);
                return null;
            }
        }, new NaviTaskConfig(100, 0));

        return true;
    }

    /**
     * 跳转到页面Ｃ
     */
    public static boolean jumpToPageC(Bundle paramBundle) {
        // Returns false without reading paramBundle, as pages D, E and F do below.
        return false;
    }

    /**
     * 跳转到页面Ｄ
     */
    public static boolean jumpToPageD(Bundle paramBundle) {
        return false;
    }

    /**
     * 跳转到页面Ｅ
     */
    public static boolean jumpToPageE(Bundle paramBundle) {
        return false;
    }

    /**
     * 跳转到页面Ｆ
     */
    public static boolean jumpToPageF(Bundle paramBundle) {
        return false;
    }

    /**
     * Returns false; neither the bundle nor urlParams is read.
     */
    public static boolean jumpWithItems(Bundle paramBundle, ArrayList<HashMap<String, Object>> urlParams) {
        return false;
    }

    public static boolean jumpFromActivity(Activity activity, Bundle paramBundle) {
        return false;
    }

    public static boolean jumpFromActivityAlt(Activity activity, Bundle paramBundle) {
        return false;
    }

    public static boolean jumpFromContext(Context context) {
        return false;
    }

    /**
     * Returns false for every pathIndex.
     */
    public static boolean jumpByPageType(final int pathIndex, Bundle bundle) {
        return false;
    }
}
