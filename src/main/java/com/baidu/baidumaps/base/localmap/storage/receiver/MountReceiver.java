/*
 * Reacts to storage media broadcasts by refreshing the app's storage state. onReceive picks a
 * handler from the intent action and ignores intents with other actions or no action. On mount and
 * on unmount alike, the storage settings singleton is reinitialised, the local map storage manager
 * is refreshed, and then a MountEvent or UnmountEvent is posted on the event bus, in that order. A
 * mount also shows a short toast first.
 */
package com.baidu.baidumaps.base.localmap.storage.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.baidumaps.base.localmap.storage.R;
import com.baidu.baidumaps.base.localmap.storage.LocalMapStorageManager;
import com.baidu.baidumaps.base.localmap.storage.event.MountEvent;
import com.baidu.baidumaps.base.localmap.storage.event.UnmountEvent;
import com.baidu.mapframework.common.util.StorageSettings;
import com.baidu.platform.comapi.util.BMEventBus;

public class MountReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(!TextUtils.isEmpty(action)) {
            switch (action) {
                case "android.intent.action.MEDIA_MOUNTED":
                    onMediaMounted(context, intent);
                    break;

                case "android.intent.action.MEDIA_UNMOUNTED":
                    onMediaUnmounted(context, intent);
                    break;

            }
        }
    }

    private void onMediaMounted(Context context, Intent intent) {
        Toast toast = Toast.makeText(context, context.getText(R.string.auto_mount), Toast.LENGTH_SHORT);
        toast.show();
        StorageSettings.getInstance().reInitialize(context);
        LocalMapStorageManager.getInstance().refresh();

        // Posted only after the settings and the storage manager calls have returned, so
        // subscribers handling it run after both.
        BMEventBus.getInstance().post(new MountEvent());
    }

    /**
     * Same steps as a mount, without the toast, ending with an UnmountEvent.
     */
    private void onMediaUnmounted(Context context, Intent intent) {
        StorageSettings.getInstance().reInitialize(context);
        LocalMapStorageManager.getInstance().refresh();

        BMEventBus.getInstance().post(new UnmountEvent());
    }
}
