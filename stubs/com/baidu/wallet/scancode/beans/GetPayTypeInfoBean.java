// Stand-in for the wallet SDK (GetPayTypeInfoBean): not reached on the start path, so it stays empty.
package com.baidu.wallet.scancode.beans;

public class GetPayTypeInfoBean {
}
