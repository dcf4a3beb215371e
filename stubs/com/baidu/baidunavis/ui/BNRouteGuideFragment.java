// Stand-in for the navigation engine's guidance page: a plain page holding the app's simple guidance panel (SimpleGuideView), the remaining distance and time, and a quit button. Quitting ends guidance; when guidance ends, however it ends, the page closes and opens the trip summary with the trip's figures.
package com.baidu.baidunavis.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.baidunavis.NaviAppManager;
import com.baidu.baidunavis.core.BaiduNaviManager;
import com.baidu.baidunavis.model.NaviPoint;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.routeguide.RouteGuideController;
import com.baidu.navisdk.ui.routeguide.model.RGSimpleGuideModel;
import com.baidu.navisdk.ui.routeguide.mapmode.subview.SimpleGuideView;
import com.baidu.platform.comapi.basestruct.Point;

public class BNRouteGuideFragment extends BasePage {
    /** The app's trip summary page, opened when guidance ends. */
    static final String SUMMARY_PAGE = "com.baidu.baiduauto.route.AutoNavEndingPage";
    /** Share of the route driven from which the summary leads home rather than back to the route. */
    private static final float COMPLETE = 0.6f;

    private SimpleGuideView guideView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nsdk_layout_route_guide_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        guideView = new SimpleGuideView(getActivity(), (ViewGroup) view, null);
        guideView.showPanel();
        RGSimpleGuideModel model = RGSimpleGuideModel.getInstance();
        ((TextView) view.findViewById(R.id.bnav_rg_remain_info)).setText("剩余" + model.getTotalRemainDistance()
                + "  " + model.getTotalRemainTime() + "  " + model.getArrivalTime());
        view.findViewById(R.id.bnav_rg_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quit();
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        quit();
        return true;
    }

    private void quit() {
        RouteGuideController.getInstance().exitNavi(false, true);
    }

    /**
     * Guidance ended, by this page's quit or from outside: the page closes and the trip summary
     * opens. The trip: from the route's start to where the car is now, over the time since guidance
     * started; this engine detects no speeding, braking, turning or accelerating events.
     */
    public void close() {
        BaiduNaviManager engine = BaiduNaviManager.getInstance();
        double[] start = engine.getStartPoint();
        int routeLength = engine.getRemainDistance();
        long seconds = Math.max(0, (System.currentTimeMillis() - engine.getGuidanceStartTime()) / 1000);
        LocationManager.LocData here = LocationManager.getInstance().getCurLocation(null);
        NaviPoint now = here == null ? null
                : NaviAppManager.getInstance().toNaviPoint(new Point(here.longitude, here.latitude), false);
        float mileage = start == null || now == null ? 0
                : (float) BaiduNaviManager.distance(start, new double[] {now.getX(), now.getY()});
        float speed = seconds > 0 ? mileage / seconds : 0;

        Bundle trip = new Bundle();
        trip.putFloat("key_float_total_mileage", mileage);
        trip.putLong("key_long_total_time_secs", seconds);
        trip.putFloat("key_float_average_speed", speed);
        trip.putFloat("key_float_max_speed", Math.max(speed, here == null ? 0 : here.speed));
        trip.putBoolean("key_bool_back_to_home", routeLength > 0 && mileage >= COMPLETE * routeLength);
        goBack();
        TaskManagerFactory.getTaskManager().navigateTo(getActivity(), SUMMARY_PAGE, trip);
    }
}
