/*
 * Shows weather along a route in one of two forms: a large bubble with an icon, a city text and a
 * description, or a small bubble with only an icon. Each constructor inflates one layout into this
 * FrameLayout and caches its children. setData picks a form and fills it from a RouteSummary.
 * getPadding then reports the measured size of the container for the requested form. Icons are
 * loaded from a URL through NavImageLoader, with a fallback drawable that RoutePassManager chooses
 * from sourceName.
 */
package com.baidu.baidumaps.route.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.route.carsearch.RoutePassManager;
import com.baidu.baidumaps.route.carsearch.RouteSummary;
import com.baidu.navisdk.ui.util.DayNightUtils;
import com.baidu.navisdk.util.image.NavImageLoader;
import com.baidu.navisdk.util.image.NavImageOptions;

public class CarPassWeatherView extends FrameLayout {
    private LinearLayout bigWeatherContainer;
    private ImageView bigWeatherIcon;
    private TextView cityNameView;
    private TextView weatherDescribe;

    private FrameLayout smallWeatherContainer;
    private ImageView smallWeatherIcon;
    /**
     * Kept from the constructor and used only to get the LayoutInflater in initViews.
     */
    private Context context;

    public CarPassWeatherView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CarPassWeatherView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public CarPassWeatherView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }


    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If no inflater is returned, nothing is inflated and every lookup below yields null, so
        // later calls that touch the containers would fail.
        if (inflater != null) {
            inflater.inflate(R.layout.nsdk_layout_rr_navi_pass_weather_info, this);
        }
        bigWeatherContainer = (LinearLayout) findViewById(R.id.big_weather_container);
        bigWeatherIcon = (ImageView) findViewById(R.id.big_weather_icon);
        cityNameView = (TextView) findViewById(R.id.city_name);
        weatherDescribe = (TextView) findViewById(R.id.weather_describe);

        smallWeatherContainer = (FrameLayout) findViewById(R.id.small_weather_container);
        smallWeatherIcon = (ImageView) findViewById(R.id.small_weather_icon);
    }

    public void setData(RouteSummary cityInfo, boolean isDetail, int index) {
        // When cityInfo is null or RoutePassManager does not accept sourceName, nothing changes
        // and the views keep whatever an earlier call set, including their visibility.
        if (cityInfo != null && RoutePassManager.getInstance().isKnownWeather(cityInfo.sourceName)) {
            if (isDetail) {
                bigWeatherContainer.setVisibility(View.VISIBLE);
                smallWeatherContainer.setVisibility(View.GONE);
                // The icon URL is extraInfo, and the fallback drawable id is looked up from
                // sourceName.
                loadIcon(bigWeatherIcon, cityInfo.extraInfo, RoutePassManager.getInstance().getWeatherIconDrawable(cityInfo.sourceName));
                cityNameView.setText(cityInfo.routeId);
                // The description is a fixed prefix followed by sourceName, a space and
                // targetName.
                String describe = "途经时" + cityInfo.sourceName + " " + cityInfo.targetName;
                weatherDescribe.setText(describe);
            } else {
                bigWeatherContainer.setVisibility(View.GONE);
                smallWeatherContainer.setVisibility(View.VISIBLE);
                // Odd indexes get the right-hand bubble and even ones the left-hand bubble: index
                // 3 is right and index 0 is left. A negative odd index such as -3 gives -1, which
                // is also non-zero, so it is right too.
                if (index % 2 != 0) {
                    smallWeatherContainer.setBackgroundDrawable(DayNightUtils.getDrawable(R.drawable.nsdk_rr_pass_weather_small_right_bubble));
                } else {
                    smallWeatherContainer.setBackgroundDrawable(DayNightUtils.getDrawable(R.drawable.nsdk_rr_pass_weather_small_left_bubble));
                }
                loadIcon(smallWeatherIcon, cityInfo.extraInfo, RoutePassManager.getInstance().getWeatherIconDrawable(cityInfo.sourceName));
            }
        }
    }

    /**
     * Left and top are always 0, and right and bottom are the shown container's measured width and
     * height. All four are 0 before the view has been measured.
     */
    public Bundle getPadding(boolean isDetail) {
        Bundle padding = new Bundle();
        padding.putInt("l", 0);
        padding.putInt("r", getContainerWidth(isDetail));
        padding.putInt("t", 0);
        padding.putInt("b", getContainerHeight(isDetail));
        return padding;
    }

    private int getContainerWidth(boolean isDetail) {
        // Returns 0 when the container for the requested form is null.
        return isDetail && bigWeatherContainer != null ? bigWeatherContainer.getMeasuredWidth() : (!isDetail && smallWeatherContainer != null ? smallWeatherContainer.getMeasuredWidth() : 0);
    }

    private int getContainerHeight(boolean isDetail) {
        return isDetail && bigWeatherContainer != null ? bigWeatherContainer.getMeasuredHeight() : (!isDetail && smallWeatherContainer != null ? smallWeatherContainer.getMeasuredHeight() : 0);
    }

    private void loadIcon(ImageView iconImageView, String url, int defaultDrawableId) {
        // The same fallback drawable is registered as both the fail image and the empty image of
        // the load options.
        final NavImageOptions options = new NavImageOptions.Builder()
                .setFailImage(defaultDrawableId)
                .setEmptyImage(defaultDrawableId)
                .build();

        NavImageLoader.getInstance().displayImage(url, iconImageView, options);
    }
}
