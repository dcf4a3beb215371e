// Stand-in for the sign-in/wallet sandbox (ChannelLoginConfig): not reached on the start path, so it stays empty.
package com.baidu.mapframework.sandbox.login.channel;

public class ChannelLoginConfig {
}
