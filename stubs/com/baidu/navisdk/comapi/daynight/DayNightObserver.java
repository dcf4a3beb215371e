// Stand-in for the navigation engine's day/night observer.
package com.baidu.navisdk.comapi.daynight;

import com.baidu.navisdk.comapi.base.BNObservable;

public interface DayNightObserver {
    void update(BNObservable source, int type, int event, Object arg);
}
