package com.google.android.gms.common.util;

import android.util.ArraySet;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;

/**
 * Stand-in for the Play services' ArraySet: hands on to the framework ArraySet.
 */
public class a_2<E> extends AbstractSet<E> {
    private final ArraySet<E> set;

    public a_2(int capacity) {
        set = new ArraySet<>(capacity);
    }

    public a_2(Collection<E> items) {
        set = new ArraySet<>(items);
    }

    @Override
    public boolean add(E item) {
        return set.add(item);
    }

    @Override
    public boolean contains(Object item) {
        return set.contains(item);
    }

    @Override
    public Iterator<E> iterator() {
        return set.iterator();
    }

    @Override
    public int size() {
        return set.size();
    }
}
