// Stand-in for a navigation-engine type that the app names but does not use beyond its name.
package com.baidu.navisdk.framework.message.bean;

public class NaviStateEvent {
}
