// Stand-in for the search client's server address book; the addresses lead nowhere reachable.
package com.baidu.platform.comapi.newsearch;

public class UrlProvider {
    private final boolean ssl;
    private final boolean newClientDomain;

    public UrlProvider(boolean ssl, boolean newClientDomain) {
        this.ssl = ssl;
        this.newClientDomain = newClientDomain;
    }

    public String getScheme() {
        return ssl ? "https://" : "http://";
    }

    public String getClientUrl() {
        return getScheme() + (newClientDomain ? "newclient.maps.example" : "client.maps.example");
    }

    public String getNewClientDomain() {
        return newClientDomain ? "newclient.maps.example" : "client.maps.example";
    }

    public String getLocalMapFreeFlowUrl() {
        return "freeflow.maps.example";
    }
}
