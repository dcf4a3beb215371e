/*
 * Shows a summary of the finished trip and leaves the page either on request or on a scheduled
 * task. onCreateView keeps the inflated root. onViewCreated then binds the text views, copies the
 * trip figures from the page arguments into fields, and only after that formats them into the
 * views, so populateViews depends on readPageArguments running first. Distance, duration and
 * speeds are cut to one decimal, and the decimal is dropped at 100 or more. A driving-event row
 * appears only when its count is above zero. Each resume schedules a task that calls exitPage; the
 * close button and the back key call it too, and it either returns to the map home page or goes
 * back one page.
 */
package com.baidu.baiduauto.route;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.baidunavis.model.NaviNode;
import com.baidu.baidunavis.control.NavControlManager;
import com.baidu.baidunavis.NaviAppManager;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.navisdk.comapi.trajectory.TrajectoryRecorder;

public class AutoNavEndingPage extends BaseMiddlePage implements View.OnClickListener {
    /**
     * Value passed to the LooperTask built in each onResume, whose run exits the page: 10000 ms,
     * or ten seconds.
     */
    private static final int INTERVAL_MS = 10000;

    private TextView titleText;
    private TextView totalLengthText;
    private TextView totalTimeText;
    private TextView fastSpeedText;
    private TextView averageSpeedText;
    private TextView overSpeedText;
    private TextView hardBrakeText;
    private TextView accelerationText;
    private TextView sharpTurnText;
    /**
     * Trip figures copied from the page arguments. Speeds are multiplied by 3.6 and mileage is
     * divided by 1000 before display.
     */
    private float averageSpeed;
    private float maxSpeed;
    private float totalMileage;
    private long totalTimeSecs;
    private int overSpeedCount;
    private int hardBrakeCount;
    private int sharpTurnCount;
    private int accelerationCount;
    /**
     * Read from the arguments; decides whether exitPage resets to the map home page or goes back
     * one page.
     */
    private boolean backToHome;
    /**
     * Root kept from onCreateView so populateViews can reach the row containers and dividers,
     * which have no field of their own.
     */
    private View rootView;
    /**
     * Created in onResume and cancelled in onPause and onDestroy, so those two calls expect
     * onResume to have run first.
     */
    private LooperTask looperTask;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 绑定View
        titleText = (TextView) view.findViewById(R.id.naviending_title);
        totalLengthText = (TextView) view.findViewById(R.id.total_length);
        totalTimeText = (TextView) view.findViewById(R.id.total_time);
        fastSpeedText = (TextView) view.findViewById(R.id.fast_speed);
        averageSpeedText = (TextView) view.findViewById(R.id.average_speed);
        overSpeedText = (TextView) view.findViewById(R.id.chaosu);
        hardBrakeText = (TextView) view.findViewById(R.id.jishache);
        accelerationText = (TextView) view.findViewById(R.id.jijiasu);
        sharpTurnText = (TextView) view.findViewById(R.id.jizhuanwan);
        view.findViewById(R.id.nav_ending_close).setOnClickListener(this);

        // 读取Model
        readPageArguments();

        // 显示信息
        populateViews();
        ControlLogStatistics.getInstance().addLog("map_lite_navifinish_show");    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back key, so the default back handling never runs and the
        // same exit as the close button and the timer takes over.
        exitPage();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.auto_naviending_page, null);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh task on every resume, because the one from the last resume was cancelled in
        // onPause.
        looperTask = new LooperTask(INTERVAL_MS) {
            @Override
            public void run() {
                exitPage();
            }
        };
        LooperManager.executeTask(Module.ROUTE_MODULE, looperTask, ScheduleConfig.forData());
    }

    @Override
    public void onPause() {
        // The pending exit is dropped here; onResume schedules a fresh one.
        looperTask.cancel();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled again after onPause, then dropped so the page no longer holds the task.
        looperTask.cancel();
        looperTask = null;
    }

    private void readPageArguments() {
        // Bundle getters return 0 or false for absent keys. A missing figure therefore shows as
        // 0.0, and a missing flag makes exitPage go back rather than home.
        Bundle bundle = getPageArguments();
        averageSpeed = bundle.getFloat("key_float_average_speed");
        maxSpeed = bundle.getFloat("key_float_max_speed");
        totalMileage = bundle.getFloat("key_float_total_mileage");
        totalTimeSecs = bundle.getLong("key_long_total_time_secs");
        overSpeedCount = bundle.getInt("key_int_over_speed_count");
        hardBrakeCount = bundle.getInt("key_int_break_count");
        sharpTurnCount = bundle.getInt("key_int_turn_count");
        accelerationCount = bundle.getInt("key_int_acceleration_count");
        backToHome = bundle.getBoolean("key_bool_back_to_home");
    }

    private void populateViews() {
        // 设置目的地
        NaviNode mNaviEnd = NaviAppManager.getInstance().getEndNode();
        // The title is the destination name read from the navigation app's end node when the page
        // is shown, not from the page arguments.
        titleText.setText(mNaviEnd.name);

        // 设置里程信息
        float mileageKm = (float) ((long) (totalMileage / 1000 * 10)) / 10;
        String mileageStr;
        if (mileageKm >= 100) { // 大于等于100公里，去掉小数点
            mileageStr = "" + ((int) mileageKm);
        } else {
            mileageStr = "" + mileageKm;
        }
        totalLengthText.setText(mileageStr);

        // 设置时间信息
        float time = ((long) (totalTimeSecs / 60f * 10)) / 10f; // 1位小数分钟数
        if (time >= 100) { // 大于等于100分钟，去掉小数点
            totalTimeText.setText("" + ((int) time)); // 单位为"分钟"
        } else {
            totalTimeText.setText("" + time); // 单位为"分钟"
        }

        // 设置平均速度
        float aveSpeedKmh = ((long) (averageSpeed * 3.6 * 10)) / 10f; // 1位小数
        String aveSpeedStr;
        if (aveSpeedKmh >= 100) { // 大于等于100公里，去掉小数点
            aveSpeedStr = "" + ((int) aveSpeedKmh);
        } else {
            aveSpeedStr = "" + aveSpeedKmh;
        }
        averageSpeedText.setText(aveSpeedStr);

        //最高车速
        //获取传过来的速度，截取到小数点后一位
        float maxSpeedKmh = ((long) (maxSpeed * 3.6 * 10)) / 10f; // 1位小数

        String maxSpeedStr;
        if (maxSpeedKmh >= 100){ //大于等于100公里/小时（超过3个数字），去掉小数点
            maxSpeedStr = "" + ((int)maxSpeedKmh);
        } else {
            maxSpeedStr = "" + maxSpeedKmh;
        }
        fastSpeedText.setText(maxSpeedStr);

        // 已显示的项数，用于隐藏第一项前的分隔线
        int itemDisplayCount = 0;

        // 设置超速警告
        if (overSpeedCount > 0) {
            rootView.findViewById(R.id.chaosu_container).setVisibility(View.VISIBLE);
            overSpeedText.setText("" + overSpeedCount);
            itemDisplayCount++;
        } else {
            rootView.findViewById(R.id.chaosu_container).setVisibility(View.GONE);
        }

        // 急刹车
        if (hardBrakeCount > 0) {
            rootView.findViewById(R.id.jishache_container).setVisibility(View.VISIBLE);
            hardBrakeText.setText("" + hardBrakeCount);
            // Each later row hides its own divider only when no row above it is shown. With only
            // hard brakes and sharp turns set, divider1 goes and divider2 stays.
            if (itemDisplayCount == 0) {
                rootView.findViewById(R.id.divider1).setVisibility(View.GONE);
            }
            itemDisplayCount++;
        } else {
            rootView.findViewById(R.id.jishache_container).setVisibility(View.GONE);
        }

        // 急转弯
        if (sharpTurnCount > 0) {
            rootView.findViewById(R.id.jizhuanwan_container).setVisibility(View.VISIBLE);
            sharpTurnText.setText("" + sharpTurnCount);
            if (itemDisplayCount == 0) {
                rootView.findViewById(com.baidu.navisdk.R.id.divider2).setVisibility(View.GONE);
            }
            itemDisplayCount++;
        } else {
            rootView.findViewById(R.id.jizhuanwan_container).setVisibility(View.GONE);
        }

        // 设置急加速
        if (accelerationCount > 0) {
            rootView.findViewById(R.id.jijiasu_container).setVisibility(View.VISIBLE);
            accelerationText.setText("" + accelerationCount);
            if (itemDisplayCount == 0) {
                rootView.findViewById(R.id.divider3).setVisibility(View.GONE);
            }
        } else {
            rootView.findViewById(R.id.jijiasu_container).setVisibility(View.GONE);
        }

        // Tests the same four counts as the rows above, so the hint appears only when no row is
        // shown. This method only ever makes it visible.
        if (overSpeedCount <=0 && hardBrakeCount <= 0
            && sharpTurnCount <= 0 && accelerationCount <= 0 ) {
            rootView.findViewById(R.id.bottom_title).setVisibility(View.VISIBLE);// 全部为0时显示底部提示
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_ending_close:
                exitPage();
                ControlLogStatistics.getInstance().addLog("map_lite_navifinishclose_click");
                break;
            default:

        }
    }

    private void exitPage() {
        // The home path clears the whole task stack before opening the map frame page, then resets
        // trajectory recording under the route_guide key and resets the navigation state.
        if (backToHome) {
            clearTaskStack();
            TaskManagerFactory.getTaskManager().navigateTo(getActivity(), MapFramePage.class.getName());

            // 轨迹复位
            TrajectoryRecorder.getInstance().reset("route_guide");
            NavControlManager.getInstance().resetNavState();
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("back_from_nav", true);
            goBack(bundle);
        }
    }

    private void clearTaskStack() {
        TaskManagerFactory.getTaskManager().clear();
    }

}
