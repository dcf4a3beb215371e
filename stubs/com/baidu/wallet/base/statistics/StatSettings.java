// Stand-in for the wallet SDK (StatSettings): not reached on the start path, so it stays empty.
package com.baidu.wallet.base.statistics;

public class StatSettings {
}
