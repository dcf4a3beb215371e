/*
 * Keeps the map camera and the location overlay in step with the device's position and heading.
 * onStateCreate subscribes to bus events and compass callbacks, and onStateDestroy drops both.
 * Position-status changes go through updateMapStatus, raw fixes through onLocationUpdated, and
 * heading readings through onCompassAngle. Each of these can end in updateLocationOverlay, which
 * pushes overlay JSON only when isLocationChanged sees a large enough difference. Fields such as
 * sensorAngle, routeAngle and allowUpdate, and the static animationFinished, carry state between
 * these paths. A map gesture pauses compass rotation for about a second, and a received route
 * angle switches heading selection to route-based rules.
 */
package com.baidu.baiduauto.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.baidu.baidumaps.common.event.MapGestureEvent;
import com.baidu.mapframework.common.beans.CurrentMapStatusEvent;
import com.baidu.mapframework.common.beans.OnFollowedPositionEvent;
import com.baidu.mapframework.common.beans.RouteAngleEvent;
import com.baidu.mapframework.common.beans.UpdatePositionEvent;
import com.baidu.mapframework.common.beans.map.BMSkinChangeEvent;
import com.baidu.mapframework.common.beans.map.MapAnimationFinishEvent;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewConfig.MapMode;
import com.baidu.mapframework.common.mapview.MapViewConfig.PositionStatus;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.sensor.CompassSensorManager;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.location.LocationManager.LocData;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.map.LocationOverlay;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.MapAnimationUtil;

import org.json.JSONObject;

public class LocationFollowController
		implements
		CompassSensorManager.OnSensorChangedListener,
		Stateful,
		BMEventBus.OnEvent
	{

	private static final int FLAG_ONE = 1;

	private static final int FLAG_ONE_ALT = FLAG_ONE;

	private static boolean locatedOnce = false;

	public static final int MODE_DISABLED = 0;

	public static final int MODE_ENABLED = 1;

	private static final int SCALE_FACTOR = 3;

	private static final int ZOOM_LEVEL_BUILDING = 19;

	private static final int ZOOM_LEVEL_DEFAULT = 17;

	private static final int ZOOM_LEVEL_FOLLOW = 18;

	private static final int ZOOM_LEVEL_MIN = 12;

	/**
	 * Time of the last map gesture in milliseconds; onCompassAngle sets allowUpdate again once
	 * 1000 ms have passed since it.
	 */
	private long lastSensorEventTime = 0l;

	@Override
	public void onSensorChanged(final int angle) {
		onCompassAngle(angle);
	}

	/**
	 * With a route, speeds at or below this keep the route angle as heading; faster speeds use the
	 * fix's own direction.
	 */
	private static float SPEED_COMPASS_LIMIT = 2.8f;
	/**
	 * With a route and a speed below 0.01, compass angles within this many degrees of the route
	 * angle snap to it.
	 */
	private static int ANGLE_DIFF_LIMIT = 45;

	/**
	 * Latest compass angle; Integer.MIN_VALUE means no reading yet, which updateMapStatus checks
	 * before using it as a rotation.
	 */
	private int sensorAngle = Integer.MIN_VALUE;

	/**
	 * Angle last applied in the no-route branch; it starts at MIN_VALUE so the first real reading
	 * always counts as a change.
	 */
	private int lastSensorAngle = sensorAngle;
	/**
	 * Speeds above this make the GPS direction win over the compass, both here and in
	 * updateLocationOverlay.
	 */
	private static final double SPEED_THRESHOLD_MPS = 2;

	/**
	 * Truncated coordinates of the last fix handled by onLocationUpdated; a fix that truncates to
	 * the same pair is ignored.
	 */
	private int lastPosX = Integer.MIN_VALUE;

	private int lastPosY = Integer.MIN_VALUE;

	private MapGLSurfaceView mapView;

	private MapViewConfig mapViewConfig;

	private long lastRotateTime = 0;

	/**
	 * After a fast-moving heading is recorded, slower compass updates keep that rotation for this
	 * many milliseconds.
	 */
	private static final double ROTATION_HOLD_MS = 30000;

	private int lastRotation = 0;

	/**
	 * Cleared by a map gesture and set again by MapAnimationFinishEvent, or by onCompassAngle once
	 * 1000 ms have passed.
	 */
	private boolean allowUpdate = true;

	/**
	 * Static, so it is shared by every instance; while false, the next changed fix zooms to follow
	 * level. A finished map animation also sets it, which skips that zoom.
	 */
	private static boolean animationFinished = false;

	/**
	 * Converts the intrinsic pixel size with px2dip, then draws the drawable into a bitmap of that
	 * size. The bitmap uses ARGB_8888 unless the drawable reports PixelFormat.OPAQUE, in which
	 * case it uses RGB_565. A size that converts to zero makes createBitmap throw.
	 */
	public static Bitmap drawableToBitmap(final Drawable drawable) {
		final int width = ScreenUtils.px2dip(drawable.getIntrinsicWidth(), AppContext.getContext());
		final int height = ScreenUtils.px2dip(drawable.getIntrinsicHeight(), AppContext.getContext());
		final Bitmap bitmap =
				Bitmap.createBitmap(width, height,
						drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		final Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	@Override
	public void onStateCreate() {
		this.mapView = MapViewFactory.getInstance().getMapView();
		this.mapViewConfig = MapViewConfig.getInstance();
		// Each event type registered here is routed by onEvent to its matching onEventMainThread
		// overload.
		BMEventBus.getInstance().registSticky(
				this,
				Module.LOCATION_MODULE,
				CurrentMapStatusEvent.class,
				OnFollowedPositionEvent.class,
				RouteAngleEvent.class,
				MapAnimationFinishEvent.class,
				UpdatePositionEvent.class,
				BMSkinChangeEvent.class,
				MapGestureEvent.class);

		CompassSensorManager.getInstance().addListener(this);
	}

	@Override
	public void onStateDestroy() {
		BMEventBus.getInstance().unregist(this);
		CompassSensorManager.getInstance().removeListener(this);
	}

	/**
	 * On a first fix that finds the map in FOLLOWING, centers on the fix at level 18, or 19 when
	 * both floor and building ids exist. Later calls act on the current status: COMPASS centers,
	 * tilts to -65 and rotates to the GPS direction when positive, otherwise to the compass angle;
	 * FOLLOWING only centers. Rotation and, outside 3D, tilt reset unless the previous status was
	 * NORMAL.
	 */
	private void updateMapStatus(final PositionStatus lastStatus, final boolean isFirstLocated) {
		final LocData locData = LocationManager.getInstance().getCurLocation(null);
		final MapStatus st = this.mapView.getMapStatus();
		if (st != null) {
			if (isFirstLocated) {
				if (this.mapViewConfig.getPositionStatus() == PositionStatus.FOLLOWING) {
					st.centerPtX = (int) locData.longitude;
					st.centerPtY = (int) locData.latitude;
					st.level = ZOOM_LEVEL_FOLLOW;
					if (locData.floorId != null && locData.buildingId != null) {
						st.level = ZOOM_LEVEL_BUILDING;
					}
					if (lastStatus != PositionStatus.NORMAL) {
						if (MapViewConfig.getInstance().getMapMode() != MapMode._3D) {
							st.overlooking = 0;
						}
						st.rotation = 0;
					}
				}
			} else {
				switch (this.mapViewConfig.getPositionStatus()) {
				case COMPASS:
					st.centerPtX = (int) locData.longitude;
					st.centerPtY = (int) locData.latitude;
					st.overlooking = -65;

					if (locData.direction > 0) {
						st.rotation = (int) locData.direction;
					} else if (this.sensorAngle != Integer.MIN_VALUE) {
						st.rotation = this.sensorAngle;
					}

					// Raises the level to at least 19 when the fix lacks either id, e.g. 16
					// becomes 19 while 20 stays 20.
					if (locData.buildingId == null || locData.floorId == null) {
						st.level = st.level < ZOOM_LEVEL_BUILDING ? ZOOM_LEVEL_BUILDING : st.level;
					}

					break;
				case FOLLOWING:
					st.centerPtX = (int) locData.longitude;
					st.centerPtY = (int) locData.latitude;
					if (lastStatus != PositionStatus.NORMAL) {
						if (MapViewConfig.getInstance().getMapMode() != MapMode._3D) {
							st.overlooking = 0;
						}
						st.rotation = 0;
					}
					break;
				default:
					break;
				}
			}

			// Any level below 12 becomes 17, e.g. a map zoomed out to 10 comes back to 17.
			if (st.level < ZOOM_LEVEL_MIN)
				st.level = ZOOM_LEVEL_DEFAULT;

			updateLocationOverlay(locData, this.mapViewConfig.getPositionStatus());
			final PositionStatus positionStatus = this.mapViewConfig.getPositionStatus();
			// 首次定位时若用户已移动地图，则不再移动到定位点
			if (!isFirstLocated || !mapView.getController().isMovedMap()) {
				if (positionStatus == PositionStatus.COMPASS ||
						positionStatus == PositionStatus.FOLLOWING) {
					// Both branches behave alike: a first fix jumps straight there, and later
					// updates animate over 1000 ms.
					if (MapAnimationUtil.isAnimationEnabled()) {
						if (isFirstLocated)
							this.mapView.setMapStatus(st);
						else
							this.mapView.animateTo(st, 1000);
					} else {
						if (isFirstLocated)
							this.mapView.setMapStatus(st);
						else
							this.mapView.animateTo(st, 1000);
					}
				}
			}

			if (isFirstLocated) {
				// Logs the first located point on a background task; any exception while building
				// the JSON is swallowed.
				ConcurrentManager.executeTask(
						Module.LOCATION_MODULE,
						new ConcurrentTask() {

							@Override
							public void run() {
								final JSONObject args = new JSONObject();
								try {
									args.put("sat", MapViewConfig.getInstance().getMapMode() == MapMode.SATELLITE ? 1
											: 0);
									args.put("x", (int) st.centerPtX);
									args.put("y", (int) st.centerPtY);
									args.put("lv", (int) st.level);
									ControlLogStatistics.getInstance().addLogWithArgs("FirstLocate", args);
								} catch (final Exception e) {

								}
							}
						}, ScheduleConfig
								.forData());
			}
		}
	}

	private LocData lastLocData;

	private PositionStatus lastPositionStatus;

	/**
	 * Reports a change when there is no earlier data, the status differs, latitude or longitude
	 * moved by at least 1.0, accuracy by at least 1, or direction by at least 3. For example,
	 * direction 90 to 92 is not a change, but 90 to 93 is.
	 */
	private boolean isLocationChanged(final LocData locData, final PositionStatus status) {
		if (lastLocData == null ||
				Math.abs(lastLocData.latitude - locData.latitude) >= 1.0 ||
				Math.abs(lastLocData.longitude - locData.longitude) >= 1.0 ||
				Math.abs(lastLocData.accuracy - locData.accuracy) >= 1.0f ||
				Math.abs(lastLocData.direction - locData.direction) >= 3.0f ||
				lastPositionStatus == null || lastPositionStatus != status) {
			return true;
		}

		return false;
	}

	private void updateLocationOverlay(final LocData locData, final PositionStatus status) {

		// Skips a fix whose latitude and longitude are both -1.0, and does nothing at all in
		// TRACKING mode.
		if ((locData.latitude != -1.0 || locData.longitude != -1.0)
				&& this.mapViewConfig.getPositionStatus() != PositionStatus.TRACKING) {

			float direction = locData.direction;

			/**
			 * 当速度大于阈值且GPS的方向有效时，使用GPS的方向，否则使用传感器方向
			 */

			if (!(locData.speed > SPEED_THRESHOLD_MPS && direction > 0)) {
				// Speed 3 with direction 45 keeps 45; speed 1, or a direction of 0, takes the
				// compass direction instead.
				direction = CompassSensorManager.getInstance().getDirection();
			}

			// Writes the chosen direction back into the caller's LocData object.
			locData.direction = direction;

			if (isLocationChanged(locData, status)) {
				final String strData = locData.toLocationOverlayJsonString(status == PositionStatus.COMPASS);
				final LocationOverlay locationOverlay =
						(LocationOverlay) this.mapView.getOverlay(LocationOverlay.class);
				if (locationOverlay != null) {
					locationOverlay.setData(strData);
					locationOverlay.UpdateOverlay();
				}
				lastLocData = locData;
				lastPositionStatus = status;
			}
		}

	}

	@Override
	public void onEvent(final Object obj) {
		if (obj instanceof UpdatePositionEvent) {
			onEventMainThread((UpdatePositionEvent) obj);
		} else if (obj instanceof RouteAngleEvent) {
			onEventMainThread((RouteAngleEvent) obj);
		} else if (obj instanceof OnFollowedPositionEvent) {
			onEventMainThread((OnFollowedPositionEvent) obj);
		} else if (obj instanceof CurrentMapStatusEvent) {
			onEventMainThread((CurrentMapStatusEvent) obj);
		} else if (obj instanceof MapAnimationFinishEvent) {
			onEventMainThread((MapAnimationFinishEvent) obj);
		} else if (obj instanceof MapGestureEvent) {
			onEventMainThread((MapGestureEvent) obj);
		}
	}

	private void onEventMainThread(final CurrentMapStatusEvent event) {
		// Passes the previous status so the rotation and tilt reset is skipped when leaving
		// NORMAL.
		updateMapStatus(event.getLaststatus(), false);
	}

	private void onEventMainThread(final OnFollowedPositionEvent event) {
		// Treated as a first fix with FOLLOWING as the previous status, so rotation and tilt are
		// reset.
		updateMapStatus(PositionStatus.FOLLOWING, true);
	}

	private void onEventMainThread(final UpdatePositionEvent event) {
		onLocationUpdated(event.getLocData());
	}

	/**
	 * Stays MIN_VALUE until a RouteAngleEvent arrives; after that, onCompassAngle uses its route
	 * branch, and nothing here resets it.
	 */
	private int routeAngle = Integer.MIN_VALUE;

	private void onEventMainThread(final RouteAngleEvent event) {
		this.routeAngle = event.getAngle();
	}

	private void onEventMainThread(final MapAnimationFinishEvent event) {
		animationFinished = true;
		allowUpdate = true;
	}

	private void onEventMainThread(final MapGestureEvent event) {
		lastSensorEventTime = System.currentTimeMillis();
		allowUpdate = false;
	}

	/**
	 * Recenters only when no map animation is running, but still updates the overlay and the last
	 * position either way.
	 */
	private void onLocationUpdated(final LocData data) {
		final int x = (int) data.longitude;
		final int y = (int) data.latitude;
		if (lastPosX != x || lastPosY != y) {
			final MapStatus st = this.mapView.getMapStatus();
			if (st != null) {
				if (!animationFinished) {
					st.level = 18;
					if (data.floorId != null && data.buildingId != null)
						st.level = 19;
					animationFinished = true;
				}
				st.centerPtX = x;
				st.centerPtY = y;
				if (mapView.getController() != null && !mapView.getController().isMapAnimationRunning())
					this.mapView.setMapStatus(st);
			}
			updateLocationOverlay(data, this.mapViewConfig.getPositionStatus());
			lastPosX = x;
			lastPosY = y;
		}
	}

	private long lastAnimTime = 0;

	private void onCompassAngle(final int iAngleX) {
		this.sensorAngle = iAngleX;
		if (this.mapViewConfig.getPositionStatus() != PositionStatus.TRACKING) {

			if (routeAngle == Integer.MIN_VALUE) // 没有路线
			{
				// Duration is the time since the previous compass call, with a minimum of 500 ms.
				// For example, a 1200 ms gap gives 1200, a 300 ms gap gives 500, and a swing of 30
				// degrees or more forces 500. lastAnimTime advances on every call, even when
				// nothing animates.
				int animiTime = (int) (System.currentTimeMillis() - lastAnimTime);
				if (lastAnimTime == 0 || animiTime <= 500)
					animiTime = 500;

				if ((Math.abs(iAngleX - lastSensorAngle) >= 30)) {
					animiTime = 500;
				}

				lastAnimTime = System.currentTimeMillis();

				if (lastAnimTime - lastSensorEventTime >= 1000)
					allowUpdate = true;

				if (iAngleX != lastSensorAngle && allowUpdate) {

					lastSensorAngle = iAngleX;

					final LocData data = LocationManager.getInstance().getCurLocation(null);
					if (data == null)
						return;
					final float direction = data.direction;
					final float speed = data.speed;

					final MapStatus st = this.mapView.getMapStatus();
					if (st != null && this.mapViewConfig.getPositionStatus() == PositionStatus.COMPASS) {
						st.centerPtX = (int) data.longitude;
						st.centerPtY = (int) data.latitude;
						// Moving faster than 2 rotates to the GPS direction and stamps the time.
						// Otherwise the last rotation holds for 30 s, then the compass takes over.
						// For example, 10 s after moving at heading 80, the map stays at 80.
						if (speed > SPEED_THRESHOLD_MPS) {
							lastRotation = (int) direction;
							lastRotateTime = System.currentTimeMillis();
							st.rotation = lastRotation;
						} else {
							st.rotation = (System.currentTimeMillis() - lastRotateTime > ROTATION_HOLD_MS) ? iAngleX
									: lastRotation;
						}
						if (mapView.getController() != null)
							this.mapView.animateTo(st, animiTime);
						// Keeps the overlay heading equal to the map rotation.
						data.direction = st.rotation;
					} else {
						data.direction = (speed > SPEED_THRESHOLD_MPS) ? (int) direction : iAngleX;
					}
					updateLocationOverlay(data, this.mapViewConfig.getPositionStatus());
				}
			} else {
				// 有路线
				final LocData data = LocationManager.getInstance().getCurLocation(null);
				if (data == null)
					return;
				final float direction = data.direction;
				final float speed = data.speed;
				// Example with route 90: compass 120 at speed 1.5 gives 90, and at speed 5 gives
				// the GPS direction. Stopped, compass 120 gives 90 and compass 150 gives 150.
				// Compass 200 always gives 200.
				if (Math.abs(iAngleX - routeAngle) < 90) {
					if (speed >= 0.01) {
						if (speed <= SPEED_COMPASS_LIMIT)
							data.direction = routeAngle;
						else
							data.direction = direction;
					} else {
						if (Math.abs(iAngleX - routeAngle) < ANGLE_DIFF_LIMIT)
							data.direction = routeAngle;
						else
							data.direction = iAngleX;
					}
				} else
					data.direction = iAngleX;

				if (this.mapViewConfig.getPositionStatus() == PositionStatus.COMPASS) {
					final MapStatus st = this.mapView.getMapStatus();
					if (st != null) {
						st.centerPtX = (int) data.longitude;
						st.centerPtY = (int) data.latitude;
						st.rotation = (int) data.direction;

						if (mapView.getController() != null && !mapView.getController().isMapAnimationRunning())
							this.mapView.setMapStatus(st);
					}
				}
				updateLocationOverlay(data, this.mapViewConfig.getPositionStatus());
			}
		}

	}

	/**
	 * Clears the default location layer with an empty Bundle.
	 */
	public void clearLocationLayer() {
		this.mapView.clearDefaultLocationLayerData(new Bundle());

	}

}
