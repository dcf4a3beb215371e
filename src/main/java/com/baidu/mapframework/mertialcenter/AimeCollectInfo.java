/*
 * Builds JSON messages about app events, sensor samples and location, and passes each one as a
 * string to AimeEngine.sendData. Almost every report method wraps its work in a ConcurrentTask.
 * Each task gets the shared aimeQueueToken and is submitted to the AIME module with
 * ScheduleConfig.forData(), so JSON building runs off the caller's thread. Event reports mostly go
 * through sendEvent, which adds user info (buildUserInfo) and location state (buildLocInfo) read
 * from the caller's Bundle, while sensor batches go through sendSensor. Static state shared across
 * calls is lastNet, used to drop repeated network reports, and two sample buffers flushed every
 * BATCH_SIZE readings. Exceptions inside tasks are caught and, apart from reportFirstLoc, dropped
 * without a trace, so a failed report just disappears.
 */
package com.baidu.mapframework.mertialcenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.switches.config.SwitchConfig;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.concurrent.QueueToken;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.PlatformState;
import com.baidu.platform.comapi.aime.AimeEngine;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.util.LogUtil;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AimeCollectInfo {
	
	/**
	 * Each constant's value, not its ordinal, is what is written into the JSON; for example
	 * BACKGROUND is sent as 3 under "ai_app".
	 */
	public static enum AI_APP {
		FIRST_LOC(1), FOREGOUND(2), BACKGROUND(3), EXIT(4);
		public int value;

		AI_APP(int value){
			this.value = value;
		}
	}
	/**
	 * NONET carries 0; reportNet records it in lastNet but never sends it.
	 */
	public static enum AI_NET {
		NONET(0), WIFI(1), MOBILE(2);
		public int value;

		AI_NET(int value){
			this.value = value;
		}
	}
	public static enum AI_ACCOUNT {
		LOGIN(1), LOGOUT(2);
		public int value;

		AI_ACCOUNT(int value){
			this.value = value;
		}
	}
	public static enum AI_HOMEPAGE {
		ENTER(1), EXIT(2);
		public int value;

		AI_HOMEPAGE(int value){
			this.value = value;
		}
	}
	/**
	 * This and several later enums hold a single MODIFY(1) constant; which enum is passed decides
	 * only which report method runs, and so which JSON key carries the 1.
	 */
	public static enum AI_HOMECOMPANY {
		MODIFY(1);
		public int value;

		AI_HOMECOMPANY(int value){
			this.value = value;
		}
	}
	public static enum AI_PLATENUM {
		MODIFY(1);
		public int value;

		AI_PLATENUM(int value){
			this.value = value;
		}
	}
	public static enum AI_TRIP {
		MODIFY(1);
		public int value;

		AI_TRIP(int value){
			this.value = value;
		}
	}
	public static enum AI_FAVORITE {
		MODIFY(1);
		public int value;

		AI_FAVORITE(int value){
			this.value = value;
		}
	}
	public static enum AI_SIGN {
		MODIFY(1);
		public int value;

		AI_SIGN(int value){
			this.value = value;
		}
	}
	public static enum AI_HISTORYRECORD {
		MODIFY(1);
		public int value;

		AI_HISTORYRECORD(int value){
			this.value = value;
		}
	}
	/**
	 * The constant chooses the ai_state source in reportDisplayType: RGC uses the device location
	 * via buildLocInfo, and any other value uses the map center via buildRoamInfo.
	 */
	public static enum AI_DISPLAYTYPE{
		RGC(1),ROAMING(2);
		public int value;

		AI_DISPLAYTYPE(int value){
			this.value = value;
		}
	}
	public static enum AI_SETATT{
		MODIFY(1);
		public int value;

		AI_SETATT(int value){
			this.value = value;
		}
	}
	public static enum AI_SEARCH{
		SEARCH(1);
		public int value;

		AI_SEARCH(int value){
			this.value = value;
		}
	}
	public static enum AI_CLICKPAGE{
		CLICKPAGE(1);
		public int value;

		AI_CLICKPAGE(int value){
			this.value = value;
		}
	}
	public static enum AI_FEEDBACK{
		FEEDBACK(1);
		public int value;

		AI_FEEDBACK(int value){
			this.value = value;
		}
	}

	/**
	 * Every task built in this class sets this token before executeTask, so all of them go through
	 * the one queue obtained for AIME_MODULE.
	 */
	private static QueueToken aimeQueueToken = 
			ConcurrentManager.obtainSingleTaskQueue(Module.AIME_MODULE);

	/** Sends what the collector gathers to the material service, as the user info. */
	public static void collect(MaterialCollector collector){
		// Runs on the caller's thread with no task or try block, so any exception from the
		// collector or the reporter reaches the caller.
		AimeReporter.sendUserInfo(collector.collect());
	}

	/**
	 * Builds the same payload as reportApp(AI_APP.FIRST_LOC, bundle), but on failure it logs the
	 * exception message under the tag "CAIME" instead of dropping it.
	 */
	public static void reportFirstLoc(final Bundle bundle){
		ConcurrentTask task = new ConcurrentTask() {
			@Override
			public void run() {
				try {
					JSONObject aiEventValue = new JSONObject();
					aiEventValue.put("ai_app", AI_APP.FIRST_LOC.value);
					sendEvent(aiEventValue, bundle);
				} catch (Exception e) {
			        LogUtil.e("CAIME", e.getMessage());
				}
			}
		};
        task.setQueueToken(aimeQueueToken);
		ConcurrentManager.executeTask(Module.AIME_MODULE, task,ScheduleConfig.forData());
	}
	/**
	 * The bundle is captured and read later on the queue thread by buildUserInfo and buildLocInfo,
	 * so changes the caller makes to it after this call can appear in the report.
	 */
	public static void reportApp(final AI_APP info, final Bundle bundle){
		ConcurrentTask task = new ConcurrentTask() {
			@Override
			public void run() {
				try {
					JSONObject aiEventValue = new JSONObject();
					aiEventValue.put("ai_app", info.value);
					sendEvent(aiEventValue, bundle);
				} catch (Exception e) {
				}
			}
		};
        task.setQueueToken(aimeQueueToken);
		ConcurrentManager.executeTask(Module.AIME_MODULE, task,ScheduleConfig.forData());
	}
	
	/**
	 * Read and written only on the caller's thread before any task is queued; it is null until the
	 * first reportNet call, so that call always counts as a change.
	 */
	private static AI_NET lastNet = null;
	// Reports only when the network type changes; a switch to no network is not reported.
	public static void reportNet(final AI_NET info, final Bundle bundle){
		// Example: WIFI then WIFI sends only the first; WIFI, NONET, WIFI sends WIFI twice,
		// because the NONET call replaced lastNet and so the second WIFI differs again.
		if (null == lastNet || lastNet.value != info.value) {
			lastNet = info;
			
			// lastNet is updated before this return, so losing the network resets the comparison
			// and the next connection is reported even if its type is the same as before.
			if(info.value == AI_NET.NONET.value)
				return;
			
			ConcurrentTask task = new ConcurrentTask() {
				@Override
				public void run() {
					try {
						JSONObject aiEventValue = new JSONObject();
						aiEventValue.put("ai_net", info.value);
						sendEvent(aiEventValue, bundle);
					} catch (Exception e) {
					}
				}
			};
	        task.setQueueToken(aimeQueueToken);
			ConcurrentManager.executeTask(Module.AIME_MODULE, task,ScheduleConfig.forData());
		}
	}
	
	public static void reportAccount(final AI_ACCOUNT info, final Bundle bundle){
		ConcurrentTask task = new ConcurrentTask() {
			@Override
			public void run() {
				try {
					JSONObject aiEventValue = new JSONObject();
					aiEventValue.put("ai_account", info.value);
					sendEvent(aiEventValue, bundle);
				} catch (Exception e) {
				}
			}
		};
        task.setQueueToken(aimeQueueToken);
		ConcurrentManager.executeTask(Module.AIME_MODULE, task,ScheduleConfig.forData());
	}
	
	public static void reportHomepage(final AI_HOMEPAGE info, final Bundle bundle){
		ConcurrentTask task = new ConcurrentTask() {
			@Override
			public void run() {
				try {
					JSONObject aiEventValue = new JSONObject();
					aiEventValue.put("ai_homepage", info.value);
					sendEvent(aiEventValue, bundle);
				} catch (Exception e) {
				}
			}
		};
        task.setQueueToken(aimeQueueToken);
		ConcurrentManager.executeTask(Module.AIME_MODULE, task,ScheduleConfig.forData());
	}
	
	public static void reportHomeCompany(final AI_HOMECOMPANY info, final Bundle bundle){
		ConcurrentTask task = new ConcurrentTask() {
			@Override
			public void run() {
				try {
					JSONObject aiEventValue = new JSONObject();
					aiEventValue.put("ai_homecompany", info.value);
					sendEvent(aiEventValue, bundle);
				} catch (Exception e) {
				}
			}
		};
        task.setQueueToken(aimeQueueToken);
		ConcurrentManager.executeTask(Module.AIME_MODULE, task,ScheduleConfig.forData());
	}
	
	public static void reportPlateNum(final AI_PLATENUM info, final Bundle bundle){
		ConcurrentTask task = new ConcurrentTask() {
			@Override
			public void run() {
				try {
					JSONObject aiEventValue = new JSONObject();
					aiEventValue.put("ai_platenum", info.value);
					sendEvent(aiEventValue, bundle);
				} catch (Exception e) {
				}
			}
		};
        task.setQueueToken(aimeQueueToken);
		ConcurrentManager.executeTask(Module.AIME_MODULE, task,ScheduleConfig.forData());
	}
	
	public static void reportTrip(final AI_TRIP info, final Bundle bundle){
		ConcurrentTask task = new ConcurrentTask() {
			@Override
			public void run() {
				try {
					JSONObject aiEventValue = new JSONObject();
					aiEventValue.put("ai_trip", info.value);
					sendEvent(aiEventValue, bundle);
				} catch (Exception e) {
				}
			}
		};
        task.setQueueToken(aimeQueueToken);
		ConcurrentManager.executeTask(Module.AIME_MODULE, task,ScheduleConfig.forData());
	}
	
	/**
	 * Takes no bundle, so the payload holds only ai_event, with no ai_user or ai_state block.
	 */
	public static void reportFavorite(final AI_FAVORITE info){
		ConcurrentTask task = new ConcurrentTask() {
			@Override
			public void run() {
				try {
					JSONObject params = new JSONObject();
					JSONObject aiEventValue = new JSONObject();
					aiEventValue.put("ai_favorite", info.value);
					params.put("ai_event", aiEventValue);

					AimeEngine.getInstance().sendData(params.toString());
				} catch (Exception e) {
				}
			}
		};
        task.setQueueToken(aimeQueueToken);
		ConcurrentManager.executeTask(Module.AIME_MODULE, task,ScheduleConfig.forData());
	}
	
	public static void reportSign(final AI_SIGN info, final Bundle bundle){
		ConcurrentTask task = new ConcurrentTask() {
			@Override
			public void run() {
				try {
					JSONObject aiEventValue = new JSONObject();
					aiEventValue.put("ai_sign", info.value);
					sendEvent(aiEventValue, bundle);
				} catch (Exception e) {
				}
			}
		};
        task.setQueueToken(aimeQueueToken);
		ConcurrentManager.executeTask(Module.AIME_MODULE, task,ScheduleConfig.forData());
	}
	
	public static void reportHistoryRecord(final AI_HISTORYRECORD info, final Bundle bundle){
		ConcurrentTask task = new ConcurrentTask() {
			@Override
			public void run() {
				try {
					JSONObject aiEventValue = new JSONObject();
					aiEventValue.put("ai_historyrecord", info.value);
					sendEvent(aiEventValue, bundle);
				} catch (Exception e) {
				}
			}
		};
        task.setQueueToken(aimeQueueToken);
		ConcurrentManager.executeTask(Module.AIME_MODULE, task,ScheduleConfig.forData());
	}
	
	/**
	 * Builds its envelope itself instead of calling sendEvent, because the ai_state block depends
	 * on the display type.
	 */
	public static void reportDisplayType(final AI_DISPLAYTYPE info, final Bundle bundle){
		ConcurrentTask task = new ConcurrentTask() {
			@Override
			public void run() {
				try {
					JSONObject params = new JSONObject();
					JSONObject aiEventValue = new JSONObject();
					aiEventValue.put("ai_displaytype", info.value);
					params.put("ai_event", aiEventValue);
					params.put("ai_user", buildUserInfo(bundle));
					
					if(info.value == AI_DISPLAYTYPE.RGC.value){
						params.put("ai_state", buildLocInfo(bundle));
					} else {
						params.put("ai_state", buildRoamInfo());
					}
					
					AimeEngine.getInstance().sendData(params.toString());
				} catch (Exception e) {
				}
			}
		};
        task.setQueueToken(aimeQueueToken);
		ConcurrentManager.executeTask(Module.AIME_MODULE, task,ScheduleConfig.forData());
	}
	
	/**
	 * Sends ai_event and ai_user but no ai_state, so the bundle is read only for the bduss value.
	 */
	public static void reportSetAtt(final AI_SETATT info, final Bundle bundle){
		ConcurrentTask task = new ConcurrentTask() {
			@Override
			public void run() {
				try {
					JSONObject params = new JSONObject();
					JSONObject aiEventValue = new JSONObject();
					aiEventValue.put("ai_setatt", info.value);
					params.put("ai_event", aiEventValue);
					params.put("ai_user", buildUserInfo(bundle));
					
					AimeEngine.getInstance().sendData(params.toString());
				} catch (Exception e) {
				}
			}
		};
        task.setQueueToken(aimeQueueToken);
		ConcurrentManager.executeTask(Module.AIME_MODULE, task,ScheduleConfig.forData());
	}
	
	public static void reportSearch(final AI_SEARCH info, final Bundle bundle){
		ConcurrentTask task = new ConcurrentTask() {
			@Override
			public void run() {
				try {
					JSONObject aiEventValue = new JSONObject();
					aiEventValue.put("ai_search", info.value);
					sendEvent(aiEventValue, bundle);
				} catch (Exception e) {
				}
			}
		};
        task.setQueueToken(aimeQueueToken);
		ConcurrentManager.executeTask(Module.AIME_MODULE, task,ScheduleConfig.forData());
	}
	
	public static void reportClickPage(final AI_CLICKPAGE info, final Bundle bundle){
		ConcurrentTask task = new ConcurrentTask() {
			@Override
			public void run() {
				try {
					JSONObject aiEventValue = new JSONObject();
					aiEventValue.put("ai_clickpage", info.value);
					sendEvent(aiEventValue, bundle);
				} catch (Exception e) {
				}
			}
		};
        task.setQueueToken(aimeQueueToken);
		ConcurrentManager.executeTask(Module.AIME_MODULE, task,ScheduleConfig.forData());
	}
	
	/**
	 * The free text goes into a separate ai_action object, and no user or state block is added;
	 * with Android's JSONObject a null feedbackContent removes the key, leaving ai_action empty.
	 */
	public static void reportFeedback(final AI_FEEDBACK info, final String feedbackContent){
		ConcurrentTask task = new ConcurrentTask() {
			@Override
			public void run() {
				try {
					JSONObject params = new JSONObject();
					JSONObject aiEventValue = new JSONObject();
					aiEventValue.put("ai_feedback", info.value);
					params.put("ai_event", aiEventValue);
					JSONObject aiActionValue = new JSONObject();
					aiActionValue.put("ai_feedback_content", feedbackContent);
					params.put("ai_action", aiActionValue);
					AimeEngine.getInstance().sendData(params.toString());
				} catch (Exception e) {
				}
			}
		};
        task.setQueueToken(aimeQueueToken);
		ConcurrentManager.executeTask(Module.AIME_MODULE, task,ScheduleConfig.forData());
	}
	
	/**
	 * Unlike the other reports, this runs synchronously on the caller's thread. A null bundle
	 * makes buildUserInfo throw, and that exception is swallowed here, so nothing is sent.
	 */
	public static void reportUser(Bundle bundle){
		try {
			JSONObject params = new JSONObject();
			params.put("ai_user", buildUserInfo(bundle));
			AimeEngine.getInstance().sendData(params.toString());
		} catch (Exception e) {
		}
	}
	
	/**
	 * Both switches are checked on the caller's thread, so a disabled state skips queueing
	 * entirely. Location validity is checked only when the task runs, and if it is false at that
	 * point the task sends nothing.
	 */
	public static void reportGps(){
        if (PlatformState.getInstance().isCollectDisabled() 
        		|| SwitchConfig.getInstance().isOn("aimeSetSensorClose")) {
            return;
        }
        
		ConcurrentTask task = new ConcurrentTask() {
			@Override
			public void run() {
				if (LocationManager.getInstance().isLocationValid()) {
					LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
					try {
						JSONObject aiEventValue = new JSONObject();
						JSONObject aiGPSValue = new JSONObject();
						aiGPSValue.put("ai_gps_lon", locData.longitude);
						aiGPSValue.put("ai_gps_lat", locData.latitude);
						aiGPSValue.put("ai_gps_coorty", 2);
						aiGPSValue.put("ai_gps_acc", locData.accuracy);
						aiGPSValue.put("ai_gps_speed", locData.speed);
						aiGPSValue.put("ai_gps_dir", locData.direction);
                        // The single fix is wrapped in an array, matching the array shape used for
                        // the ai_acc and ai_ori batches.
                        JSONArray aiGPSArray = new JSONArray();
                        aiGPSArray.put(aiGPSValue);
						aiEventValue.put("ai_gps", aiGPSArray);
						sendSensor(aiEventValue);
					} catch (Exception e) {
						
					}

				} 
			}
		};
        task.setQueueToken(aimeQueueToken);
		ConcurrentManager.executeTask(Module.AIME_MODULE, task,ScheduleConfig.forData());
	}
	
	/**
	 * One three-axis reading; the same holder is used for both acceleration and orientation
	 * samples.
	 */
	static class SensorSample{
		double x;
		double y;
		double z;
		
		SensorSample(double x, double y, double z) {
			this.x = x;
			this.y = y;
			this.z = z;
		}
	}
	
    /**
     * Number of buffered readings that triggers a flush. The 20th call sends a batch of 20, and
     * the 21st starts a new batch of 1. Readings left in a buffer when calls stop stay there
     * unsent.
     */
    private static final int BATCH_SIZE = 20;
    /**
     * These lists are not synchronized. They are filled and cleared on the caller's thread, and
     * queued tasks only ever see the copies taken at flush time.
     */
    private static ArrayList<SensorSample> accSamples = new ArrayList<SensorSample>();
    private static ArrayList<SensorSample> oriSamples = new ArrayList<SensorSample>();
	
	public static void addAccSample(double accX, double accY, double accZ){
		accSamples.add(new SensorSample(accX, accY, accZ));
		
		if (accSamples.size() >= BATCH_SIZE){	
			// The copy must come before clear(): the task runs later and needs its own list.
			// Without the copy it would serialize the shared buffer after it had been emptied or
			// refilled.
			final ArrayList<SensorSample> tmpAccData = new ArrayList<SensorSample>(accSamples);
			accSamples.clear();
			
			ConcurrentTask task = new ConcurrentTask() {
				@Override
				public void run() {
					try {
						JSONObject aiEventValue = new JSONObject();
						JSONArray aiAccArray = new JSONArray();
						for(SensorSample data : tmpAccData){
							JSONObject aiAccValue = new JSONObject();
							aiAccValue.put("ai_acc_x", data.x);
							aiAccValue.put("ai_acc_y", data.y);
							aiAccValue.put("ai_acc_z", data.z);
							aiAccArray.put(aiAccValue);
						}
						aiEventValue.put("ai_acc", aiAccArray);
						sendSensor(aiEventValue);
					} catch (Exception e){
						
					} finally {
						// Clearing the copy in finally releases the samples whether or not
						// serialization or sending threw.
						tmpAccData.clear();
					}
				}
			};
	        task.setQueueToken(aimeQueueToken);
			ConcurrentManager.executeTask(Module.AIME_MODULE, task,ScheduleConfig.forData());
		}
	}
	
	/**
	 * Same batching scheme as addAccSample, with a separate buffer and the ai_ori keys, so
	 * acceleration and orientation batches fill and flush independently.
	 */
	public static void addOriSample(double oriX, double oriY, double oriZ){
		oriSamples.add(new SensorSample(oriX, oriY, oriZ));
		
		if (oriSamples.size() >= BATCH_SIZE) {
			final ArrayList<SensorSample> tmpOriData = new ArrayList<SensorSample>(oriSamples);
			oriSamples.clear();

			ConcurrentTask task = new ConcurrentTask() {
				@Override
				public void run() {
					try {
						JSONObject aiEventValue = new JSONObject();
						JSONArray aiOriArray = new JSONArray();
						for (SensorSample data : tmpOriData) {
							JSONObject aiOriValue = new JSONObject();
							aiOriValue.put("ai_ori_x", data.x);
							aiOriValue.put("ai_ori_y", data.y);
							aiOriValue.put("ai_ori_z", data.z);
							aiOriArray.put(aiOriValue);
						}
						aiEventValue.put("ai_ori", aiOriArray);
						sendSensor(aiEventValue);
					} catch (Exception e) {

					} finally {
						tmpOriData.clear();
					}
				}
			};
			task.setQueueToken(aimeQueueToken);
			ConcurrentManager.executeTask(Module.AIME_MODULE, task,ScheduleConfig.forData());
		}
	}

	/**
	 * Standard envelope for event reports: ai_event, ai_user and ai_state. The bundle must be
	 * non-null, since both builders read from it. A JSONException propagates to the calling task's
	 * catch block.
	 */
	private static void sendEvent(JSONObject aiEventValue, Bundle bundle) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("ai_event", aiEventValue);
		params.put("ai_user", buildUserInfo(bundle));
		params.put("ai_state", buildLocInfo(bundle));
		AimeEngine.getInstance().sendData(params.toString());
	}
	
	/**
	 * Sensor payloads are wrapped under ai_sensor alone, with no user or location blocks.
	 */
	private static void sendSensor(JSONObject aiSensorValue) throws JSONException {
		JSONObject params = new JSONObject();
		params.put("ai_sensor", aiSensorValue);
		AimeEngine.getInstance().sendData(params.toString());
	}
	
	private static JSONObject buildUserInfo(Bundle params) throws JSONException {
		JSONObject userInfo = new JSONObject();
		userInfo.put("ai_cuid", SysOSAPIv2.getInstance().getCuid());
		// A bundle without "bduss" sends an empty string rather than omitting the key.
		userInfo.put("ai_bduss", params.getString("bduss", ""));
		userInfo.put("ai_ver", SysOSAPIv2.getInstance().getVersionName());
		userInfo.put("ai_os", "Android");

		if(LocationManager.getInstance().isLocationValid()){
			LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
			// Coarse position (integer part only), encrypted before sending
	        String sinan = ((int) locData.longitude) + "," + ((int) locData.latitude);
	        // The (int) casts truncate toward zero, so a longitude of 116.9 and a latitude of 39.8
	        // give "116,39" before encryption, and -0.5 becomes 0. Without a valid location,
	        // ai_sinan is left out.
	        sinan = SysOSAPIv2.getInstance().enCrypt(sinan, "sinan");
	        userInfo.put("ai_sinan", sinan);
		}
		return userInfo;
	}

	/**
	 * Fills the ai_state block from the current device location when it is valid, and from zeros
	 * and stored GlobalConfig values otherwise. The coordinate type, commercial area, region and
	 * navi mode fields are added in both cases.
	 */
	private static JSONObject buildLocInfo(Bundle params) throws JSONException {
		JSONObject locInfo = new JSONObject();
		boolean isInScenery = params.getBoolean("isInScenery", false);
		if (LocationManager.getInstance().isLocationValid()) {
			LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
			locInfo.put("ai_lon", locData.longitude);
			locInfo.put("ai_lat", locData.latitude);
			if(!TextUtils.isEmpty(locData.cityCode)){
				try {
					// Example: cityCode "131" is sent as the number 131. A non-numeric code throws
					// NumberFormatException and falls back to the last stored location city code,
					// as an empty code does in the else branch.
					locInfo.put("ai_cityid", Integer.valueOf(locData.cityCode));
				} catch (NumberFormatException e) {
					locInfo.put("ai_cityid", GlobalConfig.getInstance().getLastLocationCityCode());
				}
			} else {
				locInfo.put("ai_cityid", GlobalConfig.getInstance().getLastLocationCityCode());
			}

			// Only computed for a valid location. A value of 1 also writes a
			// "LocationInternational" statistics log, whose own failure is swallowed so it cannot
			// stop the report.
			int international = params.getBoolean("international", false) ? 1 : 0;
			if (isInScenery) {
				locInfo.put("ai_areaid", GlobalConfig.getInstance().getPoiRegionUid());
			} else {
				locInfo.put("ai_areaid", "");
			}
			
			locInfo.put("ai_international", international);
			
			if(international == 1){
				try {
					JSONObject param = new JSONObject();
					param.put("isSmartPage", "1");
					ControlLogStatistics.getInstance().addLogWithArgs("LocationInternational", param);
				} catch (Exception e) {
					
				}
				
			}
			
		} else {
			// Without a valid location the coordinates are 0 and the international flag is 0, so
			// no statistics log is written.
			locInfo.put("ai_lon", 0);
			locInfo.put("ai_lat", 0);
			locInfo.put("ai_cityid", GlobalConfig.getInstance().getLastLocationCityCode());
			locInfo.put("ai_areaid", "");
			locInfo.put("ai_international", 0);
		}
		
		locInfo.put("ai_coorty", LocationChangeListener.CoordType.CoordType_BD09);
		
		if(!isInScenery){
			locInfo.put("ai_commercialarea", GlobalConfig.getInstance().getLastLocationAreaName());
		} else {
			// Both the ASCII ';' and the full-width '；' become '|'. Example: area name "A" with
			// region tag "x;y；z" gives "A|x|y|z".
			locInfo.put("ai_commercialarea", GlobalConfig.getInstance().getLastLocationAreaName() + "|" + GlobalConfig.getInstance().getPoiRegionTag().replaceAll("[;\uff1b]", "|"));
		}

		locInfo.put("ai_region", GlobalConfig.getInstance().getRoamCityType());
		
		// The bundle's boolean isNavi is mapped to 1 or 0, with an absent key counting as 0.
		locInfo.put("ai_navimode", params.getBoolean("isNavi",false) ? 1 : 0);

		return locInfo;
	}

	/**
	 * Builds ai_state from the map center instead of the device location, using the center's E6
	 * getters and the roaming city id. It reads no bundle, and its commercial area is always an
	 * empty string.
	 */
	private static JSONObject buildRoamInfo() throws JSONException {
		JSONObject roamInfo = new JSONObject();
		GeoPoint center = MapInfoProvider.getMapInfo().getMapCenter();
		roamInfo.put("ai_lon", center.getLongitudeE6());
		roamInfo.put("ai_lat", center.getLatitudeE6());
		roamInfo.put("ai_cityid", GlobalConfig.getInstance().getRoamCityId());
		roamInfo.put("ai_coorty", LocationChangeListener.CoordType.CoordType_BD09);
		roamInfo.put("ai_commercialarea", "");
		roamInfo.put("ai_region", GlobalConfig.getInstance().getRoamCityType());
		return roamInfo;
	}

}
