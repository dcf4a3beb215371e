// Stand-in for the wallet SDK (PasswordController): not reached on the start path, so it stays empty.
package com.baidu.wallet.base.controllers;

public class PasswordController {
    public static class IPwdListener {
    }
}
