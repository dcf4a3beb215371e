// Stand-in for the sign-in SDK (WebAuthListener): not reached on the start path, so it stays empty.
package com.baidu.sapi2.shell.listener;

public class WebAuthListener {
}
