// Stand-in for the sign-in SDK (WebAuthResult): not reached on the start path, so it stays empty.
package com.baidu.sapi2.shell.result;

public class WebAuthResult {
}
