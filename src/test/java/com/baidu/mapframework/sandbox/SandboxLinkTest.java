package com.baidu.mapframework.sandbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.ui.util.LoginCallListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class SandboxLinkTest {

    @Test
    public void commandsOfTheStartedAppsSandboxAnswerFromTheirArguments() throws Exception {
        HomeScreenStarter.start();
        NaviSettings service = SandBoxManager.getService();

        Bundle args = new Bundle();
        args.putString("arg1", "no-session");
        Bundle bduss = service.handleCommand(2, args);
        assertEquals("no-session", bduss.getString("result"));

        // The web cookie names the sign-in server's host without its port.
        service.handleCommand(0, new Bundle());
        assertTrue(service.handleCommand(59, null).getString("result").startsWith("https://localhost:"));
        assertEquals("BDUSS=;domain=localhost;path=/;httponly", service.handleCommand(58, null).getString("result"));

        // Nobody is logged in, so there is no account to read: the command answers the failure.
        Bundle account = service.handleCommand(30, null);
        assertFalse(account.getBoolean("status"));
        assertNull(account.getString("arg1"));
    }

    @Test
    public void aUserInfoRequestComesBackToItsCallbackThroughTheClient() throws Exception {
        HomeScreenStarter.start();
        final List<String> seen = new ArrayList<String>();
        long id = CallbackRegistry.getInstance().register(new GetUserInfoCallback() {
            @Override
            public void onStart() {
                seen.add("start");
            }

            @Override
            public void onFinish() {
                seen.add("finish");
            }

            @Override
            public void onSuccess(GetUserInfoResult result) {
                seen.add("success");
            }

            @Override
            public void onFailure(GetUserInfoResult result) {
                seen.add("failure " + result.getResultCode() + " " + result.getResultMsg());
            }

            @Override
            public void onBdussExpired(GetUserInfoResult result) {
                seen.add("expired");
            }
        });

        Bundle args = new Bundle();
        args.putString("arg1", "some-bduss");
        Bundle sent = SandBoxManager.getService().handleCallbackCommand(19, id, args);
        ShadowLooper.idleMainLooper();

        assertEquals(true, sent.getBoolean("status"));
        assertEquals("[start, failure -101 not logged in, finish]", seen.toString());
        assertNull(CallbackRegistry.getInstance().getCallback(id));
    }

    @Test
    public void aLoginThroughTheSandboxEndsInItsFailureCallback() throws Exception {
        HomeScreenStarter.start();
        final List<String> seen = new ArrayList<String>();
        long id = CallbackRegistry.getInstance().register(new LoginCallListener() {
            @Override
            public void loginSuc() {
                seen.add("success");
            }

            @Override
            public void loginFail() {
                seen.add("failure");
            }
        });
        Bundle args = new Bundle();
        args.putString("arg1", "sms");
        SandBoxManager.getService().handleCallbackCommand(66, id, args);
        ShadowLooper.idleMainLooper();

        assertEquals("[failure]", seen.toString());
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLogoutThroughTheSandboxAnswersItsCaller() throws Exception {
        HomeScreenStarter.start();
        long id = CallbackRegistry.getInstance().register(new LoginCallListener() {
            @Override
            public void loginSuc() {
            }

            @Override
            public void loginFail() {
            }
        });
        SandBoxManager.getService().handleCallbackCommand(70, id, new Bundle());
        ShadowLooper.idleMainLooper();

        // The answer reached the caller, which the registry then forgets.
        assertNull(CallbackRegistry.getInstance().getCallback(id));
    }
}
