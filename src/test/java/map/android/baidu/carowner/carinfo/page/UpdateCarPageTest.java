/*
 * Robolectric tests of the plate editor for a signed-out user, opened from the home screen through
 * NaviPlateController.modifyNaviPlate. One test picks a province in the picker dialog, types the
 * rest in lower case and saves, then checks the stored plate and sync flag, the toast, the return
 * to the map frame page and what CarOwnerController gives navigation. The other saves a plate that
 * is too short and checks the rejection toast, that nothing is stored and that the editor stays on
 * top.
 */
package map.android.baidu.carowner.carinfo.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidunavis.control.NaviPlateController;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import java.util.ArrayList;
import map.android.baidu.carowner.CarOwnerController;
import map.android.baidu.carowner.util.CarPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class UpdateCarPageTest {

    private static MapsActivity openPlateEditor() {
        MapsActivity home = HomeScreenStarter.start();
        NaviPlateController.modifyNaviPlate();
        ShadowLooper.idleMainLooper();
        // Stops the test at setup if modify opened any other page.
        assertEquals(UpdateCarPage.class.getName(), TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
        return home;
    }

    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void loggedOutPlateIsKeptOnTheDeviceAndGivenToNavigation() {
        MapsActivity home = openPlateEditor();
        // Logged out: nothing to delete on a server.
        assertEquals(View.GONE, home.findViewById(R.id.btnDelete).getVisibility());

        tap(home.findViewById(R.id.tvProvince));
        Dialog picker = ShadowDialog.getLatestDialog();
        ArrayList<View> cells = new ArrayList<View>();
        picker.getWindow().getDecorView().findViewsWithText(cells, "沪", View.FIND_VIEWS_WITH_TEXT);
        tap(cells.get(0));
        assertEquals("沪", ((TextView) home.findViewById(R.id.tvProvince)).getText().toString());

        EditText rest = home.findViewById(R.id.plateEdit);
        // setText passes through the field's input filters and text watchers as typing would, so
        // the check right after sees the converted text.
        rest.setText("a12345");
        assertEquals("A12345", rest.getText().toString()); // upper-cased as typed
        tap(home.findViewById(R.id.btnSave));

        assertEquals("沪A12345", CarPreferences.getInstance().getString("plate"));
        // The same save also sets this flag in the same preferences.
        assertTrue(CarPreferences.getInstance().getBoolean("isNeedSynchronized"));
        assertTrue(ShadowToast.showedToast("更新成功"));
        assertEquals("com.baidu.baidumaps.base.MapFramePage",
                TaskManagerFactory.getTaskManager().getLatestRecord().pageName);

        Bundle ask = new Bundle();
        ask.putString("target", "request_navi_plate");
        Bundle answer = CarOwnerController.getInstance().onInvoke(ask);
        assertEquals("沪A12345", answer.getString("navigationPlate"));
        assertEquals(0, answer.getInt("carType"));
    }

    @Test
    public void shortPlateIsRejectedAndNothingIsKept() {
        MapsActivity home = openPlateEditor();
        ((EditText) home.findViewById(R.id.plateEdit)).setText("A123");
        tap(home.findViewById(R.id.btnSave));
        assertEquals("请规范填写车牌号并确保位数正确~", ShadowToast.getTextOfLatestToast());
        // An empty stored plate shows that the refused save wrote nothing.
        assertEquals("", CarPreferences.getInstance().getString("plate"));
        assertEquals(UpdateCarPage.class.getName(), TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
    }
}
