// Stand-in for the search engine client: it keeps the server address book it would query, and answers each request
// from the local search stand-in (the request's SearchWrapper over PoiData) on the main thread, telling its listeners.
package com.baidu.platform.comapi.newsearch;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapframework.provider.search.controller.SearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.google.protobuf.micro.MessageMicro;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class Searcher {
    private UrlProvider urlProvider = UrlProviderFactory.getUrlProvider();

    public void setUrlProvider(UrlProvider provider) {
        urlProvider = provider;
    }

    public UrlProvider getUrlProvider() {
        return urlProvider;
    }

    private static int nextOnlineId = 1;
    private static int nextOfflineId = -1;
    private final List<SearchListener> listeners = new CopyOnWriteArrayList<SearchListener>();
    private final Set<Integer> pending = new HashSet<Integer>();

    public void addSearchListener(SearchListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** A request id that no other request has: negative for an offline request. */
    public static synchronized int nextRequestId(boolean offline) {
        return offline ? nextOfflineId-- : nextOnlineId++;
    }

    /** Gives the request its id (negative for an offline request) and answers it later on the main thread. */
    public void sendRequest(final SearchRequest request) {
        final int id = nextRequestId(request.getSearchParams().isOfflineSearch());
        request.setRequestId(id);
        synchronized (pending) {
            pending.add(id);
        }
        final SearchWrapper wrapper = request.getSearchParams().getSearchWrapper();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (pending) {
                    if (!pending.remove(id)) {
                        return; // cancelled
                    }
                }
                int type = wrapper.getResultType();
                int error = SearchControl.answer(wrapper, id);
                AbstractSearchResult result;
                if (error == 0) {
                    MessageMicro message = SearchResolver.getInstance()
                            .queryMessageLiteResult(SearchControl.typeToResultKey(type));
                    result = new ProtobufResult(id, type, message);
                } else {
                    result = new SearchError(id, type, "", error);
                }
                for (SearchListener listener : listeners) {
                    listener.onGetResult(result);
                }
            }
        });
    }

    public void cancelRequest(int requestId) {
        synchronized (pending) {
            pending.remove(requestId);
        }
    }
}
