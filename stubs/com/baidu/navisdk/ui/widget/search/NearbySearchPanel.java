// Stand-in for the navigation engine's along-route search panel.
package com.baidu.navisdk.ui.widget.search;

public class NearbySearchPanel {
}
