/*
 * Hosts the map's root task. Creation registers it as root with the task manager and wires the
 * page navigator; a fresh start then pushes MapFramePage, attaches the base map and starts
 * background services, while a restored start only navigates back to that page. Work that needs
 * the base map waits in MapInitCallback until the map container manager calls it. Each resume
 * reattaches the map if needed, subscribes to the sticky storage-permission and version-update
 * events, runs one-time update setup and replays car widget commands; stop drops the subscription
 * and destroy releases the map, listeners and Wi-Fi. Registered KeyListeners see key presses
 * before the default handling.
 */
package com.baidu.baidumaps;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.autosize.AutoSizeHelper;
import com.baidu.baiduauto.autosize.AutoSizeManager;
import com.baidu.baiduauto.autowidget.AutoWidgetActions;
import com.baidu.baiduauto.autowidget.AutoWidgetProvider;
import com.baidu.baiduauto.autowidget.AutoWidgetService;
import com.baidu.baiduauto.CarModeManager;
import com.baidu.baiduauto.control.ControlConfig;
import com.baidu.baiduauto.route.AutoRouteSearchPage;
import com.baidu.baiduauto.wifi.WifiCenter;
import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.baidumaps.base.localmap.LocalMapServiceManager;
import com.baidu.baidumaps.base.localmap.storage.LocalMapStorage;
import com.baidu.baidumaps.common.StoragePermissionEvent;
import com.baidu.baidumaps.common.app.AppExecutor;
import com.baidu.baidumaps.common.display.ScreenUtils2;
import com.baidu.baidumaps.common.mapview.BaseMapContainer;
import com.baidu.baidumaps.common.mapview.BaseMapInitCallback;
import com.baidu.baidumaps.common.mapview.MapContainerManager;
import com.baidu.baidumaps.common.update.UpdateManager;
import com.baidu.baidumaps.common.update.VersionUpdateEvent;
import com.baidu.baidumaps.entry.EntryController;
import com.baidu.baidumaps.mymap.MaterialController;
import com.baidu.baidumaps.userinfo.FreeFlowManager;
import com.baidu.baidumaps.userinfo.UserInfoReporter;
import com.baidu.baidumaps.ugc.shortcut.UdcChangeListener;
import com.baidu.baidunavis.NaviAppManager;
import com.baidu.baidunavis.NaviManager;
import com.baidu.baidunavis.config.NaviAppIdConfig;
import com.baidu.mapframework.bmes.BmesManager;
import com.baidu.mapframework.common.cloud.switches.CloudControlKeys;
import com.baidu.mapframework.common.cloud.switches.SwitchCloudController;
import com.baidu.mapframework.component3.update.ComUpdateService;
import com.baidu.mapframework.autonotify.MapStatusManager;
import com.baidu.mapframework.mertialcenter.AimeReporter;
import com.baidu.mapframework.mertialcenter.BundleFactory;
import com.baidu.mapframework.tts.TtsHelper;
import com.baidu.navisdk.comapi.style.NaviStyleManager;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.aime.AimeController;
import com.baidu.baiduauto.autowidget.AutoWidgetState;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.app.fpstack.TaskManager;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.mertialcenter.BMMaterialManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.DiscreteLooperTask;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapRenderer;
import com.baidu.platform.comapi.util.BMEventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class MapsActivity extends BaseTask implements BMEventBus.OnEvent {

    private static final boolean DEBUG = false;

    private static final String TAG = MapsActivity.class.getSimpleName();

    private static boolean firstRun = true;

    /**
     * Base map holder; null until addBaseMapContainer runs and null again after onDestroy, so the
     * resume and pause paths check it first.
     */
    private BaseMapContainer mapViewHolder;

    private final MapState.MapStateHolder stateHolder = new MapState.MapStateHolder();

    private FrameLayout containerLayout;

    private long lastResumeTime = 0;
    private long lastPauseTime = 0;
    private boolean newIntentReceived = false;

    private SessionController sessionController = new SessionController();

    public static final String PRIMARY_APP_ID = "9453520";

    public static final String alternateAppId = "11618240";
    /**
     * Kept so that releaseMapResources removes the same callback that registerMapListener added.
     */
    private BaseMapInitCallback mapInitCallback = null;

    /**
     * Guards initMapOnce; it belongs to the instance, so an activity recreated by the system runs
     * that setup again.
     */
    private boolean mainInitDone = false;
    /**
     * Listeners consulted before the default key handling; created on the first add and set back
     * to null by releaseMapResources.
     */
    private List<KeyListener> keyListeners = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        // The status bar color can only be set from Lollipop on, so older versions skip it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK);
        }
        MapRenderer.isReinit = true;
        newIntentReceived = false;
        NaviAppIdConfig.getInstance().setAppId(PRIMARY_APP_ID);

        // The root task is registered, attached and given its root record before super.create and
        // before any navigation below.
        TaskManagerFactory.getTaskManager().registerRootTask(MapsActivity.class.getName());

        setupRootTask();

        // The window feature is requested before setContentView, as Android requires; requesting
        // it after content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SystemAdaptorImpl.setFullScreen(this);


        // This goes through the override below, which replaces the landscape value with the
        // orientation WelcomeScreen stored.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.create(savedInstanceState);
        setContentView(R.layout.base_stack);
        // Autosize width and height are taken from the visible window rectangle, not from the full
        // display size.
        AutoSizeManager.getInstance().setWidth(ScreenUtils2.getVisibleRect(this).width());
        AutoSizeManager.getInstance().setHeight(ScreenUtils2.getVisibleRect(this).height());
        // The navigator needs its container ids, host activity and page container before the first
        // navigateTo below.
        mNavigator.setContainerIds(R.id.persist_container, R.id.replace_container);
        mNavigator.setContainerActivity(MapsActivity.this);
        mNavigator.setPageContainer((ViewGroup) findViewById(R.id.fragment_container));

        registerMapListener();

        com.baidu.mapframework.common.updatecheck.UpdateManager.getInstance().init(AppContext.getContext());

            // The Wi-Fi center is initialized on both fresh and restored starts; onDestroy
            // releases it.
            WifiCenter.getInstance().init();

        // A restored instance only navigates the task manager back to MapFramePage. The listeners,
        // widget and services in the other branch run only on a fresh start, though onResume still
        // attaches the map container.
        if (null != savedInstanceState) {
            TaskManager taskManager = TaskManagerFactory.getTaskManager();
            taskManager.navigateTo(taskManager.getContext(), MapFramePage.class.getName());
        } else {
            //生成导航节点
            navigateTo(MapFramePage.class.getName(), null, null);
            addBaseMapContainer();
            initMaterialManager();
            MapStatusManager.getInstance().getListener().addListener(ControlConfig.getDefault());
            // The listener is added before load() is called; onDestroy removes it again.
            LocalMapStorage.getInstance().addListener(this);
            LocalMapStorage.getInstance().load();
                AutoWidgetProvider.register(this);
                if (AutoWidgetState.widgetEnabled) {
                    AutoWidgetService.startServiceIfNeeded(this);
                }
            // Account, UDC and free-flow listeners are registered only on a fresh start, and
            // free-flow state is refreshed right after its events are registered.
            UdcChangeListener.getInstance().registerListener();
            SilentLoginManager.getInstance(AppContext.getContext()).registerListener();
            FreeFlowManager.getInstance().registerEvents();
            FreeFlowManager.getInstance().refreshFreeFlow();
            // Checks the server for component updates; the cloud switch says whether their
            // signatures are checked.
            ComUpdateService.startServiceForUpdateCom(this, false,
                    SwitchCloudController.getInstance().getSwitch(CloudControlKeys.COM_UPDATE_SIGN, true));
            // A launch carrying a URL goes to EntryController, the same handling onNewIntent gives
            // later intents.
            if (getIntent().getData() != null) {
                new EntryController(this).handle(getIntent());
            }
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    /**
     * 处理车机Widget发来的Intent
     */
    private void handleAutoWidgetIntent() {
            // Each of the three extras uses -1 to mean absent. A present extra is removed before
            // acting on it, so a later resume with the same intent does not repeat it. Non-map
            // pages are dropped from history first, so going back after the widget action returns
            // to the map. If several extras are present, all of them run in the order home,
            // company, search.
            Intent intent = this.getIntent();
            if (intent != null) {
                int carHome = intent.getIntExtra("auto_widget_go_home", -1);
                if (carHome != -1) {
                    intent.removeExtra("auto_widget_go_home");
                    clearNonMapHistory();
                    AutoWidgetActions.navigateToAddress(carHome);
                }
                int carCompany = intent.getIntExtra("auto_widget_go_company", -1);
                if (carCompany != -1) {
                    intent.removeExtra("auto_widget_go_company");
                    clearNonMapHistory();
                    AutoWidgetActions.navigateToAddress(carCompany);
                }
                int carSearch = intent.getIntExtra("auto_widget_search", -1);
                if (carSearch != -1) {
                    intent.removeExtra("auto_widget_search");
                    clearNonMapHistory();
                    AutoWidgetActions.navigateToRouteSearch();
                }
            }
    }

    /**
     * 清除历史栈中所有非地图页面
     */
    private void clearNonMapHistory() {
        // Removal goes through the iterator, which avoids a ConcurrentModificationException from
        // changing the stack during the loop. Every record whose page is not MapFramePage is
        // dropped, so only map records remain, duplicates included.
        Stack<HistoryRecord> records = TaskManagerFactory.getTaskManager().getHistoryRecords();
        Iterator<HistoryRecord> iterator = records.iterator();
        while (iterator.hasNext()) {
            HistoryRecord record = iterator.next();
            if (!MapFramePage.class.getName().equals(record.pageName)) {
                iterator.remove();
            }
        }
    }

    private void initMaterialManager() {
        // The manager is marked as initialized only inside the background task, after init, the
        // user info report and the Bmes start, and before material loading.
        if (!BMMaterialManager.getInstance().isInit()) {
            // prepare runs on the calling thread before the rest is queued on the framework
            // module.
            AimeController.getInstance().prepare();
            ConcurrentManager.executeTask(
                    com.baidu.mapframework.nirvana.module.Module.BASE_FRAMEWORK_MODULE,
                    new ConcurrentTask() {
                        @Override
                        public void run() {
                            BMMaterialManager.getInstance().init();
                            AimeReporter.sendUserInfo(BundleFactory.createParams());
                            BmesManager.getInstance().start();
                            BMMaterialManager.getInstance().setIsInit();
                            MaterialController.getInstance().loadMaterial();
                        }
                    },
                    ScheduleConfig.forSetupData());
        }
    }

    private void setupRootTask() {
        TaskManager taskManager = TaskManagerFactory.getTaskManager();
        taskManager.attach(this);
        // The root record names this activity with MapFramePage as its page and carries a
        // signature generated from this instance.
        HistoryRecord record = new HistoryRecord(MapsActivity.class.getName(),
                MapFramePage.class.getName());
        record.taskSignature = HistoryRecord.genSignature(this);
        taskManager.setRootRecord(record);
    }

    private void addBaseMapContainer() {
        LogUtil2.e("MapAppBoot", "MapsActivity::addBaseMapContainer");
        // Called from onCreate and from every onResume; the null check turns later calls into
        // no-ops until onDestroy clears the holder.
        if (mapViewHolder != null) {
            return;
        }

        mapViewHolder = new BaseMapContainer();
        ViewGroup mapContainer = (ViewGroup) findViewById(R.id.map_container);
        mapViewHolder.attachTo(mapContainer);
        // Navigation settings are initialized before the day/night style is read. Car mode gets
        // the opposite flag, so day style means night style off.
        BNSettingManager.init(AppContext.getContext());
        boolean isDayStyle = NaviStyleManager.getInstance().isDayStyle();
        CarModeManager.getInstance().setNightStyle(!isDayStyle);
    }

    /**
     * Runs when the base map is ready and queues four independent setup jobs; none of them waits
     * for another.
     */
    private class MapInitCallback extends BaseMapInitCallback {

        @Override
        public void onBaseMapInit() {
            LogUtil2.e("MapAppBoot", "CBaseMapInitRunnable Run");
            AppExecutor.execute(
                    com.baidu.mapframework.nirvana.module.Module.LOCAL_MAP_MODULE,
                    ScheduleConfig.forSetupData(),
                    new DiscreteLooperTask() {
                        @Override
                        public void run() {
                            // Below Android M there is no runtime permission, so local map data
                            // loads here. On M and later it loads here only when write access is
                            // already granted; the StoragePermissionEvent handler also loads it on
                            // M and later.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                                    || (MapsActivity.this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            == PackageManager.PERMISSION_GRANTED)) {
                                // The service is initialized, its data loaded, and the service
                                // released again in a single pass.
                                LocalMapServiceManager.getInstance().init();
                                LocalMapServiceManager.getInstance().loadData();
                                LocalMapServiceManager.getInstance().release();
                            }
                        }
                    });

            // Usage reporting is wrapped as a discrete task with a description and scheduled under
            // the framework module.
            DiscreteLooperTask antiTreat = new DiscreteLooperTask() {
                @Override
                public void run() {
                    UserInfoReporter.getInstance().scheduleReport();
                }
            };
            antiTreat.appendDescription("Anti-Treat");
            AppExecutor.execute(
                    com.baidu.mapframework.nirvana.module.Module.BASE_FRAMEWORK_MODULE,
                    ScheduleConfig.forSetupData(),
                    antiTreat
            );

            // TTS and navigation app setup are scheduled with the route search page's UI config,
            // not the setup-data config used by the two jobs above.
            ConcurrentManager.executeTask(
                    com.baidu.mapframework.nirvana.module.Module.NAV_TTS_MODULE,
                    new ConcurrentTask() {
                        @Override
                        public void run() {
                            TtsHelper
                                    .init(AppContext.getContext());
                        }
                    },ScheduleConfig.uiPage(AutoRouteSearchPage.class.getName()));

            ConcurrentManager.executeTask(
                    com.baidu.mapframework.nirvana.module.Module.NAV_MODULE,
                    new ConcurrentTask() {
                        @Override
                        public void run() {
                            NaviAppManager.getInstance().init(MapsActivity.this);
                        }
                    },ScheduleConfig.uiPage(AutoRouteSearchPage.class.getName()));
        }
    }

    private void registerMapListener() {
        mapInitCallback = new MapInitCallback();
        // The manager is cleared before this activity's callback is added.
        MapContainerManager.getInstance().clear();
        MapContainerManager.getInstance().addListener(mapInitCallback);
    }

    /**
     * Returning true consumes the key: onKeyDown then asks no later listener and skips the default
     * handling.
     */
    public interface KeyListener {
        public boolean onKeyEvent(int keyCode, KeyEvent event);
    }

    /**
     * A key listener registered under its older name; it is kept in the same list.
     */
    public interface OnKeyDownListener extends KeyListener {
    }

    /**
     * Listeners registered under the older name live in the same list, so this is
     * removeKeyListener.
     */
    public void removeOnKeyDownListener(OnKeyDownListener lis) {
        removeKeyListener(lis);
    }


    @Override
    public void onEvent(Object event) {
        // Dispatches the two sticky event types registered in onResume to their handlers by type;
        // any other event is ignored.
        if (event instanceof StoragePermissionEvent) {
            onEventMainThread((StoragePermissionEvent) event);
        } else if (event instanceof VersionUpdateEvent) {
            onEventMainThread((VersionUpdateEvent) event);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Listeners are asked in the order they were added. For example, with A and B registered,
        // if A returns true then B is never called and super is not run.
        if (keyListeners != null && keyListeners.size() > 0) {
            for (int i = 0; i < keyListeners.size(); i++) {
                if (keyListeners.get(i).onKeyEvent(keyCode, event)) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void addKeyListener(KeyListener lis) {
        // Null is ignored, and a listener already in the list (by equals) is not added again, so
        // each listener gets at most one call per key.
        if (lis != null) {

            if (keyListeners == null) {
                keyListeners = new ArrayList<>();
            }

            if (!keyListeners.contains(lis)) {
                keyListeners.add(lis);
            }
        }
    }

    public void removeKeyListener(KeyListener lis) {
        // A no-op for null, before the first add, or after releaseMapResources has dropped the
        // list.
        if (lis != null && keyListeners != null) {

            if (keyListeners.contains(lis)) {
                keyListeners.remove(lis);
            }
        }
    }

    private void releaseMapResources() {
        // The callback is removed before the field is nulled; in the reverse order the manager
        // would be asked to remove null and would keep the old callback.
        MapContainerManager.getInstance().removeListener(mapInitCallback);

        mapInitCallback = null;
        // The list is dropped entirely, so a listener added later starts a fresh list.
        if (keyListeners != null) {
            keyListeners.clear();
            keyListeners = null;
        }
        NaviManager.getInstance().release();

        if (sessionController != null) {
            sessionController.setCallback(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaches the map if onCreate skipped it, as on a restored start, then resumes map
        // rendering.
        addBaseMapContainer();
        if (mapViewHolder != null) {
            mapViewHolder.resumeMap();
        }
        // Sticky registration delivers a StoragePermissionEvent that WelcomeScreen posted before
        // this activity existed. onStop unregisters, so every resume subscribes again.
        BMEventBus.getInstance().registSticky(MapsActivity.this,
                com.baidu.mapframework.nirvana.module.Module.MAP_ACTIVITY_MODULE,
                StoragePermissionEvent.class,
                VersionUpdateEvent.class);
        initMapOnce();

        // With the widget on, widget commands are read from the current intent on every resume,
        // and the activity is marked alive again for the widget.
        if (AutoWidgetState.widgetEnabled) {

            handleAutoWidgetIntent();
            AutoWidgetState.activityDestroyed = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapViewHolder != null) {
            mapViewHolder.pauseMap();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // While stopped no events arrive; sticky ones still pending are delivered at the next
        // resume's registration.
        BMEventBus.getInstance().unregist(MapsActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With the widget on, the widget service is stopped. If destroyMapOnExit is also set, the
        // shared map view is destroyed through its widget path, but only when it exists and has a
        // controller.
        if (AutoWidgetState.widgetEnabled) {
            AutoWidgetState.activityDestroyed = true;
            stopService(new Intent(this, AutoWidgetService.class));
            if (AutoWidgetState.destroyMapOnExit) {
                MapGLSurfaceView mMapView = MapViewFactory.getInstance().getMapView();
                if (mMapView != null && mMapView.getController() != null) {
                    mMapView.onDestroyforWidget();
                }
            }
        }

        if (mapViewHolder != null) {
            // The holder is detached and nulled, so a later addBaseMapContainer on this instance
            // would build a new one.
            mapViewHolder.detach();
            mapViewHolder = null;
        }

        if (containerLayout != null) {
            ViewParent parent = containerLayout.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(containerLayout);
            }
        }
        // Undoes the storage listener that a fresh onCreate registered.
        LocalMapStorage.getInstance().removeListener(this);
        releaseMapResources();
        WifiCenter.getInstance().release();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The autosize config is re-applied before the base class handles the change.
        AutoSizeHelper.applyConfig(this, AutoSizeManager.getInstance().getConfig());
        super.onConfigurationChanged(newConfig);
    }

    /**
     * page 不支持旋转屏
     *
     * @param requestedOrientation
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // The argument is ignored: every request, including the landscape one in onCreate, becomes
        // the orientation WelcomeScreen stored on the application proxy.
        super.setRequestedOrientation(BaiduMapApplication.getProxy().currentOrientation);
    }


    /**
     * 仅首次加载，不管后台和前台切换都不要重复加载的地方
     */
    private void initMapOnce() {
        // The flag is set before the setup runs, so resuming again never repeats it for this
        // instance.
        if (!mainInitDone) {
            mainInitDone = true;
            initMapHelper();
            UpdateManager.getInstance().setEnabled(true);
            // The start checks for a new version once, silently.
            UpdateManager.getInstance().checkUpdate(UpdateManager.getInstance().isEnabled());
        }
    }

    private void initMapHelper() {
        UpdateManager.getInstance().register();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        newIntentReceived = true;
        super.onNewIntent(intent);
        // the widget's extras are read from the current intent when the activity resumes
        newIntent(intent);
        // a URL another app sent (WelcomeScreen hands it on) runs its open-API command
        if (intent.getData() != null) {
            new EntryController(this).handle(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean handleBack(Bundle result) {
        // Brings the visible page in line with the newest history record before the base handling.
        // With no pages, or with a top page whose class differs or whose tag differs from the
        // record signature, it navigates to the record's page first; a null tag or a null
        // signature counts as a match. For example, a record for MapFramePage with a null
        // signature and MapFramePage on top leads to no navigation, only super.
        HistoryRecord record = getTaskManager().getLatestRecord();
        if (record != null) {
            Stack<Page> pages = getPageStack();
            if (pages.isEmpty()) {
                this.navigateTo(record.pageName, record.pageSignature, result);
                return super.handleBack(result);
            }

            BasePage page = (BasePage) pages.peek();
            if (page.getClass().getName().equals(record.pageName)
                    && (page.getPageTag() == null || record.pageSignature == null || page
                    .getPageTag().equals(record.pageSignature))) {
                // 栈顶页面与记录一致，无需跳转
            } else {
                this.navigateTo(record.pageName, record.pageSignature, result);
                return super.handleBack(result);
            }
        }
        return super.handleBack(result);
    }

    private void onEventMainThread(StoragePermissionEvent event) {
        LogUtil2.e("MapAppBoot", "MapsActivity::onEvent  StoragePermissionEvent");
        // The sticky event is removed first, so a later sticky registration in onResume does not
        // deliver it again.
        BMEventBus.getInstance().removeStickyEvent(event);
        // Only on M and later; below M the base map callback has already loaded local data without
        // a runtime permission check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LogUtil2.e("MapAppBoot", "MapsActivity::onEvent  LocalMapModel.init");
            LocalMapServiceManager.getInstance().init();
            LocalMapServiceManager.getInstance().loadData();
            LocalMapServiceManager.getInstance().release();
        }
    }

    private void onEventMainThread(VersionUpdateEvent event) {
        // A check the user asked for: not silent, so its answer is shown.
        UpdateManager.getInstance().checkUpdate(false);
    }
}
