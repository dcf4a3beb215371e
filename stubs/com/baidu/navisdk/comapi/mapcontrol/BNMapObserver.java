// Stand-in for the navigation engine's map observer: told (type, event, arg) on map taps and changes.
package com.baidu.navisdk.comapi.mapcontrol;

import com.baidu.navisdk.comapi.base.BNSubject;

public interface BNMapObserver {
    void update(BNSubject observable, int type, int event, Object arg);
}
