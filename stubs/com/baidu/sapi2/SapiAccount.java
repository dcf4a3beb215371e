// Stand-in for the sign-in SDK (SapiAccount): not reached on the start path, so it stays empty.
package com.baidu.sapi2;

public class SapiAccount {
}
