/*
 * Robolectric test of WeixinLoginActivity started in its WeChat mode. It builds the activity with
 * a target component and then delivers a hand-built authorisation reply as a new intent. After
 * running the main looper, it checks the failure toast, the start of MapsActivity and that the
 * activity finishes.
 */
package com.baidu.BaiduMap.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.baidumaps.MapsActivity;
import com.baidu.mapframework.sandbox.R;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class WeixinLoginActivityTest {

    @Test
    public void aWeixinAuthorisationEndsInTheSignInFailureAndGoesBackToTheLoginScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The component extra names MapsActivity, which the final assertions expect to be started
        // after the failed sign-in.
        Intent start = new Intent().setClassName(app, WeixinLoginActivity.class.getName())
                .putExtra(WeixinLoginActivity.EXTRA_LOAD_WEIXIN, true)
                .putExtra(WeixinLoginActivity.EXTRA_LOGIN_COMPONENT,
                        new ComponentName(app.getPackageName(), MapsActivity.class.getName()));
        ActivityController<WeixinLoginActivity> controller =
                Robolectric.buildActivity(WeixinLoginActivity.class, start).setup().visible();
        WeixinLoginActivity activity = controller.get();
        // Before any reply arrives, the web view is showing and the activity is still open.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sapi_webview).getVisibility());
        assertFalse(activity.isFinishing());

        // WeChat comes back with the user's authorisation code; the sign-in server that would
        // turn it into a session is not there.
        controller.newIntent(weixinAuthResponse("auth-code"));
        // Runs the main-looper tasks queued by the new intent, so the toast and the next activity
        // exist before the checks read them.
        ShadowLooper.idleMainLooper();

        // The toast carries the failure code and its message together in parentheses.
        assertEquals("登录失败(-101:sign-in unavailable)", ShadowToast.getTextOfLatestToast());
        assertEquals(MapsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** The intent the WeChat app sends back after an authorisation. */
    private static Intent weixinAuthResponse(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 marks the reply as a success, so the activity goes on to handle the code.
        resp.errCode = 0;
        resp.code = code;
        resp.state = "login";
        Bundle extras = new Bundle();
        // toBundle writes the response fields into the extras that the SDK reads back on the
        // receiving side.
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        int sdkVersion = 0x27000d00;
        String sender = "com.tencent.mm";
        // The checksum extra is computed by a.a from the same content, version and sender, so
        // changing one of those values means passing the new value there as well.
        return new Intent().putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", sender)
                .putExtra("_mmessage_checksum", a.a(content, sdkVersion, sender));
    }
}
