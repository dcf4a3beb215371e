/*
 * An empty event type; only its class distinguishes it for receivers.
 */
package com.baidu.baidumaps.common.event;

public class RouteCarEvent {
}
