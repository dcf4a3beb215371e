/*
 * Hosts the navigation result screen: the view itself is created and driven by the shared
 * NaviResultManager, and this page forwards its lifecycle, back key and configuration events to
 * that manager. The page registers itself as the manager's callback, so actions taken on the
 * result view come back here. From here they open URLs, share, launch another screen for a result,
 * start walk navigation, or leave the screen. Leaving goes to the route page or the map page
 * depending on how much of the navigation was completed.
 */
package com.baidu.baidunavis.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.baidumaps.common.mapview.RoutePreferenceManager;
import com.baidu.baidunavis.NaviManager;
import com.baidu.baidunavis.model.NaviActivityHolder;
import com.baidu.baidunavis.NaviAppManager;
import com.baidu.baidunavis.control.NavControlManager;
import com.baidu.baidunavis.control.NavLogUtil;
import com.baidu.baidunavis.control.NaviGuideControl;
import com.baidu.mapframework.app.map.LayerSwitcher;
import com.baidu.navisdk.comapi.trajectory.TrajectoryRecorder;
import com.baidu.navisdk.naviresult.NaviResultManager;
import com.baidu.navisdk.naviresult.NaviResultStats;

/**
 * 导航结果页面
 */
public class BNNaviResultFragment extends CarNaviMapPage implements NaviResultManager.Callback {
    private static final String TAG = BNNaviResultFragment.class.getSimpleName();
    /**
     * Request code passed to launchForResult in startForResult and matched in onActivityResult;
     * results carrying any other code are only handed to the superclass.
     */
    private static final int REQUEST_CODE = 0x5422;

    @Override
    public int getPageType() {
        return 4;
    }

    @Override
    public String getPageClsName() {
        return BNNaviResultFragment.class.getName();
    }

    @Override
    public LayerSwitcher layerSwitcher() {
        return super.layerSwitcher();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Without an initialised navigation engine, no result view is built and the page returns
        // no content.
        if (!NaviManager.engineInitialized) {
            return null;
        }
        NaviResultManager.resultState = 1;
        // set callback
        NaviResultManager.getInstance().setCallback(this);
        View resultView = NaviResultManager.getInstance().createView(getActivity(), null, isNavigateBack());
        // A null view sends the page back at once, and null is still returned as the content view.
        if (resultView == null) {
            super.goBack();
        }
        return resultView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle and configuration event is forwarded to the manager after the superclass
        // has handled it.
        NaviResultManager.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        NaviResultManager.getInstance().onPause();
    }

    @Override
    public void onNaviFinish() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NaviResultManager.getInstance().onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        NaviResultManager.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onBackPressed() {
        // The manager gets the back press first; only when it does not consume it does the page
        // leave the result screen, and the press is always reported as handled.
        if (!NaviResultManager.getInstance().onBackPressed()) {
            backToOutside();
        }
        return true;
    }

    /**
     * 从成就结构退回上一层
     */
    private void backToOutside() {
        final float finalPercent = NaviResultStats.getInstance().getNaviCompletePercentage();
        NavLogUtil.log(TAG, "backToOutside: --> naviCompletePercentage: " + finalPercent);
        // Below 60% completion the user returns to the route page with back_from_nav set, so 0.45
        // goes back to route planning. At 0.8 the user goes to the map page instead, the
        // route_guide trajectory recording stops and navigation is reported complete. In both
        // cases the result page is exited afterwards.
        if (NaviResultStats.getInstance().getNaviCompletePercentage() < 0.6f) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("back_from_nav", true);
            RoutePreferenceManager.getInstance().backToRoutePage(bundle);
        } else {
            RoutePreferenceManager.getInstance().backToPage(NaviAppManager.getInstance().getMapPageName(), null);
            TrajectoryRecorder.getInstance().stopRecord("route_guide");
            NavControlManager.getInstance().handleNaviComplete();
        }
        NaviResultManager.getInstance().exitResultPage();
    }

    @Override
    public void openTrackList() {
        Bundle bundle = new Bundle();
        bundle.putString("track_list_type", "car");
    }

    @Override
    public void openWithOpenAPI(String url) {
        NavLogUtil.log(TAG, "openWithOpenAPI: url -->> " + url);
        if (getActivity() != null && url != null) {
            // Links in the app's own two map URL schemes go through openApi; any other URL, such
            // as an ordinary web address, opens in the web shell page with a title bar. A null URL
            // or a page with no activity is ignored.
            if (url.startsWith("bdapp://map") || url.startsWith("baidumap://map")) {
                NaviAppManager.getInstance().openApi(getActivity(), url);
            } else {
                NaviWebShellPage.open(url, getActivity());
            }
        }
    }

    @Override
    public void openWithOpenAPINoTitleBar(String url) {
        NavLogUtil.log(TAG, "openWithOpenAPINoTitleBar: url -->> " + url);
        if (getActivity() != null && url != null) {
            // Routed the same way as openWithOpenAPI, except that non-map URLs open in the web
            // shell without a title bar.
            if (url.startsWith("bdapp://map") || url.startsWith("baidumap://map")) {
                NaviAppManager.getInstance().openApi(getActivity(), url);
            } else {
                NaviWebShellPage.openNoTitleBar(url, getActivity());
            }
        }
    }

    @Override
    public void startForResult(boolean needsBack) {

        // needsBack is not passed on: the launch always uses true and REQUEST_CODE, and its answer
        // arrives in onActivityResult.
        NaviAppManager.getInstance().launchForResult(this, true, REQUEST_CODE);


    }

    @Override
    public void prepareBundle() {
        Bundle b = new Bundle();
    }

    @Override
    public void startWalkNavi() {
        // Moves back to the map page and closes the result page before walk navigation starts,
        // then stops recording under the start_walk tag.
        RoutePreferenceManager.getInstance().backToPage(NaviAppManager.getInstance().getMapPageName(), null);
        NaviResultManager.getInstance().exitResultPage();
        NaviGuideControl.getInstance().startWalkNavi();
        TrajectoryRecorder.getInstance().stopRecord("start_walk");

    }

    @Override
    public void onExit() {
        // Exiting from the result view takes the same completion-based path as an unconsumed back
        // press.
        backToOutside();
    }

    @Override
    public void shareLink(String linkUrl, String imgUrl, String title, String desc) {
        NaviAppManager.getInstance().share(getActivity(), linkUrl, imgUrl, title, desc);
    }

    @Override
    public boolean isShareEnabled() {
        return NaviAppManager.getInstance().isShareSupported();
    }

    @Override
    public void openCurrentActivity() {
        // The held activity is cast to FragmentActivity; when no activity is held, nothing is
        // shown.
        Activity activity = NaviActivityHolder.getInstance().getActivity();
        if (activity != null) {
            NaviAppManager.getInstance().showActivityPage((FragmentActivity) activity, null, null, null);
        }
    }

    @Override
    public void refreshResult() {
        NaviAppManager.getInstance().refreshNaviResult();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // The manager only learns whether the launched screen returned RESULT_OK; a cancel or
            // any other result code becomes false.
            NaviResultManager.getInstance().handleActivityResult(resultCode == Activity.RESULT_OK);
        }
    }
}
