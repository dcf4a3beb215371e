// Stand-in for the sign-in SDK (BMSapiUtil): not reached on the start path, so it stays empty.
package com.baidu.sapi2.ui.util;

public class BMSapiUtil {
}
