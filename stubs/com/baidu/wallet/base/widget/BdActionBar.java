// Stand-in for the wallet SDK (BdActionBar): not reached on the start path, so it stays empty.
package com.baidu.wallet.base.widget;

public class BdActionBar {
}
