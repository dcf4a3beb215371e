// Stand-in for the navigation engine's traffic-event page status listener.
package com.baidu.navisdk.comapi.ugc;

public interface UgcStatusListener {
    /** The event detail could not be loaded. */
    void onLoadFailed(String eventId);
}
