// Stand-in for the wallet SDK (PayController): not reached on the start path, so it stays empty.
package com.baidu.wallet.base.controllers;

public class PayController {
}
