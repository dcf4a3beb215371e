/*
 * Moves the map to fit a RouteResponse's points, draws them as a dynamic POI overlay, and turns a
 * chosen node into a start, end or via node of the shared route search parameters. showPoiResult
 * runs animateToResult, then updateOverlay, then posts a zoom event after 500 ms. animateToResult
 * prefers a bound parsed from sessionId by parseBoundResult and falls back to calculateBound over
 * the node locations. One PoiOverlay2 is held in overlay and looked up again on the map view, and
 * clearOverlay hides it, removes it and drops the reference.
 */
package com.baidu.baiduauto.route;

import android.text.TextUtils;

import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.car.RouteHelper;
import com.baidu.baidumaps.route.carsearch.RouteNode;
import com.baidu.baidumaps.route.carsearch.RouteResponse;
import com.baidu.entity.pb.DynamicHeaderMessage;
import com.baidu.mapframework.common.beans.map.MapZoomUpdateEvent;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.common.search.SearchUtil;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.PoiDynamicMapOverlay;
import com.baidu.platform.comapi.util.BMEventBus;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RouteOverlayController {

	/** 单个POI点图级 */
	public static final int singlePoiZoom = 15;

	/** 最大缩放级别 */
	public static final int maxZoom = 19;

	private PoiOverlay2 overlay;

	public void showPoiResult(RouteResponse poiResult, int width, int height) {
		animateToResult(poiResult, width, height);
		updateOverlay(poiResult);
		BMEventBus.getInstance().postDelay(new MapZoomUpdateEvent(), 500);
	}

	public MapStatus animateToResult(RouteResponse data, int width, int height) {
		if (data == null) {
			return null;
		}
		MapViewConfig.getInstance().setPositionStatus(MapViewConfig.PositionStatus.NORMAL);

		// The current map status is the base, so when no zoom or centre is found below, the map
		// animates to its current level and centre.
		MapStatus status = MapInfoProvider.getMapInfo().getMapStatus();
		float zoom = status.level;

		// 这里有两种情况，优先采用解析出的boundResult。
		SearchUtil.BoundResult boundResult = null;
		if (!TextUtils.isEmpty(data.sessionId)) {
			boundResult = parseBoundResult(data.sessionId, width, height);
		}
		// A parsed bound is used only when its zoom and both centre coordinates are positive;
		// parseBoundResult returns all zeros on any parse failure, which sends control to the
		// node-based branch.
		if (boundResult != null && boundResult.level > 0 && boundResult.centerX > 0
				&& boundResult.centerY > 0) {
			zoom = boundResult.level;
			// Zoom from either branch is capped at maxZoom, so a bound asking for level 21 is
			// shown at 19.
			if (zoom > RouteOverlayController.maxZoom) {
				zoom = RouteOverlayController.maxZoom;
			}
			status.centerPtX = boundResult.centerX;
			status.centerPtY = boundResult.centerY;

		} else {
			if (data.nodes.size() <= 0) {
				return null;
			}
			// no.1 根据搜索点计算bound
			MapBound bound = calculateBound(data.nodes);
			// no.2 根据bound计算缩放级别，单个点用固定级别
			if (bound != null) {
				// A bound collapsed to one point has no size to fit, so the fixed singlePoiZoom is
				// used instead.
				if (bound.leftBottomPt.getIntX() == bound.rightTopPt.getIntX() &&
						bound.leftBottomPt.getIntY() == bound.rightTopPt.getIntY()) {
					zoom = RouteOverlayController.singlePoiZoom;
				} else {
					zoom = MapInfoProvider.getMapInfo().getZoomToBound(bound, width, height);
				}
				if (zoom > RouteOverlayController.maxZoom) {
					zoom = RouteOverlayController.maxZoom;
				}
			}
			// 无可用bound，取第一个点中心
			Point point = data.nodes.get(0).location;
			// In this branch the centre comes from the first node even when a bound was computed;
			// if that node has no location the current centre stays.
			if (point != null) {
				status.centerPtX = point.getIntX();
				status.centerPtY = point.getIntY();
			}

		}
		status.level = zoom;

		// Animates over 100 ms; the returned status is the same object handed to the map view.
		MapViewFactory.getInstance().getMapView().animateTo(status, 100);
		
		return status;
	}

	public void clearOverlay() {
		if (overlay != null) {
			overlay.clear();
			overlay.SetOverlayShow(false);
			overlay.UpdateOverlay();
			MapViewFactory.getInstance().getMapView().removeOverlay(overlay);
			overlay = null;
		}
	}

	private void updateOverlay(RouteResponse poiResult) {
		if (poiResult == null || poiResult.rawData == null) {
			return;
		}

		// A PoiOverlay2 already on the map view is reused rather than a second one being added.
		if (overlay == null && MapViewFactory.getInstance().getMapView().getOverlay(
				PoiOverlay2.class) == null) {
			overlay = new PoiOverlay2();
			MapViewFactory.getInstance().getMapView().addOverlay(overlay);
		}

		// Read again from the map view so the field refers to the overlay actually registered
		// there.
		overlay = (PoiOverlay2) MapViewFactory.getInstance().getMapView().getOverlay(
				PoiOverlay2.class);

		if (overlay != null) {
			DynamicHeaderMessage dynamicHeaderMessage = null;
			// If rawData does not parse, the overlay is left as it was.
			try {
				dynamicHeaderMessage = DynamicHeaderMessage.parseFrom(poiResult.rawData);
			} catch (InvalidProtocolBufferMicroException e) {
				e.printStackTrace();
			}

			if (dynamicHeaderMessage != null) {
				byte[] overLayOptionByte = dynamicHeaderMessage.getDynamicPbRes().toByteArray();
				overlay.setExtData(overLayOptionByte);
				overlay.setScene(2);
				overlay.setPoiUid("");
				overlay.SetOverlayShow(true);
				overlay.UpdateOverlay();
			}
		}
	}

	private SearchUtil.BoundResult parseBoundResult(String boundStr, int width, int height) {
		SearchUtil.BoundResult result = new SearchUtil.BoundResult();
		float zoom = 0;
		int cx = 0;
		int cy = 0;

		if (!TextUtils.isEmpty(boundStr)) {
			String strs[] = SearchUtil.parseResBound(boundStr);
			// Exactly four parts are needed; any other count, or a part that is not an integer,
			// leaves level and centre at 0.
			if (strs != null && strs.length == 4) {
				Point boundLeftTop = new Point();
				Point boundRightBottom = new Point();
				try {
					boundLeftTop.setIntX(Integer.parseInt(strs[0].trim()));// 经度
					boundLeftTop.setIntY(Integer.parseInt(strs[1].trim()));// 纬度
					boundRightBottom.setIntX(Integer.parseInt(strs[2].trim()));// 经度
					boundRightBottom.setIntY(Integer.parseInt(strs[3].trim()));// 纬度
				} catch (NumberFormatException e) {
					boundLeftTop = null;
					boundRightBottom = null;
				}
				if (boundLeftTop != null) {
					MapBound bound = new MapBound();
					bound.leftBottomPt = boundLeftTop;
					bound.rightTopPt = boundRightBottom;
					zoom = MapInfoProvider.getMapInfo().getZoomToBound(bound, width, height);
					// The centre is the midpoint of each axis: x from 100 to 300 gives 100 + 200 /
					// 2 = 200.
					cx = boundLeftTop.getIntX()
							+ (boundRightBottom.getIntX() - boundLeftTop.getIntX()) / 2;
					cy = boundLeftTop.getIntY()
							+ (boundRightBottom.getIntY() - boundLeftTop.getIntY()) / 2;
				}
			}
		}
		result.level = zoom;
		result.centerX = cx;
		result.centerY = cy;
		return result;
	}

	private MapBound calculateBound(List<RouteNode> result) {
		MapBound bound = null;
		if (result == null || result.size() == 0) {
			return bound;
		}
		bound = new MapBound();

		int minX = 0;
		int minY = 0;
		int maxX = 0;
		int maxY = 0;

		int initial = 0;

		// Nodes without a location are skipped, and initial moves past leading ones so the first
		// located node seeds the extremes; with locations null, (10,20), (30,5) the bound runs
		// from (10,5) to (30,20).
		for (int i = 0; i < result.size(); i++) {
			RouteNode poi = result.get(i);
			Point pt = poi.location;
			if (pt != null) {
				if (i == initial) {
					minX = pt.getIntX();
					minY = pt.getIntY();
					maxX = pt.getIntX();
					maxY = pt.getIntY();
				} else {
					minX = Math.min(minX, pt.getIntX());
					minY = Math.min(minY, pt.getIntY());
					maxX = Math.max(maxX, pt.getIntX());
					maxY = Math.max(maxY, pt.getIntY());
				}
			} else if (i == initial) {
				initial++;
			}
		}
		// If no node has a location the bound stays at (0,0) to (0,0), which animateToResult
		// treats as a single point.
		bound.leftBottomPt.setIntX(minX);
		bound.leftBottomPt.setIntY(minY);
		bound.rightTopPt.setIntX(maxX);
		bound.rightTopPt.setIntY(maxY);
		return bound;
	}

	public CommonSearchNode buildSearchNode(RouteResponse response, int index, int nodeType,
			int priority) {
		CommonSearchNode searchNode = null;

		// Returns null without touching the search parameters when there is no node at index.
		if (response == null || response.nodes == null || response.nodes.size() <= index) {
			return searchNode;
		}

		CommonSearchParam mRouteSearchParam = RouteSearchController.getInstance().getRouteSearchParam();
		searchNode = CommonSearchNode.newInstance();

		RouteNode info = response.nodes.get(index);
		searchNode.uid = info.city;
		searchNode.keyword = info.title;
		// A position is attached only when RouteHelper.isPointValid accepts it, and type records
		// which of the two cases applied.
		if (RouteHelper.isPointValid(info.location)) {
			searchNode.pt = info.location;
			searchNode.type = 1;
		} else {
			searchNode.type = 2;
		}

		searchNode.extra = info.address;
		searchNode.floorId = info.district;
		searchNode.buildingId = info.phone;

		// 0：起点，1：终点，2：途经点
		switch (nodeType) {
			case 0:
				mRouteSearchParam.mStartNode = searchNode;
				// A positive resultCode is copied into both the numeric and the string city id;
				// the end and via branches do the same.
				if (response.resultCode > 0) {
					mRouteSearchParam.mStartNode.cityId = response.resultCode;
					mRouteSearchParam.mStartNode.cityID = String.valueOf(response.resultCode);
				}
				break;
			case 1:
				// The tag is read as JSON for an optional dtype; malformed JSON is ignored and
				// bWanda keeps its default.
				if (!TextUtils.isEmpty(info.tag)) {
					JSONObject ext = null;
					try {
						ext = new JSONObject(info.tag);
						if (ext.has("dtype")) {
							searchNode.bWanda = ext.optInt("dtype");
						}
					} catch (JSONException e1) {
					}
				}
				mRouteSearchParam.mEndNode = searchNode;
				if (response.resultCode > 0) {
					mRouteSearchParam.mEndNode.cityId = response.resultCode;
					mRouteSearchParam.mEndNode.cityID = String.valueOf(response.resultCode);
				}
				break;
			case 2:
				// The via list is created on first use before the node and its priority are passed
				// to setThroughNode.
				if (mRouteSearchParam.mThroughNodes == null) {
					mRouteSearchParam.mThroughNodes = new ArrayList<CommonSearchNode>();
				}

				if (response.resultCode > 0) {
					searchNode.cityId = response.resultCode;
					searchNode.cityID = String.valueOf(response.resultCode);
				}

				mRouteSearchParam.setThroughNode(searchNode, priority);
				break;
			default:
				break;
		}

		// Writes the changed parameters back to the shared controller without notifying listeners.
		RouteSearchController.getInstance().setRouteSearchParamWithoutNotify(mRouteSearchParam);

		return searchNode;
	}

	private static class PoiOverlay2 extends PoiDynamicMapOverlay {
	}

}
