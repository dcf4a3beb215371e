/*
 * Checks the privacy settings page, reached from the home avatar, the sixth user-centre tile and
 * the settings row. Views are read from the top page only. One switch flips a stored flag together
 * with its label and icon, and a second tap flips it back. The history switch, with nobody logged
 * in, leaves both the stored flag and its icon unchanged. The terms link shows the web overlay,
 * and the title's left button hides it. The switch tests read the stored flag first, so they pass
 * whatever value they start from.
 */
package com.baidu.baiduauto.ugc;

import static com.baidu.baidumaps.HomeScreenStarter.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.common.config.GlobalConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class AutoPrivacySettingPageTest {

    /**
     * Grid child 5 is the settings tile, and the row finder is shared with AutoSettingPageTest so
     * both tests reach the page the same way.
     */
    private static MapsActivity openPrivacy() {
        MapsActivity home = HomeScreenStarter.start();
        tap(home.findViewById(R.id.user_head_portrait));
        android.support.v7.widget.RecyclerView grid = home.findViewById(R.id.recycler_view);
        tap(grid.getChildAt(5).findViewById(R.id.item_linear));
        tap(AutoSettingPageTest.row(home, "隐私设置"));
        return home;
    }

    /** A view of the privacy page (the settings page below it has views with the same ids). */
    private static View view(MapsActivity home, int id) {
        // Searches only the top page's view, so a same-id view on the settings page underneath is
        // never returned.
        return ((BasePage) home.getPageStack().peek()).getView().findViewById(id);
    }

    private static int icon(View view) {
        // Returns the resource id the shown drawable was created from, which lets the checked and
        // unchecked icons be told apart.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void addSwitchFlipsTheStoredSettingAndItsLabel() {
        MapsActivity home = openPrivacy();
        boolean before = GlobalConfig.getInstance().isPrivacyZhongYaunSwitchOn();
        TextView label = (TextView) view(home, R.id.text_zhongyuan_add);
        // The label follows the stored flag, so it is checked against the value read just before
        // rather than a fixed text.
        assertEquals(before ? "已添加" : "未添加", label.getText().toString());

        // One tap inverts the stored flag. For example, if it starts off, it ends on, with the
        // added label and set_checkin_icon.
        tap(view(home, R.id.img_privacy_zhongyaun_switch));
        assertEquals(!before, GlobalConfig.getInstance().isPrivacyZhongYaunSwitchOn());
        assertEquals(before ? "未添加" : "已添加", label.getText().toString());
        assertEquals(before ? R.drawable.set_checkout_icon : R.drawable.set_checkin_icon,
                icon(view(home, R.id.img_privacy_zhongyaun_switch)));

        // The second tap restores the flag, so the stored setting ends as it began.
        tap(view(home, R.id.img_privacy_zhongyaun_switch));
        assertEquals(before, GlobalConfig.getInstance().isPrivacyZhongYaunSwitchOn());
    }

    @Test
    public void historySwitchNeedsALoginSoLoggedOutItKeepsTheSetting() {
        MapsActivity home = openPrivacy();
        boolean before = GlobalConfig.getInstance().getOnlineHistoryEnable();
        View history = view(home, R.id.auto_pri_netmode_cb1);
        int iconBefore = icon(history);
        // Logged out, the tap is refused: neither the stored flag nor the icon changes.
        tap(history);
        assertEquals(before, GlobalConfig.getInstance().getOnlineHistoryEnable());
        assertEquals(iconBefore, icon(history));
        // The icon still matches the stored flag, checked in when on and checked out when off.
        assertEquals(before ? R.drawable.set_checkin_icon : R.drawable.set_checkout_icon, iconBefore);
    }

    @Test
    public void privacyTermsOpenInTheOverlay() {
        MapsActivity home = openPrivacy();
        tap(view(home, R.id.text_privacy_zhongyaun));
        assertEquals(View.VISIBLE, view(home, R.id.terms_webview_container).getVisibility());
        // The title's left button closes the overlay but not the page, since the container is
        // found again on the same top page.
        tap(view(home, R.id.title_btn_left));
        assertEquals(View.GONE, view(home, R.id.terms_webview_container).getVisibility());
    }
}
