package com.baidu.baidumaps.common.upgrade;

/**
 * Asks the map activity to check for a new app version.
 */
public class UpgradeEvent {
}
