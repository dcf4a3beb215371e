// Stand-in for the navigation engine's pass-tips event: a tip about the route's pass data (its pass type and text).
package com.baidu.navisdk.module.ugc.event;

public class PassTipsEvent {
    public final int passType;
    public final String routeTips;

    public PassTipsEvent(int passType, String routeTips) {
        this.passType = passType;
        this.routeTips = routeTips;
    }
}
