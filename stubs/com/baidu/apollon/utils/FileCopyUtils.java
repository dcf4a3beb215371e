// Stand-in for the wallet SDK base library (FileCopyUtils): not reached on the start path, so it stays empty.
package com.baidu.apollon.utils;

public class FileCopyUtils {
}
