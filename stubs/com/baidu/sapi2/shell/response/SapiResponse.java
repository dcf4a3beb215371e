// Stand-in for the sign-in SDK (SapiResponse): not reached on the start path, so it stays empty.
package com.baidu.sapi2.shell.response;

public class SapiResponse {
}
