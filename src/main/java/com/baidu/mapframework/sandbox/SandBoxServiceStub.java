/*
 * Runs the service side of a Binder interface through which a client process drives account login,
 * wallet payment, cloud control and gid operations by integer command codes. callFunction sends
 * synchronous commands to parseCommand, which answers at once with a Bundle holding a "result"
 * string and a "status" flag. doCallback sends asynchronous commands to parseCallback, which
 * starts an operation or registers a listener and returns right away. Later events go back to the
 * client through the static client set by setClient, tagged with the original command, the
 * caller's callbackId and an event code. Any Throwable during dispatch becomes an empty failure
 * Bundle, and errors while forwarding events are caught and printed. setClient must run before
 * events arrive, because the listeners here call the client directly.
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
import com.baidu.mapframework.sandbox.cloud.CloudControlManager;
import com.baidu.mapframework.sandbox.sapi.SapiImpl;
import com.baidu.mapframework.sandbox.wallet.H52NaLoginCallback;
import com.baidu.mapframework.sandbox.wallet.WalletImpl;
import com.baidu.mapframework.sandbox.wallet.WalletLoginManager;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.DynamicPwdLoginCallback;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.DynamicPwdLoginResult;
import com.baidu.sapi2.result.GetDynamicPwdResult;
import com.baidu.sapi2.result.GetUserInfoResult;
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
 * Event codes passed to onCallBack in this class: 0 success, 1 network failure (or user-info
 * failure), 2 system error or failure, 3 start, 4 finish, 5 expired session, 6 before success, 7
 * silent share, 8 received share, 10 wallet login request, 15 wallet page request.
 */
public class SandBoxServiceStub extends ISandBoxService.Stub {

    /**
     * Static, so every instance forwards to whichever client registered last. It stays null until
     * setClient runs; a forwarding call made before then throws a NullPointerException, which the
     * surrounding catch prints and drops.
     */
    private static ISandBoxClient client;
    /**
     * Created once in the constructor and reused by every command, so any state kept inside these
     * helpers lasts as long as this stub.
     */
    private SapiImpl sapiImpl;
    private WalletImpl walletImpl;
    private com.baidu.mapframework.sandbox.gid.GidImpl gidImpl;

    /**
     * A thrown Throwable is never passed back across the Binder call; the client instead gets a
     * Bundle with status false and an empty result.
     */
    @Override
    public Bundle callFunction(int command, Bundle bundle) throws RemoteException {
        Bundle bun;
        try {
            // A command whose argument keys are missing can throw inside parseCommand, for example
            // when bundle itself is null and a case reads it; that lands in the catch below.
            bun = parseCommand(command, bundle);

        } catch (Throwable e) {
            bun = buildEmptyBundle();

        }
        return bun;
    }

    /**
     * The returned Bundle only reports whether dispatch finished. Real outcomes come later through
     * client.onCallBack, keyed by callbackId.
     */
    @Override
    public Bundle doCallback(int command, long callbackID, Bundle bundle) throws RemoteException {
        Bundle bun;
        try {
            bun = parseCallback(command, callbackID, bundle);
        } catch (Throwable e) {
            bun = buildEmptyBundle();
        }
        return bun;
    }

    /**
     * Uses the same two keys as a normal parseCommand reply, so callers can read "status" without
     * first checking which path produced the Bundle.
     */
    private Bundle buildEmptyBundle() {
        Bundle bun = new Bundle();
        bun.putString("result", "");
        bun.putBoolean("status", false);
        return bun;
    }

    /**
     * Each call replaces the earlier client for all instances, because the field is static; events
     * for callbacks registered earlier also go to the new client.
     */
    @Override
    public void setClient(IBinder Client) throws RemoteException {
        client = ISandBoxClient.Stub.asInterface(Client);
    }

    /**
     * Lets other classes forward events to the same client. It returns null until setClient has
     * run.
     */
    public static ISandBoxClient getCommonCallBack() {
        return client;
    }

    /**
     * Each helper is built here rather than lazily, so the first command never has to check for
     * null helpers.
     */
    public SandBoxServiceStub() {
        sapiImpl = new SapiImpl();
        walletImpl = new WalletImpl();
        gidImpl = new com.baidu.mapframework.sandbox.gid.GidImpl();
    }

    /**
     * Arguments are read from the keys "arg1" to "arg3". Commands that set neither value reply
     * with result "" and status false, and an unknown command gets the same reply. For example,
     * command 6 while logged in gives result "" and status true.
     */
    private Bundle parseCommand(int command, Bundle bundle) {
        Bundle resultBundle = new Bundle();
        String result = "";
        boolean status = false;
        switch (command) {
            case 0:
                // Command 0 reads "arg1" with getBoolean, which gives false when the key is
                // absent.
                sapiImpl.initSapiEnv(bundle.getBoolean("arg1"));
                break;
            case 1:
                result = sapiImpl.getAccounts(bundle.getString("arg1"));
                break;
            case 2:
                result = sapiImpl.addAccount(bundle.getString("arg1"));
                break;
            case 3:
                result = sapiImpl.removeAccount(bundle.getString("arg1"));
                break;
            case 4:
                result = sapiImpl.getSessions();
                break;
            case 5:
                result = sapiImpl.getCookie();
                break;
            case 6:
                status = sapiImpl.isLogin();
                break;
            case 7:
                sapiImpl.logout();
                break;
            case 15:
                status = sapiImpl.applyDynamicToken(bundle.getString("arg1"), bundle.getString("arg2"), bundle.getString("arg3"));
                break;
            case 16:
                // The UI commands here take the context from ComApiContext, not from the caller,
                // so they run in this process.
                status = sapiImpl.fetchWeb2Na(com.baidu.platform.comapi.ComApiContext.getContext(), bundle.getString("arg1"));
                break;
            case 17:
                status = sapiImpl.openLoginPage(com.baidu.platform.comapi.ComApiContext.getContext());
                break;
            case 18:
                status = sapiImpl.isMultiAccount();
                break;
            case 21:
                result = sapiImpl.openRegisterPage(com.baidu.platform.comapi.ComApiContext.getContext());
                break;
            case 22:
                sapiImpl.displayMyInfo(com.baidu.platform.comapi.ComApiContext.getContext());
                break;
            case 26:
                sapiImpl.openAccountPage(com.baidu.platform.comapi.ComApiContext.getContext());
                break;
            case 29:
                CloudControlManager.getInstance().fetchCloudControl();
                break;
            case 30:
                // Command 30 is the only case that adds a key besides "result" and "status". The
                // cloud content goes into "arg1" as JSON text, while "result" stays "".
                resultBundle.putString("arg1", sapiImpl.getCloudContent().toJSONObject().toString());
                break;
            case 32:
                CloudControlManager.getInstance().init();
                break;
            case 33:
                status = sapiImpl.isFirstAccess();
                break;
            case 35:
                walletImpl.downloadPlugin(com.baidu.platform.comapi.ComApiContext.getContext());
                break;
            case 41:
                walletImpl.doUseFingerprint(com.baidu.platform.comapi.ComApiContext.getContext());
                break;
            case 52:
                // The whole incoming Bundle is handed over, so walletImpl decides which keys it
                // reads.
                walletImpl.getAbTestResult(com.baidu.platform.comapi.ComApiContext.getContext(), bundle);
                break;
            case 55:
                sapiImpl.syncSession();
                break;
            case 57:
                result = sapiImpl.getLoginAccount();
                break;
            case 58:
                result = sapiImpl.getPtoken();
                break;
            case 59:
                result = sapiImpl.getStoken();
                break;
            case 62:
                result = sapiImpl.getUid(bundle.getString("arg1"));
                break;
            case 63:
                sapiImpl.loadUserInfoFromCache(bundle.getString("arg1"));
                break;
            case 64:
                com.baidu.mapframework.sandbox.bduss.BdussLoader.load(com.baidu.platform.comapi.ComApiContext.getContext());
                break;
            case 67:
                // Command 67 reads "arg1" with getBoolean, so a missing key passes false.
                gidImpl.setUploadDisabled(bundle.getBoolean("arg1"));
                break;
            case 68:
                result = gidImpl.getGid();
                break;
            case 69:
                result = gidImpl.getGidStatus();
                break;
            default:
                break;

        }

        resultBundle.putString("result", result);
        resultBundle.putBoolean("status", status);
        return resultBundle;
    }

    /**
     * Returns status true whenever dispatch finishes without throwing, including for unknown
     * commands. The flag says the request was accepted, not that the operation succeeded.
     */
    private Bundle parseCallback(int command, long callbackId, Bundle bundle) {
        Bundle result = new Bundle();

        switch (command) {

            case 9:
                getDynamicPwd(command, callbackId, bundle);
                break;

            case 10:
                getDynamicNew(command, callbackId, bundle);
                break;

            case 11:
                dynamicPwdLogin(command, callbackId, bundle);
                break;

            case 12:
                dynamicPwdLoginNew(command, callbackId, bundle);
                break;

            case 13:
                loginWithDynamicPwd(command, callbackId, bundle);
                break;

            case 14:
                dynamicPwdLoginBeforeSuccess(command, callbackId, bundle);
                break;

            case 19:
                getUserInfo(command, callbackId, bundle);
                break;

            case 23:
                registerSlientShareListener(command, callbackId, bundle);
                break;

            case 24:
                registerReceiveShareListener(command, callbackId, bundle);
                break;

            case 34:
                // Wallet init takes no arguments from the Bundle; only command and callbackId are
                // kept so that wallet events can be routed back.
                parseWalletInit(command, callbackId);
                break;

            case 36:
                // This call passes no command; doPloymerPay uses the fixed code 36 when it reports
                // back.
                doPloymerPay(callbackId, bundle);
                break;

            case 37:
                doPay(command, callbackId, bundle);
                break;

            case 38:
                doPolymerPayFromNA(command, callbackId, bundle);
                break;

            case 39:
                doPloymerPayFromOders(command, callbackId, bundle);
                break;

            case 42: {
                // Command 42 returns data both ways: the wallet info string goes back at once
                // under "walletData", and later listener results arrive through commonPayResult.
                String walletdata = doGetWalletInfo(command, callbackId);
                result.putString("walletData", walletdata);
                break;
            }

            case 65:
                doSetH5SyncListener(command, callbackId);
                break;

            case 66:
                // These helpers get the static client directly, so they also depend on setClient
                // having been called.
                com.baidu.mapframework.sandbox.sapi.SapiCallbackHelper.getCollectInfo(client, command, callbackId, bundle);
                break;

            case 70:
                com.baidu.mapframework.sandbox.sapi.SapiCallbackHelper.getGid(client, command, callbackId, bundle);
                break;

            default:
                break;
        }

        result.putBoolean("status", true);
        return result;
    }

    /**
     * Handles wallet login-status sync. A native login is started only when the user is not logged
     * in already; H52NaLoginCallback holds command and callbackId so it can report the result.
     * Logout and error events from the wallet are ignored.
     */
    private void doSetH5SyncListener(final int command, final long callbackId) {
        walletImpl.setLoginStatusSyncListener(new WalletApiExtListener.LoginstatuSyncListener() {

            @Override
            public void syncLoginStatus(Context context, String s) {
                boolean hasLoginBefore = sapiImpl.isLogin();
                if (!hasLoginBefore) {
                    H52NaLoginCallback h52NaCallback = new H52NaLoginCallback(command, callbackId);
                    SapiAccountManager.getInstance().getAccountService().web2NativeLogin(h52NaCallback, false);
                }
            }

            @Override
            public void onWebViewLogout(Context context) {
            }

            @Override
            public void onHandleWalletError(int errorCode) {
            }
        });
    }

    /**
     * Returns whatever getWalletInfo gives back synchronously. Every later onReceived is forwarded
     * with code 0 under the original command.
     */
    private String doGetWalletInfo(final int command, final long callbackId) {
        return walletImpl.getWalletInfo(com.baidu.platform.comapi.ComApiContext.getContext(), new IWalletOuterInterfaceListener() {

            @Override
            public void onReceived(int statusCode, String payDesc) {
                commonPayResult(statusCode, payDesc, command, callbackId);
            }
        });
    }

    /**
     * Forwards the pay result with code 0 under the caller's command, so the client tells this
     * payment apart from the others by command and callbackId.
     */
    private void doPloymerPayFromOders(final int command, final long callbackId, Bundle bundle) {
        walletImpl.doPolymerPayFromOrders(com.baidu.platform.comapi.ComApiContext.getContext(), new LBSPayBack() {

            @Override
            public void onPayResult(int statusCode, String payDesc) {
                commonPayResult(statusCode, payDesc, command, callbackId);
            }
        }, bundle);
    }

    /**
     * Uses the same walletImpl.doPolymerPay call as doPloymerPay, but reports under the caller's
     * command rather than the fixed 36.
     */
    private void doPolymerPayFromNA(final int command, final long callbackId, Bundle bundle) {
        walletImpl.doPolymerPay(com.baidu.platform.comapi.ComApiContext.getContext(), new LBSPayBack() {

            @Override
            public void onPayResult(int statusCode, String payDesc) {
                commonPayResult(statusCode, payDesc, command, callbackId);
            }
        }, bundle);
    }

    /**
     * Reports through commonPayResult like the other payment paths. isHideLoadingDialog returns
     * false, so the pay library keeps its loading dialog.
     */
    private void doPay(final int command, final long callbackId, Bundle bundle) {

        walletImpl.doPay(com.baidu.platform.comapi.ComApiContext.getContext(), new PayCallBack() {

            @Override
            public void onPayResult(int statusCode, String payDesc) {
                commonPayResult(statusCode, payDesc, command, callbackId);
            }

            @Override
            public boolean isHideLoadingDialog() {
                return false;
            }
        }, bundle);


    }

    /**
     * Used only for command 36, which is why that number is fixed in the callback.
     */
    private void doPloymerPay(final long callbackId, Bundle bundle) {
        walletImpl.doPolymerPay(com.baidu.platform.comapi.ComApiContext.getContext(), new LBSPayBack() {

            @Override
            public void onPayResult(int statusCode, String payDesc) {
                commonPayResult(statusCode, payDesc, 36, callbackId);
            }
        }, bundle);
    }

    // Reports a payment result to the client with result code 0.
    private void commonPayResult(int statusCode, String payDesc, int command, long callbackId) {
        // The client reads the raw wallet statusCode and payDesc from these two keys; this method
        // does not interpret them.
        Bundle result = new Bundle();
        result.putInt("statusCode", statusCode);
        result.putString("payDesc", payDesc);
        try {
            // If the client is null or its process has died, the exception is printed here and the
            // payment result is lost.
            client.onCallBack(command, callbackId, 0, result);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void parseWalletInit(final int command, final long callbackId) {
        // The cast needs ComApiContext to hold an Application. Otherwise a ClassCastException
        // reaches doCallback's catch and the client gets an empty failure Bundle.
        walletImpl.initWallet((Application) com.baidu.platform.comapi.ComApiContext.getContext(), new IWalletListener() {
            // Sends the URL to the client with code 15. It returns true even when forwarding
            // fails, so the wallet treats the page as handled in both cases.
            @Override
            public boolean startPage(String url) {
                try {
                    Bundle startPageBundle = new Bundle();
                    startPageBundle.putString("url", url);
                    client.onCallBack(command, callbackId, 15, startPageBundle);
                    return true;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public boolean callShare(Activity activity, Map<String, String> map, ILightappInvokerCallback iLightappInvokerCallback) {
                return false;
            }

            @Override
            public void lightappInvoke(Context context, String s, ILightappInvokerCallback iLightappInvokerCallback) {

            }

            @Override
            public void login(final ILoginBackListener iLoginBackListener) {
                try {
                    WalletLoginManager.getInstance().setLoginBackListener(iLoginBackListener);
                    client.onCallBack(command, callbackId, 10, new Bundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean getCurrentLocation(ILocationCallback iLocationCallback) {
                return false;
            }

            @Override
            public Set<String> getMethodList() {
                return null;
            }

        });
    }

    /**
     * Uses the older callback style with no start or finish events. Success sends code 0 with the
     * response's errorCode and errorMsg, a network failure sends code 1 with an empty Bundle, and
     * a system error sends code 2 with an empty message.
     */
    private void getDynamicPwd(final int command, final long callbackId, Bundle bundle) {
        sapiImpl.getDynamicPwd(new SapiCallBack<SapiResponse>() {

            @Override
            public void onSuccess(SapiResponse response) {
                try {
                    client.onCallBack(command, callbackId, 0, buildBundle(response.errorCode, response.errorMsg));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetworkFailed() {
                try {
                    client.onCallBack(command, callbackId, 1, new Bundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSystemError(int errorCode) {
                try {
                    client.onCallBack(command, callbackId, 2, buildBundle(errorCode, ""));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }


        }, bundle.getString("arg1"));
    }

    /**
     * Start and finish come as codes 3 and 4. Success and failure both carry only the result code
     * and message, with codes 0 and 2.
     */
    private void getDynamicNew(final int command, final long callbackId, Bundle bundle) {
        sapiImpl.getDynamicPwdNew(new SapiCallback<GetDynamicPwdResult>() {

            @Override
            public void onStart() {
                try {
                    client.onCallBack(command, callbackId, 3, new Bundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                try {
                    client.onCallBack(command, callbackId, 4, new Bundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(GetDynamicPwdResult result) {
                notifySuccess(result);
            }

            @Override
            public void onFailure(GetDynamicPwdResult result) {
                notifyFailure(result);
            }

            // These helpers are members of the anonymous class only, so they are reachable only
            // from the callbacks above.
            public void notifySuccess(GetDynamicPwdResult result) {
                try {
                    client.onCallBack(command, callbackId, 0, buildBundle(result.getResultCode(), result.getResultMsg()));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            public void notifyFailure(GetDynamicPwdResult result) {
                try {
                    client.onCallBack(command, callbackId, 2, buildBundle(result.getResultCode(), result.getResultMsg()));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, bundle.getString("arg1"));
    }

    /**
     * Unlike getDynamicPwd, success sends the whole response through BundleUtils.toBundle, not
     * just a code and a message. Network and system failures use codes 1 and 2.
     */
    private void dynamicPwdLogin(final int command, final long callbackId, Bundle bundle) {
        sapiImpl.dynamicPwdLogin(new SapiCallBack<SapiAccountResponse>() {

            @Override
            public void onSuccess(SapiAccountResponse response) {
                notifySuccess(response);
            }

            public void notifySuccess(SapiAccountResponse response) {
                try {
                    client.onCallBack(command, callbackId, 0, com.baidu.mapframework.sandbox.utils.BundleUtils.toBundle(response));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetworkFailed() {
                try {
                    client.onCallBack(command, callbackId, 1, new Bundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSystemError(int errorCode) {
                try {
                    client.onCallBack(command, callbackId, 2, buildBundle(errorCode, ""));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

        }, bundle.getString("arg1"), bundle.getString("arg2"));
    }

    /**
     * Here failure also sends the whole result through BundleUtils.toBundle. loginWithDynamicPwd
     * sends only the code and message on failure.
     */
    private void dynamicPwdLoginNew(final int command, final long callbackId, Bundle bundle) {
        sapiImpl.dynamicPwdLoginNew(new SapiCallback<DynamicPwdLoginResult>() {

            @Override
            public void onStart() {
                try {
                    client.onCallBack(command, callbackId, 3, new Bundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                try {
                    client.onCallBack(command, callbackId, 4, new Bundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(DynamicPwdLoginResult result) {
                notifySuccess(result);
            }

            @Override
            public void onFailure(DynamicPwdLoginResult result) {
                notifyFailure(result);
            }

            public void notifySuccess(DynamicPwdLoginResult result) {
                try {
                    client.onCallBack(command, callbackId, 0, com.baidu.mapframework.sandbox.utils.BundleUtils.toBundle(result));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            public void notifyFailure(DynamicPwdLoginResult result) {
                try {
                    client.onCallBack(command, callbackId, 2, com.baidu.mapframework.sandbox.utils.BundleUtils.toBundle(result));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, bundle.getString("arg1"), bundle.getString("arg2"));
    }

    /**
     * Adds a beforeSuccess event as code 6, on top of the start, finish, success and failure
     * codes. The client therefore gets a result bundle before the final success.
     */
    private void loginWithDynamicPwd(final int command, final long callbackId, Bundle bundle) {
        sapiImpl.loginWithDynamicPwd(new DynamicPwdLoginCallback() {

            @Override
            public void onStart() {
                try {
                    client.onCallBack(command, callbackId, 3, new Bundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                try {
                    client.onCallBack(command, callbackId, 4, new Bundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(DynamicPwdLoginResult result) {
                notifySuccess(result);
            }

            @Override
            public void onFailure(DynamicPwdLoginResult result) {
                notifyFailure(result);
            }

            @Override
            public void beforeSuccess(DynamicPwdLoginResult result) {
                // Code 6 carries the full result, so the client can act on the login data before
                // the success with code 0 arrives.
                try {
                    client.onCallBack(command, callbackId, 6, com.baidu.mapframework.sandbox.utils.BundleUtils.toBundle(result));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            public void notifySuccess(DynamicPwdLoginResult result) {
                try {
                    client.onCallBack(command, callbackId, 0, com.baidu.mapframework.sandbox.utils.BundleUtils.toBundle(result));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            public void notifyFailure(DynamicPwdLoginResult result) {
                try {
                    client.onCallBack(command, callbackId, 2, buildBundle(result.getResultCode(), result.getResultMsg()));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, bundle.getString("arg1"), bundle.getString("arg2"));
    }

    /**
     * Forwards events exactly as loginWithDynamicPwd does, including code 6; only the sapiImpl
     * entry point differs.
     */
    private void dynamicPwdLoginBeforeSuccess(final int command, final long callbackId, Bundle bundle) {
        sapiImpl.dynamicPwdLoginBeforeSuccess(new DynamicPwdLoginCallback() {

            @Override
            public void onStart() {
                try {
                    client.onCallBack(command, callbackId, 3, new Bundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                try {
                    client.onCallBack(command, callbackId, 4, new Bundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(DynamicPwdLoginResult result) {
                notifySuccess(result);
            }

            @Override
            public void onFailure(DynamicPwdLoginResult result) {
                notifyFailure(result);
            }

            @Override
            public void beforeSuccess(DynamicPwdLoginResult result) {
                try {
                    client.onCallBack(command, callbackId, 6, com.baidu.mapframework.sandbox.utils.BundleUtils.toBundle(result));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            public void notifySuccess(DynamicPwdLoginResult result) {
                try {
                    client.onCallBack(command, callbackId, 0, com.baidu.mapframework.sandbox.utils.BundleUtils.toBundle(result));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            public void notifyFailure(DynamicPwdLoginResult result) {
                try {
                    client.onCallBack(command, callbackId, 2, buildBundle(result.getResultCode(), result.getResultMsg()));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, bundle.getString("arg1"), bundle.getString("arg2"));
    }

    /**
     * Failure here uses code 1, not the 2 that the login paths use. An expired session has its own
     * code 5, so the client can tell it apart from a normal failure.
     */
    private void getUserInfo(final int command, final long callbackId, Bundle bundle) {
        sapiImpl.getUserInfo(new GetUserInfoCallback() {
            @Override
            public void onStart() {
                try {
                    client.onCallBack(command, callbackId, 3, new Bundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                try {
                    client.onCallBack(command, callbackId, 4, new Bundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(GetUserInfoResult result) {
                notifySuccess(result);
            }

            @Override
            public void onFailure(GetUserInfoResult result) {
                notifyFailure(result);
            }

            @Override
            public void onBdussExpired(GetUserInfoResult result) {
                notifyBdussExpired(result);
            }

            public void notifySuccess(GetUserInfoResult result) {
                try {
                    client.onCallBack(command, callbackId, 0, com.baidu.mapframework.sandbox.utils.BundleUtils.toBundle(result));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            public void notifyFailure(GetUserInfoResult result) {
                try {
                    client.onCallBack(command, callbackId, 1, com.baidu.mapframework.sandbox.utils.BundleUtils.toBundle(result));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            public void notifyBdussExpired(GetUserInfoResult result) {
                try {
                    client.onCallBack(command, callbackId, 5, com.baidu.mapframework.sandbox.utils.BundleUtils.toBundle(result));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, bundle.getString("arg1"));
    }

    /**
     * Forwards the Bundle of the original request with code 7, not any share data, and then
     * unregisters. The listener therefore fires once.
     */
    private void registerSlientShareListener(final int command, final long callbackId, final Bundle bundle) {
        sapiImpl.registerSilentShareListener(new SapiAccountManager.SilentShareListener() {

            @Override
            public void onSilentShare() {
                try {
                    client.onCallBack(command, callbackId, 7, bundle);
                    // This runs only if onCallBack did not throw; when forwarding fails, the
                    // listener stays registered and may fire again.
                    SapiAccountManager.unregisterSilentShareListener();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Not unregistered after firing, so each received share sends code 8 again with the original
     * request Bundle.
     */
    private void registerReceiveShareListener(final int command, final long callbackId, final Bundle bundle) {
        sapiImpl.registerReceiveShareListener(new SapiAccountManager.ReceiveShareListener() {

            @Override
            public void onReceiveShare() {
                try {
                    client.onCallBack(command, callbackId, 8, bundle);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the small error Bundle with keys "errorCode" and "errorMsg". The callers pass an
     * empty message when only a code is known, for example on a system error.
     */
    private Bundle buildBundle(int errorCode, String errorMsg) {
        Bundle bundle = new Bundle();
        bundle.putInt("errorCode", errorCode);
        bundle.putString("errorMsg", errorMsg);
        return bundle;
    }
}
