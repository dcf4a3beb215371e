// Stand-in for the sign-in SDK's social-account binding modes.
package com.baidu.sapi2.utils.enums;

public enum BindType {
    EXPLICIT, IMPLICIT
}
