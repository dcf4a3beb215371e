/*
 * Turns page-jump events from the light navigation manager into app actions: going back, opening
 * light navigation, switching to full route guidance, or tearing down state when light navigation
 * ends. One lazily created instance holds the back-click listener and a begin flag.
 * registerPageJumpListener must run before onPageJump receives any events. The listener is removed
 * again on a real back jump or when guidance starts without the phone-state declaration. Static
 * helpers read and move the scene stack, and work that touches it runs on the main thread.
 */
package com.baidu.baidunavis.control;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import com.baidu.baidumaps.route.carsearch.CarRouteManager;
import com.baidu.baidumaps.route.carsearch.RoutePassManager;
import com.baidu.baidunavis.NaviAppManager;
import com.baidu.baidunavis.NaviManager;
import com.baidu.baidunavis.model.NaviActivityHolder;
import com.baidu.baidunavis.model.NavStateHolder;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.scenefw.Scene;
import com.baidu.mapframework.scenefw.SceneStackManager;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.comapi.trajectory.TrajectoryRecorder;
import com.baidu.navisdk.framework.RouteSortPrefs;
import com.baidu.navisdk.framework.scene.NaviSceneDispatcher;
import com.baidu.navisdk.module.lightnav.controller.LightNaviManager;
import com.baidu.navisdk.module.lightnav.listener.PageJumpListener;
import com.baidu.navisdk.ui.routeguide.model.GuideInfoModel;
import com.baidu.navisdk.util.location.GpsLocationManager;
import com.baidu.navisdk.util.common.LogUtil2;

public class LightNaviController {

    public static final String TAG = "NavSearchController";

    /**
     * Created on the first getInstance call; every later call returns the same object.
     */
    private static LightNaviController sInstance = null;

    /**
     * Cleared by the end event (jumpType 4); set true only through setLightNaviBegin.
     */
    private boolean lightNaviBegin = false;

    public interface OnBackClickListener {
        void onBackClick();
    }

    /**
     * May be null, in which case a back jump only unregisters the page-jump listener and resets
     * the starting flag.
     */
    private OnBackClickListener backClickListener;

    private LightNaviController() {}

    /**
     * Hooks the shared pageJumpListener into the light navi manager so onPageJump starts receiving
     * events.
     */
    public void registerPageJumpListener() {
       LightNaviManager.getInstance().setPageJumpListener(pageJumpListener);
    }

    public void setBackClickListener(OnBackClickListener onBackClickListner) {
        this.backClickListener = onBackClickListner;
    }

    public void unregisterPageJumpListener() {
        LightNaviManager.getInstance().removePageJumpListener();
    }

    public static LightNaviController getInstance() {
        if (sInstance == null) {
            sInstance = new LightNaviController();
        }
        return sInstance;
    }

    /**
     * Dispatches on jumpType: 1 is back, 2 opens light navigation, 3 starts route guidance and 4
     * ends light navigation; any other value is ignored.
     */
    private PageJumpListener pageJumpListener = new PageJumpListener() {
        @Override
        public void onPageJump(int jumpType, Object msg) {
            LogUtil2.log(TAG, "onPageJump jumpType=" + jumpType);
            if (jumpType == 1) {
                // A back jump that arrives while guidance is starting is not treated as the user
                // leaving, so the listener stays registered and no back callback fires.
                if(!RouteGuideControl.getInstance().isNaviStarting()) {
                    LightNaviController.getInstance().unregisterPageJumpListener();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("back_from_light_nav", true);
                    if (backClickListener != null) {
                        backClickListener.onBackClick();
                    }
                }
                // Reset in both branches so the next back jump is judged afresh.
                RouteGuideControl.getInstance().setNaviStarting(false);
                NavLogUtil.log(TAG, "BNLightNaviBrightActivityWrapper-finish");
            } else if (jumpType == 2) {
                LogUtil2.log(TAG,"---PAGE_JUMP_LIGHT_NAVI");
                toLightNavi((Bundle) msg);
            } else if (jumpType == 3) {
                Bundle bd = (Bundle) msg;
                // gpsState is 0 when GPS is disabled, 1 when it is enabled and available, and 2
                // when it is enabled but unavailable or stale.
                int gpsState = 0;
                if (NaviAppManager.getInstance().isGpsEnabled()) {
                    gpsState = NaviAppManager.getInstance().isGpsAvailable() ? 1: 2;
                }
                if (gpsState == 1) {
                    long gpstime = GpsLocationManager.getInstance().getLastGpsTime();
                    long netime = System.currentTimeMillis();
                    // A fix older than 5000 ms counts as stale; for example, a last fix 7000 ms
                    // before now gives 7000 > 5000, so the state drops to 2.
                    if ((netime - gpstime) > 5000) {
                        gpsState = 2;
                    }
                }
                BNRoutePlaner.getInstance().setGpsState(gpsState);
                NaviGuideControl.getInstance().setNaviMode(1);

                LogUtil2.log(TAG, "onPageJump startRouteGuideView");
                boolean isAgreePhoneDeclare = BNSettingManager.isPhoneStateDeclareShow();
                // When the declaration need not be shown, the light navi scene is popped before
                // guidance starts and the listener is dropped because light navigation is left.
                // Otherwise guidance starts with the extra true flag, and onDeclareAgree performs
                // the same scene steps once the user agrees.
                if (!isAgreePhoneDeclare) {
                    NaviSceneDispatcher.getInstance().getController().setActive(true);
                    boolean finishTopSceneRet = SceneStackManager.getInstance().finishTopScene();
                    LogUtil2.log(TAG, "onPageJump startRouteGuideView finishTopSceneRet = "
                            + finishTopSceneRet);
                    NaviGuideControl.getInstance().startRouteGuideView(true, bd);
                    LightNaviController.getInstance().unregisterPageJumpListener();
                } else {
                    NaviGuideControl.getInstance().startRouteGuideView(true, bd, true);
                }

            } else if (jumpType == 4) {
                NavLogUtil.log(TAG, "BNLightNaviBrightActivityWrapper-PAGE_JUMP_SLIGHT_END");
                // Uses elapsedRealtime, which is monotonic and unaffected by wall-clock changes.
                NaviManager.getInstance().lastLightEndTime = SystemClock.elapsedRealtime();
                NavStateHolder.getInstance().setRunning(false);
                LightNaviController.getInstance().setLightNaviBegin(false);
                RouteSortPrefs.reset();
                NaviManager.getInstance().setNaviStatus(String.valueOf(0));
                // Extra cleanup happens only when the bundle carries "switch" set to false. That
                // cleanup switches navigation off, invalidates the route pass state and stops
                // trajectory recording under the guide's end name, with a fixed fallback name when
                // the end name is null or empty.
                if (msg != null) {
                    Bundle extra = (Bundle) msg;
                    if (extra != null && extra.containsKey("switch")) {
                        boolean switchState = extra.getBoolean("switch");
                        if (false == switchState) {
                            String endName = GuideInfoModel.getInstance().getEndName();
                            if (endName == null || endName.length() == 0) {
                                endName = "未知点";
                            }
                            NaviActivityHolder.naviSwitch = false;
                            RoutePassManager.getInstance().invalidate(NaviActivityHolder.naviSwitch);
                            TrajectoryRecorder.getInstance().stopRecord(endName, false, 2);
                        }
                    }
                }
            }
        }
    };


    /**
     * Repeats the scene activation and top-scene pop from the type 3 path; does nothing when
     * isAgree is false.
     */
    public void onDeclareAgree(boolean isAgree) {

        if (isAgree) {
            NaviSceneDispatcher.getInstance().getController().setActive(true);
            boolean finishTopSceneRet = SceneStackManager.getInstance().finishTopScene();
            LogUtil2.log(TAG, "onDeclareAgree finishTopSceneRet = " + finishTopSceneRet);
        }
    }


    public void setLightNaviBegin(boolean flag) {
        this.lightNaviBegin = flag;
    }

    public boolean isLightNaviBegin() {
        return this.lightNaviBegin;
    }

    /**
     * Fills "route_index" from the focused car route only when the caller did not set it; a null
     * bundle is left as null. The scene stack is then read on the main thread, either directly or
     * through the container activity's runOnUiThread.
     */
    public static void toLightNavi(final Bundle bundle) {
        if (bundle != null && !bundle.containsKey("route_index")) {
            bundle.putInt("route_index", CarRouteManager.getInstance().getCarFocus());
        }

        // Identity comparison of loopers tells whether the caller is already on the main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (LogUtil2.LOGGABLE) {
                LogUtil2.log(TAG, "toLightNavi  ->" + SceneStackManager.getInstance().getSceneStackInfo());
            }
            // the scene check is made, but no navigation to the light navi scene is triggered here
            if (!isLightNaviSceneShowing()) {
            }
            if (LogUtil2.LOGGABLE) {
                LogUtil2.log(TAG, "toLightNavi  ->" + SceneStackManager.getInstance().getSceneStackInfo());
            }
        } else {
            TaskManagerFactory.getTaskManager().getContainerActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (LogUtil2.LOGGABLE) {
                        LogUtil2.log(TAG, "toLightNavi  ->" + SceneStackManager.getInstance().getSceneStackInfo());
                    }
                    if (!isLightNaviSceneShowing()) {
                    }
                    if (LogUtil2.LOGGABLE) {
                        LogUtil2.log(TAG, "toLightNavi  ->" + SceneStackManager.getInstance().getSceneStackInfo());
                    }
                }
            });
        }
    }

    /**
     * True only when the current scene exists and is named "light_navi_scene"; a null current
     * scene gives false.
     */
    private static boolean isLightNaviSceneShowing() {
        Scene currentScene = SceneStackManager.getInstance().getCurrentFpInstance();
        if (currentScene != null && "light_navi_scene".equals(currentScene.getName())) {
            return true;
        }
        return false;
    }

    /**
     * Applies the same "route_index" defaulting as toLightNavi, then opens the light navi scene in
     * the container activity.
     */
    private static void navigateToLightNaviScene(Bundle bundle) {
        if (bundle != null && !bundle.containsKey("route_index")) {
            bundle.putInt("route_index", CarRouteManager.getInstance().getCarFocus());
        }

        TaskManagerFactory.getTaskManager().navigateToScene(TaskManagerFactory.getTaskManager()
                .getContainerActivity(), "light_navi_scene", bundle);
    }

    /**
     * Pops one scene from the stack, logging the stack before and after when logging is enabled.
     */
    public static void goBack() {
        if (LogUtil2.LOGGABLE) {
            LogUtil2.log(TAG, "goBack  ->" + SceneStackManager.getInstance().getSceneStackInfo());
        }
        SceneStackManager.getInstance().goBack();
        if (LogUtil2.LOGGABLE) {
            LogUtil2.log(TAG, "goBack  ->" + SceneStackManager.getInstance().getSceneStackInfo());
        }
    }

    /**
     * Opens the route car result scene with the same "back_from_light_nav" key that the type 1
     * back path builds.
     */
    public static void navigateToRouteCarResult() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("back_from_light_nav", true);
        TaskManagerFactory.getTaskManager().navigateToScene(TaskManagerFactory.getTaskManager()
                .getContainerActivity(), "route_car_result_scene", bundle);
    }
}
