// Stand-in for the sign-in SDK (SapiCache): not reached on the start path, so it stays empty.
package com.baidu.sapi2;

public class SapiCache {
}
