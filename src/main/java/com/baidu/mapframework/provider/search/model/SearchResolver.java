/*
 * Holds search replies in one process-wide instance, keyed by result type. Each type has a
 * two-slot pair: slot 0 holds a cache key that is looked up in ResultCache, and slot 1 holds a
 * result object. queryMessageLiteResult reads the cached message first and falls back to slot 1.
 * Registered observers hear of a stored reply through notifyResult, and of a failure through
 * setError, which passes key 0 after recording the code and request id the two error getters
 * return. The map, the observer list and the error fields are all guarded by the instance lock.
 */
package com.baidu.mapframework.provider.search.model;

import com.baidu.platform.comapi.search.convert.ResultCache;
import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * The store of search replies: kept per result key in two slots (0: cache key, 1: result object);
 * the registered search models hear of each reply and of each failed request.
 */
public class SearchResolver extends Observable {
    public static final int ERROR_NO_RESULT = 11;
    public static final int ERROR_NETWORK = 2;
    public static final int ERROR_PARAMS = 3;

    private static final SearchResolver INSTANCE = new SearchResolver();

    private final Map<Integer, Object[]> results = new HashMap<Integer, Object[]>();
    private final List<Observer> models = new ArrayList<Observer>();
    private int searchResultError;
    private int searchResultErrorRequestId;

    public static SearchResolver getInstance() {
        return INSTANCE;
    }

    /**
     * slot must be 0 or 1; the pair for a type is created empty on first insert, so the other slot
     * reads as null until it is set.
     */
    public synchronized void insertSearchResultByType(int type, Object result, int slot) {
        Object[] slots = results.get(type);
        if (slots == null) {
            slots = new Object[2];
            results.put(type, slots);
        }
        slots[slot] = result;
    }

    public synchronized Object querySearchResult(int type, int slot) {
        Object[] slots = results.get(type);
        // Returns null, instead of throwing, for a type never inserted and for any slot outside 0
        // and 1.
        return slots == null || slot < 0 || slot > 1 ? null : slots[slot];
    }

    /** The cached reply whose cache key is in slot 0 of this type. */
    public ResultCache.Item querySearchResultCache(int type) {
        Object key = querySearchResult(type, 0);
        return key instanceof String ? ResultCache.getInstance().get((String) key) : null;
    }

    public MessageMicro queryMessageLiteResult(int type) {
        ResultCache.Item item = querySearchResultCache(type);
        // A cached item that has no message falls through to slot 1, so the same type can be
        // answered from either store.
        if (item != null && item.messageLite != null) {
            return item.messageLite;
        }
        Object result = querySearchResult(type, 1);
        return result instanceof MessageMicro ? (MessageMicro) result : null;
    }

    public synchronized int getSearchResultError() {
        return searchResultError;
    }

    public synchronized int getSearchResultErrorRequestId() {
        return searchResultErrorRequestId;
    }

    public String getSearchErrorInfo(int errorCode) {
        // Codes 11, 2 and 3 each map to their own text; any other code gets the general failure
        // text.
        switch (errorCode) {
            case ERROR_NO_RESULT:
                return "未找到相关结果";
            case ERROR_NETWORK:
                return "网络连接失败，请稍后重试";
            case ERROR_PARAMS:
                return "检索条件有误";
            default:
                return "检索失败";
        }
    }

    public synchronized void regSearchModel(Observer model) {
        // Null and an already registered model are ignored, so each model hears each notification
        // once.
        if (model != null && !models.contains(model)) {
            models.add(model);
        }
    }

    public synchronized void unRegSearchModel(Observer model) {
        models.remove(model);
    }

    /** Records a failed request and tells the registered models (key 0 means an error). */
    public void setError(int errorCode, int requestId) {
        synchronized (this) {
            searchResultError = errorCode;
            searchResultErrorRequestId = requestId;
        }
        notifyModels(0);
    }

    /** Tells the registered models that a reply is stored under this key. */
    public void notifyResult(int key) {
        notifyModels(key);
    }

    private void notifyModels(int key) {
        List<Observer> copy;
        // Updates run on the caller's thread, outside the lock, over a snapshot of the list. A
        // model can therefore register or unregister from inside update without disturbing this
        // loop, and that change takes effect from the next notification.
        synchronized (this) {
            copy = new ArrayList<Observer>(models);
        }
        for (Observer model : copy) {
            model.update(this, key);
        }
    }
}
