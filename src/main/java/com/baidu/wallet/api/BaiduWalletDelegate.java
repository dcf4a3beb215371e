/*
 * Serves as the single front door through which a host app initializes the wallet SDK and launches
 * payment, card binding, password checks, real-name authentication, H5 pages and pre-cashier
 * flows. Initialization sets global channel and version constants, configures the account library
 * and wires login and statistics, but marks the delegate ready only once SafePay reports it is
 * prepared; several entry points do nothing until then. Most user actions follow one shape: if
 * WalletLoginHelper reports a login, forward to BaiduPay at once, otherwise start a login and
 * forward from its success callback. Payment routing is steered by flags in the shared
 * PayDataCache, which each entry sets before forwarding. The JSON-string variants wrap their
 * results in a {result, cnt:{data:Base64}} envelope.
 */
package com.baidu.wallet.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.baidu.android.minipay.api.MiniBaiduWallet;
import com.baidu.android.minipay.api.MiniPayCallBack;
import com.baidu.android.pay.BindBack;
import com.baidu.android.pay.PayCallBack;
import com.baidu.apollon.armor.SafePay;
import com.baidu.apollon.beans.IBeanResponseCallback;
import com.baidu.apollon.statistics.PayStatisticsUtil;
import com.baidu.apollon.utils.Base64Utils;
import com.baidu.apollon.utils.ChannelUtils;
import com.baidu.apollon.utils.CheckUtils;
import com.baidu.apollon.utils.FileCopyUtils;
import com.baidu.apollon.utils.GlobalUtils;
import com.baidu.apollon.utils.JsonUtils;
import com.baidu.apollon.utils.ResUtils;
import com.baidu.apollon.utils.support.Base64;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.utils.enums.BindType;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;
import com.baidu.sapi2.utils.enums.Switch;
import com.baidu.wallet.BaiduWalletServiceController;
import com.baidu.wallet.BaiduWalletServicePluginMap;
import com.baidu.wallet.base.paystat.PayStatHelper;
import com.baidu.wallet.base.controllers.PayController;
import com.baidu.wallet.base.nopassauth.OtpTokenUtils;
import com.baidu.wallet.base.statistics.StatSettings;
import com.baidu.wallet.base.statistics.SyncHttpImpl;
import com.baidu.wallet.core.BaseActivity;
import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BeanConstants;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.PassUtil;
import com.baidu.wallet.paysdk.api.BaiduPay;
import com.baidu.wallet.paysdk.api.BindCardEntry;
import com.baidu.wallet.paysdk.beans.PayBeanFactory;
import com.baidu.wallet.paysdk.beans.WalletInterfaceBean;
import com.baidu.wallet.paysdk.datamodel.CardAddResponse;
import com.baidu.wallet.paysdk.datamodel.PrecashierCreateOrderResponse;
import com.baidu.wallet.paysdk.datamodel.SdkInitResponse;
import com.baidu.wallet.paysdk.datamodel.WalletInterfaceResponse;
import com.baidu.wallet.paysdk.datamodel.WalletInterfaceResponse.WalletModuleData;
import com.baidu.wallet.paysdk.precashier.IDefaultPayMethodCallback;
import com.baidu.wallet.paysdk.precashier.IModifyPayTypeCallback;
import com.baidu.wallet.paysdk.precashier.PrecashierModifyPayTypeDefaultData;
import com.baidu.wallet.paysdk.precashier.PrecashierModifyPayTypeManager;
import com.baidu.wallet.paysdk.precashier.beans.PrecashierBeanFactory;
import com.baidu.wallet.paysdk.precashier.beans.PrecashierDefaultPayTypeBean;
import com.baidu.wallet.paysdk.storage.PayDataCache;
import com.baidu.wallet.paysdk.storage.PayPreferenceManager;
import com.baidu.wallet.paysdk.ui.BindCardPreCheckActivity;
import com.baidu.wallet.rnauth.RNAuthCallBack;
import com.baidu.wallet.router.LocalRouter;
import com.baidu.wallet.router.RouterCallback;
import com.baidu.wallet.router.RouterRequest;
import com.baidu.wallet.utils.BdWalletUtils;
import com.baidu.wallet.utils.JsonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance, reached through getInstance. Per-delegate state lives in instance fields,
 * but initWallet writes the channel and SDK version into static BeanConstants fields.
 * Re-initializing with another channel therefore changes them for every user of those constants.
 */
public class BaiduWalletDelegate implements IWalletFacade {

    /**
     * Used as the log tag and also as the owner tag for beans created by getWalletOuterInterface,
     * so removeAllBeans(TAG) drops beans still registered from an earlier call.
     */
    static final String TAG = BaiduWalletDelegate.class.getSimpleName();

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static BaiduWalletDelegate sInstance;

    /**
     * Set to true only at the end of initWallet when SafePay preparation is complete. It gates
     * startWallet, doPay, gotoWalletService, accessWalletEntry, getWalletOuterInterface and the
     * three-argument openH5Module, plus the two-argument one that calls it.
     */
    private boolean hasInitWallet = false;

    /**
     * Application context captured by initWallet. It keeps its previous value (null before any
     * init) when initWallet gets a null context. Router calls, statistics setup, initLangBrige and
     * payWhenLoggedIn's package lookup all read it.
     */
    private Context appContext;

    /**
     * Set only by the four-argument initWallet; checkSecurityEvn returns null while it is unset.
     */
    private ISecurityListener securityListener;

    /**
     * Guards initStatisticsOnce so that the NFC bus-card path initializes the statistics module at
     * most once per delegate.
     */
    private boolean statisticsInited;

    /**
     * Public request codes and real-name authentication grades for callers; the grades rise from 1
     * (low) through 2 to 3 (high).
     */
    public final static int WALLET_REQUEST_CODE_O2OSCANNER = 1;

    public final static int WALLET_REQUEST_CODE_FEEDBACK = 2;

    public final static int RNAUTH_LOW_GRADE = 1;

    public final static int RNAUTH_MEDIUM_GRADE = 2;

    public final static int RNAUTH_HIGH_GRADE = 3;

    /**
     * Private so that the only way to obtain a delegate is getInstance.
     */
    private BaiduWalletDelegate() {

    }

    /**
     * Returns the shared delegate, creating it the first time it is asked for.
     */
    public static BaiduWalletDelegate getInstance() {
        if (sInstance == null) {
            sInstance = new BaiduWalletDelegate();
        }
        return sInstance;
    }

    /**
     * @param context
     *            上下文
     */
    @Override
    public void initWallet(Context context) {
        // Uses the fixed channel "simplify", so this overload also configures the account library
        // and initializes the H5 bridge without a host listener.
        initWallet(context, "simplify");
    }

    /**
     * use the given channel id.
     * 
     * @param context
     *            上下文
     * 
     * @param channelNo
     *            channel id.
     */
    @Override
    public void initWallet(Context context, String channelNo) {
        // An empty or null channel is rejected before any state is touched.
        if (TextUtils.isEmpty(channelNo)) {
            throw new IllegalArgumentException("The channel number can not be empty.");
        }
        // Order matters here. The account library is configured first. Then the three-argument
        // initWallet runs with a null listener, so the bridge is not initialized inside it.
        // Finally, initLangBrige(null) initializes the bridge, after appContext has been captured
        // by the call above.
        initSapi(context);
        initWallet(null, context, channelNo);
        initLangBrige(null);
    }

    public Context getAppContext() {
        return appContext;
    }

    /**
     * Account environment for the login library. A value set through setPassDomain before initSapi
     * runs makes initSapi skip the whole SapiAccountManager setup, not just the domain choice.
     */
    private Domain passDomain;

    /**
     * Must be called before initWallet to have any effect. Once a domain is set, initSapi does
     * nothing at all.
     */
    public void setPassDomain(Domain domain) {
        passDomain = domain;
    }

    /**
     * Runs only while no domain is set. It derives the environment from DebugConfig: "QA" or "RD"
     * (any letter case) pick the matching domain and turn on debug, and anything else stays on the
     * online domain. It then builds the configuration and initializes SapiAccountManager. Since
     * passDomain is assigned here, a second call does nothing.
     */
    private void initSapi(Context context) {
        if (passDomain == null) {
            passDomain = Domain.DOMAIN_ONLINE;
            boolean isDebug = false;
            String passDomainStr = DebugConfig.getInstance(context).getEnvironment();
            if ("QA".equalsIgnoreCase(passDomainStr)) {
                passDomain = Domain.DOMAIN_QA;
                isDebug = true;
            } else if ("RD".equalsIgnoreCase(passDomainStr)) {
                passDomain = Domain.DOMAIN_RD;
                isDebug = true;
            }
            // 初始化SapiAccountManager
            SapiConfiguration config = new SapiConfiguration.Builder(context)
                    .setProductLineInfo("bdwalletsdk", "1", "YOUR_SAPI_APP_SIGN_KEY")
                    .setRuntimeEnvironment(passDomain).setSocialBindType(BindType.EXPLICIT)
                    .initialShareStrategy(LoginShareStrategy.DISABLED)
                    .smsLoginConfig(new SapiConfiguration.SmsLoginConfig(Switch.ON, Switch.ON, Switch.ON))
                    .configurableViewLayout(Switch.ON).debug(isDebug).build();
            SapiAccountManager.getInstance().init(config);
        }
    }

    /**
     * 初始化SDK
     * 
     * @param listener
     *            百度钱包和宿主交互的接口
     * 
     * @param context
     *            上下文
     * 
     * @param channelNo
     *            渠道号
     */
    @Override
    public void initWallet(IWalletListener listener, Context context, String channelNo, ISecurityListener listener2) {
        // The security listener is stored before delegating. checkSecurityEvn can therefore use it
        // even when SafePay is not ready and hasInitWallet stays false.
        if (TextUtils.isEmpty(channelNo)) {
            throw new IllegalArgumentException("The channel number can not be empty.");
        }
        securityListener = listener2;
        initWallet(listener, context, channelNo);
    }

    public boolean getHasInitWallet() {
        return hasInitWallet;
    }

    @Override
    public void initWallet(final IWalletListener listener, final Context context, String channelNo) {
        if (TextUtils.isEmpty(channelNo)) {
            throw new IllegalArgumentException("The channel number can not be empty.");
        }
        // WalletLoginHelper gets the host listener first. This happens even if the rest of
        // initialization later stops at the SafePay check, so login works before the wallet is
        // marked ready.
        WalletLoginHelper.getInstance().init(context, listener);
        // Channel and version are global statics. For example, channel "simplify" gives
        // SDK_VERSION "BaiduWallet-" plus VERSION_NO plus "-Android-simplify".
        com.baidu.wallet.core.beans.BeanConstants.CHANNEL_ID = channelNo;
        com.baidu.wallet.core.beans.BeanConstants.SDK_VERSION = "BaiduWallet-"
                + com.baidu.wallet.core.beans.BeanConstants.VERSION_NO + "-Android-"
                + com.baidu.wallet.core.beans.BeanConstants.CHANNEL_ID;
        // With a null context, appContext keeps whatever an earlier call stored.
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        // The H5 bridge is initialized here only when a host listener is given. The two-argument
        // initWallet calls initLangBrige itself afterwards.
        if (listener != null) {
            initLangBrige(listener);
        }
        // Business parameters are built from SDK_VERSION, so this call must come after the version
        // string is assembled above.
        ChannelUtils.initBussinessParams(BeanConstants.SDK_VERSION, false);
        // register pass normalize
        PassUtil.registerPassNormalize(new PassUtil.IPassNormalize() {
            public boolean onNormalize(Context context, int loginType, java.util.Map<String, String> loginData) {
                LogUtil.logd("onNormalize ");
                WalletLoginHelper.getInstance().onLoginChanaged(context, loginData);
                return false;
            }
        });
        // register hce plugin lib path
        if (BeanConstants.INCLUDE_HCE) {
            // When the HCE component is built in, its provider is told the app's files directory
            // as its library path; the router result is ignored.
            LocalRouter.getInstance(appContext).route(context,
                    new RouterRequest().provider("hce").action("setLibPath").data("libPath", appContext.getFilesDir().getAbsolutePath()),
                    new RouterCallback() {
                        public void onResult(int resultCode, HashMap resultData) {

                        }
                    });
        }
        // Statistics, utilities and the time sync start only once SafePay reports ready. Otherwise
        // hasInitWallet stays false and the gated entry points do nothing, even though the login
        // helper and channel constants are already set.
        if (SafePay.getInstance().prepareCompleted()) {

            PayStatisticsUtil.initStatisticsModule(appContext, StatSettings.getInstance(appContext));
            PayStatisticsUtil.setHttpImpl(new SyncHttpImpl());

            BdWalletUtils.init(appContext);
            // The server time sync runs on a separate thread named walletInit, so initWallet
            // returns without waiting. hasInitWallet is set before the sync finishes.
            Thread walletInitThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    syncServerTime(context);
                }
            }, "walletInit");
            walletInitThread.start();
            hasInitWallet = true;
        }
    }

    private void syncServerTime(Context context) {
        // Reads the stored time offset, passes it to OtpTokenUtils.syncTime, and stores the
        // returned offset back for later one-time-password use.
        long detaTime = OtpTokenUtils.syncTime(OtpTokenUtils.getmSyncWithServerTime(context));
        LogUtil.d(TAG, "sync server time: detatime is " + detaTime);
        OtpTokenUtils.setmSyncWithServerTime(context, detaTime);
    }

    /**
     * 启动钱包
     * 
     * @param context
     *            启动页面的宿主Activity或者Fragment的Activity
     */
    @Override
    public boolean startWallet(Context context) {
        // Returns false without any side effect until initialization has completed. Otherwise it
        // installs the crash handler, records the #startWallet event and returns the controller's
        // result.
        boolean result = false;
        if (hasInitWallet) {
            PayStatisticsUtil.initCrashHandler(context);
            PayStatisticsUtil.onEvent("#startWallet");
            result = BaiduWalletServiceController.getInstance().startWallet(context, true, false);
        }
        return result;
    }

    /**
     * 支付接口
     * 
     * @param context
     *            启动页面的宿主Activity
     * 
     * @param orderInfo
     *            服务器返回的orderInfo.
     * 
     * @param callback
     *            回调
     * 
     * @param mapExt
     *            扩展参数
     */
    public void doRemotePay(Context context, String orderInfo, PayCallBack callback, Map<String, String> mapExt) {
        // A null context or empty order is ignored silently; the callback is not invoked on this
        // path. Unlike doPay, hasInitWallet is not checked.
        if (context == null || TextUtils.isEmpty(orderInfo)) {
            return;
        }

        // Both statistics calls run before mapExt is replaced, so they receive the caller's map as
        // given.
        PayStatisticsUtil.onEventWithValues("schemePayEnter", buildPayStatParams(orderInfo, mapExt, context));
        PayStatHelper.statRemotePayStep(context, "enter", orderInfo, mapExt, context.getPackageName(), "");
        // A null map is replaced with an empty one.
        if (mapExt == null) {
            mapExt = new HashMap<String, String>();
        }
        // Marks the shared cache as a remote pay and clears the pre-cashier flag before routing.
        // payWhenLoggedIn reads isRemotePay to choose BaiduPay.doRemotePay. The login-failure path
        // in payAfterLogin reads it to jump back to the calling app.
        PayDataCache.getInstance().setIsRemotePay(true);
        PayDataCache.getInstance().resetFromPrecashier();
        payWithLoginCheck(context, orderInfo, callback, mapExt);
    }

    public void doPrecashierPay(Context context, String orderInfo, PayCallBack callBack, Map<String, String> mapExt, PrecashierCreateOrderResponse mDirectPayResponse, IModifyPayTypeCallback preCallBack) {
        PayStatisticsUtil.onEvent("@doPreCashierPay");
        // Without a caller callback, a default one is installed. When the default pay type
        // changes, it clears the pre-cashier flag and restarts the same order through the ordinary
        // doPay.
        if (preCallBack == null) {
            preCallBack = new IModifyPayTypeCallback() {
                @Override
                public void onPayTypeModified(PrecashierModifyPayTypeDefaultData data) {
                    PayDataCache.getInstance().resetFromPrecashier();
                    doPay(context, orderInfo, callBack, mapExt);
                }

                @Override
                public void onPayTypeSetted() {
                }
            };
        }

        // The pay-type callback is held by the shared PayController, which changePayMethod and
        // preOrderPay also set, so the most recent caller's callback is the one used.
        PayController.getInstance().setModifyPayTypeCallback(preCallBack);
        PayDataCache.getInstance().setIsRemotePay(false);
        PayDataCache.getInstance().setFromPreCashier();
        // Pre-cashier mode: remote pay is off and the pre-cashier flag is set, then the order goes
        // to BaiduPay now or after a successful login.
        if (WalletLoginHelper.getInstance().isLogin()) {
            BaiduPay.getInstance().doPrecashierPay(context, orderInfo, callBack, mapExt, mDirectPayResponse);
        } else {
            WalletLoginHelper.getInstance().login(new ILoginBackListener() {

                public void onSuccess(int way, String uid) {
                    BaiduPay.getInstance().doPrecashierPay(context, orderInfo, callBack, mapExt, mDirectPayResponse);
                }

                public void onFail(int way, String uid) {
                }
            });
        }
    }

    /**
     * Builds ordered statistics values: sp_no and order_no taken from the order string, the host
     * package name, and, when the key exists, the remote package name (an empty value becomes "").
     * Any exception is swallowed and leaves whatever was added so far, which may be an empty list.
     */
    private ArrayList<String> buildPayStatParams(String orderInfo, Map mapExt, Context context) {
        ArrayList<String> params = new ArrayList<String>();
        if (!TextUtils.isEmpty(orderInfo) || mapExt != null) {
            try {
                String sp_no = PayStatHelper.getOrderParam(orderInfo, "sp_no");
                String order_no = PayStatHelper.getOrderParam(orderInfo, "order_no");
                params.add(sp_no);
                params.add(order_no);
                params.add(context.getPackageName());
                if (mapExt.containsKey("key_remote_pkg_name")) {
                    String name = (String) mapExt.get("key_remote_pkg_name");
                    params.add(TextUtils.isEmpty(name) ? "" : name);
                }
            } catch (Exception e) {
            }
        }
        return params;
    }

    /**
     * 支付接口
     * 
     * @param context
     *            启动页面的宿主Activity
     * 
     * @param orderInfo
     *            服务器返回的orderInfo.
     * 
     * @param callback
     *            回调
     */
    @Override
    public void doPay(Context context, String orderInfo, PayCallBack callback) {
        // Passes a fresh mutable HashMap, because the four-argument form may add return-target
        // keys to the map it receives.
        doPay(context, orderInfo, callback, new HashMap<String, String>());
    }

    /**
     * 支付接口
     * 
     * @param context
     *            启动页面的宿主Activity
     * 
     * @param orderInfo
     *            服务器返回的orderInfo.
     * 
     * @param callback
     *            回调
     * 
     * @param mapExt
     *            扩展参数
     */
    @Override
    public void doPay(Context context, String orderInfo, PayCallBack callback, @NonNull Map<String, String> mapExt) {
        // Until initialization has completed, this does nothing and never calls back.
        if (hasInitWallet) {
            PayStatisticsUtil.initCrashHandler(context);
            // The mini-wallet path requires all three conditions: the server init response sets
            // rpcPayFirst to "1", the caller sets key_mini_enabled to "1", and service 60009 is
            // registered. Otherwise the order goes straight to the full SDK as a local pay.
            if ("1".equals(SdkInitResponse.getInstance().rpcPayFirst) && mapExt != null && "1".equals(mapExt.get("key_mini_enabled")) && BaiduWalletServicePluginMap.getInstance().isServiceIdExist(60009L)) {
                // If any of the three return keys is missing, the caller's package and activity
                // are filled in, plus the app label when it can be read, so the mini wallet can
                // return to the host. This overwrites any of those keys the caller did supply.
                if (!mapExt.containsKey("key_remote_where_to_back") || !mapExt.containsKey("key_remote_pkg_name") || !mapExt.containsKey("key_remote_app_name")) {
                    String[] nameAndActivity = BdWalletUtils.getPackageAndActivityName(context);
                    if (nameAndActivity != null) {
                        mapExt.put("key_remote_pkg_name", nameAndActivity[0]);
                        mapExt.put("key_remote_where_to_back", nameAndActivity[1]);
                    }

                    if (context != null) {
                        try {
                            PackageManager packageManager = context.getPackageManager();
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
                            CharSequence applicationLabel = packageManager.getApplicationLabel(applicationInfo);
                            String appLabelStr = (String) applicationLabel;
                            if (!TextUtils.isEmpty(appLabelStr)) {
                                mapExt.put("key_remote_app_name", appLabelStr);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                PayStatisticsUtil.onEvent("miniSdkPay");

                MiniBaiduWallet.getInstance().doPay(context, orderInfo, mapExt, BeanConstants.CHANNEL_ID, new MiniPayCallBack() {
                    @Override
                    public void onPayResult(int statusCode, String description) {
                        // Statuses 0, 1 and 2 pass straight to the host. Status 3 is logged as a
                        // mini-wallet failure, and the same order and map are retried through the
                        // full SDK as a local pay. Any other status produces no callback.
                        if (2 == statusCode || 0 == statusCode || 1 == statusCode) {
                            callback.onPayResult(statusCode, description);
                        } else if (3 == statusCode) {
                            ArrayList<String> params = new ArrayList<String>();
                            params.add(Integer.toString(statusCode));
                            params.add(description);
                            PayStatisticsUtil.onEventWithValues("miniSdkPayFail", params);
                            PayDataCache.getInstance().setIsRemotePay(false);
                            PayDataCache.getInstance().resetFromPrecashier();
                            payWithLoginCheck(context, orderInfo, callback, mapExt);
                        }
                    }

                    @Override
                    public boolean isHideLoadingDialog() {
                        return false;
                    }
                });
            } else {
                // Ordinary local pay: both cache flags are cleared, because payWhenLoggedIn and
                // payAfterLogin read them to choose their branch.
                PayDataCache.getInstance().setIsRemotePay(false);
                PayDataCache.getInstance().resetFromPrecashier();
                payWithLoginCheck(context, orderInfo, callback, mapExt);
            }
        }
    }

    /**
     * 独立绑卡接口
     * 
     * @param context
     *            启动页面的宿主Activity
     * 
     * @param bindBack
     *            绑卡业务进程回调函数
     * 
     * @param jsonParams
     *            入参
     */
    @Override
    public void doBindCardIndependent(final Context context, final BindBack bindBack, final String jsonParams) {
        // A null context is reported as result 2 with a null message, and nothing else happens.
        if (context == null) {
            if (bindBack != null) {
                bindBack.onBindResult(2, null);
            }
            return;
        }
        // The bind callback is kept in BaiduPay for the flow started by the pre-check activity. If
        // login fails, it is cleared again.
        BaiduPay.getInstance().setBindCardbackExt(bindBack);
        // One intent carries jsonParams under PARAMS_KEY and is reused by both the logged-in and
        // the after-login branches.
        final Intent intent = new Intent();
        intent.setClass(context, BindCardPreCheckActivity.class);
        intent.putExtra("PARAMS_KEY", jsonParams);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (WalletLoginHelper.getInstance().isLogin()) {
            // The pre-check activity starts only after bindCardOnCardaddReturn delivers a card-add
            // response; onFailed does nothing here.
            BindCardEntry.OnReturn cb = new BindCardEntry.OnReturn() {

                @Override
                public void onResponse(CardAddResponse cardAddresponse) {

                    context.startActivity(intent);

                }

                @Override
                public void onFailed(int errCode, String errMsg) {

                }
            };
            BaiduPay.getInstance().bindCardOnCardaddReturn(context, cb, BeanRequestCache.BindCategory.Initiative, 1, null, jsonParams);
        } else {
            WalletLoginHelper.getInstance().login(new ILoginBackListener() {

                @Override
                public void onFail(int resultCode, String msg) {
                    if (bindBack != null) {
                        bindBack.onBindResult(2, "");
                    }
                    BaiduPay.getInstance().clearBindCallbackExt();
                }

                @Override
                public void onSuccess(int resultCode, String msg) {
                    BindCardEntry.OnReturn cb = new BindCardEntry.OnReturn() {

                        @Override
                        public void onResponse(CardAddResponse cardAddresponse) {
                            // After a fresh login, the intent is started from BindCardEntry's
                            // loading activity when that is a BaseActivity, and from the caller's
                            // context otherwise.
                            Activity loadingUi = BindCardEntry.getLoadingUi();
                            if (loadingUi instanceof BaseActivity) {
                                ((BaseActivity) loadingUi).startActivity(intent);
                            } else {
                                context.startActivity(intent);
                            }
                        }

                        @Override
                        public void onFailed(int errCode, String errMsg) {

                        }
                    };
                    BaiduPay.getInstance().bindCardOnCardaddReturn(context, cb, BeanRequestCache.BindCategory.Initiative, 1, null, jsonParams);
                }
            });

        }
    }

    /**
     * 验证
     * 
     * @param context
     *            启动页面的宿主Activity
     * 
     * @param cback
     *            回调
     * 
     * @param exts
     *            扩展携带参数
     */
    @Override
    public void doCheckPwd(Context context, Map<String, String> exts, CheckCallBack cback) {
        // Forwards now if logged in, otherwise after a successful login. A failed login reports 2
        // with an empty message.
        if (WalletLoginHelper.getInstance().isLogin()) {
            BaiduPay.getInstance().doCheckPwd(context, exts, cback);
        } else {
            final Context ctx = context;
            final Map<String, String> extarams = exts;
            final CheckCallBack bindback = cback;
            WalletLoginHelper.getInstance().login(new ILoginBackListener() {

                public void onSuccess(int resultCode, String msg) {
                    BaiduPay.getInstance().doCheckPwd(ctx, extarams, bindback);
                }

                public void onFail(int resultCode, String msg) {
                    if (cback != null) {
                        cback.onCheckResult(2, "");
                    }
                }
            });
        }
    }

    /**
     * 绑卡接口②
     * 
     * @param context
     *            启动页面的宿主Activity
     * 
     * @param bindback
     *            绑卡业务进程回调函数
     * 
     * @param finParams
     *            入参
     */
    @Override
    public void doBind(Context context, BindBack bindback, Map<String, String> finParams) {
        // Missing context or params is reported at once as -10 after a #onBindResult event.
        // bindback is called without a null check on this path, so it has to be supplied.
        if (context != null && finParams != null) {
            // An empty order string marks this as a bind without an order.
            doInnerBind(context, bindback, finParams, "");
        } else {
            PayStatisticsUtil.onEvent("#onBindResult");
            bindback.onBindResult(-10, null);
        }
    }

    /**
     * 进行实名认证
     * 
     * @param context
     *            启动页面的宿主Activity
     * @param finParams
     *            入参
     * @param authback
     *            认证结果回调
     */
    @Override
    public void doRNAuth(Context context, Map<String, String> finParams, RNAuthCallBack authback) {
        // With a null context or params, nothing happens and authback is not called. A failed
        // login reports -5 with a null message.
        if (context != null && finParams != null) {
            if (WalletLoginHelper.getInstance().isLogin()) {
                BaiduPay.getInstance().doRNAuth(context, finParams, authback);
            } else {
                final Context ctx = context;
                final Map<String, String> extarams = finParams;
                final RNAuthCallBack authBack = authback;
                WalletLoginHelper.getInstance().login(new ILoginBackListener() {

                    public void onSuccess(int resultCode, String msg) {
                        BaiduPay.getInstance().doRNAuth(ctx, extarams, authBack);
                    }

                    public void onFail(int resultCode, String msg) {
                        if (authback != null) {
                            authback.onRNAuthResult(-5, null);
                        }
                    }
                });
            }
        }
    }

    /**
     * Forwards to doBindCardExt now if logged in, otherwise after a successful login. A failed
     * login records #onBindResult and reports -5 with a null message.
     */
    public void doInnerBind(Context context, final BindBack bindback, final Map<String, String> finParams, final String orderinfo) {
        if (WalletLoginHelper.getInstance().isLogin()) {
            BaiduPay.getInstance().doBindCardExt(context, bindback, finParams, orderinfo);
        } else {
            final Context ctx = context;
            final Map<String, String> extarams = finParams;
            final BindBack bindback1 = bindback;
            WalletLoginHelper.getInstance().login(new ILoginBackListener() {

                public void onSuccess(int resultCode, String msg) {
                    BaiduPay.getInstance().doBindCardExt(ctx, bindback1, extarams, orderinfo);
                }

                public void onFail(int resultCode, String msg) {
                    if (bindback != null) {
                        PayStatisticsUtil.onEvent("#onBindResult");
                        bindback.onBindResult(-5, null);
                    }
                }
            });
        }
    }

    /**
     * Shared tail of doPay, doRemotePay and the mini-wallet fallback. The PayDataCache flags must
     * already be set, because both branches read isRemotePay.
     */
    private void payWithLoginCheck(Context context, String orderInfo, PayCallBack callback, Map<String, String> exstras) {
        if (WalletLoginHelper.getInstance().isLogin()) {
            payWhenLoggedIn(context, orderInfo, callback, exstras);
        } else {
            payAfterLogin(context, orderInfo, callback, exstras);
        }
    }

    /**
     * Records loginStatus "01" and chooses the remote or local BaiduPay entry from the cached
     * flag. The remote branch reads appContext's package name, so it depends on initWallet having
     * stored a context.
     */
    private void payWhenLoggedIn(Context context, String orderInfo, PayCallBack callback, Map<String, String> exstras) {
        PayStatisticsUtil.onEventWithValue("loginStatus", "01");
        if (PayDataCache.getInstance().isRemotePay()) {
            PayStatisticsUtil.onEventWithValue("remoteLoginStatus", "01");
            PayStatisticsUtil.onEventWithValues("doRemotePay", PayStatHelper.buildRemotePayStatValues(orderInfo, appContext.getPackageName(), exstras.get("key_remote_pkg_name"), "doRemotePay"));
            BaiduPay.getInstance().doRemotePay(context, orderInfo, callback, exstras);
        } else {
            BaiduPay.getInstance().doPay(context, orderInfo, callback, exstras);
        }
    }

    /**
     * Records loginStatus "00" before starting the login. On success it continues through
     * payWhenLoggedIn. On failure it records "00" again and reports 2 with an empty message. For
     * remote pays it then tries to return to the calling app. That jump happens only when a
     * callback was given, and a missing target activity is caught and printed.
     */
    private void payAfterLogin(final Context context, final String orderInfo, final PayCallBack callback, final Map<String, String> exstras) {
        PayStatisticsUtil.onEventWithValue("loginStatus", "00");
        if (PayDataCache.getInstance().isRemotePay()) {
            PayStatisticsUtil.onEventWithValue("remoteLoginStatus", "00");
        }
        WalletLoginHelper.getInstance().login(new ILoginBackListener() {
            public void onSuccess(int resultCode, String msg) {
                payWhenLoggedIn(context, orderInfo, callback, exstras);
            }

            public void onFail(int resultCode, String msg) {
                PayStatisticsUtil.onEventWithValue("loginStatus", "00");
                if (PayDataCache.getInstance().isRemotePay()) {
                    PayStatisticsUtil.onEventWithValue("remoteLoginStatus", "00");
                }
                if (callback != null) {
                    callback.onPayResult(2, "");
                    if (PayDataCache.getInstance().isRemotePay()) {
                        try {
                            backToRemoteApp(context, exstras);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * 返回发起远程支付的应用页面
     */
    private static void backToRemoteApp(Context ctx, Map<String, String> exstras) {
        // Both key_remote_pkg_name and key_remote_where_to_back must be non-empty, or the method
        // returns without navigating.
        if (ctx == null || exstras == null) {
            return;
        }
        String remotePkgName = exstras.get("key_remote_pkg_name");
        String whereToBack = exstras.get("key_remote_where_to_back");
        if (TextUtils.isEmpty(remotePkgName) || TextUtils.isEmpty(whereToBack)) {
            return;
        }
        ComponentName componetName = new ComponentName(remotePkgName, whereToBack);
        Intent intent = new Intent();
        intent.setComponent(componetName);
        // NEW_TASK allows the start from a non-activity context. SINGLE_TOP with CLEAR_TOP brings
        // back an existing instance of the target activity and clears the activities above it
        // instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(intent);
        // Suppresses the transition animation when the jump is made from an activity.
        if (ctx instanceof Activity) {
            Activity act = (Activity) ctx;
            act.overridePendingTransition(0, 0);
        }
    }

    /**
     * 验证
     * 
     * @param context
     *            启动页面的宿主Activity
     * 
     * @param callBack
     *            回调
     */
    @Override
    public void checkPwd(Context context, CheckCallBack callBack) {
        // Forwards now if logged in, otherwise after a successful login. A failed login reports 2
        // with the message "cancle".
        if (WalletLoginHelper.getInstance().isLogin()) {
            BaiduPay.getInstance().checkPwd(context, callBack);
        } else {
            final Context ctx = context;
            final CheckCallBack bindback = callBack;
            WalletLoginHelper.getInstance().login(new ILoginBackListener() {

                public void onSuccess(int resultCode, String msg) {
                    BaiduPay.getInstance().checkPwd(ctx, bindback);
                }

                public void onFail(int resultCode, String msg) {
                    if (callBack != null) {
                        callBack.onCheckResult(2, "cancle");
                    }
                }
            });
        }

    }

    /**
     * 打开H5页面
     * 
     * @param context
     *            启动页面的宿主Activity
     * 
     * @param url
     *            页面地址
     * 
     * @param showShare
     *            是否显示分享
     */
    @Override
    public void openH5Module(Context context, String url, boolean showShare) {
        // Gated on hasInitWallet. It opens the URL through the langbrige router provider with no
        // title, animation on and the given share flag.
        if (hasInitWallet) {
            LocalRouter.getInstance(context).route(
                    context,
                    new RouterRequest().provider("langbrige").action("langbrige_start").data("url", url).data("title", null)
                            .data("with_anim", true).data("show_share", showShare), new RouterCallback() {
                        public void onResult(int resultCode, HashMap resultData) {

                        }
                    });
        }
    }

    @Override
    public void openH5Module(Context context, String url, boolean showShare, Bundle b) {
        // Unlike the three-argument form, this does not check hasInitWallet. It also passes the
        // Bundle through under "bundle".
        LocalRouter.getInstance(context).route(
                context,
                new RouterRequest().provider("langbrige").action("langbrige_start").data("url", url).data("title", null)
                        .data("with_anim", true).data("show_share", showShare).data("bundle", b), new RouterCallback() {
                    public void onResult(int resultCode, HashMap resultData) {

                    }
                });
    }

    public void openH5Module(Context context, String src, String title, boolean showAnim, boolean showShareData) {
        // The caller controls the title and animation; no hasInitWallet check is made.
        LocalRouter.getInstance(context).route(
                context,
                new RouterRequest().provider("langbrige").action("langbrige_start").data("url", src).data("title", title)
                        .data("with_anim", showAnim).data("show_share", showShareData), new RouterCallback() {
                    public void onResult(int resultCode, HashMap resultData) {

                    }
                });
    }

    public void openH5Module(Context context, String src) {
        // Always shows the share option. Because it goes through the three-argument form, it does
        // nothing before initialization has completed.
        openH5Module(context, src, true);
    }

    @Override
    public void gotoWalletService(Context ctx, String srvId, String srvParams) {
        // Does nothing until initialization has completed; otherwise the service id and parameters
        // go to the service controller.
        if (hasInitWallet) {
            BaiduWalletServiceController.getInstance().gotoWalletService(ctx, srvId, srvParams, true);
        }
    }

    @Override
    public void accessWalletEntry(Context context, String moduleJsonStr) {
        // Needs completed initialization, a context and non-empty JSON. A parse error leaves
        // walletModuleData null, and the call ends without effect, as does an entry without
        // link_addr.
        if (hasInitWallet && context != null && !TextUtils.isEmpty(moduleJsonStr)) {
            WalletModuleData walletModuleData = null;
            try {
                walletModuleData = JsonUtils.fromJson(moduleJsonStr, WalletModuleData.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (walletModuleData != null && walletModuleData.link_addr != null) {
                PayStatisticsUtil.onEventWithValues("accessWalletEntryEvent", buildAccessEntryParams(walletModuleData));
                // Dispatches on type. Type 1 opens link_addr as an H5 page with sharing. Type 2
                // hands it to WalletLoginHelper.startPage. Type 3 treats it as a wallet service
                // id. Any other type is recorded in statistics but does nothing.
                if (walletModuleData.type == 1) {
                    LocalRouter.getInstance(context)
                            .route(
                                    context,
                                    new RouterRequest().provider("langbrige").action("langbrige_start").data("url", walletModuleData.link_addr)
                                            .data("title", null).data("with_anim", walletModuleData.needAnim()).data("show_share", true), new RouterCallback() {
                                        public void onResult(int resultCode, HashMap resultData) {

                                        }
                                    });
                } else if (walletModuleData.type == 2) {
                    WalletLoginHelper.getInstance().startPage(walletModuleData.link_addr);
                } else if (walletModuleData.type == 3) {
                    BaiduWalletServiceController.getInstance().gotoWalletService(context, walletModuleData.link_addr, "", walletModuleData.needAnim());
                }
            }
        }
    }

    /**
     * Forwards only when the login helper also implements IWalletInvokeHostListener. serviceId
     * must parse as a long, so "12" becomes 12, while a non-numeric id throws and is caught and
     * printed.
     */
    public void invokeHostNative(String serviceId, String invokeParams) {
        if (WalletLoginHelper.getInstance() != null && WalletLoginHelper.getInstance() instanceof IWalletInvokeHostListener) {
            if (!TextUtils.isEmpty(serviceId)) {
                try {
                    long id = Long.parseLong(serviceId);
                    ((IWalletInvokeHostListener) WalletLoginHelper.getInstance()).invokeHostNative(id, invokeParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 切换调试（QA）或线上网络环境
     * 
     * @param context
     *            启动页面的宿主Activity.
     * @param isDebugOn
     *            true为调试网络环境，false为线上网络环境
     */
    @Override
    public void setDebugOn(Context context, boolean isDebugOn) {
        // Switches DebugConfig between QA and online and sets the statistics release flag to the
        // opposite of isDebugOn. The account environment already chosen by initSapi is not changed
        // here.
        if (isDebugOn) {
            DebugConfig.getInstance(context).changeQA();
        } else {
            DebugConfig.getInstance(context).changeOnline();
        }
        StatSettings statSettings = StatSettings.getInstance(context);
        if (statSettings != null) {
            statSettings.setReleaseVesionFlag(!isDebugOn);
        }
    }

    @Override
    public String getBindUrl(String url) {
        // Delegates to the login-URL builder held by the server init response.
        return SdkInitResponse.getInstance().getLoginUrl(url);
    }

    /**
     * Preference key for the logged-out interface data. Logged-in data is stored under the key
     * returned by getPpKey instead.
     */
    private static String UNLOGIN_INTERFACE_KEY = "wallet_interface_unlogindata";

    /**
     * Returns cached data right away and starts a request that refreshes the caches. The request
     * reports to the listener on the main thread. Before initialization has completed, it returns
     * "" and makes no request.
     */
    @Override
    public String getWalletOuterInterface(final Context context, final IWalletOuterInterfaceListener listener) {
        if (!hasInitWallet) {
            return "";
        }
        // Drops beans still registered under TAG before a new request is created.
        BeanManager.getInstance().removeAllBeans(TAG);
        // Listener callbacks are posted through a handler on the context's main looper, so they
        // run on the main thread.
        final Handler handler = new Handler(context.getMainLooper());
        handler.removeCallbacksAndMessages(null);
        PayStatisticsUtil.onEventStart("@getWalletOuterInterface");
        WalletInterfaceBean bean = (WalletInterfaceBean) PayBeanFactory.getInstance().getBean(context, 525, TAG);
        bean.setResponseCallback(new IBeanResponseCallback() {
            @Override
            public void onBeanExecSuccess(int method, Object returnResult, String requestId) {
                PayStatisticsUtil.onEventEnd("@getWalletOuterInterface", 0);
                WalletInterfaceResponse response = (returnResult instanceof WalletInterfaceResponse) ? (WalletInterfaceResponse) returnResult : null;
                // Logged-in data is Base64-encoded and stored under the getPpKey key, but only
                // when that key is non-empty. The listener receives the plain JSON string with
                // code 0.
                if (response != null && response.login_data != null) {
                    final String response1 = response.login_data.toString();
                    final String encode = Base64.encodeBytes(response1.getBytes());
                    final String ppkey = PayPreferenceManager.getPpKey(context);
                    if (!TextUtils.isEmpty(ppkey) && !TextUtils.isEmpty(encode)) {
                        PayPreferenceManager.setWalletInterfaceData(context, ppkey, encode);
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onReceived(0, response1);
                            }
                        }
                    });

                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onReceived(-1, "");
                            }
                        }
                    });
                }

                // Logged-out data is stored as plain JSON, without Base64, under the fixed key, so
                // the read below needs no decoding.
                if (response != null && response.unlogin_data != null) {
                    PayPreferenceManager.setWalletInterfaceData(context, UNLOGIN_INTERFACE_KEY, response.unlogin_data.toString());
                }
            }

            @Override
            public void onBeanExecFailure(int method, final int errCode, final String errDesc) {
                PayStatisticsUtil.onEventEnd("@getWalletOuterInterface", errCode);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onReceived(errCode, errDesc);
                        }
                    }
                });
            }
        });
        // Starts the request. The value returned below is read from the preference caches, or from
        // the bundled asset file, after the request is started.
        bean.execBean();

        String ppkey = PayPreferenceManager.getPpKey(context);
        String encodeData = PayPreferenceManager.getWalletInterfaceData(context, ppkey, "");
        // A logged-in caller with cached data gets it Base64-decoded, and a decode failure returns
        // "". Otherwise the logged-out cache is used, falling back to the asset file when it is
        // empty.
        if (WalletLoginHelper.getInstance().isLogin() && !TextUtils.isEmpty(encodeData)) {
            String decodeData = "";
            try {
                byte[] decodebytes = Base64.decode(encodeData.getBytes());
                if (decodebytes != null) {
                    decodeData = new String(decodebytes);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return decodeData;
        } else {
            String data = PayPreferenceManager.getWalletInterfaceData(context, UNLOGIN_INTERFACE_KEY, "");
            if (TextUtils.isEmpty(data)) {
                data = readAssetWalletInterface(context);
            }
            return data;
        }
    }

    /**
     * Reads assets/walletInterface.cfg fully as text. A null context or any IOException leaves the
     * result "". The stream and reader are each closed in finally, with close errors printed.
     */
    private String readAssetWalletInterface(Context ctx) {
        String contents = "";
        if (ctx != null) {
            InputStream inputStream = null;
            InputStreamReader reader = null;
            try {
                inputStream = ctx.getAssets().open("walletInterface.cfg");
                reader = new InputStreamReader(inputStream);
                contents = FileCopyUtils.copyToString(reader);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
        return contents;
    }

    /**
     * Statistics values in order type then link, for example type 3 gives "3" followed by
     * link_addr. A null module gives an empty list.
     */
    private ArrayList<String> buildAccessEntryParams(WalletModuleData walletModuleData) {
        ArrayList<String> mapParams = new ArrayList<String>();
        if (walletModuleData != null) {
            mapParams.add(walletModuleData.type + "");
            mapParams.add(walletModuleData.link_addr);
        }
        return mapParams;
    }

    /**
     * Returns the host security listener's verdict, or null when no listener was given through the
     * four-argument initWallet.
     */
    public Pair<Integer, Object> checkSecurityEvn() {
        if (securityListener != null) {
            return securityListener.onCheck();
        }
        return null;
    }

    public void doBusCardChargeNFC(Context ctx, Parcelable parcelable) {
        // API level 9 or lower only shows a tip toast. Otherwise the call is routed to the
        // controller, and statistics are initialized once without requiring initWallet.
        if (Build.VERSION.SDK_INT <= 9) {
            GlobalUtils.toast(ctx, ResUtils.getString(ctx, "wallet_base_low_sdkversion_tip"));
        } else {
            BaiduWalletServiceController.getInstance().accessBusCardChargeNFC(ctx, parcelable);
            initStatisticsOnce(ctx);
        }
    }

    private void initStatisticsOnce(Context context) {
        // The flag is set before initializing, so even if initialization throws, later calls will
        // not retry it.
        if (!this.statisticsInited) {
            this.statisticsInited = true;
            PayStatisticsUtil.initStatisticsModule(context, StatSettings.getInstance(context));
        }
    }

    /**
     * A separate bean tag, so pay-method requests are cleared independently of
     * getWalletOuterInterface requests.
     */
    static final String GET_PAY_METHOD_TAG = TAG + ".getPayMethod";

    /**
     * Requests the default pay method for an order. Success requires a String response that parses
     * as JSON with ret 0; that string is passed on unchanged with code 0.
     */
    public void getPayMethod(final Context context, String orderInfo, IDefaultPayMethodCallback listener) {
        final IDefaultPayMethodCallback callback = listener;
        BeanManager.getInstance().removeAllBeans(GET_PAY_METHOD_TAG);
        Handler handler = new Handler(context.getMainLooper());
        handler.removeCallbacksAndMessages(null);
        PayStatisticsUtil.onEventStart("@getPayMethod");
        PrecashierDefaultPayTypeBean bean = (PrecashierDefaultPayTypeBean) PrecashierBeanFactory.getInstance().getBean(context, 1, GET_PAY_METHOD_TAG);
        bean.setParams(orderInfo);
        bean.setResponseCallback(new IBeanResponseCallback() {
            @Override
            public void onBeanExecSuccess(int method, Object o, String requestId) {
                if (callback != null) {
                    JSONObject jsonObject = null;
                    if (o != null && o instanceof String) {
                        String str = (String) o;
                        try {
                            jsonObject = new JSONObject(str);
                            if (jsonObject != null && jsonObject.getInt("ret") == 0) {
                                PayStatisticsUtil.onEventEnd("@getPayMethod", 0);
                                callback.onReceived(0, str);
                                return;
                            }
                        } catch (JSONException e) {
                        }
                    }
                    // Any other response reports ret and msg from the JSON when they can be read,
                    // with defaults otherwise. For example, {"ret":5,"msg":"x"} reports 5 and "x",
                    // {"ret":5} reports 5 and "", and a non-JSON string reports -1 and "". The end
                    // event is recorded only when both fields are read.
                    int retInt = -1;
                    String msg = "";
                    try {
                        if (jsonObject != null) {
                            retInt = jsonObject.getInt("ret");
                            msg = jsonObject.getString("msg");
                            PayStatisticsUtil.onEventEnd("@getPayMethod", retInt);
                        }
                    } catch (JSONException e) {
                    }
                    callback.onReceived(retInt, msg);
                }
            }

            @Override
            public void onBeanExecFailure(int method, int errCode, String errDesc) {
                // A transport or bean failure is recorded and passed through with its own code and
                // description.
                PayStatisticsUtil.onEventEnd("@getPayMethod", errCode);
                if (callback != null) {
                    callback.onReceived(errCode, errDesc);
                }
            }
        });
        bean.execBean();
    }

    /**
     * 
     * @param context
     * @param jsonData
     *            (json格式字符串) \n { \n "requestInfo":"1111111",（服务器返回的预下单信息） \n
     *            } \n
     */
    public void getPayMethod(final Context context, String jsonData, @NonNull final IPrecashierCallback callback) {
        // Extracts requestInfo from the JSON wrapper and calls the string form. Success
        // Base64-encodes the raw response into a success envelope. Failure builds the error
        // envelope with the numeric code as a string. Bad JSON or a missing requestInfo is
        // reported as code 10001 with the exception message.
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            if (!jsonObject.has("requestInfo") || jsonObject.get("requestInfo") == null) {
                throw new InvalidParameterException("参数非法");
            }
            String requestInfo = jsonObject.getString("requestInfo");
            getInstance().getPayMethod(context, requestInfo, new IDefaultPayMethodCallback() {
                @Override
                public void onReceived(int result, String cnt) {
                    String jsonResult;
                    if (result == 0) {
                        Map<String, Object> data = new HashMap<String, Object>();
                        data.put("data", Base64Utils.encodeToString(cnt.getBytes()));
                        jsonResult = buildResultJson(data, true);
                    } else {
                        jsonResult = buildErrorJson(String.valueOf(result), cnt);
                    }
                    callback.onResult(jsonResult);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            String error = buildErrorJson("10001", e.getLocalizedMessage());
            if (callback != null) {
                callback.onResult(error);
            }
        }
    }

    /**
     * 修改支付方式
     * 
     * @param context
     *            启动页面的宿主
     * @param params
     *            初始参数
     * @param callback
     *            支付方式变更回调
     */
    public void changePayMethod(Activity context, Map params, IModifyPayTypeCallback callback) {
        // Repeated taps that CheckUtils treats as a fast double click are dropped without calling
        // back.
        if (CheckUtils.isFastDoubleClick()) {
            return;
        }
        PayStatisticsUtil.onEvent("@changePayMethod");
        // The callback is parked in the shared PayController before the manager fetches pay types,
        // so the result flows back through it.
        PayController.getInstance().setModifyPayTypeCallback(callback);
        PrecashierModifyPayTypeManager.getInstance().getModifyPayType(context, params);
    }

    /**
     * 
     * @param context
     * @param jsonData
     *            (json格式字符串) \n { \n "requestInfo":{}, \n
     *            "requestInfoExtra":{} \n }
     */
    public void changePayMethod(Activity context, String jsonData, IPrecashierCallback callback) {
        // requestInfo has to be a JSON object, or the cast fails and 10001 is reported. Its fields
        // become the parameter map. Fields in requestInfoExtra are merged over them, with
        // duplicate keys taking the extra value.
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            if (!jsonObject.has("requestInfo") || jsonObject.get("requestInfo") == null) {
                throw new InvalidParameterException("参数非法");
            }
            // {"result":0,"cnt":{"data":"asdasdasd"}}
            if (jsonObject.has("requestInfo")) {
                JSONObject requestInfo = (JSONObject) jsonObject.get("requestInfo");
                if (requestInfo != null) {
                    map = JsonUtils.fromJson(requestInfo.toString(), Map.class);
                }
            }
            if (jsonObject.has("requestInfoExtra")) {
                JSONObject requestInfoExtra = jsonObject.getJSONObject("requestInfoExtra");
                if (requestInfoExtra != null) {
                    map.putAll(JsonUtils.fromJson(requestInfoExtra.toString(), Map.class));
                }
            }
            // The version "1" returns the pay-type server response unchanged. Any other value,
            // including a missing one (treated as "0"), returns compact JSON with pay_type,
            // updated and balance_amount. When a card is present, its limits, account number and
            // bank name are added.
            final String version = map.containsKey("version") ? (String) map.get("version") : "0";
            getInstance().changePayMethod(context, map, new IModifyPayTypeCallback() {
                @Override
                public void onPayTypeModified(PrecashierModifyPayTypeDefaultData data) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    String contents = "";
                    if ("1".equals(version)) {
                        contents = data.getOriginalHttpResponse();
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        if (data != null) {
                            try {
                                jsonObject.put("pay_type", data.defaultType);
                                jsonObject.put("updated", data.updated);
                                jsonObject.put("balance_amount", data.balance_amount);
                                if (data.card != null) {
                                    jsonObject.put("single_quota", data.card.single_quota);
                                    jsonObject.put("single_limit", data.card.single_limit);
                                    jsonObject.put("day_limit", data.card.day_limit);
                                    jsonObject.put("month_limit", data.card.month_limit);
                                    jsonObject.put("account_no", data.card.account_no);
                                    jsonObject.put("bank_name", data.card.bank_name);
                                }
                                contents = jsonObject.toString();
                            } catch (JSONException e) {
                                contents = e.getLocalizedMessage();
                            }
                        }
                    }
                    // The contents are Base64-encoded under data and wrapped as a success
                    // envelope. Null data gives an empty string, and a JSON error leaves the
                    // exception message as the contents.
                    map.put("data", Base64Utils.encodeToString(contents.getBytes()));
                    callback.onResult(buildResultJson(map, true));
                }

                @Override
                public void onPayTypeSetted() {

                }
            });
        } catch (Exception e) {
            // Any parse or cast failure is reported as code 10001 with the exception message.
            callback.onResult(buildErrorJson("10001", e.getLocalizedMessage()));
        }
    }

    /**
     * 预下单支付接口
     * 
     * @param context
     *            启动页面的宿主Activity
     * 
     * @param orderToken
     *            订单信息
     * 
     * @param sign
     *            订单扩展参数
     * 
     * @param callback
     *            支付结果回调函数
     * 
     * @param preCallBack
     *            支付方式变更回调函数
     */
    public void preOrderPay(final Context context, final String orderToken, String sign, final PayCallBack callback, IModifyPayTypeCallback preCallBack) {
        PayStatisticsUtil.onEvent("@preOrderPay");
        PayController.getInstance().setModifyPayTypeCallback(preCallBack);
        // Appends order_from=pre_cashdesk unless sign already mentions order_from. An empty sign
        // gives "order_from=pre_cashdesk". "a=1" gives "a=1&order_from=pre_cashdesk".
        // "a=1&order_from=x" stays unchanged.
        final String extra = sign + (TextUtils.isEmpty(sign) ? "order_from=pre_cashdesk" : (sign.contains("order_from") ? "" : "&order_from=pre_cashdesk"));
        PayDataCache.getInstance().setIsRemotePay(false);
        PayDataCache.getInstance().setFromPreCashier();

        // Forwards now if logged in, otherwise after a successful login, recording loginStatus
        // "01" either way. A failed login records "00" and reports 2 with an empty message.
        if (WalletLoginHelper.getInstance().isLogin()) {
            PayStatisticsUtil.onEventWithValue("loginStatus", "01");
            BaiduPay.getInstance().preOrderPay(context, orderToken, extra, callback, new HashMap<String, String>());
        } else {
            WalletLoginHelper.getInstance().login(new ILoginBackListener() {

                public void onSuccess(int resultCode, String msg) {
                    PayStatisticsUtil.onEventWithValue("loginStatus", "01");
                    BaiduPay.getInstance().preOrderPay(context, orderToken, extra, callback, new HashMap<String, String>());
                }

                public void onFail(int resultCode, String msg) {
                    PayStatisticsUtil.onEventWithValue("loginStatus", "00");
                    if (callback != null) {
                        callback.onPayResult(2, "");
                    }
                }
            });
        }
    }

    /**
     * 预下单支付接口
     * 
     * @param context
     *            启动页面的宿主Activity
     * @param jsonData
     *            json格式数据 {@code
     *   {
     *     "orderInfo": "xxx",
     *     "orderInfoExtra":{}
     *   }
     * }
     * @param callback
     *            支付结果回调，返回JSON格式字符串
     */
    public void preOrderPay(final Context context, final String jsonData, IPrecashierCallback callback) {
        String orderExtra = "";
        // Empty jsonData does nothing and never calls back.
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                if (!jsonObject.has("orderInfo") || jsonObject.get("orderInfo") == null) {
                    throw new InvalidParameterException("参数非法");
                }
                // orderInfo has to be a string. orderInfoExtra, when present, is flattened into
                // URL parameters by JsonUtil and passed on as the sign argument.
                String orderInfo = (String) jsonObject.get("orderInfo");
                if (jsonObject.has("orderInfoExtra")) {
                    JSONObject orderInfoExtra = jsonObject.getJSONObject("orderInfoExtra");
                    if (orderInfoExtra != null) {
                        orderExtra = JsonUtil.jsonToURLParams(orderInfoExtra, true);
                    }
                }
                final PayCallBack payCallBack = new PayCallBack() {
                    @Override
                    public void onPayResult(int statusCode, String description) {
                        // Statuses 0 and 1 return the description Base64-encoded in a success
                        // envelope. Any other status returns the error envelope, with the status
                        // as the error code.
                        if (statusCode == 0 || statusCode == 1) {
                            Map<String, Object> data = new HashMap<String, Object>();
                            data.put("data", Base64Utils.encodeToString(description.getBytes()));
                            String jsonResult = buildResultJson(data, true);
                            callback.onResult(jsonResult);
                        } else {
                            String error = buildErrorJson(String.valueOf(statusCode), description);
                            callback.onResult(error);
                        }
                    }

                    @Override
                    public boolean isHideLoadingDialog() {
                        return false;
                    }
                };
                getInstance().preOrderPay(context, orderInfo, orderExtra, payCallBack, new IModifyPayTypeCallback() {
                    @Override
                    public void onPayTypeModified(PrecashierModifyPayTypeDefaultData data) {
                        // A change of the default pay type is reported through the same callback
                        // as status 10000, so the caller receives it as an error envelope.
                        payCallBack.onPayResult(10000, "默认支付方式变更");
                    }

                    @Override
                    public void onPayTypeSetted() {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                String error = buildErrorJson("10001", e.getLocalizedMessage());
                if (callback != null) {
                    callback.onResult(error);
                }
            }
        }
    }

    /**
     * Wraps data as {"result":0 or 1,"cnt":{...}}, with result 0 when isSuccess is true. For
     * example, data {"data":"X"} with success gives {"result":0,"cnt":{"data":"X"}}. Null data
     * returns null.
     */
    private String buildResultJson(Map<String, Object> data, boolean isSuccess) {
        if (data == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", isSuccess ? 0 : 1);
            jsonObject.put("cnt", new JSONObject(data));
        } catch (JSONException e) {
            LogUtil.e(TAG, "error", e);
        }
        return jsonObject.toString();
    }

    /**
     * With a non-empty code, the payload is {"errCode":code,"des":des}, Base64-encoded under data.
     * With an empty code, only des itself is encoded. Both are wrapped with result 1. For example,
     * code "10001" with des "bad" encodes {"errCode":"10001","des":"bad"}.
     */
    private String buildErrorJson(String errorCode, String des) {
        Map<String, Object> data = new HashMap<String, Object>();
        JSONObject temp = null;
        if (!TextUtils.isEmpty(errorCode)) {
            JSONObject errorObj = new JSONObject();
            try {
                errorObj.put("errCode", errorCode);
                errorObj.put("des", des);
            } catch (JSONException e) {
                LogUtil.e(TAG, "error", e);
            }
            temp = errorObj;
        }
        data.put("data", Base64Utils.encodeToString(temp != null ? temp.toString().getBytes() : des.getBytes()));
        return buildResultJson(data, false);
    }

    /**
     * Sends the init action to the langbrige provider with the host listener, which is null when
     * called from the two-argument initWallet. It routes through appContext, so it must run after
     * initWallet has captured the context.
     */
    public void initLangBrige(IWalletListener listener) {
        com.baidu.wallet.router.RouterRequest request = new com.baidu.wallet.router.RouterRequest().provider("langbrige").action("langbrige_init").data("wallet_listener", listener);
        com.baidu.wallet.router.LocalRouter.getInstance(appContext).route(appContext, request, new com.baidu.wallet.router.RouterCallback() {
            public void onResult(int code, java.util.HashMap resultData) {
            }
        });
    }

}
