// Stand-in for the client update SDK: there is never a newer version, so a check completes with nothing to install.
package com.baidu.clientupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;
import com.baidu.clientupdate.download.Download;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ClientUpdater {

    private static ClientUpdater instance;

    private final Map<String, String> params = new HashMap<>();

    private ClientUpdater() {
    }

    public static synchronized ClientUpdater getInstance(Context context) {
        if (instance == null) {
            instance = new ClientUpdater();
        }
        return instance;
    }

    public void setOsName(String osName) {
        params.put("osname", osName);
    }

    public void setTypeId(String typeId) {
        params.put("typeid", typeId);
    }

    public void setFrom(String from) {
        params.put("from", from);
    }

    public void setVersionCode(String versionCode) {
        params.put("versioncode", versionCode);
    }

    public void setVersionName(String versionName) {
        params.put("versionname", versionName);
    }

    public void addParamValue(String key, String value) {
        params.put(key, value);
    }

    public void setUseCFG(boolean useCfg) {
        params.put("usecfg", String.valueOf(useCfg));
    }

    /** Completes on the main thread with the current version name and no package to download. */
    public void checkUpdate(final IClientUpdaterCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ClientUpdateInfo info = new ClientUpdateInfo();
                info.mVername = params.get("versionname");
                info.mVercode = params.get("versioncode");
                callback.onCompleted(info, new RuleInfo());
            }
        });
    }

    public ClientUpdateInfo parseClientUpdateInfo(JSONObject json) {
        ClientUpdateInfo info = new ClientUpdateInfo();
        if (json != null) {
            info.mVername = json.optString("vername", null);
            info.mVercode = json.optString("vercode", null);
            info.mDownurl = json.optString("downurl", null);
            info.mSize = json.optString("size", null);
            info.mSign = json.optString("sign", null);
            info.mChangelog = json.optString("changelog", null);
        }
        return info;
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
