// Stand-in for the search client's server address settings (SSL and client-domain switches).
package com.baidu.platform.comapi.newsearch;

public class UrlProviderFactory {
    private static boolean ssl = true;
    private static boolean newClientDomain = true;

    public static synchronized UrlProvider getUrlProvider() {
        return new UrlProvider(ssl, newClientDomain);
    }

    public static synchronized void setSSLConfig(boolean enabled) {
        ssl = enabled;
    }

    public static synchronized void setNewClientDomain(boolean enabled) {
        newClientDomain = enabled;
    }

    public static synchronized boolean isNewClientDomainEnable() {
        return newClientDomain;
    }
}
