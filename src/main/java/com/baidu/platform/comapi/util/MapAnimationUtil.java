/*
 * Holds one volatile process-wide flag, true from class load, which callers read through
 * isAnimationEnabled.
 */
package com.baidu.platform.comapi.util;

/**
 * Whether map moves are animated.
 */
public class MapAnimationUtil {
    private static volatile boolean animationEnabled = true;

    private MapAnimationUtil() {
    }

    public static boolean isAnimationEnabled() {
        return animationEnabled;
    }
}
