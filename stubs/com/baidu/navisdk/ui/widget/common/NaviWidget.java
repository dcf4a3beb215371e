// Stand-in for the navigation engine's guidance widget, which a route-plan result carries.
package com.baidu.navisdk.ui.widget.common;

public class NaviWidget {
}
