/*
 * Shows a bottom card that switches between a loading panel, a failure panel with an error view, a
 * text tip panel and a hidden state. The constructor inflates the layout and caches the three
 * panels and two text views. resetBottomLoadtab then picks which panel is visible and sets how
 * taps on the loading panel are handled. setErrorViewText and setTipText fill in the text shown by
 * the failure and tip panels. Any child may be null if the layout lacks it, so each access is
 * null-checked.
 */
package com.baidu.navisdk.module.lightnav.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapframework.widget.RouteErrorView;
import com.baidu.navisdk.R;

/*
 * 进度条类。支持3种状态 等待、失败、提示
 */

public class RouteCarLoadView extends RelativeLayout {

    /**
     * State codes taken by resetBottomLoadtab; any other value leaves every visibility and
     * listener unchanged.
     */
    public static final int LOAD_START = 1;
    public static final int LOAD_END = 2;
    public static final int LOAD_FAILE = 3;
    public static final int LOAD_COMMON_TIP = 4;
    private View mView = null;
    private RelativeLayout mPlanStartLayout = null;
    private RelativeLayout mPlanResultLayout = null;
    private RelativeLayout mTipContainer = null;
    private RouteErrorView mErrorView = null;
    private TextView mCommonTipText = null;

    public RouteCarLoadView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // With this as the root, inflate attaches the layout to this view and returns the root, so
        // the lookups below search this view's own children.
        mView = LayoutInflater.from(context).inflate(R.layout.nsdk_light_navi_card_load, this);
        if (mView != null) {
            mPlanStartLayout = (RelativeLayout) mView.findViewById(R.id.load_plan_start);
            mTipContainer = (RelativeLayout) mView.findViewById(R.id.load_tip_container);
            mPlanResultLayout = (RelativeLayout) mView.findViewById(R.id.load_plan_result);
            mErrorView = (RouteErrorView) mView.findViewById(R.id.route_error_view);
            mCommonTipText = (TextView) mView.findViewById(R.id.route_common_tv);
        }
    }

    /**
     * 设置错误tip提示
     *
     * @param errorContent
     * @param isRepeat
     */
    public void setErrorViewText(String errorContent, boolean isRepeat) {
        if (mErrorView != null) {
            // A null or empty message clears the error view rather than leaving an earlier message
            // on screen.
            if (TextUtils.isEmpty(errorContent)) {
                mErrorView.setText("");
            } else {
                mErrorView.setText(errorContent);
            }
            // isRepeat controls whether the error view shows its retry button.
            if (isRepeat) {
                mErrorView.setmRepeatButtonVisible();
            } else {
                mErrorView.setmRepeatButtonGone();
            }
        }
    }

    /**
     * 设置提示的text
     *
     * @param tipText tip的text
     */
    public void setTipText(String tipText) {
        // Unlike setErrorViewText, a null or empty tip keeps the previous text instead of clearing
        // it.
        if (mCommonTipText != null && !TextUtils.isEmpty(tipText)) {
            mCommonTipText.setText(tipText);
        }
    }


    /**
     * 设置状态写 需要联动设置地图的点击
     *
     * @param mstate 1 开始 2 结束 3 失败 4 tipview
     */
    public void resetBottomLoadtab(int mstate) {
        // Every branch sets all three panels, so nothing leaks from the last state; for example,
        // LOAD_FAILE after LOAD_START hides the start panel and shows the result panel.
        if (mstate == LOAD_START) {
            setVisibility(VISIBLE);
            if (mPlanStartLayout != null) {
                mPlanStartLayout.setVisibility(VISIBLE);
            }
            if (mPlanResultLayout != null) {
                mPlanResultLayout.setVisibility(GONE);
            }
            if (mTipContainer != null) {
                mTipContainer.setVisibility(GONE);
            }
            // Only the loading state passes false, so taps on the loading panel are caught only
            // while it is shown.
            setMapClickable(false);
        } else if (mstate == LOAD_FAILE) {
            setVisibility(VISIBLE);
            if (mPlanStartLayout != null) {
                mPlanStartLayout.setVisibility(GONE);
            }
            if (mPlanResultLayout != null) {
                mPlanResultLayout.setVisibility(VISIBLE);
            }
            if (mTipContainer != null) {
                mTipContainer.setVisibility(GONE);
            }
            setMapClickable(true);
        } else if (mstate == LOAD_END) {
            // LOAD_END hides this whole view as well as each panel.
            setVisibility(GONE);
            if (mPlanStartLayout != null) {
                mPlanStartLayout.setVisibility(GONE);
            }
            if (mPlanResultLayout != null) {
                mPlanResultLayout.setVisibility(GONE);
            }
            if (mTipContainer != null) {
                mTipContainer.setVisibility(GONE);
            }
            setMapClickable(true);
        } else if (mstate == LOAD_COMMON_TIP) {
            setVisibility(VISIBLE);
            if (mPlanStartLayout != null) {
                mPlanStartLayout.setVisibility(GONE);
            }
            if (mPlanResultLayout != null) {
                mPlanResultLayout.setVisibility(GONE);
            }
            if (mTipContainer != null) {
                mTipContainer.setVisibility(VISIBLE);
            }
            setMapClickable(true);
        }

    }

    /**
     * 控制地图的点击
     *
     * @param click
     */
    private void setMapClickable(boolean click) {
        if (mPlanStartLayout != null) {
            if (!click) {
                // Setting a listener, even an empty one, makes the panel clickable, so its taps
                // are consumed here during loading.
                mPlanStartLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {
                // Every state except loading removes the listener set above.
                mPlanStartLayout.setOnClickListener(null);
            }
        }
    }
}
