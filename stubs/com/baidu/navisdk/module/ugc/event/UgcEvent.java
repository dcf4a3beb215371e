// Stand-in for the navigation engine's traffic-report event on its message bus.
package com.baidu.navisdk.module.ugc.event;

public class UgcEvent {
}
