// Stand-in for the navigation engine's location listener.
package com.baidu.navisdk.comapi.location;

import com.baidu.navisdk.model.datastruct.LocData;

public interface LocationChangeListener {
    void onGpsStatusChange(boolean enabled, boolean available);

    void onLocationChange(LocData locData);

    void onWgs84LocationChange(LocData wgs84LocData, LocData gcj02LocData);
}
