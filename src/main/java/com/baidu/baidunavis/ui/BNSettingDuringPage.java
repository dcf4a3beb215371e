/*
 * Shows a settings page used during navigation; each control takes its starting value from
 * BNSettingManager and writes every change straight back to it. Building the view runs
 * loadSettings, bindViews and setClickListeners in that order: switch values are cached in
 * switchStates, views are looked up into parallel arrays, and every tap lands in onClick.
 * Single-choice groups (map mode, day/night, guide mode, display mode) are redrawn by update
 * methods that mark one option selected. On/off rows go through toggleSwitch, applySwitch and
 * updateCheckbox. The power-save row needs the system write-settings permission and may first open
 * the system permission screen.
 */
package com.baidu.baidunavis.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.baidumaps.SystemAdaptorImpl;
import com.baidu.mapframework.app.map.LayerSwitcher;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.platform.comapi.AppContext;
import android.provider.Settings;
import com.baidu.navisdk.util.statistic.userop.NaviStatManager;

/**
 * The page builds its view once and wraps it in a FrameLayout, so a configuration change can swap
 * in a freshly inflated copy without replacing the view it returned.
 */
public class BNSettingDuringPage extends BaseMiddlePage implements View.OnClickListener {
    /**
     * Captured in onCreate and used for the write-settings permission checks and the package name;
     * it stays null until onCreate has run.
     */
    private Context context = null;
    private View rootView = null;

    /**
     * Index 0 is the 3D layout and index 1 the north-up 2D layout, matching map-mode values 1 and
     * 2 in updateMapModeSelection.
     */
    private View[] mapModeLayouts = new View[2];
    private TextView[] mapModeTexts = new TextView[2];

    /**
     * Index 0 is auto, 1 is day and 2 is night, matching day/night mode values 1, 2 and 3.
     */
    private View[] dayNightLayouts = new View[3];
    private TextView[] dayNightTexts = new TextView[3];

    private ImageView[] guideModeImages = new ImageView[2];
    /**
     * Returned from onCreateView and kept for the page's life; onConfigurationChanged only
     * replaces its children.
     */
    private ViewGroup contentContainer;
    private ImageView guideModeNewTag;

    private View[] displayModeLayouts = new View[2];
    private TextView[] displayModeTexts = new TextView[2];

    /**
     * Both arrays are indexed by the INDEX_* constants, and only slots 1, 2, 4 and 5 are ever
     * filled, so slots 0 and 3 hold null and false. SWITCH_COUNT can be used above its declaration
     * because it is a compile-time constant.
     */
    ImageView[] checkboxImages = new ImageView[SWITCH_COUNT];
    boolean[] switchStates = new boolean[SWITCH_COUNT];
    private static final int SWITCH_COUNT = 6;
    private static final int INDEX_ZERO = 0;
    private static final int INDEX_ONE = 1;
    private static final int INDEX_SWITCH_4 = 4;
    private static final int INDEX_AUTO_LEVEL = 2;
    private static final int INDEX_POWER_SAVE = 5;

    private static final int MAX_MODE_SELECTIONS = 2;

    /**
     * Map-mode value stored for the north-up 2D option; the 3D option uses the literal 1.
     */
    private static final int MAP_MODE_NORTH_2D = 2;
    private static final int MODE_NIGHT_ALT = 3;

    @Override
    public boolean supportFullScreen() {
        return SystemAdaptorImpl.isFullScreenSupported();
    }

    @Override
    public void goBack() {
        super.goBack();
    }

    @Override
    public LayerSwitcher layerSwitcher() {
        return super.layerSwitcher();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Later permission checks and the settings intent read this context, so they assume
        // onCreate ran first.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        contentContainer = new FrameLayout(inflater.getContext());
        // Inflated with attachToRoot false, so the layout is added to the wrapper by hand on the
        // next lines.
        rootView = inflater.inflate(R.layout.auto_nav_settings_during_land, container, false);
        if (rootView == null) {
            return null;
        }
        contentContainer.addView(rootView);
        // loadSettings has to run before bindViews, because bindViews draws the checkboxes from
        // switchStates.
        loadSettings();
        bindViews();
        setClickListeners();
        return contentContainer;
    }

    private void loadSettings() {
        try {
            // If any getter throws, the remaining entries keep their earlier values, which are
            // false on first load.
            switchStates[INDEX_ONE] = BNSettingManager.getPrefRealEnlargementNavi();
            switchStates[INDEX_AUTO_LEVEL] = BNSettingManager.isAutoLevelMode();
            switchStates[INDEX_SWITCH_4] = isShowCarLogoToEnd();
            switchStates[INDEX_POWER_SAVE] = isPowerSaveEnabled();
        } catch (Exception e) {
        }
    }

    private void bindViews() {
        try {
            ((TextView) rootView.findViewById(R.id.nav_settings_top_title))
                    .setText(R.string.menu_app_navi_set_content);
            this.mapModeLayouts[0] = rootView.findViewById(R.id.bnav_view_car3d_layout);
            this.mapModeLayouts[1] = rootView.findViewById(R.id.bnav_view_north2d_layout);
            this.mapModeTexts[0] = (TextView) rootView.findViewById(R.id.bnav_view_car3d_tv);
            this.mapModeTexts[1] = (TextView) rootView.findViewById(R.id.bnav_view_north2d_tv);
            this.dayNightLayouts[0] = rootView.findViewById(R.id.bnav_auto_mode_layout);
            this.dayNightLayouts[1] = rootView.findViewById(R.id.bnav_day_mode_layout);
            this.dayNightLayouts[2] = rootView.findViewById(R.id.bnav_night_mode_layout);
            this.dayNightTexts[0] = (TextView) rootView.findViewById(R.id.bnav_auto_mode_tv);
            this.dayNightTexts[1] = (TextView) rootView.findViewById(R.id.bnav_day_mode_tv);
            this.dayNightTexts[2] = (TextView) rootView.findViewById(R.id.bnav_night_mode_tv);
            this.checkboxImages[INDEX_ONE] = (ImageView) rootView.findViewById(com.baidu.baidunavis.R.id.nav_real_enlarge_cb);
            this.checkboxImages[INDEX_AUTO_LEVEL] = (ImageView) rootView.findViewById(com.baidu.baidunavis.R.id.nav_scale_cb);
            this.checkboxImages[INDEX_SWITCH_4] = (ImageView) rootView.findViewById(R.id.nav_car_logo_to_en_red_line_cb);
            this.checkboxImages[INDEX_POWER_SAVE] = (ImageView) rootView.findViewById(R.id.nav_power_setting_cb);
            this.guideModeImages[INDEX_ZERO] = (ImageView) rootView.findViewById(R.id.bnav_default_mode_layout);
            this.guideModeImages[INDEX_ONE] = (ImageView) rootView.findViewById(R.id.bnav_simple_mode_layout);
            this.guideModeNewTag = (ImageView) rootView.findViewById(com.baidu.baidunavis.R.id.nav_rg_guide_mode_new_tag);
            // The values are Android's View.VISIBLE (0) and View.GONE (8), so the tag shows only
            // while getFirstGuideModeChecked returns true.
            this.guideModeNewTag.setVisibility(BNSettingManager.getFirstGuideModeChecked() ? INDEX_ZERO : 8);
            this.displayModeLayouts[0] = rootView.findViewById(R.id.bnav_display_overview_mode_layout);
            this.displayModeTexts[0] = (TextView) rootView.findViewById(R.id.nav_display_overview_mode_tv);
            this.displayModeLayouts[1] = rootView.findViewById(R.id.bnav_display_road_cond_mode_layout);
            this.displayModeTexts[1] = (TextView) rootView.findViewById(R.id.nav_display_road_condition_mode_tv);
        } catch (Exception e) {
        }
        // These calls sit outside the try block, so each group is still redrawn even if a lookup
        // above failed; every update method catches its own errors.
        updateDayNightSelection(BNSettingManager.getNaviDayAndNightMode());
        updateMapModeSelection(BNSettingManager.getMapMode());
        updateGuideModeSelection(BNSettingManager.getSimpleGuideMode());
        updateDisplayModeSelection(BNSettingManager.getIsShowMapSwitch());
        // All six indexes are walked, and refreshCheckboxAt ignores the two with no checkbox (0
        // and 3).
        for (int i = INDEX_ZERO; i < SWITCH_COUNT; i++) {
            refreshCheckboxAt(i);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the day/night group is read again on resume; the other groups keep what was drawn
        // when the view was built.
        updateDayNightSelection(BNSettingManager.getNaviDayAndNightMode());
    }

    private void setClickListeners() {
        if (this.rootView != null) {
            // Every id registered here needs a matching case in onClick; an id without one is
            // silently ignored there.
            this.rootView.findViewById(R.id.nav_settings_back).setOnClickListener(this);
            this.rootView.findViewById(R.id.bnav_view_north2d_layout).setOnClickListener(this);
            this.rootView.findViewById(R.id.bnav_view_car3d_layout).setOnClickListener(this);
            this.rootView.findViewById(R.id.bnav_auto_mode_layout).setOnClickListener(this);
            this.rootView.findViewById(R.id.bnav_day_mode_layout).setOnClickListener(this);
            this.rootView.findViewById(R.id.bnav_night_mode_layout).setOnClickListener(this);
            this.rootView.findViewById(com.baidu.baidunavis.R.id.nav_real_enlarge_layout).setOnClickListener(this);
            this.rootView.findViewById(com.baidu.baidunavis.R.id.nav_scale_layout).setOnClickListener(this);
            this.rootView.findViewById(R.id.nav_car_logo_to_en_red_line_layout).setOnClickListener(this);
            this.rootView.findViewById(R.id.nav_power_setting_layout).setOnClickListener(this);
            this.rootView.findViewById(R.id.bnav_default_mode_layout).setOnClickListener(this);
            this.rootView.findViewById(R.id.bnav_simple_mode_layout).setOnClickListener(this);
            this.rootView.findViewById(R.id.bnav_display_overview_mode_layout).setOnClickListener(this);
            this.rootView.findViewById(R.id.bnav_display_road_cond_mode_layout).setOnClickListener(this);
        }
    }

    private void updateDayNightSelection(int mode) {
        try {
            // One option is selected per mode value: for example, mode 3 selects only index 2
            // (night) and clears auto and day, while a value outside 1 to 3 clears all three.
            this.dayNightLayouts[INDEX_ZERO].setSelected(mode == 1);
            this.dayNightTexts[INDEX_ZERO].setSelected(mode == 1);
            this.dayNightLayouts[INDEX_ONE].setSelected(mode == 2);
            this.dayNightTexts[INDEX_ONE].setSelected(mode == 2);
            // MAX_MODE_SELECTIONS serves here only as the index 2, the night slot.
            this.dayNightLayouts[MAX_MODE_SELECTIONS].setSelected(mode == MODE_NIGHT_ALT);
            this.dayNightTexts[MAX_MODE_SELECTIONS].setSelected(mode == MODE_NIGHT_ALT);
        } catch (Exception e) {
        }
    }

    private void updateMapModeSelection(int mode) {
        try {
            // Mode 1 selects the 3D option and mode 2 the north-up option; any other value clears
            // both.
            this.mapModeLayouts[INDEX_ZERO].setSelected(mode == 1);
            this.mapModeTexts[INDEX_ZERO].setSelected(mode == 1);
            this.mapModeLayouts[INDEX_ONE].setSelected(mode == MAP_MODE_NORTH_2D);
            this.mapModeTexts[INDEX_ONE].setSelected(mode == MAP_MODE_NORTH_2D);
        } catch (Exception e) {
        }
    }

    private void updateGuideModeSelection(int mode) {
        try {
            // Guide mode is shown by swapping checked and normal images rather than by selection
            // state, and any value other than 0 or 1 leaves both images unchanged.
            if (mode == 0) {
                this.guideModeImages[INDEX_ZERO].setImageResource(com.baidu.baidunavis.R.drawable.nsdk_rg_default_mode_checked);
                this.guideModeImages[INDEX_ONE].setImageResource(com.baidu.baidunavis.R.drawable.nsdk_rg_simple_mode_normal);
            } else if (mode == 1) {
                this.guideModeImages[INDEX_ONE].setImageResource(com.baidu.baidunavis.R.drawable.nsdk_rg_simple_mode_checked);
                this.guideModeImages[INDEX_ZERO].setImageResource(com.baidu.baidunavis.R.drawable.nsdk_rg_default_mode_normal);
            }
        } catch (Exception e) {
        }
    }

    private void updateDisplayModeSelection(int mode) {
        try {
            // Mode 0 selects the overview option and mode 1 the road-condition option.
            this.displayModeLayouts[INDEX_ZERO].setSelected(mode == 0);
            this.displayModeTexts[INDEX_ZERO].setSelected(mode == 0);
            this.displayModeLayouts[INDEX_ONE].setSelected(mode == 1);
            this.displayModeTexts[INDEX_ONE].setSelected(mode == 1);
        } catch (Exception e) {
        }
    }

    private boolean isShowCarLogoToEnd() {
        return BNSettingManager.getShowCarLogoToEnd();
    }

    private void refreshCheckboxAt(int index) {
        // Only the four indexes that have a checkbox are redrawn; any other index, including 0 and
        // 3, does nothing.
        switch (index) {
            case INDEX_ONE:
            case INDEX_AUTO_LEVEL:
            case INDEX_SWITCH_4:
            case INDEX_POWER_SAVE:
                updateCheckbox(index);
                break;
            default:
                break;
        }
    }

    private boolean isPowerSaveEnabled() {
        // Without write-settings permission the switch reads as off whatever mode is stored. With
        // permission, stored modes 0 and 1 count as on and mode 2 as off, which matches the values
        // applySwitch writes.
        if (Settings.System.canWrite(context)) {
            int mode = BNSettingManager.getPowerSaveMode();
            return mode == 0 || mode == 1;
        }
        return false;
    }

    private void applySwitch(int index) {
        boolean isOn;
        try {
            // Each case reads switchStates as it is now, so callers must flip the value with
            // toggleSwitch before calling this.
            switch (index) {
                case INDEX_ONE:
                    isOn = switchStates[index];
                    BNSettingManager.setPrefRealEnlargementNavi(isOn);
                    break;
                case INDEX_AUTO_LEVEL:
                    isOn = switchStates[index];
                    BNSettingManager.setAutoLevelMode(isOn);
                    break;
                case INDEX_SWITCH_4:
                    isOn = switchStates[index];
                    BNSettingManager.setShowCarLogoToEnd(isOn);
                    break;
                case INDEX_POWER_SAVE:
                    isOn = switchStates[index];
                    if (isOn) {
                        // Turning on stores mode 0 and turning off stores mode 2. Example:
                        // switchStates[5] goes from false to true, mode 0 is stored, a "1" event
                        // is logged and the checkbox shows the checked icon.
                        BNSettingManager.setPowerSaveMode(0);
                        NaviStatManager.getInstance().onEvent("b.b", "1", null, null);
                    } else {
                        BNSettingManager.setPowerSaveMode(2);
                        NaviStatManager.getInstance().onEvent("b.b", "0", null, null);
                    }
                    break;
                default:
                    break;
            }
            // The checkbox is redrawn only after the setting is written; if a setter throws, the
            // Throwable catch also skips this redraw.
            refreshCheckboxAt(index);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onClick(View v) {
        // Each option handler redraws its group before writing the value to BNSettingManager, so
        // the screen changes even if the write has no visible effect.
        if (v != null) {
            switch (v.getId()) {
                case R.id.nav_settings_back:
                    goBack();
                    break;
                case R.id.bnav_view_car3d_layout:
                    NaviStatManager.getInstance().onEvent("3.5.1", "", null, "3");
                    updateMapModeSelection(1);
                    BNSettingManager.setMapMode(1);
                    break;
                case R.id.bnav_view_north2d_layout:
                    NaviStatManager.getInstance().onEvent("3.5.1", null, "", "3");
                    updateMapModeSelection(MAP_MODE_NORTH_2D);
                    BNSettingManager.setMapMode(MAP_MODE_NORTH_2D);
                    break;
                case R.id.bnav_auto_mode_layout:
                    updateDayNightSelection(1);
                    BNSettingManager.setNaviDayAndNightMode(1);
                    break;
                case R.id.bnav_day_mode_layout:
                    updateDayNightSelection(2);
                    BNSettingManager.setNaviDayAndNightMode(2);
                    break;
                case R.id.bnav_night_mode_layout:
                    updateDayNightSelection(3);
                    BNSettingManager.setNaviDayAndNightMode(3);
                    break;
                case com.baidu.baidunavis.R.id.nav_real_enlarge_layout:
                    // The order is fixed: toggle first so applySwitch persists and draws the new
                    // value.
                    toggleSwitch(INDEX_ONE);
                    applySwitch(INDEX_ONE);
                    break;
                case com.baidu.baidunavis.R.id.nav_scale_layout:
                    toggleSwitch(INDEX_AUTO_LEVEL);
                    applySwitch(INDEX_AUTO_LEVEL);
                    break;
                case R.id.nav_car_logo_to_en_red_line_layout:
                    toggleSwitch(INDEX_SWITCH_4);
                    applySwitch(INDEX_SWITCH_4);
                    break;
                case R.id.nav_power_setting_layout:
                    // Without write permission the system page asks for it first, and
                    // onActivityResult flips the switch once it is granted.
                    if (Settings.System.canWrite(context)) {
                        toggleSwitch(INDEX_POWER_SAVE);
                        applySwitch(INDEX_POWER_SAVE);
                    } else {
                        // The request code 4101 ties this launch to the check in onActivityResult.
                        startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                                Uri.parse("package:" + context.getPackageName())), 4101);
                    }
                    break;
                case R.id.bnav_default_mode_layout:
                    updateGuideModeSelection(0);
                    BNSettingManager.setSimpleGuideMode(0);
                    hideGuideModeNewTag();
                    NaviStatManager.getInstance().onEvent("3.5.k", "1", null, null);
                    break;
                case R.id.bnav_simple_mode_layout:
                    updateGuideModeSelection(1);
                    BNSettingManager.setSimpleGuideMode(1);
                    hideGuideModeNewTag();
                    NaviStatManager.getInstance().onEvent("3.5.k", "0", null, null);
                    break;
                case R.id.bnav_display_overview_mode_layout:
                    updateDisplayModeSelection(0);
                    BNSettingManager.setIsShowMapSwitch(0);
                    break;
                case R.id.bnav_display_road_cond_mode_layout:
                    updateDisplayModeSelection(1);
                    BNSettingManager.setIsShowMapSwitch(1);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The permission is checked again because the user can leave the system screen without
        // granting it; in that case the switch is left unchanged.
        if (requestCode == 4101) {
            if (Settings.System.canWrite(AppContext.getContext())) {
                // Granting permission flips the power-save switch once, which completes the tap
                // that started the permission request.
                toggleSwitch(INDEX_POWER_SAVE);
                applySwitch(INDEX_POWER_SAVE);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 48, 32 and 16 are Android's Configuration.UI_MODE_NIGHT_MASK, UI_MODE_NIGHT_YES and
        // UI_MODE_NIGHT_NO, so the view is rebuilt whenever the night mode is set explicitly
        // either way.
        if ((newConfig.uiMode & 48) == 32 || (newConfig.uiMode & 48) == 16) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.auto_nav_settings_during_land, null, false);
            if (this.rootView != null) {
                // The old layout is removed from the wrapper, which stays attached because
                // onCreateView returned it.
                contentContainer.removeAllViews();
                contentContainer.addView(rootView);
                // The settings are read again from BNSettingManager, so switchStates is
                // overwritten with the stored values before the new views are bound and drawn.
                loadSettings();
                bindViews();
                setClickListeners();
            }
        }
    }

    private void toggleSwitch(int index) {
        try {
            // Only the cached value changes; nothing is stored or redrawn until applySwitch runs.
            switchStates[index] = !switchStates[index];
        } catch (Exception e) {
        }
    }

    private void updateCheckbox(int index) {
        try {
            // Each switch shows the checked icon when on and the unchecked icon when off; a slot
            // with no ImageView ends up in the catch.
            if (switchStates[index]) {
                checkboxImages[index].setImageResource(R.drawable.set_checkin_icon);
            } else {
                checkboxImages[index].setImageResource(R.drawable.set_checkout_icon);
            }
        } catch (Exception e) {
        }
    }

    private void hideGuideModeNewTag() {
        // Once the tag is set to GONE, isShown returns false, so repeated guide-mode taps skip the
        // call.
        if (guideModeNewTag != null && guideModeNewTag.isShown()) {
            guideModeNewTag.setVisibility(8);
        }
    }
}
