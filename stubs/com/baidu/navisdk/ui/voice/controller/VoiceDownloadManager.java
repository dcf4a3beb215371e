// Stand-in for the navigation engine's voice packages: a small table of packages; those marked installed are on the
// device, the others download here in steps of a quarter and then are installed. No server is asked.
package com.baidu.navisdk.ui.voice.controller;

import android.os.Handler;
import android.os.Looper;

import com.baidu.navisdk.ui.voice.VoiceManager;
import com.baidu.navisdk.ui.voice.model.VoiceDataStatus;
import com.baidu.navisdk.ui.voice.model.VoiceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class VoiceDownloadManager {
    /** task id, name, size in bytes, download count, installed. */
    private static final String[][] PACKAGES = {
            {"1-1001", "温柔女声", "16252928", "52300", "yes"},
            {"1-1002", "沉稳男声", "18350080", "31800", "yes"},
            {"1-1003", "活泼童声", "14680064", "12500", "no"},
    };
    private static final long STEP_MS = 500;
    private static final VoiceDownloadManager INSTANCE = new VoiceDownloadManager();

    private final Map<String, VoiceInfo> packages = new LinkedHashMap<>();
    private final Map<String, VoiceInfo> installed = new LinkedHashMap<>();
    private final Map<String, VoiceInfo> tasks = new LinkedHashMap<>();
    private final Map<String, Integer> progress = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private VoiceDownloadManager() {
        for (String[] p : PACKAGES) {
            VoiceInfo info = new VoiceInfo();
            info.taskId = p[0];
            info.name = p[1];
            info.size = Long.parseLong(p[2]);
            info.downloadCount = Integer.parseInt(p[3]);
            packages.put(info.taskId, info);
            if ("yes".equals(p[4])) {
                info.status = 4;
                installed.put(info.taskId, info);
            }
        }
    }

    public static VoiceDownloadManager getInstance() {
        return INSTANCE;
    }

    VoiceInfo find(String taskId) {
        return packages.get(taskId);
    }

    public synchronized ArrayList<VoiceInfo> getDownloadedList() {
        return new ArrayList<>(installed.values());
    }

    /** Packages added to the list and not installed yet. */
    public synchronized ArrayList<VoiceInfo> getSharedList() {
        return new ArrayList<>(tasks.values());
    }

    public synchronized ArrayList<VoiceInfo> getRecommendList() {
        ArrayList<VoiceInfo> list = new ArrayList<>();
        for (VoiceInfo info : packages.values()) {
            if (!installed.containsKey(info.taskId)) {
                list.add(info);
            }
        }
        return list;
    }

    public synchronized boolean isInTaskList(String taskId) {
        return tasks.containsKey(taskId);
    }

    public synchronized void addTask(VoiceInfo info) {
        if (info != null && info.taskId != null && !installed.containsKey(info.taskId)) {
            tasks.put(info.taskId, info);
        }
    }

    /** False when the package is unknown, installed or already downloading. */
    public synchronized boolean startDownload(String taskId) {
        VoiceInfo info = packages.get(taskId);
        if (info == null || installed.containsKey(taskId) || VoiceTaskQueue.getInstance().contains(taskId)) {
            return false;
        }
        tasks.put(taskId, info);
        if (!progress.containsKey(taskId)) {
            progress.put(taskId, 0);
        }
        VoiceTaskQueue.getInstance().setTaskStatus(taskId, 1);
        step(taskId);
        return true;
    }

    private void step(final String taskId) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int done;
                synchronized (VoiceDownloadManager.this) {
                    if (!VoiceTaskQueue.getInstance().contains(taskId)) {
                        return;
                    }
                    done = Math.min(100, progress.get(taskId) + 25);
                    progress.put(taskId, done);
                    if (done == 100) {
                        VoiceInfo info = tasks.remove(taskId);
                        info.status = 4;
                        installed.put(taskId, info);
                        progress.remove(taskId);
                        VoiceTaskQueue.getInstance().setTaskStatus(taskId, 0);
                    }
                }
                VoiceManager.getInstance().onDownloadStatus(taskId, done == 100 ? 4 : 1, done);
                if (done < 100) {
                    step(taskId);
                }
            }
        }, STEP_MS);
    }

    public synchronized void pauseDownload(String taskId) {
        if (VoiceTaskQueue.getInstance().contains(taskId)) {
            VoiceTaskQueue.getInstance().setTaskStatus(taskId, 2);
            VoiceManager.getInstance().onDownloadStatus(taskId, 2, progress.get(taskId));
        }
    }

    public synchronized void cancelDownload(String taskId) {
        VoiceTaskQueue.getInstance().setTaskStatus(taskId, 0);
        progress.remove(taskId);
    }

    /** Takes the package off the list; an installed one is deleted from the device. */
    public synchronized void removeTask(String taskId) {
        tasks.remove(taskId);
        VoiceInfo info = installed.remove(taskId);
        if (info != null) {
            info.status = 0;
        }
    }

    public synchronized VoiceDataStatus getDataStatus(String taskId) {
        VoiceDataStatus s = new VoiceDataStatus();
        VoiceInfo info = packages.get(taskId);
        if (info == null) {
            return s;
        }
        s.unTotalSize = info.size;
        if (installed.containsKey(taskId)) {
            s.status = VoiceDataStatus.VOICE_DATA_DOWN_END;
            s.unDwonloadSize = info.size;
        } else if (progress.containsKey(taskId)) {
            s.status = VoiceDataStatus.VOICE_DATA_DOWN_DOWNING;
            s.unDwonloadSize = info.size * progress.get(taskId) / 100;
        }
        return s;
    }

    synchronized boolean isInstalled(String taskId) {
        return installed.containsKey(taskId);
    }
}
