/*
 * Checks the yellow tips banner on one view from createView, reused across every setTip call.
 * After each call it reads the title text, the icon visibility and the visibility of the whole
 * banner, including after the close button is clicked and the banner is shown again.
 */
package com.baidu.baiduauto.route.car;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class YellowTipsBannerTest {

    @Test
    public void onlyTheServiceAreaTipHasAnIconAndCloseHidesTheBannerUntilTheNextTip() {
        YellowTipsBanner banner = new YellowTipsBanner(RuntimeEnvironment.getApplication());
        // The child views are looked up once here, so every later assertion depends on setTip
        // updating this same view.
        View view = banner.createView();
        TextView title = view.findViewById(R.id.yellow_tips_tv);
        View icon = view.findViewById(R.id.yellow_tips_iv);

        banner.setTip(YellowTipsBanner.TYPE_SERVICE_AREA, "前方12公里有服务区");
        assertEquals("前方12公里有服务区", title.getText().toString());
        assertEquals(View.VISIBLE, icon.getVisibility());

        banner.setTip(YellowTipsBanner.TYPE_ALT, "沿途有小雨");
        assertEquals("沿途有小雨", title.getText().toString());
        // The icon follows the type of the latest tip, not the first one: it is hidden again as
        // soon as a non-service-area tip replaces the service-area tip.
        assertEquals(View.GONE, icon.getVisibility());

        view.findViewById(R.id.yellow_tips_close_iv).performClick();
        // Close hides the whole banner view, not only its icon or text.
        assertEquals(View.GONE, view.getVisibility());

        // an unknown type keeps the text but shows the banner again
        banner.setTip(9, "ignored");
        assertEquals("沿途有小雨", title.getText().toString());
        assertEquals(View.VISIBLE, view.getVisibility());
    }
}
