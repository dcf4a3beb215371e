// Stand-in for the map engine's screenshot callback.
package com.baidu.platform.comapi.map;

import android.os.Bundle;

public interface CaptureMapListener {
    void onGetCaptureMap(boolean captured);

    /** bundle holds the PNG under "data" plus "width" and "height". */
    void onMapScreenshotBytes(Bundle bundle, boolean isOk);
}
