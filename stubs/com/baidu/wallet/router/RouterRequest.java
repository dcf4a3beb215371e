// Stand-in for the wallet SDK (RouterRequest): not reached on the start path, so it stays empty.
package com.baidu.wallet.router;

public class RouterRequest {
}
