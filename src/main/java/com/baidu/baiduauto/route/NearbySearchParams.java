/*
 * Holds the entry and state parameters of a nearby search. parseArgs fills the fields from a
 * page's argument bundle and uses the wherefrom source to decide whether resetStack resets the
 * MapsActivity stack status at AutoMorePoiPage. Map-point sources (poipoint or myloc) skip that
 * reset.
 */
package com.baidu.baiduauto.route;

import android.content.DialogInterface;
import android.os.Bundle;

import com.baidu.baidumaps.MapsActivity;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.search.CityListResult;

import java.util.Map;

public class NearbySearchParams {
    /*
     * 周边搜入口参数
     */
    public int centerX = 0;
    public int centerY = 0;
    public int cityId = 0;
    public String fromSource;
    public boolean isFromNearby = false;
    public boolean isFromMylocNearby = false;
    public String searchType = "search";
    public String searchMode = "nearby";
    public String pageTag;
    public Map<String, Object> extParams;
    public CityListResult cityListResult = null;
    /**
     * Cancelling a dialog that uses this listener only dismisses the shared progress dialog.
     */
    public DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
            MProgressDialog.dismiss();
        }
    };

    /*
     * 周边搜状态参数
     */
    public String searchText;
    public String nearbyName;
    private BMAlertDialog alertDialog;
    private boolean needReset = false;
    private MapBound mapBound;

    /**
     * True only for the sources poipoint and myloc; a null source gives false.
     */
    public boolean isFromMapPoint() {
        return "poipoint".equals(fromSource)
                || "myloc".equals(fromSource);
    }

    /**
     * A null bundle leaves every field at its current value. Missing center keys read as 0, and a
     * missing nearby_name becomes empty text.
     */
    public void parseArgs(Bundle bundle) {
        if (bundle != null) {
            cityId = bundle.getInt("city_id", 0);
            fromSource = bundle.getString("wherefrom");
            pageTag = bundle.getString("pagetag");
            // ext_params must hold a Map, or the cast throws ClassCastException.
            extParams = (Map<String, Object>) bundle.getSerializable("ext_params");
            nearbyName = bundle.getString("nearby_name");
            if (nearbyName == null) {
                nearbyName = "";
            }

            centerX = bundle.getInt("center_pt_x");
            centerY = bundle.getInt("center_pt_y");

            isFromNearby = bundle.getBoolean("is_from_nearby");
            isFromMylocNearby = bundle.getBoolean("is_from_myloc_nearby");

            // Example: wherefrom poipoint sets searchMode to nearbysearch and forces isFromNearby
            // true even if is_from_nearby was false; any other source sets searchMode back to
            // nearby.
            if ("poipoint".equals(fromSource)) {//poi气泡周边搜
                searchMode = "nearbysearch";
                isFromNearby = true;
            } else {
                searchMode = "nearby";
            }

            // needReset is false for poipoint and myloc, and true for any other or missing source.
            needReset = !isFromMapPoint();
        }
    }

    /**
     * Does nothing until parseArgs has run with a bundle whose source is not a map point.
     */
    public void resetStack() {
        if (needReset) {
            HistoryRecord record = new HistoryRecord(MapsActivity.class.getName() , AutoMorePoiPage.class.getName());
            TaskManagerFactory.getTaskManager().resetStackStatus(record);
        }
    }
}
