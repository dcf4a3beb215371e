// Stand-in for the sign-in SDK (SapiUtils): not reached on the start path, so it stays empty.
package com.baidu.sapi2.utils;

public class SapiUtils {
}
