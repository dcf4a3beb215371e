// Stand-in for the app HTTP client (Base64): not reached on the start path, so it stays empty.
package com.baidu.mapframework.commonlib.asynchttp;

public class Base64 {
}
