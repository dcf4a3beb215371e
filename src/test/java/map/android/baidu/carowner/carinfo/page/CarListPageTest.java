package map.android.baidu.carowner.carinfo.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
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
        return CarOwnerController.getInstance().onInvoke(ask).getString("navigationPlate");
    }

    /** On the add page: picks the province (null keeps the shown one), types the rest, saves. */
    private static void addPlate(MapsActivity home, String province, String rest) {
        assertEquals(AddCarPage.class.getName(), latestPage());
        if (province != null) {
            tap(home.findViewById(R.id.tvProvince));
            Dialog picker = ShadowDialog.getLatestDialog();
            ArrayList<View> cells = new ArrayList<View>();
            picker.getWindow().getDecorView().findViewsWithText(cells, province, View.FIND_VIEWS_WITH_TEXT);
            tap(cells.get(0));
        }
        ((EditText) home.findViewById(R.id.plateEdit)).setText(rest);
        tap(home.findViewById(R.id.btnSave));
    }

    private static CheckedTextView row(ListView list, int position) {
        return (CheckedTextView) list.getChildAt(position);
    }

    @Test
    public void platesAreAddedListedAndSwitched() {
        MapsActivity home = HomeScreenStarter.start();
        NaviPlateController.switchNaviPlate();
        ShadowLooper.idleMainLooper();
        assertEquals(CarListPage.class.getName(), latestPage());
        ListView list = home.findViewById(R.id.carListView);
        assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals("添加爱车，限行违章早知道", ((TextView) home.findViewById(R.id.tvAddCar)).getText().toString());

        tap(home.findViewById(R.id.addContainer));
        addPlate(home, "沪", "a12345");
        assertEquals(CarListPage.class.getName(), latestPage());
        tap(home.findViewById(R.id.addContainer));
        addPlate(home, null, "B54321");

        // The newest car is the navigation car, and its plate is the one navigation gets.
        assertEquals(CarListPage.class.getName(), latestPage());
        assertEquals("沪A12345", row(list, 0).getText().toString());
        assertEquals("京B54321", row(list, 1).getText().toString());
        assertTrue(row(list, 1).isChecked());
        assertFalse(row(list, 0).isChecked());
        assertEquals("添加车辆", ((TextView) home.findViewById(R.id.tvAddCar)).getText().toString());
        assertEquals("京B54321", navigationPlate());

        list.performItemClick(row(list, 0), 0, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(row(list, 0).isChecked());
        assertFalse(row(list, 1).isChecked());
        assertEquals("沪A12345", navigationPlate());

        tap(home.findViewById(R.id.btnBack));
        assertEquals("com.baidu.baidumaps.base.MapFramePage", latestPage());
    }

    @Test
    public void anIllFormedPlateIsNotAdded() {
        MapsActivity home = HomeScreenStarter.start();
        NaviPlateController.addNaviPlate();
        ShadowLooper.idleMainLooper();
        addPlate(home, null, "A1234");
        assertEquals("请规范填写车牌号并确保位数正确~", ShadowToast.getTextOfLatestToast());
        assertEquals(AddCarPage.class.getName(), latestPage());

        ((EditText) home.findViewById(R.id.plateEdit)).setText("A12345");
        tap(home.findViewById(R.id.btnSave));
        assertEquals("com.baidu.baidumaps.base.MapFramePage", latestPage());
        assertEquals("京A12345", navigationPlate());
    }
}
