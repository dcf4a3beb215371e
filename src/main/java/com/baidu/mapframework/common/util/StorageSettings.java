package com.baidu.mapframework.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.baidu.platform.comapi.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The storages the device offers (the app's own storage and any external ones) and the one the
 * user chose, remembered across restarts.
 */
public class StorageSettings {
    private static final String PREFS = "storage_settings";
    private static final String KEY_PREFERRED = "preferred_root";
    private static final StorageSettings INSTANCE = new StorageSettings();

    private final List<StorageInformation> storages = new ArrayList<>();
    private boolean initialized;
    private boolean hasExternalStoragePermission = true;

    public static StorageSettings getInstance() {
        return INSTANCE;
    }

    /**
     * Lists the storages again, for example after a card was mounted.
     */
    public synchronized void reInitialize(Context context) {
        storages.clear();
        initialized = true;
        if (context == null) {
            return;
        }
        storages.add(new StorageInformation(context.getFilesDir().getAbsolutePath(), "手机存储", false));
        if (hasExternalStoragePermission && isExternalStorageEnabled()) {
            File[] dirs = context.getExternalFilesDirs(null);
            if (dirs != null) {
                int n = 0;
                for (File dir : dirs) {
                    if (dir != null) {
                        n++;
                        storages.add(new StorageInformation(dir.getAbsolutePath(),
                                n == 1 ? "外部存储" : "存储卡" + n, n > 1));
                    }
                }
            }
        }
    }

    private synchronized void ensureInitialized() {
        if (!initialized) {
            reInitialize(AppContext.getContext());
        }
    }

    public synchronized List<StorageInformation> getAllStorages() {
        ensureInitialized();
        return new ArrayList<>(storages);
    }

    /**
     * The chosen storage when it is still there, else the app's own storage; null before the app
     * context is known.
     */
    public synchronized StorageInformation getCurrentStorage() {
        ensureInitialized();
        if (storages.isEmpty()) {
            return null;
        }
        Context context = AppContext.getContext();
        if (context != null) {
            String preferred = prefs(context).getString(KEY_PREFERRED, null);
            for (StorageInformation s : storages) {
                if (s.getRootPath().equals(preferred)) {
                    return s;
                }
            }
        }
        return storages.get(0);
    }

    public synchronized void setPreferredStorage(Context context, StorageInformation storage) {
        if (context == null || storage == null) {
            return;
        }
        prefs(context).edit().putString(KEY_PREFERRED, storage.getRootPath()).apply();
    }

    public boolean isExternalStorageEnabled() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public synchronized boolean isHasExternalStoragePermission() {
        return hasExternalStoragePermission;
    }

    /**
     * Records whether the app may use external storage; without it only the app's own storage is
     * offered.
     */
    public synchronized void setHasExternalStoragePermission(boolean has) {
        if (hasExternalStoragePermission != has) {
            hasExternalStoragePermission = has;
            initialized = false;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
