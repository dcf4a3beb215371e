/*
 * An empty marker type with no fields, so an instance carries only its class.
 */
package com.baidu.baidumaps.ugc.commonplace.event;

public class CommonPlaceUpdateEvent {
}
