// Stand-in for the on-device user-behaviour engine entry used in the other car mode (not on the start path).
package com.baidu.platform.comapi.aime;

public class a {
}
