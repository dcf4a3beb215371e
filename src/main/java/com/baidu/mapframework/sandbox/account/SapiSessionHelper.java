/*
 * Wraps the SAPI account SDK for the app: start-up of SAPI and RIM, session reads,
 * dynamic-password login, web login, cookies, and the account-center page with its avatar
 * cropping. initAccount is meant to run first, because most other methods read the configuration,
 * account service or session that SapiAccountManager holds after init. The only instance state is
 * channel and the ChannelLoginConfig built from it. configBuilder is created once, on first need,
 * so setChannel has to be called before initAccount or getConfigBuilder for the channel to take
 * effect. Most methods pass straight through to the SapiAccountManager, SapiUtils or PassportSDK
 * singletons and add only null or empty-string defaults.
 */
package com.baidu.mapframework.sandbox.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.baidu.BaiduMap.login.WeixinLoginActivity;
import com.baidu.fsg.api.BaiduRIM;
import com.baidu.mapframework.sandbox.login.channel.ChannelLoginConfig;
import com.baidu.platform.comapi.AppContext;
import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiCache;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.SapiSafeFacade;
import com.baidu.sapi2.callback.AccountCenterCallback;
import com.baidu.sapi2.callback.ActivityResultCallback;
import com.baidu.sapi2.callback.DynamicPwdLoginCallback;
import com.baidu.sapi2.callback.GetTplStokenCallback;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.callback.ImageCropCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.dto.AccountCenterDTO;
import com.baidu.sapi2.result.AccountCenterResult;
import com.baidu.sapi2.result.DynamicPwdLoginResult;
import com.baidu.sapi2.result.GetDynamicPwdResult;
import com.baidu.sapi2.result.GetTplStokenResult;
import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.response.SapiAccountResponse;
import com.baidu.sapi2.shell.response.SapiResponse;
import com.baidu.sapi2.ui.activity.ImageCropActivity;
import com.baidu.sapi2.utils.SapiDeviceUtils;
import com.baidu.sapi2.utils.SapiUtils;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sofire.ac.Callback;
import com.baidu.sofire.ac.FH;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SAPI Session 操作辅助类
 * 封装 SAPI Android SDK 的 Session 相关操作
 */
public class SapiSessionHelper {

    private static final String APP_ID = "YOUR_APP_ID";

    private static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * Template id sent both to the SAPI configuration and to RIM, and the default tpl that
     * getStoken asks for.
     */
    private static final String TPL = "ma";

    private static final String RECEIVED_ACCOUNT_ACTION = "com.baidu.intent.action.RECEIVED_ACCOUNT";

    /**
     * Passed to buildConfig as the style sheet location when a fresh configuration is built.
     */
    private static final String STYLE_CSS_URL = "file:///android_asset/sapi_theme/style.css";

    /**
     * Built lazily by ensureConfigBuilder from the channel value current at that moment and reused
     * from then on.
     */
    private ChannelLoginConfig configBuilder;

    /**
     * Set only through setChannel and read only when configBuilder is first created.
     */
    private String channel;

    /**
     * 初始化 SAPI 及 RIM
     */
    public void initAccount(boolean syncCacheOnInit) {
        // Must run first: buildConfiguration dereferences configBuilder whenever SAPI is not yet
        // initialised.
        ensureConfigBuilder();
        SapiConfiguration sapiConfig = buildConfiguration(syncCacheOnInit);
        // If SAPI was already initialised, buildConfiguration returns the live configuration, so
        // init runs again with it and syncCacheOnInit has no effect.
        SapiAccountManager.getInstance().init(sapiConfig);

        // RIM
        String rid = "YOUR_RIM_ID";
        // RIM is given the same tpl, app id and key as SAPI, plus its own rimid.
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("rimid", rid);
        hashMap.put("tpl", TPL);
        hashMap.put("appid", APP_ID);
        hashMap.put("appkey", APP_KEY);
        BaiduRIM.getInstance().initRIM(AppContext.getContext(), hashMap);

        // Both callbacks ignore their arguments and return null. The two resource ids travel as
        // the int arguments described by the Class array of two int.class entries.
        FH.call(100028, "sri", new Callback() {

            @Override
            public Object onError(Object... objects) {
                return null;
            }

            @Override
            public Object onEnd(Object... objects) {
                return null;
            }
        }, new Class[] { int.class, int.class}, com.baidu.mapframework.sandbox.R.layout.layout_notify, com.baidu.mapframework.sandbox.R.drawable.ic_notify);
    }

    public void ensureConfigBuilder() {
        if (configBuilder == null) {
            configBuilder = new ChannelLoginConfig(channel);
        }
    }

    public ChannelLoginConfig getConfigBuilder() {
        // Never returns null, because the builder is created on first access.
        if (configBuilder == null) {
            ensureConfigBuilder();
        }
        return configBuilder;
    }

    private SapiConfiguration buildConfiguration(boolean syncCacheOnInit) {
        // A new configuration is built only while none exists; otherwise the one already held by
        // SapiAccountManager is returned unchanged.
        if (!isInitialized()) {
            int evn = ServerEnvironment.getInstance().getEnvironment();
            Domain domain;
            // 0 maps to online, 1 to QA and 2 to RD; any other value, for example 5, falls to the
            // default and also gets DOMAIN_ONLINE.
            switch (evn) {
                case 0:
                    domain = Domain.DOMAIN_ONLINE;
                    break;

                case 1:
                    domain = Domain.DOMAIN_QA;
                    break;

                case 2:
                    domain = Domain.DOMAIN_RD;
                    break;

                default:
                    domain = Domain.DOMAIN_ONLINE;
                    break;
            }
            return configBuilder.buildConfig(TPL, APP_ID, APP_KEY, domain, syncCacheOnInit, STYLE_CSS_URL).build();
        }
        return SapiAccountManager.getInstance().getSapiConfiguration();
    }

    /**
     * 判断 SAPI 是否已初始化
     */
    public boolean isInitialized() {
        // An IllegalStateException from getSapiConfiguration is treated as not initialised, and so
        // is a null configuration.
        try {
            SapiConfiguration sapiConfiguration = SapiAccountManager.getInstance().getSapiConfiguration();
            return sapiConfiguration != null;
        } catch (IllegalStateException exception) {
            return false;
        }
    }

    // ========== Session 获取便捷方法 ==========

    /**
     * 获取 BDUSS
     */
    public String getBduss(String defaultValue) {
        return getSession("bduss", defaultValue);
    }

    /**
     * 获取 UID
     */
    public String getUid(String defaultValue) {
        return getSession("uid", defaultValue);
    }

    /**
     * 获取 DisplayName
     */
    public String getDisplayName(String defaultValue) {
        return getSession("displayname", defaultValue);
    }

    /**
     * 获取 Session
     *
     * @param key Session 键名
     * @return Session 值
     */
    public String getSession(String key, String defaultValue) {
        // Only bduss, uid and displayname are forwarded to SAPI. Any other key, including null,
        // returns defaultValue without touching the session.
        if ("bduss".equals(key)) {
            return SapiAccountManager.getInstance().getSession("bduss", defaultValue);
        }
        if ("uid".equals(key)) {
            return SapiAccountManager.getInstance().getSession("uid", defaultValue);
        }
        if ("displayname".equals(key)) {
            return SapiAccountManager.getInstance().getSession("displayname", defaultValue);
        }
        return defaultValue;
    }

    /**
     * 获取 SapiAccount 对象
     */
    public SapiAccount getAccount() {
        return SapiAccountManager.getInstance().getSession();
    }

    /**
     * 获取 PToken
     */
    public String getPtoken() {
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        // Returns an empty string rather than null when there is no session.
        return account != null ? account.getPtoken() : "";
    }

    /**
     * 获取 Stoken
     */
    public String getStoken() {
        return getTplStoken(TPL);
    }

    /**
     * 获取指定 TPL 的 Stoken
     */
    public String getTplStoken(String tpl) {
        // The callback bodies are empty, so only the map returned by the call is used. A tpl
        // absent from that map yields an empty string.
        List<String> tplStokenList = new ArrayList<String>();
        tplStokenList.add(tpl);
        Map<String, String> stokenMap = SapiAccountManager.getInstance().getAccountService()
                .getTplStoken(new GetTplStokenCallback() {
                    public void onStart() { }

                    public void onFinish() { }

                    public void onSuccess(GetTplStokenResult getTplStokenResult) { }

                    public void onFailure(GetTplStokenResult getTplStokenResult) { }
                }, getBduss(""), tplStokenList);
        String s = stokenMap.get(tpl);
        return s != null ? s : "";
    }

    /**
     * 判断是否已登录
     */
    public boolean isLogin() {
        return SapiAccountManager.getInstance().isLogin();
    }

    // ========== Session 操作方法 ==========

    /**
     * 退出登录
     */
    public void logout() {
        SapiAccountManager.getInstance().logout();
    }

    /**
     * 重置静默分享状态
     */
    public void resetSilentShare(Context context) {
        // A null context is skipped rather than passed to the SDK.
        if (context != null) {
            SapiUtils.resetSilentShareStatus(context);
        }
    }

    // ========== 动态密码登录 ==========

    /**
     * 获取动态密码（SapiCallBack 回调）
     *
     * @param callback 回调接口
     * @param phone    手机号
     * @return 请求是否成功发起
     */
    public boolean getDynamicPwdLegacy(SapiCallBack<SapiResponse> callback, String phone) {
        // Older SapiCallBack overload; the boolean is the SDK's own result for starting the
        // request.
        return SapiAccountManager.getInstance().getAccountService().getDynamicPwd(callback, phone);
    }

    /**
     * 获取动态密码（SapiCallback 回调）
     *
     * @param callback 回调接口
     * @param phone    手机号
     */
    public void getDynamicPwd(SapiCallback<GetDynamicPwdResult> callback, String phone) {
        SapiAccountManager.getInstance().getAccountService().getDynamicPwd(callback, phone);
    }

    /**
     * 动态密码登录（SapiCallBack 回调）
     *
     * @param callback 回调接口
     * @param phone    手机号
     * @param vcode    验证码
     * @return 请求是否成功发起
     */
    public boolean dynamicPwdLoginLegacy(SapiCallBack<SapiAccountResponse> callback, String phone, String vcode) {
        // Older SapiCallBack overload of dynamicPwdLogin, returning the SDK's boolean result.
        return SapiAccountManager.getInstance().getAccountService().dynamicPwdLogin(callback, phone, vcode);
    }

    /**
     * 动态密码登录（SapiCallback 回调）
     *
     * @param callback 回调接口
     * @param phone    手机号
     * @param vcode    验证码
     */
    public void dynamicPwdLogin(SapiCallback<DynamicPwdLoginResult> callback, String phone, String vcode) {
        SapiAccountManager.getInstance().getAccountService().dynamicPwdLogin(callback, phone, vcode);
    }

    /**
     * 动态密码登录（With DynamicPwdLoginCallback）
     *
     * @param callback 回调接口
     * @param phone    手机号
     * @param vcode    验证码
     */
    public void dynamicPwdLoginWithCallback(final DynamicPwdLoginCallback callback, String phone, String vcode) {
        // Makes exactly the same call as dynamicPwdLoginAsync; the final modifier changes nothing
        // at run time.
        SapiAccountManager.getInstance().getAccountService().dynamicPwdLogin(callback, phone, vcode);
    }

    /**
     * 动态密码登录（With DynamicPwdLoginCallback）
     *
     * @param callback 回调接口
     * @param phone    手机号
     * @param vcode    验证码
     */
    public void dynamicPwdLoginAsync(DynamicPwdLoginCallback callback, String phone, String vcode) {
        SapiAccountManager.getInstance().getAccountService().dynamicPwdLogin(callback, phone, vcode);
    }

    // ========== 账号验证 ==========

    /**
     * 验证账号
     *
     * @param uid         用户 UID
     * @param bduss       BDUSS 凭证
     * @param displayname 显示名称
     * @return 是否验证通过
     */
    public boolean validateAccount(String uid, String bduss, String displayname) {
        // Validation runs on a fresh SapiAccount holding only these three fields, not on the
        // stored session.
        SapiAccount account = new SapiAccount();
        account.uid = uid;
        account.bduss = bduss;
        account.displayname = displayname;
        return SapiAccountManager.getInstance().validate(account);
    }

    // ========== Web 登录/登出 ==========

    /**
     * Web 登录
     */
    public boolean webLogin(Context context, String bduss) {
        return SapiUtils.webLogin(context, bduss);
    }

    /**
     * Web 登出
     */
    public boolean webLogout(Context context) {
        return SapiUtils.webLogout(context);
    }

    public boolean isSocialAccount() {
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        // False when there is no session as well as for non-social accounts.
        return account != null && account.isSocialAccount();
    }

    public void getUserInfo(GetUserInfoCallback callback, String bduss) {
        SapiAccountManager.getInstance().getAccountService().getUserInfo(callback, bduss);
    }

    public void initCache(final Context context) {
        SapiCache.init(context);
    }

    public void registerSilentShareListener(SapiAccountManager.SilentShareListener callback) {
        SapiAccountManager.registerSilentShareListener(callback);
    }

    public void registerReceiveShareListener(SapiAccountManager.ReceiveShareListener callback) {
        SapiAccountManager.registerReceiveShareListener(callback);
    }

    /**
     * 获取当前 ZID
     */
    public String getCurrentZid(Context context) {
        SapiSafeFacade safeFacade = SapiAccountManager.getInstance().getSafeFacade();
        // Empty string when the SDK has no safe facade.
        return safeFacade != null ? safeFacade.getCurrentZid(context) : "";
    }

    public void release() {
    }

    /**
     * 获取用于 Web 同步的 BDUSS Cookie 值
     */
    public String getBdussCookie() {
        // The cookie domain is the WAP host with scheme and port stripped, and the BDUSS is empty
        // when logged out.
        return SapiUtils.buildBDUSSCookie(getWapDomain(), getBduss(""));
    }

    private String getWapDomain() {
        return SapiAccountManager.getInstance().getSapiConfiguration().environment
                .getWap(SapiUtils.getDefaultHttpsEnabled()).
                        replace("http://", "").replace("https://", "").replaceAll("(:[0-9]{1,4})?", "");
    }

    /**
     * 获取用于 Web 同步的 CUID Cookie 值
     */
    public String getCuidCookie() {
        SapiConfiguration sapiConfiguration = SapiAccountManager.getInstance().getSapiConfiguration();
        // Fills clientId when empty; this writes into the shared configuration object, so later
        // readers see the value too.
        if (TextUtils.isEmpty(sapiConfiguration.clientId)) {
            sapiConfiguration.clientId = SapiUtils.getClientId(AppContext.getContext());
        }
        String domain = sapiConfiguration.environment.getWap(SapiUtils.getDefaultHttpsEnabled()).
                replace("http://", "").replace("https://", "").replaceAll("(:[0-9]{1,4})?", "");
        // Same host derivation as getWapDomain. For clientId "abc" and host "h" the result is
        // "cuid=abc;domain=h;path=/;httponly".
        return "cuid=" + sapiConfiguration.clientId + ";domain=" + domain + ";path=/;httponly";
    }

    public String getWapUrl() {
        return SapiAccountManager.getInstance().getSapiConfiguration().environment
                .getWap(SapiUtils.getDefaultHttpsEnabled());
    }

    // ========== Cookie 操作 ==========

    /**
     * 获取 Cookie
     *
     * @param domain 域名
     * @return Cookie 字符串
     */
    public String getCookie(String domain) {
        SapiConfiguration sapiConfiguration = SapiAccountManager.getInstance().getSapiConfiguration();
        // CookieSyncManager.createInstance runs before CookieManager is read, using the context
        // held in the SAPI configuration.
        CookieSyncManager.createInstance(sapiConfiguration.context);
        return CookieManager.getInstance().getCookie(domain);
    }

    // ========== 账号中心相关 ==========

    /**
     * 加载账号中心页面
     */
    public void loadAccountCenter(String bduss) {
        // Crop and activity-result callbacks are registered before the page loads, so avatar
        // editing inside it can use them.
        setImageCropCallbacks();
        AccountCenterDTO accountCenterDTO = new AccountCenterDTO();
        accountCenterDTO.bduss = bduss;
        PassportSDK passportSDK = PassportSDK.getInstance();
        passportSDK.loadAccountCenter(new AccountCenterCallback() {

            @Override
            public void onFinish(AccountCenterResult accountCenterResult) { }

            @Override
            public void onSocialBind(String s) {
                // Social binding opens WeixinLoginActivity with the bind URL.
                // FLAG_ACTIVITY_NEW_TASK is required because the application context, not an
                // Activity, starts it.
                Intent intent = new Intent(AppContext.getContext(), WeixinLoginActivity.class);
                intent.putExtra("extra_load_weixin", true);
                intent.putExtra("extra_business_from", 1);
                intent.putExtra("extra_weixin_bind_url", s);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getContext().startActivity(intent);
            }

        }, accountCenterDTO);
    }

    public void setImageCropCallbacks() {
        // A one-element array lets both anonymous callbacks share the pending ImageCropResult,
        // since captured locals must be effectively final; each new crop request overwrites it.
        final ImageCropCallback.ImageCropResult[] imageCropResult = new ImageCropCallback.ImageCropResult[1];
        PassportSDK passportSDK = PassportSDK.getInstance();
        // ImageCropCallback
        ImageCropCallback imageCropCallback = new ImageCropCallback() {

            @Override
            public void onImageCrop(Context context, Uri uri, ImageCropResult result) {
                imageCropResult[0] = result;
                Intent cropIntent = new Intent(context, ImageCropActivity.class);
                cropIntent.putExtra("extra_business_from",1);
                cropIntent.setData(uri);
                // Only an Activity can start the crop for a result; with any other context nothing
                // is launched, and no answer arrives for the stored result.
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(cropIntent, 1003);
                }
            }
        };
        passportSDK.setImageCropCallback(imageCropCallback);
        // ActivityResultCallback
        ActivityResultCallback activityResultCallback = new ActivityResultCallback() {

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Only 1003, the request code used for the crop, is handled; other results are
                // ignored.
                if (requestCode == 1003) {
                    if (resultCode == Activity.RESULT_OK) {
                        // On RESULT_OK the cropped bytes are base64-encoded and handed to the
                        // pending result. Any other result code reports null, so the SDK is
                        // answered in both cases.
                        byte[] imageByte = data.getByteArrayExtra(ImageCropActivity.EXTRA_IMAGE);
                        if (imageByte != null && imageCropResult[0] != null) {
                            // 返回 ActivityResult 后，需调用 ImageCropResult.onImageResult 处理图片上传
                            imageCropResult[0].onImageResult(SapiDeviceUtils.DeviceCrypto.base64Encode(imageByte));
                        }
                    } else {
                        if (imageCropResult[0] != null) {
                            imageCropResult[0].onImageResult(null);
                        }
                    }
                }
            }
        };
        passportSDK.setActivityResultCallback(activityResultCallback);
    }

    public void setChannel(String channel) {
        // Takes effect only if called before configBuilder is first created.
        this.channel = channel;
    }
}
