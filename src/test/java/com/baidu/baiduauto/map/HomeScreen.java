package com.baidu.baiduauto.map;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapStatus;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The app started to its home map screen the way the launcher does it, with the terms accepted. */
final class HomeScreen {
    final Activity activity;
    final AutoMapControls controls;
    final MapGLSurfaceView map;
    private final ActivityController<? extends Activity> controller;

    private HomeScreen(ActivityController<? extends Activity> controller) {
        this.controller = controller;
        activity = controller.get();
        controls = (AutoMapControls) activity.findViewById(R.id.map_controls);
        map = MapViewFactory.getInstance().getMapView();
    }

    static HomeScreen start() throws Exception {
        return new HomeScreen(HomeScreenStarter.launch(null));
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Puts the map at a status, as a gesture or another page would. */
    void setMap(float level, double x, double y, int rotation, int overlooking) {
        MapStatus st = map.getMapStatus();
        st.level = level;
        st.centerPtX = x;
        st.centerPtY = y;
        st.rotation = rotation;
        st.overlooking = overlooking;
        map.setMapStatus(st);
        ShadowLooper.idleMainLooper();
    }

    /** The drawable resource an image view was last given. */
    static int imageRes(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    void close() {
        controller.pause().stop().destroy();
    }
}
