// Stand-in for the wallet SDK (SyncHttpImpl): not reached on the start path, so it stays empty.
package com.baidu.wallet.base.statistics;

public class SyncHttpImpl {
}
