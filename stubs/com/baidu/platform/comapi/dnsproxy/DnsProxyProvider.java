// Stand-in for the DNS proxy (DnsProxyProvider): not reached on the start path, so it stays empty.
package com.baidu.platform.comapi.dnsproxy;

public class DnsProxyProvider {
}
