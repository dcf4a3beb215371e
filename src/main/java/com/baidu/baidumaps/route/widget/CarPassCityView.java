/*
 * Card for one city passed on a car route, with a detail form showing city, distance, remaining
 * time, climate and temperature, and a short form showing only the city name. updateCityView fills
 * the form that isDetail selects and picks a left or right background from the parity of index. It
 * then sets the climate image and weather views' visibility and finally shows one form and hides
 * the other. getContentSizeBundle reports the chosen form's measured size as a bounds bundle, so
 * its values come from the last measure pass.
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
import com.baidu.baidumaps.route.model.PassCityInfo;
import com.baidu.baidumaps.route.util.RouteFormatter;
import com.baidu.platform.comapi.AppContext;

public class CarPassCityView extends LinearLayout {
    private static final int DEFAULT_SIZE = 40;
    private TextView passCityText = null;
    private TextView shortPassCityText = null;
    private TextView totalDistanceText = null;
    private TextView totalTimeText = null;
    private TextView climateText = null;
    private TextView temperatureText = null;
    private TextView lineText = null;
    private ImageView detailClimateImage = null;
    private View climateImage = null;
    private RelativeLayout detailLayout = null;
    private RelativeLayout shortPassLayout = null;
    private Context context;

    public CarPassCityView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.navi_pass_city_info, this);
        this.passCityText = (TextView) findViewById(R.id.pass_city_tx);
        this.totalDistanceText = (TextView) findViewById(R.id.total_dis_tx);
        this.totalTimeText = (TextView) findViewById(R.id.total_time_tx);
        this.climateText = (TextView) findViewById(R.id.climate_tx);
        this.detailLayout = (RelativeLayout) findViewById(R.id.detail_pass_city_rl);
        this.shortPassLayout = (RelativeLayout) findViewById(R.id.short_pass_rl);
        this.lineText = (TextView) findViewById(R.id.line_tx);
        this.shortPassCityText = (TextView) findViewById(R.id.short_pass_city_tx);
        // Kept as a plain View because only its visibility is ever changed.
        this.climateImage = (ImageView) findViewById(R.id.climate_img);
        this.detailClimateImage = (ImageView) findViewById(R.id.detail_climate_img);
        this.temperatureText = (TextView) findViewById(R.id.temprature_tx);
    }

    /**
     * isDetail picks which image to toggle: false uses the short form's climateImage, true the
     * detail form's image. i stays 0 (VISIBLE) unless isShow is false, then becomes 8 (GONE). A
     * null image for the chosen form is skipped.
     */
    private void setClimateImageVisible(boolean isShow, boolean isDetail) {
        int i = 0;
        if (!isDetail && this.climateImage != null) {
            View view = this.climateImage;
            if (!isShow) {
                i = 8;
            }
            view.setVisibility(i);
        } else if (isDetail && this.detailClimateImage != null) {
            ImageView imageView = this.detailClimateImage;
            if (!isShow) {
                i = 8;
            }
            imageView.setVisibility(i);
        }
    }

    /**
     * A null climate leaves the previous text on screen; the other update methods below follow the
     * same null rule.
     */
    public void updateClimate(String climate) {
        if (this.climateText != null && climate != null) {
            this.climateText.setText(climate);
        }
    }

    public void updateTempature(String tempature) {
        if (this.temperatureText != null && tempature != null) {
            this.temperatureText.setText(tempature);
        }
    }

    /**
     * -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the line view resizes to fit its own text.
     */
    public void updateLineLength() {
        if (this.lineText != null) {
            ViewGroup.LayoutParams lp = this.lineText.getLayoutParams();
            lp.width = -2;
            this.lineText.setLayoutParams(lp);
        }
    }

    public void updatePassCity(String city) {
        if (this.passCityText != null && city != null) {
            this.passCityText.setText(city);
        }
    }

    public void updateDistance(String distance) {
        if (this.totalDistanceText != null && distance != null) {
            this.totalDistanceText.setText(distance);
        }
    }

    private void updateShortPassCity(String city) {
        if (this.shortPassCityText != null && city != null) {
            this.shortPassCityText.setText(city);
        }
    }

    public void updateRemainTime(String time) {
        if (this.totalTimeText != null && time != null) {
            this.totalTimeText.setText(time);
        }
    }

    /**
     * getMeasuredWidth is 0 until a measure pass has run, and a null layout for the chosen form
     * also yields 0.
     */
    private int getContentWidth(boolean isDetail) {
        int width = 0;
        if (isDetail && this.detailLayout != null) {
            width = this.detailLayout.getMeasuredWidth();
        } else if (!isDetail && this.shortPassLayout != null) {
            return this.shortPassLayout.getMeasuredWidth();
        }
        return width;
    }

    /**
     * Same rules as getContentWidth: 0 before measuring or when the chosen layout is null.
     */
    private int getContentHeight(boolean isDetail) {
        int height = 0;
        if (isDetail && this.detailLayout != null) {
            height = this.detailLayout.getMeasuredHeight();
        } else if (!isDetail && this.shortPassLayout != null) {
            return this.shortPassLayout.getMeasuredHeight();
        }
        return height;
    }

    /**
     * Null info does nothing. Index parity picks the background: 0, 2, 4 take the left drawable
     * and 1, 3 the right, so neighbouring cards alternate. A negative odd index gives index % 2 ==
     * -1 and also takes the right branch.
     */
    public void updateCityView(boolean isDetail, PassCityInfo info, int index) {
        if (info != null) {
            if (isDetail) {
                updatePassCity(info.cityName);
                updateDistance(RouteFormatter.formatDistance(info.distance));
                updateRemainTime(RouteFormatter.formatTime(info.remainTime));
                updateClimate(info.climate);
                updateTempature(info.temperature);
                if (index % 2 == 0) {
                    this.detailLayout.setBackgroundDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.pass_city_bg_select_left));
                } else {
                    this.detailLayout.setBackgroundDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.pass_city_bg_select_right));
                }
            } else {
                updateShortPassCity(info.cityName);
                if (index % 2 == 0) {
                    this.shortPassLayout.setBackgroundDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.pass_city_bg_left));
                } else {
                    this.shortPassLayout.setBackgroundDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.pass_city_bg_right));
                }
            }
            // These run for both forms after the content is set, with updateShowArea last, so the
            // chosen form ends up visible whatever was shown before.
            setClimateImageVisible(info.showClimateImage, isDetail);
            // showWeather drives the temperature, climate and line views together regardless of
            // isDetail.
            setExtraInfoVisible(info.showWeather);
            updateShowArea(isDetail);
        }
    }

    /**
     * All three views become VISIBLE (0) or GONE (8) together; the line view reaches the same
     * mapping through i.
     */
    private void setExtraInfoVisible(boolean isVisible) {
        int i = 0;
        if (this.temperatureText != null) {
            this.temperatureText.setVisibility(isVisible ? 0 : 8);
        }
        if (this.climateText != null) {
            this.climateText.setVisibility(isVisible ? 0 : 8);
        }
        if (this.lineText != null) {
            TextView textView = this.lineText;
            if (!isVisible) {
                i = 8;
            }
            textView.setVisibility(i);
        }
    }

    /**
     * Bounds are relative to the form itself: left and top are always 0, right is its measured
     * width and bottom its measured height. For example a 320 by 96 detail form gives l=0, r=320,
     * t=0, b=96.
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
     * isDetail true shows detailLayout and hides shortPassLayout, and false does the reverse. Each
     * layout is checked for null on its own, so a missing one does not stop the other from
     * updating.
     */
    public void updateShowArea(boolean isDetail) {
        int i = 8;
        if (this.detailLayout != null) {
            RelativeLayout relativeLayout = this.detailLayout;
            int i2 = isDetail ? 0 : 8;
            relativeLayout.setVisibility(i2);
        }
        if (this.shortPassLayout != null) {
            RelativeLayout relativeLayout2 = this.shortPassLayout;
            if (!isDetail) {
                i = 0;
            }
            relativeLayout2.setVisibility(i);
        }
    }
}
