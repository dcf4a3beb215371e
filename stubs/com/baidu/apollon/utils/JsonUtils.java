// Stand-in for the wallet SDK's JSON reader: a JSON object becomes a Map, or fills the public fields of the named
// class.
package com.baidu.apollon.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class JsonUtils {

    private JsonUtils() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Class<T> type) throws JSONException {
        JSONObject obj = new JSONObject(json);
        if (Map.class.isAssignableFrom(type)) {
            Map<String, Object> map = new HashMap<String, Object>();
            for (Iterator<String> it = obj.keys(); it.hasNext();) {
                String key = it.next();
                map.put(key, obj.get(key));
            }
            return (T) map;
        }
        try {
            T result = type.getDeclaredConstructor().newInstance();
            for (Field f : type.getFields()) {
                if (Modifier.isStatic(f.getModifiers()) || !obj.has(f.getName())) {
                    continue;
                }
                Class<?> t = f.getType();
                if (t == int.class) {
                    f.setInt(result, obj.getInt(f.getName()));
                } else if (t == long.class) {
                    f.setLong(result, obj.getLong(f.getName()));
                } else if (t == boolean.class) {
                    f.setBoolean(result, obj.getBoolean(f.getName()));
                } else if (t == String.class) {
                    f.set(result, obj.getString(f.getName()));
                }
            }
            return result;
        } catch (ReflectiveOperationException e) {
            throw new JSONException(e.toString());
        }
    }
}
