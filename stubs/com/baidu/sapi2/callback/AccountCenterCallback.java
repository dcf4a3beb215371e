// Stand-in for the sign-in SDK (AccountCenterCallback): not reached on the start path, so it stays empty.
package com.baidu.sapi2.callback;

public class AccountCenterCallback {
}
