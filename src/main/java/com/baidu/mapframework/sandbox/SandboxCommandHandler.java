/*
 * Receives numbered commands from another process over a binder interface and sends each one to an
 * account, wallet or settings helper. handleCommand serves synchronous commands: dispatchCommand
 * runs the matching helper call and returns a Bundle with a "result" string and a "status" flag.
 * handleCallbackCommand serves asynchronous commands: dispatchCallbackCommand registers an SDK
 * callback and returns at once. Each later event goes back through the static remoteCallback,
 * tagged with the original command, the caller's callbackId and an integer event code. bindRemote
 * must run before any asynchronous events fire, because every callback reads that shared field
 * when it sends.
 */
package com.baidu.mapframework.sandbox;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.baidu.android.lbspay.LBSPayBack;
import com.baidu.android.pay.PayCallBack;
import com.baidu.mapframework.sandbox.account.SapiSessionHelper;
import com.baidu.mapframework.sandbox.account.WebLoginBridge;
import com.baidu.mapframework.sandbox.bundle.SapiBundleUtils;
import com.baidu.mapframework.sandbox.settings.SettingsHandler;
import com.baidu.mapframework.sandbox.manager.SandboxManager;
import com.baidu.mapframework.sandbox.wallet.LoginListenerHolder;
import com.baidu.mapframework.sandbox.wallet.LoginStateChecker;
import com.baidu.mapframework.sandbox.wallet.WalletHelper;
import com.baidu.mapframework.sandbox.wallet.WebLoginCallback;
import com.baidu.platform.comapi.AppContext;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.DynamicPwdLoginCallback;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.DynamicPwdLoginResult;
import com.baidu.sapi2.result.GetDynamicPwdResult;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.response.SapiAccountResponse;
import com.baidu.sapi2.shell.response.SapiResponse;
import com.baidu.wallet.api.ILightappInvokerCallback;
import com.baidu.wallet.api.ILocationCallback;
import com.baidu.wallet.api.ILoginBackListener;
import com.baidu.wallet.api.IWalletListener;
import com.baidu.wallet.api.IWalletOuterInterfaceListener;
import com.baidu.wallet.api.WalletApiExtListener;

import java.util.Map;
import java.util.Set;

/**
 * 跨进程命令处理类
 * */
public class SandboxCommandHandler extends NaviSettings.Stub {

    /**
     * Static, so every handler instance shares it and each bindRemote call replaces it, and all
     * events go to the client bound most recently. Until the first bind it is null. sendCallback
     * then throws inside the callbacks' try blocks, where the catch only prints the trace, so that
     * event is lost.
     */
    private static SandboxClient remoteCallback;
    /**
     * One helper per handler instance, shared by the synchronous and the asynchronous account
     * commands that run on this instance.
     */
    private SapiSessionHelper sapiHandler = new SapiSessionHelper();
    private WalletHelper walletHandler = new WalletHelper();
    private SettingsHandler settingsHandler = new SettingsHandler();

    /**
     * Catching Throwable turns any failure into an ordinary reply. For example, a null bundle on a
     * command that reads "arg1" throws a NullPointerException, and the caller then gets "result"
     * empty and "status" false.
     */
    @Override
    public Bundle handleCommand(int command, Bundle bundle) throws RemoteException {
        Bundle bun = null;
        try {
            bun = dispatchCommand(command, bundle);
        } catch (Throwable e) {
            bun = buildFailureBundle();
        }
        return bun;
    }

    /**
     * Same guard as handleCommand. This failure bundle is the only way this path reports "status"
     * false, because dispatchCallbackCommand always sets true.
     */
    @Override
    public Bundle handleCallbackCommand(int command, long callbackID, Bundle bundle) throws RemoteException {
        Bundle respBundle = null;
        try {
            respBundle = dispatchCallbackCommand(command, callbackID, bundle);
        } catch (Throwable e) {
            respBundle = buildFailureBundle();
        }
        return respBundle;
    }

    /**
     * Uses the same keys and types that dispatchCommand always writes, so callers read "result"
     * and "status" the same way whichever path built the reply.
     */
    private Bundle buildFailureBundle() {
        Bundle bun = new Bundle();
        bun.putString("result", "");
        bun.putBoolean("status", false);
        return bun;
    }

    /**
     * Replaces the static client for all instances. Callbacks registered earlier read the field
     * when they send instead of capturing it, so a rebind also redirects their later events.
     */
    @Override
    public void bindRemote(IBinder Client) throws RemoteException {
        remoteCallback = SandboxClient.Stub.wrap(Client);
    }

    /**
     * Returns null until bindRemote has run.
     */
    public static SandboxClient getRemoteCallback() {
        return remoteCallback;
    }

    /**
     * Every reply carries "result" (empty string by default) and "status" (false by default), and
     * each case overwrites at most one of them. A string command therefore leaves status false,
     * and a boolean command leaves result empty. An unknown command number falls to default and
     * gets both defaults, which looks the same as a helper that returned empty and false.
     * Arguments arrive by position under "arg1", "arg2" and "arg3".
     */
    private Bundle dispatchCommand(int command, Bundle bundle) {
        Bundle outBundle = new Bundle();
        String result = "";
        boolean status = false;
        switch (command) {
            case 0: {
                boolean isService = bundle.getBoolean("arg1");
                sapiHandler.initAccount(isService);
                break;
            }
            case 1: {
                String domain = bundle.getString("arg1");
                result = sapiHandler.getCookie(domain);
                break;
            }
            case 2: {
                String key = bundle.getString("arg1");
                result = sapiHandler.getBduss(key);
                break;
            }
            case 3: {
                String key = bundle.getString("arg1");
                result = sapiHandler.getUid(key);
                break;
            }
            case 4: {
                result = sapiHandler.getPtoken();
                break;
            }
            case 5: {
                result = sapiHandler.getStoken();
                break;
            }
            case 6: {
                status = sapiHandler.isLogin();
                break;
            }
            case 7: {
                sapiHandler.logout();
                break;
            }
            case 15: {
                status = sapiHandler.validateAccount(bundle.getString("arg1"), bundle.getString("arg2"), bundle.getString("arg3"));
                break;
            }
            case 16: {
                status = sapiHandler.webLogin(AppContext.getContext(), bundle.getString("arg1"));
                break;
            }
            case 17: {
                status = sapiHandler.webLogout(AppContext.getContext());
                break;
            }
            case 18: {
                status = sapiHandler.isSocialAccount();
                break;
            }
            case 21: {
                result = sapiHandler.getCurrentZid(AppContext.getContext());
                break;
            }
            case 22: {
                sapiHandler.resetSilentShare(AppContext.getContext());
                break;
            }
            case 26: {
                sapiHandler.initCache(AppContext.getContext());
                break;
            }
            case 29: {
                SandboxManager.getInstance().release();
                break;
            }
            case 30: {
                // Only this case writes an extra key: the account is turned into JSON text under
                // "arg1", while "result" stays empty. If getAccount returns null, toJSONObject
                // throws, and handleCommand sends the failure bundle instead.
                String account = sapiHandler.getAccount().toJSONObject().toString();
                outBundle.putString("arg1", account);
                break;
            }
            case 32: {
                SandboxManager.getInstance().resume();
                break;
            }
            case 33: {
                status = sapiHandler.isInitialized();
                break;
            }
            case 35: {
                // The wallet commands (35, 41 and 52 here, and 34, 42 and 65 in the callback path)
                // first call initAccount(true) when LoginStateChecker reports no login, so account
                // setup runs before the wallet call. When a login already exists, that step is
                // skipped.
                if (!LoginStateChecker.isLoggedIn()) {
                    sapiHandler.initAccount(true);
                }
                walletHandler.startWallet2(AppContext.getContext());
                break;
            }
            case 41: {
                if (!LoginStateChecker.isLoggedIn()) {
                    sapiHandler.initAccount(true);
                }
                walletHandler.openWalletService(AppContext.getContext());
                break;
            }
            case 52: {
                if (!LoginStateChecker.isLoggedIn()) {
                    sapiHandler.initAccount(true);
                }
                // Passes the whole request bundle to the wallet unchanged, so the wallet reads
                // whatever keys the caller put in it.
                walletHandler.accessWalletEntry2(AppContext.getContext(), bundle);
                break;
            }
            case 55: {
                sapiHandler.release();
                break;
            }
            case 57: {
                result = sapiHandler.getCuidCookie();
                break;
            }
            case 58: {
                result = sapiHandler.getBdussCookie();
                break;
            }
            case 59: {
                result = sapiHandler.getWapUrl();
                break;
            }
            case 62: {
                result = sapiHandler.getDisplayName(bundle.getString("arg1"));
                break;
            }
            case 63: {
                sapiHandler.setChannel(bundle.getString("arg1"));
                break;
            }
            case 64: {
                SandboxInitializer.init(AppContext.getContext());
                break;
            }
            case 67: {
                settingsHandler.setEnabled(bundle.getBoolean("arg1"));
                break;
            }
            case 68: {
                result = settingsHandler.getConfigPayload();
                break;
            }
            case 69: {
                result = settingsHandler.getConfigJson();
                break;
            }
            case 75: {
                sapiHandler.loadAccountCenter(bundle.getString("arg1"));
                break;
            }
            default:
                break;
        }
        outBundle.putString("result", result);
        outBundle.putBoolean("status", status);
        return outBundle;
    }

    /**
     * Unlike dispatchCommand, this method only starts the work: each case registers a callback and
     * returns. The reply always carries "status" true, whether or not the command number was
     * known. The real outcome comes later through remoteCallback.sendCallback with the same
     * command and callbackId, which is how the caller matches events to its request.
     */
    private Bundle dispatchCallbackCommand(int command, long callbackId, Bundle bundle) {
        Bundle result = new Bundle();
        switch (command) {
            case 9: {
                requestSmsCode(command, callbackId, bundle);
                break;
            }
            case 10: {
                getDynamicPassword(command, callbackId, bundle);
                break;
            }
            case 11: {
                loginWithAccountResponse(command, callbackId, bundle);
                break;
            }
            case 12: {
                loginWithSapiCallback(command, callbackId, bundle);
                break;
            }
            case 13: {
                loginWithSmsCode(command, callbackId, bundle);
                break;
            }
            case 14: {
                loginWithDynamicPwd(command, callbackId, bundle);
                break;
            }
            case 19: {
                fetchUserInfo(command, callbackId, bundle);
                break;
            }
            case 23: {
                registerSilentShareListener(command, callbackId, bundle);
                break;
            }
            case 24: {
                registerReceiveShareListener(command, callbackId, bundle);
                break;
            }
            case 34: {
                if (!LoginStateChecker.isLoggedIn()) {
                    sapiHandler.initAccount(true);
                }
                registerWalletListener(command, callbackId);
                break;
            }
            case 36: {
                startLbsPayResult(callbackId, bundle);
                break;
            }
            case 37: {
                startPayCallback(command, callbackId, bundle);
                break;
            }
            case 38: {
                startAlternatePay(command, callbackId, bundle);
                break;
            }
            case 39: {
                startLbsPay(command, callbackId, bundle);
                break;
            }
            case 42: {
                if (!LoginStateChecker.isLoggedIn()) {
                    sapiHandler.initAccount(true);
                }
                // getOuterInterface returns a string at once, which goes into the immediate reply
                // under "walletData". This is the only case that adds data besides status. Pay
                // results from its listener arrive later through notifyPayResult.
                String data = startWalletPay(command, callbackId);
                result.putString("walletData", data);
                break;
            }
            case 65: {
                if (!LoginStateChecker.isLoggedIn()) {
                    sapiHandler.initAccount(true);
                }
                registerLoginListener(command, callbackId);
                break;
            }
            case 66: {
                // WebLoginBridge gets the value remoteCallback holds at dispatch time, so a later
                // bindRemote does not redirect these events the way it does for the other
                // callbacks.
                WebLoginBridge.login(remoteCallback, command, callbackId, bundle);
                break;
            }
            case 70: {
                WebLoginBridge.dispatchLogoutEvent(remoteCallback, command, callbackId, bundle);
                break;
            }
            default:
                break;
        }
        result.putBoolean("status", true);
        return result;
    }

    private void registerLoginListener(final int command, final long callbackId) {
        walletHandler.setLoginStatusListener(new WalletApiExtListener.LoginstatuSyncListener() {
            // On each status sync, this checks the account state and starts a web-to-native login
            // only when no login exists. WebLoginCallback reports the outcome under this command
            // and callbackId. The uid argument is not used, and the logout and error hooks below
            // do nothing.
            @Override
            public void syncLoginStatus(Context context, String uid) {
                boolean loginBefore = sapiHandler.isLogin();
                if (!loginBefore) {
                    WebLoginCallback callback = new WebLoginCallback(command, callbackId);
                    SapiAccountManager.getInstance().getAccountService().web2NativeLogin(callback, false);
                }

            }

            @Override
            public void onWebViewLogout(Context rootContext) {

            }

            @Override
            public void onHandleWalletError(int code) {

            }
        });
    }

    /**
     * Returns the string from getOuterInterface for the immediate reply. Each later onReceived is
     * forwarded with the same command and callbackId.
     */
    private String startWalletPay(final int command, final long callbackId) {
        return walletHandler.getOuterInterface(AppContext.getContext(), new IWalletOuterInterfaceListener() {
            @Override
            public void onReceived(int i, String s) {
                notifyPayResult(i, s, command, callbackId);
            }
        });
    }

    /**
     * This method, startAlternatePay, startPayCallback and startLbsPayResult differ only in which
     * wallet method they call. All of them send results through notifyPayResult, so the remote
     * side sees a single format.
     */
    private void startLbsPay(final int command, final long callbackId, Bundle bundle) {
        walletHandler.payLbsPolymerRequest(AppContext.getContext(), new LBSPayBack() {
            @Override
            public void onPayResult(int i, String s) {
                notifyPayResult(i, s, command, callbackId);
            }
        }, bundle);
    }

    /**
     * Calls the same payLbsPolymer as startLbsPayResult. The two differ only in where the command
     * number in the events comes from.
     */
    private void startAlternatePay(final int command, final long callbackId, Bundle bundle) {
        walletHandler.payLbsPolymer(AppContext.getContext(), new LBSPayBack() {
            @Override
            public void onPayResult(int i, String s) {
                notifyPayResult(i, s, command, callbackId);
            }
        }, bundle);
    }

    /**
     * PayCallBack also asks isHideLoadingDialog, which is answered false here. Results are
     * forwarded with the caller's command like the other pay paths.
     */
    private void startPayCallback(final int command, final long callbackId, Bundle bundle) {
        walletHandler.pay(AppContext.getContext(), new PayCallBack() {
            @Override
            public boolean isHideLoadingDialog() {
                return false;
            }

            @Override
            public void onPayResult(int i, String s) {
                notifyPayResult(i, s, command, callbackId);
            }
        }, bundle);
    }

    /**
     * Reports with a fixed command 36 instead of a parameter. dispatchCallbackCommand calls this
     * only from case 36, so the events carry the same number the caller sent.
     */
    private void startLbsPayResult(final long callbackId, Bundle bundle) {
        walletHandler.payLbsPolymer(AppContext.getContext(), new LBSPayBack() {
            @Override
            public void onPayResult(int i, String s) {
                notifyPayResult(i, s, 36, callbackId);
            }
        }, bundle);
    }

    /**
     * Wraps the wallet's integer and text as "statusCode" and "payDesc" and always sends event
     * code 0. The remote side must therefore tell outcomes apart by statusCode, not by the event
     * code. For example, onPayResult(2, "msg") arrives as event 0 with statusCode 2 and payDesc
     * "msg".
     */
    private void notifyPayResult(int i, String s, int command, long callbackId) {
        Bundle ret = new Bundle();
        ret.putInt("statusCode", i);
        ret.putString("payDesc", s);
        try {
            remoteCallback.sendCallback(command, callbackId, 0, ret);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Casts AppContext.getContext() to Application. If that context is not an Application, the
     * cast throws, and handleCallbackCommand turns it into a failure bundle. Of the listener's
     * hooks, only login and startPage send anything to the remote side; the others answer false,
     * null or nothing.
     */
    private void registerWalletListener(final int command, final long callbackId) {
        walletHandler.initWallet2((Application) AppContext.getContext(), new IWalletListener() {
            @Override
            public boolean callShare(Activity activity, Map<String, String> map, ILightappInvokerCallback iLightappInvokerCallback) {
                return false;
            }

            @Override
            public void lightappInvoke(Context context, String s, ILightappInvokerCallback iLightappInvokerCallback) {

            }

            // The wallet's login listener is kept in the LoginListenerHolder singleton before
            // sending. The remote side receives only an empty event 10, so anything that later
            // completes the login must get the listener from that holder.
            @Override
            public void login(ILoginBackListener iLoginBackListener) {
                try {
                    LoginListenerHolder.getInstance().setLoginBackListener(iLoginBackListener);
                    remoteCallback.sendCallback(command, callbackId, 10, new Bundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            // Sends the page address under "url" as event 15. Returns true even when sending
            // fails, because the return comes after the catch.
            @Override
            public boolean startPage(String s) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", s);
                    remoteCallback.sendCallback(command, callbackId, 15, bundle);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public Set<String> getMethodList() {
                return null;
            }

            @Override
            public boolean getCurrentLocation(ILocationCallback iLocationCallback) {
                return false;
            }
        });
    }

    /**
     * Sends event 8 on every notification and sends the original request bundle back with it, so
     * whatever the caller put there returns with the event.
     */
    private void registerReceiveShareListener(final int command, final long callbackId, final Bundle bundle) {
        sapiHandler.registerReceiveShareListener(new SapiAccountManager.ReceiveShareListener() {
            @Override
            public void onReceiveShare() {
                try {
                    remoteCallback.sendCallback(command, callbackId, 8, bundle);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Event 7 also sends the request bundle back. The listener is removed right after sending
     * through the static SapiAccountManager call, which sits inside the same try as the send.
     */
    private void registerSilentShareListener(final int command, final long callbackId, final Bundle bundle) {
        sapiHandler.registerSilentShareListener(new SapiAccountManager.SilentShareListener() {
            @Override
            public void onSilentShare() {
                try {
                    // only call once!
                    remoteCallback.sendCallback(command, callbackId, 7, bundle);
                    SapiAccountManager.unregisterSilentShareListener();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Looks up user info with the "arg1" string. The start and finish hooks send events 3 and 4
     * with empty bundles. The result is sent as event 0 on success, 1 on failure and 5 when
     * onBdussExpired fires, each carrying the result converted by userInfoToBundle.
     */
    private void fetchUserInfo(final int command, final long callbackId, final Bundle bundle) {
        sapiHandler.getUserInfo(new GetUserInfoCallback() {
            @Override
            public void onBdussExpired(GetUserInfoResult sapiResult) {
                handleBdussExpired((GetUserInfoResult) sapiResult);
            }

            @Override
            public void onFailure(GetUserInfoResult sapiResult) {
                handleFailure((GetUserInfoResult) sapiResult);
            }

            @Override
            public void onSuccess(GetUserInfoResult sapiResult) {
                handleSuccess((GetUserInfoResult) sapiResult);
            }

            @Override
            public void onStart() {
                try {
                    remoteCallback.sendCallback(command, callbackId, 3, new Bundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                try {
                    remoteCallback.sendCallback(command, callbackId, 4, new Bundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            public void handleBdussExpired(GetUserInfoResult result) {
                try {
                    remoteCallback.sendCallback(command, callbackId, 5, SapiBundleUtils.userInfoToBundle(result));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            public void handleSuccess(GetUserInfoResult result) {
                try {
                    remoteCallback.sendCallback(command, callbackId, 0, SapiBundleUtils.userInfoToBundle(result));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            public void handleFailure(GetUserInfoResult result) {
                try {
                    remoteCallback.sendCallback(command, callbackId, 1, SapiBundleUtils.userInfoToBundle(result));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, bundle.getString("arg1"));
    }

    /**
     * Logs in with "arg1" and "arg2". The SDK's beforeSuccess goes out as event 6 before the final
     * success. Success goes out as event 0 with the full converted result. Failure goes out as
     * event 2 carrying only the result code and message from buildErrorBundle.
     */
    private void loginWithDynamicPwd(final int command, final long callbackId, Bundle bundle) {
        sapiHandler.dynamicPwdLoginAsync(new DynamicPwdLoginCallback() {
            @Override
            public void onFailure(SapiResult sapiResult) {
                handleFailure((DynamicPwdLoginResult) sapiResult);
            }

            @Override
            public void onSuccess(SapiResult sapiResult) {
                handleSuccess((DynamicPwdLoginResult) sapiResult);
            }

            @Override
            public void beforeSuccess(DynamicPwdLoginResult result) {
                try {
                    remoteCallback.sendCallback(command, callbackId, 6, SapiBundleUtils.dynamicPwdResultToBundle(result));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                try {
                    remoteCallback.sendCallback(command, callbackId, 3, new Bundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                try {
                    remoteCallback.sendCallback(command, callbackId, 4, new Bundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            public void handleSuccess(DynamicPwdLoginResult result) {
                try {
                    remoteCallback.sendCallback(command, callbackId, 0, SapiBundleUtils.dynamicPwdResultToBundle(result));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            public void handleFailure(DynamicPwdLoginResult result) {
                try {
                    remoteCallback.sendCallback(command, callbackId, 2, buildErrorBundle(result.getResultCode(), result.getResultMsg()));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, bundle.getString("arg1"), bundle.getString("arg2"));
    }

    /**
     * Uses the same event mapping as loginWithDynamicPwd (3, 4, 6, 0 and 2) but calls
     * dynamicPwdLoginWithCallback. When changing event numbers, keep the two in step so commands
     * 13 and 14 still look alike to the caller.
     */
    private void loginWithSmsCode(final int command, final long callbackId, Bundle bundle) {
        sapiHandler.dynamicPwdLoginWithCallback(new DynamicPwdLoginCallback() {
            @Override
            public void onFailure(SapiResult sapiResult) {
                handleFailure((DynamicPwdLoginResult) sapiResult);
            }

            @Override
            public void onSuccess(SapiResult sapiResult) {
                handleSuccess((DynamicPwdLoginResult) sapiResult);
            }

            @Override
            public void beforeSuccess(DynamicPwdLoginResult dynamicPwdLoginResult) {
                try {
                    remoteCallback.sendCallback(command, callbackId, 6, SapiBundleUtils.dynamicPwdResultToBundle(dynamicPwdLoginResult));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                try {
                    remoteCallback.sendCallback(command, callbackId, 3, new Bundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                try {
                    remoteCallback.sendCallback(command, callbackId, 4, new Bundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            public void handleSuccess(DynamicPwdLoginResult result) {
                try {
                    remoteCallback.sendCallback(command, callbackId, 0, SapiBundleUtils.dynamicPwdResultToBundle(result));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            public void handleFailure(DynamicPwdLoginResult result) {
                try {
                    remoteCallback.sendCallback(command, callbackId, 2, buildErrorBundle(result.getResultCode(), result.getResultMsg()));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, bundle.getString("arg1"), bundle.getString("arg2"));
    }

    /**
     * The plain SapiCallback has no beforeSuccess, so event 6 never comes from command 12. On
     * failure this path sends the full dynamicPwdResultToBundle output as event 2. Commands 13 and
     * 14 send only the errorCode and errorMsg pair instead.
     */
    private void loginWithSapiCallback(final int command, final long callbackId, Bundle bundle) {
        sapiHandler.dynamicPwdLogin(new SapiCallback() {
            @Override
            public void onFailure(SapiResult sapiResult) {
                handleFailure((DynamicPwdLoginResult) sapiResult);
            }

            @Override
            public void onSuccess(SapiResult sapiResult) {
                handleSuccess((DynamicPwdLoginResult) sapiResult);
            }

            @Override
            public void onStart() {
                try {
                    remoteCallback.sendCallback(command, callbackId, 3, new Bundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                try {
                    remoteCallback.sendCallback(command, callbackId, 4, new Bundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            public void handleSuccess(DynamicPwdLoginResult result) {
                try {
                    remoteCallback.sendCallback(command, callbackId, 0, SapiBundleUtils.dynamicPwdResultToBundle(result));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            public void handleFailure(DynamicPwdLoginResult result) {
                try {
                    remoteCallback.sendCallback(command, callbackId, 2, SapiBundleUtils.dynamicPwdResultToBundle(result));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, bundle.getString("arg1"), bundle.getString("arg2"));
    }

    /**
     * Uses the older SapiCallBack interface, which has no start or finish events. Success is event
     * 0 with the responseToBundle output, a network failure is event 1 with an empty bundle, and a
     * system error is event 2 with its code and an empty message.
     */
    private void loginWithAccountResponse(final int command, final long callbackId, Bundle bundle) {
        sapiHandler.dynamicPwdLoginLegacy(new SapiCallBack() {
            @Override
            public void onSuccess(SapiResponse sapiResponse) {
                handleSuccess((SapiAccountResponse) sapiResponse);
            }

            @Override
            public void onNetworkFailed() {
                try {
                    remoteCallback.sendCallback(command, callbackId, 1, new Bundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSystemError(int code) {
                try {
                    remoteCallback.sendCallback(command, callbackId, 2, buildErrorBundle(code, ""));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            public void handleSuccess(SapiAccountResponse result) {
                try {
                    remoteCallback.sendCallback(command, callbackId, 0, SapiBundleUtils.responseToBundle(result));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, bundle.getString("arg1"), bundle.getString("arg2"));
    }

    /**
     * Success is also reported through buildErrorBundle, so events 0 and 2 both carry "errorCode"
     * and "errorMsg" taken from the result. Only the event code tells success from failure. The
     * lookup uses "arg1", and the start and finish hooks send events 3 and 4.
     */
    private void getDynamicPassword(final int command, final long callbackId, Bundle bundle) {
        sapiHandler.getDynamicPwd(new SapiCallback() {
            @Override
            public void onFailure(SapiResult sapiResult) {
                handleFailure((GetDynamicPwdResult) sapiResult);

            }

            @Override
            public void onSuccess(SapiResult sapiResult) {
                handleSuccess((GetDynamicPwdResult) sapiResult);
            }

            @Override
            public void onStart() {
                try {
                    remoteCallback.sendCallback(command, callbackId, 3, new Bundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                try {
                    remoteCallback.sendCallback(command, callbackId, 4, new Bundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            public void handleSuccess(GetDynamicPwdResult result) {
                try {
                    remoteCallback.sendCallback(command, callbackId, 0, buildErrorBundle(result.getResultCode(), result.getResultMsg()));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            public void handleFailure(GetDynamicPwdResult result) {
                try {
                    remoteCallback.sendCallback(command, callbackId, 2, buildErrorBundle(result.getResultCode(), result.getResultMsg()));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }


        }, bundle.getString("arg1"));
    }

    /**
     * Older-interface counterpart of getDynamicPassword, with no start or finish events. Success
     * is event 0 with the response's errorCode and errorMsg fields, a network failure is event 1
     * with an empty bundle, and a system error is event 2 with the code and an empty message.
     */
    private void requestSmsCode(final int command, final long callbackId, Bundle bundle) {
        sapiHandler.getDynamicPwdLegacy(new SapiCallBack<SapiResponse>() {
            @Override
            public void onSuccess(SapiResponse sapiResponse) {
                try {
                    remoteCallback.sendCallback(command, callbackId, 0,
                            buildErrorBundle(sapiResponse.errorCode, sapiResponse.errorMsg));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetworkFailed() {
                try {
                    remoteCallback.sendCallback(command, callbackId, 1, new Bundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSystemError(int code) {
                try {
                    remoteCallback.sendCallback(command, callbackId, 2, buildErrorBundle(code, ""));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, bundle.getString("arg1"));
    }

    /**
     * Both success and failure paths use this, so the keys "errorCode" and "errorMsg" do not mean
     * an error by themselves; the event code decides that. A null msg is stored as a null string.
     */
    private Bundle buildErrorBundle(int code, String msg) {
        Bundle bundle = new Bundle();
        bundle.putInt("errorCode", code);
        bundle.putString("errorMsg", msg);
        return bundle;
    }
}
