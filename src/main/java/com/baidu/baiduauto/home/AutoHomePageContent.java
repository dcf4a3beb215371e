/*
 * Hosts the home page's map controls, avatar and home/work shortcut panel, wiring them from child
 * views once inflation finishes and logging a page-show statistic. The owner forwards lifecycle
 * through setPageHidden, onResume and onPause. Resume reloads the avatar, refreshes the shortcut
 * panel and registers the map handler with OpenControlManager; pause clears that handler. In edit
 * mode the helpers stay null, which is why every public method null-checks them.
 */
package com.baidu.baiduauto.home;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.map.AutoMapControls;
import com.baidu.mapframework.opencontrol.OpenControlManager;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.util.LogUtil2;

public class AutoHomePageContent extends FrameLayout {
    private AutoMapControls mapControls;
    private HomeAvatar userHeadPortrait;
    private HomeWorkShortcuts homeWorkPanel;
    private MapFrameSwitcher mapFrameSwitcher;
    /**
     * False until the first onResume; from then on each resume also refreshes the map overlays.
     */
    private boolean isFirstResumed = false;

    public AutoHomePageContent(Context context) {
        super(context);
    }

    public AutoHomePageContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHomePageContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AutoHomePageContent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initViews() {
        // Skipped in the layout editor, which leaves every helper null.
        if (isInEditMode()) {
            return;
        }
        mapControls = (AutoMapControls) findViewById(R.id.map_controls);
        userHeadPortrait = new HomeAvatar(findViewById(R.id.user_head_portrait_icon));
        homeWorkPanel = new HomeWorkShortcuts((ViewGroup) findViewById(R.id.home_work_panel));
        // The panel's views are set up before routes load, so route results have cards to fill.
        homeWorkPanel.refreshPanel();
        homeWorkPanel.loadRoutes();
        mapFrameSwitcher = new MapFrameSwitcher();
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        ControlLogStatistics.getInstance().addLog("map_lite_hphomepage_show");
    }

    public void setPageHidden(boolean hidden) {
        if (mapControls != null) {
            mapControls.setHidden(hidden);
        }
        // The avatar is reloaded only when the page becomes visible, not when it is hidden.
        if (!hidden && userHeadPortrait != null) {
            userHeadPortrait.loadAvatar();
        }
    }

    public void onResume() {
        LogUtil2.log("");
        if (userHeadPortrait != null)
            userHeadPortrait.loadAvatar();
        if (homeWorkPanel != null) {
            LogUtil2.log("zhangsan----refreshView-----onResume");
            homeWorkPanel.refreshAll();
        }
        if (mapControls != null) {
            OpenControlManager.getInstance().setMapHandler(mapControls.getMapHandler());
            mapControls.resetMapViewListener();
            // The first resume only sets the flag; each later resume refreshes the overlays.
            if (isFirstResumed) {
                mapControls.refreshOverlay();
            } else {
                isFirstResumed = true;
            }
        }
    }

    public void onPause() {
        // The handler is cleared only when map controls exist, mirroring the registration in
        // onResume.
        if (mapControls != null)
            OpenControlManager.getInstance().clearMapHandler();
    }

    public void resetMapFrame() {
        if (mapFrameSwitcher != null) {
            // Passing false tells UpdateManager the map frame page is not showing.
            mapFrameSwitcher.setMapFramePage(false);
        }
    }

    /** Moves the home map to the status, e.g. the city that the offline map list opens. */
    public void showMapStatus(MapStatus status, int duration) {
        if (mapControls != null) {
            mapControls.showMapStatus(status, duration);
        }
    }
}
