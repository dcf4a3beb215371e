// Stand-in for the wallet SDK (DebugConfig): not reached on the start path, so it stays empty.
package com.baidu.wallet.core;

public class DebugConfig {
}
