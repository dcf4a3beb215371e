// Stand-in for the wallet SDK (JsonUtil): not reached on the start path, so it stays empty.
package com.baidu.wallet.utils;

public class JsonUtil {
}
