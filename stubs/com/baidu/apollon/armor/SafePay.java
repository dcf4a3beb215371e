// Stand-in for the wallet SDK's security engine: it is not there, so it never reports ready.
package com.baidu.apollon.armor;

public class SafePay {

    private static final SafePay INSTANCE = new SafePay();

    public static SafePay getInstance() {
        return INSTANCE;
    }

    public boolean prepareCompleted() {
        return false;
    }
}
