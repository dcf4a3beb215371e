// Stand-in for the navigation engine's light-navigation page-jump callback: the engine tells the app which page to
// jump to (jumpType) with its arguments.
package com.baidu.navisdk.module.lightnav.listener;

public interface PageJumpListener {
    void onPageJump(int jumpType, Object msg);
}
