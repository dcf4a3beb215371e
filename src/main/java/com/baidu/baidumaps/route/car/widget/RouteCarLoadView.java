/*
 * Bottom panel for a car route plan load, holding a loading area, a result area and an error view,
 * all inflated from one layout. resetBottomLoadtab switches among three states. Start shows the
 * loading area and gives it a click listener that does nothing. Failure shows the result area. End
 * hides the whole panel. setErrorViewText sets the error message and whether the error view's
 * repeat button shows.
 */
package com.baidu.baidumaps.route.car.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.BaiduMap.R;
import com.baidu.hicar.route.listener.RouteLoadTabListener;
import com.baidu.mapframework.widget.RouteErrorView;

public class RouteCarLoadView extends RelativeLayout implements RouteLoadTabListener {
    /**
     * State codes for resetBottomLoadtab, which compares against the literals 1, 2 and 3, so these
     * values have to match those literals.
     */
    public static final int LOAD_END = 2;
    public static final int LOAD_FAILE = 3;
    public static final int LOAD_START = 1;
    private View rootView = null;
    private RelativeLayout startLayout = null;
    private RelativeLayout resultLayout = null;
    private RouteErrorView errorView = null;

    public RouteCarLoadView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated layout to this view, so the lookups below
        // search this view's own tree and may yield null if an id is absent.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.car_navi_card_load, this);
        if (this.rootView != null) {
            this.startLayout = (RelativeLayout) this.rootView.findViewById(R.id.load_plan_start);
            this.resultLayout = (RelativeLayout) this.rootView.findViewById(R.id.load_plan_result);
            this.errorView = (RouteErrorView) this.rootView.findViewById(R.id.route_error_view);
        }
    }

    public void setErrorViewText(String text, boolean isShowRepeatButton) {
        if (this.errorView == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            this.errorView.setText(text);
        } else {
            this.errorView.setText(text);
        }
        // Only the repeat button's visibility depends on the flag; the text is set either way.
        if (isShowRepeatButton) {
            this.errorView.setmRepeatButtonVisible();
        } else {
            this.errorView.setmRepeatButtonGone();
        }
    }

    @Override
    public void resetBottomLoadtab(int loadState) {
        // Visibility codes follow View: 0 is VISIBLE and 8 is GONE. A state other than 1, 2 or 3
        // changes nothing.
        if (loadState == 1) {
            setVisibility(0);
            if (this.startLayout != null) {
                this.startLayout.setVisibility(0);
            }
            if (this.resultLayout != null) {
                this.resultLayout.setVisibility(8);
            }
            // Start blocks clicks on the loading area, while failure and end remove that listener
            // again.
            setMapClickable(false);
        } else if (loadState == 3) {
            setVisibility(0);
            if (this.startLayout != null) {
                this.startLayout.setVisibility(8);
            }
            if (this.resultLayout != null) {
                this.resultLayout.setVisibility(0);
            }
            setMapClickable(true);
        } else if (loadState == 2) {
            setVisibility(8);
            if (this.startLayout != null) {
                this.startLayout.setVisibility(8);
            }
            if (this.resultLayout != null) {
                this.resultLayout.setVisibility(8);
            }
            setMapClickable(true);
        }
    }

    /**
     * Only startLayout is affected: false installs a listener that does nothing, and true removes
     * any listener. A null startLayout makes this a no-op.
     */
    private void setMapClickable(boolean clickable) {
        if (this.startLayout == null) {
            return;
        }
        if (!clickable) {
            // An empty listener keeps clicks on the loading panel from passing through.
            this.startLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            this.startLayout.setOnClickListener(null);
        }
    }
}
