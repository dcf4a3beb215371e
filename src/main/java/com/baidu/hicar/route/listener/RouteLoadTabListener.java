package com.baidu.hicar.route.listener;

/**
 * A route loading view that switches between its states: 1 loading, 2 loaded, 3 failed.
 */
public interface RouteLoadTabListener {
    void resetBottomLoadtab(int loadState);
}
