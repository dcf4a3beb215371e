/*
 * Draws the navigation track or the planned route on the shared map view, and controls map style,
 * theme and traffic. Callers post a draw request through sendDrawMessage, which turns a source
 * constant into a message-center code; the registered handler then adjusts the map's vertical
 * offset, loads the current track and stores its route data. That stored route data later feeds
 * getProjectionPt. The static page flag gates the track-related messages, and clearTrackData
 * undoes the offset and track state once a draw has set trackDataInited.
 */
package com.baidu.baidunavis.control;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.baidumaps.route.carsearch.CarRouteManager;
import com.baidu.baidumaps.route.car.CarRouteUtils;
import com.baidu.baidumaps.route.car.DrawRouteUtil;
import com.baidu.baidunavis.model.NaviTrackInfo;
import com.baidu.mapframework.common.mapview.BaiduMapItemizedOverlay;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.navisdk.module.ugc.report.data.point.UgcReportPointManager;
import com.baidu.navisdk.util.message.MessageCenter;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.util.JsonBuilder;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.util.ArrayList;

/**
 * @description 导航、算路轨迹绘制
 */
public class TrackDrawManager {
	private static final String TAG = TrackDrawManager.class.getSimpleName();
	/**
	 * Source values start at 1 << 8 = 256, so the four sources are 256 to 259; sendDrawMessage
	 * ignores any other value.
	 */
	public static final int SOURCE_ROUTE_PLAN = 1 << 8;
	public static final int SOURCE_DRAW_TRACK = (1 << 8) + 1;
	public static final int SOURCE_DRAW_TRACK_AND_POS = (1 << 8) + 2;
	public static final int SOURCE_DRAW_YAW_POINTS = (1 << 8) + 3;
	/**
	 * Static and shared by the whole process; the 401, 402 and 403 draw messages do nothing while
	 * it is false.
	 */
	private static boolean pageExists = false;

    /**
     * Instance field initializers run before the constructor body, so messageHandler is already
     * built when it is registered here, and registration happens only once because the class is a
     * singleton.
     */
    private TrackDrawManager() {
		if (messageHandler != null) {
			MessageCenter.getInstance().registerHandler(messageHandler);
		}
	}

	public static TrackDrawManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private static class InstanceHolder {
		private static final TrackDrawManager INSTANCE = new TrackDrawManager();
	}
	
	public void sendDrawMessage(final int source) {
		if (source == SOURCE_ROUTE_PLAN) {
			MessageCenter.getInstance().sendMessage(400);
		} else if (source == SOURCE_DRAW_TRACK) {
			MessageCenter.getInstance().sendMessage(401);
		} else if (source == SOURCE_DRAW_TRACK_AND_POS) {
			MessageCenter.getInstance().sendMessage(402);
		} else if (source == SOURCE_DRAW_YAW_POINTS) {
			MessageCenter.getInstance().sendMessage(403);
		}
	}

	/**
	 * Pixel heights of the UI above and below the visible map, added directly to pixel values in
	 * adjustMapYOffset; the draw messages read them, so call setHeights before posting a draw.
	 */
	private int topHeight = 44;
	private int bottomHeight = 170;

	public void setHeights(int topHeight, int bottomHight) {
		this.topHeight = topHeight;
		this.bottomHeight = bottomHight;
	}

	public interface TrackDrawCallback {
		public void onDraw(int source);
	}

	private static final double ROUNDING_OFFSET = 0.5;

	/**
	 * Shifts the map centre so it sits in the middle of the band between header and footer.
	 * wholeHeight cancels out, leaving (footer + 10 - headerPx - mapedgePx) / 2. Example: footer
	 * 170, header 44, and dip2px turning 4 dip into 12 px give headerPx 32 and mapShowPx 1720. On
	 * a 1920 px screen that is 960 - 32 - 860 + 0.5, which truncates to 68.
	 */
	private void adjustMapYOffset(final int wholeHeight,
			final int headerHeight, final int footerHeight) {
		MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
		double mapedgePx = ScreenUtils.dip2px(mapEdgeDip, AppContext.getContext());
		double headerPx = (ScreenUtils.dip2px(headerDip, AppContext.getContext())
				+ headerHeight - mapedgePx);
		double mapShowPx = (wholeHeight - headerPx - (footerHeight + 10) + mapedgePx);
		double basicHeight = wholeHeight;
		MapStatus mapStatus = mapView.getMapStatus();
		// The cast truncates toward zero, so adding 0.5 rounds positive results to the nearest
		// pixel.
		mapStatus.yOffset = (int) (basicHeight / 2.0 - headerPx - mapShowPx / 2.0 + ROUNDING_OFFSET);
		mapView.setMapStatus(mapStatus);
	}

	private void resetMapYOffset() {
		MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
		MapStatus mapStatus = mapView.getMapStatus();
		mapStatus.yOffset = 0;
		mapView.setMapStatus(mapStatus);
	}

	private static int mapEdgeDip = 4;
	private static int headerDip = 0;

	@Deprecated
	public void setMapStyle(final int style) {
		NavLogUtil.log(TAG, "changeMapStyle: scene --> " + style);
		MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
		if (mapView != null) {
			mapView.getController().SetStyleMode(style);
		}
	}

	@Deprecated
	public void setMapTheme2(final int theme) {
		NavLogUtil.log(TAG, "changeMapTheme: theme --> " + theme);
		MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
		if (mapView != null) {
			mapView.getController().setMapTheme(theme, new Bundle());
		}
	}

	public boolean isTrafficEnabled() {
		boolean ret = false;
		MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();

		if (mapView != null) {
			ret = mapView.isTraffic();
		}
		return ret;
	}

	public void setTrafficEnabled(final boolean isOn) {
		MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
		if (mapView != null) {
			mapView.setTraffic(isOn);
		}
	}

	/**
	 * Step data for the projection request, used as raw JSON text. It is set by the 400, 401 and
	 * 403 messages; clearTrackData does not reset it.
	 */
	private String routeData = null;

	/**
	 * Leaves trackData unchanged when there is no current track info. Otherwise it loads the track
	 * by its guid and replaces trackData with a fresh object.
	 */
	private void initTrackData() {
		NaviTrackInfo info = NaviTrackManager.getInstance().getCurrentTrackInfo();

		if (info != null) {
			String strNaviGuid = info.getBundle().getString("guid");
			NaviTrackManager.getInstance().loadTrack(strNaviGuid);
			trackData = new TrackData();
		}
	}

	private boolean trackDataInited = false;
	private TrackData trackData = null;

	private TrackDrawCallback commonCallback = null;

	/**
	 * The builder's text is taken while the steps array is still open. routeData followed by the
	 * closing bracket and brace is appended to finish the array and the object, so routeData must
	 * be a valid list of array elements. path_type is 1 only for SOURCE_DRAW_TRACK.
	 */
	private String buildProjectionJson(final int source, final double ptX,
			final double ptY) {
		JsonBuilder jb = new JsonBuilder();
		jb.object();
		jb.key("pt").arrayValue();
		{
			jb.value(ptX);
			jb.value(ptY);
		}
		jb.endArrayValue();
		jb.key("path_type").value(
				(source == SOURCE_DRAW_TRACK) ? 1 : 0);
		jb.key("steps").arrayValue();
		String out = jb.getJson();
		StringBuilder sb = new StringBuilder(out);
		sb.append(routeData + "]}");
		return sb.toString();
	}

	/**
	 * Returns null without building a request when routeData is null or empty. Otherwise it
	 * returns whatever the parser yields, which may also be null.
	 */
	public Bundle getProjectionPt(final int source, final double ptX,
			final double ptY) {
		Bundle ret = null;

		if (TextUtils.isEmpty(routeData)) {
			return ret;
		}
		String input = buildProjectionJson(source, ptX, ptY);
		NavLogUtil.log(TAG, "getProjectionPt: input --> " + input);
		ret = DrawRouteUtil.getInstance().parseProjectionPoint(input);
		NavLogUtil.log(TAG, "getProjectionPt: ret --> " + ((ret == null) ? "" : ret.toString()));
		return ret;
	}

	public void drawUgcReportPoints() {
		ArrayList<UgcReportPointManager.UgcReportPoint> ugcPoints = UgcReportPointManager.getInstance().getPoints();
		// A null list is logged as size 0; drawing is still requested in that case.
		NavLogUtil.log(TAG, "drawUgcReportPoints: ugcPoints.size --> " + ((ugcPoints == null) ? 0 : ugcPoints.size()));
		UgcReportPointManager.getInstance().drawPoints();
	}

	private MessageCenter.MessageHandler messageHandler = new MessageCenter.MessageHandler() {
		
		@Override
		public String getName() {
			return "Navi_Track_Draw";
		}

		@Override
		public void onRegisterMessages() {
			observe(400);
			observe(401);
			observe(402);
			observe(403);
		}

		@Override
		public void handleMessage(final Message msg) {
			// Runs only for the four codes observed above; any other code falls through the switch
			// untouched.
			if (msg == null) return;
			switch (msg.what) {
			case 402:
				NavLogUtil.log(TAG,
						"execute: MESSAGE_DRAW_TRACK_AND_POS start --> sPageExists: " + pageExists);
				// Drawing UGC points is attempted only when a track was loaded, and any exception
				// from it is swallowed, so the handler still marks the data as initialized.
				if (pageExists) {
					int wholeHeight = SysOSAPIv2.getInstance().getScreenHeight();
					adjustMapYOffset(wholeHeight, topHeight, bottomHeight);
					initTrackData();
					if (trackData != null) {
						try {
							// 如果有轨迹才绘制点
							drawUgcReportPoints();
						} catch (Exception ex) {
						}
					}
					trackDataInited = true;
					NavLogUtil.log(TAG,
							"execute: MESSAGE_DRAW_TRACK_AND_POS end --> sPageExists: " + pageExists);
					// The flag is checked again after the work. If the page was closed meanwhile,
					// the offset and track data just set up are rolled back at once.
					if (!pageExists) {
						clearTrackData();
					}
				}
				break;
			case 401:
				NavLogUtil.log(TAG,
						"execute: MESSAGE_DRAW_TRACK start --> sPageExists: " + pageExists);
				if (pageExists) {
					adjustMapYOffset(SysOSAPIv2.getInstance().getScreenHeight(), topHeight, bottomHeight);
					initTrackData();
					if (trackData != null) {
						routeData = trackData.routeData;
					}
					trackDataInited = true;
					NavLogUtil.log(TAG,
							"execute: MESSAGE_DRAW_TRACK end --> sPageExists: " + pageExists);
					if (!pageExists) {
						clearTrackData();
					}
				}
				break;

			// Unlike the other cases this is not gated by the page flag. It sets the car route
			// state, takes projection paths for the focused car route as routeData, and shows the
			// through-point overlays without a tap listener.
			case 400:
				com.baidu.baidumaps.route.car.state.CarRouteState.setState(1);
				routeData = DrawRouteUtil.getInstance()
						.getProjectionPaths(CarRouteManager.getInstance().getCarFocus());
				CarRouteUtils.showThroughOverlays((BaiduMapItemizedOverlay.OnTapListener) null);
				break;
			case 403:
				NavLogUtil.log(TAG,
						"execute: MESSAGE_DRAW_YAW_POINTS start --> sPageExists: " + pageExists);
				// Same as the 401 case except that the map offset is not adjusted.
				if (pageExists) {
					initTrackData();
					if (trackData != null) {
						routeData = trackData.routeData;
					}
					trackDataInited = true;
					NavLogUtil.log(TAG,
							"execute: MESSAGE_DRAW_YAW_POINTS end --> sPageExists: " + pageExists);
					if (!pageExists) {
						clearTrackData();
					}
				}
				break;
			}
		}

	};

	/**
	 * Does nothing unless a draw message has set trackDataInited, so repeated calls reset the map
	 * offset only once.
	 */
	public void clearTrackData() {
		NavLogUtil.log(TAG, "clearTrackData: trackDataInited --> " + trackDataInited);
		if (trackDataInited) {
			resetMapYOffset();
			if (trackData != null) {
				trackData = null;
			}
			trackDataInited = false;
		}
	}

	public TrackDrawCallback getCommonCallback() {
		return commonCallback;
	}

	public void setCommonCallback(TrackDrawCallback commonCallback) {
		this.commonCallback = commonCallback;
	}

	public static boolean isPageExists() {
		return pageExists;
	}

	/**
	 * Only stores the flag; it does not clear drawn data, although a draw already under way
	 * re-checks the flag when it finishes.
	 */
	public static void setPageExists(final boolean isPageExists) {
		NavLogUtil.log(TAG,
				"setsPageExists: sPageExists --> " + isPageExists);
		TrackDrawManager.pageExists = isPageExists;
	}

}
