// Stand-in for the sign-in SDK's account-binding actions (bind, rebind or unbind a phone or e-mail).
package com.baidu.sapi2.utils.enums;

public enum BindWidgetAction {
    BIND_MOBILE, BIND_EMAIL, REBIND_MOBILE, REBIND_EMAIL, UNBIND_MOBILE, UNBIND_EMAIL
}
