/*
 * Activity that hosts the voice-detail view built by VoiceManager under page id 4 and forwards its
 * lifecycle, new intents, configuration changes and back presses to VoiceManager. Every forward
 * except back press and account-provider cleanup is gated on viewCreated. If the view cannot be
 * built, the activity finishes and reports the engine init status. It also supplies VoiceManager
 * with account data: a BDUSS provider, plus a portrait loaded from the user-info service that is
 * pushed only when it changes. Page callbacks route requests to NaviManager with the current
 * session and open BNVoiceMainActivity for jumps to destination 1.
 */
package com.baidu.baidunavis.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.baiduauto.base.BaseMiddleTask;
import com.baidu.baidunavis.NaviManager;
import com.baidu.baidunavis.NaviAppManager;
import com.baidu.baidunavis.model.NaviSessionHolder;
import com.baidu.baidunavis.control.NaviControlManager;
import com.baidu.baidunavis.util.NaviLogger;
import com.baidu.mapframework.api2.GetUserInfoCallback;
import com.baidu.mapframework.common.account.CommonConfigManager;
import com.baidu.navisdk.util.common.DimensionUtils;
import com.baidu.navisdk.ui.voice.VoiceAccountProvider;
import com.baidu.navisdk.ui.voice.VoiceManager;
import com.baidu.sapi2.result.GetUserInfoResult;

public class BNVoiceDetailActivity extends BaseMiddleTask {
    /**
     * Set only when VoiceManager returned a view; it guards each VoiceManager lifecycle forward so
     * a failed creation is not driven further.
     */
    private boolean viewCreated = false;
    /**
     * Last portrait pushed to VoiceManager, used to skip repeated updates and to know whether a
     * logout needs clearing.
     */
    private String portrait = null;
    
    /**
     * When logged in, fetches user info with the stored BDUSS and updates the portrait
     * asynchronously in onSuccess. When logged out, clears a previously pushed portrait once.
     */
    private void loadPortrait() {
        if (NaviAppManager.getInstance().isLogin()) {
            NaviLogger.debug("BNVoice", "get headview getPortrait ");
            CommonConfigManager.getInstance().getUserInfo(new GetUserInfoCallback() {
                
                @Override
                public void onBdussExpired(GetUserInfoResult p_result) { 
                    
                }

                @Override
                public void onFailure(GetUserInfoResult result) {
                    NaviLogger.debug("BNVoice", "get headview fail ");
                }

                @Override
                public void onFinish() {
                    
                }

                @Override
                public void onStart() {
                    
                }

                @Override
                public void onSuccess(GetUserInfoResult result) {
                    NaviLogger.debug("BNVoice", "get headview onSuccess " + result.portrait);
                    if (result != null && !TextUtils.isEmpty(result.portrait)) {
                        // Pushes only on change: a cached "a" and a result "a" skip the update,
                        // while a result "b" replaces it; empty portraits are ignored earlier.
                        if ((portrait == null && result.portrait != null)
                                || (portrait != null && !portrait.equals(result.portrait))) {
                            portrait = result.portrait;
                            VoiceManager.getInstance().updatePortrait(portrait);
                        }
                    }
                }
            }, CommonConfigManager.getInstance().getBduss());
        } else {
            NaviLogger.debug("BNVoice", "get headview not login");
            // Pushes null only when a portrait had been set, so repeated logged-out calls do
            // nothing.
            if (portrait != null) {
                VoiceManager.getInstance().updatePortrait(null);
                portrait = null;
            }
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        loadPortrait();
        // The provider is installed before createView so the created view can ask for the BDUSS
        // and portrait.
        VoiceManager.getInstance().setAccountProvider(userInfoProvider);
        View view = VoiceManager.getInstance().createView(this, voiceCallback, getIntent().getExtras(), 4);
        if (view != null) {
            setContentView(view);
            DimensionUtils.getInstance().setWindowStyle(getWindow(), true);
            viewCreated = true;
        } else {
            // With no view there is nothing to show; the activity closes and NaviAppManager is
            // told the engine failed, passing its current init status.
            finish();
            NaviAppManager.getInstance().onEngineInitFailed(getApplicationContext(), NaviAppManager.getInstance().getEngineInitStatus());
            viewCreated = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewCreated) {
            VoiceManager.getInstance().onResume(4);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (viewCreated) {
            VoiceManager.getInstance().onPause(4);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (viewCreated) {
            VoiceManager.getInstance().onNewIntent(intent.getExtras(), 4);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (viewCreated) {
            VoiceManager.getInstance().onConfigurationChanged(newConfig.orientation, 4);
        }
    }

    @Override
    public void onBackPressed() {
        // VoiceManager decides whether the back press leaves the activity; false means it handled
        // the press internally.
        if (VoiceManager.getInstance().onBackPressed(4)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared regardless of viewCreated, because the provider was set before view creation was
        // attempted.
        VoiceManager.getInstance().setAccountProvider((VoiceAccountProvider) null);
        if (viewCreated) {
            VoiceManager.getInstance().onDestroy(4);
        }
    }

    /**
     * Turns an empty BDUSS into null for VoiceManager and lets it trigger a fresh portrait load.
     */
    private VoiceManager.AccountInfoProvider userInfoProvider = new VoiceManager.AccountInfoProvider() {
        @Override
        public String getBduss() {
            String bduss = NaviAppManager.getInstance().getBduss();
            return TextUtils.isEmpty(bduss) ? null : bduss;
        }

        @Override
        public void requestPortrait() {
            loadPortrait();
        }
    };
    
    private VoiceManager.PageCallback voiceCallback = new VoiceManager.PageCallback() {

        @Override
        public void onRequest(String path) {
            // Forwards the requested path along with the current session id and key and the
            // navigation control state.
            NaviManager.getInstance().handleVoiceRequest(NaviSessionHolder.getInstance().getSessionId(), NaviSessionHolder.getInstance().getSessionKey(), path, NaviControlManager.getInstance().getState());
        }

        @Override
        public void onPageJump(int source, int dest, Bundle bundle) {
            // Only destination 1 is handled; it opens BNVoiceMainActivity carrying the supplied
            // extras. Other destinations are ignored.
            if (dest == 1) {
                Intent intent = new Intent();
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                intent.setClass(BNVoiceDetailActivity.this, BNVoiceMainActivity.class);
                startActivity(intent);
            }
        }
        
        @Override
        public void onPageBack(Bundle bundle) {
            // Goes through onBackPressed so VoiceManager still decides whether to close.
            onBackPressed();
        }
    };

}
