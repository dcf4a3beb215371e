// Stand-in for the DNS proxy provider of the HTTP layer: hands out the one DNS proxy stand-in.
package com.baidu.platform.comapi.dnsproxy;

import com.baidu.platform.comapi.dns.DnsProxy;

public class DnsProxyProvider {

    public static DnsProxy getDnsProxy() {
        return DnsProxy.getInstance();
    }
}
