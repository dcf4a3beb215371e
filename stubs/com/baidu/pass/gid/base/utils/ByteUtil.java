// Stand-in for the sign-in SDK device-id library (ByteUtil): not reached on the start path, so it stays empty.
package com.baidu.pass.gid.base.utils;

public class ByteUtil {
}
