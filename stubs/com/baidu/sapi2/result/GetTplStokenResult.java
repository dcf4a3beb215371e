// Stand-in for the sign-in SDK (GetTplStokenResult): not reached on the start path, so it stays empty.
package com.baidu.sapi2.result;

public class GetTplStokenResult {
}
