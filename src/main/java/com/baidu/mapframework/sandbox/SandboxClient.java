package com.baidu.mapframework.sandbox;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.sandbox.dispatch.CallbackDispatcher;
import com.baidu.mapframework.sandbox.dispatch.ResultDispatcher;
import com.baidu.mapframework.sandbox.dispatch.SandboxResultHelper;

/**
 * Binder stub that receives calls from the sandbox side. onCallBack hands its work to the sandbox
 * module's looper, while onFeedBack runs directly on the calling binder thread.
 */
public class SandboxClient extends ISandBoxClient.Stub {

    @Override
    public Bundle onCallBack(final int command, final long callbackId,
                             final int retCode, final Bundle extraData) throws RemoteException {
        // The returned Bundle is always empty. Results reach their consumers through the
        // dispatchers, never through this return value.
        Bundle retBundle = new Bundle();
        LooperTask task = new LooperTask() {

            @Override
            public void run() {
                parseCommand(command, callbackId, retCode, extraData);
            }
        };
        task.appendDescription("SandBoxClient onCallBack, command = " +
                command + ", callbackid = " + callbackId);
        // The task is only queued here, so onCallBack returns before parseCommand runs and the
        // binder thread is not held while the dispatchers work.
        LooperManager.executeTask(Module.SAND_BOX_MODULE, task,
                ScheduleConfig.forData());
        return retBundle;
    }

    @Override
    public void onFeedBack(final int command, final Intent resource) throws RemoteException {
        // Unlike onCallBack, this is not posted to a looper. The handler runs synchronously on the
        // binder thread that delivered the call.
        parseFeedBack(command, resource);
    }

    private void parseFeedBack(int command, Intent intent) {
        switch (command) {
            // This is the only feedback command acted on. Every other code, and the intent, is
            // ignored.
            case 72:
                FeedBackHandler.exit();
                break;

            default:
                break;
        }
    }

    /**
     * Maps a command code to its dispatcher. Unknown codes are dropped without a trace. Only
     * CallbackDispatcher receives callbackId and retCode; ResultDispatcher and SandboxResultHelper
     * get at most extraData.
     */
    private void parseCommand(int command, long callbackId, int retCode, Bundle extraData) {

        switch (command) {
            case 9:
                CallbackDispatcher.onGetDeviceId(callbackId, retCode, extraData);
                break;
            case 10:
                CallbackDispatcher.onSendApiAccessLog(callbackId, retCode, extraData);
                break;
            case 11:
                CallbackDispatcher.onSendInterfaceAccessLog(callbackId, retCode, extraData);
                break;
            case 12:
                CallbackDispatcher.onSendAppAcLog(callbackId, retCode, extraData);
                break;
            case 13:
                CallbackDispatcher.onSendMonitorLog(callbackId, retCode, extraData);
                break;
            // Codes 13 and 14 share the same handler.
            case 14:
                CallbackDispatcher.onSendMonitorLog(callbackId, retCode, extraData);
                break;
            case 19:
                CallbackDispatcher.onSendBehaveLog(callbackId, retCode, extraData);
                break;
            case 70:
                CallbackDispatcher.onGetPoiDetailShareUrl(callbackId, retCode, extraData);
                break;
            case 60:
                SandboxResultHelper
                    .onShareMatchMode(extraData);
                break;
            case 61:
                SandboxResultHelper.onShareMatchModeGuid();
                break;
            case 43:
                ResultDispatcher.onUriSearch(extraData);
                break;
            case 44:
                ResultDispatcher.onUriSearchUrlProvider();
                break;
            case 45:
                ResultDispatcher.onRouteSearch(extraData);
                break;
            case 46:
                ResultDispatcher.onRouteSearchUrlProvider();
                break;
            case 47:
                ResultDispatcher.onNearbySearchUrlProvider();
                break;
            case 48:
                ResultDispatcher.onNearbySearch(extraData);
                break;
            case 56:
                ResultDispatcher.onGetCityList(extraData);
                break;
            case 66:
                CallbackDispatcher.onImportFavorite(callbackId, retCode, extraData);
                break;
            // Codes 24 and 23 carry no extraData into their handlers.
            case 24:
                CallbackDispatcher.onReloadLocalSearchSo(callbackId, retCode);
                break;
            case 23:
                CallbackDispatcher.onRegisterApiUpload(callbackId, retCode);
                break;
            default:
                break;
        }
    }
}
