// Stand-in for the sign-in/wallet sandbox (SandboxManager): not reached on the start path, so it stays empty.
package com.baidu.mapframework.sandbox.manager;

public class SandboxManager {
}
