/*
 * Privacy settings page with an online-history toggle, a zhongyuan switch and an embedded terms
 * WebView. onCreateView reads the online-history flag from GlobalConfig; onViewCreated then wires
 * the listeners and configures the WebView. The history toggle needs a network and a logged-in
 * account, and otherwise starts a QR login. The zhongyuan switch flips its stored flag and
 * notifies SystemAdaptorImpl. Both controls redraw their icons from the stored state. Tapping the
 * privacy text loads the privacy URL and shows the WebView container, and the left title button
 * hides it again.
 */
package com.baidu.baiduauto.ugc;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.baiduauto.route.OnlineHistoryStore;
import com.baidu.baidumaps.SystemAdaptorImpl;
import com.baidu.mapframework.common.account.CommonConfigManager;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.baidu.sapi2.ui.util.PassSDKLoginUtil;

public class AutoPrivacySettingPage extends BaseMiddlePage {
    /**
     * Inflated layout. Every findViewById in this class goes through it, so onCreateView must run
     * before the init methods.
     */
    private View rootView = null;
    /**
     * Local copy of GlobalConfig's online-history flag, read in onCreateView and written back on
     * each successful toggle.
     */
    private boolean onlineHistoryEnabled = false;
    private TextView zhongyuanAddText;
    private ImageView zhongyuanSwitch;
    private View termsContainer;
    private WebView termsWebView;
    private ImageView historyCheckbox;
    /**
     * Static, so every instance of the page shares the same URL.
     */
    private static String privacyUrl = "https://maps.example/zt/client/chejing/";
    private TextView titleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.auto_privacy_setting_page, container, false);
        onlineHistoryEnabled = GlobalConfig.getInstance().getOnlineHistoryEnable();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListeners();
        initWebView();
    }

    private void initListeners() {
        rootView.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        rootView.findViewById(R.id.text_privacy_zhongyaun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // termsWebView and termsContainer are assigned in initWebView, which runs after
                // initListeners. This still works because the listener only runs on a tap, after
                // both methods have finished.
                termsWebView.loadUrl(privacyUrl);
                termsContainer.setVisibility(View.VISIBLE);
            }
        });

        zhongyuanAddText = (TextView) rootView.findViewById(R.id.text_zhongyuan_add);
        historyCheckbox = (ImageView) rootView.findViewById(R.id.auto_pri_netmode_cb1);
        historyCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = AppContext.getContext();
                // Returns without any message when no application context is available.
                if (context == null) {
                    return;
                }
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    MToast.show(R.string.no_network_txt);
                    return;
                }

                // Only a logged-in user can change the setting. The flag is flipped, saved, then
                // the icon is redrawn; for example, false becomes true, true is stored, and the
                // checked icon is shown.
                if (CommonConfigManager.getInstance().isLogin()) {
                    ControlLogStatistics.getInstance().addLog("map_lite_pcprivatehistory_click");
                    onlineHistoryEnabled = !onlineHistoryEnabled;
                    GlobalConfig.getInstance().setOnlineHistoryEnable(onlineHistoryEnabled);
                    updateHistoryIcon(onlineHistoryEnabled);
                } else {
                    Bundle bundle = new Bundle();
                    PassSDKLoginUtil passLoginUtil = new PassSDKLoginUtil(bundle);
                    // This branch leaves the flag unchanged, so after logging in the user has to
                    // tap again to toggle.
                    passLoginUtil.startLogin(getActivity(), "show_qrcode", PassSDKLoginUtil.defaluteLoginCode);
                }
            }
        });
        // Draws the initial icon from the value read in onCreateView.
        updateHistoryIcon(onlineHistoryEnabled);

        zhongyuanSwitch = (ImageView) rootView.findViewById(R.id.img_privacy_zhongyaun_switch);
        zhongyuanSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored flag rather than the icon, so the toggle always follows
                // GlobalConfig.
                if (GlobalConfig.getInstance().isPrivacyZhongYaunSwitchOn()) {
                    GlobalConfig.getInstance().setPrivacyZhongYaunSwitch(false);
                    SystemAdaptorImpl.onZhongyuanSwitchOff();
                } else {
                    GlobalConfig.getInstance().setPrivacyZhongYaunSwitch(true);
                    SystemAdaptorImpl.onZhongyuanSwitchOn();
                }
                // Re-reads the stored value after writing, so the UI shows what was actually
                // saved.
                updateZhongyuanState(GlobalConfig.getInstance().isPrivacyZhongYaunSwitchOn());
            }
        });
        updateZhongyuanState(GlobalConfig.getInstance().isPrivacyZhongYaunSwitchOn());
    }

    private void initWebView() {
        termsContainer = rootView.findViewById(R.id.terms_webview_container);
        termsWebView = (WebView) rootView.findViewById(R.id.terms_webview);

        termsWebView.getSettings().setDomStorageEnabled(true);
        // -1 is WebSettings.LOAD_DEFAULT.
        termsWebView.getSettings().setCacheMode(-1);
        termsWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        termsWebView.getSettings().setUseWideViewPort(true);
        termsWebView.setFocusable(true);
        termsWebView.setFocusableInTouchMode(true);
        termsWebView.requestFocusFromTouch();
        termsWebView.requestFocus();
        // setSavePassword is only called below API 18.
        if (Build.VERSION.SDK_INT < 18) {
            termsWebView.getSettings().setSavePassword(false);
        }

        termsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The title is replaced only when the loaded page has a non-empty title and the
                // title view was found. titleView is assigned after this client is set, but before
                // any page can load, because loading starts only on a tap.
                if (!TextUtils.isEmpty(termsWebView.getTitle()) && titleView != null) {
                    titleView.setText(termsWebView.getTitle());
                }
            }
        });

        titleView = (TextView) rootView.findViewById(com.baidu.vi.R.id.title);
        rootView.findViewById(R.id.title_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the history on close means the next visit starts without back entries
                // from the previous one.
                termsWebView.clearHistory();
                termsContainer.setVisibility(View.GONE);
            }
        });
    }

    private void updateHistoryIcon(boolean enabled) {
        // set_checkin_icon marks the setting as on and set_checkout_icon marks it as off;
        // updateZhongyuanState uses the same pair.
        if (enabled) {
            historyCheckbox.setImageResource(R.drawable.set_checkin_icon);
            OnlineHistoryStore manager = new OnlineHistoryStore();
            manager.isDataValid();
        } else {
            historyCheckbox.setImageResource(R.drawable.set_checkout_icon);
        }
    }

    private void updateZhongyuanState(boolean status) {
        if (status) {
            zhongyuanAddText.setText(getResources().getString(R.string.zhongyuan_added));
            zhongyuanSwitch.setImageResource(R.drawable.set_checkin_icon);
        } else {
            zhongyuanAddText.setText(getResources().getString(R.string.zhongyuan_unadd));
            zhongyuanSwitch.setImageResource(R.drawable.set_checkout_icon);
        }
    }
}
