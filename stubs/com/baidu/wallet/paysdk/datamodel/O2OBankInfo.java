// Stand-in for the wallet SDK (O2OBankInfo): not reached on the start path, so it stays empty.
package com.baidu.wallet.paysdk.datamodel;

public class O2OBankInfo {
}
