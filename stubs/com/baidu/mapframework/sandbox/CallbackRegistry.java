// Stand-in for the sign-in/wallet sandbox (CallbackRegistry): not reached on the start path, so it stays empty.
package com.baidu.mapframework.sandbox;

public class CallbackRegistry {
}
