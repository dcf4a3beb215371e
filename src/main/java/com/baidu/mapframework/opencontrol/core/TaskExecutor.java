package com.baidu.mapframework.opencontrol.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.baidu.mapframework.AppContextHolder;
import com.baidu.mapframework.opencontrol.ControlFacade.ResultCallback;
import com.baidu.mapframework.opencontrol.unsupported.ControlException;
import com.baidu.platform.comapi.AppContext;

/**
 * Runs control tasks on the main thread or on a single background looper thread, as the TaskConfig says,
 * and reports each result to the task's callback. A FORCE_FOREGROUND task first brings the app to
 * the front when it is in the background.
 */
public class TaskExecutor {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Handler asyncHandler;

    public TaskExecutor() {
        HandlerThread thread = new HandlerThread("open-control");
        thread.start();
        asyncHandler = new Handler(thread.getLooper());
    }

    /**
     * A unit of work whose return value (or ControlException) goes to the callback.
     */
    public abstract static class TaskCallback<T> {
        private final ResultCallback<T> callback;

        public TaskCallback(ResultCallback<T> callback) {
            this.callback = callback;
        }

        public abstract T execute() throws ControlException;

        void run() {
            T result;
            try {
                result = execute();
            } catch (Exception e) {
                if (callback != null) {
                    callback.onError(e);
                }
                return;
            }
            if (callback != null) {
                callback.onSuccess(result);
            }
        }
    }

    public <T> void submit(final TaskCallback<T> task, TaskConfig config) {
        post(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        }, config);
    }

    public void post(Runnable runnable, TaskConfig config) {
        if (config != null && config.getForegroundMode() == TaskConfig.ForegroundMode.FORCE_FOREGROUND
                && AppContextHolder.getStatus() == AppContextHolder.BACKGROUND) {
            bringToFront();
        }
        if (config != null && config.getThreadMode() == TaskConfig.ThreadMode.ASYNC_THREAD) {
            asyncHandler.post(runnable);
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private static void bringToFront() {
        Context context = AppContext.getContext();
        if (context == null) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        }
    }
}
