/*
 * Builds the light-navigation map overlay panel. It inflates a portrait or landscape layout, binds
 * its buttons and sends every tap to the presenter. The presenter then calls back through the
 * contract methods to switch the panel between three modes: a route-preference mode, a refresh
 * mode with replan, location and toolbox buttons, and a nearby-search mode with a clear button.
 * Each mode sets the visibility of the same shared child views, and the first two also resize the
 * left common panel to fit the buttons they show. The panel also shows the current car speed,
 * changing colors and running a looping scale pulse when over the limit, and it stops that pulse
 * on pause.
 */
package com.baidu.navisdk.module.lightnav.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.module.lightnav.controller.map.LightNaviMapContract;
import com.baidu.navisdk.module.lightnav.controller.map.LightNaviPresenter;
import com.baidu.navisdk.module.lightnav.util.LightNaviLayoutUtil;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideDisplayHelper;
import com.baidu.navisdk.ui.widget.TipBubble;
import com.baidu.navisdk.util.common.DimensionUtils;
import com.baidu.navisdk.util.common.LogUtil2;
import com.baidu.navisdk.util.resource.NavResources;
import com.baidu.navisdk.util.statistic.userop.NaviStatManager;

/**
 * <p>
 * 文件描述：轻导航地图层的bottom panel<br>
 */
public class LightNaviMapView extends LightNaviBaseView implements View.OnClickListener, LightNaviMapContract {
    private static final String TAG = "LightNaviMapView";

    /**
     * Wraps the toolbox button and is shown or hidden as a whole by the mode switches, while
     * showToolboxBtn only touches the inner mToolboxBtnContainer.
     */
    private View mToolboxOuterContainer;
    private View mToolboxBtnContainer;
    private RelativeLayout mMapControlRightPanel;
    /**
     * Red dot on the toolbox entry; it stays visible until the stored flag is set, which happens
     * only when the toolbox is clicked.
     */
    private ImageView mYellowBannerRedTool;
    /**
     * 地图控件。距离地图左侧的距离
     */
    private RelativeLayout mMapLeftCommonPanel;
    private RelativeLayout mMapControlLeftPanel;

    //重新算路按钮
    private View mReplanBtn;
    //车位按钮
    private View mLocationBtn;
    //车位和回车位
    private RelativeLayout mLocationLayout;
    //ugc上报按钮
    private View mUgcReportLayout;
    //多路线排序按钮
    private View mPreferContainer;
    /**
     * Icon beside mPreferTv; setPreferStyle sets its image and alpha together with the text color.
     */
    private ImageView mRouteSortIv;
    //多路线排序文字显示，或回路线按钮显示
    private TextView mPreferTv;


    /**
     * Shows the speed number; updateCurCarSpeed switches its color by the over-speed flag.
     */
    private TextView mCurCarSpeedView;
    private TextView mCurCarSpeedTv;
    private View mCurCarSpeedBg;
    /**
     * Target view of mOverSpeedAnim; the pulse runs on this view, not on the number text.
     */
    private View mCurOverspeedAnimView;
    /**
     * Built lazily by startOverSpeedAnim and set back to null by stopOverSpeedAnim, so each
     * over-speed episode gets a fresh animation.
     */
    private Animation mOverSpeedAnim;

    private RelativeLayout mMapScaleLevelLayout;

    private LinearLayout mRoadBridgeSwitchLayout;
    private LinearLayout mNearbySearchClear;


    /**
     * Receives every click from onClick; setPresenter can replace it, so clicks go to whichever
     * presenter was set last.
     */
    private LightNaviPresenter mController;
    //根布局的高度
    private int mViewHeight;
    /**
     * Holds the handleX actions and the location and route-sort button lookups; the contract
     * methods delegate to it only when it is non-null.
     */
    private LightNaviButtonHandler mButtonHandler;
    private TipBubble mBubbleView;

    /**
     * initialize reads rootView right away, so super(context) must leave rootView set before this
     * body runs.
     */
    public LightNaviMapView(Context context, LightNaviPresenter controller) {
        super(context);
        mController = controller;
        initialize(context);
    }

    @Override
    public void setPresenter(LightNaviPresenter presenter) {
        mController = presenter;
    }

    @Override
    public View createRootView(Context context) {
        View rootView;
        // The orientation is read once here, so the root keeps the portrait or landscape layout it
        // was inflated with.
        if (Configuration.ORIENTATION_PORTRAIT == RouteGuideDisplayHelper.getInstance().getOrientation()) {
            rootView = NavResources.inflate(context, R.layout.nsdk_layout_light_navi_map_panel, null);
        } else {
            rootView = NavResources.inflate(context, R.layout.nsdk_layout_light_navi_map_panel_land, null);
        }
        return rootView;
    }

    /**
     * Only calls initRootView; the context argument is not passed on, and the bubble init further
     * down uses the inherited context.
     */
    public void initialize(Context context) {
        initRootView();
    }

    public void initRootView() {
        LogUtil2.debug(TAG, "initRootView  mRootView=" + rootView);

        mNearbySearchClear = rootView.findViewById(R.id.nearby_search_clear);

        mRoadBridgeSwitchLayout = rootView.findViewById(R.id.road_bridge_switch_layout);


        mMapLeftCommonPanel = rootView.findViewById(R.id.map_left_common_panel);
        mMapControlLeftPanel = rootView.findViewById(R.id.map_control_left_panel);
        mMapScaleLevelLayout = rootView.findViewById(R.id.map_scale_level_layout);
        mCurCarSpeedView = rootView.findViewById(R.id.bnav_rg_cp_cur_car_speed);
        mCurCarSpeedBg = rootView.findViewById(R.id.bnav_rg_cp_car_speed_bg);
        mCurOverspeedAnimView = rootView.findViewById(R.id.bnav_rg_cp_cur_overspeed_anim_view);
        mCurCarSpeedTv = rootView.findViewById(R.id.bnav_rg_cp_cur_car_speed_tv);
        mLocationBtn = rootView.findViewById(R.id.location_btn);
        //车位和回车位
        mLocationLayout = rootView.findViewById(R.id.location_layout);
        //重新算
        mReplanBtn = rootView.findViewById(R.id.bnav_rg_cp_replan);
        //ugc额上报按钮
        mUgcReportLayout = rootView.findViewById(R.id.ugc_report_layout);
        //多路线排序显示
        mPreferContainer = rootView.findViewById(R.id.bnav_prefer_container);
        mRouteSortIv = rootView.findViewById(R.id.bnav_rg_cp_route_sort_iv);
        mPreferTv = rootView.findViewById(R.id.prefer_tv);

        mToolboxOuterContainer = (View) rootView.findViewById(R.id.toolbox_outer_container);
        // The inner toolbox button is searched inside the outer toolbox container, so that
        // container must be found first.
        mToolboxBtnContainer = mToolboxOuterContainer.findViewById(R.id.toolbox_btn_container);
        mMapControlRightPanel = (RelativeLayout) rootView.findViewById(R.id.map_control_right_panel);
        mYellowBannerRedTool = (ImageView) rootView.findViewById(R.id.yellow_banner_red_tool);
        // The handler gets the same root, so it works on the same button views bound here.
        mButtonHandler = new LightNaviButtonHandler(rootView);

        mBubbleView = new TipBubble();
        mBubbleView.init(context, getView());

        // Reads the persisted flag on every init, so once the toolbox has been clicked the dot
        // stays hidden in later sessions.
        if (BNSettingManager.isLightRedPointEverShown()) {
            mYellowBannerRedTool.setVisibility(View.GONE);
        } else {
            mYellowBannerRedTool.setVisibility(View.VISIBLE);
        }

        // Location taps are caught on the whole layout rather than on mLocationBtn; all six
        // targets share onClick, which dispatches by id.
        mLocationLayout.setOnClickListener(this);
        mReplanBtn.setOnClickListener(this);
        mUgcReportLayout.setOnClickListener(this);
        mPreferContainer.setOnClickListener(this);

        mToolboxBtnContainer.setOnClickListener(this);
        mNearbySearchClear.setOnClickListener(this);

        // Captures the root height once, after the first layout pass; the listener removes itself
        // first, so later layouts do not overwrite mViewHeight.
        ViewTreeObserver vto = rootView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mViewHeight = rootView.getHeight();
                LogUtil2.debug(TAG, "onGlobalLayout mViewHeight=" + mViewHeight);

            }

        });
        // Starts with the multi-route tab height: any count other than 1 picks the same taller
        // tab, so 3 acts as a plain non-single value.
        setMapMargin(3);

    }

    @Override
    public void setMapMargin(int routContItemCount) {
        // Bottom padding is the tab height plus the bottom bar height. For example, a count of 1
        // picks the single-tab dimension, while 2 or 3 pick the regular one.
        int tabHeight;
        if (routContItemCount == 1) {
            tabHeight = context.getResources().getDimensionPixelSize(R.dimen.nsdk_light_navi_bottom_single_tab_height);
        } else {
            tabHeight = context.getResources().getDimensionPixelSize(R.dimen.nsdk_light_navi_bottom_tab_height);
        }

        int bottomH = tabHeight + context.getResources().getDimensionPixelSize(R.dimen.nsdk_light_navi_bottom_bar_height);
        int topH = LightNaviLayoutUtil.getTopPadding(null);
        if (LogUtil2.LOGGABLE) {
            LogUtil2.debug(TAG, "setMapMargin bottomPadding=" + bottomH + " ,topPadding=" + topH);
        }

        // always false in the lite map build
        if (!"litemap".equals("litemap")) {
            rootView.setPadding(0, topH, 0, bottomH);
        }
        rootView.requestLayout();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, so one listener serves all six targets; an unknown id only logs.
        int id = v.getId();
        if (id == R.id.location_layout) {
            //回车位
            mController.onLocationClick();
        } else if (id == R.id.bnav_rg_cp_replan) {
            //重新规划路线
            mController.onReplanClick();
        } else if (id == R.id.bnav_prefer_container) {
            //多路线显示时，显示“排序”
            mController.onPreferClick();
        } else if (id == R.id.ugc_report_layout) {
            //纠错按钮
            mController.onUgcReportClick();
        } else if (id == R.id.nearby_search_clear) {
            //场内搜索，清除筛选条件
            mController.onNearbySearchClearClick();
        } else if (id == R.id.toolbox_btn_container) {
            // Hides the dot and saves the flag before notifying the presenter, so the dot also
            // stays hidden on later initRootView calls.
            if (mYellowBannerRedTool.getVisibility() == View.VISIBLE) {
                mYellowBannerRedTool.setVisibility(View.GONE);
                BNSettingManager.setLightRedPointEverShown(true);
            }

            //现统计统计4.7：轻导航工具箱点击的统计
            NaviStatManager.getInstance().onEvent("4.7", null, null, null);

            // Statistics are recorded before the presenter acts, on every toolbox click and not
            // only the first.
            mController.onToolboxClick();
        } else {
            LogUtil2.debug(TAG, "nothing");
        }
    }

    @Override
    public void setPreferText(String text) {
        // Ignored when the text view is not bound.
        if (mPreferTv != null) {
            mPreferTv.setText(text);
        }

    }

    @Override
    public void setPreferStyle(int type) {
        // Type 0 grays the text and icon to 30% alpha. Type 1 uses the black theme color at full
        // alpha. Any other value shows the blue icon and blue text used for returning to the
        // route.
        int colorId;
        int imageId;
        // Both alphas default to 1, so only type 0 dims.
        float textAlpha = 1;
        float imageAlpha = 1;
        if (type == 0) {
            // 路线置灰状态
            textAlpha = 0.3f;
            imageAlpha = 0.3f;
            colorId = Color.parseColor("#444444");
            imageId = R.drawable.nsdk_navi_route_sort;
        } else if (type == 1) {
            // 路线排序状态
            colorId = getContext().getResources()
                    .getColor(R.color.commen_lightnav_black);
            imageId = R.drawable.nsdk_navi_route_sort;
        } else {
            // 返回路线状态
            colorId = Color.parseColor("#3385ff");
            imageId = R.drawable.nsdk_navi_route_sort_blue;
        }
        // Alpha and color are set on every call, so switching from type 0 back to 1 restores full
        // opacity.
        mPreferTv.setAlpha(textAlpha);
        mRouteSortIv.setAlpha(imageAlpha);
        mPreferTv.setTextColor(colorId);
        mRouteSortIv.setImageResource(imageId);
    }

    @Override
    public void onPause() {
        // Stops the pulse so an infinitely repeating animation does not keep running while paused.
        super.onPause();
        stopOverSpeedAnim();
    }

    @Override
    public boolean isRouteBarVisible() {
        // Always reports that this panel has no route bar.
        return false;
    }

    /**
     * Reuses the panel's existing params so their rules are kept; new WRAP_CONTENT params aligned
     * to the parent's left are built only when none are attached yet.
     */
    private RelativeLayout.LayoutParams getCommonPanelLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMapLeftCommonPanel.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (!"litemap".equals("litemap")) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        return layoutParams;
    }

    @Override
    public void showPreferLayout(boolean isShowIcon) {
        //重新算路按钮
        mReplanBtn.setVisibility(View.GONE);
        //纠错按钮
        if (!"litemap".equals("litemap")) {
            mUgcReportLayout.setVisibility(View.GONE);
        }
        //车位和回车位
        mLocationLayout.setVisibility(View.GONE);
        //  toolbox按钮
        mToolboxOuterContainer.setVisibility(View.GONE);
        //地图右下角按钮
        mMapControlRightPanel.setVisibility(View.GONE);
        mMapScaleLevelLayout.setVisibility(View.VISIBLE);
        //场内搜索，清除搜索关键词
        mNearbySearchClear.setVisibility(View.GONE);
        setNearbySearchClearVisible(false);
        if (isShowIcon) {
            mPreferContainer.setVisibility(View.VISIBLE);
        } else {
            mPreferContainer.setVisibility(View.GONE);
        }

        RelativeLayout.LayoutParams layoutParams = getCommonPanelLayoutParams();

        // Sizes the left panel for the prefer button alone: the navi_dimens_52dp value when shown,
        // 0 when hidden.
        int groupHeight = NavResources.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_52dp);
        final int height = isShowIcon ? groupHeight : 0;
        layoutParams.height = height;
        if (LogUtil2.LOGGABLE) {
            LogUtil2.debug(TAG, "height = " + height);
        }
        mMapLeftCommonPanel.setLayoutParams(layoutParams);
    }

    @Override
    public void showRefreshLayout(boolean isShowIcon) {

        //重新算路按钮
        mReplanBtn.setVisibility(View.VISIBLE);
        //纠错按钮
        if (!"litemap".equals("litemap")) {
            mUgcReportLayout.setVisibility(View.VISIBLE);
        }
        //车位和回车位
        mLocationLayout.setVisibility(View.VISIBLE);
        //  toolbox按钮
        mToolboxOuterContainer.setVisibility(View.VISIBLE);
        //地图右下角按钮
        mMapControlRightPanel.setVisibility(View.VISIBLE);
        mMapScaleLevelLayout.setVisibility(View.VISIBLE);
        mPreferContainer.setVisibility(View.VISIBLE);
        //场内搜索，清除搜索关键词
        mNearbySearchClear.setVisibility(View.GONE);
        setNearbySearchClearVisible(false);
        if (isShowIcon) {
            mReplanBtn.setVisibility(View.VISIBLE);
        } else {
            mReplanBtn.setVisibility(View.INVISIBLE);
        }
        // The panel height is the sum of the location, ugc report and prefer slots: the two
        // navi_dimens_58dp values plus navi_dimens_52dp, all in pixels.
        int locationHeight = NavResources.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_58dp);
        int ugcReportHeight = NavResources.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_58dp);
        int preferHeight = NavResources.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_52dp);
        int height = locationHeight + ugcReportHeight + preferHeight;
        RelativeLayout.LayoutParams layoutParams = getCommonPanelLayoutParams();
        layoutParams.height = height;
        mMapLeftCommonPanel.setLayoutParams(layoutParams);
    }

    @Override
    public void showNearbySearchClear() {
        //重新算路按钮
        mReplanBtn.setVisibility(View.INVISIBLE);
        //纠错按钮
        if (!"litemap".equals("litemap")) {
            mUgcReportLayout.setVisibility(View.GONE);
        }
        //车位和回车位
        mLocationLayout.setVisibility(View.GONE);
        //  toolbox按钮
        mToolboxOuterContainer.setVisibility(View.GONE);
        //地图右下角按钮
        mMapControlRightPanel.setVisibility(View.VISIBLE);

        mPreferContainer.setVisibility(View.GONE);
        mMapScaleLevelLayout.setVisibility(View.GONE);
        mNearbySearchClear.setVisibility(View.VISIBLE);
        rootView.requestLayout();

    }

    /**
     * Maps the flag to VISIBLE or GONE, never INVISIBLE, so a hidden clear button frees its space.
     */
    private void setNearbySearchClearVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        mNearbySearchClear.setVisibility(visibility);
    }

    @Override
    public void showToolboxBtn() {
        // Touches only the inner container; while a mode switch has set the outer toolbox
        // container to GONE, this has no visible effect.
        mToolboxBtnContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateCurCarSpeed(int curCarSpeed, boolean isOverSpeed) {
        if (LogUtil2.LOGGABLE) {
            LogUtil2.debug(TAG, "updateCurCarSpeed, speed:" + curCarSpeed + ",isOverSpeed:" + isOverSpeed);
            LogUtil2.debug(TAG, "updateCurCarSpeed, mCurCarSpeedView:" + mCurCarSpeedView);
            LogUtil2.debug(TAG, "updateCurCarSpeed, mCurCarSpeedViewTv:" + mCurCarSpeedTv);
        }

        // Returns before changing anything if either speed text view is missing.
        if (mCurCarSpeedView == null || mCurCarSpeedTv == null) {
            return;
        }

        mCurCarSpeedView.setText(String.valueOf(curCarSpeed));
        if (curCarSpeed >= 100) {
            mCurCarSpeedView.setTextSize(
                    TypedValue.COMPLEX_UNIT_DIP,
                    DimensionUtils.getInstance().getDimension(R.dimen.navi_dimens_28dp));
        } else {
            mCurCarSpeedView.setTextSize(
                    TypedValue.COMPLEX_UNIT_DIP,
                    DimensionUtils.getInstance().getDimension(R.dimen.navi_dimens_28dp));
        }

        // Runs on every speed update, so startOverSpeedAnim has to handle being called repeatedly
        // while the speed stays over the limit.
        if (isOverSpeed) {
            mCurCarSpeedView.setTextColor(NavResources.getResources().getColor(R.color.nsdk_cl_link_b));
            mCurCarSpeedTv.setTextColor(NavResources.getResources().getColor(R.color.nsdk_cl_link_b));
            mCurCarSpeedBg.setBackgroundDrawable(NavResources.getResources().getDrawable(R.drawable.nsdk_drawable_rg_assist_over_speed));
            startOverSpeedAnim();
        } else {
            mCurCarSpeedView.setTextColor(NavResources.getResources().getColor(R.color.nsdk_cl_link_a));
            mCurCarSpeedTv.setTextColor(NavResources.getResources().getColor(R.color.nsdk_cl_link_a));
            mCurCarSpeedBg.setBackgroundDrawable(NavResources.getResources().getDrawable(R.drawable.nsdk_drawable_rg_assist_normal_speed));
            stopOverSpeedAnim();
        }
    }

    /**
     * 开始超速动画
     */
    private void startOverSpeedAnim() {
        if (mCurOverspeedAnimView == null) {
            return;
        }

        // The pulse grows to 110% around the view's center over 500 ms, then reverses, and repeats
        // until stopOverSpeedAnim cancels it.
        if (mOverSpeedAnim == null) {
            mOverSpeedAnim = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            mOverSpeedAnim.setDuration(500);
            mOverSpeedAnim.setRepeatMode(Animation.REVERSE);
            mOverSpeedAnim.setRepeatCount(Animation.INFINITE);
        }

        // Skips the restart while a run is in progress, so repeated over-speed updates do not snap
        // the pulse back to its start.
        if (mOverSpeedAnim.hasStarted() && !mOverSpeedAnim.hasEnded()) {
            if (LogUtil2.LOGGABLE) {
                LogUtil2.debug(TAG, "mOverSpeedAnim.hasStarted()&&!mOverSpeedAnim.hasEnded(),return!");
            }
            return;
        }

        mCurOverspeedAnimView.startAnimation(mOverSpeedAnim);
    }

    /**
     * 停止超速动画
     */
    private void stopOverSpeedAnim() {
        if (mCurOverspeedAnimView == null) {
            return;
        }

        // Setting the field to null makes the next startOverSpeedAnim build a new animation that
        // has not started, so the start check lets it run.
        if (mOverSpeedAnim != null) {
            mOverSpeedAnim.cancel();
            mOverSpeedAnim = null;
        }
        // Clearing the view's animation resets the pulse target to its normal scale.
        mCurOverspeedAnimView.clearAnimation();
    }

    @Override
    public void handleSearchClear() {
        // Each handle method below is a no-op when the button handler was never created.
        if (mButtonHandler != null) {
            mButtonHandler.handleSearchClear();
        }
    }

    @Override
    public void handleReplan() {
        if (mButtonHandler != null) {
            mButtonHandler.handleReplan();
        }
    }

    @Override
    public void handleUgcReport() {
        if (mButtonHandler != null) {
            mButtonHandler.handleUgcReport();
        }
    }

    @Override
    public void handlePreferClick() {
        if (mButtonHandler != null) {
            mButtonHandler.handlePreferClick();
        }
    }

    @Override
    public void handleToolbox() {
        if (mButtonHandler != null) {
            mButtonHandler.handleToolbox();
        }
    }

    @Override
    public View getLocationButton() {
        // Returns null when no handler exists; the same holds for the route-sort lookup.
        return mButtonHandler != null ? mButtonHandler.getLocationButton() : null;
    }

    @Override
    public View getRouteSortButton() {
        return mButtonHandler != null ? mButtonHandler.getRouteSortButton() : null;
    }

    @Override
    public ViewGroup getNearbySearchFilterRoot() {
        // Looked up on each call rather than cached; returns null if the inflated layout lacks the
        // id.
        return rootView.findViewById(R.id.nearby_search_filter_root_view);
    }

    @Override
    public ViewGroup getNearbySearchFilterContainer() {
        return rootView.findViewById(R.id.nearby_search_filter_container);
    }

    @Override
    public void showBubble(String text, int height) {
        // The text and height go straight to TipBubble.show; nothing happens if the bubble was
        // never created.
        if (mBubbleView != null) {
            mBubbleView.show(text, height);
        }
    }

}
