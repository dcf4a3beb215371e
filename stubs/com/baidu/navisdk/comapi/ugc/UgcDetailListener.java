// Stand-in for the navigation engine's traffic-event detail listener.
package com.baidu.navisdk.comapi.ugc;

public interface UgcDetailListener extends UgcDetailStatusListener {
    void onDetailLoaded(int jamIndex, int jamVersion, String eventId, String routeMd5, UgcBound bound,
                        int viewHeight, int page);

    void onHeightChanged(int height);
}
