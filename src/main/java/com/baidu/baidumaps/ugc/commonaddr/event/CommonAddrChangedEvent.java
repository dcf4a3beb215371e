/*
 * An empty marker type with no fields, so an instance carries only its class.
 */
package com.baidu.baidumaps.ugc.commonaddr.event;

public class CommonAddrChangedEvent {
}
