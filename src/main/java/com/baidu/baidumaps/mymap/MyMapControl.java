/*
 * Singleton that drives the personal map overlay. It sends the overlay JSON commands through
 * setData, optional binary data through setExtData, and then calls UpdateOverlay. The base layer
 * combines the downloaded map data set by setMyMapResult with favorites and the home and company
 * points. Other methods send partial updates for favorites, collected items, home and company
 * changes, or a given rs_rev type. Every setData call holds the instance lock, either through a
 * synchronized method or through runSerialized, so no two data updates interleave.
 * refreshHomeCompany sends its incremental update only after showBaseLayer has reached an overlay.
 */
package com.baidu.baidumaps.mymap;

import com.baidu.idl.util.UIThread;
import com.baidu.baidumaps.route.car.RoutePreferences;
import com.baidu.baidumaps.ugc.shortcut.AddressShortcutManager;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.favorite.FavoritePois;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MyMapOverlay;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;
import com.baidu.platform.comapi.util.LogUtil2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMapControl {

	private static final String TAG = "MyMapControl";
	/**
	 * Downloaded base-layer bytes, held by reference and sent only when showBaseLayer runs.
	 */
	private byte[] mapData;
	/**
	 * The last value passed to setOverlayVisible. updateCollectLayer uses it to decide whether to
	 * show and redraw the overlay.
	 */
	private boolean overlayVisible = true;
	/**
	 * Becomes true the first time showBaseLayer reaches an existing overlay and never resets.
	 * Until then, refreshHomeCompany skips its incremental push.
	 */
	private boolean baseDataSent = false;

	private static final class InstanceHolder {
		private static final MyMapControl INSTANCE = new MyMapControl();
	}

	public static MyMapControl getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * Runs on the caller's thread under the instance lock, the same monitor that runSerialized
	 * takes. Unlike the other updates, it forces the overlay visible and passes null ext data
	 * before redrawing.
	 */
	public synchronized void showFavPois(boolean isAdd, boolean showCollect,  JSONArray favInfo ) {
	    MapGLSurfaceView mapGlView = MapViewFactory.getInstance().getMapView();
	    MyMapOverlay mypoiDynamicMapOverlay =(MyMapOverlay) mapGlView.getOverlay(MyMapOverlay.class);
	    if (mypoiDynamicMapOverlay != null) {
	        mypoiDynamicMapOverlay.setData(buildFavJson(isAdd, showCollect, favInfo));
	        mypoiDynamicMapOverlay.SetOverlayShow(true);
	        mypoiDynamicMapOverlay.setExtData(null);
	        mypoiDynamicMapOverlay.UpdateOverlay();
	    }
	}

	/**
	 * Asks the overlay for an rs_rev type with rs_add 1 and no binary data. When called from the
	 * UI thread the work is queued, so the call returns before the overlay changes.
	 */
	public void showLayerByType(final int type) {

	    runSerialized(new Runnable() {
	        @Override
	        public void run() {
	            MapGLSurfaceView mapGlView = MapViewFactory.getInstance().getMapView();
	            MyMapOverlay mypoiDynamicMapOverlay =(MyMapOverlay) mapGlView.getOverlay(MyMapOverlay.class);
	            if (mypoiDynamicMapOverlay != null) {
	                mypoiDynamicMapOverlay.setData(buildTypeJson(type));
	                mypoiDynamicMapOverlay.setExtData(null);
	                mypoiDynamicMapOverlay.UpdateOverlay();
	            }
	        }
	    });

	}

	    // 在UI线程时转到后台任务执行，否则直接在当前线程加锁执行
	    private void runSerialized(final Runnable runble) {
	        // Both branches take the instance lock, so these runnables never overlap with the
	        // synchronized methods of this class.
	        boolean isOnUI = UIThread.isUITread();
	        if (isOnUI) {
	        ConcurrentManager.executeTask(Module.MY_MAP_MODULE, new ConcurrentTask() {
	            @Override
	            public void run() {
	                synchronized (MyMapControl.this) {
	                    runble.run();
	                }
	            }
	        }, ScheduleConfig.forData());
	        } else {
	            synchronized (MyMapControl.this) {
                    runble.run();
                }
	        }
	    }

	/**
	 * The data is always replaced, but a redraw happens only while overlayVisible is true. When
	 * the flag is false, the overlay is simply kept hidden.
	 */
	public synchronized void updateCollectLayer(boolean showCollect) {
		MapGLSurfaceView mapGlView = MapViewFactory.getInstance().getMapView();
		MyMapOverlay mypoiDynamicMapOverlay =(MyMapOverlay) mapGlView.getOverlay(MyMapOverlay.class);
		if(mypoiDynamicMapOverlay != null) {
			mypoiDynamicMapOverlay.setData(buildCollectJson(showCollect));
            if (overlayVisible) {
                mypoiDynamicMapOverlay.SetOverlayShow(true);
                mypoiDynamicMapOverlay.UpdateOverlay();
            } else {
                mypoiDynamicMapOverlay.SetOverlayShow(false);
            }
		}
	}
	
	private String buildTypeJson(int type) {
		JSONObject jsonTopObj = new JSONObject();
		try {
			// org.json drops a key that is put with a null value, so ud never appears in the
			// output. For example, type 3 gives {"scene":4,"rs_rev":3,"rs_add":1}.
			jsonTopObj.put("ud", null);
			jsonTopObj.put("scene", 4);
			jsonTopObj.put("rs_rev", type);
			jsonTopObj.put("rs_add", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonTopObj.toString();
	}

	/**
	 * Favorites are sent as usermap_data only when favisShow is true and favInfo has entries;
	 * every other case sends rs_rev 6 with no data. For example, (true, true, [a, b]) gives scene
	 * 4, rs_add 1 and the two entries, while (false, false, null) gives scene 4, rs_add 1 and
	 * rs_rev 6.
	 */
	private String buildFavJson(boolean isAdd,boolean favisShow, JSONArray favInfo) {
		JSONObject jsonTopObj = new JSONObject();
		try {
			jsonTopObj.put("ud", null);
			jsonTopObj.put("scene", 4);
			jsonTopObj.put("rs_add", 1);
			if (favisShow) {
				if (favInfo == null || favInfo.length() <= 0) {
					jsonTopObj.put("rs_rev", 6);
				} else {
					jsonTopObj.put("usermap_data", favInfo);	
				}
				
			} else {
				jsonTopObj.put("rs_rev", 6);
			}

		} catch (JSONException e) {
			LogUtil2.logError(e.getMessage());
		}
		return jsonTopObj.toString();
	}
	
	/**
	 * Only stores the reference; nothing is redrawn until showBaseLayer runs.
	 */
	public void setMyMapResult(byte[] result) {
		mapData = result;
	}

	/**
	 * Sends the full base request together with mapData. If mapData is null, the overlay gets no
	 * binary data. baseDataSent is set only when an overlay exists.
	 */
	public void showBaseLayer() {
	    runSerialized(new Runnable() {
            @Override
            public void run() {
                MapGLSurfaceView mapGlView = MapViewFactory.getInstance().getMapView();
                MyMapOverlay mypoiDynamicMapOverlay =(MyMapOverlay) mapGlView.getOverlay(MyMapOverlay.class);
                if (mypoiDynamicMapOverlay != null) {
                    mypoiDynamicMapOverlay.setData(buildBaseJson());
                    mypoiDynamicMapOverlay.setExtData(mapData);
                    mypoiDynamicMapOverlay.UpdateOverlay();
                    baseDataSent = true;
                }
            }
        });
	}

	private String buildBaseJson() {
		JSONObject jsonTopObj = new JSONObject();
		try {
			jsonTopObj.put("ud", null);
			jsonTopObj.put("scene", 4);
			JSONArray datas = null;
			// Favorites join the base data only while the favorite-layer switch is on. With the
			// switch off, or with no favorites, the array starts empty.
			if (GlobalConfig.getInstance().isFavouriteLayerOn()) {
			    datas = FavoritePois.getPoiInstance().getAllFavInfo();
			}
			if (datas == null) {
			    datas = new JSONArray();
			}
			// Home and then company are appended after any favorites. With two favorites and a
			// home but no company, the array has three entries. rs_add is 0 here, while every
			// other request built in this class uses 1 or the showCollect flag.
			JSONObject homeObj = getHomeNode();
			if (homeObj != null) {
			    datas.put(homeObj);
			}
			JSONObject companyObj = getCompanyNode();
			if (companyObj != null) {
			    datas.put(companyObj);
			}
			jsonTopObj.put("usermap_data", datas);
            jsonTopObj.put("rs_add", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonTopObj.toString();
	}

	/**
	 * Runs as a background task. Missing points first trigger showLayerByType: 4 when both home
	 * and company are missing, 2 when only home is missing, and 3 when only company is missing.
	 * When both are present, no type request is sent. If at least one point exists, a second
	 * serialized step sends just those points with rs_add 1, but only after showBaseLayer has
	 * reached the overlay.
	 */
	public void refreshHomeCompany() {
	    ConcurrentManager.executeTask(Module.MY_MAP_MODULE, new ConcurrentTask() {
            
            @Override
            public void run() {
                // Both nodes are read once here and captured, so the type request and the point
                // update below work from the same snapshot.
                final JSONObject homeObj = getHomeNode();
                final JSONObject companyObj = getCompanyNode();
                if (homeObj == null && companyObj == null) {
                    showLayerByType(4);
                } else if (homeObj == null) {
                    showLayerByType(2);
                } else if (companyObj == null) {
                    showLayerByType(3);
                }
                
                if (homeObj != null || companyObj != null) {
                    runSerialized(new Runnable() {
                        @Override
                        public void run() {
                            MapGLSurfaceView mapGlView = MapViewFactory.getInstance().getMapView();
                            MyMapOverlay mypoiDynamicMapOverlay =(MyMapOverlay) mapGlView.getOverlay(MyMapOverlay.class);
                            if (mypoiDynamicMapOverlay != null && baseDataSent) {
                                JSONObject jsonTopObj = new JSONObject();
                                try {
                                    jsonTopObj.put("ud", null);
                                    jsonTopObj.put("scene", 4);
                                    JSONArray datas = new JSONArray();
                                    jsonTopObj.put("rs_add", 1);
                                    if (homeObj != null) {
                                        datas.put(homeObj);
                                    }
                                    if (companyObj != null) {
                                        datas.put(companyObj);
                                    }
                                    jsonTopObj.put("usermap_data", datas);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // On a JSON failure the overlay is left untouched instead of
                                    // being sent a partial request.
                                    return;
                                }
                                mypoiDynamicMapOverlay.setData(jsonTopObj.toString());
                                mypoiDynamicMapOverlay.setExtData(null);
                                mypoiDynamicMapOverlay.UpdateOverlay();
                            }
                        }
                    });
                    
                }
            }
        }, ScheduleConfig.forData());
	}
	
	/**
	 * Returns null when the common-address layer switch is off or when no home exists. A set home
	 * (usermap_type 9) takes precedence over a suggested home (usermap_type 10). A JSON error also
	 * yields null.
	 */
	private JSONObject getHomeNode() {
        JSONObject homeObj = null;
        if (!RoutePreferences.getInstance().isCommonAddressLayerShow()) {
            return homeObj;
        }
        try {
            RouteNodeInfo homeNode = AddressShortcutManager.getInstance().getHomeRouteNode();
            if (homeNode != null) {
                homeObj = new JSONObject();
                homeObj.put("name", "家");
                homeObj.put("x", homeNode.getLocation().getDoubleX());
                homeObj.put("y", homeNode.getLocation().getDoubleY());
                homeObj.put("uid", homeNode.getUid());
                homeObj.put("usermap_type", 9);
                return homeObj;
            }
            RouteNodeInfo sughome = AddressShortcutManager.getInstance().getDigHomeRouteNode();
            if (sughome != null) {
                homeObj = new JSONObject();
                homeObj.put("name", "家(推荐)");
                homeObj.put("x", sughome.getLocation().getDoubleX());
                homeObj.put("y", sughome.getLocation().getDoubleY());
                homeObj.put("uid", sughome.getUid());
                homeObj.put("usermap_type", 10);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            homeObj = null;
        }
        return homeObj;
	}
	
	/**
	 * Follows the same rules as getHomeNode, but for the company: a set company gives usermap_type
	 * 11, a suggested company gives 12, and otherwise the result is null.
	 */
	private JSONObject getCompanyNode() {
        JSONObject companyObj = null;
        if (!RoutePreferences.getInstance().isCommonAddressLayerShow()) {
            return companyObj;
        }
        try {
            RouteNodeInfo companyNode = AddressShortcutManager.getInstance().getCompanyRouteNode();
            if (companyNode != null) {
                companyObj = new JSONObject();
                companyObj.put("name", "公司");
                companyObj.put("x", companyNode.getLocation().getDoubleX());
                companyObj.put("y", companyNode.getLocation().getDoubleY());
                companyObj.put("uid", companyNode.getUid());
                companyObj.put("usermap_type", 11);
                return companyObj;
            }
            RouteNodeInfo sugcompany = AddressShortcutManager.getInstance().getDigCompanyRouteNode();
            if (sugcompany != null) {
                companyObj = new JSONObject();
                companyObj.put("name", "公司(推荐)");
                companyObj.put("x", sugcompany.getLocation().getDoubleX());
                companyObj.put("y", sugcompany.getLocation().getDoubleY());
                companyObj.put("uid", sugcompany.getUid());
                companyObj.put("usermap_type", 12);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            companyObj = null;
        }
        return companyObj;
    }
	
	/**
	 * clear_collect is always 1, and rs_add is 1 or 0 to match showCollect. For example, false
	 * gives scene 4, rs_add 0 and clear_collect 1.
	 */
	public String buildCollectJson(boolean showCollect) {
		JSONObject jsonTopObj = new JSONObject();
		try {
			jsonTopObj.put("ud", null);
			jsonTopObj.put("scene", 4);
			if (showCollect) {
				jsonTopObj.put("rs_add", 1);
			} else {
				jsonTopObj.put("rs_add", 0);
			}
			jsonTopObj.put("clear_collect", 1);
		} catch (JSONException e) {
			LogUtil2.logError(e.getMessage());
		}
		return jsonTopObj.toString();
	}

	/**
	 * Not synchronized, and it does no redraw. The flag is stored even when no overlay exists, so
	 * a later updateCollectLayer still follows it.
	 */
	public void setOverlayVisible(boolean visible) {
	    overlayVisible = visible;
	    MapGLSurfaceView mapGlView = MapViewFactory.getInstance().getMapView();
        MyMapOverlay mOverlay = (MyMapOverlay) mapGlView.getOverlay(MyMapOverlay.class);
        if (mOverlay != null) {
            mOverlay.SetOverlayShow(visible);
        } 
	}

}
