/*
 * Robolectric test of the pay-code screen started by explicit intent with from_coupon set to "0":
 * it checks the title, the QR image and the hidden scan switch, then, once the main looper runs,
 * the please-login toast and that the activity is finishing.
 */
package com.baidu.wallet.scancode.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.baidu.BaiduMap.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class ShowCodeActivityTest {

    @Test
    public void thePayCodeScreenShowsAndTheWalletAnswersNotLoggedInSoItCloses() {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent().setClassName(app, ShowCodeActivity.class.getName()).putExtra("from_coupon", "0");
        // Fails here, rather than inside buildActivity, if the manifest Robolectric loads does not
        // declare the activity.
        assertNotNull(start.resolveActivity(app.getPackageManager()));
        ShowCodeActivity activity = Robolectric.buildActivity(ShowCodeActivity.class, start).setup().visible().get();

        ArrayList<View> title = new ArrayList<View>();
        // The match is case-insensitive containment of the text, searched within the action bar
        // only, so a size of 1 means a single view there shows the tip.
        activity.findViewById(R.id.bdactionbar).findViewsWithText(title, app.getString(R.string.pay_code_tips),
                View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.qr_code_image).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.change_saoyisao_for_b).getVisibility());

        // The pay-type request the screen sends at once reaches no wallet account: the wallet
        // answers "not logged in", the login that follows fails, and the screen closes.
        ShadowLooper.idleMainLooper();

        assertEquals(app.getString(R.string.wallet_base_please_login), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
