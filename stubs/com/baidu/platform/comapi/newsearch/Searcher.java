// Stand-in for the search engine client: it only keeps the server address book it would query.
package com.baidu.platform.comapi.newsearch;

public class Searcher {
    private UrlProvider urlProvider = UrlProviderFactory.getUrlProvider();

    public void setUrlProvider(UrlProvider provider) {
        urlProvider = provider;
    }

    public UrlProvider getUrlProvider() {
        return urlProvider;
    }
}
