package com.baidu.baiduauto.route.car.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.baidumaps.route.car.CarRouteUtils;
import com.baidu.baidumaps.route.carsearch.CarRouteManager;
import com.baidu.mapframework.common.util.StringFormatUtils;

/**
 * Full-screen light navigation on the route result page: the selected route's distance and time
 * over the map, without the turn-by-turn screen, and a back button that returns to the result.
 */
public class AutoCarLightNavView extends FrameLayout {
    private OnBackClickListener backClickListener;

    public interface OnBackClickListener {
        void onBackClick();
    }

    public AutoCarLightNavView(Context context) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        TextView backView = new TextView(context);
        backView.setText("\u8fd4\u56de");
        backView.setTextColor(Color.WHITE);
        backView.setBackgroundColor(0xcc000000);
        backView.setPadding(pad, pad, pad, pad);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backClickListener != null) {
                    backClickListener.onBackClick();
                }
            }
        });
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START));

        TextView routeView = new TextView(context);
        routeView.setTextColor(Color.WHITE);
        routeView.setBackgroundColor(0xcc000000);
        routeView.setPadding(pad, pad, pad, pad);
        routeView.setText(routeSummary());
        addView(routeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    /**
     * Distance and time of the selected route, empty without a route.
     */
    private static String routeSummary() {
        if (CarRouteUtils.getCurrentCars() == null) {
            return "";
        }
        int index = CarRouteManager.getInstance().getCarFocus();
        int meters = CarRouteUtils.getCarDistance(CarRouteUtils.getCurrentCars(), index);
        int seconds = CarRouteUtils.getCarDuration(CarRouteUtils.getCurrentCars(), index);
        return StringFormatUtils.formatDistanceString(meters) + "  "
                + StringFormatUtils.carFormatTimeString(seconds);
    }

    public void setOnBackClickListner(OnBackClickListener listener) {
        this.backClickListener = listener;
    }

    /**
     * The view is done; it is empty afterwards and no longer reports back clicks.
     */
    public void destroy() {
        backClickListener = null;
        removeAllViews();
    }
}
