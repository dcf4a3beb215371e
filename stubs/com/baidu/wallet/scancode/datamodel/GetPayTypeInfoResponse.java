// Stand-in for the wallet SDK (GetPayTypeInfoResponse): not reached on the start path, so it stays empty.
package com.baidu.wallet.scancode.datamodel;

public class GetPayTypeInfoResponse {
}
