/*
 * Drives the navigation SDK's route cruise from location updates. start stores the application
 * context, pushes camera and sign settings and a locate mode to BNRouteGuider, then registers a
 * listener with GeoLocationManager. Cruise itself begins on the first WGS84 location callback,
 * which calls startCruise and then forwards the fix. isCruising records whether startRouteCruise
 * succeeded. stop ends cruise, restores speak settings and notifies the listener, while destroy
 * unregisters and uninitialises location; the window controller calls them in that order.
 */
package com.baidu.baidunavis.cruise;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.model.CoordinateModel;
import com.baidu.navisdk.model.CurrentLocationModel;
import com.baidu.navisdk.model.datastruct.LocData;
import com.baidu.navisdk.util.location.GeoLocationManager;
import com.baidu.navisdk.util.common.PreferenceHelper;
import com.baidu.nplatform.comjni.map.basemap.LocationCallback;

/**
 * 巡航管理: 监听定位, 收到定位后开启路线巡航.
 * 开始巡航时, 要获取位置, 用于初始化巡航数据
 */
class CruiseManager {

	private Context appContext;
	/**
	 * volatile because location callbacks write it while the UI side reads it through isCruising.
	 */
	private volatile boolean isCruising;
	private CruiseStateListener listener;
	private CruiseLocationListener locationListener = new CruiseLocationListener();

	void start(Activity activity) {
		appContext = activity.getApplicationContext();
		initCruiseSettings();
		registerLocationListener();
	}

	/**
	 * Each of the four preference keys defaults to 0 when unset. The last known location is copied
	 * before speed and satellite count are zeroed, so the instance held by CurrentLocationModel is
	 * left unchanged.
	 */
	private void initCruiseSettings() {
		//巡航诱导参数设置
		Bundle bundle = new Bundle();
		bundle.putInt("CloseSpeedCamera",
				PreferenceHelper.getInstance(appContext).getInt("CloseSpeedCamera", 0));
		bundle.putInt("CloseTrafficLightCamera",
				PreferenceHelper.getInstance(appContext).getInt("CloseTrafficLightCamera", 0));
		bundle.putInt("ClosePeccanryCamera",
				PreferenceHelper.getInstance(appContext).getInt("ClosePeccanryCamera", 0));
		bundle.putInt("CloseTrafficSign",
				PreferenceHelper.getInstance(appContext).getInt("CloseTrafficSign", 0));
		BNRouteGuider.getInstance().SetCruiseSetting(bundle);

		com.baidu.navisdk.ui.routeguide.RouteGuideParams.locateMode = 1;
		BNRouteGuider.getInstance().setLocateMode(1);

		LocData locData = CurrentLocationModel.getInstance().getLastLocation();
		if (locData != null) {
			locData = locData.copy();
			locData.speed = 0;
			locData.satellitesNum = 0;
			handleLocation(null, locData);
		}
	}

	/**
	 * The guard means only the first location callback starts cruise; later callbacks just forward
	 * fixes. The listener hears true only when startRouteCruise returned true.
	 */
	private void startCruise() {
		if (!isCruising()) {
			BNMapController.getInstance().showLayer(20, true);
			setCruising(BNRouteGuider.getInstance().startRouteCruise());
			BNRouteGuider.getInstance().setBrowseStatus(true);// 设置浏览图状态
			if (listener != null && isCruising()) {
				listener.onCruiseStateChanged(true);
			}
		}
	}

	/**
	 * Notifies the listener with false and hides the layer even when no cruise was running.
	 */
	public void stop() {
		stopCruiseIfRunning();
		applySpeakSettings();
		if (listener != null) {
			listener.onCruiseStateChanged(false);
		}
		BNMapController.getInstance().showLayer(20, false);
	}

	public void destroy() {
		GeoLocationManager.getInstance().removeLocationListener(locationListener);
		GeoLocationManager.getInstance().uninit();
	}

	private void stopCruiseIfRunning() {
		if (isCruising()) {
			BNRouteGuider.getInstance().stopRouteCruise();
			setCruising(false);
		}
	}

	/**
	 * Reapplies the user's voice mode and camera, overspeed and straight-road speak options from
	 * BNSettingManager to the guider.
	 */
	private void applySpeakSettings() {
		// 设置播报方式
		int voiceMode = BNSettingManager.getVoiceMode();
		BNRouteGuider.getInstance().setVoiceMode(voiceMode);

		// 设置电子眼播报状态
		boolean bespeak = BNSettingManager.isElecCameraSpeakEnable();
		BNRouteGuider.getInstance().SetOtherCameraSpeak(bespeak);

		// 设置车辆超速信息播报状态
		boolean isSpeedCameraOpen = BNSettingManager.isSpeedCameraSpeakEnable();
		BNRouteGuider.getInstance().SetOverspeedSpeak(isSpeedCameraOpen);

		// 设置直线行驶状态
		boolean isStraightSpeak = BNSettingManager.isStraightDirectSpeakEnable();
		BNRouteGuider.getInstance().SetStraightSpeak(isStraightSpeak);
	}

	private void handleLocation(LocData wgs84Loc, LocData gcjLoc) {
		// Both fixes must be non-null and valid, otherwise nothing is forwarded. Coordinates are
		// scaled by 100000 and truncated to int, e.g. longitude 116.404 becomes 11640400.
		if (gcjLoc != null && gcjLoc.isValid() && wgs84Loc !=null && wgs84Loc.isValid()) {
			// The GCJ fix goes to the map callback, with the flag true when the coordinate type is
			// 2; the WGS84 fix drives the guider.
			LocationCallback.setData(gcjLoc.toCallbackData(
					CoordinateModel.getInstance().getCoordinateType() == 2));
			BNRouteGuider.getInstance().triggerGPSDataChange(
					(int) (wgs84Loc.longitude * 100000),
					(int) (wgs84Loc.latitude * 100000),
					wgs84Loc.speed,
					wgs84Loc.direction,
					wgs84Loc.accuracy,
					(float) wgs84Loc.altitude,
					wgs84Loc.satellitesNum,
					wgs84Loc.locType,
					wgs84Loc.locTime
			);
		}
	}

	private void registerLocationListener() {
		GeoLocationManager.getInstance().init(appContext);
		GeoLocationManager.getInstance().addLocationListener(locationListener);
	}

	/**
	 * Only the WGS84 callback acts; GPS status and plain location changes are ignored.
	 */
	private class CruiseLocationListener implements com.baidu.navisdk.comapi.location.LocationChangeListener {
		@Override
		public void onGpsStatusChange(boolean b, boolean b1) {
		}

		@Override
		public void onLocationChange(LocData locData) {

		}

		@Override
		public void onWgs84LocationChange(LocData wgs84LocData,
					  LocData gcj02LocData) {
			// startCruise runs first so the first fix reaches a guider that is already cruising.
			startCruise();
			handleLocation(wgs84LocData, gcj02LocData);
		}
	}

	public boolean isCruising() {
		return isCruising;
	}

	private void setCruising(boolean isStarted) {
		isCruising = isStarted;
	}

	static CruiseManager getInstance() {
		return CruiseManagerHolder.INSTANCE;
	}

	void setListener(CruiseStateListener listener) {
		this.listener = listener;
	}

	interface CruiseStateListener {
		void onCruiseStateChanged(boolean begin);
	}

	private static class CruiseManagerHolder {
		static CruiseManager INSTANCE = new CruiseManager();
	}

	private CruiseManager() {
	}
}
