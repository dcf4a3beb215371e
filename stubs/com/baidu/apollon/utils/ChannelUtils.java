// Stand-in for the wallet SDK base library (ChannelUtils): not reached on the start path, so it stays empty.
package com.baidu.apollon.utils;

public class ChannelUtils {
}
