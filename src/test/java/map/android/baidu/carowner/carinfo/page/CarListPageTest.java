/*
 * Robolectric test of the car plate flow for a signed-out user: it adds a plate through
 * NaviPlateController, edits it, checks the plate CarOwnerController hands to navigation, then
 * opens the car list and expects a failure toast and no rows. The helpers tap and then drain the
 * main looper, read the top page from the task manager, and drive the plate editor by picking a
 * province cell in the latest dialog.
 */
package map.android.baidu.carowner.carinfo.page;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidunavis.control.NaviPlateController;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import java.util.ArrayList;
import map.android.baidu.carowner.CarOwnerController;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class CarListPageTest {

    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String latestPage() {
        return TaskManagerFactory.getTaskManager().getLatestRecord().pageName;
    }

    private static String navigationPlate() {
        Bundle ask = new Bundle();
        ask.putString("target", "request_navi_plate");
        // Asks through a target bundle; a null answer bundle would throw here rather than fail an
        // assertion.
        return CarOwnerController.getInstance().onInvoke(ask).getString("navigationPlate");
    }

    /** On the plate editor: picks the province, types the rest, saves. */
    private static void savePlate(MapsActivity home, String province, String rest) {
        tap(home.findViewById(R.id.tvProvince));
        Dialog picker = ShadowDialog.getLatestDialog();
        ArrayList<View> cells = new ArrayList<View>();
        // Searches the picker's whole window; the first match in view order is the one tapped.
        picker.getWindow().getDecorView().findViewsWithText(cells, province, View.FIND_VIEWS_WITH_TEXT);
        tap(cells.get(0));
        ((EditText) home.findViewById(R.id.plateEdit)).setText(rest);
        tap(home.findViewById(R.id.btnSave));
    }

    @Test
    public void aGuestsPlateStaysOnTheDeviceAndTheServerListsNone() {
        MapsActivity home = HomeScreenStarter.start();
        NaviPlateController.addNaviPlate();
        ShadowLooper.idleMainLooper();
        assertEquals(AddCarPage.class.getName(), latestPage());
        savePlate(home, "沪", "A12345");
        NaviPlateController.modifyNaviPlate();
        ShadowLooper.idleMainLooper();
        savePlate(home, "京", "C99999");
        // The second save replaced the first, so only the edited plate reaches navigation.
        assertEquals("京C99999", navigationPlate());

        // Without sign-in the server refuses the list, so no other plate is marked there.
        NaviPlateController.switchNaviPlate();
        ShadowLooper.idleMainLooper();
        assertEquals(CarListPage.class.getName(), latestPage());
        assertEquals("获取用户车辆列表失败", ShadowToast.getTextOfLatestToast());
        ListView list = home.findViewById(R.id.carListView);
        // A ListView with footers counts them in its adapter, so subtracting them leaves the data
        // rows; this relies on the list having no header views.
        assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
    }
}
