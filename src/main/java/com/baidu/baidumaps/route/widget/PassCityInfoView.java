/*
 * A card for one city passed on a route, in a detail form (city, distance, time, climate text,
 * temperature and a climate icon) or a short form (city name only). bind fills the requested form
 * from a RouteSummary and sets a left or right background by index parity. It also toggles the
 * climate icon and the weather texts, then shows that form and hides the other. getPadding reports
 * the shown container's measured size. The public setters skip null strings, so the previous text
 * stays in place.
 */
package com.baidu.baidumaps.route.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.route.car.RoutePassOverlayUtil;
import com.baidu.baidumaps.route.carsearch.RouteSummary;
import com.baidu.platform.comapi.AppContext;

public class PassCityInfoView extends LinearLayout {
    private Context context;
    private static final int DEFAULT_HEIGHT = 40;

    private TextView passCityText = null; // 途经城市
    private TextView shortPassCityText = null; // 途经城市
    private TextView totalDistanceText = null; // 总里程
    private TextView totalTimeText = null; // 总时间
    private TextView climateText = null; // 气候
    private TextView temperatureText = null; // 温度
    private TextView lineText = null;
    private ImageView detailClimateIcon = null;
    /**
     * This is the short-form icon and detailClimateIcon is the detail-form one; setIconVisible
     * chooses between them by form.
     */
    private View climateIcon = null;
    private RelativeLayout detailContainer = null;
    private RelativeLayout shortPassContainer = null;

    public PassCityInfoView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.navi_pass_city_info, this);
        passCityText = (TextView) findViewById(R.id.pass_city_tx);
        totalDistanceText = (TextView) findViewById(R.id.total_dis_tx);
        totalTimeText = (TextView) findViewById(R.id.total_time_tx);
        climateText = (TextView) findViewById(R.id.climate_tx);
        detailContainer = (RelativeLayout) findViewById(R.id.detail_pass_city_rl);
        shortPassContainer = (RelativeLayout) findViewById(R.id.short_pass_rl);
        lineText = (TextView) findViewById(R.id.line_tx);
        shortPassCityText = (TextView) findViewById(R.id.short_pass_city_tx);
        climateIcon = (ImageView) findViewById(R.id.climate_img);
        detailClimateIcon = (ImageView) findViewById(R.id.detail_climate_img);
        temperatureText = (TextView) findViewById(R.id.temprature_tx);
    }

    private void setIconVisible(boolean isShow, boolean isDetail) {
        // Only the icon of the requested form changes; the other form's icon keeps its last
        // visibility.
        if (!isDetail && climateIcon != null) {
            climateIcon.setVisibility(isShow ? View.VISIBLE : View.GONE);
        } else if (isDetail && detailClimateIcon != null) {
            detailClimateIcon.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void setClimate(String str) {
        if (climateText != null && str != null) {
            climateText.setText(str);
        }
    }

    public void setTemperature(String str) {
        if (temperatureText != null && str != null) {
            temperatureText.setText(str);
        }
    }

    /**
     * Puts the separator's width back to wrap-content. The text view must already have layout
     * params, because getLayoutParams is dereferenced without a check.
     */
    public void resetLineWidth() {
        if (lineText != null) {
            ViewGroup.LayoutParams lp = lineText.getLayoutParams();
            lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            lineText.setLayoutParams(lp);
        }
    }

    public void setPassCity(String str) {
        if (passCityText != null && str != null) {
            passCityText.setText(str);
        }
    }

    public void setTotalDistance(String str) {
        if (totalDistanceText != null && str != null) {
            totalDistanceText.setText(str);
        }
    }

    private void setShortPassCity(String str) {
        if (shortPassCityText != null && str != null) {
            shortPassCityText.setText(str);
        }
    }

    public void setTotalTime(String str) {
        if (totalTimeText != null && str != null) {
            totalTimeText.setText(str);
        }
    }

    private int getContainerWidth(boolean isDetail) {
        return isDetail && detailContainer != null ? detailContainer.getMeasuredWidth() : (!isDetail && shortPassContainer != null ? shortPassContainer.getMeasuredWidth() : 0);
    }

    private int getContainerHeight(boolean isDetail) {
        return isDetail && detailContainer != null ? detailContainer.getMeasuredHeight() : (!isDetail && shortPassContainer != null ? shortPassContainer.getMeasuredHeight() : 0);
    }

    /**
     * Nothing happens for a null info. Otherwise the requested form is filled, the icon and
     * weather visibility are updated, and the form is switched last, so the filled container is
     * the one that ends up visible.
     */
    public void bind(boolean isDetail, RouteSummary info, int index) {
        if (info != null) {
            if (isDetail) {
                setPassCity(info.routeId);
                // The values are formatted by RoutePassOverlayUtil before being set. If a
                // formatter returns null, the old text stays, because the setters skip null.
                setTotalDistance(RoutePassOverlayUtil.formatDistance(info.timeMillis));
                setTotalTime(RoutePassOverlayUtil.formatDuration(info.distanceMeters));
                setClimate(info.sourceName);
                setTemperature(info.targetName);
                // Even indexes, including 0, get the left selected background and odd ones the
                // right; this is the opposite parity check from CarPassWeatherView, which tests
                // for odd first.
                if (index % 2 == 0) {
                    detailContainer.setBackgroundDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.pass_city_bg_select_left));
                } else {
                    detailContainer.setBackgroundDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.pass_city_bg_select_right));
                }
            } else {
                setShortPassCity(info.routeId);
                // The short form uses the same parity rule with the unselected backgrounds.
                if (index % 2 == 0) {
                    shortPassContainer.setBackgroundDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.pass_city_bg_left));
                } else {
                    shortPassContainer.setBackgroundDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.pass_city_bg_right));
                }
            }
            // extremeWeather affects only the current form's icon. weatherFetched shows or hides
            // the temperature, the climate text and the separator line together, whichever form is
            // used.
            setIconVisible(info.extremeWeather, isDetail);
            setWeatherVisible(info.weatherFetched);
            switchContainer(isDetail);
        }
    }

    private void setWeatherVisible(boolean isShow) {
        if (temperatureText != null) {
            temperatureText.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        if (climateText != null) {
            climateText.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        if (lineText != null) {
            lineText.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Same layout as the other views: l and t are 0, and r and b are the measured width and height
     * of the form's container, or 0 before measurement or when that container is null.
     */
    public Bundle getPadding(boolean isDetail) {
        Bundle padding = new Bundle();
        padding.putInt("l", 0);
        padding.putInt("r", getContainerWidth(isDetail));
        padding.putInt("t", 0);
        padding.putInt("b", getContainerHeight(isDetail));

        return padding;
    }

    /**
     * Each container is checked for null on its own, so one missing container does not stop the
     * other from switching.
     */
    public void switchContainer(boolean isDetail) {
        if (detailContainer != null) {
            detailContainer.setVisibility(isDetail ? View.VISIBLE : View.GONE);
        }
        if (shortPassContainer != null) {
            shortPassContainer.setVisibility(isDetail ? View.GONE : View.VISIBLE);
        }
    }
}
