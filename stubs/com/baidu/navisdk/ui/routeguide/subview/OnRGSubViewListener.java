// Stand-in for the navigation engine's guidance sub-view callback type.
package com.baidu.navisdk.ui.routeguide.subview;

public interface OnRGSubViewListener {
}
