// Stand-in for the navigation engine's light-navigation page jump listener: 1 leave, 2 enter, 3 full guidance, 4 end.
package com.baidu.navisdk.module.lightnav.listener;

public interface PageJumpListener {
    void onPageJump(int jumpType, Object msg);
}
