/*
 * Displays a payment code as a small barcode and QR image, keeps it fresh, and reacts to the
 * payment made with it. onCreate picks the mode. Dynamic mode is used by default and draws a code
 * that ScanCodeUtils generates locally. Static mode is used when the launching intent carries a
 * non-empty "barcode" extra or local generation yields nothing, and it asks the server through the
 * pay-type bean. Two self-reposting Handler chains drive the screen: refreshCodeTask renews the
 * code every 60 s and queryPayResultTask polls the payment result every 3 s; onResume starts both,
 * onPause removes both, and several dialogs pause or resume polling. Every network reply comes
 * back through handleResponse or handleFailure, keyed by bean id, which redraw the bank row,
 * switch between modes, show dialogs, open verification or result screens, or finish. Exits report
 * to the shared scan callback, either through notifyScanCallbackCancel or through onModuleEvent
 * when a later screen posts the exit event.
 */
package com.baidu.wallet.scancode.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.pay.ScanCodeCallBack;
import com.baidu.apollon.base.widget.NetImageView;
import com.baidu.apollon.eventbus.EventBus;
import com.baidu.apollon.statistics.PayStatisticsUtil;
import com.baidu.apollon.utils.DisplayUtils;
import com.baidu.apollon.utils.GlobalUtils;
import com.baidu.apollon.utils.NetworkUtils;
import com.baidu.apollon.utils.ResUtils;
import com.baidu.apollon.utils.SharedPreferencesUtils;
import com.baidu.wallet.BaiduWalletServiceController;
import com.baidu.wallet.api.BaiduWalletDelegate;
import com.baidu.wallet.api.ILoginBackListener;
import com.baidu.wallet.api.WalletLoginHelper;
import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.base.controllers.PayController;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.base.nopassauth.OtpTokenUtils;
import com.baidu.wallet.base.statistics.StatServiceEvent;
import com.baidu.wallet.base.widget.BdActionBar;
import com.baidu.wallet.base.widget.dialog.PromptDialog;
import com.baidu.wallet.base.widget.dialog.PromptMultiBtnDialog;
import com.baidu.wallet.core.BaseActivity;
import com.baidu.wallet.core.beans.BeanActivity;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.PassUtil;
import com.baidu.wallet.core.utils.StringUtils;
import com.baidu.wallet.core.utils.WalletGlobalUtils;
import com.baidu.wallet.paysdk.api.BaiduPay;
import com.baidu.wallet.paysdk.beans.PayBeanFactory;
import com.baidu.wallet.paysdk.beans.UserInfoBean;
import com.baidu.wallet.paysdk.datamodel.AuthInfo;
import com.baidu.wallet.paysdk.datamodel.Compliance;
import com.baidu.wallet.paysdk.datamodel.DirectPayContentResponse;
import com.baidu.wallet.paysdk.datamodel.O2OBankInfo;
import com.baidu.wallet.paysdk.datamodel.O2OTransInfo;
import com.baidu.wallet.paysdk.datamodel.PayRequest;
import com.baidu.wallet.paysdk.datamodel.PwdRequest;
import com.baidu.wallet.paysdk.datamodel.QueryPayResultResponse;
import com.baidu.wallet.paysdk.datamodel.ScanCodeConstant;
import com.baidu.wallet.paysdk.payresult.datamodel.PayResultContent;
import com.baidu.wallet.paysdk.ui.PwdPayActivity;
import com.baidu.wallet.paysdk.ui.WalletSmsActivity;
import com.baidu.wallet.paysdk.ui.WebViewActivity;
import com.baidu.wallet.paysdk.ui.widget.O2OMenuView;
import com.baidu.wallet.rnauth.RNAuthCallBack;
import com.baidu.wallet.scancode.beans.GetPayTypeInfoBean;
import com.baidu.wallet.scancode.beans.OtpKeyBean;
import com.baidu.wallet.scancode.beans.QueryPayResultBean;
import com.baidu.wallet.scancode.beans.QueryPayResultPushBean;
import com.baidu.wallet.scancode.beans.ScanCodeBeanFactory;
import com.baidu.wallet.scancode.beans.ScanCodeCloseBean;
import com.baidu.wallet.scancode.datamodel.GetOTPKeyAndBfbIdResponse;
import com.baidu.wallet.scancode.datamodel.GetPayTypeInfoResponse;
import com.baidu.wallet.scancode.ui.widget.ScanCodeMenuPopup;
import com.baidu.wallet.scancode.utils.ScanCodeUtils;
import com.baidu.wallet.utils.BdWalletUtils;
import com.baidu.wallet.zxing.CreateCodeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 展示付款码二维码界面
 */
public class ShowCodeActivity extends BeanActivity implements View.OnClickListener {
    /**
     * Tracks what the enlarged overlay shows: -1 when it is hidden, 1 for the rotated large
     * barcode, 0 for the large QR. showBarcode reads it to redraw an open overlay in the same form
     * when the code changes.
     */
    private int showCodeState = -1;
    private ImageView scanCodeImage; //条码
    private ImageView qrCodeImage; // 二维码
    private TextView bankInfoText; // 银行卡info
    private ImageView bankCardTriggerImage; //点击展开银行卡列表
    private RelativeLayout bankListLayout;
    private NetImageView bankLogo;
    private static final String TAG = ShowCodeActivity.class.getSimpleName();
    /**
     * 用户更新银行卡
     */
    public static int UPDATE_BANKCARD_INFO = 666;
    /**
     * These three bitmaps belong to this screen. recycleBitmaps recycles and nulls them before
     * showBarcode draws replacements, and again in onDestroy.
     */
    private Bitmap qrBitmap = null;
    private Bitmap logoBitmap = null;
    private Bitmap barcodeBitmap = null;
    /**
     * A single bean instance is shared by requestPayCode and requestPayTypeInfo. Each call
     * rewrites its parameters before executing, so the call made last decides what is sent.
     */
    private GetPayTypeInfoBean payTypeBean;
    /**
     * This is static, so the 1 s double-click window in isFastDoubleClick is shared by every
     * instance of this screen and survives reopening it.
     */
    private static long lastClickTime;
    private final Handler handler = new Handler();
    /**
     * Sets the 60 s period of refreshCodeTask. It also serves as the long delay before polling
     * resumes after some status dialogs are dismissed, and as the delay of the first network
     * retry.
     */
    private final long refreshCodeIntervalMs = 60000;
    private final long queryPushIntervalMs = 60000;
    /**
     * Sets the 3 s period of queryPayResultTask, and the usual delay before polling resumes after
     * a dialog is dismissed.
     */
    private final long queryPayResultIntervalMs = 3000;
    private View addBankCardView;// 绑卡view
    /**
     * Holds the code currently drawn. Only refreshBarcode assigns it, copying the previous value
     * into lastPayCode first. Polling skips while it is empty.
     */
    private String payCode; // 支付码
    /**
     * This is static, so the 30 s push throttle in queryPayResultPush2 also applies across
     * reopened instances. A value of 0 means no push has been sent yet.
     */
    private static long lastQueryPushTime = 0;
    /**
     * Holds the pay code of the last poll or push result that was acted on. It is static, so a
     * second reply for the same transaction, from either channel or from a reopened screen, only
     * reaches statistics.
     */
    private static String lastHandledPayCode = "";
    /**
     * Makes the OTP key request for status 65316 run at most once per displayed code.
     */
    private static String lastOtpHandledPayCode = "";
    /**
     * Holds the code shown before the latest refresh. queryPayResultPush2 sends it together with
     * payCode and sends nothing while the two are equal.
     */
    private String lastPayCode;
    /**
     * The poll bean is created lazily and reused for every poll. cancelRequest leaves it alone.
     */
    private QueryPayResultBean queryResultBean; // 轮询
    /**
     * The push bean is created fresh for each push. cancelRequest removes it from BeanManager and
     * nulls it, so at most one push is pending.
     */
    private QueryPayResultPushBean queryPushBean; // push
    private RelativeLayout refreshTipsLayout;
    private TextView bankInfoChangeText; // 切换支付方式
    private RelativeLayout changeScanLayout;//切换扫一扫跳转
    private ImageView showCodeImage;
    /**
     * A value of "0", the default when the extra is missing, hides the coupon logo and the
     * switch-to-scan row; any other value shows them.
     */
    private String fromCoupon = "0";
    /**
     * Keeps the latest non-null auth_info from a result reply. paySuccess copies it into the
     * compliance block of the result screen.
     */
    private AuthInfo authInfo;
    /**
     * The currently chosen card, which may be null. requestPayCode then sends pay type "0" with no
     * card, and updateBankView leaves the row untouched.
     */
    private O2OBankInfo selectedBank;
    private LinearLayout bankInfoLayout;
    private View menuAnchorView;
    private ScanCodeMenuPopup menuPopup;
    private UserInfoBean userInfoBean;
    private ScanCodeCloseBean closeBean;
    private TextView payingTipsView;
    private PromptDialog promptDialog;
    private PromptMultiBtnDialog multiBtnDialog;
    private String barcode;
    /**
     * Set once a password check has been started, so that onDestroy clears the listener left on
     * the shared PasswordController.
     */
    private boolean pwdListenerSet;
    /**
     * Holds the payCode for which the bank-card dialog (status 65226, 20220 or 60500) was last
     * shown. Each dialog therefore appears at most once per code.
     */
    private String lastBankMsgCode;
    /**
     * Holds the payCode for which an error toast was last shown, so repeated polls for the same
     * code do not toast again.
     */
    private String lastToastCode;

    enum FreshType {
        FIRST_REFRESH, //第一次请求
        AUTO_REFRESH,  //1分钟定时刷新
        MANPOWER_REFRESH, //用户主动点击刷新
        AFTER_BIND_CARD, //用户添加新卡后刷新
    }

    /**
     * Scales the overlay from zero to full size around its own center. Each click handler sets the
     * duration to 200 ms before starting it.
     */
    private final Animation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
    /**
     * Set once the feature has been closed or reset. It stops the 65233 failure path from clearing
     * preferences and relaunching the scan flow a second time.
     */
    private boolean closedFlag = false;

    /**
     * In dynamic mode the timer only redraws a locally generated code; in static mode it asks the
     * server for a new one. The task reposts itself, so callers remove it before posting again to
     * keep a single 60 s chain.
     */
    private final Runnable refreshCodeTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.i(TAG, "refreshCodeRunnable start:" + System.currentTimeMillis() / 1000);
            if (isDynamicCode) {
                refreshBarcode(false);
            } else {
                requestPayCode(selectedBank);
            }
            PayStatisticsUtil.onEvent(StatServiceEvent.REFRESH_PAYCODE_BY_TIMER);
            handler.postDelayed(this, refreshCodeIntervalMs);
        }
    };

    /**
     * The task reposts itself even when queryPayResult returns early for an empty code. The chain
     * therefore keeps running until a status handler, a card-picker launch or onPause removes it.
     */
    private final Runnable queryPayResultTask = new Runnable() {
        @Override
        public void run() {
            queryPayResult();
            handler.postDelayed(this, queryPayResultIntervalMs);
        }
    };

    private final Runnable getPayTypeTask = new Runnable() {
        @Override
        public void run() {
            requestPayTypeInfo();
        }
    };

    /**
     * Posted after a -8 failure of the pay-type request. Every 60 s it calls requestPayTypeInfo if
     * the network is up. A valid 53250 reply in dynamic mode or onDestroy removes it; nothing else
     * in this class does.
     */
    private final Runnable networkRetryTask = new Runnable() {
        @Override
        public void run() {
            if (NetworkUtils.isNetworkAvailable(ShowCodeActivity.this.getActivity())) {
                requestPayTypeInfo();
            }
            handler.postDelayed(this, 60000);
        }
    };
    /**
     * True means the code comes from ScanCodeUtils.getDynamicPayCode, false means the stored
     * static code fetched from the server. Several things set it false: the barcode extra, an
     * empty generated code, OTP failures, and statuses 65312 and 65235. It becomes true again only
     * after a 53255 reply saves a new key.
     */
    private boolean isDynamicCode = true;

    /**
     * 初始化bean  （显示二维码以及网络请求）
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters here. The layout must be set before initViews looks views up,
        // listeners before any click, and isDynamicCode must be decided from the extras before
        // initBankInfo chooses a path. getExtras() is dereferenced directly, so the launching
        // intent must carry extras.
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.layout(mAct, "wallet_scancode_show_code"));
        barcode = getActivity().getIntent().getExtras().getString("barcode");
        fromCoupon = getActivity().getIntent().getExtras().getString("from_coupon", "0");
        // Only the presence of the barcode extra is used: any non-empty value puts the screen in
        // static mode.
        if (!TextUtils.isEmpty(barcode)) {
            isDynamicCode = false;
        }
        initViews();
        bindListeners();
        initBankInfo();
        BdWalletUtils.addFlagsSecure(getActivity());
    }

    /**
     * A cached pay-type response overrides the saved selection with its default index. The card is
     * then read back from storage by that index, so the stored index and selectedBank agree. With
     * no cache, the previously saved index is used as it is.
     */
    private void initBankInfo() {
        GetPayTypeInfoResponse res = ScanCodeUtils.getCachedPayTypeInfo(mAct);
        if (res != null) {
            int selectId = ScanCodeUtils.getDefaultPayIndex(res.pay);
            ScanCodeUtils.saveSelectedPayIndex(selectId, mAct);
        }
        int o2oPayIndexId = ScanCodeUtils.getSelectedPayIndex(mAct);
        selectedBank = ScanCodeUtils.getBankInfo(o2oPayIndexId, mAct);
        // INVISIBLE rather than GONE keeps the row's space, so the layout does not jump when a
        // card arrives later.
        bankInfoLayout.setVisibility(selectedBank == null ? View.INVISIBLE : View.VISIBLE);
        // Dynamic mode draws a local code at once and still fetches pay types, whose reply redraws
        // again. Static mode shows nothing until the server returns a code.
        if (isDynamicCode) {
            requestPayTypeInfo();
            refreshBarcode(false);
        } else {
            requestPayCode(selectedBank);
        }
        // The poll chain is removed before posting so a second call never starts a parallel chain.
        // The first poll runs 3 s later.
        handler.removeCallbacks(queryPayResultTask);
        handler.postDelayed(queryPayResultTask, queryPayResultIntervalMs);
    }

    private void initViews() {
        // initActionBar builds the title bar and its menu. It also sets menuAnchorView and
        // menuPopup, which the menu handlers rely on.
        initActionBar("pay_code_tips");
        scanCodeImage = (ImageView) findViewById(ResUtils.id(mAct, "scan_code_image"));
        qrCodeImage = (ImageView) findViewById(ResUtils.id(mAct, "qr_code_image"));
        showCodeImage = (ImageView) findViewById(ResUtils.id(mAct, "show_code"));

        bankCardTriggerImage = (ImageView) findViewById(ResUtils.id(mAct, "bd_wallet_bank_card_triggle"));
        bankInfoText = (TextView) findViewById(ResUtils.id(mAct, "bd_bank_info"));
        bankLogo = (NetImageView) findViewById(ResUtils.id(mAct, "bd_bank_logo"));
        bankListLayout = (RelativeLayout) findViewById(ResUtils.id(mAct, "listview_layout"));
        // The add-card row is inflated here but is not attached to any parent in this method. It
        // still gets a click listener in bindListeners.
        addBankCardView = createAddBankView();
        bankInfoLayout = (LinearLayout) findViewById(ResUtils.id(mAct, "bd_wallet_bank_info_layout"));
        refreshTipsLayout = (RelativeLayout) findViewById(ResUtils.id(mAct, "baidu_wallet_refresh_tips_layout"));
        bankInfoChangeText = (TextView) findViewById(ResUtils.id(mAct, "bd_bank_info_change_text"));
        changeScanLayout = (RelativeLayout) findViewById(ResUtils.id(mAct, "change_saoyisao_for_b"));
        // The coupon views appear only when fromCoupon is not "0". On a default display height of
        // 900 pixels or less the logo layout is hidden again. For example, fromCoupon "1" with
        // height 854 hides it, while height 1920 keeps it.
        changeScanLayout.setVisibility(fromCoupon.equals("0") ? View.GONE : View.VISIBLE);
        findViewById(ResUtils.id(mAct, "logoCouponLayout")).setVisibility(fromCoupon.equals("0") ? View.GONE : View.VISIBLE);
        changeScanLayout.setOnClickListener(this);
        if (!fromCoupon.equals("0")
                && ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() <= 900) {
            findViewById(ResUtils.id(mAct, "logoCouponLayout")).setVisibility(View.GONE);
        }
        payingTipsView = (TextView) findViewById(ResUtils.id(mAct, "baidu_wallet_paying_tips"));
    }

    /**
     * Every view sends its clicks to onClick, which tells them apart by identity. The
     * qr_code_layout container matches no branch there, so a tap on it can only close an open bank
     * list.
     */
    private void bindListeners() {
        scanCodeImage.setOnClickListener(this);
        qrCodeImage.setOnClickListener(this);
        showCodeImage.setOnClickListener(this);
        bankCardTriggerImage.setOnClickListener(this);
        addBankCardView.setOnClickListener(this);
        bankInfoChangeText.setOnClickListener(this);
        refreshTipsLayout.setOnClickListener(this);
        findViewById(ResUtils.id(mAct, "qr_code_layout")).setOnClickListener(this);
    }

    /**
     * Opens progress dialog 0, which the next handleResponse or handleFailure dismisses. The reply
     * id passed is 53254, where requestPayTypeInfo passes 53250, and handleResponse and
     * handleFailure branch on these ids.
     */
    private void requestPayCode(O2OBankInfo info) {
        LogUtil.i(TAG, "getPayCodeOnLine start time" + System.currentTimeMillis() / 1000);
        WalletGlobalUtils.safeShowDialog(mAct, 0, "");
        if (payTypeBean == null) {
            payTypeBean = (GetPayTypeInfoBean) ScanCodeBeanFactory.getInstance().getBean(mAct, 53250, TAG);
        }
        // A null argument sends pay type "0" with no card or code. Otherwise the chosen card's pay
        // type and card number are sent together with the current payCode.
        if (info == null) {
            payTypeBean.setBeanParams("0", null, null, 53254);
        } else {
            payTypeBean.setBeanParams(selectedBank.pay_type, selectedBank.card_no, payCode, 53254);
        }

        payTypeBean.setResponseCallback(this);
        payTypeBean.execBean();
    }

    /**
     * Request code 1234 is the one onClick uses to open O2oShowPayTypeActivity. Only that request
     * is handled here. Other result codes for it leave both timers stopped until onResume reposts
     * them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int SELECT_BANK = 1234;
        if (SELECT_BANK == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                if (data != null) {
                    Bundle bds = data.getExtras();
                    if (bds == null) {
                        return;
                    }
                    O2OBankInfo newOne = (O2OBankInfo) bds.get("selectBankInfo");
                    // A card is accepted only if it is marked enabled with "1". A missing bundle,
                    // card or flag returns early, before the timers below are reposted.
                    if (newOne == null || !"1".equalsIgnoreCase(newOne.enabled)) {
                        return;
                    }
                    selectedBank = newOne;
                    updateBankView(selectedBank);
                    // The pending auto refresh is removed so the new code does not get redrawn by
                    // a timer that was already due.
                    handler.removeCallbacks(refreshCodeTask);
                    if (isDynamicCode) {
                        // In dynamic mode the chosen index is saved so that generation and later
                        // initBankInfo calls use that card. Static mode sends the card to the
                        // server instead.
                        int currentIndex = bds.getInt("selectIndex");
                        ScanCodeUtils.saveSelectedPayIndex(currentIndex, mAct);
                        refreshBarcode(true);
                    } else {
                        requestPayCode(selectedBank);
                    }
                    PayStatisticsUtil.onEvent(StatServiceEvent.REFRESH_PAYCODE_BY_CHANGE_CARD);
                }
                // Both chains restart here because onClick removed them before opening the picker.
                // The auto refresh is then counted from this change.
                handler.postDelayed(queryPayResultTask, queryPayResultIntervalMs);
                handler.postDelayed(refreshCodeTask, refreshCodeIntervalMs);
            } else if (UPDATE_BANKCARD_INFO == resultCode) {
                // 新增绑卡后重新刷新paytype信息
                requestPayTypeInfo();
                // This path also reposts both chains, this time after the pay-type request that
                // follows a newly bound card.
                handler.postDelayed(queryPayResultTask, queryPayResultIntervalMs);
                handler.postDelayed(refreshCodeTask, refreshCodeIntervalMs);

            }
        }
    }

    /**
     * A tap on the add-card row first checks the network, then loads user info and moves into card
     * binding through handleResponse.
     */
    @Override
    public void onClick(View v) {
        if (v == addBankCardView) {
            if (!NetworkUtils.isNetworkAvailable(mAct)) {
                GlobalUtils.toast(mAct, ResUtils.getString(ShowCodeActivity.this.getActivity(), "ebpay_no_network"));
                return;
            }
            requestUserInfo();
        } else {
            // Any tap outside the add-card row first closes an open bank list and stops there. A
            // tap on the barcode while the list is open only closes the list.
            if (bankListLayout.getVisibility() == View.VISIBLE) {
                bankListLayout.setVisibility(View.GONE);
                return;
            }
            if (v == scanCodeImage) {
                // A tap on the small barcode toggles the overlay. Opening it draws a 600×100 dp
                // barcode from payCode, and state 1 tells showBarcode to redraw it this way after
                // a refresh.
                scaleAnimation.setDuration(200);
                if (showCodeImage.getVisibility() == View.VISIBLE) {
                    showCodeImage.setVisibility(View.GONE);
                    showCodeState = -1;
                } else {
                    showCodeImage.setVisibility(View.VISIBLE);
                    showCodeState = 1;
                    Bitmap bmp = CreateCodeUtils.getInstance().creatBarcode(mAct.getActivity(), payCode,
                            DisplayUtils.dip2px(mAct, 600), DisplayUtils.dip2px(mAct, 100), true);
                    // The large barcode is rotated 90 degrees before it is shown in the overlay.
                    bmp = CreateCodeUtils.getInstance().adjustPhotoRotation(bmp, 90);
                    showCodeImage.setImageBitmap(bmp);
                    showCodeImage.startAnimation(scaleAnimation);
                }
                collapseBankList();
            } else if (v == qrCodeImage) {
                // The QR variant draws a 250×250 dp code with the logo. It passes "2" where the
                // small QR in showBarcode passes "0", and records state 0.
                scaleAnimation.setDuration(200);
                if (showCodeImage.getVisibility() == View.VISIBLE) {
                    showCodeImage.setVisibility(View.GONE);
                    showCodeState = -1;
                } else {
                    showCodeImage.setVisibility(View.VISIBLE);
                    showCodeState = 0;
                    Bitmap logo = BitmapFactory.decodeResource(mAct.getResources(),
                            ResUtils.drawable(mAct, "wallet_scancode_logo_icon"));
                    showCodeImage.setImageBitmap(CreateCodeUtils.getInstance().createQRImage(payCode,
                            DisplayUtils.dip2px(mAct, 250), DisplayUtils.dip2px(mAct, 250),
                            "2", logo));
                    showCodeImage.startAnimation(scaleAnimation);
                }
                collapseBankList();
            } else if (v == bankInfoChangeText) {
                // Both chains are stopped while the card picker is open. onActivityResult reposts
                // them for the picker's results it handles.
                handler.removeCallbacks(refreshCodeTask);
                handler.removeCallbacks(queryPayResultTask);
                startActivityForResult(new Intent(this, O2oShowPayTypeActivity.class), 1234);
            } else if (v == showCodeImage) {
                // A tap on the overlay itself only hides it.
                if (showCodeImage.getVisibility() == View.VISIBLE) {
                    showCodeImage.setVisibility(View.GONE);
                    showCodeState = -1;
                }
            } else if (v == refreshTipsLayout) {
                // Taps less than 1 s after the last accepted tap are ignored. A manual refresh
                // restarts the 60 s chain, so the next automatic refresh counts from now. In
                // static mode the request is sent with no card.
                if (isFastDoubleClick()) {
                    return;
                }
                handler.removeCallbacks(refreshCodeTask);
                if (isDynamicCode) {
                    refreshBarcode(true);
                } else {
                    requestPayCode(null);
                }
                PayStatisticsUtil.onEvent(StatServiceEvent.REFRESH_PAYCODE_BY_USER);
                handler.postDelayed(refreshCodeTask, refreshCodeIntervalMs);
            } else if (v == changeScanLayout) {
                BaiduWalletServiceController.getInstance().gotoWalletService(getActivity(),
                        "32768", "");
            }
        }
    }

    /**
     * Returns true when the previous accepted click was more than 0 and less than 1000 ms ago.
     * Only accepted clicks move lastClickTime. With taps at 0, 400, 800 and 1200 ms, the taps at 0
     * and 1200 pass and the other two are rejected.
     */
    public static boolean isFastDoubleClick() {
        final long timeD = 1000;
        long currentTime = System.currentTimeMillis();
        long timeD2 = currentTime - lastClickTime;
        // A zero or negative gap, from the same millisecond or a clock moved back, counts as a new
        // click.
        if (0L < timeD2 && timeD2 < timeD) {
            LogUtil.i(TAG, "点的太快了 timeD=" + timeD2);
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * Resets the arrow to the down icon even when the list is already hidden, so the icon and the
     * list stay in step.
     */
    private void collapseBankList() {
        if (bankListLayout.getVisibility() == View.VISIBLE) {
            bankListLayout.setVisibility(View.GONE);
        }
        bankCardTriggerImage.setImageResource(ResUtils.drawable(mAct, "wallet_scancode_arrow"));
    }

    /**
     * The icon is picked after the toggle, from the new visibility, so it always matches what is
     * on screen.
     */
    private void toggleBankList() {
        bankListLayout.setVisibility(bankListLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        int img = bankListLayout.getVisibility() == View.VISIBLE ? ResUtils.drawable(mAct, "wallet_scancode_uparrow")
                : ResUtils.drawable(mAct, "wallet_scancode_arrow");
        bankCardTriggerImage.setImageResource(img);
    }

    private void expandBankList() {
        bankListLayout.setVisibility(View.VISIBLE);
        bankCardTriggerImage.setImageResource(ResUtils.drawable(mAct, "wallet_scancode_uparrow"));
    }

    /**
     * While the screen is visible the window is forced to full brightness (1f) and kept on. onStop
     * undoes both.
     */
    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams lp = mAct.getWindow().getAttributes();
        lp.screenBrightness = 1f;
        mAct.getWindow().setAttributes(lp);
        mAct.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * A brightness of -1f returns control to the user's system setting, and clearing the flag lets
     * the screen time out again.
     */
    @Override
    public void onStop() {
        super.onStop();
        WindowManager.LayoutParams lp = mAct.getActivity().getWindow().getAttributes();
        lp.screenBrightness = -1f;
        mAct.getActivity().getWindow().setAttributes(lp);
        mAct.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "onresume stop=" + System.currentTimeMillis());
        // Both timers are stopped in onPause and restarted here, removed first so only one chain
        // of each runs.
        handler.removeCallbacks(refreshCodeTask);
        handler.removeCallbacks(queryPayResultTask);
        handler.postDelayed(queryPayResultTask, queryPayResultIntervalMs);
        handler.postDelayed(refreshCodeTask, refreshCodeIntervalMs);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(refreshCodeTask);
        handler.removeCallbacks(queryPayResultTask);
        cancelRequest();
    }

    /**
     * EventBus registration comes from handleTransStatus or paySuccess. Beans tagged TAG are
     * dropped before the activity is torn down. The final removeCallbacksAndMessages(null) also
     * clears networkRetryTask and any dialog-posted polls, which onPause does not.
     */
    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        BeanManager.getInstance().removeAllBeans(TAG);
        super.onDestroy();
        recycleBitmaps();
        if (pwdListenerSet) {
            PasswordController.getPassWordInstance().clearCheckPwdListener();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Only the push request is cancelled and forgotten. The poll bean stays for reuse.
     */
    protected void cancelRequest() {
        if (queryPushBean != null) {
            LogUtil.i(TAG, "cancelRequest");
            BeanManager.getInstance().removeBean(queryPushBean);
            queryPushBean = null;
        }
    }

    /**
     * Each bitmap is recycled only if it is still live, then nulled, so calling this twice is
     * harmless. showBarcode assigns new bitmaps to the views right after calling it.
     */
    private void recycleBitmaps() {
        LogUtil.i(TAG, "start time=" + System.currentTimeMillis());
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
        if (barcodeBitmap != null && !barcodeBitmap.isRecycled()) {
            barcodeBitmap.recycle();
            barcodeBitmap = null;
        }
        if (logoBitmap != null && !logoBitmap.isRecycled()) {
            logoBitmap.recycle();
            logoBitmap = null;
        }
        LogUtil.i(TAG, "stop time=" + System.currentTimeMillis());
    }

    /**
     * 轮询
     */
    private void queryPayResult() {
        // Nothing is sent until a code exists. The bean is built once, but setPayCode runs on
        // every poll, so polls follow each refresh.
        if (TextUtils.isEmpty(payCode)) {
            return;
        }
        if (queryResultBean == null) {
            queryResultBean = (QueryPayResultBean) ScanCodeBeanFactory.getInstance().getBean(mAct,
                    53252, TAG);
        }
        queryResultBean.setPayCode(payCode);
        queryResultBean.setResponseCallback(this);
        PayStatisticsUtil.onEvent(StatServiceEvent.ENVENT_QUERY_PAYCODE_RESULT_RPT);
        queryResultBean.execBean();

    }

    /**
     * push
     */
    private void queryPayResultPush2() {
        // A push is sent only when the code has changed since the last refresh. The pending push
        // is cancelled before the throttle check.
        if (TextUtils.isEmpty(payCode) || payCode.equals(lastPayCode)) {
            return;
        }
        cancelRequest();
        // A push is sent if none has been sent yet, if the clock has moved back, or if 30 s or
        // more have passed. With the last push at 100,000 ms, a call at 120,000 ms sends nothing
        // and one at 131,000 ms sends.
        if (lastQueryPushTime == 0
                || System.currentTimeMillis() < lastQueryPushTime
                || (System.currentTimeMillis() - lastQueryPushTime >= 30000)) {
            lastQueryPushTime = System.currentTimeMillis();
            queryPushBean = (QueryPayResultPushBean) ScanCodeBeanFactory.getInstance().getBean(mAct,
                    53257, TAG);
            // Both the previous and the current code are sent, so a result for either can come
            // back on this push.
            queryPushBean.setPayCodes(lastPayCode, payCode);
            queryPushBean.setResponseCallback(this);
            LogUtil.i(TAG, "queryPayResultPush() time:" + System.currentTimeMillis() + "  this:"
                    + queryPushBean.toString());
            PayStatisticsUtil.onEvent(StatServiceEvent.ENVENT_QUERY_PAYCODE_RET_PUSH);
            queryPushBean.execBean();
        }
    }

    /**
     * Fetches the general pay-type list with pay type "0" and reply id 53250, using the same bean
     * as requestPayCode. No progress dialog is shown here.
     */
    private void requestPayTypeInfo() {
        if (payTypeBean == null) {
            payTypeBean = (GetPayTypeInfoBean) ScanCodeBeanFactory.getInstance().getBean(mAct, 53250, TAG);
        }
        payTypeBean.setBeanParams("0", null, null, 53250);
        payTypeBean.setResponseCallback(this);
        payTypeBean.execBean();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (showCodeImage.getVisibility() == View.VISIBLE) {
                showCodeImage.setVisibility(View.GONE);
                showCodeState = -1;
                return true;
            }
            if (bankListLayout.getVisibility() == View.VISIBLE) {
                collapseBankList();
                return true;
            }
        }
        return super.onKeyDown(keyCode, keyevent);
    }

    /**
     * The argument only controls the refresh toast. The bank row is redrawn first, then the old
     * code is saved as lastPayCode before the new one is read.
     */
    private void refreshBarcode(boolean userManpowerFresh) {
        updateBankView(selectedBank);
        lastPayCode = payCode;
        if (isDynamicCode) {
            payCode = ScanCodeUtils.getDynamicPayCode(mAct);
        } else {
            payCode = ScanCodeUtils.getStaticPayCode(mAct);
        }
        // An empty code moves the screen to static mode and asks the server. The 60 s chain is
        // restarted so the next tick follows the static path.
        if (TextUtils.isEmpty(payCode)) {
            isDynamicCode = false;
            handler.removeCallbacks(refreshCodeTask);
            requestPayCode(null);
            handler.postDelayed(refreshCodeTask, refreshCodeIntervalMs);
        } else {
            // The push query runs before drawing; it sends nothing when the new code equals the
            // previous one.
            queryPayResultPush2();
            LogUtil.i(TAG, "显示合法支付码");
            showBarcode(payCode);
            // The toast is shown only for refreshes started by the user: the refresh button, a
            // card change, or dismissing the 65226 dialog.
            if (userManpowerFresh) {
                GlobalUtils.toast(mAct, ResUtils.getString(mAct, "scan_code_fresh_tips"));
            }
            LogUtil.i(TAG, "refreshBarcode");
        }
    }

    /**
     * The response argument is not read. The card comes from the stored index, which the caller's
     * savePayTypeInfo has just written, and then the code is redrawn.
     */
    private void refreshBankInfo(GetPayTypeInfoResponse res) {
        int o2oPayIndexId = ScanCodeUtils.getSelectedPayIndex(mAct);
        bankInfoLayout.setVisibility(View.VISIBLE);
        selectedBank = ScanCodeUtils.getBankInfo(o2oPayIndexId, mAct);
        refreshBarcode(false);
    }

    /**
     * Builds a three-item list: the channel label, the status, and the pay code, or "" when there
     * is none. For a poll with status 65215 and code c it gives [query, 65215, c], which is logged
     * as a string.
     */
    private ArrayList<String> buildStatData(String result, QueryPayResultResponse response) {
        ArrayList<String> statData = new ArrayList<String>();
        statData.add(result);
        statData.add(response.trans_status + "");
        statData.add((response.trans_info != null && !TextUtils.isEmpty(response.trans_info.pay_code)) ? response.trans_info.pay_code
                : "");
        LogUtil.i(TAG, "getStatData : " + statData.toString());
        return statData;
    }

    /**
     * http Response
     */
    @Override
    public void handleResponse(int beanId, Object resObj, String responseString) {
        // Every reply first dismisses progress dialog 0, even for beans that did not open it.
        WalletGlobalUtils.safeDismissDialog(mAct, 0);
        // Bean 53255 returns the OTP key and id. Once they are saved the screen goes back to
        // dynamic mode and draws a locally generated code.
        if (beanId == 53255) {
            if (resObj instanceof GetOTPKeyAndBfbIdResponse) {
                ScanCodeUtils.saveOtpKeyAndBfbId((GetOTPKeyAndBfbIdResponse) resObj, getActivity());
                isDynamicCode = true;
                refreshBarcode(false);
            }
        } else if (beanId == 3338) {
            // Bean 3338 replies after the feature is closed. The close time is stored for the 60 s
            // limit, bank preferences are wiped, pending beans are dropped, the callback gets a
            // cancel, and the screen finishes.
            GlobalUtils.toast(mAct, ResUtils.getString(mAct.getActivity(), "scan_code_user_close_success_tip"));
            saveCloseTime();
            closedFlag = true;
            clearBankPrefs(mAct.getActivity());
            BeanManager.getInstance().removeAllBeans(TAG);
            notifyScanCallbackCancel();
            finish();
        } else if (beanId == 53250) {
            // Only a valid pay-type reply is stored and redrawn. Retries stop here only in dynamic
            // mode, so in static mode the 60 s retry chain keeps running after a success.
            if (resObj instanceof GetPayTypeInfoResponse) {
                GetPayTypeInfoResponse res = (GetPayTypeInfoResponse) resObj;
                if (res.checkResponseValidity()) {
                    ScanCodeUtils.savePayTypeInfo(res, mAct);
                    refreshBankInfo(res);
                    if (isDynamicCode) {
                        handler.removeCallbacks(networkRetryTask);
                    }
                }
            }
        } else if (beanId == 53254) {
            // This is the static-code request from requestPayCode. The code is read from storage
            // during the redraw.
            if (resObj instanceof GetPayTypeInfoResponse) {
                GetPayTypeInfoResponse res = (GetPayTypeInfoResponse) resObj;
                if (res.checkResponseValidity()) {
                    ScanCodeUtils.savePayTypeInfo(res, mAct);
                    refreshBankInfo(res);
                }
            }
        } else if (beanId == 53256) {
            if (resObj instanceof GetPayTypeInfoResponse) {
                GetPayTypeInfoResponse res = (GetPayTypeInfoResponse) resObj;
                if (res.checkResponseValidity()) {
                    ScanCodeUtils.savePayTypeInfo(res, mAct);
                    refreshBankInfo(res);
                }
            }
        } else if (beanId == 53252 | beanId == 53257) {
            // Poll replies (53252) and push replies (53257) share this handling and differ only in
            // the statistics label.
            if (resObj instanceof QueryPayResultResponse) {
                LogUtil.i(TAG, "resp beanId:" + beanId + "  time:" + System.currentTimeMillis());
                QueryPayResultResponse res = (QueryPayResultResponse) resObj;
                if (res.checkResponseValidity()) {
                    LogUtil.i(TAG, "beanId:" + beanId + "  time:" + System.currentTimeMillis() + "statue=" + res.trans_status);
                    // auth_info is kept from any valid reply, even one whose status is not
                    // handled, so that paySuccess can use it later.
                    if (res.auth_info != null) {
                        authInfo = res.auth_info;
                    }
                    // The paying tip is refreshed on every valid reply, duplicates included, and
                    // is cleared when the status is not 0.
                    updatePayingTips(res);
                    if (res.trans_info != null) {
                        PayStatisticsUtil.onEventWithValue(StatServiceEvent.RESPONSE_OF_QUERY_PAYCODE_RESULT, buildStatData(beanId == 53252 ? "query" : "push", res).toString());
                        // Each transaction is acted on once. If the poll and the push both report
                        // the same pay_code with 65215, paySuccess runs only for the first reply.
                        // Later replies are only counted in statistics.
                        if (!TextUtils.equals(lastHandledPayCode, res.trans_info.pay_code)) {
                            PayStatisticsUtil.onEventWithValue(StatServiceEvent.HANDLE_QUERY_PAYCODE_RESULT, buildStatData(beanId == 53252 ? "query" : "push", res).toString());
                            lastHandledPayCode = res.trans_info.pay_code;
                            LogUtil.i(TAG, "handle beanId:" + beanId + "  time:" + System.currentTimeMillis() + "statue=" + res.trans_status
                                    + "mHandledPayCode" + lastHandledPayCode);
                            String trans_err_msg = res.trans_err_msg;
                            switch (res.trans_status) {
                                // Status 65238 stops polling even without a message. With a
                                // message, the dismiss button resumes polling after 60 s and the
                                // other button starts real-name auth with service type 1153,
                                // leaving polling stopped until onResume.
                                case 65238:
                                    handler.removeCallbacks(queryPayResultTask);
                                    if (!TextUtils.isEmpty(trans_err_msg)) {
                                        promptDialog = new PromptDialog(mAct);
                                        promptDialog.setTitle(trans_err_msg);
                                        promptDialog.setMessage(trans_err_msg);
                                        promptDialog.setNegativeBtn(ResUtils.string(mAct, "ebpay_know"), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                promptDialog.dismiss();
                                                handler.postDelayed(queryPayResultTask, refreshCodeIntervalMs);
                                            }
                                        });
                                        promptDialog.setPositiveBtn(ResUtils.string(mAct, "wallet_varify_quick"), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                promptDialog.dismiss();
                                                ShowCodeActivity.this.startRNAuth(1153);
                                            }
                                        });
                                        handler.removeCallbacks(queryPayResultTask);
                                        promptDialog.show();
                                    }
                                    break;

                                // Unlike 65238, polling continues when there is no message. The
                                // dismiss button resumes polling after 3 s and the other button
                                // starts auth type 1153.
                                case 65239:
                                    if (!TextUtils.isEmpty(trans_err_msg)) {
                                        promptDialog = new PromptDialog(mAct);
                                        promptDialog.setMessage(trans_err_msg);
                                        promptDialog.setNegativeBtn(ResUtils.string(mAct, "ebpay_know"), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                promptDialog.dismiss();
                                                handler.postDelayed(queryPayResultTask, queryPayResultIntervalMs);
                                            }
                                        });
                                        promptDialog.setPositiveBtn(ResUtils.string(mAct, "wallet_query_process"), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                promptDialog.dismiss();
                                                startRNAuth(1153);
                                            }
                                        });
                                        handler.removeCallbacks(queryPayResultTask);
                                        promptDialog.show();
                                    }
                                    break;

                                // The three buttons open the account page in the H5 module, check
                                // the password and bind a card, or resume polling after 3 s. The
                                // first two leave polling stopped until onResume.
                                case 65240:
                                    if (!TextUtils.isEmpty(trans_err_msg)) {
                                        multiBtnDialog = new PromptMultiBtnDialog(mAct);
                                        multiBtnDialog.setMessage(trans_err_msg);
                                        multiBtnDialog.setFirstBtn(ResUtils.string(mAct, "wallet_query_limit"), new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                BaiduWalletDelegate.getInstance().openH5Module(mAct, "https://wallet.example/content/mywallet/accountrank/index.html" + "?hideShare=1",
                                                        true);
                                                multiBtnDialog.dismiss();
                                            }
                                        });
                                        multiBtnDialog.setSecondBtn(ResUtils.string(mAct, "wallet_change_pay_type"), new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                verifyPwdThenBindCard();
                                                multiBtnDialog.dismiss();
                                            }
                                        });
                                        multiBtnDialog.setThirdBtn(ResUtils.string(mAct, "ebpay_cancel"), new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                multiBtnDialog.dismiss();
                                                handler.postDelayed(queryPayResultTask, queryPayResultIntervalMs);
                                            }
                                        });
                                        handler.removeCallbacks(queryPayResultTask);
                                        multiBtnDialog.show();
                                    }
                                    break;

                                // This has the same three-button flow as 65240, but the first
                                // button is labelled as completing information.
                                case 65241:
                                    if (!TextUtils.isEmpty(trans_err_msg)) {
                                        multiBtnDialog = new PromptMultiBtnDialog(mAct);
                                        multiBtnDialog.setMessage(trans_err_msg);
                                        multiBtnDialog.setFirstBtn(ResUtils.string(mAct, "wallet_complete_info"),
                                                new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        BaiduWalletDelegate.getInstance().openH5Module(mAct,
                                                                "https://wallet.example/content/mywallet/accountrank/"
                                                                        + "index.html?hideShare=1", true);
                                                        multiBtnDialog.dismiss();
                                                    }
                                                });
                                        multiBtnDialog.setSecondBtn(ResUtils.string(mAct, "wallet_change_pay_type"), new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                verifyPwdThenBindCard();
                                                multiBtnDialog.dismiss();
                                            }
                                        });
                                        multiBtnDialog.setThirdBtn(ResUtils.string(mAct, "ebpay_cancel"), new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                handler.postDelayed(queryPayResultTask, queryPayResultIntervalMs);
                                                multiBtnDialog.dismiss();
                                            }
                                        });
                                        handler.removeCallbacks(queryPayResultTask);
                                        multiBtnDialog.show();
                                    }
                                    break;

                                // This matches 65238 except that the verify button starts auth
                                // type 1039.
                                case 65242:
                                    handler.removeCallbacks(queryPayResultTask);
                                    if (!TextUtils.isEmpty(trans_err_msg)) {
                                        promptDialog = new PromptDialog(mAct);
                                        promptDialog.setTitle(trans_err_msg);
                                        promptDialog.setMessage(trans_err_msg);
                                        promptDialog.setNegativeBtn(ResUtils.string(mAct, "ebpay_know"), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                promptDialog.dismiss();
                                                handler.postDelayed(queryPayResultTask, refreshCodeIntervalMs);
                                            }
                                        });
                                        promptDialog.setPositiveBtn(ResUtils.string(mAct, "wallet_varify_quick"), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                promptDialog.dismiss();
                                                ShowCodeActivity.this.startRNAuth(1039);
                                            }
                                        });
                                        handler.removeCallbacks(queryPayResultTask);
                                        promptDialog.show();
                                    }
                                    break;

                                // Here the second button toggles the bank list and resumes polling
                                // after 3 s instead of binding a card.
                                case 65243:
                                    if (!TextUtils.isEmpty(trans_err_msg)) {
                                        multiBtnDialog = new PromptMultiBtnDialog(mAct);
                                        multiBtnDialog.setMessage(trans_err_msg);
                                        multiBtnDialog.setFirstBtn(ResUtils.string(mAct, "wallet_query_limit"), new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                BaiduWalletDelegate.getInstance().openH5Module(mAct, "https://wallet.example/content/mywallet/accountrank/index.html" + "?hideShare=1",
                                                        true);
                                                multiBtnDialog.dismiss();
                                            }
                                        });
                                        multiBtnDialog.setSecondBtn(ResUtils.string(mAct, "wallet_change_pay_type"), new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                multiBtnDialog.dismiss();
                                                toggleBankList();
                                                handler.postDelayed(queryPayResultTask, queryPayResultIntervalMs);
                                            }
                                        });
                                        multiBtnDialog.setThirdBtn(ResUtils.string(mAct, "ebpay_cancel"), new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                multiBtnDialog.dismiss();
                                                handler.postDelayed(queryPayResultTask, queryPayResultIntervalMs);
                                            }
                                        });
                                        multiBtnDialog.show();
                                        handler.removeCallbacks(queryPayResultTask);
                                    }
                                    break;
                                // Polling and the pending push are both stopped before the success
                                // screen is built, so no later reply can compete with it.
                                case 65215:
                                    handler.removeCallbacks(queryPayResultTask);
                                    cancelRequest();
                                    paySuccess(res);
                                    break;
                                // Statuses 65224, 65225 and 65222 open verification screens;
                                // handleTransStatus decides which one.
                                case 65224:
                                    handleTransStatus(res.trans_info, 65224);
                                    break;
                                case 65225:
                                    handleTransStatus(res.trans_info, 65225);
                                    break;
                                case 65222:
                                    handleTransStatus(res.trans_info, 65222);
                                    break;
                                // The dialog is shown once per displayed code. Dismissing it
                                // redraws the code with a toast and resumes polling; the other
                                // button checks the password and then binds a card.
                                case 65226:
                                    if (!TextUtils.equals(lastBankMsgCode, payCode)) {
                                        lastBankMsgCode = payCode;
                                        // mDialogMsg is not declared in this class. A fallback
                                        // string is used when the server gives no message.
                                        mDialogMsg = TextUtils.isEmpty(res.trans_err_msg) ? ResUtils.getString(ShowCodeActivity.this.getActivity(),
                                                "scan_code_check_sms_no_phone_num") : res.trans_err_msg;
                                        promptDialog = new PromptDialog(mAct);
                                        promptDialog.setMessage(mDialogMsg);
                                        promptDialog.setNegativeBtn(ResUtils.string(mAct, "ebpay_not_exit"), new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                promptDialog.dismiss();
                                                refreshBarcode(true);
                                                handler.postDelayed(queryPayResultTask, queryPayResultIntervalMs);
                                            }
                                        });
                                        promptDialog.setPositiveBtn(ResUtils.string(mAct,
                                                "scan_code_go_bind_card"), new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                verifyPwdThenBindCard();
                                                promptDialog.dismiss();
                                            }
                                        });
                                        handler.removeCallbacks(queryPayResultTask);
                                        promptDialog.show();
                                    }
                                    break;
                                // Statuses 20220 and 60500 show the message once per code through
                                // managed dialog 3. onPrepareDialog reads mDialogMsg, so it must
                                // be set before safeShowDialog. Polling continues during this
                                // dialog.
                                case 20220:
                                case 60500:
                                    if (TextUtils.equals(lastBankMsgCode, payCode)) {
                                        break;
                                    }
                                    lastBankMsgCode = payCode;
                                    mDialogMsg = TextUtils.isEmpty(res.trans_err_msg) ? ResUtils.getString(ShowCodeActivity.this.getActivity(),
                                            "scan_code_change_bank_card")
                                            : res.trans_err_msg;
                                    WalletGlobalUtils.safeShowDialog(mAct, 3, "");
                                    break;
                                // Any other status toasts the server message, at most once per
                                // displayed code.
                                default:
                                    if (!TextUtils.equals(lastToastCode, payCode)) {
                                        lastToastCode = payCode;
                                        if (!TextUtils.isEmpty(res.trans_err_msg)) {
                                            GlobalUtils.toast(mAct, res.trans_err_msg);
                                        }
                                    }

                                    break;
                            }

                        }
                    } else {
                        // The branches below handle replies with no trans_info, which also skip
                        // the duplicate check. Status 65312 switches to static mode.
                        if (res.trans_status == 65312) {
                            switchToStaticCode();
                        } else if (res.trans_status == 65316) {
                            // Status 65316 fetches a new OTP key at most once per displayed code.
                            if (!TextUtils.equals(lastOtpHandledPayCode, payCode)) {
                                lastOtpHandledPayCode = payCode;
                                requestOtpKeyAndBfbId();
                            }
                        } else if (res.trans_status == 65235) {
                            // Status 65235 switches to static mode like switchToStaticCode, but
                            // without clearing OTP info.
                            isDynamicCode = false;
                            handler.removeCallbacks(refreshCodeTask);
                            requestPayCode(null);
                            handler.postDelayed(refreshCodeTask, refreshCodeIntervalMs);
                        } else if (res.trans_status != 0) {
                            // Any other non-zero status toasts once per code, and status 0 does
                            // nothing further.
                            if (!TextUtils.equals(lastToastCode, payCode)) {
                                lastToastCode = payCode;
                                if (!TextUtils.isEmpty(res.trans_err_msg)) {
                                    GlobalUtils.toast(mAct, res.trans_err_msg);
                                }
                            }
                        }
                    }
                }
            }
        } else if (beanId == 6) {
            // Bean 6 is the user-info request started by requestUserInfo. Its user and easypay
            // parts are decrypted and stored before binding starts.
            DirectPayContentResponse response = (DirectPayContentResponse) resObj;
            response.user.decrypt();
            response.pay.easypay.decrypt();
            response.storeResponse(mAct);
            onUserInfoLoaded();
        }
    }

    /**
     * The tip is filled only for status 0 with both a merchant name and an amount, which is passed
     * through fen2Yuan. In every other case it is set to an empty string, which clears any earlier
     * tip.
     */
    private void updatePayingTips(QueryPayResultResponse response) {
        if (response == null) {
            return;
        }
        String pay_txt = "";
        if (response.trans_status == 0 && response.trans_info != null
                && !TextUtils.isEmpty(response.trans_info.sp_name)
                && !TextUtils.isEmpty(response.trans_info.total_amount)) {
            pay_txt = String.format(ResUtils.getString(mAct, "scan_code_paying_to_sp"), response.trans_info.sp_name,
                    StringUtils.fen2Yuan(response.trans_info.total_amount));
            payingTipsView.setText(pay_txt);
        } else {
            payingTipsView.setText(pay_txt);
        }
    }

    /**
     * Wipes the account-prefixed "o2o_service.preferences" store through the utility. It also
     * deletes its backing file under shared_prefs, beside the app's files directory. Failures are
     * printed and ignored.
     */
    private void clearBankPrefs(Context context) {
        context.getPackageName();
        String filename = AccountManager.getInstance(context).getFileNamePrefix()
                + "o2o_service" + ".preferences";
        try {
            SharedPreferencesUtils.clear(context, filename);

            filename = filename + ".xml";
            String rootPath = context.getFilesDir().getParent();
            // The path is the parent of getFilesDir() plus "/shared_prefs/" plus the store name
            // plus ".xml".
            File dir = new File(rootPath + "/shared_prefs/" + filename);
            if (dir.exists()) {
                dir.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @see android.app.Activity#onPrepareDialog(int, android.app.Dialog)
     */
    @SuppressLint("NewApi")
    @Override
    public void onPrepareDialog(int id, final Dialog dialog) {
        // Dialog 3 is refilled on every showing with the current mDialogMsg. It has a single
        // confirm button that closes it and expands the bank list, and a tap outside does not
        // cancel it.
        switch (id) {
            case 3:
                final PromptDialog pd = (PromptDialog) dialog;
                pd.setCanceledOnTouchOutside(false);
                pd.setMessage(mDialogMsg);
                pd.setPositiveBtn(ResUtils.string(mAct, "ebpay_confirm"), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        WalletGlobalUtils.safeDismissDialog(mAct, 3);
                        expandBankList();
                    }
                });
                pd.hideNegativeButton();
                break;
            default:
                super.onPrepareDialog(id, dialog);
        }

    }

    /**
     * An empty code returns at once and leaves the old images in place. Otherwise the small QR
     * (150 dp) and barcode (478×110 dp) are redrawn from new bitmaps.
     */
    private void showBarcode(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        recycleBitmaps();
        logoBitmap = BitmapFactory.decodeResource(mAct.getResources(),
                ResUtils.drawable(mAct, "wallet_scancode_logo_icon"));
        qrBitmap = CreateCodeUtils.getInstance().createQRImage(str, DisplayUtils.dip2px(mAct, 150),
                DisplayUtils.dip2px(mAct, 150), "0", logoBitmap);
        qrCodeImage.setImageBitmap(qrBitmap);
        barcodeBitmap = CreateCodeUtils.getInstance().creatBarcode(this.getApplicationContext(), str,
                DisplayUtils.dip2px(mAct, 478), DisplayUtils.dip2px(mAct, 110), true);
        scanCodeImage.setImageBitmap(barcodeBitmap);
        // An open overlay is redrawn from payCode in the form showCodeState records. A hidden one
        // resets the state to -1.
        if (showCodeImage.getVisibility() == View.VISIBLE) {
            Bitmap bm;
            if (showCodeState == 1) {
                bm = CreateCodeUtils.getInstance().creatBarcode(mAct.getActivity(), payCode,
                        DisplayUtils.dip2px(mAct, 600), DisplayUtils.dip2px(mAct, 100), true);
                bm = CreateCodeUtils.getInstance().adjustPhotoRotation(bm, 90);
                showCodeImage.setImageBitmap(bm);
            } else if (showCodeState == 0) {
                Bitmap logo = BitmapFactory.decodeResource(mAct.getResources(),
                        ResUtils.drawable(mAct, "wallet_scancode_logo_icon"));
                showCodeImage.setImageBitmap(CreateCodeUtils.getInstance().createQRImage(payCode,
                        DisplayUtils.dip2px(mAct, 250), DisplayUtils.dip2px(mAct, 250),
                        "2", logo));
            }
        } else {
            showCodeState = -1;
        }
    }

    /**
     * The stored OTP value from the account-prefixed preferences is passed through
     * getSafeSavedData. An empty result falls back to static mode.
     */
    private void requestOtpKeyAndBfbId() {
        String orignData = (String) SharedPreferencesUtils.getParam(mAct,
                AccountManager.getInstance(mAct).getFileNamePrefix()
                        + "o2o_service.preferences", "key_otp_key", "");
        String key = OtpTokenUtils.getSafeSavedData(orignData, mAct);
        if (TextUtils.isEmpty(key)) {
            switchToStaticCode();
        } else {
            WalletGlobalUtils.safeShowDialog(this, 0,
                    "");
            OtpKeyBean bean = (OtpKeyBean) ScanCodeBeanFactory.getInstance().getBean(getActivity(),
                    53255, TAG);
            bean.setOtpKey(key);
            bean.setResponseCallback(this);
            bean.execBean();
            // clearOtpInfo runs right after the request is started, without waiting for the 53255
            // reply, which saves the new key itself.
            ScanCodeUtils.clearOtpInfo(mAct);
        }
    }

    /**
     * callback from bean execute
     */
    @Override
    public void handleFailure(int beanId, int errType, String errMsg) {
        // Every failure first dismisses progress dialog 0. Except for bean 3338, which returns
        // early, every failure then reaches the errType checks at the end of this method.
        WalletGlobalUtils.safeDismissDialog(mAct, 0);
        LogUtil.i(TAG, "handleFailure beanId:" + beanId + "  time:" + System.currentTimeMillis() + "errcode:" + errType + "  errMsg" + errMsg);
        // If the OTP key request fails, the screen falls back to static mode.
        if (beanId == 53255) {
            WalletGlobalUtils.safeDismissDialog(this, 0);
            switchToStaticCode();
        } else if (beanId == 3338) {
            // A failed close only shows the error; it returns before the login and pass handling
            // below.
            GlobalUtils.toast(mAct.getActivity(), errMsg);
            return;
        } else if (beanId == 53252) {
            // A poll failure is reported at most once per displayed code. Error -8 skips the base
            // handling, and the common codes listed in isCommonErrorCode skip the toast.
            PayStatisticsUtil.onEventEnd(StatServiceEvent.ENVENT_QUERY_PAYCODE_RESULT_RPT, errType);
            if (!TextUtils.equals(lastToastCode, payCode)) {
                lastToastCode = payCode;
                if (errType != -8) {
                    super.handleFailure(beanId, errType, errMsg);
                }
                if (!isCommonErrorCode(errType)) {
                    GlobalUtils.toast(mAct, errMsg);
                }
            }
        } else if (beanId == 53250
                || beanId == 53254) {
            // Pay-type failures are handled by error code; the cases that return skip the generic
            // toast and the login handling below.
            switch (errType) {
                // Errors 65237 and 100015 are ignored without any message.
                case 65237:
                case 100015:
                    return;
                // Error 100018 drops the stored mobile password, shows a toast with a fallback
                // text, reports a cancel and finishes.
                case 100018:
                    PasswordController.getPassWordInstance().removeMobilePassWord();
                    String msg = TextUtils.isEmpty(errMsg) ? ResUtils.getString(getActivity(), "fp_get_data_fail")
                            : errMsg;
                    GlobalUtils.toast(getActivity(), msg);
                    notifyScanCallbackCancel();
                    finish();
                    return;
                // A network error (-8) restarts the 60 s retry chain, which keeps retrying until a
                // valid dynamic-mode reply arrives.
                case -8:
                    handler.removeCallbacks(networkRetryTask);
                    handler.postDelayed(networkRetryTask, refreshCodeIntervalMs);
                    break;
                // Error 65233 resets the feature: it clears bank preferences, reopens the scan
                // flow and finishes. closedFlag makes this happen only once.
                case 65233:
                    if (!closedFlag) {
                        clearBankPrefs(mAct);
                        BaiduWalletServiceController.getInstance().doScanCode(mAct.getActivity());
                        closedFlag = true;
                        BeanManager.getInstance().removeAllBeans(TAG);
                        notifyScanCallbackCancel();
                        finish();
                    }
                    return;
                // Any other code falls to the base class handling and then gets a toast unless it
                // is in isCommonErrorCode.
                default:
                    super.handleFailure(beanId, errType, errMsg);
            }
            if (!isCommonErrorCode(errType)) {
                GlobalUtils.toast(mAct, errMsg);
            }
        }

        // Errors 100035 and 100036 go to pass normalization, with type 2 for 100036 and 1
        // otherwise. Success reloads user info, which leads into card binding; failure cancels and
        // finishes.
        if (errType == 100035
                || errType == 100036) {
            int type = errType == 100036 ? 2 : 1;
            PassUtil.passNormalized(getActivity(), errMsg, type, new PassUtil.PassNormalize() {
                @Override
                public boolean onNormalize(Context context, int action, Map<String, String> extraData) {
                    if (!super.onNormalize(context, action, extraData)) {
                        notifyScanCallbackCancel();
                        finish();
                    } else {
                        requestUserInfo();
                    }
                    return false;
                }
            });
        } else if (errType == 5003) {
            // Error 5003 logs the account out and starts a login. Success calls onResume to
            // restart both chains; failure cancels and finishes.
            GlobalUtils.toast(getActivity(), ResUtils.getString(getActivity(), "wallet_base_please_login"));
            AccountManager am = AccountManager.getInstance(getActivity());
            am.logout();
            WalletLoginHelper.getInstance().login(new ILoginBackListener() {
                @Override
                public void onSuccess(int resultCode, String desc) {
                    onResume();
                }

                @Override
                public void onFail(int errcode, String errMsg) {
                    notifyScanCallbackCancel();
                    finish();
                }
            });
        }
    }

    /**
     * OTP info is cleared so that dynamic generation is no longer used. The 60 s chain is
     * restarted so its ticks now ask the server.
     */
    private void switchToStaticCode() {
        ScanCodeUtils.clearOtpInfo(mAct);
        isDynamicCode = false;
        handler.removeCallbacks(refreshCodeTask);
        requestPayCode(null);
        handler.postDelayed(refreshCodeTask, refreshCodeIntervalMs);

    }

    /**
     * These codes are excluded from the extra error toast. Each failure branch that toasts checks
     * this set first.
     */
    private boolean isCommonErrorCode(int errType) {
        return errType == 5003
                || errType == -2
                || errType == -3
                || errType == -4
                || errType == -8;
    }

    /**
     * A null card leaves the row unchanged. A logo URL takes precedence; otherwise card type "1"
     * gets the credit icon, no card number gets the balance icon, and any other card gets an empty
     * URL.
     */
    private void updateBankView(O2OBankInfo bank) {
        if (bank == null) {
            return;
        }
        bankInfoText.setText(bank.display_name);
        if (TextUtils.isEmpty(bank.bank_url)) {
            if ("1".equals(bank.card_type)) {
                bankLogo.setImageDrawable(ResUtils.getDrawable(mAct, "wallet_base_paytype_credit"));
            } else if (TextUtils.isEmpty(bank.card_no)) {
                bankLogo.setImageDrawable(ResUtils.getDrawable(mAct, "wallet_base_paytype_balance"));
            } else {
                bankLogo.setImageUrl(null);
            }
        } else {
            bankLogo.setVisibility(View.VISIBLE);
            bankLogo.setImageUrl(bank.bank_url);
        }
    }

    /**
     * Reuses the bank-row item layout, inflated with no parent, and relabels it as the add-card
     * entry in the main color on a bottom-rounded background.
     */
    private View createAddBankView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(ResUtils.layout(mAct, "wallet_base_o2o_bankinfo_item"), null, false);
        convertView.setBackgroundResource(ResUtils.drawable(mAct, "wallet_scancode_corners_bottom"));
        TextView text = (TextView) convertView.findViewById(ResUtils.id(mAct, "bd_wallet_bank_info"));
        text.setText(ResUtils.getString(mAct, "bd_wallet_add_new_card"));
        text.setTextColor(ResUtils.getColor(mAct, "wallet_base_mainColor"));

        return convertView;
    }

    /**
     * callback from UserInfoBean after request userinfo finish
     */
    private void onUserInfoLoaded() {
        // Runs after the user-info reply has been stored, then goes straight to card binding.
        bindCard2();
    }

    /**
     * Binding starts only after the password check succeeds and the password has been stored. A
     * failure does nothing, and polling stopped by the calling dialog stays off until onResume.
     */
    private void verifyPwdThenBindCard() {
        PasswordController.getPassWordInstance().checkPwd(mAct, new PasswordController.IPwdListener() {
            @Override
            public void onSucceed(String standardPwd) {
                PasswordController.getPassWordInstance().setMobilePassword(getActivity(), standardPwd);
                bindCard2();
            }

            @Override
            public void onFail(int errCode, String errDesc) {
            }
        });
        pwdListenerSet = true;
    }

    /**
     * Starts active card binding. On success the bank list is collapsed through the handler, which
     * was created with this activity and so runs on its thread. The mobile password is also
     * restored from a cached pwd request if one exists. A failure is ignored.
     */
    private void bindCard2() {
        BaiduPay.IBindCardCallback bindCallBack = new BaiduPay.IBindCardCallback() {
            @Override
            public void onChangeSucceed(String orderNo) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        collapseBankList();
                    }
                });
                PwdRequest pwdRequest = (PwdRequest) BeanRequestCache.getInstance().getBeanRequestFromCache(
                        "key_pwd_request");
                if (pwdRequest != null) {
                    PasswordController.getPassWordInstance().setMobilePassword(getActivity(),
                            pwdRequest.mPayPass);
                }
            }

            @Override
            public void onChangeFailed(String orderNo) {
            }
        };
        BaiduPay.getInstance().bindCard(mAct, bindCallBack, BeanRequestCache.BindCategory.Initiative, 1, "",
                null, null, null, false, null);
    }

    /**
     * Sends sdk_from "512" and the given service type as text, for example 1153 becomes "1153".
     * The auth result is not used.
     */
    private void startRNAuth(int type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sdk_from", "512");
        params.put("service_type", "" + type);
        BaiduWalletDelegate.getInstance().doRNAuth(mAct, params, new RNAuthCallBack() {
            @Override
            public void onRNAuthResult(int authCode, String desc) {
            }
        });
    }

    /**
     * Statuses 65222 and 65225 open password payment, with checkSms true only for 65225, and 65224
     * opens SMS verification. Each registers for "ev_scancode_exit" so onModuleEvent can close
     * this screen later. Other statuses do nothing.
     */
    private void handleTransStatus(O2OTransInfo transInfo, int transStatus) {
        Intent intent = new Intent();
        switch (transStatus) {
            case 65222:
            case 65225:
                EventBus.getInstance().register(this, "ev_scancode_exit", 0,
                        EventBus.ThreadMode.MainThread);
                intent.setClass(mAct, PwdPayActivity.class);
                intent.putExtra("key_activity_theme", 1);
                intent.putExtra("pwdpayactivity_from_key", 2);
                intent.putExtra("ORDER_INFO_KEY", transInfo);
                intent.putExtra("checkSms", transStatus == 65225);
                startActivityForResultWithoutAnim(intent, -1);
                break;
            case 65224:
                EventBus.getInstance().register(this, "ev_scancode_exit", 0,
                        EventBus.ThreadMode.MainThread);
                intent.setClass(this, WalletSmsActivity.class);
                intent.putExtra("SMS_ACTIVITY_FROM", 8);
                intent.putExtra("ORDER_INFO_KEY", transInfo);
                startActivityWithoutAnim(intent);
                break;
            default:
                break;
        }
    }

    /**
     * A null response does nothing. Otherwise the screen registers for the exit event so the
     * result flow can close it, then fills the result content from the reply.
     */
    private void paySuccess(QueryPayResultResponse response) {
        if (response == null) {
            return;
        }
        EventBus.getInstance().register(this, "ev_scancode_exit", 0,
                EventBus.ThreadMode.MainThread);
        PayRequest request = new PayRequest();
        if (response.trans_info != null) {
            request.mGoodName = response.trans_info.goods_name;
        }
        request.setPayFrom("pay_from_b_sao_c");
        // The request is cached under its own id with the goods name and the pay-from tag, for
        // later pay screens to look up.
        BeanRequestCache.getInstance().addBeanRequestToCache(request.getRequestId(), request);
        PayResultContent result = new PayResultContent();
        // The compliance block is added only when an earlier reply carried auth_info.
        if (authInfo != null) {
            Compliance compliance = new Compliance();
            compliance.anti_money_laundering = new Compliance.AntiMoneyLaundering();
            compliance.anti_money_laundering.after_pay_identity = authInfo.need_verify;
            compliance.anti_money_laundering.auth_msg = authInfo.display_desc;
            result.compliance = compliance;
        }

        if (response.trans_info != null) {
            result.notify = response.trans_info.notify;
            result.score_tip = response.trans_info.score_tip;
            result.paytype_desc = response.trans_info.paytype_desc;
        }

        if (response.pay_result != null) {
            result.coupon_msg = response.pay_result.coupon_msg;
            result.coupon_find_prompt = response.pay_result.coupon_find_prompt;
            result.cash_amount = response.pay_result.cash_amount;
            result.total_amount = response.pay_result.total_amount;
            result.discount_amount = response.pay_result.discount_amount;
            result.pay_detail_info = response.pay_result.pay_detail_info;
            result.paytype_info = response.pay_result.paytype_info;
            result.discount_prefix = response.pay_result.discount_prefix;
            result.order_prefix = response.pay_result.order_prefix;
            result.redirect_sp_succpage_remain_time = response.pay_result.redirect_sp_succpage_remain_time;
        }

        PayController.getInstance().paySucess(mAct, result, 1);
    }

    /**
     * Styles the title bar and builds a right-side menu with a help item and a close item. The
     * left zone hides the keyboard, reports a cancel and finishes.
     */
    @Override
    public void initActionBar(String title) {
        super.initActionBar(title);
        BdActionBar actionBar = (BdActionBar) mAct.findViewById(ResUtils.id(mAct, "bdactionbar"));
        actionBar.setBottomSeperatorvisible(false);
        actionBar.setTitlebgColor(ResUtils.getColor(mAct, "wallet_scancode_actionbar_background_color"));
        actionBar.setLeftImgZone2NotifyTextColor(ResUtils.getColor(mAct, "wallet_scancode_actionbar_text_color"));
        actionBar.setRightImgZone2NotifyTextColor(ResUtils.getColor(mAct, "wallet_scancode_actionbar_text_color"));
        actionBar.setTitleColor(ResUtils.getColor(mAct, "wallet_scancode_actionbar_text_color"));

        actionBar.setbackBg(ResUtils.getDrawable(mAct, "wallet_scancode_title_back_selector"));
        actionBar.setLeftZoneImageSrc(ResUtils.getDrawable(mAct, "wallet_scancode_action_bar_back"));
        actionBar.setRightImgZone2NotifyText(ResUtils.getString(mAct, "scan_code_user_more"));
        actionBar.setLeftImgZone2NotifyText(ResUtils.getString(mAct, "scan_code_back"), 16.0f);
        actionBar.setRightImgZone2NotifyTextBg(ResUtils.drawable(mAct, "wallet_scancode_titlebar_right_up_bg"));
        menuAnchorView = actionBar.getRightImgZone2NotifyView();
        final String helpPageText = ResUtils.getString(mAct.getActivity(), "scan_code_user_help");
        final String verifyClose = ResUtils.getString(mAct.getActivity(), "scan_code_user_close_scancode");
        final String items[] = {helpPageText, verifyClose};
        menuPopup = new ScanCodeMenuPopup(menuAnchorView, items);
        menuPopup.setOnMenuItemSelectListener(new O2OMenuView.OnO2OMenuItemSelectListener() {
            @Override
            public void onMenuItemClick(String menuItem) {
                menuPopup.dismiss();
                // Menu items are told apart by comparing their text, ignoring case, with the two
                // label strings.
                if (menuItem.equalsIgnoreCase(helpPageText)) {
                    openHelpPage();
                } else if (menuItem.equalsIgnoreCase(verifyClose)) {
                    // Closing is refused within 60 s of the last successful close. Otherwise the
                    // password is checked first.
                    boolean isCloseTooMuch = isCloseTooFrequent();
                    if (isCloseTooMuch) {
                        String msg = ResUtils.getString(mAct.getActivity(), "scan_code_close_too_much");
                        GlobalUtils.toast(mAct.getActivity(), msg);
                    } else {
                        verifyPwdThenClose();
                    }
                }
            }
        });

        actionBar.setRightImgZone2NotifyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuPopup.show();
            }
        });

        actionBar.setLeftZoneOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalUtils.hideKeyboard(mAct.getActivity());
                notifyScanCallbackCancel();
                getActivity().finish();
            }
        });
    }

    /**
     * Stores the current time in milliseconds as a string; isCloseTooFrequent reads it back.
     */
    private void saveCloseTime() {
        long current = System.currentTimeMillis();
        SharedPreferencesUtils.setParam(mAct.getActivity(),
                "com.baidu.wallet.preferences_name",
                "closeScanCodeTime", "" + current);
    }

    /**
     * Returns true when the stored close time is less than 60 s ago. With a stored 1,000,000 ms, a
     * current time of 1,045,000 gives 45 s and returns true; 1,070,000 gives 70 s and returns
     * false.
     */
    private boolean isCloseTooFrequent() {
        String closeTimeStr = SharedPreferencesUtils.getParam(mAct.getActivity(), "com.baidu.wallet.preferences_name",
                "closeScanCodeTime", "").toString();
        boolean isTooQuent = false;
        if (!TextUtils.isEmpty(closeTimeStr)) {
            try {
                long lastTime = Long.parseLong(closeTimeStr);
                long cur = System.currentTimeMillis();
                // A missing or unparsable value returns false. A clock set back makes the gap
                // negative, which also counts as too frequent.
                long spentTime = (cur - lastTime) / 1000;
                if (spentTime < 60) {
                    isTooQuent = true;
                }
            } catch (Exception e) {

            }
        }
        return isTooQuent;
    }

    /**
     * Sends the close request only after the password check succeeds; its reply is handled in
     * handleResponse and handleFailure under 3338. A failed check does nothing.
     */
    private void verifyPwdThenClose() {
        PasswordController.getPassWordInstance().checkPwd(mAct.getActivity(),
                "from_close_showcode", new PasswordController.IPwdListener() {

                    @Override
                    public void onSucceed(String standardPwd) {
                        WalletGlobalUtils.safeShowDialog(mAct,
                                0, "");
                        // The close bean is created once and reused if the user tries again.
                        if (closeBean == null) {
                            closeBean = (ScanCodeCloseBean) ScanCodeBeanFactory.getInstance()
                                    .getBean(mAct.getActivity(),
                                            3338, TAG);
                        }
                        closeBean.setResponseCallback(ShowCodeActivity.this);
                        closeBean.execBean();
                    }

                    @Override
                    public void onFail(int errCode, String errDesc) {
                    }
                });
        pwdListenerSet = true;
    }

    /**
     * The title extra is a resource name, and the help address comes from ScanCodeConstant.
     */
    private void openHelpPage() {
        PayStatisticsUtil.onEvent(StatServiceEvent.CLICK_SCAN_CODE_USER_HELP);
        Intent intent = new Intent(mAct, WebViewActivity.class);
        intent.putExtra("webview_title", "scan_code_user_help");
        intent.putExtra("jump_url",
                ScanCodeConstant.getScancodeHelpUrl(mAct));
        startActivity(intent);
    }

    /**
     * Opens progress dialog 0 and loads user info with bean 6. The reply leads to onUserInfoLoaded
     * and then to card binding.
     */
    private void requestUserInfo() {
        WalletGlobalUtils.safeShowDialog(mAct,
                0, "");
        if (userInfoBean == null) {
            userInfoBean = (UserInfoBean) PayBeanFactory.getInstance().getBean(mAct,
                    6, TAG);
        }
        userInfoBean.setResponseCallback(this);
        userInfoBean.execBean();
    }

    /**
     * The cancel is reported before finishing, so the scan callback hears about a back press.
     */
    @Override
    public void onBackPressed() {
        notifyScanCallbackCancel();
        finish();
        super.onBackPressed();
    }

    /**
     * Runs when a screen registered through handleTransStatus or paySuccess posts
     * "ev_scancode_exit". The pay cache is cleared, pay screens are exited, the event object is
     * passed as a string to the scan callback's onSuccess, and the callback is cleared.
     */
    public void onModuleEvent(EventBus.Event event) {
        BeanRequestCache.getInstance().clearPaySdkRequestCache();
        BaseActivity.exitEbpay();
        ScanCodeCallBack callback = BaiduPay.getInstance().getScanCallback();
        if (callback != null) {
            callback.onSuccess((String) event.mEventObj);
            BaiduPay.getInstance().setScanCallback(null);
        }
        finishWithoutAnim();
    }

    /**
     * The callback is cleared after onCancel, so each callback gets at most one cancel, and later
     * calls do nothing.
     */
    private void notifyScanCallbackCancel() {
        ScanCodeCallBack callback = BaiduPay.getInstance().getScanCallback();
        if (callback != null) {
            callback.onCancel();
            BaiduPay.getInstance().setScanCallback(null);
        }
    }
}
