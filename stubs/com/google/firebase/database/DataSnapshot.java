// Small working replacement for the Firebase Realtime Database client: an immutable JSON value at
// a key; objects map to beans through their public setters (key banner_ad -> setBanner_ad).
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {
    private final String key;
    private final Object value; // JSONObject (has children), JSONArray, String, Number, Boolean or null

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value == JSONObject.NULL ? null : value;
    }

    public String getKey() {
        return key;
    }

    /**
     * Children follow JSONObject.keys() order here, whereas Firebase returns children sorted by
     * key.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject o = (JSONObject) value;
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                children.add(new DataSnapshot(k, o.opt(k)));
            }
        }
        return children;
    }

    public long getChildrenCount() {
        return value instanceof JSONObject ? ((JSONObject) value).length() : 0;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        try {
            return (T) convert(value, type);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot map " + key + " to " + type.getName(), e);
        }
    }

    private static Object convert(Object v, Class<?> t) throws ReflectiveOperationException {
        if (v == null || v == JSONObject.NULL) return null;
        if (t.isInstance(v)) return v;
        if (v instanceof Number) {
            Number n = (Number) v;
            if (t == int.class || t == Integer.class) return n.intValue();
            if (t == long.class || t == Long.class) return n.longValue();
            if (t == double.class || t == Double.class) return n.doubleValue();
            if (t == float.class || t == Float.class) return n.floatValue();
        }
        if (t == boolean.class && v instanceof Boolean) return v;
        // Any scalar becomes its text here, while Firebase refuses to map a number or boolean to
        // String and throws.
        if (t == String.class && !(v instanceof JSONObject || v instanceof JSONArray)) return String.valueOf(v);
        if (!(v instanceof JSONObject)) {
            throw new IllegalArgumentException("Cannot convert " + v + " to " + t.getName());
        }
        JSONObject o = (JSONObject) v;
        Object bean = t.getConstructor().newInstance();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            if (k.isEmpty()) continue;
            String setter = "set" + Character.toUpperCase(k.charAt(0)) + k.substring(1);
            for (Method m : t.getMethods()) {
                if (m.getName().equals(setter) && m.getParameterTypes().length == 1) {
                    Class<?> p = m.getParameterTypes()[0];
                    Object arg = convert(o.opt(k), p);
                    if (arg != null || !p.isPrimitive()) m.invoke(bean, arg); // null leaves primitives as they are
                    break;
                }
            }
        }
        return bean;
    }
}
