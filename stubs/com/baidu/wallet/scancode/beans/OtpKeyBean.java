// Stand-in for the wallet SDK (OtpKeyBean): not reached on the start path, so it stays empty.
package com.baidu.wallet.scancode.beans;

public class OtpKeyBean {
}
