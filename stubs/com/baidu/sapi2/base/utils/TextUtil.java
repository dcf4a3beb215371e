// Stand-in for the sign-in SDK (TextUtil): not reached on the start path, so it stays empty.
package com.baidu.sapi2.base.utils;

public class TextUtil {
}
