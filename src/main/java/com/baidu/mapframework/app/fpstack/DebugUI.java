package com.baidu.mapframework.app.fpstack;

/**
 * Implemented by an activity that shows page timing while debugging.
 */
public interface DebugUI {

    void updatePageVelocity(String velocity);
}
