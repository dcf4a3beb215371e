/*
 * Hosts the home screen's home/work shortcut panel and map control layer, both found among its
 * inflated children, and keeps the panel in step with saved places. initViews must run after those
 * children exist: it looks them up, wraps the panel in a HomeAndWorkController and subscribes one
 * listener to the four material keys, and each change refreshes the controller. onDestory
 * unsubscribes that same listener, and onHiddenChanged forwards visibility to the map controls.
 */
package com.baidu.hicar.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.baidu.BaiduMap.R;
import com.baidu.hicar.map.HiCarMapControls;
import com.baidu.mapframework.mertialcenter.MaterialCenterManager;
import com.baidu.mapframework.mertialcenter.model.MaterialDataListener;
import com.baidu.mapframework.mertialcenter.model.UdcModel;

public class HiCarHomeContent extends RelativeLayout {

    private HiCarMapControls mapControls;
    
    private HomeAndWorkController controller;

    /**
     * post() queues the refresh on this view's UI thread, so views are touched from that thread
     * whatever thread delivers the change.
     */
    private MaterialDataListener homeWorkListener = new MaterialDataListener() {

        @Override
        public void onDataChanged(UdcModel udcModel) {
            post(new Runnable() {

                @Override
                public void run() {
                    refreshHomeAndWork();
                }

            });
        }

    };

    public HiCarHomeContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HiCarHomeContent(Context context) {
        this(context, null);
    }

    public HiCarHomeContent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void initViews() {
        HomeAndWorkSerachView homeAndWorkSerachView = findViewById(R.id.homeAndWork);
        this.mapControls = findViewById(R.id.carMapControls);
        homeAndWorkSerachView.initView();
        this.controller = new HomeAndWorkController(homeAndWorkSerachView);
        MaterialCenterManager.registerListener(new String[] { "home",
                "company", "sug_home", "sug_company" },
                homeWorkListener);
    }

    public void onDestory(){
        MaterialCenterManager.unregisterListener(homeWorkListener);
    }

    /**
     * Null-checked because a material change or an outside call can arrive before initViews has
     * created the controller.
     */
    public void refreshHomeAndWork() {
       if (this.controller != null){
           this.controller.refresh();
       }
    }

    public void onHiddenChanged(boolean hidden) {
        if (this.mapControls != null) {
            this.mapControls.onHiddenChanged(hidden);
        }
    }
}
