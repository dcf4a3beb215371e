/*
 * Drives a simple route-guidance panel: it binds its subviews from the inherited root view group,
 * fills them from guidance Bundles, and switches which group of subviews is shown based on route,
 * yawing and positioning state. updateData uses the Bundle's "updatetype" to pick a per-maneuver
 * update (type 1: turn icon, distance to the maneuver, next and current road names) or a totals
 * update (type 2). Either way it copies values into the GuideInfoDispatcher singleton and ends by
 * calling updateRouteState. updateRouteState reads RouteGuideManager and RGSimpleGuideModel to
 * choose the preparing, yawing, no-data-road or normal display. The turn icon's view tag stores
 * the last icon resource id, which lets a change of icon trigger a slide animation.
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.GuideInfoDispatcher;
import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.routeguide.RouteGuideConfig;
import com.baidu.navisdk.ui.routeguide.RouteGuideManager;
import com.baidu.navisdk.ui.routeguide.asr.NaviSettings;
import com.baidu.navisdk.ui.routeguide.control.GuideEventRecorder;
import com.baidu.navisdk.ui.routeguide.helper.RouteGuideDisplayHelper;
import com.baidu.navisdk.ui.routeguide.mapmode.MapModeController;
import com.baidu.navisdk.ui.routeguide.model.RGSimpleGuideModel;
import com.baidu.navisdk.ui.routeguide.subview.OnRGSubViewListener;
import com.baidu.navisdk.ui.routeguide.subview.icon.TurnIconProvider;
import com.baidu.navisdk.ui.util.DayNightUtils;
import com.baidu.navisdk.ui.util.ViewRecycleUtils;
import com.baidu.navisdk.ui.widget.BaseView;
import com.baidu.navisdk.util.common.DimensionUtils;
import com.baidu.navisdk.util.common.LogUtil2;
import com.baidu.navisdk.util.resource.NavResources;
import com.baidu.navisdk.util.statistic.item.NaviStatItem;

public class SimpleGuideView extends BaseView {
    private static final String TAG = "RouteGuide";

    private View simpleGuideLayout = null;
    private RelativeLayout guideInfoLayout = null;
    private RelativeLayout innerProgressLayout = null;
    private ImageView turnIconView = null;
    private TextView afterMetersInfoTv = null;
    private TextView afterLabelInfoTv = null;
    private TextView linkInfoTv = null;
    private TextView goWhereInfoTv = null;
    private View alongRoadView = null;
    private TextView curRoadNameTv = null;
    private TextView curRoadRemainDistTv = null;
    private TextView curRoadRemainDistWordTv = null;
    private LinearLayout infoTextLayout = null;
    private TextView locationInfoTv = null;
    private TextView satelliteInfoTv = null;
    private TextView satelliteInfoOtherTv = null;
    private TextView satelliteStatusTv = null;
    private boolean isVisible = false;
    /**
     * Distance to the next maneuver from the latest type-1 Bundle (0 when the key is absent); 10
     * or less switches the distance text to "现在".
     */
    private int remainDist = 0;
    private ImageView progressCycleView = null;
    /**
     * Loaded on first use in showSatelliteProgress and reused afterwards, so the resource is
     * inflated once per instance.
     */
    private Animation satelliteAnimation = null;

    /**
     * Views must be bound before refresh, because refresh and the state methods write only through
     * the bound fields.
     */
    public SimpleGuideView(Context context, ViewGroup viewGroup, OnRGSubViewListener commonCallBack) {
        super(context, viewGroup, commonCallBack);
        initViews();
        refresh();
    }

    /**
     * After the superclass handles the orientation, views are looked up again from mRootViewGroup
     * and refreshed so the current data reaches them.
     */
    @Override
    public void changeOrientation(ViewGroup viewGroup, int orientation) {
        super.changeOrientation(viewGroup, orientation);
        initViews();
        refresh();
    }

    /**
     * If mRootViewGroup is null this returns early and leaves every view field unchanged (null on
     * first use); every later access null-checks these fields.
     */
    private void initViews() {
        LogUtil2.debug(TAG, "initViews - orientation = " + mOrientation);
        if (mRootViewGroup == null) {
            LogUtil2.debug(TAG, "initViews null == mRootViewGroup");
            return;
        }

        simpleGuideLayout = mRootViewGroup.findViewById(R.id.bnav_rg_simpleguide_open);
        guideInfoLayout = (RelativeLayout) mRootViewGroup.findViewById(R.id.nav_guide_info_layout);
        infoTextLayout = (LinearLayout) mRootViewGroup.findViewById(R.id.bnav_rg_sg_info_text_layout);
        innerProgressLayout = (RelativeLayout) mRootViewGroup.findViewById(R.id.bnav_rg_simpleguide_inner_progress);
        turnIconView = (ImageView) mRootViewGroup.findViewById(R.id.bnav_rg_sg_turn_icon);
        afterMetersInfoTv = (TextView) mRootViewGroup.findViewById(R.id.bnav_rg_sg_after_meters_info);
        afterLabelInfoTv = (TextView) mRootViewGroup.findViewById(R.id.bnav_rg_sg_after_label_info);
        linkInfoTv = (TextView) mRootViewGroup.findViewById(R.id.bnav_rg_sg_link_info);
        goWhereInfoTv = (TextView) mRootViewGroup.findViewById(R.id.bnav_rg_sg_go_where_info);
        alongRoadView = mRootViewGroup.findViewById(R.id.bnav_rg_sg_along_road);
        curRoadNameTv = (TextView) mRootViewGroup.findViewById(R.id.bnav_rg_sg_cur_road_name_tv);
        curRoadRemainDistTv = (TextView) mRootViewGroup.findViewById(R.id.bnav_rg_sg_cur_road_remain_dist_tv);
        curRoadRemainDistWordTv = (TextView) mRootViewGroup.findViewById(R.id.bnav_rg_sg_cur_road_remain_dist_word);
        locationInfoTv = (TextView) mRootViewGroup.findViewById(R.id.bnav_rg_sg_location_info);
        satelliteInfoTv = (TextView) mRootViewGroup.findViewById(R.id.bnav_rg_sg_satellite_info);
        satelliteInfoOtherTv = (TextView) mRootViewGroup.findViewById(R.id.bnav_rg_sg_satellite_info_other);
        //启用搜星提示动画
        progressCycleView = (ImageView) mRootViewGroup.findViewById(R.id.progress_cycle);
        if (!"litemap".equals("litemap") && simpleGuideLayout != null) {
            simpleGuideLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 什么也不做，用于屏蔽事件
                    return true;
                }
            });
        }
        // Assigns a fresh click listener each time views are bound, so after a rebind only one
        // listener is attached to the new turn icon view.
        if (turnIconView != null) {
            turnIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside guide mode 2, a tap sends a statistics event, calls stop on
                    // NaviSettings and records the tap; in mode 2 the tap does nothing.
                    if (2 != RouteGuideConfig.guideMode) {
                        NaviStatItem.Instance().onEvent("3.8");
                        NaviSettings.getInstance().stop();
                        GuideEventRecorder.getInstance().record("[HUD]按钮点击");
                    }
                }
            });
        }

        // Runs last so the newly bound layout gets the background for the current day/night mode.
        updatePanelBackground();
    }

    @Override
    public void changeDayNightMode(boolean dayMode) {
        super.changeDayNightMode(dayMode);
        updatePanelBackground();
    }

    /**
     * Portrait puts the background on the simple guide layout and landscape puts it on the
     * helper's left panel; DayNightUtils resolves the drawable, which is why changeDayNightMode
     * calls this again.
     */
    private void updatePanelBackground() {
        if (RouteGuideDisplayHelper.getInstance().isPortrait()) {
            // 竖屏
            if (simpleGuideLayout != null) {
                simpleGuideLayout.setBackgroundDrawable(DayNightUtils.getDrawable(R.drawable.bnav_rg_bg_guide_panel));
            }
        } else {
            // 横屏
            View landspaceLeftPanel = RouteGuideDisplayHelper.getInstance().getLandscapeLeftPanel();
            if (landspaceLeftPanel != null) {
                landspaceLeftPanel.setBackgroundDrawable(DayNightUtils.getDrawable(R.drawable.bnav_rg_bg_guide_panel));
            }
        }
    }

    @Override
    public void updateData(final Bundle guideInfo) {
        LogUtil2.debug("guide_info", "updateData = " + guideInfo);

        // A null Bundle returns before onDataUpdated, the margin update and updateRouteState;
        // refresh depends on this when the model has no cached Bundle.
        if (guideInfo == null) {
            LogUtil2.debug("guide_info", "updateData --> bundle==null");
            return;
        }

        final RGSimpleGuideModel rgLogic = RGSimpleGuideModel.getInstance();
        // While a yaw has started and not ended, the Bundle is dropped and the panel shows the
        // yawing text. updateRouteState makes the same check, so both paths give the same display.
        if (rgLogic.isYawing() && !rgLogic.isYawingEnded()) {
            LogUtil2.debug(TAG, "Yawing now! cannot updateData!");
            showYawingProgressView2(NavResources.getResources().getString(R.string.nsdk_string_rg_nav_route_plan_yawing_text));
            return;
        }

        // getInt gives 0 for a missing key, so a Bundle without "updatetype" skips both branches
        // but still runs the three calls at the end.
        int updateType = guideInfo.getInt("updatetype");
        if (updateType == 1) {
            int resId = guideInfo.getInt("resid", 0);
            guideInfo.getInt("start_dist", 1);
            remainDist = guideInfo.getInt("remain_dist", 0);
            String nextRoadName = guideInfo.getString("road_name");
            LogUtil2.debug(TAG, "updateData! --> nextRoadName = " + nextRoadName);
            // A null or empty name becomes the localized no-name-road string, so the dispatcher
            // and the destination text never get an empty name.
            if (nextRoadName == null || nextRoadName.length() == 0) {
                nextRoadName = NavResources.getResources().getString(R.string.nsdk_string_navi_no_name_road);
            }
            if ("litemap".equals("litemap")) {
                String curRoadName = guideInfo.getString("cur_road_name");
                if (curRoadName != null) {
                    GuideInfoDispatcher.getInstance().setRoadName(curRoadName);
                }
                GuideInfoDispatcher.getInstance().setNextRoadName(nextRoadName);
                GuideInfoDispatcher.getInstance().setRemainDistance(remainDist);
            } else {
                GuideInfoDispatcher.getInstance().setRoadName(nextRoadName);
            }

            // A resId of 0 (the default when "resid" is missing) leaves the current icon
            // unchanged.
            if (resId != 0 && turnIconView != null) {
                try {
                    // 当转向的动作有变化时，添加位移动画
                    updateTurnIcon(resId);
                    // Style 0 shows the raw resource and any other style asks TurnIconProvider to
                    // map the id; the dispatcher always gets the raw resource drawable.
                    if (TurnIconProvider.getIconStyle() == 0) {
                        turnIconView.setImageDrawable(NavResources.getResources().getDrawable(resId));
                    } else {
                        turnIconView.setImageDrawable(TurnIconProvider.getTurnIcon(resId));
                    }
                    if ("litemap".equals("litemap")) {
                        GuideInfoDispatcher.getInstance().setTurnIconName(guideInfo.getString("icon_name"));
                    }
                    GuideInfoDispatcher.getInstance().setTurnIcon(NavResources.getResources().getDrawable(resId));
                } catch (OutOfMemoryError error) {

                }
            }

            // 10米以内出改为「现在」
            String totalRemainInfo = rgLogic.formatRemainDistance(remainDist);
            // The model formats the distance once, then splits the result into its number part and
            // its unit part; this one pair feeds both the main distance views and the current-road
            // distance views.
            String afterMetersInfo = rgLogic.getDistanceValue(totalRemainInfo);
            String afterLabelInfo = rgLogic.getDistanceUnit(totalRemainInfo);

            LogUtil2.debug(TAG, "update text -> mAfterMetersInfoTV = "
                            + (afterMetersInfoTv == null) + ", mAfterLabelInfoTV = "
                            + (afterLabelInfoTv == null) + ", start = " + afterMetersInfo + ", end = "
                            + afterLabelInfo + " ,frontInfo = " + totalRemainInfo + ", remainDist = "
                            + remainDist
            );
            if (afterMetersInfoTv != null) {
                LogUtil2.debug(TAG, "mAfterMetersInfoTV.getVisible = " + afterMetersInfoTv.getVisibility());
            }
            // The distance views are written only when both views and both parts exist; the
            // dispatcher still receives the full formatted text below either way.
            if (afterMetersInfoTv != null && afterLabelInfoTv != null && afterMetersInfo != null && afterLabelInfo != null) {
                // Example: remainDist 11 shows the formatted number at 34dp plus its unit;
                // remainDist 10 or 0 shows "现在" at 30dp with an empty unit label.
                if (remainDist > 10) {
                    afterMetersInfoTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, NavResources.getResources().getDimension(R.dimen.navi_dimens_34dp));
                    afterMetersInfoTv.setText(afterMetersInfo);
                    afterLabelInfoTv.setText(afterLabelInfo);
                } else {
                    afterMetersInfoTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, NavResources.getResources().getDimension(R.dimen.navi_dimens_30dp));
                    afterMetersInfoTv.setText("现在");
                    afterLabelInfoTv.setText("");
                }
            }
            GuideInfoDispatcher.getInstance().setRemainInfo((CharSequence) totalRemainInfo);

            // 下一道路或目的地的信息
            String goWhereInfo = rgLogic.getGoWhereInfo(nextRoadName);
            // Only runs when the text actually differs, so repeated updates with the same
            // destination do not touch the layout.
            if (goWhereInfo != null && goWhereInfoTv != null && !goWhereInfoTv.getText().equals(goWhereInfo)) {
                LogUtil2.debug(TAG, "mGoWhereInfoTV.setText --> " + goWhereInfo);
                // 文本长度跨过7个字时调整上边距
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) goWhereInfoTv
                        .getLayoutParams();
                String oldInfo = goWhereInfoTv.getText().toString();
                String newInfo = goWhereInfo;
                boolean hasChanged = false;
                // The top margin changes only when the length crosses 7 characters: old 5 chars to
                // new 9 uses the control-panel button margin, old 9 to new 6 uses 10dp, and old 3
                // to new 6 keeps the current margin.
                if (oldInfo.length() <= 7 && newInfo.length() > 7) {
                    params.topMargin = NavResources.getResources()
                            .getDimensionPixelOffset(R.dimen.nsdk_rg_control_panel_btn_margin_top);
                    hasChanged = true;
                } else if (oldInfo.length() > 7 && newInfo.length() <= 7) {
                    params.topMargin = NavResources.getResources()
                            .getDimensionPixelOffset(R.dimen.navi_dimens_10dp);
                    hasChanged = true;
                }

                // The params object is changed in place; passing it back makes the view lay out
                // again with the new margin, and this is done only when the margin changed.
                if (hasChanged) {
                    goWhereInfoTv.setLayoutParams(params);
                }
                goWhereInfoTv.setText(goWhereInfo);
            }

            if (linkInfoTv != null) {
                // 下一道路为目的地时显示到达
                if ("目的地".equals(nextRoadName)) {
                    linkInfoTv.setText(NavResources.getResources().getString(R.string.nsdk_string_rg_arrive));
                } else {
                    linkInfoTv.setText(NavResources.getResources().getString(R.string.nsdk_string_rg_enter));
                }
            }

            String curRoadName = guideInfo.getString("cur_road_name");
            // The current road name is read from the Bundle again here and written only when
            // present and different from what is shown.
            if (curRoadNameTv != null && curRoadName != null && !curRoadName.equals(curRoadNameTv.getText())) {
                curRoadNameTv.setText(curRoadName);
            }

            // These views reuse the same split distance but do not get the "现在" substitution used
            // for the main distance views.
            if (curRoadRemainDistTv != null && afterMetersInfo != null) {
                curRoadRemainDistTv.setText(afterMetersInfo);
            }

            if (curRoadRemainDistWordTv != null && afterLabelInfo != null) {
                curRoadRemainDistWordTv.setText(afterLabelInfo);
            }
        } else if (updateType == 2) {
            // 更新全览信息
            Drawable remainDistanceIcon = NavResources.getResources().getDrawable(R.drawable
                    .nsdk_drawable_rg_ic_rem_dist);
            Drawable remainTimeIcon = NavResources.getResources().getDrawable(R.drawable
                    .nsdk_drawable_rg_ic_rem_time);
            // Totals come from the model's getters, not from the Bundle; for type 2 the Bundle
            // only chooses this branch.
            GuideInfoDispatcher.getInstance().setTotalRemainDistance(rgLogic.getTotalRemainDistance(), remainDistanceIcon);
            GuideInfoDispatcher.getInstance().setTotalRemainTime(rgLogic.getTotalRemainTime(), remainTimeIcon);
            if ("litemap".equals("litemap")) {
                GuideInfoDispatcher.getInstance().setRoadName(rgLogic.getRoadName());
                GuideInfoDispatcher.getInstance().setRoadName(rgLogic.getRoadName());
                GuideInfoDispatcher.getInstance().setArrivalTime(rgLogic.getArrivalTime());
            }
        }

        // These run after either branch, and also when neither matched. updateRouteState can then
        // replace what was just written with the preparing, yawing or no-data display.
        onDataUpdated();
        adjustInfoLayoutMargin();
        updateRouteState();
    }

    /**
     * The right margin of the info text is 50dp when the model reports a right panel and 30dp
     * otherwise; requestLayout is called only when the value actually changes.
     */
    private void adjustInfoLayoutMargin() {
        if (null != infoTextLayout) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) infoTextLayout
                    .getLayoutParams();
            if (layoutParams != null) {
                int margin = 0;

                if (RGSimpleGuideModel.getInstance().hasRightPanel()) {
                    margin = DimensionUtils.getInstance().dip2px(50);
                } else {
                    margin = DimensionUtils.getInstance().dip2px(30);
                }

                if (margin != layoutParams.rightMargin) {
                    layoutParams.rightMargin = margin;
                    infoTextLayout.requestLayout();
                }
            }
        }
    }

    /**
     * Caller must have checked turnIconView for null. On the first call the tag is null, so the id
     * is stored without animating; later, a different id slides guideInfoLayout in from 90dp over
     * 600ms.
     */
    private void updateTurnIcon(int resId) {
        if (guideInfoLayout != null) {
            Object res = turnIconView.getTag();
            // Only this method sets the tag, always to an Integer, so the cast holds.
            if (res != null && ((Integer) res).intValue() != resId) {
                TranslateAnimation mUpdateTurnIconAnim = null;
                // 移动距离为90dp
                if (MapModeController.getInstance().getOrientation() == 2) {
                    mUpdateTurnIconAnim = new TranslateAnimation(0.0F, 0.0F, DimensionUtils.getInstance().dip2px(90), 0.0F);
                } else {
                    mUpdateTurnIconAnim = new TranslateAnimation(DimensionUtils.getInstance().dip2px(90), 0.0F, 0.0F, 0.0F);
                }
                mUpdateTurnIconAnim.setDuration(600L);
                guideInfoLayout.startAnimation(mUpdateTurnIconAnim);
            }

            // Stored only when guideInfoLayout exists, so with no layout no id is remembered and
            // the comparison never fires.
            turnIconView.setTag(Integer.valueOf(resId));
        }
    }

    public void resetLayout() {
    }

    /**
     * 刷新
     */
    @Override
    public void refresh() {
        // The cached per-maneuver Bundle goes first and the totals Bundle second; either can be
        // null, and updateData drops a null one.
        updateData(RGSimpleGuideModel.getInstance().getGuideInfo());
        updateData(RGSimpleGuideModel.getInstance().getTotalInfo());
        resetLayout();
        // Runs again after both updates so the final visible state matches the model even when
        // both Bundles were null and updateData returned early.
        updateRouteState();
    }

    private void emptyPlaceholder() {
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden views give up their space in the layout.
     */
    private void setNormalInfoVisible(boolean visible) {
        int normalVisible = visible ? View.VISIBLE : View.GONE;
        if (afterMetersInfoTv != null) {
            afterMetersInfoTv.setVisibility(normalVisible);
            LogUtil2.debug(TAG, "justSetNormalSGInfoVisible mAfterMetersInfoTV - " + visible);
        }
        if (afterLabelInfoTv != null) {
            afterLabelInfoTv.setVisibility(normalVisible);
        }
        if (linkInfoTv != null) {
            linkInfoTv.setVisibility(normalVisible);
        }
        if (goWhereInfoTv != null) {
            final int mIsV = goWhereInfoTv.getVisibility();
            // The destination text is left alone when it is already visible and should stay
            // visible; in every other case its visibility is set.
            if (mIsV == View.VISIBLE && normalVisible == View.VISIBLE) {
                // 已可见时不重复设置
            } else {
                goWhereInfoTv.setVisibility(normalVisible);
            }
        }
        if (turnIconView != null) {
            turnIconView.setVisibility(normalVisible);
        }
    }

    /**
     * Shares turnIconView with setNormalInfoVisible, so when both are called, whichever runs last
     * decides whether the icon is shown.
     */
    private void setAlongRoadVisible(boolean visible) {
        int alongVisible = visible ? View.VISIBLE : View.GONE;
        if (alongRoadView != null) {
            alongRoadView.setVisibility(alongVisible);
        }
        if (turnIconView != null) {
            turnIconView.setVisibility(alongVisible);
        }
    }

    private void setLocationInfoVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (locationInfoTv != null) {
            locationInfoTv.setVisibility(visibility);
        }
        // The two satellite views are changed only as a pair; if either is missing, neither is
        // touched.
        if (satelliteInfoTv != null && satelliteInfoOtherTv != null) {
            satelliteInfoTv.setVisibility(visibility);
            satelliteInfoOtherTv.setVisibility(visibility);
        }
    }

    private void setPlaceholderVisible(boolean visible) {
    }

    /**
     * 根据导航状态切换面板的展示
     */
    @Override
    public void updateRouteState() {
        try {
            RouteGuideManager rgCM = RouteGuideManager.getInstance();
            RGSimpleGuideModel rgLogic = RGSimpleGuideModel.getInstance();
            // Preparing is shown only when neither the manager nor the model reports a finished
            // route calculation.
            if (!rgCM.hasCalcRouteOk() && !rgLogic.calcRouteDone) {
                resetToPreparing();
                showSatelliteProgress();
                LogUtil2.debug(TAG, "hasCalcRouteOk -- > false ,  cannot updateData!");
                return;
            }

            if (rgLogic.isYawing() && !rgLogic.isYawingEnded()) {
                LogUtil2.debug(TAG, "Yawing now! cannot updateData!");
                showYawingProgressView2(NavResources.getResources().getString(R.string.nsdk_string_rg_nav_route_plan_yawing_text));
                return;
            }

            if ((1 == RouteGuideConfig.guideMode || 5 == RouteGuideConfig.guideMode)
                    && rgLogic.isCarlogoFree()) {
                // 行驶在无数据道路上
                LogUtil2.debug(TAG, "not data route, showCarlogoFreeView!");
                hideSatelliteProgress();
                showCarlogoFreeState();
                // The no-data-road display is kept whether or not there is a satellite fix; the
                // fix only decides whether a preparation event is recorded.
                boolean hasSate = rgLogic.hasSatelliteFix();
                if (!hasSate) {
                    GuideEventRecorder.getInstance().record("进入导航准备状态");
                }
                return;
            }

            hideSatelliteProgress();
            // 如果是沿路搜索，则在转向图标上显示不同的标记
            if (rgLogic.isAlongRoad() && turnIconView != null) {
                try {
                    turnIconView.setImageDrawable(NavResources.getResources().getDrawable(
                            R.drawable.nsdk_drawable_rg_ic_turn_along));
                } catch (Throwable throwable) {

                }
            }

            // 正常的导航信息展示
            showNormalState();
        } catch (Throwable throwable) {
            // Any Throwable in the state switch is caught, leaving the panel as it was.
            return;
        }

    }

    @Override
    public int getPanelHeight() {
        // Returns 0 when the layout is missing or before it has been measured.
        return simpleGuideLayout != null ? simpleGuideLayout.getHeight() : 0;
    }

    @Override
    public void resetToPreparing() {
        showPreparingState();
    }

    @Override
    public int getTopPanelHeight() {
        return NavResources.getResources().getDimensionPixelOffset(R.dimen
                .nsdk_rg_top_panel_height);
    }

    @Override
    public void fadeOutPanel() {
        // Only animates when the info text is on screen. The alpha and scale animations change no
        // visibility and do not hold their end frame, so the views draw normally again after
        // 500ms.
        if (infoTextLayout != null && infoTextLayout.isShown()) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(500);
            infoTextLayout.clearAnimation();
            infoTextLayout.startAnimation(alphaAnimation);
            scaleOutViews(turnIconView, afterMetersInfoTv, afterLabelInfoTv, linkInfoTv, goWhereInfoTv);
        }
    }

    private void scaleOutViews(View... views) {
        // One scale animation, from full size to 30%, pivoting on each view's top-left corner, is
        // shared by all views so they run together; null views are skipped.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.3f, 1.0f, 0.3f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0);
        scaleAnimation.setDuration(500);
        for (View view : views) {
            if (view != null) {
                view.clearAnimation();
                view.startAnimation(scaleAnimation);
            }
        }
    }

    // 普通导航状态
    private void showNormalState() {
        // 正常的导航信息展示
        setAlongRoadVisible(false);
        setLocationInfoVisible(false);
        // Runs after along-road info is hidden, so turnIconView ends up visible.
        setNormalInfoVisible(true);
        setPlaceholderVisible(false);
    }

    // 沿路查询，不显示路名及剩余距离，显示沿路图标
    private void showAlongRoadState() {
        setLocationInfoVisible(false);
        setNormalInfoVisible(false);
        // Comes last so turnIconView, hidden by the call before, ends up visible along with the
        // along-road view.
        setAlongRoadVisible(true);
        setPlaceholderVisible(false);
    }

    // 隐藏导航信息及定位提示
    private void showLocationState() {
        setNormalInfoVisible(false);
        setAlongRoadVisible(false);
        setPlaceholderVisible(false);
        // Here the location text is hidden as well, so normal, along-road and location text are
        // all gone.
        if (locationInfoTv != null) {
            locationInfoTv.setVisibility(View.GONE);
        }
    }

    // 开启GPS位置服务的提示，复用定位中的图标(locationInfoTv)，只需要更新locationInfoTv.setText
    private void showOpenGpsState() {
        setNormalInfoVisible(false);
        setAlongRoadVisible(false);
        setPlaceholderVisible(false);
        if (satelliteInfoTv != null && satelliteInfoOtherTv != null) {
            satelliteInfoTv.setVisibility(View.GONE);
            satelliteInfoOtherTv.setVisibility(View.GONE);
        }
        // The open-GPS prompt reuses the location text view and progress layout, so it needs both
        // to be present.
        if (locationInfoTv != null && innerProgressLayout != null) {
            innerProgressLayout.setVisibility(View.VISIBLE);
            locationInfoTv.setVisibility(View.VISIBLE);
            locationInfoTv.setText(DayNightUtils.getString(R.string.nsdk_string_rg_sg_open_gps));
        }
    }

    // 行驶在无数据道路上的提示，复用定位中的图标(locationInfoTv)，隐藏卫星信息
    private void showCarlogoFreeState() {
        setNormalInfoVisible(false);
        setAlongRoadVisible(false);
        setPlaceholderVisible(false);
        if (satelliteInfoTv != null && satelliteInfoOtherTv != null) {
            satelliteInfoTv.setVisibility(View.GONE);
            satelliteInfoOtherTv.setVisibility(View.GONE);
        }
        if (locationInfoTv != null && innerProgressLayout != null) {
            innerProgressLayout.setVisibility(View.VISIBLE);
            locationInfoTv.setVisibility(View.VISIBLE);
            String text = DayNightUtils.getString(R.string.nsdk_string_rg_carlogo_free);
            // In portrait a fixed two-line text replaces the resource string; landscape uses the
            // DayNightUtils resource.
            if (RouteGuideDisplayHelper.getInstance().isPortrait()) {
                text = "当前行驶在\n\t无数据道路上";
            }
            locationInfoTv.setText(text);
        }
    }

    // 等待算路状态，只显示"准备路线中"或"算路中"，不显示图标及路名木牌等其他信息
    private void showPreparingState() {
        setNormalInfoVisible(false);
        setAlongRoadVisible(false);
        setPlaceholderVisible(false);
        if (satelliteInfoTv != null && satelliteInfoOtherTv != null) {
            satelliteInfoTv.setVisibility(View.GONE);
            satelliteInfoOtherTv.setVisibility(View.GONE);
        }
        if (locationInfoTv != null && innerProgressLayout != null) {
            innerProgressLayout.setVisibility(View.VISIBLE);
            locationInfoTv.setVisibility(View.VISIBLE);
            // The model's waitRecalcRoute flag decides between the wait-for-recalculation text and
            // the preparing-navigation text.
            if (RGSimpleGuideModel.getInstance().waitRecalcRoute) {
                locationInfoTv.setText(NavResources.getResources().getString(R.string.nsdk_string_rg_is_wait_recalc_route));
            } else {
                locationInfoTv.setText(NavResources.getResources().getString(R.string.nsdk_string_rg_is_preparing_nav));
            }
        }
    }

    @Override
    public boolean showPanel() {
        super.showPanel();
        LogUtil2.debug(TAG, "show() - mSimpleGuideView = " + simpleGuideLayout);
        if (simpleGuideLayout != null) {
            simpleGuideLayout.setVisibility(View.VISIBLE);

            // The guide panel helper is initialized at most once, the first time the panel is
            // shown with a layout present.
            if (!RouteGuideDisplayHelper.getInstance().isGuidePanelInited())
                RouteGuideDisplayHelper.getInstance().initGuidePanel();
        }
        // Refreshes on every show so data that arrived while hidden is displayed; always reports
        // success.
        refresh();
        return true;
    }

    @Override
    public void hidePanel() {
        super.hidePanel();
        LogUtil2.debug(TAG, "hide() - mSimpleGuideView = " + simpleGuideLayout);
        if (simpleGuideLayout != null) {
            // GONE removes the panel from layout, so getPanelHeight reads its last measured height
            // until it is laid out again.
            simpleGuideLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void releaseTurnIcon() {
        super.releaseTurnIcon();
        // Recycles the image held by the turn icon after the superclass release; the next type-1
        // update with a nonzero resId sets a new drawable.
        ViewRecycleUtils.recycleImageView(turnIconView);
    }

    public void showSatelliteProgress() {
        LogUtil2.debug("guide_info", "showSatelliteProgressView -- ");
        if (progressCycleView != null) {
            progressCycleView.setVisibility(View.VISIBLE);
            // Loaded on first call only; the linear interpolator is set again on every call, and
            // startAnimation restarts the blink each time.
            if (satelliteAnimation == null) {
                // 启用闪烁动画
                satelliteAnimation = DayNightUtils.loadAnimation(mContext,
                        R.anim.nsdk_anim_satellite_progress_wait);
            }
            LinearInterpolator linearInterpolator = new LinearInterpolator();
            if (linearInterpolator != null) {
                satelliteAnimation.setInterpolator(linearInterpolator);
            }
            if (satelliteAnimation != null) {
                progressCycleView.startAnimation(satelliteAnimation);
            }
        }
    }

    public void hideSatelliteProgress() {
        // Only acts when the view is VISIBLE; INVISIBLE keeps the progress view's space in the
        // layout, unlike the GONE used elsewhere.
        if (progressCycleView != null && progressCycleView.getVisibility() == View.VISIBLE) {
            progressCycleView.clearAnimation();
            progressCycleView.setVisibility(View.INVISIBLE);
        }
    }

    public void showYawingProgressView2(String yawingText) {
        LogUtil2.debug(TAG, "showYawingProgressView()");
        setNormalInfoVisible(false);
        setAlongRoadVisible(false);
        setPlaceholderVisible(false);
        if (satelliteInfoTv != null && satelliteInfoOtherTv != null) {
            satelliteInfoTv.setVisibility(View.GONE);
            satelliteInfoOtherTv.setVisibility(View.GONE);
        }
        // The satellite progress animation starts only when both the location text and the
        // progress layout exist, so the yawing text and the spinner appear together or not at all.
        if (locationInfoTv != null && innerProgressLayout != null) {
            innerProgressLayout.setVisibility(View.VISIBLE);
            locationInfoTv.setVisibility(View.VISIBLE);
            locationInfoTv.setText(yawingText);
            showSatelliteProgress();
        }
    }

}
