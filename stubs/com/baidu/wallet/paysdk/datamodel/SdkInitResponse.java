// Stand-in for the wallet SDK's wallet start-up settings; none were fetched (no wallet server), so the mini wallet is
// off and pages come from this machine.
package com.baidu.wallet.paysdk.datamodel;

public class SdkInitResponse {

    private static final SdkInitResponse INSTANCE = new SdkInitResponse();

    public String rpcPayFirst = "0";
    public String walletHost = "http://localhost:8080";

    public static SdkInitResponse getInstance() {
        return INSTANCE;
    }

    public String getLoginUrl(String url) {
        return url == null || url.startsWith("http") ? url : walletHost + url;
    }
}
