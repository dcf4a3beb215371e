// Stand-in for the sign-in SDK device-id library (LogUtil): not reached on the start path, so it stays empty.
package com.baidu.pass.ndid.base.utils;

public class LogUtil {
}
