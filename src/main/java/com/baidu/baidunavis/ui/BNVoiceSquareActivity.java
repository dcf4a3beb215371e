/*
 * Hosts a second VoiceManager view, identified by the value 5 in every call, using the same
 * pattern as BNVoiceMainActivity. The view is built in onCreate, and isVoiceActive records whether
 * that succeeded. Lifecycle, intent and configuration events are forwarded only while the flag is
 * true. A jump request with viewSize 1 opens BNVoiceMainActivity. Both hardware back and the
 * view's own back action end in closeVoiceUi, where VoiceManager decides whether the activity
 * actually goes back.
 */
package com.baidu.baidunavis.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.baidu.baiduauto.base.BaseMiddleTask;
import com.baidu.baidunavis.NaviManager;
import com.baidu.baidunavis.control.NaviControlManager;
import com.baidu.baidunavis.model.NaviSessionHolder;
import com.baidu.navisdk.ui.voice.VoiceManager;
import com.baidu.navisdk.util.statistic.userop.NaviStatManager;

public class BNVoiceSquareActivity extends BaseMiddleTask {
    /**
     * Set only when createView returns a view; false means the activity already finished itself
     * and VoiceManager receives no lifecycle calls.
     */
    private boolean isVoiceActive = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        View v = VoiceManager.getInstance().createView(this, voiceCallback, getIntent().getExtras(), 5);
        if (v != null) {
            setContentView(v);
            isVoiceActive = true;
        } else {
            finish();
        }
    }
    
    @Override
    public void onResume() {
    	super.onResume();
        if (isVoiceActive) {
            VoiceManager.getInstance().onResume(5);
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        if (isVoiceActive) {
            VoiceManager.getInstance().onNewIntent(intent.getExtras(), 5); 
        }
    }

    @Override
    public void onPause() {
    	super.onPause();
        if (isVoiceActive) {
            VoiceManager.getInstance().onPause(5);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isVoiceActive) {
            VoiceManager.getInstance().onConfigurationChanged(newConfig.orientation, 5);
        }
    }

    @Override
    public void onBackPressed() {
        // Records the "1" statistic event on every hardware back press, even when VoiceManager
        // keeps the page open.
        NaviStatManager.getInstance().addEvent("1.5",
                "1",
                null, null);
        closeVoiceUi();
    }
    
    private void closeVoiceUi() {
        // Calls the superclass onBackPressed directly, so this class's override and its statistic
        // event are not run a second time.
        if (VoiceManager.getInstance().onBackPressed(5)) {
            super.onBackPressed();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the voice listener whether or not the view was built.
        VoiceManager.getInstance().setVoiceListener(null);
        if (isVoiceActive) {
            VoiceManager.getInstance().onDestroy(5);
        }
    }

    private VoiceManager.VoiceCallback voiceCallback = new VoiceManager.VoiceCallback() {

        @Override
        public void onPageJump(int type, int viewSize, Bundle data) {
            Intent intent = new Intent();
            // Only viewSize 1 starts BNVoiceMainActivity, carrying the data bundle as extras when
            // present; other values start nothing.
            if (viewSize == 1) {
                if (data != null) {
                    intent.putExtras(data);
                }
                intent.setClass(BNVoiceSquareActivity.this, BNVoiceMainActivity.class);
                startActivity(intent); 
            }
        }

        @Override
        public void onTtsRequest(String tts) {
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
            closeVoiceUi();
        }
    };
}
