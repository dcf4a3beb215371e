package map.android.baidu.carowner.carinfo.page;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import map.android.baidu.carowner.CarOwnerController;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class CarListPageTest {

    @Test
    public void switchTargetOpensTheCarListWhichReportsTheUnreachableServer() {
        MapsActivity home = HomeScreenStarter.start();
        Bundle args = new Bundle();
        args.putString("target", "switch_navi_plate_page");
        CarOwnerController.getInstance().onDispatch(args);
        ShadowLooper.idleMainLooper();

        assertEquals(CarListPage.class.getName(), TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
        assertEquals("获取用户车辆列表失败", ShadowToast.getTextOfLatestToast());
        ListView list = home.findViewById(R.id.carListView);
        // Only the footer, still hidden: no list came back.
        assertEquals(1, list.getAdapter().getCount());
        View footer = list.getAdapter().getView(0, null, list);
        assertEquals(View.GONE, footer.getVisibility());

        home.findViewById(R.id.btnBack).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("com.baidu.baidumaps.base.MapFramePage",
                TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
    }
}
