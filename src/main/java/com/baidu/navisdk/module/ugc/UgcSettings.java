package com.baidu.navisdk.module.ugc;

/**
 * State of the traffic-report (UGC) panels shared by their views.
 */
public class UgcSettings {
    /** Whether the report's text input dialog is open over guidance. */
    public static void setInputDialogShowing(boolean showing) {
    }
}
