package com.baidu.mapframework.opencontrol;

/**
 * Marker for the page-level command receiver (e.g. the route result page) registered in
 * OpenControlManager.
 */
public interface OpenControlListener {
}
