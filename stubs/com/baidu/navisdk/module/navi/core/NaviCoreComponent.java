// Stand-in for the navigation engine's core component, one of the navigation components listed by class name.
package com.baidu.navisdk.module.navi.core;

public class NaviCoreComponent {
}
