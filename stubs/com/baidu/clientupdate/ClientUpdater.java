// Stand-in for the client update SDK: there is never a newer version, so a check completes with nothing to install.
package com.baidu.clientupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;
import com.baidu.clientupdate.download.Download;

import org.json.JSONObject;

public class ClientUpdater {

    private static ClientUpdater instance;

    private ClientUpdater() {
    }

    public static synchronized ClientUpdater getInstance(Context context) {
        if (instance == null) {
            instance = new ClientUpdater();
        }
        return instance;
    }

    public void setOsName(String osName) {
    }

    public void setTypeId(String typeId) {
    }

    public void setFrom(String from) {
    }

    public void setVersionCode(String versionCode) {
    }

    public void setVersionName(String versionName) {
    }

    public void addParamValue(String key, String value) {
    }

    public void setUseCFG(boolean useCfg) {
    }

    /** Completes on the main thread with no package to download. */
    public void checkUpdate(final IClientUpdaterCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(new ClientUpdateInfo(), new RuleInfo());
            }
        });
    }

    public ClientUpdateInfo parseClientUpdateInfo(JSONObject json) {
        return new ClientUpdateInfo();
    }

    /** There is no package on any server, so nothing is downloaded. */
    public void startDownload(ClientUpdateInfo info, String savePath, boolean silent) {
    }

    public void cancelDownload(long downloadId) {
    }

    /** No package is ever downloaded, so there is nothing to install. */
    public void launchSystemInstalller(String path, Download download) {
    }
}
