// Stand-in for the navigation engine's performance log switch.
package com.baidu.navisdk.util.statistic;

public class PerfSwitch {
    public static boolean enabled = false;
}
