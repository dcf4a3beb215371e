/*
 * Converts between dp, sp and pixels and reports screen, visible-area and status-bar sizes,
 * caching density, scaled density, the default Display and the last measured visible width and
 * height in static fields. The getters that take a Context read DisplayMetrics or window frames,
 * while getVisibleRect fills the visible-size cache that getScreenWidth, getContentHeight and
 * getUsableHeight prefer once it is nonzero. Each density cache is filled by the first call that
 * finds it at 0 and is then kept for the life of the process, so later contexts do not change it.
 * isZoomBarRoom combines these helpers to decide whether a zoom bar fits.
 */
package com.baidu.baidumaps.common.display;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.SystemAdaptorImpl;
import com.baidu.baidumaps.newpoi.home.util.HomeContextProvider;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.LogUtil2;

public class ScreenUtils2 {

    /**
     * Shared instance; it carries no state of its own, because every cache in this class is a
     * static field.
     */
    private static final ScreenUtils2 INSTANCE = new ScreenUtils2();

    /** The getters below on the app's context, for callers that hold an instance. */
    public static ScreenUtils2 getInstance() {
        return INSTANCE;
    }

    public int getScreenWidth() {
        return getScreenWidth(AppContext.getContext());
    }

    public int getScreenHeight() {
        return getScreenHeight(AppContext.getContext());
    }

    public int getStatusBarHeight() {
        return getStatusBarHeight(AppContext.getContext());
    }

    /**
     * A value of 0 means not yet read; once set, it is never refreshed, so a later configuration
     * or a different context has no effect.
     */
    private static float density = 0F;

    private static float scaledDensity = 0F;

    /**
     * Taken from the WindowManager of whichever context first reaches getDefaultDisplay2, and
     * reused afterwards.
     */
    private static Display defaultDisplay;
    /**
     * 可用高度
     */
    private static int visibleHeight = 0;
    /**
     * 可用宽度
     */
    private static int visibleWidth = 0;

    public static float getDensity(Context context) {
        if (density == 0F) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            density = dm.density;
        }
        return density;
    }

    public static float getScaledDensity(Context context){
        if (scaledDensity == 0F){
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            scaledDensity = dm.scaledDensity;
        }
        return scaledDensity;
    }
    /**
     * dpi 转px
     * @param dip dpi
     * @return px
     */
    public static int dipToPx(float dip, Context context) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. density 1.5 and 3 dip
        // gives 4.5 + 0.5 = 5.
        return (int) (dip * getDensity(context) + 0.5f);
    }

    public static int dipToPxApp(int dip) {
        return (int) (dip * getDensity(AppContext.getContext()) + 0.5f);
    }

    public static int pxToDip(int px, Context context) {
        return (int) (px / getDensity(context) + 0.5f);
    }

    public static int pxToDp(float pxValue,Context context){
        return (int)(pxValue/getDensity(context) + 0.5f);
    }

    public static int spToPx(float spValue, Context context) {
        return (int)(spValue * getScaledDensity(context) + 0.5f);
    }

    public static int getScreenWidthDefault(){
        return getScreenWidth(HomeContextProvider.getContext());
    }
    /**
     * 获取屏幕宽度
     *
     * @return 屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        int r = 0;

        // Once getVisibleRect has run, the cached visible width wins over the metrics width, and
        // the context is not consulted at all.
        if (visibleWidth != 0) {
            r = visibleWidth;
            LogUtil2.e("AndroidAutoSize", "getScreenWidth----mScreenWidth===" + r);
        } else {
            if (null != context) {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                r = dm.widthPixels;
            }
        }

        return r;
    }

    /**
     * 获取屏幕高度
     *
     * @return 屏幕高度
     */
    public static int getScreenHeight(Context context) {
        int r = 0;

        if (null != context) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            r = dm.heightPixels;
        }

        return r;
    }

    public static int getVisibleHeight(Activity act) {
        Rect r = new Rect();
        ((Activity)act).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

        // Unlike getVisibleRect, this measures without writing the visible-size cache.
        return r.height();
    }

    public static Rect getVisibleRect(Activity act) {
        Rect r = new Rect();
        ((Activity) act).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // In full-screen mode the frame is stretched to the top edge, so the cached height
        // includes the status bar area.
        if (SystemAdaptorImpl.isFullScreenMode()) {
            r.top = 0;
        }
        // Only place the visible width is cached; getScreenWidth returns this value from then on.
        visibleWidth = r.width();
        visibleHeight = r.height();

        return r;
    }

    /**
     * 新高度与当前可用高度相差不到四分之一时，更新可用高度
     */
    public static void updateVisibleHeight(int height) {
        if (visibleHeight >= 0) {
            // A taller new height gives a negative delta and is always accepted; e.g. cached 1000
            // accepts 800 (delta 200 < 250) but keeps 1000 for 700 (delta 300).
            int deltaHeight = visibleHeight - height;
            if (deltaHeight < visibleHeight / 4) {
                visibleHeight = height;
            }
        }
    }

    public static int getContentHeight() {
        // Status bar height is measured on the task manager's container activity, not on a
        // caller-supplied context.
        Activity act = TaskManagerFactory.getTaskManager().getContainerActivity();
        int height = 0;
        if (visibleHeight > 0) {
            // With a cached height, API 21 and up subtracts the status bar; below 21 the cached
            // height is used unchanged.
            if (Build.VERSION.SDK_INT >= 21)  {
                height = visibleHeight - getStatusBarHeight(act);
            }else {
                height = visibleHeight;
            }
        }else {
            height = getScreenHeight(act) - getStatusBarHeight(act);
        }

        return height;
    }

    public static int getUsableHeight(Context context){
        // A null context short-circuits to 0 before any cache or metrics are read.
        if(null == context)
            return 0;

        int height= 0;
        // Unlike getContentHeight, a cached visible height is returned without subtracting the
        // status bar.
        if(visibleHeight>0){
            height = visibleHeight;
        }else{
            height = getScreenHeight(context) - getStatusBarHeight(context);
        }

        return height;
    }

    public static Display getDefaultDisplay2(Context context){
        // Only the first call's context is used; later contexts are ignored.
        if (null == defaultDisplay){
            defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        }
        return defaultDisplay;
    }

    public static int getDisplayHeight(Context context){
        return getDefaultDisplay2(context).getHeight();
    }

    public static int getDisplayWidth(Context context){
        return getDefaultDisplay2(context).getWidth();
    }

    public static int getHeightPercent(float percent, Context context){
        return (int)(getDisplayHeight(context)* percent);
    }

    public static int getWidthPercent(float percent, Context context){
        return (int)(getDisplayWidth(context) * percent);
    }

    /** 
     * 获取状态栏高度
     */  
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight ;
        // For an Activity, the status bar is taken as the top offset of the window's visible
        // frame; without a window or decor view the rect stays empty and this yields 0.
        if (context instanceof Activity) {
            Rect rectangle = new Rect();
            final Window window = ((Activity) context).getWindow();
            if (window != null && window.getDecorView() != null) {
                window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
            }
            statusBarHeight = rectangle.top;
        } else {
            // For other contexts a fixed 25dp estimate is used, rounded up, e.g. density 3 gives
            // 75 px.
            statusBarHeight = (int) Math.ceil(25 * context.getResources().getDisplayMetrics().density);
        }
        return statusBarHeight;

    }

    /**
     * Android5.0及以上从系统资源中读取状态栏高度，
     * 读取失败时取默认值25dp
     */
    public static int getStatusBarHeightRes(Context context) {
        int statusBarHeight = 0;
        // Below Lollipop, or with a null context, this returns 0 rather than an estimate.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && context != null) {
            int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if(resId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resId);
            }
            if(statusBarHeight <= 0) {
                // Converted with the cached density through the application context, not the
                // context passed in.
                statusBarHeight = ScreenUtils2.dipToPxApp(25);
            }
        }
        return statusBarHeight;
    }
    
    /**
     * 判断可用高度是否足够放下缩放条
     */
    public static boolean isZoomBarRoom(Context context) {
        int screenHeight = ScreenUtils2.getUsableHeight(context);
        // A nonpositive usable height falls back to the application context's screen height minus
        // its status bar.
        if (screenHeight <= 0) {
            context = BaiduMapApplication.getInstance().getApplicationContext();
            screenHeight = ScreenUtils2.getScreenHeight(context) - ScreenUtils2.getStatusBarHeight(context);
        }
        // The fixed pixel counts are converted with the cached density, e.g. density 2 and 1600 px
        // usable gives 800 − 248 − 396 − 57 = 99 dp, which is not above 120, so false.
        int screenHeightDp = pxToDip(screenHeight, context);
        int maxBarHeight = pxToDip(495, context);
        int maxTopDp = pxToDip(783, context) + 4;
        int maxBottomDp = pxToDip(114, context);
        int minHeight = screenHeightDp - maxBarHeight - maxTopDp - maxBottomDp;
        int zoomDpHeight = pxToDip(240, context);
        return minHeight > zoomDpHeight;
    }

}
