// Stand-in for the navigation engine's step log switch.
package com.baidu.navisdk.util.statistic;

public class PerfLogSwitch {
    public static boolean enabled = false;
}
