/*
 * Shows a full-screen consent screen for the service terms and the privacy policy. Two notice
 * texts get clickable spans that load a page into an embedded WebView overlay; the title-bar back
 * button or the Back key hide the overlay again. OK records consent and the checkbox state in
 * GlobalConfig. When the screen was opened from the new-guide screen, OK also stores the app
 * version code and turns traffic on, then hands the incoming intent to MapsActivity and finishes.
 * Cancel only posts an ExitAppEvent. The WebView client copies each loaded page's title into the
 * title bar.
 */
package com.baidu.baiduauto.guide;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.autosize.AutoSizeManager;
import com.baidu.baiduauto.autosize.NaviSettings;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.SystemAdaptorImpl;
import com.baidu.baidumaps.common.event.ExitAppEvent;
import com.baidu.baidumaps.common.display.ScreenUtils2;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.util.BMEventBus;

/**
 * 服务条款和协议
 */
public class AutoTermsActivity extends FragmentActivity {
    /**
     * Compared against the "from" intent extra; only on a match does the OK button also store the
     * version code and enable traffic.
     */
    public static final String NEW_GUIDE_FROM = "newguidescreen";

    /**
     * Pages opened in the overlay: the first two from the links in the first notice, the third
     * from the link in the second notice.
     */
    private static String CAR_SERVICE_URL = "https://maps.example/zt/client/carservice/index.html";
    private static String PRIVACY_URL = "https://maps.example/zt/client/privacycatalog/index.html";
    private static String CHEJING_URL = "https://maps.example/zt/client/chejing/";
    private WebView webView;
    private View rootView;
    /**
     * Overlay wrapping the WebView; its visibility decides whether Back closes the overlay or the
     * activity.
     */
    private View termsContainer;
    private Dialog dialog;
    private TextView titleView;
    private TermsWebViewClient webViewClient;
    private LinearLayout partnerPrivacyLayout;
    /**
     * Stays null unless the launching intent carries a "from" extra.
     */
    private String fromSource;
    /**
     * Its selected state is flipped by taps and read only when OK is pressed.
     */
    private ImageView checkBox;

    /**
     * Must run after rootView is inflated, because every lookup here goes through it.
     */
    private void initWebView() {
        termsContainer = rootView.findViewById(R.id.terms_webview_container);
        webView = (WebView) rootView.findViewById(R.id.terms_webview);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setUseWideViewPort(true);

        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.requestFocusFromTouch();
        webView.requestFocus();

        if (android.os.Build.VERSION.SDK_INT < 18) {
            webView.getSettings().setSavePassword(false);
        }

        webViewClient = new TermsWebViewClient();
        webView.setWebViewClient(webViewClient);

        // The title id is resolved from a different R class than the other views in this layout.
        titleView = (TextView) rootView.findViewById(com.baidu.vi.R.id.title);

        // Clearing history before hiding means the next link opens without back entries left from
        // the previous page.
        rootView.findViewById(R.id.title_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.clearHistory();
                termsContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The span offsets index into the fixed content string: 22–33 covers the opening bracket and
     * the first bracketed title, and 35–44 covers the second; each end is exclusive, so the
     * closing brackets stay unstyled. Any edit to the text must move these offsets with it.
     */
    private void setupTermsSpans(TextView tv) {
        String content = "欢迎您使用星河导航！请在使用本软件前认真阅读《星河导航用户服务条款》和《星河导航隐私政策》，尤其是其中对您利益有重大影响的条款我们已经加黑提示，您使用本软件即表示您同意前述文件及本使用提示。";
        final SpannableString clickStr1 = new SpannableString(content);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                webView.loadUrl(CAR_SERVICE_URL);
                termsContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        ForegroundColorSpan colorSpan1 = linkColorSpan(tv, "");
        // The click span and the colour span share one range, so the whole tappable region is
        // coloured.
        clickStr1.setSpan(clickableSpan1, 22, 33, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        clickStr1.setSpan(colorSpan1, 22, 33, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                webView.loadUrl(PRIVACY_URL);
                termsContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ForegroundColorSpan colorSpan2 = linkColorSpan(tv, "");
        clickStr1.setSpan(clickableSpan2, 35, 44, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        clickStr1.setSpan(colorSpan2, 35, 44, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(clickStr1);
        // Without LinkMovementMethod, taps never reach the ClickableSpans.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setHintTextColor(Color.TRANSPARENT);
    }

    /** A colour that does not parse leaves the link in the text view's own link colour. */
    private static ForegroundColorSpan linkColorSpan(TextView tv, String color) {
        try {
            return new ForegroundColorSpan(Color.parseColor(color));
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            return new ForegroundColorSpan(tv.getLinkTextColors().getDefaultColor());
        }
    }

    /**
     * Unlike the first notice, this text comes from the layout, and offsets 16–26 assume that
     * text. If the text is shorter than 26 characters, setSpan throws IndexOutOfBoundsException.
     */
    private void setupCarServiceSpans(TextView tv) {
        String content = tv.getText().toString();
        final SpannableString clickStr1 = new SpannableString(content);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                webView.loadUrl(CHEJING_URL);
                termsContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ForegroundColorSpan colorSpan1 = linkColorSpan(tv, "");
        clickStr1.setSpan(clickableSpan1, 16, 26, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        clickStr1.setSpan(colorSpan1, 16, 26, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(clickStr1);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setHintTextColor(Color.TRANSPARENT);
    }

    /**
     * Reuses the incoming intent, so its extras and action reach MapsActivity; a fresh intent is
     * built only when there is none. finish() keeps the terms screen off the back stack.
     */
    private void launchMapActivity() {
        Intent mIntent = getIntent();

        if (mIntent == null) {
            mIntent = new Intent();
        }

        mIntent.setClassName(this, MapsActivity.class.getName());
        startActivity(mIntent);
        finish();
    }

    /**
     * The null check covers a failed inflation, where termsContainer is never assigned.
     */
    @Override
    public void onBackPressed() {
        if (termsContainer != null && termsContainer.getVisibility() == View.VISIBLE) {
            webView.clearHistory();
            termsContainer.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(BaiduMapApplication.getProxy().currentOrientation);

        final Intent intent = getIntent();
        if (intent != null && intent.hasExtra("from")) {
            fromSource = intent.getStringExtra("from");
        }

        // If inflation fails, onCreate returns with no content view and every view field left
        // null.
        try {
            rootView = LayoutInflater.from(this).inflate(R.layout.auto_terms_view, null);
        } catch (Exception e) {
            rootView = null;
            return;
        }

        SystemAdaptorImpl.setFullScreen(this);
        // Minimum width and height equal to the screen make the layout fill the display even when
        // its content is smaller.
        rootView.setMinimumWidth(ScreenUtils2.getScreenWidth(this));
        rootView.setMinimumHeight(ScreenUtils2.getScreenHeight(this));

        final TextView okBtn = (TextView) rootView.findViewById(R.id.ok_btn);
        final TextView cancelBtn = (TextView) rootView.findViewById(R.id.cancel_btn);
        checkBox = (ImageView) rootView.findViewById(R.id.img_terms_checkbox);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox.isSelected()) {
                    checkBox.setSelected(false);
                } else {
                    checkBox.setSelected(true);
                }
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ControlLogStatistics.getInstance().addLog("NewGuidePG.privacyTermsYes");
                // Terms are marked as shown whatever the checkbox says; the checkbox only drives
                // the partner privacy switch.
                GlobalConfig.getInstance().setServiceTermsShwon(true);

                if (checkBox.isSelected()) {
                    GlobalConfig.getInstance().setPrivacyZhongYaunSwitch(true);
                } else {
                    GlobalConfig.getInstance().setPrivacyZhongYaunSwitch(false);
                }

                if (NEW_GUIDE_FROM.equals(fromSource)) {
                    // 更新GlobalConfig
                    PackageManager manager = BaiduMapApplication.getInstance().getApplicationContext().getPackageManager();
                    PackageInfo info;
                    // Traffic is enabled only after the version code is read, so a failing package
                    // lookup leaves both settings unchanged.
                    try {
                        info = manager.getPackageInfo(BaiduMapApplication.getInstance().getApplicationContext().getPackageName(), 0);
                        GlobalConfig.getInstance().setLastAppVersionCode(info.versionCode);
                        MapViewConfig.getInstance().setShouldTurnOnTraffic(true);
                    } catch (Exception e) {

                    }
                }
                // Runs whether or not the new-guide branch succeeded.
                launchMapActivity();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel does not finish this activity itself; closing is left to whatever handles
                // ExitAppEvent.
                notifyTermsRejected();
            }
        });
        final TextView noticeTV1 = (TextView) rootView.findViewById(R.id.terms_content1);
        // Spans can be set before initWebView because they touch webView only when clicked.
        setupTermsSpans(noticeTV1);
        final TextView noticeTV2 = (TextView) rootView.findViewById(R.id.terms_content6);
        setupCarServiceSpans(noticeTV2);

        partnerPrivacyLayout = (LinearLayout) rootView.findViewById(R.id.linear_zhongyuan);
        // The partner row is hidden, but the checkbox it holds is still read when OK is pressed.
        partnerPrivacyLayout.setVisibility(View.GONE);

        initWebView();
        setContentView(rootView);
    }

    /**
     * Static so callers without an instance can trigger the same exit.
     */
    public static void notifyTermsRejected() {
        BMEventBus.getInstance().post(new ExitAppEvent());
    }

    /**
     * Empty titles are ignored, so the previous title stays in place.
     */
    private void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the current auto-size configuration after rotation or any other configuration
        // change.
        NaviSettings.applyConfig(this, AutoSizeManager.getInstance().getCurrentConfig());
    }

    /**
     * Uses the outer webView rather than the view argument; both refer to the single WebView this
     * client is attached to.
     */
    class TermsWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            setTitle(webView.getTitle());
        }
    }
}
