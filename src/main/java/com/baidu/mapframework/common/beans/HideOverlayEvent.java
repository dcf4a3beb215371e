package com.baidu.mapframework.common.beans;

/**
 * Asks to hide the given map overlay.
 */
public class HideOverlayEvent {
    public final Object overlay;

    public HideOverlayEvent(Object overlay) {
        this.overlay = overlay;
    }
}
