// Stand-in for the wallet SDK's statistics upload client; nothing is uploaded.
package com.baidu.wallet.base.statistics;

public class SyncHttpImpl {
}
