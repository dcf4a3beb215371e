package com.baidu.mapframework.common.search;

/**
 * Route preference bits offered in the preference panel: default 1, highway 2, no highway 4,
 * no toll 8, avoid jams 16.
 */
public class SearchPreference {
    /** The avoid-jam choice is offered, so the long table is in use. */
    public static final boolean SUPPORT_AVOID_JAM = true;

    public static class PreferenceFlags {
        /** Avoid jams, no highway, no toll, highway. */
        public static final int[] LONG_PREFER_VALUES = {1 << 4, 1 << 2, 1 << 3, 1 << 1};
        /** No highway, no toll, highway. */
        public static final int[] SHORT_PREFER_VALUES = {1 << 2, 1 << 3, 1 << 1};
    }
}
