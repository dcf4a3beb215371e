package com.baidu.baidumaps;

/**
 * What the map activity is showing: the plain map, a route, or guidance.
 */
public enum MapState {
    NORMAL,
    ROUTE,
    NAVI;

    /**
     * Holds the current state of one map activity.
     */
    public static class MapStateHolder {
        private MapState state = NORMAL;

        public MapState get() {
            return state;
        }

        public void set(MapState state) {
            this.state = state == null ? NORMAL : state;
        }
    }
}
