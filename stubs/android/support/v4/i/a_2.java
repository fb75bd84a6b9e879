package android.support.v4.i;

import android.util.ArrayMap;

import java.util.AbstractMap;
import java.util.Set;

/**
 * Stand-in for the support library's ArrayMap: hands on to the framework ArrayMap.
 */
public class a_2<K, V> extends AbstractMap<K, V> {
    private final ArrayMap<K, V> map;

    public a_2(int capacity) {
        map = new ArrayMap<>(capacity);
    }

    @Override
    public V put(K key, V value) {
        return map.put(key, value);
    }

    @Override
    public V get(Object key) {
        return map.get(key);
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return map.entrySet();
    }
}
