// Stand-in for the navigation engine's clicked map item: id, uid, position in map units and extra parameters.
package com.baidu.nplatform.comapi;

import android.os.Bundle;

import java.io.Serializable;

public class MapItem implements Serializable {
    public int mItemID;
    public String mUid;
    public int mLongitudeMc;
    public int mLatitudeMc;
    /** Not serialised: a Bundle is not Serializable. */
    public transient Bundle mBundleParams;
}
