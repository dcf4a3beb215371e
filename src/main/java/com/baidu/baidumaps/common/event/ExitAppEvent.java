package com.baidu.baidumaps.common.event;

/**
 * Asks the app to exit: the application runs its exit callbacks.
 */
public class ExitAppEvent extends CommonEvent {
}
