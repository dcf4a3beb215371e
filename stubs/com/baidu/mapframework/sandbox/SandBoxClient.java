// Stand-in for the sandbox client (the in-app side of the sign-in/wallet sandbox process link).
package com.baidu.mapframework.sandbox;

public class SandBoxClient {
}
