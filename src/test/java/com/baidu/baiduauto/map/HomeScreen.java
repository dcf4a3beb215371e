package com.baidu.baiduauto.map;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.WelcomeScreen;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapStatus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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
        // Process-wide state left by earlier tests in the same JVM is set back to a fresh start.
        TaskManagerFactory.getTaskManager().destroy();
        MapViewConfig.getInstance().setPositionStatus(MapViewConfig.PositionStatus.NORMAL);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO");
        GlobalConfig.getInstance().setServiceTermsShwon(true);
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .setClassName(RuntimeEnvironment.getApplication(), WelcomeScreen.class.getName());
        Activity welcome = Robolectric.buildActivity(WelcomeScreen.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next).setup().visible();
        ShadowLooper.idleMainLooper();
        return new HomeScreen(controller);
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
