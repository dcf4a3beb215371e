// Stand-in for the navigation engine's debug switch.
package com.baidu.navisdk.tools.stats;

public class DebugConfig {
    public static boolean isDebug = false;
}
