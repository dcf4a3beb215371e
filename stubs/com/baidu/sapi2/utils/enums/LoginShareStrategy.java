// Stand-in for the sign-in SDK's login sharing choices.
package com.baidu.sapi2.utils.enums;

public enum LoginShareStrategy {
    DISABLED, SILENT, CHOICE
}
