package com.baidu.platform.comapi.favorite;

import android.text.TextUtils;

import com.baidu.platform.comapi.basestruct.Point;

/**
 * A favourite place as kept on the device.
 */
public class FavSyncPoi {
    /** Key of the entry in the favourite store. */
    public String cid;
    public String poiId;
    public String sourceid;
    public String poiName;
    public String extName;
    public String mAddr;
    /** Address shown under the name. */
    public String content;
    public Point pt;
    public int cityid;
    public int poiType;
    public String floorId;
    public String buildingId;
    /** Place details as JSON (see FavPoiInfoUtils). */
    public String poiJsonData;
    /** Last change, in seconds (the favourite page shows it as a date). */
    public long mMtime;

    public boolean hasPoiJsonData() {
        return !TextUtils.isEmpty(poiJsonData);
    }

    /** A place can be shown and routed to only when it has a name and a point. */
    public boolean isValidPoi() {
        return pt != null && (pt.getIntX() != 0 || pt.getIntY() != 0)
                && (!TextUtils.isEmpty(poiName) || !TextUtils.isEmpty(extName));
    }
}
