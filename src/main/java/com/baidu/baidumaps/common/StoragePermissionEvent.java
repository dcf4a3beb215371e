/*
 * An event type with no fields; only its class tells receivers anything.
 */
package com.baidu.baidumaps.common;

public class StoragePermissionEvent {
}
