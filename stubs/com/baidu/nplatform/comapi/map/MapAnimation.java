// Stand-in for the navigation engine's map animation kinds.
package com.baidu.nplatform.comapi.map;

public class MapAnimation {
    public enum AnimationType {
        eAnimationNone, eAnimationLevel, eAnimationArc, eAnimationViewall
    }
}
