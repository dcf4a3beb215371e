// Stand-in for the navigation engine's traffic report panel state.
package com.baidu.navisdk.module.ugc.control;

public class UgcReportController {
    /** Whether the report panel is on screen. */
    public static boolean isShowing = false;
}
