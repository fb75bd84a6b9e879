package com.google.android.gms.common.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Utility class for working with Collections.
 */
public final class d {

    public static <T> List<T> a(T object) {
        return Collections.singletonList(object);
    }

    public static <K, V> Map<K, V> a(K k1, V v1, K k2, V v2, K k3, V v3, K k4,
                                     V v4, K k5, V v5, K k6, V v6) {
        Map<K, V> map = new android.support.v4.i.a_2<>(6);
        map.put(k1, v1);
        map.put(k2, v2);
        map.put(k3, v3);
        map.put(k4, v4);
        map.put(k5, v5);
        map.put(k6, v6);
        return Collections.unmodifiableMap(map);
    }

    public static <K, V> Map<K, V> a(K[] keys, V[] values) {
        b(keys, values);
        Map<K, V> map;
        switch (keys.length) {
            case 0:
                map = b();
                break;
            case 1:
                map = b(keys[0], values[0]);
                break;
            default:
                if (keys.length <= 32) {
                    map = new android.support.v4.i.a_2<K, V>(keys.length);
                } else {
                    map = new HashMap<K, V>(keys.length, 1.0F);
                }
                for (int i = 0; i < keys.length; i++) {
                    map.put(keys[i], values[i]);
                }
                map = Collections.unmodifiableMap(map);
        }
        return map;
    }

    public static <T> Set<T> a() {
        return Collections.emptySet();
    }

    public static <T> Set<T> a(T t1, T t2) {
        Set<T> set = new a_2<>(2);
        set.add(t1);
        set.add(t2);
        return Collections.unmodifiableSet(set);
    }

    public static <T> Set<T> a(T t1, T t2, T t3) {
        Set<T> set = new a_2<>(3);
        set.add(t1);
        set.add(t2);
        set.add(t3);
        return Collections.unmodifiableSet(set);
    }

    public static <T> Set<T> a(T t1, T t2, T t3, T t4) {
        Set<T> set = new a_2<>(4);
        set.add(t1);
        set.add(t2);
        set.add(t3);
        set.add(t4);
        return Collections.unmodifiableSet(set);
    }

    public static <T> Set<T> a(T... objects) {
        Set<T> set;
        switch (objects.length) {
            case 0:
                set = a();
                break;
            case 1:
                set = b(objects[0]);
                break;
            case 2:
                set = a(objects[0], objects[1]);
                break;
            case 3:
                set = a(objects[0], objects[1], objects[2]);
                break;
            case 4:
                set = a(objects[0], objects[1], objects[2], objects[3]);
                break;
            default:
                if (objects.length <= 32) {
                    set = new a_2<>(Arrays.asList(objects));
                } else {
                    set = new HashSet<>(Arrays.asList(objects));
                }
                set = Collections.unmodifiableSet(set);
        }
        return set;
    }

    public static <K, V> Map<K, V> b() {
        return Collections.emptyMap();
    }

    public static <K, V> Map<K, V> b(K key, V value) {
        return Collections.singletonMap(key, value);
    }

    public static <T> Set<T> b(T object) {
        return Collections.singleton(object);
    }

    private static <K, V> void b(K[] keys, V[] values) {
        if (keys.length != values.length) {
            int length1 = keys.length;
            int length2 = values.length;
            StringBuilder stringBuilder = new StringBuilder(66);
            stringBuilder.append("Key and values array lengths not equal: ");
            stringBuilder.append(length1);
            stringBuilder.append(" != ");
            stringBuilder.append(length2);
            throw new IllegalArgumentException(stringBuilder.toString());
        }
    }
}
