/*
 * Builds and drives the light-navigation tool box panel: a grid of toggle and action tiles, plus
 * road-condition, nearby-search and close views in the inflated layout. Construction builds the
 * tile list from stored settings, then inflates the orientation-specific layout into the container
 * and binds the grid to a ToolBoxAdapter. A grid tap dispatches on the tile's item id to a toggle
 * or action method, then re-reads the stored setting so the tile's checked state matches what the
 * toggle saved. show() rebuilds the tiles and makes the panel visible; hide() collapses it.
 * Toggles persist state through BNSettingManager, RouteSortPrefs and PreferManager and report to
 * NaviStatManager and LightNaviController.
 */
package com.baidu.navisdk.module.lightnav.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.navisdk.R;
import com.baidu.navisdk.CarNumberHelper;
import com.baidu.navisdk.comapi.config.RoadCondSupportChecker;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.framework.RouteSortPrefs;
import com.baidu.navisdk.model.datastruct.RoadCondInfo;
import com.baidu.navisdk.module.ShareManager;
import com.baidu.navisdk.module.lightnav.adapter.ToolBoxAdapter;
import com.baidu.navisdk.module.lightnav.controller.LightNaviController;
import com.baidu.navisdk.module.lightnav.model.LightNaviToolItem;
import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchUtils;
import com.baidu.navisdk.module.routesort.PreferManager;
import com.baidu.navisdk.module.powersave.PowerSaveManager;
import com.baidu.navisdk.ui.util.ClickUtils;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.navisdk.ui.widget.BNBaseView;
import com.baidu.navisdk.util.common.AppUtils;
import com.baidu.navisdk.util.common.DimensionUtils;
import com.baidu.navisdk.util.common.LogUtil2;
import com.baidu.navisdk.util.common.PrefHelper;
import com.baidu.navisdk.util.resource.NavResources;
import com.baidu.navisdk.util.statistic.userop.NaviStatManager;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.AppContextHolder;
import com.baidu.platform.comapi.util.NetworkUtil;

import java.util.ArrayList;

public class LightNaviToolBoxSpreadView extends BNBaseView {
    /**
     * Item ids double as indices into itemTitles and itemIcons, and the grid click handler
     * dispatches on them, so a new id needs an entry at the same position in both arrays.
     */
    public static final int ITEM_ROAD_COND = 0;
    public static final int ITEM_SAVE_POWER = 1;
    public static final int ITEM_SOUND = 2;
    public static final int ITEM_PLATE_LIMIT = 3;
    public static final int ITEM_SHARE = 4;
    public static final int ITEM_SEARCH = 5;
    public static final int ITEM_REPORT = 6;

    /**
     * Indexed by the ITEM_* constants; order must match the constants and itemIcons.
     */
    private final int[] itemTitles = {
            R.string.nsdk_light_navi_tool_box_item_title_cond,
            R.string.nsdk_light_navi_tool_box_item_title_power,
            R.string.nsdk_light_navi_tool_box_item_title_sound,
            R.string.nsdk_light_navi_tool_box_item_title_plate,
            R.string.nsdk_light_navi_tool_box_item_title_share,
            R.string.nsdk_light_navi_tool_box_item_title_search,
            R.string.nsdk_light_navi_tool_box_item_title_report
    };

    /**
     * Parallel to itemTitles: entry i is the icon for item id i.
     */
    private final int[] itemIcons = {
            R.drawable.nsdk_light_navi_road_cond_selector,
            R.drawable.nsdk_light_navi_save_power_selector,
            R.drawable.nsdk_light_navi_sound_selector,
            R.drawable.nsdk_light_navi_limit_selector,
            R.drawable.nsdk_light_navi_toolbox_share,
            R.drawable.nsdk_light_navi_toolbox_nearby_search,
            R.drawable.nsdk_drawable_toolbox_report
    };

    private static final String TAG = "LightNaviToolBoxSpreadView";
    private GridView gridView;

    private View rootView;
    private ImageView roadCondIcon;
    private ToolBoxAdapter adapter;
    /**
     * Created once by buildItems and then only cleared and refilled, so the same list instance
     * stays with the adapter.
     */
    private ArrayList<LightNaviToolItem> items;
    private AdapterView.OnItemClickListener itemClickListener;

    public LightNaviToolBoxSpreadView(Context context, ViewGroup rootContainer) {
        super(context, rootContainer);
        initView();
    }

    /**
     * Null or empty input is ignored and the current tiles are kept. Otherwise the contents are
     * copied into the existing list instead of replacing it, so the adapter's list is updated in
     * place before it is told to redraw.
     */
    public void setItems(ArrayList<LightNaviToolItem> items) {
        if (items == null || items.size() <= 0) {
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList<LightNaviToolItem>();
        }
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }


    /**
     * Clearing first makes the size checks below always see 0, so buildItems runs on every call
     * and each tile's checked state is re-read from storage.
     */
    private void refreshItems() {
        if (items != null) {
            items.clear();
        }
        if (hasExtraItems()) {
            if (items == null || items.size() != 6) {
                buildItems();
            }
        } else {
            if (items == null || items.size() != 5) {
                buildItems();
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns a constant true, so refreshItems always uses the size-6 branch and buildItems always
     * creates the share tile.
     */
    private boolean hasExtraItems() {
        return true;
    }

    /**
     * Appends tiles to items without clearing it, so callers must clear the list first or tiles
     * are duplicated. Because the two "litemap" literals compare equal, every guarded add is
     * skipped: only road condition and nearby search are added, giving a list of size 2.
     */
    private void buildItems() {
        if (items == null) {
            items = new ArrayList<LightNaviToolItem>();
        }
        LightNaviToolItem its = new LightNaviToolItem();
        its.setIconRes(itemIcons[ITEM_ROAD_COND]);
        its.setTitleRes(itemTitles[ITEM_ROAD_COND]);
        its.setItemId(ITEM_ROAD_COND);
        its.setChecked(RouteSortPrefs.isRoadCondOn());
        items.add(its);

        LightNaviToolItem ep = new LightNaviToolItem();
        ep.setIconRes(itemIcons[ITEM_SAVE_POWER]);
        ep.setTitleRes(itemTitles[ITEM_SAVE_POWER]);
        ep.setItemId(ITEM_SAVE_POWER);
        // The power-save tile is on only if the setting is on and the device supports it; writing
        // the result back turns the stored setting off on unsupported devices, even though the
        // tile is not added.
        boolean isEpOn = (BNSettingManager.isLightSavePowerEnabled() && AppUtils.isSavePowerSupported(mContext));
        BNSettingManager.setLightSavePowerState(isEpOn);
        ep.setChecked(isEpOn);
        if (!"litemap".equals("litemap")) {
            items.add(ep);
        }

        LightNaviToolItem sound = new LightNaviToolItem();
        sound.setIconRes(itemIcons[ITEM_SOUND]);
        sound.setTitleRes(itemTitles[ITEM_SOUND]);
        sound.setItemId(ITEM_SOUND);
        boolean isSoundOpen = !BNSettingManager.isLightQuietEnabled();
        sound.setChecked(isSoundOpen);
        if (!"litemap".equals("litemap")) {
            items.add(sound);
        }

        LightNaviToolItem plate = new LightNaviToolItem();
        plate.setIconRes(itemIcons[ITEM_PLATE_LIMIT]);
        plate.setTitleRes(itemTitles[ITEM_PLATE_LIMIT]);
        plate.setItemId(ITEM_PLATE_LIMIT);
        boolean isPlateOn = PreferManager.getInstance().isPlateLimitOpen();
        plate.setChecked(isPlateOn);
        // The car number is attached only when plate limit is on, so a tile built while it is off
        // has no number to show.
        if (isPlateOn) {
            String carNumber = CarNumberHelper.getCarNo();
            plate.setCarNo(carNumber);
        }
        if (!"litemap".equals("litemap")) {
            items.add(plate);
        }

        if (hasExtraItems()) {
            LightNaviToolItem share = new LightNaviToolItem();
            share.setIconRes(itemIcons[ITEM_SHARE]);
            share.setTitleRes(itemTitles[ITEM_SHARE]);
            share.setItemId(ITEM_SHARE);
            if (!"litemap".equals("litemap")) {
                items.add(share);
            }
        }

        LightNaviToolItem search = new LightNaviToolItem();
        search.setIconRes(itemIcons[ITEM_SEARCH]);
        search.setTitleRes(itemTitles[ITEM_SEARCH]);
        search.setItemId(ITEM_SEARCH);
        items.add(search);

    }

    /**
     * index is a position in items, not an item id; ArrayList.get throws if it is out of range.
     */
    public void setItemChecked(int index, boolean isChecked) {
        LightNaviToolItem item = items.get(index);
        item.setChecked(isChecked);
        adapter.notifyDataSetChanged();
    }

    /**
     * buildItems must run before setupGridView, which hands items to the adapter, and
     * bindViewListeners relies on the rootView that setupGridView inflates.
     */
    private void initView() {
        buildItems();
        setupGridView();
        if ("litemap".equals("litemap")) {
            bindViewListeners();
        }
    }

    /**
     * Wires the fixed views in the inflated layout; these act beside the grid and call the same
     * toggle and action methods it uses.
     */
    private void bindViewListeners() {

        // 路况
        roadCondIcon = (ImageView) rootView.findViewById(R.id.img1);
        // 初始化路况开关状态
        roadCondIcon.setSelected(RouteSortPrefs.isRoadCondOn());

        rootView.findViewById(R.id.nsdk_light_navi_road_cond_rela).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (roadCondIcon.isSelected()) {
                    roadCondIcon.setSelected(false);
                } else {
                    roadCondIcon.setSelected(true);
                }
                // The icon is flipped locally, then set from the stored state after the toggle.
                toggleRoadCondition();
                roadCondIcon.setSelected(RouteSortPrefs.isRoadCondOn());
            }
        });

        // 周边搜索
        rootView.findViewById(R.id.nsdk_light_navi_toolbox_nearby_rela).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNearbySearch();
            }
        });

        // 关闭按钮
        rootView.findViewById(R.id.rela_tool_box_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    /**
     * Inflates the portrait or landscape layout according to mOrientation. If inflation throws or
     * returns null it stops early, leaving rootView, gridView and adapter unset.
     */
    private void setupGridView() {

        if (mContainer == null || mContext == null) {
            // 如果传入当前布局的ViewGroup对象为空或者mContext为空，界面创建失败
            return;
        }
        try {
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                rootView = NavResources.inflate(mContext, R.layout.nsdk_layout_light_navi_tool_box_spread, null);
            } else {
                rootView = NavResources.inflate(mContext, R.layout.nsdk_layout_light_navi_tool_box_spread_land, null);
            }
        } catch (Exception e) {
            rootView = null;
        }
        if (rootView == null) {
            return;
        }

        // This condition is always true, so the panel is added with the container's default layout
        // params; the other branch would centre it with a rounded background.
        if ("litemap".equals("litemap")) {
            mContainer.addView(rootView);
        } else {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rootView.setBackgroundColor(Color.TRANSPARENT);
            rootView.setBackgroundDrawable(getDrawable(R.drawable.nsdk_layout_route_sort_background));
            if (lp == null) {
                return;
            }
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            mContainer.addView(rootView, lp);
        }

        gridView = (GridView) rootView.findViewById(R.id.grid_view);
        // itemClick 获取itemType,更新isChecked
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // The tapped position maps to a tile, and the tile's item id, not its position,
                // picks the action, so the handler works for any tile order.
                LightNaviToolItem item = items.get(index);
                int type = item.getItemId();
                if (type == ITEM_ROAD_COND) {
                    toggleRoadCondition();
                    // The checked state is re-read from the stored flag, not inverted, so if the
                    // toggle made no change (for example no network) the tile stays as it was.
                    setItemChecked(index, RouteSortPrefs.isRoadCondOn());
                } else if (type == ITEM_SAVE_POWER) {
                    toggleSavePower();
                    setItemChecked(index, BNSettingManager.isLightSavePowerEnabled());
                } else if (type == ITEM_SOUND) {
                    toggleSound();
                    boolean conditon = !BNSettingManager.isLightQuietEnabled();
                    setItemChecked(index, conditon);
                } else if (type == ITEM_PLATE_LIMIT) {
                    togglePlateLimit();
                    setItemChecked(index, PreferManager.getInstance().isPlateLimitOpen());
                } else if (type == ITEM_SHARE) {
                    shareRoute();
                } else if (type == ITEM_SEARCH) {
                    openNearbySearch();
                }
                // Every tile tap ends by sending action 11 to the controller, including share and
                // search taps.
                recordClick();
            }
        });

        // The adapter is created only once and reused if this method runs again.
        if (adapter == null) {
            adapter = new ToolBoxAdapter();
        }
        gridView.setAdapter(adapter);
        adapter.setData(items);
    }

    /**
     * True only when a tile list exists and holds at least one tile.
     */
    public boolean hasItems() {
        if (items == null || items.size() <= 0) {
            return false;
        }
        return true;
    }


    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public boolean show() {
        super.show();
        refreshItems();
        if (mContainer != null && rootView != null) {
            rootView.setVisibility(View.VISIBLE);
            mContainer.setVisibility(View.VISIBLE);
            if ("litemap".equals("litemap")) {
                // Restores wrap-content size, undoing the zero width that hideToolBox sets.
                ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                rootView.setLayoutParams(layoutParams);
            } else {
                // 伸展动画
                ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                    }
                });
                scaleAnimation.setDuration(450);
                rootView.startAnimation(scaleAnimation);
            }

            return true;
        }
        return false;
    }

    @Override
    public void hide() {
        // The base class is told first, then onHidden runs, then the views are collapsed.
        super.hide();
        onHidden();
        hideToolBox();
    }

    /**
     * Width is set to 0 before the view is hidden; show() restores wrap-content. Both rootView and
     * mContainer are set to GONE.
     */
    protected void hideToolBox() {
        if ("litemap".equals("litemap")) {
            ViewGroup.LayoutParams layoutParams1 = rootView.getLayoutParams();
            layoutParams1.width = 0;
            rootView.setLayoutParams(layoutParams1);
        } else if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        rootView.setVisibility(View.GONE);
        mContainer.setVisibility(View.GONE);
    }

    @Override
    public void onUpdateStyle(boolean day) {
        super.onUpdateStyle(day);
    }

    @Override
    protected Drawable getDrawable(int id) {
        // Drawables come from NavResources instead of the base class lookup.
        return NavResources.getResources().getDrawable(id);
    }

    @Override
    protected int getColor(int id) {
        return super.getColor(id);
    }

    @Override
    public void updateData(Bundle bundle) {

    }

    @Override
    public void dispose() {
        super.dispose();
    }

    /**
     * Kept between calls: if the centre point cannot be resolved, the previous call's value is
     * still used for the support check.
     */
    private RoadCondInfo routeCondInfo;
    private boolean isItsOn;

    /**
     * Returns false only when road condition was just switched on but the road at screen centre
     * has no condition data; the state stays on in that case. Every other path, including doing
     * nothing when offline, returns true.
     */
    public boolean toggleRoadCondition() {
        // The first-use flag is read before any change so it can be cleared when traffic is turned
        // on.
        isItsOn = BNSettingManager.isFirstItsOn();
        // Resolves the map point under the screen centre, for example (540, 960) on a 1080x1920
        // screen, and looks up its road only when check(0) passes.
        GeoPoint geoPoint = BNMapController.getInstance().getGeoPosByScreenPos(DimensionUtils.getInstance().getScreenWidth() / 2, DimensionUtils.getInstance().getScreenHeight() / 2);
        if (geoPoint != null && RoadCondSupportChecker.getInstance().check(0)) {
            routeCondInfo = NearbySearchUtils.fromGeoPoint(geoPoint, 0);
        }
        if (!RouteSortPrefs.isRoadCondOn()) {
            // Turning on requires this preference, which counts as true when never set.
            if (PrefHelper.get(mContext).getBoolean("NAVI_REAL_HISTORY_ITS", true)) {
                if (isItsOn) {
                    BNSettingManager.setFirstItsOn(false);
                }
                // Without network nothing changes and no toast is shown.
                if (NetworkUtil.isNetworkAvailable(mContext)) {
                    // ITS mode, traffic display, both stored flags and the stat record all change
                    // together, so the map and the saved state stay in step.
                    BNMapController.getInstance().switchITSMode(true);
                    BNMapController.getInstance().showTrafficMap(true);
                    BNSettingManager.setIpoRoadCondOnOff(true);
                    RouteSortPrefs.setRoadCondOn(true);
                    NaviStatManager.getInstance().record("4.7.1", "", null, null);
                    if (routeCondInfo != null && !BNMapController.getInstance().checkRoadConditionSupport(routeCondInfo.roadId)) {
                        // 路线无路况数据，
                        ToastUtils.show(mContext, NavResources.getResources().getString(R.string.nsdk_string_its_online_missing_data));
                        return false;
                    }
                    ToastUtils.show(mContext, NavResources.getResources().getString(R.string.nsdk_light_navi_rc_enable));
                } else {
                    LogUtil2.log("",
                            "");
                }
            }
        } else {
            // Turning off hides traffic and clears both stored flags, but leaves ITS mode as it
            // is.
            BNMapController.getInstance().showTrafficMap(false);
            ToastUtils.show(mContext, NavResources.getResources().getString(R.string.nsdk_light_navi_rc_disable));
            BNSettingManager.setIpoRoadCondOnOff(false);
            RouteSortPrefs.setRoadCondOn(false);
            NaviStatManager.getInstance().record("4.7.1", null, "", null);
        }
        return true;
    }

    /**
     * Flips the quiet flag and sets the guider's voice mode: 1 when sound is turned on, 2 when it
     * is muted. Each branch shows its toast before saving the change.
     */
    public void toggleSound() {
        if (LogUtil2.DEBUG) {
            LogUtil2.log(TAG, "onSoundClick,current state:" + BNSettingManager.isLightQuietEnabled());
        }

        if (BNSettingManager.isLightQuietEnabled()) {
            ToastUtils.show(mContext, NavResources.getResources().getString(R.string.nsdk_light_navi_sound_enable));
            // 点击声音开关，设置为有声播报
            BNSettingManager.setLightQuiet(false);

            BNRouteGuider.getInstance().setVoiceMode(1);
            NaviStatManager.getInstance().record("4.7.2", "", null, null);
        } else {
            ToastUtils.show(mContext, NavResources.getResources().getString(R.string.nsdk_light_navi_sound_disable));
            // 点击声音开关，设置为无声播报
            BNSettingManager.setLightQuiet(true);
            BNRouteGuider.getInstance().setVoiceMode(2);
            NaviStatManager.getInstance().record("4.7.2", null, "", null);
        }
    }

    /**
     * 车牌限行开关
     */
    public void togglePlateLimit() {
        if (LogUtil2.DEBUG) {
            LogUtil2.log(TAG, "onPlateClick");
        }
        recordClick();
        if (!NetworkUtil.isNetworkAvailable(AppContextHolder.getInstance().getContext())) {
            ToastUtils.show(AppContextHolder.getInstance().getContext(), "网络连接不可用");
            return;
        }
        if (BNRoutePlaner.getInstance().isOfflineRoute()) {
            ToastUtils.show(AppContextHolder.getInstance().getContext(), "离线导航车牌限行不可用");
            return;
        }

        final String carNumber = CarNumberHelper.getCarNo();
        // With no car number stored, plate limit is marked on first, then the car-entry screen
        // opens.
        if (TextUtils.isEmpty(carNumber)) {
            // 跳转到车牌号录入界面
            LightNaviController.getInstance().setCarAddFlag(false);
            PreferManager.getInstance().setPlateLimitOpen(true);
            NaviStatManager.getInstance().record("4.7.4", "", null, null);
            if (LogUtil2.DEBUG) {
                LogUtil2.log(TAG, "naviGotoCarAdd");
            }

            CarNumberHelper.addCar(mContext);
        } else {
            if (LogUtil2.DEBUG) {
                LogUtil2.log(TAG,
                        "change state,current state:" + PreferManager.getInstance().isPlateLimitOpen());
            }
            // Flips the stored flag; with a car number, any change is followed by panel state 4
            // and a light-nav refresh so the route view picks it up.
            if (PreferManager.getInstance().isPlateLimitOpen()) {
                ToastUtils.show(mContext, NavResources.getResources().getString(R.string.nsdk_light_navi_limit_disable));
                // 点击车牌限行，设置为关闭状态
                PreferManager.getInstance().setPlateLimitOpen(false);

                NaviStatManager.getInstance().record("4.7.4", null, "", null);
            } else {
                ToastUtils.show(mContext, NavResources.getResources().getString(R.string.nsdk_light_navi_limit_enable));

                // 点击车牌限行，设置为开启状态
                PreferManager.getInstance().setPlateLimitOpen(true);
                NaviStatManager.getInstance().record("4.7.4", "", null, null);
            }
            LightNaviController.getInstance().setPanelState(4);
            LightNaviController.getInstance().refreshLightNavi();
            NaviStatManager.getInstance().record("4.r", "2", null, null);
        }
    }

    /**
     * Reports a tool box click to the controller as action 11.
     */
    private void recordClick() {
        LightNaviController.getInstance().sendAction(11);
    }


    /**
     * 省电开关
     */
    void toggleSavePower() {
        if (!AppUtils.isSavePowerSupported(mContext)) {
            LightNaviController.getInstance().sendAction(12);
        } else {
            boolean isCurEnableSavePow = BNSettingManager.isLightSavePowerEnabled();
            if (LogUtil2.DEBUG) {
                LogUtil2.log(TAG, "onSavePowerClick isCurEnableSavePow = " + isCurEnableSavePow);
            }
            if (isCurEnableSavePow) {
                ToastUtils.show(mContext, NavResources.getResources().getString(R.string.nsdk_light_navi_save_power_disable));
                // 点击省电开关，设置为关闭状态
                BNSettingManager.setLightSavePowerState(false);
                // The stored flag and PowerSaveManager are changed together in each branch, so the
                // setting and the running mode agree.
                PowerSaveManager.getInstance().disable();
                NaviStatManager.getInstance().record("4.7.3", null, "", null);
            } else {
                ToastUtils.show(mContext, NavResources.getResources().getString(R.string.nsdk_light_navi_save_power_enable));
                // 点击省电开关，设置为开启状态
                BNSettingManager.setLightSavePowerState(true);
                PowerSaveManager.getInstance().enable();

                boolean isFirstEnableSavePow = BNSettingManager.isFistUseLightNaviPowerMode();
                if (LogUtil2.DEBUG) {
                    LogUtil2.log(TAG, "onSavePowerClick isFirstEnableSavePow = " + isFirstEnableSavePow);
                }
                // The first-use flag is cleared on the first enable; isFirstEnableSavePow is only
                // logged.
                if (BNSettingManager.isFistUseLightNaviPowerMode()) {
                    BNSettingManager.setFirstUseLightNaviPowerMode(false);
                }
                NaviStatManager.getInstance().record("4.7.3", "", null, null);
            }
        }
    }


    /**
     * 分享
     */
    private void shareRoute() {
        // A quick second tap returns before any stat is recorded or share started.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        if (LogUtil2.DEBUG) {
            LogUtil2.log(TAG, "onShareClick");
        }
        NaviStatManager.getInstance().record("4.7.6", null, null, null);
        //点击分享
        int sync = 0;
        // Passes the controller's route share data, a sync value of 0 and false to ShareManager.
        ShareManager.getInstance().share(LightNaviController.getInstance().getShareRouteData(), sync, false);
    }

    /**
     * 搜索周边
     */
    private void openNearbySearch() {
        if (LogUtil2.DEBUG) {
            LogUtil2.log(TAG, "onSearchClick");
        }
        NaviStatManager.getInstance().record("4.7.5", null, null, null);
        LightNaviController.getInstance().sendAction(13, "spreadView");
    }


}
