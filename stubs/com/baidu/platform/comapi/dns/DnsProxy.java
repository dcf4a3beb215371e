// Stand-in for the app's DNS proxy: no server host is ever resolved.
package com.baidu.platform.comapi.dns;

public class DnsProxy {

    private static final DnsProxy INSTANCE = new DnsProxy();

    public static DnsProxy getInstance() {
        return INSTANCE;
    }
}
