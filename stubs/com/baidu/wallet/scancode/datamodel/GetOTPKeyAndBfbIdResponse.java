// Stand-in for the wallet SDK (GetOTPKeyAndBfbIdResponse): not reached on the start path, so it stays empty.
package com.baidu.wallet.scancode.datamodel;

public class GetOTPKeyAndBfbIdResponse {
}
