/*
 * Card for one road segment on a car route, with a detail form showing name, distance, lanes and
 * speed limit, and a compact form showing only the road name. updateRoadView formats the name as a
 * highway or ordinary road and picks a background by road type and index parity. It fills the
 * distance, lane and speed texts only for the detail form, then shows the chosen form.
 * getContentSizeBundle gives that form's measured size as a bounds bundle.
 */
package com.baidu.baidumaps.route.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.route.model.PassRoadInfo;
import com.baidu.baidumaps.route.util.RouteFormatter;
import com.baidu.platform.comapi.AppContext;

public class CarPassRoadView extends LinearLayout {
    private RelativeLayout detailLayout;
    private RelativeLayout guodaoLayout;
    private TextView guodaoText;
    private TextView routeNameText = null;
    private TextView distanceText = null;
    private TextView laneText = null;
    private TextView speedText = null;
    private Context context;

    public CarPassRoadView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * The value is wrapped as 限速 + value + km/h, so "80" shows as 限速80km/h; a null value leaves
     * the old text.
     */
    private void setSpeedText(String speedText) {
        if (this.speedText != null && speedText != null) {
            this.speedText.setText("限速" + speedText + "km/h");
        }
    }

    /**
     * Prefixes the value with 车道; a null value leaves the old text.
     */
    private void setLaneText(String laneText) {
        if (this.laneText != null && laneText != null) {
            this.laneText.setText("车道" + laneText);
        }
    }

    private void setGuodaoText(String guodao) {
        if (this.guodaoText != null && guodao != null) {
            this.guodaoText.setText(guodao);
        }
    }

    /**
     * The name goes to both forms' text views, so switching forms later still shows it; guodaoText
     * is set even when routeNameText is null.
     */
    private void setRouteNameText(String name) {
        if (this.routeNameText != null && name != null) {
            this.routeNameText.setText(name);
        }
        setGuodaoText(name);
    }

    private void setDistanceText(String dis) {
        if (this.distanceText != null && dis != null) {
            this.distanceText.setText(dis);
        }
    }

    /**
     * true selects the detail form and false the compact guodaoLayout.
     */
    private RelativeLayout getLayout(boolean isDetail) {
        return isDetail ? this.detailLayout : this.guodaoLayout;
    }

    /**
     * Null info does nothing. isHighway picks the highway or ordinary drawable set, and index
     * parity picks left or right within it, e.g. index 3 on a highway gets navi_gaosu_right.
     */
    public void updateRoadView(boolean isDetail, PassRoadInfo info, int index) {
        if (info != null) {
            RelativeLayout tempLayout = getLayout(isDetail);
            Resources resource;
            if (info.isHighway) {
                setRouteNameText(RouteFormatter.formatHighwayName(info.roadName, isDetail));
                if (index % 2 == 0) {
                    resource = AppContext.getContext().getResources();
                    tempLayout.setBackgroundDrawable(resource.getDrawable(R.drawable.navi_gaosu_left));
                } else {
                    resource = AppContext.getContext().getResources();
                    tempLayout.setBackgroundDrawable(resource.getDrawable(R.drawable.navi_gaosu_right));
                }
            } else {
                setRouteNameText(RouteFormatter.formatNormalRoadName(info.roadName, isDetail));
                if (index % 2 == 0) {
                    resource = AppContext.getContext().getResources();
                    tempLayout.setBackgroundDrawable(resource.getDrawable(R.drawable.navi_guodao_left));
                } else {
                    resource = AppContext.getContext().getResources();
                    tempLayout.setBackgroundDrawable(resource.getDrawable(R.drawable.navi_guodao_right));
                }
            }
            // Distance, lane and speed texts exist only in the detail form, so the compact form
            // skips them and they keep their earlier values.
            if (isDetail) {
                // The distance is converted to long before it is passed to the formatter.
                setDistanceText(RouteFormatter.formatDistance((long) info.distance));
                setLaneText(RouteFormatter.formatLane(info.lane));
                setSpeedText(RouteFormatter.formatSpeedLimit(info.speedLimit));
            }
            // Called last so the chosen form becomes visible only after its content has been set.
            updateShowArea(isDetail);
        }
    }

    private void initViews() {
        ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.navi_pass_route_info, this);
        this.detailLayout = (RelativeLayout) findViewById(R.id.pass_route_detail_rl);
        this.routeNameText = (TextView) findViewById(R.id.pass_route_tx);
        this.distanceText = (TextView) findViewById(R.id.pass_route_distance_tx);
        this.laneText = (TextView) findViewById(R.id.pass_lane_tx);
        this.speedText = (TextView) findViewById(R.id.pass_speed_tx);
        this.guodaoLayout = (RelativeLayout) findViewById(R.id.navi_guodao_rl);
        this.guodaoText = (TextView) findViewById(R.id.guodao_tx);
    }

    /**
     * getMeasuredWidth is 0 until a measure pass has run, and a null layout for the chosen form
     * also gives 0.
     */
    public int getContentWidth(boolean isDetail) {
        int width = 0;
        if (isDetail && this.detailLayout != null) {
            width = this.detailLayout.getMeasuredWidth();
        } else if (!isDetail && this.guodaoLayout != null) {
            return this.guodaoLayout.getMeasuredWidth();
        }
        return width;
    }

    /**
     * Same rules as getContentWidth: 0 before measuring or when the chosen layout is null.
     */
    public int getContentHeight(boolean isDetail) {
        int height = 0;
        if (isDetail && this.detailLayout != null) {
            height = this.detailLayout.getMeasuredHeight();
        } else if (!isDetail && this.guodaoLayout != null) {
            return this.guodaoLayout.getMeasuredHeight();
        }
        return height;
    }

    /**
     * Bounds are relative to the form: l and t are 0, r and b are its measured width and height,
     * e.g. a 200 by 60 compact form gives r=200 and b=60.
     */
    public Bundle getContentSizeBundle(boolean isDetail) {
        Bundle outBundle = new Bundle();
        outBundle.putInt("l", 0);
        outBundle.putInt("r", getContentWidth(isDetail));
        outBundle.putInt("t", 0);
        outBundle.putInt("b", getContentHeight(isDetail));
        return outBundle;
    }

    /**
     * Both layouts must be non-null or neither visibility changes; otherwise isDetail true shows
     * only the detail form and false shows only the compact one.
     */
    public void updateShowArea(boolean isDetail) {
        int i = 8;
        if (this.detailLayout != null && this.guodaoLayout != null) {
            RelativeLayout relativeLayout = this.detailLayout;
            int i2 = isDetail ? 0 : 8;
            relativeLayout.setVisibility(i2);
            RelativeLayout relativeLayout2 = this.guodaoLayout;
            if (!isDetail) {
                i = 0;
            }
            relativeLayout2.setVisibility(i);
        }
    }
}
