/*
 * Shows a full-screen terms-acceptance screen before the in-car map activity opens. The agreement
 * text has two clickable spans that load the service-terms page or the privacy page into an
 * embedded WebView container. The header back button and the system back key both hide that
 * container before back can leave the activity, and the title of each loaded page is copied into
 * the header once it finishes loading. Accepting records that the terms were shown, then starts
 * HiCarMapsActivity with the incoming intent and finishes. Declining posts an exit-app event on
 * the event bus.
 */
package com.baidu.hicar.guide;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.common.event.ExitAppEvent;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.hicar.HiCarMapsActivity;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.util.BMEventBus;

public class HiCarTermsActivity extends FragmentActivity {
    private View rootView;
    private WebView webView;
    private TextView titleView;
    private Dialog dialog;
    private static String carServiceUrl = "https://maps.example/zt/client/carservice/index.html";
    private static String privacyUrl = "https://maps.example/zt/client/privacycatalog/index.html";
    private View webContainer;
    private TitleWebViewClient webViewClient;
    /**
     * Value of the "from" extra, or null when it is absent; on accept it is compared with
     * VAL_FROM_NEW_GUIDE.
     */
    private String fromSource;

    /**
     * Must run after rootView is inflated, because it looks up the container, the WebView and the
     * header views from it.
     */
    private void initWebView() {
        // web
        webContainer = rootView.findViewById(R.id.terms_webview_container);
        webView = (WebView) rootView.findViewById(R.id.terms_webview);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setUseWideViewPort(true);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.requestFocusFromTouch();
        webView.requestFocus();
        // Password saving is switched off only below API 18, where setSavePassword still has an
        // effect.
        if (Build.VERSION.SDK_INT < 18) {
            webView.getSettings().setSavePassword(false);
        }

        webViewClient = new TitleWebViewClient();
        webView.setWebViewClient(webViewClient);

        // The title view id comes from a library's R class, not the app's own R.
        titleView = (TextView) rootView.findViewById(com.baidu.vi.R.id.title);

        View backBtn = rootView.findViewById(R.id.title_btn_left);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the history before hiding means the next opened document starts with no
                // back stack from the previous one.
                webView.clearHistory();
                webContainer.setVisibility(View.GONE);
            }
        });

    }

    private void setupAgreementText(TextView tv) {
        String content = "欢迎您使用示例导航！请在使用本软件前认真阅读《示例导航用户服务条款》和《示例导航隐私政策》，尤其是其中对您利益有重大影响的条款我们已经加黑提示，您使用本软件即表示您同意前述文件及本使用提示。";
        SpannableString clickStr = new SpannableString(content);
        ClickableSpan clickSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                webView.loadUrl(carServiceUrl);
                webContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#3385ff"));
        // Offsets count UTF-16 chars in content, with the end exclusive: 22 is the first 《, so
        // 22..33 covers it plus the ten-character terms title and stops before the closing 》. Any
        // edit to the text shifts these offsets.
        clickStr.setSpan(clickSpan, 22, 33, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        clickStr.setSpan(colorSpan, 22, 33, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        ClickableSpan clickSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                webView.loadUrl(privacyUrl);
                webContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#3385ff"));
        // The same scheme applies here: 35 is the second 《, and 35..44 covers it plus the
        // eight-character privacy title, stopping before the closing 》.
        clickStr.setSpan(clickSpan1, 35, 44, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        clickStr.setSpan(colorSpan1, 35, 44, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        tv.setText(clickStr);
        // Without LinkMovementMethod the TextView does not dispatch taps to the ClickableSpans.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setHintTextColor(0);
    }

    private void launchMapActivity() {
        // Reuses the launching intent so its extras carry over to the map activity; only the
        // target class is replaced.
        Intent mIntent = getIntent();
        if (mIntent == null) {
            mIntent = new Intent();
        }

        mIntent.setClassName(this, HiCarMapsActivity.class.getName());
        startActivity(mIntent);
        // Finishing removes the terms screen from the back stack, so pressing back in the map
        // activity does not return here.
        finish();
    }

    @Override
    public void onBackPressed() {
        // While a document is open, back closes the web container first; only a second press
        // reaches the default behaviour.
        if (webContainer.getVisibility() == View.VISIBLE) {
            webView.clearHistory();
            webContainer.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("from")) {
            fromSource = intent.getStringExtra("from");
        }
        // If inflation throws, onCreate returns early with no content view set and none of the
        // listeners wired.
        try {
            rootView = LayoutInflater.from(this).
                    inflate(R.layout.hicar_terms_view, null);
        } catch (Exception e) {
            rootView = null;
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager
                .LayoutParams.FLAG_FULLSCREEN);

        // A minimum size equal to the screen makes the layout fill the full-screen window.
        rootView.setMinimumWidth(ScreenUtils.getScreenWidth(this));
        rootView.setMinimumHeight(ScreenUtils.getScreenHeight(this));

        TextView okBtn = (TextView) rootView.findViewById(R.id.ok_btn);
        TextView cancelBtn = (TextView) rootView.findViewById(R.id.cancel_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ControlLogStatistics.getInstance().addLog("NewGuidePG.privacyTermsYes");
                GlobalConfig.getInstance().setServiceTermsShwon(true);
                // The version code and the traffic flag are written only for launches from the
                // new-guide screen. A failed package lookup skips both, and the map activity still
                // launches.
                if (HiCarTermsActivity.VAL_FROM_NEW_GUIDE.equals(fromSource)) {
                    PackageManager manager = BaiduMapApplication.getInstance().getApplicationContext().getPackageManager();
                    PackageInfo info = null;
                    try {
                        info = manager.getPackageInfo(BaiduMapApplication.getInstance().getApplicationContext().getPackageName(), 0);
                        GlobalConfig.getInstance().setLastAppVersionCode(info.versionCode);
                        MapViewConfig.getInstance().setShouldTurnOnTraffic(true);
                    } catch (Exception e) {
                    }
                }

                launchMapActivity();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                killApp();
            }
        });

        TextView tv = (TextView) rootView.findViewById(R.id.terms_content1);
        setupAgreementText(tv);
        initWebView();
        setContentView(rootView);
    }

    /**
     * Static, and only posts an ExitAppEvent; it does not finish this activity itself.
     */
    public static void killApp() {
        ExitAppEvent exitEvent = new ExitAppEvent();
        BMEventBus.getInstance().post(exitEvent);
    }

    public static final String VAL_FROM_NEW_GUIDE = "newguidescreen";

    /**
     * Ignores null or empty titles, and also calls made before initWebView has set titleView.
     */
    private void setTitleText(String str) {
        if (!TextUtils.isEmpty(str) && titleView != null) {
            titleView.setText(str);
        }
    }

    class TitleWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Reads the title from the webView field, which is the only WebView this client is
            // attached to.
            setTitleText(webView.getTitle());
        }
    }
}
