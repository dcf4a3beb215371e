// Stand-in for the wallet SDK (BindCardPreCheckActivity): not reached on the start path, so it stays empty.
package com.baidu.wallet.paysdk.ui;

public class BindCardPreCheckActivity {
}
