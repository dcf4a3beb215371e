// Stand-in for the wallet SDK (PromptMultiBtnDialog): not reached on the start path, so it stays empty.
package com.baidu.wallet.base.widget.dialog;

public class PromptMultiBtnDialog {
}
