/*
 * Shows a UGC event detail view from the navigation SDK as a page. The view is built from the page
 * arguments, which supply an event id and a helper flag, and only when the navigation engine is
 * ready and supported. While the UgcDetailView exists, lifecycle calls, back presses and activity
 * results are forwarded to it. Each way out goes through onUgcPageFinish: a failed build, back,
 * the view finishing itself, or destroy. That method does its work once per created view, hiding
 * map overlays, releasing the view and notifying the dismiss listener. The static isShow flag
 * tracks whether such a page is up.
 */
package com.baidu.baidunavis.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.baidumaps.SystemAdaptorImpl;
import com.baidu.baidunavis.NaviAppManager;
import com.baidu.baidunavis.NaviManager;
import com.baidu.baidunavis.control.NaviPlateChecker;
import com.baidu.mapframework.common.account.CommonConfigManager;
import com.baidu.mapframework.common.mapview.BaiduMapItemizedOverlay;
import com.baidu.navisdk.comapi.ugc.UgcStatusListener;
import com.baidu.navisdk.module.ugc.detail.UgcDetailView;
import com.baidu.navisdk.util.common.LogUtil2;
import com.baidu.navisdk.util.statistic.userop.NaviStatManager;

public class MapUgcDetailsPage extends BaseMiddlePage {

    public static final String KEY_NAVI_UGC_SHOW_EVNET_ID = "key.navi.ugc.eventid";

    public static final String KEY_MAP_IS_FROM_DU_HELPER = "key.map.is.from.du.helper";

    private UgcDetailView
            ugcDetailView;

    /**
     * Static and shared by every instance: set true after a successful onCreateView and false
     * after onDestroy.
     */
    public static boolean isShow = false;

    /**
     * Guards onUgcPageFinish and is reset to false at the start of each onCreateView.
     */
    private boolean isFinished = false;

    /**
     * Read from the arguments; when true, finishing hides and empties the shared
     * BaiduMapItemizedOverlay.
     */
    private boolean isFromDuHelper = false;

    @Override
    public boolean supportFullScreen() {
        return SystemAdaptorImpl.isEnabled();
    }    
    
    public interface UgcPageListener {
        public void dismissUgcPage();
    }

    private UgcPageListener detailsPageListener;

    private double latitude = 0;
    private double longitude = 0;
    private float zoomLevel = 0;

    /**
     * Must be called before onCreateView, because the listener is applied only while the view is
     * being built and is dropped when the page finishes.
     */
    public void setUgcDetailViewStatusListener(UgcStatusListener l) {
        this.statusListener = l;
    }
    
    private UgcStatusListener statusListener = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset here so that a page whose view is created again can finish again.
        isFinished = false;
        View rootView = null;
        final Activity activity = getActivity();
        if (activity == null) {
            rootView = null;
            // Without an activity no view can be built, so the page finishes immediately and
            // returns a null view.
            onUgcPageFinish(false);
            LogUtil2.warn("UgcModule", "map ugc details page onCreateView activity==null");
        } else {
            rootView = createDetailView(activity, getArguments());
            if (rootView == null) {
                onUgcPageFinish(false);
                LogUtil2.warn("UgcModule", "map ugc details page rootview == null");
            } else {
                isShow = true;
            }
        }
        return rootView;
    }

    private View createDetailView(Activity activity, Bundle mBundle) {
        View ugcView = null;
        // Returns null when the engine is not ready or not supported, and also when the arguments
        // are null. In that last case a UgcDetailView is still created and stored, so back and
        // lifecycle calls still reach it.
        if (NaviManager.isEngineReady() && NaviManager.isSupport) {
            ugcDetailView = new UgcDetailView(ugcCallback);
            if (mBundle != null) {
                if (statusListener != null) {
                    ugcDetailView.setStatusListener(statusListener);
                }
                isFromDuHelper = mBundle.getBoolean(KEY_MAP_IS_FROM_DU_HELPER, false);
                // The event id defaults to null when absent; the user's BDUSS and the full
                // argument bundle are passed along with it.
                ugcView = ugcDetailView.createView(activity,
                                mBundle.getString(KEY_NAVI_UGC_SHOW_EVNET_ID, null),
                                NaviAppManager.getInstance().getBduss(),
                                mBundle);
                NaviStatManager.getInstance().addEvent("3.u.2",
                        "1", null, null);
            }
        }
        return ugcView;
    }

    /**
     * Always returns true, consuming the back press. When a detail view exists, it handles the
     * press first, and the page then finishes and releases the view unless it had already
     * finished.
     */
    @Override
    public boolean onBackPressed() {
        if (ugcDetailView != null) {
            ugcDetailView.onBackPressed();
            onUgcPageFinish(false);
        } 
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ugcDetailView != null) {
            ugcDetailView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (ugcDetailView != null) {
            ugcDetailView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Does nothing when the page already finished through back or through the view's own
        // onFinish.
        onUgcPageFinish(false);
        ugcDetailView = null;
        isShow = false;
    }

    /**
     * 提供给Ugc Details View的回调
     */
    private UgcDetailView.Callback ugcCallback =
            new UgcDetailView.Callback() {

                @Override
                public void onFinish() {
                    // Passes true so that onUgcPageFinish skips release for a view that ended
                    // itself.
                    onUgcPageFinish(true);
                }

                @Override
                public boolean guideLogin(int type) {
                    Activity activity = getActivity();
                    boolean ret = false;
                    if (activity == null) {
                        LogUtil2.warn("UgcModule",
                        "ugc detail view guide login context getActivity is null");
                    } else {
                        // Returns the plate check's answer for this type, or false when the page
                        // has no activity.
                        ret = NaviPlateChecker.isNaviPlateType(activity, type);
                    }
                    return ret;
                }

                @Override
                public String getConfigString(String defaultString) {
                    return CommonConfigManager.getInstance().getConfigString(defaultString);
                }
            };

    /**
     * Only the first call does work; later calls return at once. isFromDetailView true means the
     * view finished itself, so release() is skipped. The dismiss and status listeners are
     * dropped; the callback stays for a view created again.
     */
    public void onUgcPageFinish(boolean isFromDetailView) {
        if (isFinished) {
            // avoid finishing twice
            return;
        }
        isFinished = true;

        // Only pages opened with the helper flag hide and empty the shared overlay, and clearing
        // the flag keeps that from repeating.
        if (isFromDuHelper) {
            BaiduMapItemizedOverlay.getInstance().hide();
            BaiduMapItemizedOverlay.getInstance().removeAll();
            isFromDuHelper = false;
        }
        if (!isFromDetailView && ugcDetailView != null) {
            ugcDetailView.release();
        }
        if (detailsPageListener != null) {
            detailsPageListener.dismissUgcPage();
            // The dismiss listener fires once and is then dropped, so a new one must be set before
            // the page can report another dismissal.
            detailsPageListener = null;
        }
        statusListener = null;
    }

    public void setUgcDetailsPageListener(UgcPageListener listener) {
        detailsPageListener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ugcDetailView != null) {
            // Forwards every activity result to the detail view while it exists.
            ugcDetailView.onActivityResult(requestCode, resultCode, data);
        }
    }
}
