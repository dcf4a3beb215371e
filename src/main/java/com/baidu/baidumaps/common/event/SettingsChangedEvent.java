package com.baidu.baidumaps.common.event;

/**
 * Posted when app settings changed, so settings-dependent start-up work runs again.
 */
public class SettingsChangedEvent extends CommonEvent {
}
