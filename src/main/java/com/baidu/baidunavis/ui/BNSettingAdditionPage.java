/*
 * Shows a settings page with four on/off items (parking search, floating window, voice during
 * calls, scenic broadcast) and a two-choice voice mode, all stored through BNSettingManager. When
 * the view is created it reads the stored states into switchStates, binds the views and draws each
 * check icon from those flags. It then resets the Bluetooth channel if needed and wires the click
 * handlers. A click flips the in-memory flag first, then saveSwitchSetting writes it back and
 * redraws that one icon. Turning on the floating window without permission takes a detour: a
 * dialog asks for permission with request code 3001, and onActivityResult completes the toggle.
 */
package com.baidu.baidunavis.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.baidumaps.SystemAdaptorImpl;
import com.baidu.baidunavis.control.NaviControlManager;
import com.baidu.mapframework.app.map.LayerSwitcher;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.device.BluetoothChannelChecker;
import com.baidu.navisdk.framework.AppContextHolder;
import com.baidu.navisdk.module.config.FeatureConfig;
import com.baidu.navisdk.util.statistic.userop.NaviStatManager;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.navisdk.ui.routeguide.RouteGuideController;
import com.baidu.navisdk.ui.routeguide.mapmode.MapModeController;
import com.baidu.navisdk.ui.routeguide.model.ScenicBroadcastModel;
import com.baidu.navisdk.ui.widget.ConfirmDialog;
import com.baidu.navisdk.ui.widget.MessageDialog;

/**
 * Settings > Add-on Functions page
 */
public class BNSettingAdditionPage extends BaseMiddlePage implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private static final String pageTitle = "辅助功能";
    /**
     * itemCount sizes checkIcons and switchStates, and the INDEX_ constants (0 to 3) index into
     * both arrays, so adding an item means changing all of them together.
     */
    private static final int itemCount = 4;
    private static final int INDEX_PARK = 0;
    private static final int INDEX_FLOAT = 1;
    private static final int INDEX_CALLING = 2;
    private static final int INDEX_SCENIC = 3;

    /**
     * The voice mode values serve both as indices into voiceLayouts and voiceTexts and as the
     * values passed to BNSettingManager.setPlayTTsVoiceMode.
     */
    private static final int VOICE_MODE_COUNT = 2;
    private static final int VOICE_MODE_LOWER = 0;
    private static final int VOICE_MODE_STOP = 1;

    /**
     * Null until onCreate runs; the scenic toast in onClick uses it.
     */
    private Context activityContext = null;
    private View rootView = null;
    private TextView titleView = null;

    ImageView[] checkIcons = new ImageView[itemCount];

    /**
     * In-memory copy of the stored switches; every entry starts false and stays false if
     * loadSwitchStates throws before reaching it.
     */
    boolean[] switchStates = new boolean[itemCount];
    private View[] voiceLayouts = new View[VOICE_MODE_COUNT];
    private TextView[] voiceTexts = new TextView[VOICE_MODE_COUNT];
    private TextView voiceTipView;

    private TextView extraTextView;
    private ImageView extraImageView;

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
        // Cached here because onClick uses it later for the scenic toast.
        activityContext = this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false, so the caller attaches the returned view to the container.
        rootView = inflater.inflate(R.layout.auto_nav_settings_addition_land, container, false);
        if (rootView == null) {
            return null;
        }
        // loadSwitchStates must run before initViews, because initViews draws every icon from
        // switchStates.
        loadSwitchStates();
        initViews();
        // Runs on every view creation, so a stored channel mode 2 is corrected before the user
        // sees the page.
        checkBluetoothChannel();
        bindClickListeners();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.nav_settings_back:
                goBack();
                break;
            // Turning the switch on is blocked with a region-unsupported toast when the feature
            // config disables parking recommendation, while turning it off always goes through.
            // For example, state false with parkRecommendEnabled false returns without any change.
            case com.baidu.baidunavis.R.id.nav_park_layout:
                boolean isOpenPark = switchStates[INDEX_PARK];
                if (!isOpenPark && !FeatureConfig.getInstance().switches.parkRecommendEnabled) {
                    ToastUtils.showToast(AppContextHolder.getInstance().getCurrentActivity(), "当前地区暂不支持停车场推荐服务");
                    return;
                }
                toggleSwitch(INDEX_PARK);
                saveSwitchSetting(INDEX_PARK);
                boolean parkStatus = switchStates[INDEX_PARK];
                break;
            case com.baidu.baidunavis.R.id.nav_float_setting_layout:
                // The statistic is recorded before the permission check, so it is logged even when
                // the permission dialog path returns early; the argument position differs between
                // the on and off states.
                boolean isOpen = switchStates[INDEX_FLOAT];
                if (isOpen) {
                    NaviStatManager.getInstance().addOperation("3.x.1", null, "", null);
                } else {
                    NaviStatManager.getInstance().addOperation("3.x.1", "", null, null);
                }
                // In this path the switch is not flipped; onActivityResult flips and saves it once
                // permission has been granted.
                if (!isOpen && !NaviControlManager.getInstance().hasFloatWindowPermission()) {
                    showPermissionDialog();
                    return;
                }
                toggleSwitch(INDEX_FLOAT);
                saveSwitchSetting(INDEX_FLOAT);
                break;
            case com.baidu.baidunavis.R.id.nav_calling_play_layout:
                // This switch has no gate and always flips, then persists and logs a click event.
                toggleSwitch(INDEX_CALLING);
                saveSwitchSetting(INDEX_CALLING);
                ControlLogStatistics.getInstance().addLog("map_lite_BroadcastDuringCall_click");
                break;
            case com.baidu.baidunavis.R.id.nav_scenic_setting_layout:
                // When the scenic feature is disabled, both turning on and turning off are refused
                // with a toast.
                if(!FeatureConfig.getInstance().switches.scenicBroadcastEnabled) {
                    ToastUtils.showToast(activityContext, "服务暂不可用，敬请期待");
                    return;
                }
                toggleSwitch(INDEX_SCENIC);
                saveSwitchSetting(INDEX_SCENIC);
                ControlLogStatistics.getInstance().addLog("map_lite_ScenicBroadcast_click");
                break;
            // The voice options are a choice rather than a toggle: the chosen mode is stored and
            // the selection redrawn, and clicking the current choice again just stores it again.
            case R.id.bnav_vol_down_layout:
                BNSettingManager.setPlayTTsVoiceMode(VOICE_MODE_LOWER);
                updateVoiceSelection(VOICE_MODE_LOWER);
                break;
            case R.id.bnav_stop_voice_layout:
                BNSettingManager.setPlayTTsVoiceMode(VOICE_MODE_STOP);
                updateVoiceSelection(VOICE_MODE_STOP);
                break;
            default:
                break;
        }
    }

    /**
     * Get switch settings from Navi module
     */
    private void loadSwitchStates() {
        // Exceptions are swallowed; entries read before the failure keep their loaded values and
        // the rest keep their previous ones.
        try {
            switchStates[INDEX_PARK] = BNSettingManager.getPrefParkSearch();
            switchStates[INDEX_FLOAT] = BNSettingManager.getPrefFloatSwitch();
            switchStates[INDEX_CALLING] = BNSettingManager.isPlayVoiceWhenCalling();
            switchStates[INDEX_SCENIC] = BNSettingManager.isScenicBroadcastOpen();
        } catch (Exception e) {
        }
    }

    private void initViews() {
        // Lookup or cast failures are swallowed here; a missing icon later surfaces only inside
        // updateCheckIcon, which has its own catch.
        try {
            titleView = (TextView) rootView.findViewById(R.id.nav_settings_top_title);
            titleView.setText(pageTitle);
            
            checkIcons[INDEX_PARK] = (ImageView) rootView.findViewById(com.baidu.baidunavis.R.id.nav_park_cb);
            checkIcons[INDEX_FLOAT] = (ImageView) rootView.findViewById(com.baidu.baidunavis.R.id.nav_float_setting_cb);
            checkIcons[INDEX_CALLING] = (ImageView) rootView.findViewById(com.baidu.baidunavis.R.id.nav_calling_play_checkbox);
            checkIcons[INDEX_SCENIC] = (ImageView) rootView.findViewById(com.baidu.baidunavis.R.id.nav_scenic_setting_cb);
            voiceLayouts[VOICE_MODE_LOWER] = rootView.findViewById(R.id.bnav_vol_down_layout);
            voiceLayouts[VOICE_MODE_STOP] = rootView.findViewById(R.id.bnav_stop_voice_layout);
            voiceTexts[VOICE_MODE_LOWER] = (TextView) rootView.findViewById(R.id.bnav_vol_down_tv);
            voiceTexts[VOICE_MODE_STOP] = (TextView) rootView.findViewById(R.id.bnav_stop_voice_tv);
            voiceTipView = (TextView) rootView.findViewById(R.id.voice_tip_tx);
        } catch (Exception e) {
        }
        // Draws each of the four icons from the flags loaded earlier.
        for (int i = 0; i < itemCount; i++) {
            refreshItem(i);
        }
        
        applySavedVoiceMode();
    }

    /**
     * Every clickable row routes to this page's onClick, which dispatches on the view id.
     */
    private void bindClickListeners() {
        if (rootView != null) {
            rootView.findViewById(R.id.nav_settings_back).setOnClickListener(this);
            rootView.findViewById(com.baidu.baidunavis.R.id.nav_park_layout).setOnClickListener(this);
            rootView.findViewById(com.baidu.baidunavis.R.id.nav_float_setting_layout).setOnClickListener(this);
            rootView.findViewById(R.id.bnav_vol_down_layout).setOnClickListener(this);
            rootView.findViewById(R.id.bnav_stop_voice_layout).setOnClickListener(this);
            rootView.findViewById(com.baidu.baidunavis.R.id.nav_calling_play_layout).setOnClickListener(this);
            rootView.findViewById(com.baidu.baidunavis.R.id.nav_scenic_setting_layout).setOnClickListener(this);
        }
    }

    /**
     * A stored mode other than 0 or 1 leaves both voice options unselected and the tip text
     * unchanged.
     */
    private void applySavedVoiceMode() {
        int mode = BNSettingManager.getPlayTTsVoiceMode();
        if (mode == VOICE_MODE_LOWER) {
            updateVoiceSelection(VOICE_MODE_LOWER);
        } else if (mode == VOICE_MODE_STOP) {
            updateVoiceSelection(VOICE_MODE_STOP);
        }
    }

    // Falls back to the default channel mode when mode 2 is not supported
    private void checkBluetoothChannel() {
        int currentMode = BNSettingManager.getBluetoothChannelMode();
        if (!BluetoothChannelChecker.isPhoneChannelSupported()) {
            // Only mode 2 is reset, and only when the phone channel is unsupported; any other
            // stored value is left alone.
            if (currentMode == 2) {
                BNSettingManager.setBluetoothChannelMode(0); 
            }
        }
    }

    private void reserved() {
    }

    /**
     * Values other than the two modes are ignored. Both the layout and its text get the selected
     * state so that each can show its selected look, and the tip text follows the chosen mode.
     */
    private void updateVoiceSelection(int mode) {
        if (mode != VOICE_MODE_LOWER && mode != VOICE_MODE_STOP) {
            return;
        }
        voiceLayouts[VOICE_MODE_LOWER].setSelected(mode == VOICE_MODE_LOWER);
        voiceTexts[VOICE_MODE_LOWER].setSelected(mode == VOICE_MODE_LOWER);
        voiceLayouts[VOICE_MODE_STOP].setSelected(VOICE_MODE_STOP == mode);
        voiceTexts[VOICE_MODE_STOP].setSelected(VOICE_MODE_STOP == mode);
        if (mode == VOICE_MODE_LOWER) {
            voiceTipView.setText(R.string.nav_setting_val_lower);    
        } else {
            voiceTipView.setText(R.string.nav_setting_val_stop);    
        }
    }

    /**
     * An index outside 0 to 3 is caught and ignored, leaving every flag unchanged.
     */
    private void toggleSwitch(int index) {
        try {
            switchStates[index] = !switchStates[index];
        } catch (Exception e) {
        }
    }

    /**
     * Each known index redraws its own icon; any other integer does nothing.
     */
    private void refreshItem(int index) {
        switch (index) {
            case INDEX_PARK:
                updateCheckIcon(index);
                break;
                
            case INDEX_FLOAT:
                updateCheckIcon(index);
                break;
                
            case INDEX_CALLING:
                updateCheckIcon(index);
                break;
                
            case INDEX_SCENIC:
                updateCheckIcon(index);
                break;

            default:
                break;
        }
    }

    private void updateCheckIcon(int index) {
        try {
            // A true flag shows the checked drawable and a false flag shows the unchecked one; a
            // null icon's exception is swallowed.
            if (switchStates[index]) {
                checkIcons[index].setImageResource(R.drawable.set_checkin_icon);
            } else {
                checkIcons[index].setImageResource(R.drawable.set_checkout_icon);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Writes the already-flipped flag to BNSettingManager and then redraws the icon. Because
     * refreshItem sits inside the try, a throw from any call above it skips the redraw.
     */
    private void saveSwitchSetting(int index) {
        try {
            switch (index) {
                case INDEX_PARK:
                    boolean open = switchStates[index];
                    BNSettingManager.setPrefParkSearch(open);
                    // Besides storing the preference, enabling or disabling parking search also
                    // marks the destination-parking item as clicked.
                    BNSettingManager.setDestParkClicked();
                    break;
                    
                case INDEX_FLOAT:
                    boolean openFloat = switchStates[index];
                    BNSettingManager.setPrefFloatSwitch(openFloat);
                    break;
                    
                case INDEX_CALLING:
                    boolean openPhone = switchStates[index];
                    if (openPhone) {
                        BNSettingManager.setPlayVoiceWhenCalling(true);
                    } else {
                        BNSettingManager.setPlayVoiceWhenCalling(false);
                    }
                    break;
                    
                case INDEX_SCENIC:
                    boolean openScenic = switchStates[index];
                    // Turning scenic broadcast on refreshes the route-guide scenic controller and
                    // the model; turning it off closes the scenic panel and hides its button on
                    // the map.
                    if (openScenic) {
                        BNSettingManager.setScenicBroadcastOpen(true);
                        RouteGuideController.getInstance().getScenicController().refresh();
                        ScenicBroadcastModel.update();
                    } else {
                        BNSettingManager.setScenicBroadcastOpen(false);
                        MapModeController.getInstance().closeScenicPanel();
                        MapModeController.getInstance().showScenicButton(false);
                    }
                    break;

                default:
                    break;
            }
            
            refreshItem(index);
        } catch (Throwable e) {
        }
    }

    /**
     * The dialog is built on the current activity; if there is none, nothing is shown. The right
     * button requests permission with code 3001, which onActivityResult matches.
     */
    public void showPermissionDialog() {

        Activity activity = AppContextHolder.getInstance().getCurrentActivity();
        if (activity != null) {
            ConfirmDialog requestDialog = new ConfirmDialog(activity);
            requestDialog.setContentText("后台导航悬浮窗功能需要系统授权，点击去设置，打开系统授权");
            requestDialog.setLeftButtonText("取消");
            requestDialog.enableBothButtons();
            requestDialog.setRightButtonText("去设置");
            requestDialog.setOnRightButtonClickListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onButtonClick() {
                    NaviControlManager.getInstance().requestFloatWindowPermission(3001);
                }
            });
            if (activity != null) {
                try {
                    // A finishing activity gets no dialog, and any exception from show is
                    // swallowed.
                    if (!activity.isFinishing()) {
                        requestDialog.show();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 3001 is handled, and permission is checked again rather than trusting
        // resultCode. For example, a flag of false with permission granted becomes true and is
        // saved; if permission was denied, nothing changes.
        if (requestCode == 3001) {
            if (NaviControlManager.getInstance().hasFloatWindowPermission()) {
                toggleSwitch(INDEX_FLOAT);
                saveSwitchSetting(INDEX_FLOAT);
            }
        }
    }

    @Override
    public boolean supportFullScreen() {
        // Full-screen support is delegated entirely to the system adaptor.
        return SystemAdaptorImpl.isFullScreenSupported();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }


    /**
     * Confirming stores channel mode 1. Closing the dialog in any way reruns
     * checkBluetoothChannel, so a mode 2 on a device without phone-channel support is still reset
     * to 0.
     */
    private void showBluetoothChannelDialog() {

        MessageDialog dialog = new MessageDialog(getActivity())
            .setTitleText("针对连接蓝牙车机后无声车辆")
            .setContentText("开启后将于驾车导航期间连接蓝牙时生效，开启蓝牙电话声道后不影响电话使用。")
            .setConfirmText("开启")
            .setOnConfirmListener(new com.baidu.navisdk.ui.widget.DialogCallbacks.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    BNSettingManager.setBluetoothChannelMode(1); 
                }
            })
            .setCancelText("取消")
            .setContentTextColor(Color.parseColor("#000000"));
            // The listener is attached after the builder chain because setOnDismissListener is
            // called on the built dialog, before show.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    checkBluetoothChannel();
                }
            });
            dialog.show();
    }
}
