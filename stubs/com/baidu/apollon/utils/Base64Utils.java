// Stand-in for the wallet SDK base library (Base64Utils): not reached on the start path, so it stays empty.
package com.baidu.apollon.utils;

public class Base64Utils {
}
