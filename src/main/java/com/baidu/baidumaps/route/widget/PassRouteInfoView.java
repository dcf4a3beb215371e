/*
 * A card for one road along a route, shown either as a detail container with name, distance, lane
 * and speed limit, or as a compact container with only the name. bind picks one of four
 * backgrounds from the item's selected flag and index parity. It writes the shortened name into
 * both name views, fills the detail fields only in detail form, and then makes the chosen
 * container the only visible one. getPadding reports the shown container's measured size.
 */
package com.baidu.baidumaps.route.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.route.car.RoutePassOverlayUtil;
import com.baidu.baidumaps.route.carsearch.RouteItem;
import com.baidu.platform.comapi.AppContext;

public class PassRouteInfoView extends LinearLayout {
    private RelativeLayout detailContainer;
    private TextView routeText = null; // 道路名称
    private TextView distanceText = null; // 里程
    private TextView laneText = null; // 车道
    private TextView speedText = null; // 路段限速
    private RelativeLayout guodaoContainer;
    private TextView guodaoText;
    private Context context;

    public PassRouteInfoView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void setSpeedLimit(String str) {
        if (speedText != null && str != null) {
            // Wraps the value in a fixed prefix and a km/h suffix, so "120" is shown as the prefix
            // followed by 120km/h.
            speedText.setText("限速" + str + "km/h");
        }
    }

    private void setLane(String str) {
        if (laneText != null && str != null) {
            // Prefixes the simplified lane text with a fixed label; null leaves the old text.
            laneText.setText("车道" + str);
        }
    }

    private void setGuodaoName(String str) {
        if (guodaoText != null && str != null) {
            guodaoText.setText(str);
        }
    }

    private void setRouteName(String str) {
        if (routeText != null && str != null) {
            routeText.setText(str);
        }
        // Both name views always get the same text, so switching forms later still shows the
        // current name.
        setGuodaoName(str);
    }

    private void setDistance(String str) {
        if (distanceText != null && str != null) {
            distanceText.setText(str);
        }
    }

    private RelativeLayout getContainer(boolean isDetail) {
        return isDetail ? detailContainer : guodaoContainer;
    }

    public void bind(boolean isDetail, RouteItem info, int index) {
        if (info != null) {
            // The container for the requested form is chosen before the branches and used without
            // a null check, so it must have been found at inflation.
            RelativeLayout container = getContainer(isDetail);
            // Selected items use the highway shortening and the navi_gaosu backgrounds; other
            // items use the road shortening and the navi_guodao backgrounds. In both cases even
            // indexes get the left background and odd indexes the right.
            if (info.selected) {
                setRouteName(RoutePassOverlayUtil.shortenHighwayName(info.startName, isDetail));
                if (index % 2 == 0) {
                    container.setBackgroundDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.navi_gaosu_left));
                } else {
                    container.setBackgroundDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.navi_gaosu_right));
                }
            } else {
                setRouteName(RoutePassOverlayUtil.shortenRoadName(info.startName, isDetail));
                if (index % 2 == 0) {
                    container.setBackgroundDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.navi_guodao_left));
                } else {
                    container.setBackgroundDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.navi_guodao_right));
                }
            }

            // In compact form the distance, lane and speed texts are not updated and keep whatever
            // an earlier detail bind set.
            if (isDetail) {
                setDistance(RoutePassOverlayUtil.formatDistance((long) info.order));
                setLane(RoutePassOverlayUtil.simplifyLaneLine(info.endName));
                setSpeedLimit(RoutePassOverlayUtil.simplifySpeed(info.viaName));
            }
            switchContainer(isDetail);
        }
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.navi_pass_route_info, this);
        detailContainer = (RelativeLayout) findViewById(R.id.pass_route_detail_rl);
        routeText = (TextView) findViewById(R.id.pass_route_tx);
        distanceText = (TextView) findViewById(R.id.pass_route_distance_tx);
        laneText = (TextView) findViewById(R.id.pass_lane_tx);
        speedText = (TextView) findViewById(R.id.pass_speed_tx);

        guodaoContainer = (RelativeLayout) findViewById(R.id.navi_guodao_rl);
        guodaoText = (TextView) findViewById(R.id.guodao_tx);
    }

    /**
     * Returns 0 before measurement or when the container for the form is null.
     */
    public int getContainerWidth(boolean isDetail) {
        return isDetail && detailContainer != null ? detailContainer.getMeasuredWidth() : (!isDetail && guodaoContainer != null ? guodaoContainer.getMeasuredWidth() : 0);
    }

    public int getContainerHeight(boolean isDetail) {
        return isDetail && detailContainer != null ? detailContainer.getMeasuredHeight() : (!isDetail && guodaoContainer != null ? guodaoContainer.getMeasuredHeight() : 0);
    }

    public Bundle getPadding(boolean isDetail) {
        Bundle padding = new Bundle();
        padding.putInt("l", 0);
        padding.putInt("r", getContainerWidth(isDetail));
        padding.putInt("t", 0);
        padding.putInt("b", getContainerHeight(isDetail));

        return padding;
    }

    public void switchContainer(boolean isDetail) {
        // Both containers must exist; if either is null, neither one's visibility changes, unlike
        // PassCityInfoView, which checks each container separately.
        if (detailContainer != null && guodaoContainer != null) {
            detailContainer.setVisibility(isDetail ? View.VISIBLE : View.GONE);
            guodaoContainer.setVisibility(isDetail ? View.GONE : View.VISIBLE);
        }
    }
}
