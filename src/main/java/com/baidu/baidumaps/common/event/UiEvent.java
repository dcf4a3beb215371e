package com.baidu.baidumaps.common.event;

/**
 * Posted on the event bus when the UI layout of the car screen changed, so pages lay out their
 * panels again.
 */
public class UiEvent {
}
