// Stand-in for the navigation engine's observable base: a list of observers told (type, event, arg).
package com.baidu.navisdk.comapi.base;

import com.baidu.navisdk.comapi.daynight.DayNightObserver;

import java.util.ArrayList;
import java.util.List;

public class BNObservable {
    private final List<DayNightObserver> observers = new ArrayList<>();

    public synchronized void addObserver(DayNightObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    protected void notifyObservers(int type, int event, Object arg) {
        List<DayNightObserver> copy;
        synchronized (this) {
            copy = new ArrayList<>(observers);
        }
        for (DayNightObserver o : copy) {
            o.update(this, type, event, arg);
        }
    }
}
