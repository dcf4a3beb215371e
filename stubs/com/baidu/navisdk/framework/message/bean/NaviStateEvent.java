// Stand-in for the navigation engine's guidance-state event on its message bus.
package com.baidu.navisdk.framework.message.bean;

public class NaviStateEvent {
}
