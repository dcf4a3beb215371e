/*
 * Settings page for navigation voice prompts that ties a 0–15 volume seek bar, a mute button,
 * plus/minus buttons and three selectable prompt-mode items together through BNSettingManager's
 * voice mode (0, 1, 2 = muted, 3). Every volume path (drag, buttons, mode clicks) writes the same
 * value to the speech synthesizer, GlobalConfig and the bar, then picks the button look with
 * updateVolumeButtons and the highlighted item with updateVoiceModeView. Reaching volume 0 forces
 * mode 2. Leaving 0 restores the last non-mute mode kept in the static types field. onCreateView
 * builds views, binds listeners and then syncs from stored settings, and onPause writes the final
 * bar level back to storage and the TTS layers.
 */
package com.baidu.baidunavis.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.baidumaps.SystemAdaptorImpl;
import com.baidu.baidunavis.tts.NaviTTSManager;
import com.baidu.mapframework.app.map.LayerSwitcher;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.util.statistic.userop.NaviStatManager;
import com.baidu.navisdk.ui.voice.controller.VoiceUseManager;
import com.baidu.navisdk.ui.voice.model.VoiceInfo;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.tts.client.SpeechSynthesizer;

public class BNSettingVoicePage extends BaseMiddlePage implements View.OnClickListener {

	private Context activity = null;
	private View rootView = null;

	private TextView titleView = null;
	private TextView selectedVoiceView = null;

	/**
	 * The mode constants are both indexes into modeLayouts/modeTexts and the mode numbers given to
	 * BNSettingManager; initViews assigns no view to the MODE_MUTE slot and updateVoiceModeView
	 * never reads it.
	 */
	private static final int ITEM_COUNT = 4;
	private static final int MODE_DETAIL = 0;
	private static final int MODE_SIMPLE = 1;
	private static final int MODE_MUTE = 2;
	private static final int MODE_WARNING = 3;
	
	private TextView tipView = null;
	private View[] modeLayouts = new View[ITEM_COUNT];
	private TextView[] modeTexts = new TextView[ITEM_COUNT];
    /**
     * Static, so shared by every instance: 1, 2 or 3 records the last chosen mode 0, 1 or 3.
     * Muting never changes it, so applyVoiceType can restore that choice when volume comes back.
     */
    public static int types;
	
	private Button volumeReduceButton; 
	private Button volumeIncreaseButton; 
	private Button muteButton; 
	public static final String ACTION_SWITCHVOICEMODESTATUS = "ACTION_SWITCHVOICEMODESTATUS";
	private SeekBar volumeBar;
	/**
	 * True only while the user drags the bar, so the setProgress calls made by onClick and
	 * syncVolumeState do not rerun the mode logic in onProgressChanged.
	 */
	private boolean seekBarTracking = false;
	private SpeechSynthesizer synthesizer = SpeechSynthesizer.getInstance();

	/**
	 * Lets the mute click tell a mute from a restore within one call; the mute branch clears it so
	 * the restore branch is skipped.
	 */
	private Boolean mutePending = false;
	/**
	 * Registered in onCreate and unregistered in onDestroy; any ACTION_SWITCHVOICEMODESTATUS
	 * broadcast re-reads the stored mode and re-highlights the matching item.
	 */
	BroadcastReceiver volumeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			refreshVoiceMode();
		}
	};

	private class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Only drags reach here; programmatic progress changes are ignored by the tracking
			// flag.
			if (seekBarTracking) {

				if (synthesizer != null)
					synthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, String.valueOf(progress));
				GlobalConfig.getInstance().setVoiceVolumeData(progress);
				volumeBar.setProgress(progress);

				// Dragging to 0 switches to mode 2; 15 shows the max-volume buttons; any other
				// level shows normal buttons and re-applies the remembered mode via
				// applyVoiceType, so dragging up from 0 unmutes.
				if (progress == 0) {
					updateVolumeButtons(0);
					BNSettingManager.setVoiceMode(2);
					BNSettingManager.resetVoiceModeParams(2);
					BNSettingManager.setLastVoiceMode(2);
					updateVoiceModeView(2);
				} else if (progress == 15) {
					updateVolumeButtons(1);
					applyVoiceType();
				} else {
					updateVolumeButtons(2);
					applyVoiceType();
				}

			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			seekBarTracking = true;
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			seekBarTracking = false;
		}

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
		// Kept for starting BNVoiceMainActivity from onClick; it stays null if the page has no
		// activity, which skips that launch.
		activity = (Context) getActivity();
		registerVolumeReceiver();
	}

	private void registerVolumeReceiver() {
		IntentFilter intentFilter = new IntentFilter(ACTION_SWITCHVOICEMODESTATUS);
		getContext().registerReceiver(volumeReceiver, intentFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);		
		rootView = inflater.inflate(R.layout.nav_settings_voice, container, false);		
		if (rootView == null) {		    
            return null;
        }

		// Order matters: initViews assigns volumeBar and the buttons that bindListeners and
		// syncVolumeState dereference.
		initViews();
		bindListeners();
		syncVolumeState();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Balances registerVolumeReceiver from onCreate so the receiver does not outlive the page.
		getContext().unregisterReceiver(volumeReceiver);
	}

	@Override
	public void onClick(View v) {
		if(v==null){
			return ;
		}
		int i=v.getId();
		switch (i) {
		// Toggles: at progress 6 the first block mutes, sets the bar to 0 and clears mutePending,
		// so the second block is skipped. At progress 0 the first block is skipped, mutePending is
		// still true, and the level is restored to 9.
		case R.id.auto_navi_volum_jingyin:
			mutePending = true;
				int volume = volumeBar.getProgress();
				if (volume != 0) {
					synthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, String.valueOf(0));
					GlobalConfig.getInstance().setVoiceVolumeData(0);
					updateVolumeButtons(0);
					mutePending = false;
					volumeBar.setProgress(0);
					BNSettingManager.setVoiceMode(2);
					BNSettingManager.resetVoiceModeParams(2);
					BNSettingManager.setLastVoiceMode(2);
					updateVoiceModeView(2);
					MToast.show(R.string.auto_navi_mute);
				}
				// Restore path: 9 is the fixed level used whenever sound comes back from 0, and
				// applyVoiceType brings back the remembered mode.
				if (volumeBar.getProgress() == 0 && mutePending) {
					synthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, String.valueOf(9));
					GlobalConfig.getInstance().setVoiceVolumeData(9);
					updateVolumeButtons(2);
					volumeBar.setProgress(9);
					MToast.show(R.string.auto_navi_restore);
					applyVoiceType();
				} 
				ControlLogStatistics.getInstance().addLog("map_lite_setpage_volumeoff.click");
		
			
			break;
		case R.id.auto_navi_volume_increase:
			
			
			// Stepping up from mute first re-applies the remembered mode and normal buttons, so 0
			// becomes 1 with prompts back on.
			if (volumeBar.getProgress() == 0) {				
				MToast.show(R.string.auto_navi_restore);
				updateVolumeButtons(2);
				applyVoiceType();
			} 
					
			// The increase button is disabled at 15 by updateVolumeButtons(1), so clicks arrive
			// only below the maximum.
			int volumes = volumeBar.getProgress() + 1;

			synthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, String.valueOf(volumes));
			volumeBar.setProgress(volumes);
			GlobalConfig.getInstance().setVoiceVolumeData(volumes);
			if (volumes == 15) {
					updateVolumeButtons(1);
				} 
			ControlLogStatistics.getInstance().addLog("map_lite_setpage_volumeup.click");
			break;
		case R.id.auto_navi_volume_reduce:

			// Leaving 15 re-enables the increase button; reaching 0 (for example 1 becomes 0)
			// switches to mode 2 and the min-volume buttons, where the reduce button is disabled.
			if (volumeBar.getProgress() == 15) {
				updateVolumeButtons(2);
			}
			int volume3 = volumeBar.getProgress() - 1;
			synthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, String.valueOf(volume3));
			volumeBar.setProgress(volume3);
			GlobalConfig.getInstance().setVoiceVolumeData(volume3);
			if (volume3 == 0) {
				BNSettingManager.setVoiceMode(2);
				BNSettingManager.resetVoiceModeParams(2);
				BNSettingManager.setLastVoiceMode(2);
				updateVoiceModeView(2);
				updateVolumeButtons(0);
				MToast.show(R.string.auto_navi_mute);
			} 
			ControlLogStatistics.getInstance().addLog("map_lite_setpage_volumedown.click");
		
			break;
		// Picking any spoken mode while muted first restores volume 9, so a spoken mode is not
		// left at level 0; types then records the choice for later unmutes.
		case R.id.bnav_voice_detail_layout:
			if (volumeBar.getProgress() == 0) {
				synthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, String.valueOf(9));
				GlobalConfig.getInstance().setVoiceVolumeData(9);
				updateVolumeButtons(2);
				volumeBar.setProgress(9);
				MToast.show(R.string.auto_navi_restore);
			} 
			BNSettingManager.setVoiceMode(0);
			BNSettingManager.resetVoiceModeParams(0);
			BNSettingManager.setLastVoiceMode(0);
			updateVoiceModeView(0);
			types = 1;
			break;
		case R.id.bnav_voice_simple_layout:
			if (volumeBar.getProgress() == 0) {
				synthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, String.valueOf(9));
				GlobalConfig.getInstance().setVoiceVolumeData(9);
				updateVolumeButtons(2);
				volumeBar.setProgress(9);
				MToast.show(R.string.auto_navi_restore);
			}  
			BNSettingManager.setVoiceMode(1);
			BNSettingManager.resetVoiceModeParams(1);
			BNSettingManager.setLastVoiceMode(1);
			updateVoiceModeView(1);
			types = 2;
			break;
		case R.id.bnav_voice_waring_layout:	
			if (volumeBar.getProgress() == 0) {
				synthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, String.valueOf(9));
				GlobalConfig.getInstance().setVoiceVolumeData(9);
				updateVolumeButtons(2);
				volumeBar.setProgress(9);
				MToast.show(R.string.auto_navi_restore);
			}
			BNSettingManager.setVoiceMode(3);
			BNSettingManager.resetVoiceModeParams(3);
			BNSettingManager.setLastVoiceMode(3);
			updateVoiceModeView(3);
			types = 3;
			ControlLogStatistics.getInstance().addLog("map_lite_OnlyPromptBeep_click");
		
			break;
		case R.id.nav_settings_back:
			goBack();
			break;
		// Logs the user operation and opens the voice selection activity; skipped when no activity
		// was captured in onCreate.
		case R.id.nav_voice_layout:
			if (activity != null) {
				NaviStatManager.getInstance().addUserOp("3.5.6", "2", null, null);
				Intent intent = new Intent();
				intent.setClass(activity, BNVoiceMainActivity.class);
				activity.startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Derives the initial bar from storage: stored mode 2 forces 0 regardless of the saved volume;
	 * otherwise the saved volume is used and pushed to the synthesizer.
	 */
	private void syncVolumeState() {
		int simpleVoiceState = BNSettingManager.getVoiceMode();
		LogUtil2.debug("jdoe",""+simpleVoiceState);
		if (simpleVoiceState == 2) {
			volumeBar.setProgress(0);
			updateVolumeButtons(0);
			updateVoiceModeView(2);
		} else {
			int volume = GlobalConfig.getInstance().getVoiceVolumeData();
			// A saved volume of 0 while the mode is not muted falls back to 9, so a spoken mode
			// never opens silent.
			if (volume == 0) {
				volumeBar.setProgress(9);
				synthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, String.valueOf(9));
			} else {
			volumeBar.setProgress(volume);
			synthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, String.valueOf(volume));
			}
		}

		// Button state follows the final bar level: 0 gives min, 15 gives max, anything between
		// gives normal.
		if (volumeBar.getProgress() == 0) {

			updateVolumeButtons(0);
	
		} else if (volumeBar.getProgress() == 15) {
			updateVolumeButtons(1);
		} else {
			updateVolumeButtons(2);
		}

	}

	
	
	/**
	 * Maps the remembered types value back to a stored mode: 1 to 0, 2 to 1, 3 to 3, and any other
	 * value, including the initial 0, to 1.
	 */
	private void applyVoiceType (){
		if(types == 1){
			BNSettingManager.setVoiceMode(0);
			BNSettingManager.resetVoiceModeParams(0);
			BNSettingManager.setLastVoiceMode(0);
			updateVoiceModeView(0);
		}else if(types==2){
			BNSettingManager.setVoiceMode(1);
			BNSettingManager.resetVoiceModeParams(1);
			BNSettingManager.setLastVoiceMode(1);
			updateVoiceModeView(1);
		}else if(types == 3){
			BNSettingManager.setVoiceMode(3);
			BNSettingManager.resetVoiceModeParams(3);
			BNSettingManager.setLastVoiceMode(3);
			updateVoiceModeView(3);
		}else{
			BNSettingManager.setVoiceMode(1);
			BNSettingManager.resetVoiceModeParams(1);
			BNSettingManager.setLastVoiceMode(1);
			updateVoiceModeView(1);
		}
	}
	
	/**
	 * Looks up every view the page uses; a lookup failure is caught, so the mode highlight and
	 * voice name below still refresh.
	 */
	private void initViews() {
		try {
			titleView = (TextView) rootView.findViewById(R.id.nav_settings_top_title);
			titleView.setText(R.string.nav_setting_voice_title);

			selectedVoiceView = (TextView) rootView.findViewById(R.id.nav_voice_selected_tv);

			modeLayouts[MODE_DETAIL] = rootView.findViewById(R.id.bnav_voice_detail_layout);
			modeLayouts[MODE_SIMPLE] = rootView.findViewById(R.id.bnav_voice_simple_layout);
			
			
			// 警告模式
			modeLayouts[MODE_WARNING] = rootView.findViewById(R.id.bnav_voice_waring_layout);			
			modeTexts[MODE_DETAIL] = (TextView) rootView.findViewById(R.id.bnav_voice_detail_tv);			
			modeTexts[MODE_SIMPLE] = (TextView) rootView.findViewById(R.id.bnav_voice_simple_tv);
			modeTexts[MODE_WARNING] = (TextView) rootView.findViewById(R.id.bnav_voice_waring_tv);			

			tipView = (TextView) rootView.findViewById(R.id.voice_tip_tx);

			rootView.findViewById(R.id.nav_voice_layout).setOnClickListener(this);

			volumeBar = (SeekBar) rootView.findViewById(R.id.auto_navi_volume_bar);
			volumeReduceButton = (Button) rootView.findViewById(R.id.auto_navi_volume_reduce);
			volumeIncreaseButton = (Button) rootView.findViewById(R.id.auto_navi_volume_increase);
			muteButton = (Button) rootView.findViewById(R.id.auto_navi_volum_jingyin);

			View parentView = rootView.findViewById(R.id.auto_volume_bar_parent);
			parentView.setOnTouchListener(new View.OnTouchListener() {

				// Forwards touches near the seek bar to it, clamped to its horizontal bounds
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					boolean res = false;
					android.graphics.Rect rect = new android.graphics.Rect();
					volumeBar.getHitRect(rect);
					// Accepts touches within 50 pixels above or below the bar's hit rect, which
					// gives the thin bar a taller touch area.
					if (event.getY() >= (rect.top - 50) && event.getY() <= rect.bottom + 50) {

						// The event is rebuilt at the bar's vertical center with x relative to its
						// left edge; for example, with left 100 and width 300, a touch at x 450
						// gives 350, which is clamped to 300.
						float y = rect.top + rect.height() / 2;
						float x = event.getX() - rect.left;
						if (x < 0) {
							x = 0;
						} else if (x > rect.width()) {
							x = rect.width();
						}
						MotionEvent rt = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState());
						res = volumeBar.onTouchEvent(rt);
					}
					return res;
				}
			});
		} catch (Exception e) {
		}
		// Sets the initial highlight from the stored mode and the types value that applyVoiceType
		// later reads.
		refreshVoiceMode();
		updateVoiceNameText();

	}

	private void bindListeners() {
		if(rootView==null){
			return ;
		}
		View itemdetail = rootView.findViewById(R.id.bnav_voice_detail_layout);
		itemdetail.setOnClickListener(this);
		View itemsimpe = rootView.findViewById(R.id.bnav_voice_simple_layout);
		itemsimpe.setOnClickListener(this);
		
		View itemwarning = rootView.findViewById(R.id.bnav_voice_waring_layout);
		itemwarning.setOnClickListener(this);
		
		View parentView = rootView.findViewById(R.id.nav_settings_back);
		parentView.setOnClickListener(this);
		
	
		// Fixes the 0–15 range that every 0 and 15 check on this page relies on.
		volumeBar.setMax(15);
		volumeReduceButton.setOnClickListener(this);
		volumeIncreaseButton.setOnClickListener(this);
		muteButton.setOnClickListener(this);

		volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener());
	}

	/**
	 * 0 is minimum (reduce disabled), 1 is maximum (increase disabled) and 2 is normal (both
	 * enabled); any other value leaves the buttons unchanged.
	 */
	private void updateVolumeButtons(int index) {
		switch (index) {
		case 0:// minVolume
			volumeReduceButton.setBackgroundResource(R.drawable.auto_navi_jianxiao);
			muteButton.setBackgroundResource(R.drawable.auto_navi_mute);
			volumeIncreaseButton.setBackgroundResource(R.drawable.auto_navi_increase_volume);
			volumeReduceButton.setEnabled(false);
			volumeIncreaseButton.setEnabled(true);
			break;
		case 1:// maxVolume
			volumeReduceButton.setBackgroundResource(R.drawable.auto_navi_reduce_volume);
			muteButton.setBackgroundResource(R.drawable.auto_navi_jingyin_volume);
			volumeIncreaseButton.setBackgroundResource(R.drawable.auto_navi_jiada);
			volumeReduceButton.setEnabled(true);
			volumeIncreaseButton.setEnabled(false);
			break;
		case 2:// commVolume
			volumeReduceButton.setBackgroundResource(R.drawable.auto_navi_reduce_volume);
			muteButton.setBackgroundResource(R.drawable.auto_navi_jingyin_volume);
			volumeIncreaseButton.setBackgroundResource(R.drawable.auto_navi_increase_volume);
			volumeReduceButton.setEnabled(true);
			volumeIncreaseButton.setEnabled(true);
			break;
		default:
			break;
		}
	}

	/**
	 * No current voice id shows the default voice name; an id with no VoiceInfo leaves the text
	 * unchanged.
	 */
	private void updateVoiceNameText() {
		if (selectedVoiceView != null) {
			String voiceId = VoiceUseManager.getInstance().getCurrentVoiceId();
			if (voiceId == null) {
				selectedVoiceView.setText(getActivity().getString(com.baidu.baidunavis.R.string.nsdk_string_voice_normal));
			} else {
				VoiceInfo info = VoiceUseManager.getInstance().getVoiceInfo(voiceId);
				if (info != null) {
					selectedVoiceView.setText(info.name);
				}
			}
		}
	}

	/**
	 * Mode 2 leaves types untouched, so the last spoken mode survives a mute; unknown modes change
	 * nothing.
	 */
	private void refreshVoiceMode() {
		int mode = BNSettingManager.getVoiceMode();
		if (mode == 0) {
			types = 1;
			updateVoiceModeView(0);			
		} else if(mode==1){
			types = 2;
			updateVoiceModeView(1);
		}else if (mode == 2) {
			updateVoiceModeView(2);
		}else if(mode ==3 ){
			types = 3;
			updateVoiceModeView(3);
		}

	}

	/**
	 * Values outside 0–3 are ignored; mode 2 matches none of the three items, so all are shown
	 * unselected.
	 */
	private void updateVoiceModeView(int mode) {
		if (mode == 0 || mode == 1||mode ==2||mode ==3){
			try {
				LogUtil2.debug("jdoe", "updateVoiceModeView:" + mode);
				// 详细
				modeLayouts[MODE_DETAIL].setSelected(mode == MODE_DETAIL);
				modeTexts[MODE_DETAIL].setSelected(mode == MODE_DETAIL);
			
				// 简洁
				modeLayouts[MODE_SIMPLE].setSelected(1 == mode);
				modeTexts[MODE_SIMPLE].setSelected(1 == mode);
				
				// 警告
				modeLayouts[MODE_WARNING].setSelected(3 == mode);
				modeTexts[MODE_WARNING].setSelected(3 == mode);
				LogUtil2.debug("jdoe", "updateVoiceModeView: VOICE_WARING_INDEX over");
			} catch (Exception e) {
			}
		}
	
}

/**
 * Full-screen support is decided by SystemAdaptorImpl.
 */
@Override
public boolean supportFullScreen() {
	return SystemAdaptorImpl.isFullScreenSupported();
}

	/**
	 * Persists the bar's final level to GlobalConfig, NaviTTSManager and the synthesizer before
	 * pausing, so changes made on this page apply after leaving it.
	 */
	@Override
	public void onPause() {
		GlobalConfig.getInstance().setVoiceVolumeData(volumeBar.getProgress());
		NaviTTSManager.getInstance().setVolume(volumeBar.getProgress());
		synthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, String.valueOf(volumeBar.getProgress()));
		super.onPause();
	}
	
	

}
