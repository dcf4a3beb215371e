// Stand-in for the wallet SDK (PwdRequest): not reached on the start path, so it stays empty.
package com.baidu.wallet.paysdk.datamodel;

public class PwdRequest {
}
