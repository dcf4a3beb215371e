// Stand-in for the wallet SDK (AccountManager): not reached on the start path, so it stays empty.
package com.baidu.wallet.base.datamodel;

public class AccountManager {
}
