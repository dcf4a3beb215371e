// Stand-in for the wallet SDK (PwdPayActivity): not reached on the start path, so it stays empty.
package com.baidu.wallet.paysdk.ui;

public class PwdPayActivity {
}
