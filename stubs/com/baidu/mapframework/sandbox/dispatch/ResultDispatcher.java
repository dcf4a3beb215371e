// Stand-in for the sign-in/wallet sandbox (ResultDispatcher): not reached on the start path, so it stays empty.
package com.baidu.mapframework.sandbox.dispatch;

public class ResultDispatcher {
}
