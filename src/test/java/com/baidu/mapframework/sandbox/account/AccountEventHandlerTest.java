/*
 * Feeds user-info results to AccountEventHandler and watches BMEventBus for the
 * UserCenterInfoEvent each one posts once the main looper runs. A successful result must produce
 * an event carrying the display name, and must store the portrait URL under the uid in
 * GlobalConfig. A failed result must produce a failed event with code 10002 and the SDK's message.
 */
package com.baidu.mapframework.sandbox.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.mapframework.common.account.UserCenterInfoEvent;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.sapi2.result.GetUserInfoResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountEventHandlerTest {

    @Test
    public void userInfoOutcomesReachTheUserPagesAndTheProfilePortraitIsKept() {
        final List<UserCenterInfoEvent> events = new ArrayList<UserCenterInfoEvent>();
        // The subscriber is registered before any command, so both events land in the list in
        // order: index 0 is the success and index 1 the failure.
        BMEventBus.getInstance().regist(new BMEventBus.OnEvent() {
            @Override
            public void onEvent(Object event) {
                events.add((UserCenterInfoEvent) event);
            }
        }, UserCenterInfoEvent.class);
        AccountEventHandler handler = new AccountEventHandler();

        GetUserInfoResult info = new GetUserInfoResult();
        info.uid = "42";
        info.username = "driver";
        info.displayname = "Driver";
        info.portraitHttps = "https://localhost/p/42.png";
        // Command 4 carries the successful result; its event only arrives after the main looper is
        // idled.
        handler.handleCommand(4, info);
        ShadowLooper.idleMainLooper();

        assertEquals(1, events.size());
        assertFalse(events.get(0).failed);
        assertEquals("Driver", events.get(0).info.accountInfo.nickName);
        // The portrait is taken from portraitHttps and looked up by uid 42.
        assertEquals("https://localhost/p/42.png", GlobalConfig.getInstance().getPortraitUrl("42"));

        // A failed request reports the fixed failure code with the SDK's message.
        GetUserInfoResult failure = new GetUserInfoResult();
        failure.setResultCode(-101);
        failure.setResultMsg("not logged in");
        // Sent as command 3, while the success used command 4; the SDK code -101 must not reach
        // the event.
        handler.handleCommand(3, failure);
        ShadowLooper.idleMainLooper();
        assertTrue(events.get(1).failed);
        assertEquals(10002, events.get(1).info.resultCode);
        assertEquals("not logged in", events.get(1).info.resultMsg);
    }
}
