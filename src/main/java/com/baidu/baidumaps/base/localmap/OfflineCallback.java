package com.baidu.baidumaps.base.localmap;

/**
 * Outcome of an offline-map action that may need the user's confirmation first.
 */
public interface OfflineCallback {
    /** The action ran; {@code success} is what the engine answered. */
    void onResult(boolean success);

    /** The user declined; {@code reason} tells which confirmation was refused. */
    void onCancel(int reason);
}
