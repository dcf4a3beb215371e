/*
 * Collects device, account, shortcut, location and config data into a JSON string and hands it to
 * UserInfoSender for upload. The singleton registers for UserCenterEvent when first created. That
 * event and scheduleReport reach reportIfDue, which uploads at most once per ten minutes. The
 * first scheduleReport waits three seconds, and reportNow uploads at once without the throttle.
 * Every upload installs the shared NetworkSyncListener on the sender before queueing the work. The
 * JSON is built on a concurrent task, and the upload runs on the secure module looper.
 */
package com.baidu.baidumaps.userinfo;

import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.baidumaps.common.event.UserCenterEvent;
import com.baidu.baidumaps.ugc.shortcut.AddressShortcutManager;
import com.baidu.mapframework.bmes.BmesUtil;
import com.baidu.mapframework.common.account.CommonConfigManager;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.userstate.UserInfoSender;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.JsonBuilder;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comapi.util.LogUtil2;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UserInfoReporter implements BMEventBus.OnEvent {
    /**
     * 10 × 60 × 1000 = 600,000 ms; the long time difference is widened to double for the
     * comparison.
     */
    private static final double REPORT_INTERVAL_MS = 10 * 60 * 1000;

    private NetworkSyncListener networkListener;
    /**
     * Set by a UserCenterEvent or after the first delayed report. It selects the delayed or
     * immediate path in scheduleReport and gates reportNow.
     */
    private boolean loggedIn = false;
    // 记录上一次上报用户信息的elapsedRealtime
    private long lastReportTime;

    public static UserInfoReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {

        private static final UserInfoReporter INSTANCE = new UserInfoReporter();
    }

    /**
     * Registration happens here, so UserCenterEvents are received only after getInstance has been
     * called once.
     */
    private UserInfoReporter() {
        BMEventBus.getInstance().regist(this, Module.USER_CENTER_MODULE, UserCenterEvent.class);
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof UserCenterEvent) {
            loggedIn = true;
            reportIfDue();
        }
    }

    /**
     * 首次调用时延时3s上报用户信息；之后距上次上报超过10分钟才上报。
     */
    public synchronized void scheduleReport() {
        if (!loggedIn) {
            // Each call made before the first task runs posts its own delayed task; the ten-minute
            // check in reportIfDue lets at most one of them upload.
            LooperManager.executeTask(Module.SECURE_MODULE, new LooperTask(3 * 1000) {

                @Override
                public void run() {
                    reportIfDue();
                    // Set after the report, so reportNow does nothing until this delayed task has
                    // run.
                    loggedIn = true;
                }
            }, ScheduleConfig.forSetupData());

        } else {
            reportIfDue();
        }
    }

    /**
     * 立即上报用户信息
     */
    public synchronized void reportNow() {
        // Does not update lastReportTime, so the next reportIfDue still measures from the last
        // throttled upload.
        if (loggedIn) {
            if (networkListener == null) {
                networkListener = new NetworkSyncListener();
            }
            uploadUserInfo();
        }
    }

    private void reportIfDue() {
        // The listener is created once and reused by every later upload.
        if (networkListener == null) {
            networkListener = new NetworkSyncListener();
        }

        // Example: a report at elapsed 1,000,000 ms blocks a call at 1,500,000 (500,000 is not >
        // 600,000); a call at 1,700,000 uploads.
        if (SystemClock.elapsedRealtime() - lastReportTime > REPORT_INTERVAL_MS) {
            lastReportTime = SystemClock.elapsedRealtime();
            uploadUserInfo();
        }
    }

    private void uploadUserInfo() {
        // The listener is set synchronously, before the build and upload tasks are queued.
        UserInfoSender.getInstance().setListener(networkListener);

        ConcurrentManager.executeTask(Module.SECURE_MODULE, new ConcurrentTask() {

            @Override
            public void run() {
                final String json = buildUserInfoJson();
                // setUserInfo and upload run together in one looper task, so the upload sends the
                // JSON just built.
                LooperManager.executeTask(Module.SECURE_MODULE, new LooperTask() {

                    @Override
                    public void run() {
                        UserInfoSender.getInstance().setUserInfo(json);
                        UserInfoSender.getInstance().upload();
                    }
                }, ScheduleConfig.forSetupData());
                // The login log is written on the concurrent task without waiting for the upload.
                if (CommonConfigManager.getInstance().isLogin()) {
                    ControlLogStatistics.getInstance().addLog("loginActive");
                }

            }
        }, ScheduleConfig.forSetupData());
    }

    private String buildUserInfoJson() {
        final JsonBuilder jsonBuilder = new JsonBuilder();
        final SysOSAPIv2 sysOSAPIv2 = SysOSAPIv2.getInstance();

        jsonBuilder.object();
        jsonBuilder.putStringValue("ap", "map");
        jsonBuilder.putStringValue("rom", "");
        jsonBuilder.putStringValue("mb", sysOSAPIv2.getPhoneType());
        jsonBuilder.putStringValue("channel", sysOSAPIv2.getChannel());
        jsonBuilder.putStringValue("cpu", sysOSAPIv2.getCPUProcessor());

        String mac = "";
        try {
            // The MAC string is URL-encoded; if encoding throws, an empty value is reported.
            mac = URLEncoder.encode(sysOSAPIv2.getSecureMacString(), "UTF-8");
        } catch (final UnsupportedEncodingException e) {
            /* Intentionally Blank */
        }

        jsonBuilder.putStringValue("mac", mac);
        // Formatted as "(d,d)" with the same density twice, e.g. "(480,480)".
        jsonBuilder.putStringValue("dpi", "(" + String.valueOf(sysOSAPIv2.getDensityDpi()) + ","
                + String.valueOf(sysOSAPIv2.getDensityDpi()) + ")");

        // Formatted as "(width,height)", e.g. "(1080,1920)".
        jsonBuilder.putStringValue("screen", "(" + String.valueOf(sysOSAPIv2.getScreenWidth()) + ","
                + String.valueOf(sysOSAPIv2.getScreenHeight()) + ")");

        jsonBuilder.putStringValue("glr", sysOSAPIv2.getGLRenderer());
        jsonBuilder.putStringValue("glv", sysOSAPIv2.getGLVersion());
        jsonBuilder.putStringValue("os", sysOSAPIv2.getOSVersion());
        jsonBuilder.putStringValue("sv", sysOSAPIv2.getVersionName());
        jsonBuilder.putStringValue("cuid", sysOSAPIv2.getCuid());
        jsonBuilder.putStringValue("cver", "1.2.0"); // 增加时注意更新这里
        jsonBuilder.putStringValue("ver", "3");
        jsonBuilder.putStringValue("net", sysOSAPIv2.getNetType());
        jsonBuilder.putStringValue("resid", sysOSAPIv2.getResID());

        final String strBduss = CommonConfigManager.getInstance().getBduss();
        // The key is left out entirely when there is no BDUSS.
        if (!TextUtils.isEmpty(strBduss)) {
            jsonBuilder.putStringValue("bduss", strBduss);
        }

        // Each shortcut is fetched twice, once for the address and once for the geo string.
        final String nameHome =
                AddressShortcutManager.getInstance().getHomeShortcut().address;
        final String geoHome =
                AddressShortcutManager.getInstance().getHomeShortcut().geo;
        final String nameCompany =
                AddressShortcutManager.getInstance().getCompanyShortcut().address;
        final String geoCompany =
                AddressShortcutManager.getInstance().getCompanyShortcut().geo;
        // loc_h is added only when a geo string exists. An unparsable one still reports 0,0, e.g.
        // "(name,0,0)"; a parsed point gives "(name,12,34)".
        if (geoHome != null) {
            int x = 0;
            int y = 0;
            final Point pt = CoordinateUtil.geoStringToPoint(geoHome);
            if (pt != null) {
                x = pt.getIntX();
                y = pt.getIntY();
            }
            jsonBuilder.putStringValue("loc_h",
                    "(" + nameHome + "," + x
                            + "," + y + ")");

        }

        // Same rule as loc_h, using the company shortcut.
        if (geoCompany != null) {
            int x = 0;
            int y = 0;
            final Point pt = CoordinateUtil.geoStringToPoint(geoCompany);
            if (pt != null) {
                x = pt.getIntX();
                y = pt.getIntY();
            }
            jsonBuilder.putStringValue("loc_c", "(" + nameCompany + "," + x + "," + y + ")");
        }

        jsonBuilder.putStringValue("city_id",
                String.valueOf(GlobalConfig.getInstance().getLastLocationCityCode()));

        // nlp 数据文件不存在时清空上报的版本号
        final String key = "pb_nlp";
        // If the nlp cache file has a path but does not exist, the stored version is cleared
        // before it is reported below.
        final File mCacheDir = BmesUtil.getCacheDir(AppContext.getContext(), ".bmes");
        final String fileName = BmesUtil.getFilePath(mCacheDir, key);
        // With an empty path no check is made, and the stored version is sent unchanged.
        if (!TextUtils.isEmpty(fileName)) {
            final File file = new File(fileName);
            if (file != null && !file.exists()) {
                GlobalConfig.getInstance().setNlpVer("");
            }
        }
        jsonBuilder.putStringValue("nlpver", GlobalConfig.getInstance().getNlpVer());
        jsonBuilder.putStringValue("msdk_ver", GlobalConfig.getInstance().getMsdkVer());
        LogUtil2.debug("dev01", "msdk_ver: " + GlobalConfig.getInstance().getMsdkVer());

        if (LocationManager.getInstance().isLocationValid()) {
            final LocationManager.LocData data = LocationManager.getInstance().getCurLocation(null);
            // The coordinates are cut to integers toward zero (12.9 becomes 12) before being
            // passed to enCrypt with "sinan"; the key is added only for a valid location.
            String sinanStr = (int) data.longitude + "," + (int) data.latitude;
            sinanStr = SysOSAPIv2.getInstance().enCrypt(sinanStr, "sinan");
            jsonBuilder.putStringValue("sinan", sinanStr);
        }
        String zid = CommonConfigManager.getInstance().getZid();
        jsonBuilder.putStringValue("zid", zid);
        // The same zid is reported and also pushed into SysOSAPIv2.
        SysOSAPIv2.getInstance().setZid(zid);

        jsonBuilder.endObject();
        LogUtil2.debug("UserInfo Params built");
        return jsonBuilder.toString();
    }

}
