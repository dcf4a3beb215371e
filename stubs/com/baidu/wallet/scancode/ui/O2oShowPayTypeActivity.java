// Stand-in for the wallet SDK (O2oShowPayTypeActivity): not reached on the start path, so it stays empty.
package com.baidu.wallet.scancode.ui;

public class O2oShowPayTypeActivity {
}
