/*
 * Zoom range check, inclusive at both ends: 3 and 21 pass, while 2 and 22 fail.
 */
package com.baidu.platform.comapi.util;

/**
 * Map zoom levels.
 */
public class MapLevelUtil {
    public static final int MIN_LEVEL = 3;
    public static final int MAX_LEVEL = 21;

    private MapLevelUtil() {
    }

    public static boolean isValidLevel(int level) {
        return level >= MIN_LEVEL && level <= MAX_LEVEL;
    }
}
