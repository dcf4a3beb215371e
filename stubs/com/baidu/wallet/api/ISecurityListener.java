// Stand-in for the wallet SDK (ISecurityListener): not reached on the start path, so it stays empty.
package com.baidu.wallet.api;

public class ISecurityListener {
}
