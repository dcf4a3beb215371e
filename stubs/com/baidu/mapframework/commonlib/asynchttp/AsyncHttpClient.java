// Stand-in for the app's HTTP client: keeps the DNS proxy it is given; no server can be reached through it.
package com.baidu.mapframework.commonlib.asynchttp;

import com.baidu.platform.comapi.dns.DnsProxy;

public class AsyncHttpClient {

    private static DnsProxy dnsProxy;

    public static synchronized void setDNSProxy(DnsProxy proxy) {
        dnsProxy = proxy;
    }
}
