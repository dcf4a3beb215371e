// Stand-in for the wallet SDK base library (Base64): not reached on the start path, so it stays empty.
package com.baidu.apollon.utils.support;

public class Base64 {
}
