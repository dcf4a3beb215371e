// Stand-in for the identity-check SDK (BaiduRIM): not reached on the start path, so it stays empty.
package com.baidu.fsg.api;

public class BaiduRIM {
}
