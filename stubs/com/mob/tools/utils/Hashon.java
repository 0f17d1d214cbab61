// Stand-in for MobTools (com.mob.tools, Mob's own repository, not served here): JSON to and from maps
// and objects, done with Gson. In maps, objects come back as HashMap, arrays as ArrayList, whole
// numbers as Long and other numbers as Double.
package com.mob.tools.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Hashon {
    private static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    /** An empty, null or unreadable text gives an empty map. */
    @SuppressWarnings("unchecked")
    public <T> HashMap<String, T> fromJson(String json) {
        try {
            HashMap<String, Object> map = GSON.fromJson(json, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            if (map != null) {
                return (HashMap<String, T>) toPlain(map);
            }
        } catch (RuntimeException ignored) {
        }
        return new HashMap<String, T>();
    }

    private static Object toPlain(Object value) {
        if (value instanceof Map) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(e.getKey()), toPlain(e.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            ArrayList<Object> list = new ArrayList<Object>();
            for (Object item : (List<?>) value) {
                list.add(toPlain(item));
            }
            return list;
        }
        return value;
    }

    public <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public String fromObject(Object obj) {
        return GSON.toJson(obj);
    }

    public String fromHashMap(HashMap<String, ?> map) {
        return GSON.toJson(map);
    }
}
