// Stand-in for the sign-in/wallet sandbox (FeedBackHandler): not reached on the start path, so it stays empty.
package com.baidu.mapframework.sandbox;

public class FeedBackHandler {
}
