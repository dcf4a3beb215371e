/*
 * Receives callbacks from the remote side of the ISandBoxClient binder interface and routes them
 * by integer command code. onCallBack does not run the command inside the call. It wraps
 * parseCommand in a LooperTask, hands it to LooperManager under the sandbox module, and returns an
 * empty Bundle. onFeedBack does its work directly through parseFeedBack. The two paths use
 * separate code tables, and each switch ignores codes it does not list.
 */
package com.baidu.mapframework.sandbox;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.sandbox.account.LoginCallbackDispatcher;
import com.baidu.mapframework.sandbox.dispatch.ResultDispatcher;
import com.baidu.mapframework.sandbox.dispatch.SandboxResultHelper;

/**
 * Subclasses ISandBoxClient.Stub, so each override here is an entry point that the remote process
 * calls through the binder.
 */
public class SandboxClient extends ISandBoxClient.Stub {

    @Override
    public Bundle onCallBack(final int command, final long callbackId,
                             final int retCode, final Bundle extraData) throws RemoteException {
        // This Bundle is returned empty for every command, because parseCommand returns nothing
        // and the task never fills it.
        Bundle retBundle = new Bundle();
        // The parameters are final so the anonymous task can capture them; extraData is the Bundle
        // object the call delivered and is read only when the task runs.
        LooperTask task = new LooperTask() {

            @Override
            public void run() {
                parseCommand(command, callbackId, retCode, extraData);
            }
        };
        // The description carries command and callbackId, so each queued task is labelled with the
        // values it will dispatch.
        task.appendDescription("SandBoxClient onCallBack, command = " +
                command + ", callbackid = " + callbackId);
        // Hands the task to LooperManager instead of calling parseCommand on the incoming call's
        // thread.
        LooperManager.executeTask(Module.SAND_BOX_MODULE, task,
                ScheduleConfig.forData());
        return retBundle;
    }

    @Override
    public void onFeedBack(final int command, final Intent resource) throws RemoteException {
        // Unlike onCallBack, this handles the command on the thread that delivers the call,
        // without a LooperTask.
        parseFeedBack(command, resource);
    }

    /**
     * Only command 72 has an effect, by calling FeedBackHandler.exit(). The intent argument is not
     * read for any command.
     */
    private void parseFeedBack(int command, Intent intent) {
        switch (command) {
            case 72:
                FeedBackHandler.exit();
                break;

            default:
                break;
        }
    }

    /**
     * Maps a command code to its dispatcher. Unknown codes are dropped without a trace. Only
     * LoginCallbackDispatcher receives callbackId and retCode; ResultDispatcher and SandboxResultHelper
     * get at most extraData.
     */
    private void parseCommand(int command, long callbackId, int retCode, Bundle extraData) {

        switch (command) {
            case 9:
                LoginCallbackDispatcher.dispatchSapiResponse(callbackId, retCode, extraData);
                break;
            case 10:
                LoginCallbackDispatcher.dispatchGetDynamicPwd(callbackId, retCode, extraData);
                break;
            case 11:
                LoginCallbackDispatcher.dispatchAccountResponse(callbackId, retCode, extraData);
                break;
            case 12:
                LoginCallbackDispatcher.dispatchLoginResult(callbackId, retCode, extraData);
                break;
            // Codes 13 and 14 both reach dispatchDynamicPwdLogin with identical arguments.
            case 13:
                LoginCallbackDispatcher.dispatchDynamicPwdLogin(callbackId, retCode, extraData);
                break;
            case 14:
                LoginCallbackDispatcher.dispatchDynamicPwdLogin(callbackId, retCode, extraData);
                break;
            case 19:
                LoginCallbackDispatcher.dispatchUserInfo(callbackId, retCode, extraData);
                break;
            case 70:
                LoginCallbackDispatcher.dispatchLoginCallback(callbackId, retCode, extraData);
                break;
            // Codes 60 and 61 go to SandboxResultHelper; 61 passes no arguments at all.
            case 60:
                SandboxResultHelper
                    .onShareMatchMode(extraData);
                break;
            case 61:
                SandboxResultHelper.onShareMatchModeGuid();
                break;
            // Codes 43 to 48 and 56 go to ResultDispatcher. The UrlProvider variants (44, 46, 47)
            // get no arguments and the others get only extraData.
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
                LoginCallbackDispatcher.dispatchLoginWithUi(callbackId, retCode, extraData);
                break;
            // Share codes 24 and 23 pass callbackId and retCode but drop extraData.
            case 24:
                LoginCallbackDispatcher.dispatchReceiveShare(callbackId, retCode);
                break;
            case 23:
                LoginCallbackDispatcher.dispatchSilentShare(callbackId, retCode);
                break;
            default:
                break;
        }
    }
}
