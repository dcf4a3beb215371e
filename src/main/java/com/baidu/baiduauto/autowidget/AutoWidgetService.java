/*
 * Keeps the home-screen map widget supplied with views while at least one widget instance is
 * placed. A start command sizes a 4:3 capture area and launches a background loop that calls
 * renderWidget every refreshIntervalMs. On each pass renderWidget either requests a map capture
 * from MapScreenshotTool or turns the last captured bundle into a bitmap, then pushes fresh
 * RemoteViews to every instance. The loop, the capture listener and onDestroy share the running
 * flag, cachedImageBundle and capturePending. Button taps come back as broadcasts built by
 * createClickIntent and handled by ClickReceiver, which lives from onCreate to onDestroy;
 * onDestroy then resets the widget to a fixed default look.
 */
package com.baidu.baiduauto.autowidget;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.SystemAdaptorImpl;
import com.baidu.baidumaps.WelcomeScreen;
import com.baidu.baidumaps.base.animation.MapScreenshotTool;
import com.baidu.baidumaps.common.display.ScreenUtils2;
import com.baidu.baidunavis.NaviManager;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.beans.map.RoadConditionVoiceEvent;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.CarPlatformConfig;
import com.baidu.platform.comapi.util.LogUtil2;

import java.security.SecureRandom;

/**
 * 导航桌面小卡片渲染服务类，用于请求加载地图截图渲染桌面
 * 如果桌面上没添加widget则本服务不启动
 */
public class AutoWidgetService extends Service {
    /** 主页类型*/
    public static final int TYPE_HOME = 0;
    /** 公司类型*/
    public static final int TYPE_COMPANY = 1;
    /** 搜索类型*/
    public static final int TYPE_SEARCH = 3;
    /** Log标签*/
    private static final String TAG = "AutoWidgetService";
    /** 是否输出调试log*/
    private static final boolean DEBUG = false;
    /** 点击事件action*/
    private static final String CLICK_ACTION = "baidumap.autowidget.click";
    /** 默认刷新间隔（毫秒）*/
    private static final long SLOW_REFRESH_INTERVAL = 120;
    /** 不支持截图时的刷新间隔（毫秒）*/
    private static final long FAST_REFRESH_INTERVAL = 1000;

    /** 返回的bundle中 实际图像宽的键*/
    private static final String IMAGE_WIDTH_KEY = "unImageWidth";
    /** 返回的bundle中 实际图像高的键*/
    private static final String IMAGE_HEIGHT_KEY = "unImageHeight";
    /** 返回的bundle中 图像数据的键*/
    private static final String IMAGE_DATA_KEY = "pbtImageData";
    /** 截图请求*/
    private MapScreenshotTool mapCapture;
    /** 截图请求中*/
    private boolean capturePending = false;
    /** 缓存的bundle*/
    private Bundle cachedImageBundle;
    /** 服务状态是否启用*/
    private volatile boolean running = false;
    /** 截图更新时间间隔*/
    private long refreshIntervalMs = SLOW_REFRESH_INTERVAL;
    /** widget背景图*/
    private Bitmap widgetBitmap = null;
    /** widget宽*/
    private int widgetWidth = 0;
    /** widget高*/
    private int widgetHeight = 0;
    /** 广播接收器，用来捕获widget上的按钮点击事件*/
    private ClickReceiver clickReceiver;
    /** 点击事件标识，仅本服务生成的点击事件携带*/
    private final String clickToken = Long.toHexString(new SecureRandom().nextLong());

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service is only ever started through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The service stays in the foreground until onDestroy removes it with
        // stopForeground(true).
        startForeground(1056817, new Notification());
        // The receiver is registered before any PendingIntent from createClickIntent reaches a
        // widget, so every tap finds a listener; onDestroy unregisters it.
        registerClickReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command goes through refreshWidget, which does nothing once running is true,
        // so repeated startService calls never start a second loop. START_NOT_STICKY means the
        // system does not recreate the service after killing it unless startService is called
        // again.
        refreshWidget();
        return START_NOT_STICKY;
    }

    /**
     * 启动服务
     */
    public static void startServiceIfNeeded(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context, AutoWidgetProvider.class);
        int[] ids = appWidgetManager.getAppWidgetIds(thisWidget);
        // Without a placed widget instance the service is not started at all.
        if (ids != null && ids.length > 0) {
            Intent intent = new Intent(context, AutoWidgetService.class);
            context.startService(intent);
        }
    }

    /**
     * 刷新widget
     */
    private void refreshWidget() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(AutoWidgetService.this);
        ComponentName thisWidget = new ComponentName(AutoWidgetService.this, AutoWidgetProvider.class);
        int[] ids = appWidgetManager.getAppWidgetIds(thisWidget);
        // running is set here and cleared only in onDestroy, so the sizing, loop start and capture
        // setup below happen once per service instance.
        if (ids != null && ids.length > 0 && !running) {
            running = true;
            // The capture area is the largest 4:3 box inside two thirds of the screen. A 1920x1080
            // screen gives 1280x720; 720 is not above 960, so the size is 960x720. A 1080x1920
            // screen gives 720x1280; 1280 is above 540, so the size is 720x540.
            int width = ScreenUtils2.getScreenWidth(AppContext.getContext()) * 2 / 3;
            int height = ScreenUtils2.getScreenHeight(AppContext.getContext()) * 2 / 3;
            if (height > width * 0.75) {
                widgetWidth = width;
                widgetHeight = (int) (width * 0.75);
            } else {
                widgetWidth = height * 4 / 3;
                widgetHeight = height;
            }
            // The loop is started before mapCapture is assigned, but it sleeps before its first
            // render, and renderWidget skips the capture while its local copy of mapCapture is
            // null.
            startRefreshThread();
            if (CarPlatformConfig.canCaptureMap) {
                mapCapture = new MapScreenshotTool();
                mapCapture.setMapShotListener(new MapScreenshotTool.ShotListener() {
                    @Override
                    public void onScreenshotFile(String imgPath, boolean isCapOk) {
                    }

                    @Override
                    public void onScreenshotBytes(Bundle bundle, boolean isCapOk) {
                        // A failed capture leaves the cache null, and clearing capturePending lets
                        // the next tick request a new capture.
                        if (isCapOk) {
                            cachedImageBundle = bundle;
                        }
                        capturePending = false;
                    }
                });
            } else {
                // Without capture support, renderWidget shows a static placeholder image, so the
                // loop ticks at FAST_REFRESH_INTERVAL instead.
                refreshIntervalMs = FAST_REFRESH_INTERVAL;
            }
        }
    }

    /**
     * 启动刷新线程
     */

    private void startRefreshThread() {
        ConcurrentManager.executeTask(Module.BASE_FRAMEWORK_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                // running is checked again after each sleep, so a loop sleeping when onDestroy
                // runs does not render once more. An interrupted sleep is only logged, and the
                // loop goes on.
                while (running) {
                    try {
                            Thread.sleep(refreshIntervalMs);
                    } catch (InterruptedException e) {
                        LogUtil2.e(TAG, "++++ Widget " + e.getMessage());
                    }
                    if (running) {
                        // Any nonzero result (2 for an unusable bundle, -1 when no widget is
                        // placed) drops the cache so that a later tick requests a fresh capture.
                        // The loop keeps running even when no widget is placed.
                        if (renderWidget(null) != 0) {
                            cachedImageBundle = null;
                        }
                    }
                }
            }
        }, ScheduleConfig.forData());
    }

    /**
     * 渲染widget
     */
    private int renderWidget(String ip) {
        // Result codes: 0 means views were pushed, 2 means the cached bundle was rejected, and -1
        // means no widget instance exists. The parameter is not read.
        int ret = 2;
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(AutoWidgetService.this);
        ComponentName thisWidget = new ComponentName(AutoWidgetService.this, AutoWidgetProvider.class);
        int[] ids = appWidgetManager.getAppWidgetIds(thisWidget);
        if (ids != null && ids.length > 0) {
            RemoteViews rViews = new RemoteViews(getPackageName(), R.layout.auto_widget_provider);
            // 渲染桌面图片
            applyLayoutVisibility(rViews);
            if (cachedImageBundle == null) {
                // With no image to show, the map tap is bound, and the placeholder is set only
                // when capture is not supported at all.
                if (!capturePending) {
                    bindMapClicks(rViews);
                    if (!CarPlatformConfig.canCaptureMap) {
                        rViews.setImageViewResource(R.id.iv_map, R.drawable.auto_widget_navi_no_navi_bg);
                    }
                }
                // Only one capture is requested at a time. capturePending stays true until the
                // listener runs. Until then each tick pushes views that update only the panel
                // state, not a new map image.
                if (!capturePending) {
                    MapScreenshotTool capture = mapCapture;
                    if (CarPlatformConfig.canCaptureMap && capture != null) {
                        capturePending = true;
                        capture.captureScreenshot(widgetWidth, widgetHeight);
                    }
                }
            } else {
                // The bundle is checked before use. Missing sizes, sizes below 1 or no data key
                // cause it to be discarded and 2 to be returned without pushing any views.
                int mImgWidth = cachedImageBundle.getInt(IMAGE_WIDTH_KEY, 0);
                int mImgHeight = cachedImageBundle.getInt(IMAGE_HEIGHT_KEY, 0);
                if (mImgWidth < 1 || mImgHeight < 1) {
                    cachedImageBundle = null;
                    return ret;
                }
                if (!cachedImageBundle.containsKey(IMAGE_DATA_KEY)) {
                    cachedImageBundle = null;
                    return ret;
                }
                int[] mImageBuf = cachedImageBundle.getIntArray(IMAGE_DATA_KEY);
                if (mImageBuf.length * 4 < (mImgWidth * mImgHeight)) {
                    cachedImageBundle = null;
                    return ret;
                }
                // The previous bitmap is recycled before its replacement is created, so only the
                // latest capture is held.
                if (widgetBitmap != null && !widgetBitmap.isRecycled()) {
                    widgetBitmap.recycle();
                    widgetBitmap = null;
                }
                // The int pixel array is laid out row by row at the captured width and height and
                // stored as RGB_565.
                widgetBitmap = Bitmap.createBitmap(mImageBuf, mImgWidth, mImgHeight, Bitmap.Config.RGB_565);
                rViews.setImageViewBitmap(R.id.iv_map, widgetBitmap);
                bindMapClicks(rViews);
                // Each capture is shown once and then consumed. One tick requests a capture, a
                // later tick renders it once the listener has stored it, and the tick after that
                // requests the next one.
                cachedImageBundle = null;
            }
            // Every placed instance of the widget gets the views.
            appWidgetManager.updateAppWidget(ids, rViews);
            ret = 0;
        } else {
            ret = -1;
        }
        return ret;
    }

    /**
     * 入口判断是车机还是手机
     */
    private void applyLayoutVisibility(RemoteViews rViews) {
        // On non-car devices nothing is changed here, so the layout keeps its own default
        // visibility.
        if (CarPlatformConfig.isCar) {
            // Unadapted car units always get the fixed default panel, with no navigation, traffic
            // or zoom controls, whatever the navigation state.
            if (CarPlatformConfig.isCar && CarPlatformConfig.isUnadaptedCar) {//未适配的车机
                //样式固定统一
                bindMapClicks(rViews);// 设置pengding点击
                rViews.setImageViewResource(R.id.iv_map, R.drawable.auto_widget_default_bg);
                // 设置前景信息
                rViews.setInt(R.id.rl_default_layout, "setVisibility", View.VISIBLE);
                SystemAdaptorImpl.applyCommonViews(rViews);

                rViews.setInt(R.id.rl_not_navi_layout,"setVisibility",View.GONE);
                rViews.setInt(R.id.rl_navi_layout, "setVisibility", View.GONE);

                rViews.setInt(R.id.ll_road_condition, "setVisibility", View.GONE);
                rViews.setInt(R.id.rl_zoom_out, "setVisibility", View.GONE);
                rViews.setInt(R.id.rl_zoom_in, "setVisibility", View.GONE);
                //设置点击
                bindDefaultClicks(rViews);

            } else if (NaviManager.getInstance().isNavigating()) {
                // While navigating, only the guidance panel is shown, filled from AutoWidgetState,
                // and traffic and zoom are hidden.
                rViews.setInt(R.id.rl_default_layout, "setVisibility", View.GONE);
                rViews.setInt(R.id.rl_not_navi_layout, "setVisibility", View.GONE);
                rViews.setInt(R.id.rl_navi_layout, "setVisibility", View.VISIBLE);
                rViews.setInt(R.id.ll_road_condition, "setVisibility", View.GONE);
                rViews.setInt(R.id.rl_zoom_out, "setVisibility", View.GONE);
                rViews.setInt(R.id.rl_zoom_in, "setVisibility", View.GONE);
                //设置昼夜皮肤
                applyNaviPanelTheme(rViews);
                //设置显示信息
                bindNaviInfo(rViews);
            } else {
                // When idle, the panel with search, home and work and the traffic and zoom buttons
                // is shown.
                rViews.setInt(R.id.rl_default_layout, "setVisibility", View.GONE);
                // 设置前景信息
                rViews.setInt(R.id.rl_not_navi_layout,"setVisibility",View.VISIBLE);
                SystemAdaptorImpl.applyCommonViews(rViews);
                rViews.setInt(R.id.rl_navi_layout, "setVisibility", View.GONE);
                rViews.setInt(R.id.ll_road_condition, "setVisibility", View.VISIBLE);
                rViews.setInt(R.id.rl_zoom_out, "setVisibility", View.VISIBLE);
                rViews.setInt(R.id.rl_zoom_in, "setVisibility", View.VISIBLE);

                //设置皮肤
                applyHomeWorkTheme(rViews);
                bindNaviClicks(rViews);
            }
        }
    }

    /**
     * 导航待机状态设置昼夜模式
     */
    private void applyHomeWorkTheme(RemoteViews rViews) {
        // Night mode is read on every render, so the idle panel follows day/night changes at the
        // next tick.
        boolean isNight = TaskManagerFactory.getTaskManager().getNightMode();
        if (isNight) {
            rViews.setInt(R.id.rl_searchbox, "setBackgroundResource", R.drawable.auto_widget_home_work_night_bg);
            rViews.setImageViewResource(R.id.iv_user_icon, R.drawable.auto_widget_home_head_night_nologin);
            rViews.setTextColor(R.id.tv_serach, getResources().getColor(R.color.auto_widget_search_night_text_color));
            rViews.setInt(R.id.ll_go_home, "setBackgroundResource", R.drawable.auto_widget_home_or_company_night_bg);
            rViews.setInt(R.id.ll_go_company, "setBackgroundResource", R.drawable.auto_widget_home_or_company_night_bg);
            rViews.setImageViewResource(R.id.iv_go_home, R.drawable.auto_widget_night_home_icon);
            rViews.setImageViewResource(R.id.iv_go_company, R.drawable.auto_widget_night_company_icon);
            rViews.setTextColor(R.id.tv_go_home, getResources().getColor(R.color.auto_widget_night_text_color));
            rViews.setTextColor(R.id.tv_go_company, getResources().getColor(R.color.auto_widget_night_text_color));
            rViews.setImageViewResource(R.id.iv_cur_pos, R.drawable.auto_widget_night_cur_position);
            rViews.setTextColor(R.id.tv_cur_pos, getResources().getColor(R.color.auto_widget_night_text_color));
            rViews.setInt(R.id.ll_cur_pos, "setBackgroundColor", getResources().getColor(R.color.auto_widget_day_bg_color));
        } else {
            rViews.setInt(R.id.rl_searchbox, "setBackgroundResource", R.drawable.auto_widget_home_work_day_bg);
            rViews.setImageViewResource(R.id.iv_user_icon, R.drawable.auto_widget_home_head_day_nologin);
            rViews.setTextColor(R.id.tv_serach, getResources().getColor(R.color.auto_widget_search_day_text_color));
            rViews.setInt(R.id.ll_go_home, "setBackgroundResource", R.drawable.auto_widget_home_or_company_day_bg);
            rViews.setInt(R.id.ll_go_company, "setBackgroundResource", R.drawable.auto_widget_home_or_company_day_bg);
            rViews.setImageViewResource(R.id.iv_go_home, R.drawable.auto_widget_day_home_icon);
            rViews.setImageViewResource(R.id.iv_go_company, R.drawable.auto_widget_day_company_icon);
            rViews.setTextColor(R.id.tv_go_home, getResources().getColor(R.color.auto_widget_day_text_color));
            rViews.setTextColor(R.id.tv_go_company, getResources().getColor(R.color.auto_widget_day_text_color));
            rViews.setImageViewResource(R.id.iv_cur_pos, R.drawable.auto_widget_day_cur_position);
            rViews.setTextColor(R.id.tv_cur_pos, getResources().getColor(R.color.auto_widget_common_color));
            rViews.setInt(R.id.ll_cur_pos, "setBackgroundColor", getResources().getColor(R.color.auto_widget_day_bg_color));
        }
    }

    /**
     * 导航状态设置昼夜模式
     */
    private void applyNaviPanelTheme(RemoteViews rViews) {
        // At night the guidance panels use the navigation SDK's own night drawables; by day they
        // use the app's drawables.
        boolean isNight = TaskManagerFactory.getTaskManager().getNightMode();
        if (isNight) {
            rViews.setInt(R.id.rl_navi_left_panel, "setBackgroundResource", com.baidu.navisdk.R.drawable.bnav_rg_bg_guide_panel_night);
            rViews.setInt(R.id.rl_navi_right_panel, "setBackgroundResource", com.baidu.navisdk.R.drawable.bnav_rg_bg_tool_box_night);
            rViews.setTextColor(R.id.tv_remain_time_and_dist, getResources().getColor(R.color.auto_widget_common_color));
        } else {
            rViews.setInt(R.id.rl_navi_left_panel, "setBackgroundResource", R.drawable.bnav_rg_bg_guide_panel);
            rViews.setInt(R.id.rl_navi_right_panel, "setBackgroundResource", R.drawable.bnav_rg_bg_tool_box);
            rViews.setTextColor(R.id.tv_remain_time_and_dist, getResources().getColor(R.color.auto_widget_night_home_company_color));
        }
    }

    /**
     * 设置搜索、回家、去公司点击事件及当前位置
     */
    private void bindNaviClicks(RemoteViews rViews) {
        Intent searchIntent = new Intent(AutoWidgetService.this, MapsActivity.class);
        searchIntent.putExtra("navigate_reorder_task", true);
        searchIntent.putExtra("auto_widget_search", TYPE_SEARCH);
        // The three PendingIntents target the same activity and differ only in extras, which
        // PendingIntent matching ignores. The distinct request codes 6, 1 and 2 keep them apart,
        // and FLAG_CANCEL_CURRENT replaces an older one so that new extras take effect.
        PendingIntent searchPI = PendingIntent.getActivity(AutoWidgetService.this, 6, searchIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        rViews.setOnClickPendingIntent(R.id.rl_searchbox, searchPI);
        //组建获取位置信息
        LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
        String locationInfo = locData.addr;
        if (!TextUtils.isEmpty(locationInfo)) {
            rViews.setTextViewText(R.id.tv_cur_pos, locationInfo);
        } else {
            rViews.setTextViewText(R.id.tv_cur_pos, "定位中...");
        }
        Intent goHomeIntent = new Intent(AutoWidgetService.this, MapsActivity.class);
        goHomeIntent.putExtra("navigate_reorder_task", true);
        goHomeIntent.putExtra("auto_widget_go_home", TYPE_HOME);
        PendingIntent goHomePI = PendingIntent.getActivity(AutoWidgetService.this, 1, goHomeIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        rViews.setOnClickPendingIntent(R.id.ll_go_home, goHomePI);

        Intent goCompanyIntent = new Intent(AutoWidgetService.this, MapsActivity.class);
        goCompanyIntent.putExtra("navigate_reorder_task", true);
        goCompanyIntent.putExtra("auto_widget_go_company", TYPE_COMPANY);
        PendingIntent goCompanyPI = PendingIntent.getActivity(AutoWidgetService.this, 2, goCompanyIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        rViews.setOnClickPendingIntent(R.id.ll_go_company, goCompanyPI);
        //设置右侧路况，加减按钮事件
        bindRoadConditionControls(rViews);
    }

    /**
     * 设置点击
     */
    private void bindMapClicks(RemoteViews rViews) {
        //未同意协议去到同意协议页面
        if (!GlobalConfig.getInstance().isServiceTermsShwon()) {
            // Until the service terms have been shown, a map tap opens WelcomeScreen instead of
            // MapsActivity. Both branches use request code 200, so each render replaces the
            // previous intent.
            Intent skipIntent = new Intent(AutoWidgetService.this, WelcomeScreen.class);
            skipIntent.putExtra("navigate_reorder_task", true);
            PendingIntent pi = PendingIntent.getActivity(AutoWidgetService.this, 200, skipIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            rViews.setOnClickPendingIntent(R.id.iv_map, pi);
        } else {
            Intent skipIntent = new Intent(AutoWidgetService.this, MapsActivity.class);
            skipIntent.putExtra("navigate_reorder_task", true);
            PendingIntent pi = PendingIntent.getActivity(AutoWidgetService.this, 200, skipIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            rViews.setOnClickPendingIntent(R.id.iv_map, pi);
        }
    }

    /**
     * 默认为设置主页和公司跳转事件
     */
    private void bindDefaultClicks(RemoteViews rViews) {
        //未同意协议则跳转去同意协议页面
        if (!GlobalConfig.getInstance().isServiceTermsShwon()) {
            // Home and company use request codes 4 and 5 in both branches. Only the target
            // activity depends on whether the terms have been shown.
            Intent goHomeIntent = new Intent(AutoWidgetService.this, WelcomeScreen.class);
            goHomeIntent.putExtra("navigate_reorder_task", true);
            goHomeIntent.putExtra("auto_widget_go_home", TYPE_HOME);
            PendingIntent goHomePI = PendingIntent.getActivity(AutoWidgetService.this, 4, goHomeIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            rViews.setOnClickPendingIntent(R.id.ll_default_go_home, goHomePI);

            Intent goCompanyIntent = new Intent(AutoWidgetService.this, WelcomeScreen.class);
            goCompanyIntent.putExtra("navigate_reorder_task", true);
            goCompanyIntent.putExtra("auto_widget_go_company", TYPE_COMPANY);
            PendingIntent goCompanyPI = PendingIntent.getActivity(AutoWidgetService.this, 5, goCompanyIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            rViews.setOnClickPendingIntent(R.id.ll_default_go_company, goCompanyPI);
        } else {
            Intent goHomeIntent = new Intent(AutoWidgetService.this, MapsActivity.class);
            goHomeIntent.putExtra("navigate_reorder_task", true);
            goHomeIntent.putExtra("auto_widget_go_home", TYPE_HOME);
            PendingIntent goHomePI = PendingIntent.getActivity(AutoWidgetService.this, 4, goHomeIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            rViews.setOnClickPendingIntent(R.id.ll_default_go_home, goHomePI);

            Intent goCompanyIntent = new Intent(AutoWidgetService.this, MapsActivity.class);
            goCompanyIntent.putExtra("navigate_reorder_task", true);
            goCompanyIntent.putExtra("auto_widget_go_company", TYPE_COMPANY);
            PendingIntent goCompanyPI = PendingIntent.getActivity(AutoWidgetService.this, 5, goCompanyIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            rViews.setOnClickPendingIntent(R.id.ll_default_go_company, goCompanyPI);
        }
    }

    /**
     * 绑定导航信息，
     */
    private void bindNaviInfo(RemoteViews rViews) {
        // Each guidance value is written only when present. Because a new RemoteViews is built on
        // each render, a missing value leaves the layout's own content in place.
        int turnIconId = AutoWidgetState.getInstance().getTurnIcon();
        if (turnIconId != 0) {
            rViews.setImageViewResource(R.id.iv_turn_icon, turnIconId);
        }
        String afterMeterInfo = AutoWidgetState.getInstance().getMeterInfo();
        if (!TextUtils.isEmpty(afterMeterInfo)) {
            rViews.setTextViewText(R.id.tv_after_meters_info, afterMeterInfo);
        }
        // When the distance text is exactly "现在" the label is hidden; any other value shows the
        // label and fills it when it is available.
        if (TextUtils.equals("现在", afterMeterInfo)) {
            rViews.setInt(R.id.tv_after_label_info,"setVisibility",View.GONE);
        } else {
            rViews.setInt(R.id.tv_after_label_info,"setVisibility",View.VISIBLE);

            String afterLabelInfo = AutoWidgetState.getInstance().getLabelInfo();
            if (!TextUtils.isEmpty(afterLabelInfo)) {
                rViews.setTextViewText(R.id.tv_after_label_info, afterLabelInfo);
            }
        }

        String linkToInfo = AutoWidgetState.getInstance().getLinkToInfo();
        if (!TextUtils.isEmpty(linkToInfo)) {
            rViews.setTextViewText(R.id.tv_link_info, linkToInfo);
        }
        String nextRoadName = AutoWidgetState.getInstance().getNextRoadName();
        if (!TextUtils.isEmpty(nextRoadName)) {
            rViews.setTextViewText(R.id.tv_next_road_info, nextRoadName);
        }
        String totalRemainDist = AutoWidgetState.getInstance().getTotalRemainDist();
        String totalRemainTime = AutoWidgetState.getInstance().getTotalRemainTime();
        if (!TextUtils.isEmpty(totalRemainDist) || !TextUtils.isEmpty(totalRemainTime)) {
            rViews.setTextViewText(R.id.tv_remain_time_and_dist, (totalRemainDist + totalRemainTime));
        }
        String arrivalTime = AutoWidgetState.getInstance().getArrivalTime();
        if (!TextUtils.isEmpty(arrivalTime)) {
            rViews.setTextViewText(R.id.tv_arrive_time, arrivalTime);
        }
        final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The voice icon shows as closed when the music stream is muted or the voice mode is 2;
        // otherwise it shows as open.
        if (current == 0) {
            rViews.setImageViewResource(R.id.iv_volume_icon, com.baidu.navisdk.R.drawable.nsdk_drawable_toolbox_voice_closed_night);
        } else {
            if (BNSettingManager.getVoiceMode() == 2) {
                rViews.setImageViewResource(R.id.iv_volume_icon, com.baidu.navisdk.R.drawable.nsdk_drawable_toolbox_voice_closed_night);
            } else {
                rViews.setImageViewResource(R.id.iv_volume_icon, com.baidu.navisdk.R.drawable.nsdk_drawable_toolbox_voice_open);
            }
        }
        // A tap on the voice icon returns to ClickReceiver, which toggles quiet mode.
        rViews.setOnClickPendingIntent(R.id.iv_volume_icon, createClickIntent(this, R.id.iv_volume_icon));
    }

    /**
     * 设置实时路况图标及其点击、加减点击事件
     */
    private void bindRoadConditionControls(RemoteViews rViews) {
        // The traffic icon mirrors MapViewConfig, which ClickReceiver updates when the traffic
        // button is tapped.
        if (MapViewConfig.getInstance().isTraffic()) {
            rViews.setImageViewResource(R.id.iv_condition, R.drawable.auto_tool_condition);
        } else {
            rViews.setImageViewResource(R.id.iv_condition, R.drawable.auto_tool_condition_close);
        }
        rViews.setOnClickPendingIntent(R.id.ll_road_condition, createClickIntent(this, R.id.ll_road_condition));
        rViews.setOnClickPendingIntent(R.id.rl_zoom_in, createClickIntent(this, R.id.rl_zoom_in));
        rViews.setOnClickPendingIntent(R.id.rl_zoom_out, createClickIntent(this, R.id.rl_zoom_out));
    }

    /**
     * 注册相关点击事件
     */
    private void registerClickReceiver() {
        // Only broadcasts with this action and data in the "btn_id" scheme, the form
        // createClickIntent produces, reach the receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(CLICK_ACTION);
        filter.addDataScheme("btn_id");
        clickReceiver = new ClickReceiver();
        registerReceiver(clickReceiver, filter);
    }

    /**
     * 点击事件的广播接收器
     */
    private class ClickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each click builds a new RemoteViews that carries only the changes made for that
            // click.
            if (intent.getAction().equals(CLICK_ACTION)) {
                RemoteViews rViews = new RemoteViews(getPackageName(), R.layout.auto_widget_provider);
                Uri data = intent.getData();
                int resId = -1;
                // The URI fragment must equal this instance's random clickToken, otherwise the
                // broadcast is ignored. Because the token is new for each service instance, taps
                // bound by an earlier instance are dropped until the next render binds new ones.
                if (data == null || !TextUtils.equals(clickToken, data.getFragment())) {
                    return;
                }
                try {
                    // The scheme-specific part carries the view id, so "btn_id:<id>#<token>" gives
                    // <id>; a non-numeric id ends the handling.
                    resId = Integer.parseInt(data.getSchemeSpecificPart());
                } catch (NumberFormatException e) {
                    return;
                }
                if (resId == R.id.iv_volume_icon) {
                    // The tap intent is bound again because the new RemoteViews is pushed to the
                    // widget without it.
                    AutoWidgetActions.toggleQuietMode(rViews, context);
                    rViews.setOnClickPendingIntent(R.id.iv_volume_icon, createClickIntent(context, R.id.iv_volume_icon));
                } else if (resId == R.id.ll_road_condition) {
                    // The traffic state is inverted and applied in three places: an event is
                    // posted, the map view is updated, then MapViewConfig, so that the next
                    // render's icon matches.
                    boolean flag = MapViewConfig.getInstance().isTraffic() ? false : true;
                    //发送切换实时路况开关事件
                    BMEventBus.getInstance().post(new RoadConditionVoiceEvent(flag));
                    MapViewFactory.getInstance().getMapView().setTraffic(flag);
                    MapViewConfig.getInstance().setTraffic(flag);
                } else if (resId == R.id.rl_zoom_in) {
                    // Zoom in adds one whole level to the float level and stops at 21 or above.
                    // For example, 15.3 becomes 16.3.
                    float level = MapViewFactory.getInstance().getMapView().getZoomLevel();
                    if (level >= 21.0F) {
                        return;
                    }
                    MapViewFactory.getInstance().getMapView().setZoomLevel(++level);// 单击放大地图
                } else if (resId == R.id.rl_zoom_out) {
                    // Zoom out first truncates the level to an integer. For example, 15.7 becomes
                    // 15 and is then set to 14. A level of 4.9 truncates to 4 and is left
                    // unchanged.
                    int level = (int) MapViewFactory.getInstance().getMapView().getZoomLevel();
                    if (level <= 4) {
                        return;
                    }
                    MapViewFactory.getInstance().getMapView().setZoomLevel(--level);// 单击缩小地图
                }
                // The click's views are pushed to every placed instance; the loop's next render
                // then draws the full state again.
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                ComponentName thisWidget = new ComponentName(context, AutoWidgetProvider.class);
                appWidgetManager.updateAppWidget(appWidgetManager.getAppWidgetIds(thisWidget), rViews);
            }
        }
    }

    /**
     * 生成点击事件
     *
     * @param context 上下文
     * @param resID   view的id
     * @return PendingIntent
     */
    private PendingIntent createClickIntent(Context context, int resID) {
        // The data URI has the form "btn_id:<view id>#<clickToken>", which ClickReceiver takes
        // apart. All buttons share request code 17, but their data differs, so PendingIntent
        // matching keeps a separate intent for each button.
        Intent intent = new Intent();
        intent.setAction(CLICK_ACTION);
        intent.setPackage(context.getPackageName());
        intent.setData(Uri.parse("btn_id" + ":" + resID + "#" + clickToken));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 17, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return pendingIntent;
    }

    @Override
    public void onDestroy() {
        // running is cleared after the foreground state ends, which lets the loop stop after its
        // current sleep; the capture tool's listener is then cleared and the tool released.
        stopForeground(true);
        super.onDestroy();
        running = false;
        if (mapCapture != null) {
            mapCapture.clearListener();
            mapCapture = null;
        }
        widgetBitmap = null;
        // The widget is reset to the fixed default look so that it does not keep showing the last
        // map frame once the service is gone.
        showDefaultWidget(this);
        // This matches the registration in onCreate, so each service instance registers the
        // receiver once and unregisters it once.
        unregisterReceiver(clickReceiver);
    }

    /**
     * 显示默认widget，类似桌面工具类默认样式
     */
    private void showDefaultWidget(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(AutoWidgetService.this);
        ComponentName thisWidget = new ComponentName(AutoWidgetService.this, AutoWidgetProvider.class);
        int[] ids = appWidgetManager.getAppWidgetIds(thisWidget);
        // These views use the same fixed style as the unadapted-car branch of
        // applyLayoutVisibility: the default background and default panel, no traffic or zoom
        // controls, and taps bound to home and company.
        if (ids != null && ids.length > 0) {
            RemoteViews rViews = new RemoteViews(context.getPackageName(), R.layout.auto_widget_provider);
            bindMapClicks(rViews);
            rViews.setImageViewResource(R.id.iv_map, R.drawable.auto_widget_default_bg);
            rViews.setInt(R.id.rl_default_layout, "setVisibility", View.VISIBLE);
            SystemAdaptorImpl.applyCommonViews(rViews);

            rViews.setInt(R.id.rl_not_navi_layout,"setVisibility",View.GONE);
            rViews.setInt(R.id.rl_navi_layout, "setVisibility", View.GONE);

            rViews.setInt(R.id.ll_road_condition, "setVisibility", View.GONE);
            rViews.setInt(R.id.rl_zoom_out, "setVisibility", View.GONE);
            rViews.setInt(R.id.rl_zoom_in, "setVisibility", View.GONE);
            //设置点击事件
            bindDefaultClicks(rViews);
            appWidgetManager.updateAppWidget(ids, rViews);
        }
    }


}
