// Stand-in for the wallet SDK (OtpTokenUtils): not reached on the start path, so it stays empty.
package com.baidu.wallet.base.nopassauth;

public class OtpTokenUtils {
}
