// Stand-in for the sign-in/wallet sandbox (BdussLoader): not reached on the start path, so it stays empty.
package com.baidu.mapframework.sandbox.bduss;

public class BdussLoader {
}
