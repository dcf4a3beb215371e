// Stand-in for the app's HTTP client: no server can be reached through it, so it needs no DNS proxy.
package com.baidu.mapframework.commonlib.asynchttp;

import com.baidu.platform.comapi.dns.DnsProxy;

public class AsyncHttpClient {

    public static void setDNSProxy(DnsProxy proxy) {
    }
}
