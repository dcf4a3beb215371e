/*
 * Serves as the process-wide application object, either as the Application itself or as a proxy
 * that a host Application delegates to. attachBaseContext decides whether this is the main process
 * and, only there, starts a startup job. onCreate then installs a crash handler in every process
 * and, in the main process only, wires the event bus, the page task manager, the lifecycle
 * callback list and an asynchronous setup task; the startup job and the setup task hold the same
 * one-count latch. Activity start and stop counts drive foreground and background transitions,
 * which are queued to the registered callbacks through AppExecutor. An exit event instead notifies
 * the callbacks directly, in reverse order.
 */
package com.baidu.baidumaps;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.baidumaps.base.localmap.LocalMapServiceManager;
import com.baidu.baidumaps.common.app.AppExecutor;
import com.baidu.baidumaps.common.event.CommonEvent;
import com.baidu.baidumaps.common.event.ExitAppEvent;
import com.baidu.baidumaps.common.event.ForegroundEvent;
import com.baidu.baidumaps.common.event.SettingsChangedEvent;
import com.baidu.baidumaps.common.event.SystemEvent;
import com.baidu.baidumaps.common.exception.BMUncaughtExceptionHandler;
import com.baidu.baidumaps.common.exception.SubProcessExceptionHandler;
import com.baidu.baidumaps.common.service.CommonServiceManager;
import com.baidu.baidunavis.control.NavForegroundManager;
import com.baidu.mapframework.AppState;
import com.baidu.mapframework.app.AppLifecycleCallback;
import com.baidu.mapframework.app.AppStateListener;
import com.baidu.mapframework.app.fpstack.PageNavigator;
import com.baidu.mapframework.app.fpstack.TaskManager;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.commonlib.asynchttp.AsyncHttpClient;
import com.baidu.mapframework.commonlib.utils.ProcessUtil;
import com.baidu.mapframework.nirvana.NirvanaErrorCallback;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.NirvanaConfig;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.opencontrol.OpenControlManager;
import com.baidu.mapframework.sandbox.SandboxClient;
import com.baidu.mapframework.sandbox.SandBoxManager;
import com.baidu.mapframework.statistics.ApplicationTimer;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.PerformanceMonitor;
import com.baidu.mapframework.statistics.PerformanceMonitorForMultiSteps;
import com.baidu.mapframework.autonotify.MapStatusManager;
import com.baidu.mapframework.util.memory.MemoryUtil;
import com.baidu.platform.base.NativeRuntime;
import com.baidu.platform.comapi.ComAPIInitializer;
import com.baidu.platform.comapi.dns.DnsProxy;
import com.baidu.platform.comapi.map.LocalMapManager;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comapi.util.theme.ThemeManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Acts both as the activity lifecycle sink registered with the task manager in onCreate and as the
 * event-bus subscriber for the framework module's events.
 */
public class BaiduMapApplication extends BDMultiDexApplication implements AppStateListener,
        AppLifecycleCallback, BMEventBus.OnEvent {


    /**
     * 全局实例
     */
    private static Application application;
    /**
     * Set by whichever constructor ran last; getProxy returns this object, while getInstance
     * returns the static application, which in the proxy case is the host rather than this.
     */
    private static BaiduMapApplication proxy;


    /**
     * App的生命周期监听器
     */
    private final List<AppLifecycleCallback> appLifecycleCallbackses =
            new LinkedList<AppLifecycleCallback>();


    /**
     * Number of activities started but not yet stopped; a change from 0 to 1 or from 1 to 0 marks
     * the app crossing into foreground or background.
     */
    private int activityCount;
    /**
     * False until the first activity start; that first start only sets the foreground state and
     * skips onForeground, so foreground callbacks fire only on later returns from background.
     */
    private boolean delayLoaded;

    /**
     * 异步启动Task执行完成的阻塞器
     */
    private final CountDownLatch asyncTaskDoneLatch = new CountDownLatch(1);

    /**
     * Started in attachBaseContext with the shared latch, and refreshed with false whenever a
     * settings change event arrives.
     */
    private final StartupJob startJob = new StartupJob();

    /**
     * Holds activities weakly so this set does not keep them alive; cleared entries are skipped by
     * finishAllActivity and pruned by onActivityDestroyed.
     */
    private final HashSet<WeakReference<Activity>> activitys =
            new HashSet<WeakReference<Activity>>();

    private com.baidu.mapframework.opencontrol.MapControl openApiHandler;

    //手机方向
    public int currentOrientation = Configuration.ORIENTATION_PORTRAIT;

    private Intent patchResultIntent;
    /**
     * Set in attachBaseContext and read by onCreate and onTrimMemory, so attachBaseContext must
     * run before them or they treat the process as secondary.
     */
    private boolean mainProcess;
    /**
     * Set only by the proxy constructor, from elapsedRealtime; with the no-argument constructor it
     * stays 0 when passed to ApplicationTimer and to the LaunchTime and LocationStart points.
     */
    private long startupTime;
    private long attachBaseContextTime;
    private long onCreateTime;
    /**
     * Supplied by the proxy constructor; when non-null, the main-process crash handler is appended
     * to this list instead of being installed as the thread default.
     */
    protected List<Thread.UncaughtExceptionHandler> uncaughtExceptionHandlers;

    /**
     * Both are assigned in addAppLifecycleCallbacks and then handed to ApplicationAsyncTask, so
     * they are null until that method has run.
     */
    private LocationLifecycle pushAndLocationCallback;
    private AimeAppLifecycle aimeSetCollectInfoCallback;

    /**
     * Used when this class is itself the Application: both statics point at this instance, and no
     * startup time, patch intent or handler list is recorded.
     */
    public BaiduMapApplication() {
        proxy = this;
        this.application = this;
    }

    /**
     * Proxy form: the host Application is stored as the static application, and the hot-fix
     * library map is registered with NativeRuntime before any timestamp or other setup.
     */
    public BaiduMapApplication(Application application, Intent patchResultIntent,
            HashMap<String, String> hotfixSoMap,
            List<Thread.UncaughtExceptionHandler> uncaughtExceptionHandlers) {
        this.application = application;
        this.patchResultIntent = patchResultIntent;
        proxy = this;
        NativeRuntime.setHotfixSoMap(hotfixSoMap);
        this.startupTime = SystemClock.elapsedRealtime();
        this.uncaughtExceptionHandlers = uncaughtExceptionHandlers;
    }

    public static Application getInstance() {
        return application;
    }

    public static BaiduMapApplication getProxy() {
        return proxy;
    }

    @Override
    public Module getModule() {
        return Module.BASE_FRAMEWORK_MODULE;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Computed first because the rest of this method and all of onCreate branch on it.
        mainProcess = ProcessUtil.isMainProcess(base);
        attachBaseContextTime = SystemClock.elapsedRealtime();
        // The initialisers receive the static application, which in the proxy case is the host
        // rather than this object.
        ComAPIInitializer.attach(application);
        ComAPIInitializer.init(application);
        SysOSAPIv2.setContext(application);
        com.baidu.baidunavis.NaviManager.getInstance().attachApplication(application);
        if (mainProcess) {
            PerformanceMonitor.getInstance().addStartTime("New_LaunchTime",
                    SystemClock.elapsedRealtime());
            ApplicationTimer.get().set(startupTime);
        }
        if (mainProcess) {
            // The startup task receives asyncTaskDoneLatch, the same one-count latch later given
            // to the ApplicationAsyncTask launched in onCreate.
            startJob.start(new AsyncStartupTask(this, asyncTaskDoneLatch));
        }
    }

    @Override
    public void onCreate() {
        com.baidu.baiduauto.autosize.AutoSize.init(this);
        // Every process gets a default crash handler; only the main process goes on to the heavier
        // setup further down.
        if (mainProcess) {
            //主进程设置UncaughtExceptionHandler
            if (uncaughtExceptionHandlers != null) {
                uncaughtExceptionHandlers.add(new BMUncaughtExceptionHandler());
            } else {
                Thread.setDefaultUncaughtExceptionHandler(new BMUncaughtExceptionHandler());
            }
        } else {
            //子进程设置UncaughtExceptionHandler
            Thread.setDefaultUncaughtExceptionHandler(new SubProcessExceptionHandler());
        }
        if (mainProcess) {
            // Initialize Sandbox
            SandboxClient sandBoxClient = new SandboxClient();
            SandBoxManager.setClient(sandBoxClient);
            SandBoxManager.init(application);

            // Initialize AppExecutor
            AppExecutor.init();

            onCreateTime = SystemClock.elapsedRealtime();

            ComAPIInitializer.initOnCreate();

            NirvanaConfig.setDebugMode(false);

            //设置Nirvana错误回调
            NirvanaConfig.setErrorCallback(new NirvanaErrorCallback() {
                @Override
                public void onError(String s, Exception e) {
                    LogUtil2.e("NirvanaError", s + ": " + e);
                }
            });

            // onEvent forwards only CommonEvent instances, so any registered class outside that
            // type is delivered here but ignored.
            BMEventBus.getInstance()
                    .regist(this,
                            Module.BASE_FRAMEWORK_MODULE,
                            CommonEvent.class,
                            ForegroundEvent.class,
                            ExitAppEvent.class,
                            SettingsChangedEvent.class,
                            SystemEvent.class);
            // Must run before the ApplicationAsyncTask is built below, because that task captures
            // pushAndLocationCallback and aimeSetCollectInfoCallback, which are assigned in this
            // call.
            addAppLifecycleCallbacks();

            TaskManagerFactory.getTaskManager().registerRootTask(MapsActivity.class.getName());
            PageNavigator.registerPersistPageTypes(MapFramePage.class);
            // Routes activity lifecycle events from the task manager to this object, which is what
            // drives activityCount and the activity set.
            TaskManagerFactory.getTaskManager()
                    .setActivityLifecycleCallbacks(BaiduMapApplication.this);

            TaskManagerFactory.getTaskManager()
                    .registerPageStackChangedListener(new TaskManager.IPageStackChangedListener() {
                        @Override
                        public void onPageStackChanged(boolean empty) {
                            // When the last page is popped, the hosting activity is finished; a
                            // missing container activity is only logged.
                            if (empty) {
                                Activity activity = TaskManagerFactory.getTaskManager()
                                        .getContainerActivity();
                                if (activity != null) {
                                    activity.finish();
                                } else {
                                    LogUtil2.e(
                                            "TaskManagerFactory empty error");
                                }
                            }
                        }
                    });

            PerformanceMonitor performanceMonitor = PerformanceMonitor.getInstance();
            performanceMonitor.addStartTime("LaunchTime", startupTime);
            performanceMonitor.addStartTime("LocationStart", startupTime);

            //预先创建一个MapView实例
            MapViewFactory.getInstance().preCreateMapViewInstance();

            //执行异步启动Task
            ConcurrentManager.executeTask(Module.BASE_FRAMEWORK_MODULE,
                    new ApplicationAsyncTask(application, asyncTaskDoneLatch,
                            pushAndLocationCallback, aimeSetCollectInfoCallback),
                    ScheduleConfig.forSetupData());

            AsyncHttpClient.setDNSProxy(DnsProxy.getInstance());

            //Multi-Step Statistics
            PerformanceMonitorForMultiSteps.getInstance()
                    .addStartPoint("Perf_MS_LaunchTime",
                            "AppStartUp",
                            SystemClock.elapsedRealtime());
            PerformanceMonitorForMultiSteps.ParamStack.startUp = 1;
            PerformanceMonitorForMultiSteps.logStart("Perf_MS_LaunchTime",
                    "AppStartUp",
                    SystemClock.elapsedRealtime());

            OpenControlManager.getInstance()
                    .setHandler(new com.baidu.baiduauto.control.AutoControlHandler());
            SystemAdaptorImpl.init(getApplicationContext());
            SystemAdaptorImpl.initSystemInfo();
            SystemAdaptorImpl.registerSystemListeners();
            SystemAdaptorImpl.startSystemServices();
        }
    }

    class CommonServiceLifecycle extends AppLifecycleCallback.Adapter {

        @Override
        public Module getModule() {
            return Module.BASE_FRAMEWORK_MODULE;
        }

        @Override
        public void onStartup() {
            CommonServiceManager.getInstance().start();
        }

        @Override
        public void onExit() {
            CommonServiceManager.getInstance().stop();
        }
    }

    class LocalMapLifecycle extends AppLifecycleCallback.Adapter {

        @Override
        public Module getModule() {
            return Module.LOCAL_MAP_MODULE;
        }

        @Override
        public void onStartup() {
            // The local map service is initialised only when storage writes are allowed: always
            // below Android M, and otherwise only with WRITE_EXTERNAL_STORAGE granted. Foreground,
            // background and exit are forwarded either way.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    || getInstance().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                LocalMapServiceManager.getInstance().init();
            }
        }

        @Override
        public void onForeground() {
            LocalMapServiceManager.getInstance().onForeground();
        }

        @Override
        public void onBackground() {
            LocalMapServiceManager.getInstance().onBackground();
        }

        @Override
        public void onExit() {
            LocalMapServiceManager.getInstance().onExit();
            LocalMapManager.getInstance().destroy();
        }
    }

    @Override
    public void onLowMemory() {
        LogUtil2.e("OOM", "onLowMemory");
        ControlLogStatistics.getInstance().addLog("onLowMemory");
    }

    /**
     * 系统内存紧张时进行内存回收
     */
    @Override
    public void onTrimMemory(int level) {
        // Secondary processes ignore trim requests; in the main process only TRIM_MEMORY_COMPLETE
        // releases memory, and every other level is just logged.
        if (mainProcess) {
            LogUtil2.e("OOM", "onTrimMemory:" + level);

            switch (level) {
                case Application.TRIM_MEMORY_COMPLETE:
                    MemoryUtil.releaseMemory();
                    ControlLogStatistics.getInstance().addLog("trim_memory_complete");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 添加App生命周期的回调
     */
    private void addAppLifecycleCallbacks() {
        // Order matters: startup and foreground notify callbacks in this order, while background
        // and exit walk it in reverse, so ExitLifecycle is the last to hear of background and
        // exit.
        appLifecycleCallbackses.add(new ExitLifecycle());
        appLifecycleCallbackses.add(new StatisticsLifecycle());
        appLifecycleCallbackses.add(new ConnectivityLifecycle(application));
        appLifecycleCallbackses.add(new DownloadLifecycle());
        appLifecycleCallbackses.add(new MapDataLifecycle());
        appLifecycleCallbackses.add(new NaviLifecycle());
        appLifecycleCallbackses.add(new TaskManagerLifecycle());
        appLifecycleCallbackses.add(new SensorLifecycle());

        pushAndLocationCallback = new LocationLifecycle();
        appLifecycleCallbackses.add(pushAndLocationCallback);

        appLifecycleCallbackses.add(new AppContextLifecycle(application));
        appLifecycleCallbackses.add(new PushLifecycle(application));

        appLifecycleCallbackses.add(new ForegroundLifecycle());
        appLifecycleCallbackses.add(new LocalMapLifecycle());
        appLifecycleCallbackses.add(new CommonServiceLifecycle());
        appLifecycleCallbackses.add(new NightModeLifecycle());

        aimeSetCollectInfoCallback = new AimeAppLifecycle();
        appLifecycleCallbackses.add(aimeSetCollectInfoCallback);
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof CommonEvent) {
            onEventMainThread((CommonEvent) event);
        }
    }

    private void onEventMainThread(CommonEvent event) {
        // Unregisters first, so this object stops being a bus subscriber before the callbacks are
        // told to exit.
        if (event instanceof ExitAppEvent) {
            BMEventBus.getInstance().unregist(this);
            this.onExit();
        } else if (event instanceof SettingsChangedEvent) {
            startJob.refresh(false);
        }
    }

    /**
     * 关闭所有Activity
     */
    public void finishAllActivity() {
        // Cleared references are skipped rather than removed; removal happens only in
        // onActivityDestroyed.
        for (WeakReference<Activity> activity : activitys) {
            if (activity.get() != null) {
                activity.get().finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        activitys.add(new WeakReference<Activity>(activity));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // WeakReference has no value equality, so entries are matched by their referent
        Iterator<WeakReference<Activity>> iterator = activitys.iterator();
        while (iterator.hasNext()) {
            Activity item = iterator.next().get();
            // Also drops references whose activity has already been collected, so the set does not
            // accumulate dead entries.
            if (item == null || item == activity) {
                iterator.remove();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: the first activity starts, count 1, delayLoaded flips and the state becomes
        // foreground without onForeground. It stops, count 0, and onBackground runs. It starts
        // again, count 1, and onForeground runs. A second start while one is visible makes count 2
        // and does nothing.
        activityCount++;
        if (!delayLoaded) {
            delayLoaded = true;
            if (AppState.getState() != AppState.FORGROUND) {
                AppState.setState(AppState.FORGROUND);
            }
        } else if (activityCount == 1) {
            onForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
        // Only reaching zero counts, so an activity stopping while another is still started does
        // not trigger background.
        if (activityCount == 0) {
            onBackground();
        }
    }

    @Override
    public void onStartup() {
        // Each callback's startup is wrapped and handed to AppExecutor separately, in registration
        // order.
        for (final AppLifecycleCallback callback : appLifecycleCallbackses) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    callback.onStartup();
                }
            };

            AppExecutor.execute(task);
        }
    }

    @Override
    public void onBackground() {
        //app切换到后台，遍历回调方法
        LinkedList<AppLifecycleCallback> callbackList = new LinkedList<AppLifecycleCallback>();
        // The cast holds because the field is final and initialised as a LinkedList; iterating
        // from the tail gives reverse registration order.
        Iterator<AppLifecycleCallback> descendingIterator =
                ((LinkedList<AppLifecycleCallback>) appLifecycleCallbackses).descendingIterator();
        while (descendingIterator.hasNext()) {
            final AppLifecycleCallback callback = descendingIterator.next();
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    callback.onBackground();
                }
            };
            AppExecutor.execute(task);
        }
        // The state check keeps the status controller from being paused again when background is
        // reported more than once.
        if (AppState.getState() != AppState.BACKGROUND) {
            MapStatusManager.getInstance().getStatusController().pause();
            AppState.setState(AppState.BACKGROUND);
        }
        ControlLogStatistics.getInstance().addLog("app_go_background");
    }

    @Override
    public void onForeground() {
        //app切换到前台，遍历回调方法
        MapStatusManager.getInstance().getStatusController().resume();
        NavForegroundManager.getInstance().onForeground();
        SystemAdaptorImpl.onAppForeground(getApplicationContext());

        for (final AppLifecycleCallback callback : appLifecycleCallbackses) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    callback.onForeground();
                }
            };
            AppExecutor.execute(task);
        }

        if (AppState.getState() != AppState.FORGROUND) {
            AppState.setState(AppState.FORGROUND);
        }
        ControlLogStatistics.getInstance().addArg("themeId",
                ThemeManager.getInstance().getThemeId());
        ControlLogStatistics.getInstance().addLog("app_go_foreground");
    }

    /**
     * Unlike the other dispatches, exit calls the callbacks directly on the current thread: first
     * onBackground on every callback in reverse order, then onExit on every callback in reverse,
     * and only then releases SystemAdaptorImpl. It changes neither AppState nor the status
     * controller.
     */
    @Override
    public void onExit() {
        //app销毁，通知所有注册者
        Iterator<AppLifecycleCallback> descendingIterator =
                ((LinkedList<AppLifecycleCallback>) appLifecycleCallbackses).descendingIterator();
        while (descendingIterator.hasNext()) {
            final AppLifecycleCallback callbacks = descendingIterator.next();
            callbacks.onBackground();
        }

        descendingIterator =
                ((LinkedList<AppLifecycleCallback>) appLifecycleCallbackses).descendingIterator();
        while (descendingIterator.hasNext()) {
            final AppLifecycleCallback callbacks = descendingIterator.next();
            callbacks.onExit();
        }

        SystemAdaptorImpl.release();
    }
}
