/*
 * Receives permission outcomes from PermissionDialogs as a flag or as granted/denied calls.
 */
package com.baidu.baidumaps.common.display;

public interface PermissionCallback {
    void onResult(boolean granted);
    void onGranted();
    void onDenied();
}
