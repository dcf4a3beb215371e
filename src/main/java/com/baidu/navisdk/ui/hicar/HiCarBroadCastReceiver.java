/*
 * Maps four broadcast actions onto navigation control. Start and stop actions drive
 * HiCarNaviManager and flip the shared static RouteGuideController.hiCarConnected flag, while quit
 * and go actions end or begin route guidance. Any other action is only logged.
 */
package com.baidu.navisdk.ui.hicar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.navisdk.control.RouteGuideControl;
import com.baidu.navisdk.ui.routeguide.RouteGuideController;
import com.baidu.navisdk.ui.state.NaviStateChecker;
import com.baidu.navisdk.util.statistic.recorder.StatisticsRecorder;

public class HiCarBroadCastReceiver extends BroadcastReceiver {
    private static final String HICAR_STARTED_ACTION = "com.huawei.hicar.ACTION_HICAR_STARTED";
    private static final String HICAR_STOPPED_ACTION = "com.huawei.hicar.ACTION_HICAR_STOPPED";
    private static final String QUIT_NAVI_ACTION = "com.baidu.BaiduMap.auto.QUIT_NAVI";
    private static final String GO_NAVI_ACTION = "com.baidu.BaiduMap.auto.GO_NAVI";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Comparisons call equals on the constants, so a null action matches nothing and falls
        // through.
        String action = intent.getAction();
        Log.e("devuser", "Nav onReceive :" + action);
        if (HICAR_STARTED_ACTION.equals(action)) {
            HiCarNaviManager.getInstance(context).startNavi();
            RouteGuideController.hiCarConnected = true;
        } else if (HICAR_STOPPED_ACTION.equals(action)) {
            HiCarNaviManager.getInstance(context).stopNavi();
            // Release follows stopNavi so navigation is stopped before the manager lets go of its
            // resources.
            HiCarNaviManager.getInstance(context).release();
            RouteGuideController.hiCarConnected = false;
        } else if (QUIT_NAVI_ACTION.equals(action)) {
            HiCarNaviManager.getInstance(context).stopNavi();
            RouteGuideController.getInstance().exitNavi(false,false);
        } else if (GO_NAVI_ACTION.equals(action)) {
            // Skips both the statistics event and a new start while the navigation UI is already
            // showing.
            if (!NaviStateChecker.isNaviUiShowing()) {
                StatisticsRecorder.getInstance().recordEvent("3.x.4");
                RouteGuideControl.startNavi();
            }
        }
    }
}
