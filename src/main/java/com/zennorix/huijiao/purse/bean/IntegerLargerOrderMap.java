package com.zennorix.huijiao.purse.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

/**
 * Values keyed by a whole number, the larger keys first: records keyed by their id list newest
 * first. Putting a key again replaces its value.
 */
public class IntegerLargerOrderMap<T> {
    private final TreeMap<Long, T> map = new TreeMap<>(Collections.<Long>reverseOrder());

    public void put(long key, T value) {
        map.put(key, value);
    }

    public T value(Long key) {
        return map.get(key);
    }

    public int size() {
        return map.size();
    }

    /**
     * The keys, larger first.
     */
    public List<Long> getKeys() {
        return new ArrayList<>(map.keySet());
    }
}
