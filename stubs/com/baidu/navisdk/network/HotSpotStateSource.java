// Stand-in for the navigation engine's hook that asks the app whether the phone is on a hot spot.
package com.baidu.navisdk.network;

public interface HotSpotStateSource {
    interface HotSpotStateCallback {
        void onHotSpotState(int state);
    }

    void getHotSpotState(HotSpotStateCallback callback);
}
