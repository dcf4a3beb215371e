/*
 * Hosts the voice UI that VoiceManager builds, passing the value 1 in each call to it, and
 * forwards this activity's lifecycle, new intents, orientation changes and back presses to that
 * UI. onCreate builds the view, registers the user and event listeners and sets isVoiceViewReady.
 * The later lifecycle forwards run only when that flag is true, so a failed build only ever
 * reaches VoiceManager again through the listener clearing in onDestroy. The logged-in user's
 * portrait URL is fetched asynchronously, cached in portraitUrl and pushed to VoiceManager only
 * when it changes. The voice UI calls back through voiceCallback to open the detail screen, route
 * TTS text or go back.
 */
package com.baidu.baidunavis.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.baidu.baiduauto.base.BaseMiddleTask;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidunavis.NaviAppManager;
import com.baidu.baidunavis.NaviManager;
import com.baidu.baidunavis.control.NaviControlManager;
import com.baidu.baidunavis.model.NaviSessionHolder;
import com.baidu.baidunavis.util.NaviLogger;
import com.baidu.mapframework.api2.GetUserInfoCallback;
import com.baidu.mapframework.common.account.CommonConfigManager;
import com.baidu.navisdk.ui.voice.VoiceManager;
import com.baidu.navisdk.util.common.DimensionUtils;
import com.baidu.navisdk.util.statistic.userop.NaviStatManager;
import com.baidu.sapi2.result.GetUserInfoResult;

public class BNVoiceMainActivity extends BaseMiddleTask {
    /**
     * Last portrait URL pushed to VoiceManager, or null when none is shown; loadPortrait compares
     * against it to skip repeated updates and to clear the portrait only once on logout.
     */
    private String portraitUrl = null;
    /**
     * True only when createView returned a view in onCreate; guards every later VoiceManager
     * lifecycle call.
     */
    private boolean isVoiceViewReady = false;

    /**
     * Runs from onCreate and again whenever the voice UI reports a user-info change. When logged
     * in, it requests user info with the current BDUSS and updates the portrait in the callback.
     * When logged out, it clears a shown portrait once; later calls do nothing because portraitUrl
     * is then null.
     */
    private void loadPortrait() {
        if (NaviAppManager.getInstance().isLogin()) {
            NaviLogger.log("BNVoice", "get headview getPortrait ");
            CommonConfigManager.getInstance().getUserInfo(new GetUserInfoCallback() {
                @Override
                public void onSuccess(GetUserInfoResult result) {
                    NaviLogger.log("BNVoice", "get headview onSuccess " + result.portrait);
                    if (result == null || TextUtils.isEmpty(result.portrait)) {
                        return;
                    }
                    // Pushes only a different URL: with "a" cached, receiving "a" does nothing,
                    // while receiving "b" stores and pushes "b". Empty portraits were already
                    // dropped above, so an empty or failed lookup keeps the old portrait.
                    if ((portraitUrl == null && result.portrait != null)
                            || (portraitUrl != null && !portraitUrl.equals(result.portrait))) {
                        portraitUrl = result.portrait;
                        VoiceManager.getInstance().updatePortrait(portraitUrl);
                    }
                }

                @Override
                public void onFailure(GetUserInfoResult result) {
                    NaviLogger.log("BNVoice", "get headview fail ");
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onBdussExpired(GetUserInfoResult result) {
                }
            }, CommonConfigManager.getInstance().getBduss());
        } else {
            NaviLogger.log("BNVoice", "get headview not login");
            if (portraitUrl != null) {
                VoiceManager.getInstance().updatePortrait(null);
                portraitUrl = null;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(BaiduMapApplication.getProxy().currentOrientation);
        loadPortrait();

        // Hands the launching intent's extras to VoiceManager; a null view means the build failed,
        // and the activity then finishes and shows the load-failure hint instead.
        View v = VoiceManager.getInstance().createView(this, 
                voiceCallback, this.getIntent().getExtras(), 1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (v != null) {
            setContentView(v);
            DimensionUtils.getInstance().setStatusBarTransparent(getWindow(), true);
            // Listeners are registered only once a view exists, but onDestroy clears them
            // unconditionally.
            VoiceManager.getInstance().setUserListener(voiceUserListener);
            VoiceManager.getInstance().setEventListener(voiceEventListener);
            isVoiceViewReady = true;
        } else {
            isVoiceViewReady = false;
            finish();
            NaviAppManager.getInstance().showHint(getApplicationContext(), NaviAppManager.getInstance().getLoadFailedHint());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVoiceViewReady) {
            VoiceManager.getInstance().onResume(1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isVoiceViewReady) {
            VoiceManager.getInstance().onPause(1);
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        // New extras reach the voice UI only when it was built; otherwise the intent is ignored.
        if (isVoiceViewReady) {
            VoiceManager.getInstance().onNewIntent(intent.getExtras(), 1); 
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isVoiceViewReady) {
            VoiceManager.getInstance().onConfigurationChanged(newConfig.orientation, 1);
        }
    }

    @Override
    public void onBackPressed() {
        // VoiceManager decides whether the back press leaves the page. True lets the activity go
        // back and records the "1" statistic event; false keeps the user on the current voice
        // screen.
        if (VoiceManager.getInstance().onBackPressed(1)) {
            super.onBackPressed();
            NaviStatManager.getInstance().addEvent("1.5",
                    "1",
                    null, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears both listeners whether or not the view was built, undoing the registration made
        // in onCreate.
        VoiceManager.getInstance().setEventListener(null);
        VoiceManager.getInstance().setUserListener(null);
        if (isVoiceViewReady) {
            VoiceManager.getInstance().onDestroy(1);
        }
    }

    /**
     * Receives the voice UI's page-jump requests, TTS requests and its own back action.
     */
    private VoiceManager.VoiceCallback voiceCallback = new VoiceManager.VoiceCallback() {

        @Override
        public void onPageJump(int type, int viewSize, Bundle data) {
            Intent intent = new Intent();
            if (data != null) {
                intent.putExtras(data);
            }
            // Only viewSize 4 starts BNVoiceDetailActivity, carrying the data bundle as extras
            // when present; any other value builds an intent that is never started.
            if (viewSize == 4) {
                intent.setClass(BNVoiceMainActivity.this, BNVoiceDetailActivity.class);
                startActivity(intent);
            }
        }

        @Override
        public void onTtsRequest(String tts) {
            // Hands the TTS text to NaviManager together with the current navigation session id,
            // the session info and the control state.
            NaviManager.getInstance().handleTtsRequest(NaviSessionHolder.getInstance().getSessionId(),
                    NaviSessionHolder.getInstance().getSessionInfo(),
                    tts,
                    NaviControlManager.getInstance().getCurrentState()
            );
        }

        @Override
        public void onPageBack(Bundle data) {
            NaviStatManager.getInstance().addEvent("1.5",
                    "2",
                    null, null);
            // Goes through finishOnBack rather than onBackPressed, so this path records only the
            // "2" event and not the "1" event as well.
            finishOnBack();
        }
    };

    private VoiceManager.VoiceEventListener voiceEventListener = new VoiceManager.VoiceEventListener() {

        // Returns true for event types 0 and 1, which call onVoiceEventBegin and onVoiceEventEnd
        // on NaviAppManager with this activity; every other type returns false.
        @Override
        public boolean onEvent(VoiceManager.VoiceEvent event) {
            boolean processed = false;
            switch (event.type) {
                case 0:
                    NaviAppManager.getInstance().onVoiceEventBegin(BNVoiceMainActivity.this);
                    processed = true;
                    break;
                case 1:
                    NaviAppManager.getInstance().onVoiceEventEnd(BNVoiceMainActivity.this);
                    processed = true;
                default:
            }
            return processed;
        }
    };

    private VoiceManager.VoiceUserListener voiceUserListener = new VoiceManager.VoiceUserListener() {

        @Override
        public String getBduss() {
            String bduss = NaviAppManager.getInstance().getBduss();
            // Normalizes an empty BDUSS to null, so the voice UI sees one value for "no user".
            if (TextUtils.isEmpty(bduss)) {
                bduss = null;
            }
            return bduss;
        }

        @Override
        public void onUserInfoChanged() {
            // Fetches the portrait again so that a login or logout made inside the voice UI shows
            // up.
            loadPortrait();
        }
    };

    /**
     * Calls the superclass onBackPressed directly, bypassing this class's override and its
     * statistic event, and only when VoiceManager allows leaving.
     */
    private void finishOnBack() {
        if (VoiceManager.getInstance().onBackPressed(1)) {
            super.onBackPressed();
        }
    }
}
