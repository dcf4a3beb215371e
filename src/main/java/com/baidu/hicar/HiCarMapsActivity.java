/*
 * Hosts the car-screen map app as the root page task. onCreate registers this activity with the
 * task manager, sets up the page containers and queues start-up work that waits for the base map,
 * then either restores the frame page or routes the launch intent. Once the base map reports
 * ready, BaseMapInitRunnable schedules local map loading, anti-treat, TTS, navigation start-up and
 * a single upgrade check. Key presses go to registered listeners before the framework sees them.
 * New intents that arrive during navigation are filtered or handed to OpenApiManager before the
 * normal entry flow, and onDestroy tears down the map container, event bus, listeners and task
 * manager in turn.
 */
package com.baidu.hicar;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.PageHolder;
import com.baidu.baidumaps.antitreat.AntiTreatManager;
import com.baidu.baidumaps.base.localmap.LocalMapModel;
import com.baidu.baidumaps.common.StoragePermissionEvent;
import com.baidu.baidumaps.common.app.LooperTaskScheduler;
import com.baidu.baidumaps.common.mapview.BaseMapInitCallback;
import com.baidu.baidumaps.common.mapview.BaseMapInitManager;
import com.baidu.baidumaps.common.mapview.MapContainerController;
import com.baidu.baidumaps.common.upgrade.UpgradeEvent;
import com.baidu.baidumaps.common.upgrade.UpgradeManager;
import com.baidu.baidumaps.entry.EntryController;
import com.baidu.baidumaps.entry.EntryUtils;
import com.baidu.baidumaps.entry.parse.newopenapi.ApiLogger;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiManager;
import com.baidu.baidunavis.NavInitializer;
import com.baidu.baidunavis.NavisManager;
import com.baidu.baidunavis.ui.BNRouteGuideFragment;
import com.baidu.hicar.base.HiCarMapFramePage;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.app.fpstack.PageNavigator;
import com.baidu.mapframework.app.fpstack.TaskManager;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.bmes.BmesManager;
import com.baidu.mapframework.common.component.init.ComponentInitializer;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.mertialcenter.AimeCollectInfo;
import com.baidu.mapframework.mertialcenter.BMMaterialManager;
import com.baidu.mapframework.mertialcenter.MaterialCollector;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.DiscreteLooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ApplicationTimer;
import com.baidu.mapframework.tts.TtsInitializer;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.module.lightnav.c.h;
import com.baidu.navisdk.ui.routeguide.RouteGuideController;
import com.baidu.platform.comapi.c_2;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapRenderer;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.f;
import com.baidu.platform.comapi.util.g;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import map.android.baidu.entry.EntryHelper;

/**
 * 车机主activity
 */
public class HiCarMapsActivity extends BaseTask implements
        BMEventBus.OnEvent {

    private static final String TAG = HiCarMapsActivity.class
            .getSimpleName();
    private static final boolean DEBUG_ENABLED = false;
    private static boolean sFirstRun = true;

    public static final String HICAR_FLAG = "huawei.intent.action.hicar.MAP";

    private MapContainerController baseMapContainer;
    private FrameLayout floatingContainer;

    private final ApplicationTimer.ElapsedTime elapsedTimer = new ApplicationTimer.ElapsedTime();
    private long lastStartTime = 0l;
    private long lastStopTime = 0l;
    private boolean fromNewIntent = false;
    private PageHolder pageHolder = new PageHolder();

    private BaseMapInitRunnable mapInitRunnable = null;
    private boolean upgradeChecked = false;

    /**
     * 按键事件回调接口
     */
    public interface OnKeyDownListener {
        /**
         * 按键事件回调函数
         *
         * @param keyCode keyCode
         * @param event   event
         * @return ture 消耗掉消息，不执行框架的消息处理调用 false 不消耗掉消息，让框架继续处理
         */
        boolean handleKeyDown(int keyCode, KeyEvent event);
    }

    /**
     * Created on the first add and set back to null in releaseBaseMap. Insertion order is the
     * order in which onKeyDown asks the listeners.
     */
    private List<OnKeyDownListener> keyDownListeners = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 输出屏幕参数，并检查大分辨率车机屏幕
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        if (dm != null) {
            Log.i("BaiduMap_Hicar", "屏幕宽*高" + dm.widthPixels + "*" + dm.heightPixels);
            Log.i("BaiduMap_Hicar", "屏幕密度" + dm.density);
            Log.i("BaiduMap_Hicar", "屏幕dpi" + dm.densityDpi);

            // Only a large car screen reaches the inner checks: 1920*720 at 240 dpi passes, while
            // 1280*720 does not. Whatever the outcome, this block only writes log lines.
            if (dm.widthPixels >= 1536 && dm.heightPixels >= 576) {
                if (dm.densityDpi == 240 || dm.densityDpi == 320) {
                    MapController controller = MapViewFactory.getInstance()
                            .getMapView().getController();
                    if (controller != null) {
                        if (f.a().b()) {
                            Log.i("BaiduMap_Hicar", "setDpiScale 1.2f");
                        }
                    }
                }
            }

        }

        getWindow().setBackgroundDrawable(null);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK);
        }

        MapRenderer.isReinit = true;
        fromNewIntent = false;

        TaskManagerFactory.getTaskManager().registerRootTask(HiCarMapsActivity.class.getName());
        // Register persist pages
        PageNavigator.registerPersistPageTypes(HiCarMapFramePage.class);

        attachTaskManager();

        create(savedInstanceState);

        // Must run before setContentView below, because Android refuses window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 车机版固定横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        setContentView(R.layout.base_stack);

        // The containers can only be looked up after setContentView has inflated base_stack.
        mNavigator.setContainerIds(R.id.persist_container, R.id.replace_container);
        mNavigator.setContainerActivity(this);
        mNavigator.setPageContainer((ViewGroup) findViewById(R.id.fragment_container));

        // The callback is registered now, but its work waits until the base map reports that it is
        // initialised.
        initBaseMap();

        ComponentInitializer.getInstance().init(c_2.f());

        // A restored activity goes straight to the frame page and skips intent handling, the map
        // container and material setup. onResume still adds the map container later.
        if (savedInstanceState != null) {
            TaskManagerFactory.getTaskManager().navigateTo(
                    TaskManagerFactory.getTaskManager().getContext(), HiCarMapFramePage.class.getName());
        } else {
            handleIntent();
            addBaseMapContainer();
            initMaterialManager();
        }
    }

    private void initMaterialManager() {
        // Runs only while BMMaterialManager reports that it is not initialised. The setup itself
        // runs on a concurrent task, and setIsInit is called only after init, info collection and
        // the BmesManager start have all finished.
        if (!BMMaterialManager.getInstance().isInit()) {
            com.baidu.platform.comapi.aime.a.a().d();
            ConcurrentManager.executeTask(Module.BASE_FRAMEWORK_MODULE, new ConcurrentTask() {
                @Override
                public void run() {
                    BMMaterialManager.getInstance().init();
                    AimeCollectInfo.collect(MaterialCollector.getInstance());
                    BmesManager.getInstance().start();

                    BMMaterialManager.getInstance().setIsInit();
                }
            }, ScheduleConfig.forSetupData());
        }
    }

    /**
     * Attaches this activity to the task manager and sets, as the root record, a record of this
     * activity with HiCarMapFramePage, signed with this task's signature.
     */
    private void attachTaskManager() {
        TaskManager taskManager = TaskManagerFactory.getTaskManager();
        taskManager.attach(this);
        HistoryRecord record = new HistoryRecord(HiCarMapsActivity.class.getName(), HiCarMapFramePage.class.getName());
        record.taskSignature = HistoryRecord.genSignature(this);
        taskManager.setRootRecord(record);
    }

    /**
     * Creates the map container controller at most once per activity instance. It is called from
     * onCreate and from every onResume, so later calls simply return.
     */
    private void addBaseMapContainer() {
        g.e("MapAppBoot", "MapsActivity::addBaseMapContainer");
        if (baseMapContainer == null) {
            baseMapContainer = new MapContainerController();
            ViewGroup mapContainer = (ViewGroup) findViewById(R.id.map_container);
            baseMapContainer.setView(mapContainer);
        }
    }

    /**
     * Called by BaseMapInitManager when the base map is ready. Everything here is queued on
     * schedulers rather than run inline.
     */
    private class BaseMapInitRunnable extends BaseMapInitCallback {
        @Override
        public void onBaseMapInit() {
            g.e("MapAppBoot", "CBaseMapInitRunnable Run");
            DiscreteLooperTask localMapTask = new DiscreteLooperTask() {
                @Override
                public void run() {
                    // On Marshmallow and later, missing storage permission skips local map loading
                    // here. onEventMainThread performs the same init, load and start when a
                    // StoragePermissionEvent arrives.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                    }
                    LocalMapModel.getInstance().init();
                    LocalMapModel.getInstance().loadData();
                    LocalMapModel.getInstance().start();
                }
            };

            LooperTaskScheduler.schedule(Module.LOCAL_MAP_MODULE, ScheduleConfig.forSetupData(),
                    localMapTask);

            DiscreteLooperTask antiTreat = new DiscreteLooperTask() {
                @Override
                public void run() {
                    AntiTreatManager.getInstance().start();
                }
            };

            antiTreat.appendDescription("Anti-Treat");

            LooperTaskScheduler
                    .schedule(Module.BASE_FRAMEWORK_MODULE, ScheduleConfig.forSetupData(), antiTreat);
            // TTS and navigation start-up are both tied to the schedule config of PoiSearchPage
            // instead of running at once.
            ConcurrentManager.executeTask(Module.NAV_TTS_MODULE, new ConcurrentTask() {
                @Override
                public void run() {
                    TtsInitializer.init(c_2.f());
                }
            }, ScheduleConfig.uiPage("PoiSearchPage"));

            // 初始化导航模块
            ConcurrentManager.executeTask(Module.NAV_MODULE, new ConcurrentTask() {
                @Override
                public void run() {
                    NavInitializer.getInstance().init(HiCarMapsActivity.this);
                }
            }, ScheduleConfig.uiPage("PoiSearchPage"));
            // Runs on every base map callback, but the flag in checkUpgradeOnce lets the upgrade
            // check run only once per activity instance.
            checkUpgradeOnce();
        }
    }

    /**
     * The manager is reset before the callback is added. The instance is kept in mapInitRunnable
     * so that releaseBaseMap can remove the same object later.
     */
    private void initBaseMap() {
        mapInitRunnable = new BaseMapInitRunnable();
        BaseMapInitManager.getInstance().reset();
        BaseMapInitManager.getInstance().addCallback(mapInitRunnable);
    }

    @Override
    public void onEvent(Object type) {
        // Only StoragePermissionEvent is forwarded; any other event type is ignored.
        if (type instanceof StoragePermissionEvent) {
            onEventMainThread((StoragePermissionEvent) type);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 已注册的监听器优先处理按键事件
        if (keyDownListeners != null && keyDownListeners.size() > 0) {
            // Listeners are asked in insertion order, and the first one that returns true ends the
            // search, so later listeners and the framework never see that key.
            for (int i = 0; i < keyDownListeners.size(); i++) {
                if (keyDownListeners.get(i).handleKeyDown(keyCode, event)) {
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 添加按键事件监听
     *
     * @param lis 按键事件回调接口
     */
    public void addOnKeyDownListener(OnKeyDownListener lis) {
        // Null listeners and listeners already registered are ignored, so adding the same listener
        // twice still gives one callback per key.
        if (lis != null) {
            if (keyDownListeners == null) {
                keyDownListeners = new ArrayList<OnKeyDownListener>();
            }

            if (!keyDownListeners.contains(lis)) {
                keyDownListeners.add(lis);
            }
        }
    }

    /**
     * 移除按键事件监听
     *
     * @param lis 按键事件回调接口
     */
    public void removeOnKeyDownListener(OnKeyDownListener lis) {
        if (lis != null && keyDownListeners != null) {
            if (keyDownListeners.contains(lis)) {
                keyDownListeners.remove(lis);
            }
        }
    }

    /**
     * Called from onDestroy. It drops the base map callback, empties and nulls the key listener
     * list so that a later add starts a new one, releases NavisManager and clears the page holder.
     */
    private void releaseBaseMap() {
        BaseMapInitManager.getInstance().removeCallback(mapInitRunnable);
        mapInitRunnable = null;

        if (keyDownListeners != null) {
            keyDownListeners.clear();
            keyDownListeners = null;
        }

        NavisManager.getInstance().release();
        if (pageHolder != null) {
            pageHolder.set(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Adding the container here covers the restored path, where onCreate skipped it. On other
        // resumes the null check inside makes this call do nothing.
        addBaseMapContainer();
        if (baseMapContainer != null) {
            baseMapContainer.onResume();
        }

        // Sticky registration delivers a StoragePermissionEvent posted before this resume. onStop
        // unregisters, so events are received only between resume and stop.
        BMEventBus.getInstance().registSticky(this, Module.MAP_ACTIVITY_MODULE, StoragePermissionEvent.class);
        f.a().a(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (baseMapContainer != null) {
            baseMapContainer.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        BMEventBus.getInstance().unregist(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The map container is destroyed and nulled first, before the event bus, the base map
        // resources and the task manager are released.
        if (baseMapContainer != null) {
            baseMapContainer.onDestroy();
            baseMapContainer = null;
        }

        // 清除 mapcontainer 层的一些view
        if (floatingContainer != null) {
            ViewParent viewParent = floatingContainer.getParent();
            if (viewParent != null && viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(floatingContainer);
            }
        }

        BMEventBus.getInstance().release();

        releaseBaseMap();

        TaskManagerFactory.getTaskManager().clear();
    }

    /**
     * Every request is ignored without calling super, so no page can change the orientation
     * through this method.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // 固定主界面方向
    }

    /**
     * The flag is set before the check runs, so a repeated base map callback cannot start a second
     * check. Automatic checking is then enabled.
     */
    private void checkUpgradeOnce() {
        if (!upgradeChecked) {
            upgradeChecked = true;
            performUpgradeCheck();
            // 启用自动升级检查
            UpgradeManager.getInstance().setAutoCheckEnabled(true);
        }
    }

    private void performUpgradeCheck() {
        UpgradeManager.getInstance().checkNow();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Example: if the latest record names HiCarMapFramePage but the top page is another class, or
     * the same class with a different tag, the recorded page is navigated to first and then the
     * normal back handling runs. An empty stack also navigates first. A matching top page, a null
     * record, or a null tag on either side goes straight to super.
     */
    @Override
    public boolean handleBack(Bundle args) {
        // 返回时若栈顶页面与最近记录不一致，先恢复到记录的页面
        final HistoryRecord rootRecord = getTaskManager().getLatestRecord();
        if (rootRecord != null) {
            Stack<Page> stack = getPageStack();
            if (stack.isEmpty()) {
                navigateTo(rootRecord.pageName, rootRecord.pageSignature, args);
                return super.handleBack(args);
            }
            BasePage page = (BasePage) stack.peek();
            if (!page.getClass().getName().equals(rootRecord.pageName)
                    || (page.getPageTag() != null && rootRecord.pageSignature != null && !page
                    .getPageTag().equals(rootRecord.pageSignature))) {
                navigateTo(rootRecord.pageName, rootRecord.pageSignature, args);
                return super.handleBack(args);
            }
        }
        return super.handleBack(args);
    }

    /**
     * Removing the sticky event stops it from being delivered again at the next sticky
     * registration in onResume. Below Marshmallow the local map is not loaded here.
     */
    private void onEventMainThread(StoragePermissionEvent event) {
        g.e("MapAppBoot", "MapsActivity::onEvent  StoragePermissionEvent");
        BMEventBus.getInstance().removeStickyEvent(event);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            g.e("MapAppBoot", "MapsActivity::onEvent  LocalMapModel.init");
            LocalMapModel.getInstance().init();
            LocalMapModel.getInstance().loadData();
            LocalMapModel.getInstance().start();
        }
    }

    private void onEventMainThread(UpgradeEvent upgradeEvent) {
        UpgradeManager.getInstance().requestCheck(false);
    }

    /**
     * 三方携带Scheme时调用的方法
     *
     * @param intent intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        String TAG_onNewIntent = "onNewIntent";
        Log.e("OpenApi", "onNewIntent HicarMapsActivity");
        // During navigation the data string picks the route. Common address links show a toast and
        // stop. Navi links end guidance first. Navi, direction, favourite and instruction links
        // drop through to the general flow below. Any other link goes to OpenApiManager and stops,
        // unless it targets NaviWebShellPage.
        if (NavisManager.getInstance().isInNavi()) {
            // Any exception in this block, including one caused by a null data string, drops the
            // intent.
            try {
                ApiLogger.log(TAG + "/" + TAG_onNewIntent + "/Start" + intent.getDataString());

                if (intent.getDataString().contains("hdhicarmap/commonaddr?")) {
                    MToast.show(this, getString(R.string.common_addr_open_api_error_toast));
                    return;
                }

                // A new destination: the guidance page leaves and the running guidance ends, as the
                // quit broadcast ends it; the handling below plans the route and guides to it.
                if (intent.getDataString().contains("hdhicarmap/navi?")) {
                    // The route guide record is removed before handleBack runs, so handleBack
                    // compares the top page against the record left after that removal.
                    TaskManagerFactory.getTaskManager().removeStackRecord(new HistoryRecord(
                            HiCarMapsActivity.class.getName(), BNRouteGuideFragment.class.getName()));
                    handleBack(null);
                    RouteGuideController.getInstance().exitNavi(false, false);
                }
                // 以下scheme交由后续流程处理
                if (intent.getDataString().contains("hdhicarmap/navi?")
                        || intent.getDataString().contains("hdhicarmap/direction?")
                        || intent.getDataString().contains("hdhicarmap/dofavorite?")
                        || intent.getDataString().contains("hdhicarmap/navi/instruction?")) {
                    // do nothing
                } else {
                    String target_page_name = intent.getStringExtra("target_page_name");
                    if (target_page_name == null || !target_page_name.endsWith("NaviWebShellPage")) {
                        Uri data = intent.getData();
                        if (data != null) {
                            ApiLogger.log(TAG + "/" + TAG_onNewIntent + "/" + "IN_NAVI");
                            String url = intent.getData().toString();// 获得原始URL字串
                            // 获得src参数
                            OpenApiManager.getInstance().setSrc((String) EntryUtils.parseParams(url, true).get("src"));
                            // The success back URI is handed to OpenApiManager with code 104, and
                            // the intent is then treated as handled whether or not it carried
                            // data.
                            String success_back_uri =
                                    OpenApiManager.getInstance().getSuccessBackUri(url, false);
                            OpenApiManager.getInstance().handle(success_back_uri, 104);
                        }
                        return;
                    }
                }
            } catch (Exception e) {
                return;
            }
        }
        // Whenever h.a().b() returns true, a direction link stops here, whether or not navigation
        // was running. An exception here, such as one from a null data string, also drops the
        // intent.
        if (h.a().b()) {
            try {
                if (intent.getDataString().contains("hdhicarmap/direction?")) {
                    return;
                }
            } catch (Exception e) {
                return;
            }
        }
        fromNewIntent = true;
        try {
            // Back intents and intents that name a target page go to the task framework. Only
            // intents without a target page run the entry flow through handleIntent, and any
            // exception is swallowed before the end log.
            boolean isBack = intent.getBooleanExtra("com.baidu.map.act.back", false);
            if (isBack) {
                super.onNewIntent(intent);
            } else {
                String target_page_name = intent.getStringExtra("target_page_name");
                if (target_page_name == null) {
                    // 处理三方唤端
                    newIntent(intent);
                    // handleIntent works from getIntent(), not from the intent passed in here.
                    handleIntent();
                } else {
                    // 一般通过insertPage方式插入的page都会走到这
                    super.onNewIntent(intent);
                }
            }
        } catch (Exception e) {
        }
        ApiLogger.log(TAG + "/" + TAG_onNewIntent + "/" + "End");
    }

    /**
     * Launches with the HiCar map action open HiCarMapFramePage, unless the from_new_user extra is
     * true, in which case nothing is navigated here. Every other intent goes to EntryController.
     * EntryHelper is attached first in both cases.
     */
    private void handleIntent() {
        String TAG_handleIntent = "handleIntent";
        ApiLogger.log(TAG + "/" + TAG_handleIntent + "/" + "Start");
        EntryHelper.attach(this);

        boolean isFromHome = false;
        if (getIntent().getAction() != null
                && getIntent().getAction().equals(HICAR_FLAG)) {
            isFromHome = true;
        }
        if (isFromHome) {
            ApiLogger.log(TAG + "/" + TAG_handleIntent + "/" + "IsFromHome");
            if (!getIntent().getBooleanExtra("from_new_user", false)) {
                navigateTo(HiCarMapFramePage.class.getName(), null, null);
            }
        } else {
            ApiLogger.log(TAG + "/" + TAG_handleIntent + "/" + "EntryController");
            EntryController entryController = new EntryController(this);
            entryController.handle(getIntent());
        }
        ApiLogger.log(TAG + "/" + TAG_handleIntent + "/" + "End");
    }

    private void resetRootRecord2() {
        HistoryRecord rootRecord2 = new HistoryRecord(HiCarMapsActivity.class.getName(),
                HiCarMapFramePage.class.getName());
        rootRecord2.taskSignature = HistoryRecord.genSignature(this);
        TaskManagerFactory.getTaskManager().resetRootRecord(rootRecord2);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfiguration) {
        // A font scale other than 1.0 triggers getResources, whose override resets the
        // configuration before the framework sees the change.
        if (newConfiguration != null) {
            if (newConfiguration.fontScale != 1.0f) {
                getResources();
            }
        }
        super.onConfigurationChanged(newConfiguration);
    }

    /**
     * Pins the font scale. For example, with a user font scale of 1.3 the configuration is
     * replaced by setToDefaults values, which brings fontScale back to 1.0 and resets the other
     * fields to their defaults, so text sizes ignore the system setting. At a scale of 1.0 nothing
     * is changed.
     */
    @Override
    public Resources getResources() {
        final Resources resources = super.getResources();
        if (null != resources) {
            final Configuration configuration = resources.getConfiguration();
            if (configuration.fontScale != 1.0f) {
                final Configuration newConfig = new Configuration();
                newConfig.setToDefaults();
                resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
            }
        }
        return resources;
    }
}
