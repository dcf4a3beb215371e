package com.baidu.baidumaps.common.event;

/**
 * Base of the app-wide events the application itself handles (exit, settings changed).
 */
public class CommonEvent {
}
