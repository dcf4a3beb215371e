/*
 * Calls the sandbox service object that SandBoxManager holds once the home screen has started. It
 * checks the bundles its numbered commands return and the effects of two callback commands: a
 * toast for one, and a call on a bound client for the other. Commands are plain integers, and each
 * test relies only on what the answer bundle, toast or callback shows.
 */
package com.baidu.mapframework.sandbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.baidumaps.HomeScreenStarter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class SandboxLinkTest {

    @Test
    public void commandsOfTheStartedAppsSandboxAnswerFromTheirArguments() throws Exception {
        HomeScreenStarter.start();
        // handleCommand answers synchronously, with the answer in a Bundle under the key result or
        // status.
        NaviSettings service = SandBoxManager.getService();

        Bundle args = new Bundle();
        args.putString("arg1", "no-session");
        // Command 2 answers with the arg1 value it was given.
        Bundle bduss = service.handleCommand(2, args);
        assertEquals("no-session", bduss.getString("result"));

        // The web cookie names the sign-in server's host without its port.
        service.handleCommand(0, new Bundle());
        // Command 59 must answer an https URL on localhost with a port, and command 58 a cookie
        // string for that host.
        assertTrue(service.handleCommand(59, null).getString("result").startsWith("https://localhost:"));
        assertEquals("BDUSS=;domain=localhost;path=/;httponly", service.handleCommand(58, null).getString("result"));

        // Nobody is logged in, so there is no account to read: the command answers the failure.
        Bundle account = service.handleCommand(30, null);
        assertFalse(account.getBoolean("status"));
        assertNull(account.getString("arg1"));
    }

    @Test
    public void aLoginThroughTheSandboxEndsInItsFailure() throws Exception {
        HomeScreenStarter.start();
        Bundle args = new Bundle();
        args.putString("arg1", "sms");
        // Callback command 66 with callback id 1 and arg1 "sms"; its outcome only shows as a toast
        // once the main looper has run.
        SandBoxManager.getService().handleCallbackCommand(66, 1, args);
        ShadowLooper.idleMainLooper();

        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLogoutThroughTheSandboxAnswersItsCaller() throws Exception {
        HomeScreenStarter.start();
        // Array so the anonymous client can store what it receives; -1 in both slots means no
        // callback came.
        final int[] answer = {-1, -1};
        NaviSettings service = SandBoxManager.getService();
        // Binds a client stub so that callback commands have someone to answer; onCallBack records
        // the command and return code.
        service.bindRemote(new ISandBoxClient.Stub() {
            @Override
            public Bundle onCallBack(int command, long callbackId, int retCode, Bundle extraData) {
                answer[0] = command;
                answer[1] = retCode;
                return new Bundle();
            }

            @Override
            public void onFeedBack(int command, Intent resource) {
            }
        });
        // Callback command 70 with id 7 must call back with the same command and return code 0
        // once the main looper has run.
        service.handleCallbackCommand(70, 7, new Bundle());
        ShadowLooper.idleMainLooper();

        assertEquals(70, answer[0]);
        assertEquals(0, answer[1]);
    }
}
