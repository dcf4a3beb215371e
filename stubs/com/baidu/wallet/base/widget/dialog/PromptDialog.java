// Stand-in for the wallet SDK (PromptDialog): not reached on the start path, so it stays empty.
package com.baidu.wallet.base.widget.dialog;

public class PromptDialog {
}
