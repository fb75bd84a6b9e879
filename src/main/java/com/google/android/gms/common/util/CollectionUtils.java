/*
 * Builds small read-only collections and picks the backing type by size. Zero or one element uses
 * the Collections empty or singleton forms, up to 32 uses ArrayMap or ArraySet, and more than 32
 * uses HashMap or HashSet, with each larger result wrapped by Collections.unmodifiableMap or
 * unmodifiableSet. The varargs setOf hands lengths 0 to 4 to the fixed-arity overloads.
 * mapOfKeyValueArrays checks both arrays' lengths through checkSameLength before it reads either
 * array.
 */
package com.google.android.gms.common.util;

import android.util.ArrayMap;
import android.util.ArraySet;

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
public final class CollectionUtils {

    public static <T> List<T> listOf(T object) {
        return Collections.singletonList(object);
    }

    public static <K, V> Map<K, V> mapOf(K k1, V v1, K k2, V v2, K k3, V v3, K k4,
                                         V v4, K k5, V v5, K k6, V v6) {
        // Puts run in argument order, so a repeated key keeps its last value and the map then
        // holds fewer than six entries.
        Map<K, V> map = new ArrayMap<>(6);
        map.put(k1, v1);
        map.put(k2, v2);
        map.put(k3, v3);
        map.put(k4, v4);
        map.put(k5, v5);
        map.put(k6, v6);
        return Collections.unmodifiableMap(map);
    }

    public static <K, V> Map<K, V> mapOfKeyValueArrays(K[] keys, V[] values) {
        // Runs first, so mismatched arrays throw IllegalArgumentException before any element is
        // read or any map is built.
        checkSameLength(keys, values);
        Map<K, V> map;
        switch (keys.length) {
            case 0:
                map = mapOf();
                break;
            case 1:
                map = mapOf(keys[0], values[0]);
                break;
            default:
                // Example: 10 pairs go into an ArrayMap of capacity 10, while 40 pairs go into a
                // HashMap created with capacity 40 and load factor 1.0, so filling it needs no
                // resize.
                if (keys.length <= 32) {
                    map = new ArrayMap<K, V>(keys.length);
                } else {
                    map = new HashMap<K, V>(keys.length, 1.0F);
                }
                // A repeated key overwrites the earlier value, so the last pair for that key wins.
                for (int i = 0; i < keys.length; i++) {
                    map.put(keys[i], values[i]);
                }
                map = Collections.unmodifiableMap(map);
        }
        return map;
    }

    public static <T> Set<T> setOf() {
        return Collections.emptySet();
    }

    public static <T> Set<T> setOf(T t1, T t2) {
        Set<T> set = new ArraySet<>(2);
        set.add(t1);
        set.add(t2);
        return Collections.unmodifiableSet(set);
    }

    public static <T> Set<T> setOf(T t1, T t2, T t3) {
        Set<T> set = new ArraySet<>(3);
        set.add(t1);
        set.add(t2);
        set.add(t3);
        return Collections.unmodifiableSet(set);
    }

    public static <T> Set<T> setOf(T t1, T t2, T t3, T t4) {
        Set<T> set = new ArraySet<>(4);
        set.add(t1);
        set.add(t2);
        set.add(t3);
        set.add(t4);
        return Collections.unmodifiableSet(set);
    }

    public static <T> Set<T> setOf(T... objects) {
        Set<T> set;
        switch (objects.length) {
            case 0:
                set = setOf();
                break;
            case 1:
                set = setOf(objects[0]);
                break;
            case 2:
                set = setOf(objects[0], objects[1]);
                break;
            case 3:
                set = setOf(objects[0], objects[1], objects[2]);
                break;
            case 4:
                set = setOf(objects[0], objects[1], objects[2], objects[3]);
                break;
            default:
                // Lengths 5 to 32 use the same threshold as mapOfKeyValueArrays; duplicates
                // collapse, so the set can be smaller than the array.
                if (objects.length <= 32) {
                    set = new ArraySet<>(Arrays.asList(objects));
                } else {
                    set = new HashSet<>(Arrays.asList(objects));
                }
                set = Collections.unmodifiableSet(set);
        }
        return set;
    }

    public static <K, V> Map<K, V> mapOf() {
        return Collections.emptyMap();
    }

    public static <K, V> Map<K, V> mapOf(K key, V value) {
        return Collections.singletonMap(key, value);
    }

    public static <T> Set<T> setOf(T object) {
        return Collections.singleton(object);
    }

    private static <K, V> void checkSameLength(K[] keys, V[] values) {
        if (keys.length != values.length) {
            throw new IllegalArgumentException(
                    "Key and values array lengths not equal: " + keys.length + " != " + values.length);
        }
    }
}
