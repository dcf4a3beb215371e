/*
 * Shows a route-loading card and switches its panels by load state. The constructor inflates the
 * card into this view and looks up a start panel, a result panel and an error view once; every
 * later method null-checks them. resetBottomLoadtab takes one of the three LOAD_ constants: start
 * shows the start panel and makes it absorb clicks, failure shows the result panel, and end hides
 * the whole view. setErrorViewText sets the error text and whether its repeat button shows.
 */
package com.baidu.hicar.route.util.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.BaiduMap.R;
import com.baidu.hicar.route.listener.RouteLoadTabListener;
import com.baidu.mapframework.widget.RouteErrorView;

/**
 * 路线加载控件
 */
public class HiCarRouteCarLoadView extends RelativeLayout implements RouteLoadTabListener {
    /**
     * Load states for resetBottomLoadtab; any other value leaves every visibility as it was.
     */
    public static final int LOAD_START = 1;

    public static final int LOAD_END = 2;

    public static final int LOAD_FAILE = 3;

    private View rootView = null;

    private RelativeLayout startPanel = null;

    private RelativeLayout resultPanel = null;

    private RouteErrorView errorView = null;

    public HiCarRouteCarLoadView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Passing this as root attaches the inflated layout to this view, so the returned view is
        // this and the lookups below search its children.
        rootView = LayoutInflater.from(context).inflate(R.layout.hicar_navi_card_load, this);
        if (rootView != null) {
            startPanel = rootView.findViewById(R.id.load_plan_start);
            resultPanel = rootView.findViewById(R.id.load_plan_result);
            errorView = rootView.findViewById(R.id.route_error_view);
        }
    }

    /**
     * 设置错误显示
     * @param text
     */
    public void setErrorViewText(String text, boolean isShowRepeatButton) {
        if (errorView != null) {
            if (TextUtils.isEmpty(text)) {
                errorView.setText(text);
            } else {
                errorView.setText(text);
            }
            // The repeat button is shown or hidden on every call, so callers must pass the state
            // they want each time.
            if (isShowRepeatButton) {
                errorView.setmRepeatButtonVisible();
            } else {
                errorView.setmRepeatButtonGone();
            }
        }
    }

    /**
     * 重置视图
     * @param loadState 加载状态
     */
    @Override
    public void resetBottomLoadtab(int loadState) {
        if (loadState == LOAD_START) {
            this.setVisibility(VISIBLE);
            if (startPanel != null) {
                startPanel.setVisibility(VISIBLE);
            }
            if (resultPanel != null) {
                resultPanel.setVisibility(GONE);
            }
            // 设置地图的点击事件
            setMapClickable(false);
        } else if (loadState == LOAD_FAILE) {
            this.setVisibility(VISIBLE);
            if (startPanel != null) {
                startPanel.setVisibility(GONE);
            }
            if (resultPanel != null) {
                resultPanel.setVisibility(VISIBLE);
            }
            // 设置地图的点击事件
            setMapClickable(true);
        } else if (loadState == LOAD_END) {
            // End hides this view and both panels, so the next start or failure state begins with
            // nothing left visible from before.
            this.setVisibility(GONE);
            if (startPanel != null) {
                startPanel.setVisibility(GONE);
            }
            if (resultPanel != null) {
                resultPanel.setVisibility(GONE);
            }
            // 设置地图的点击事件
            setMapClickable(true);
        }
    }

    /**
     * 设置地图可点击
     * @param clickable 是否可点击
     */
    private void setMapClickable(boolean clickable) {
        // Only the start panel is touched: an empty click listener makes it consume taps so they
        // do not reach the map beneath, and clickable true removes that listener.
        if (startPanel != null) {
            if (!clickable) {
                // 拦截点击，避免穿透到地图
                startPanel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {
                startPanel.setOnClickListener(null);
            }
        }
    }
}
