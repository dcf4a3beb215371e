// Stand-in for the search client's reply cache: items kept under the canonical class name of their message (or entity).
package com.baidu.platform.comapi.search.convert;

import com.google.protobuf.micro.MessageMicro;

import java.util.HashMap;
import java.util.Map;

public class ResultCache {
    public static class Item {
        public MessageMicro messageLite;
        public Object entity;
        public int requestId;

        public Item() {
        }

        public Item(MessageMicro messageLite, Object entity, int resultType, int requestId) {
            this.messageLite = messageLite;
            this.entity = entity;
            this.requestId = requestId;
        }

        public String key() {
            Object o = messageLite != null ? messageLite : entity;
            return o == null ? "" : o.getClass().getCanonicalName();
        }
    }

    private static final ResultCache INSTANCE = new ResultCache();
    private final Map<String, Item> items = new HashMap<String, Item>();

    public static ResultCache getInstance() {
        return INSTANCE;
    }

    /** Stores the item and returns its key. */
    public synchronized String add(Item item) {
        String key = item.key();
        items.put(key, item);
        return key;
    }

    public synchronized Item get(String key) {
        return key == null ? null : items.get(key);
    }
}
