/*
 * Links the traffic UGC map layer and the UGC report button to the page lifecycle. onStateCreate
 * registers for TrafficUgcLayerEvent and shows or hides TrafficUgcLayerController according to
 * GlobalConfig. After that, each event switches the layer by its isShow flag until onStateDestroy
 * unregisters. showUgcReportButton binds the report button to the container activity through
 * EngineReportTextUtils when the button is not already on screen.
 */
package com.baidu.mapframework.common.mapview.action;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.ugc.traffic.TrafficUgcLayerController;
import com.baidu.baidunavis.control.NavLogUtil;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.beans.map.TrafficUgcLayerEvent;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.navisdk.module.ugc.report.EngineReportTextUtils;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;

public class UgcReportAction implements Stateful, BMEventBus.OnEvent {

    private ViewGroup ugcReportBtn;
    private ImageView ugcReportIv;

    public UgcReportAction(View parent) {
        ugcReportBtn = (ViewGroup) parent.findViewById(R.id.ugc_report_btn);
        // The icon id comes from the navisdk resource class, not the app's own R.
        ugcReportIv = (ImageView) parent.findViewById(com.baidu.navisdk.R.id.ugc_report_Iv);
    }

    /**
     * The listener only logs; any type other than 1 or 8 does nothing.
     */
    private EngineReportTextUtils.OnBtnClickListener clickListener = new EngineReportTextUtils.OnBtnClickListener() {
        @Override
        public void onBtnClick(int type) {
            // 1: 上报按钮，8: 显示上报按钮
            if (type == 1) {
                NavLogUtil.log("UgcReportAction", "onBtnClick: --> TYPE_REPORT_BTN");
            } else if (type == 8) {
                NavLogUtil.log("UgcReportAction", "onBtnClick: --> TYPE_SHOW_REPORT_BTN");
            }
        }

    };

    /**
     * Does nothing if the context or the layout is null. Otherwise it hides the layout and then
     * hands the layout, the icon and clickListener to initReportButton.
     */
    private void bindReportButton(final Context context, ViewGroup reportLayout, ImageView reportBtn) {
        if (context != null && reportLayout != null) {
            reportLayout.setVisibility(View.GONE);
            EngineReportTextUtils.initReportButton(reportLayout, reportBtn, clickListener);
        }
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof TrafficUgcLayerEvent) {
            onEventMainThread((TrafficUgcLayerEvent) event);
        }
    }

    private void onEventMainThread(TrafficUgcLayerEvent event) {
        if (event.isShow) {
            TrafficUgcLayerController.getInstance().show();
        } else {
            TrafficUgcLayerController.getInstance().hide();
        }
    }

    @Override
    public void onStateCreate() {
        BMEventBus.getInstance().registSticky(this, Module.UGC_REPORT_MODULE, TrafficUgcLayerEvent.class);

        // The initial layer state comes from GlobalConfig, whatever events arrive later.
        if (GlobalConfig.getInstance().isTrafficUgcLayerOn()) {
            TrafficUgcLayerController.getInstance().show();
        } else {
            TrafficUgcLayerController.getInstance().hide();
        }
    }

    @Override
    public void onStateDestroy() {
        BMEventBus.getInstance().unregist(this);
    }

    public void showUgcReportButton() {
        // A button already on screen returns early. If the isShown check throws, the error is
        // logged and binding still goes ahead.
        try {
            if (ugcReportBtn.isShown()) {
                return;
            }
        } catch (Exception e) {
            LogUtil2.e("showUgcReportButton error " + e.getMessage());
        }
        // The container activity is cast to FragmentActivity, so it must be one; when it is null,
        // bindReportButton skips binding.
        FragmentActivity activity = (FragmentActivity) TaskManagerFactory.getTaskManager().getContainerActivity();
        bindReportButton(activity, ugcReportBtn, ugcReportIv);
        // Alpha is set to fully opaque after binding, while the visibility stays as
        // bindReportButton left it.
        ugcReportBtn.setAlpha(1.0f);
    }
}
