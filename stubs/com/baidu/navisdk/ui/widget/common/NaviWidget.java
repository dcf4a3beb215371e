// Stand-in for a navigation-engine type that the app names but does not use beyond its name.
package com.baidu.navisdk.ui.widget.common;

public class NaviWidget {
}
