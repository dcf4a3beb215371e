// Stand-in for the wallet SDK (ScanCodeMenuPopup): not reached on the start path, so it stays empty.
package com.baidu.wallet.scancode.ui.widget;

public class ScanCodeMenuPopup {
}
