/*
 * Wraps a TreeMap to keep a sorted map bounded in size. Every NavigableMap operation delegates
 * straight to the tree, and the put method here is the only one that trims it, dropping the entry
 * with the lowest key once the size goes past maxSize. Because no comparator is given, keys follow
 * their natural ordering.
 */
package com.ixvalio.stamp4j;

import java.util.Collection;
import java.util.Comparator;
import java.util.Map;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * A sorted map holding at most maxSize entries. When a put exceeds that size, the entry with the
 * lowest key is removed.
 */
public class CachedHashMap<K, V> implements NavigableMap<K, V> {

    /**
     * Holds every entry; all reads, views and navigation act on this tree.
     */
    private final NavigableMap<K, V> cache;
    /**
     * Upper bound on entries, enforced after each put.
     */
    private final int                maxSize;

    public CachedHashMap(int maxSize) {
        // Natural ordering, so keys must be mutually Comparable and TreeMap rejects null keys.
        cache = new TreeMap<K, V>();
        this.maxSize = maxSize;
    }

    public void clear() {
        cache.clear();
    }

    public boolean containsKey(Object key) {
        return cache.containsKey(key);
    }

    public boolean containsValue(Object value) {
        return cache.containsValue(value);
    }

    public Set<Entry<K, V>> entrySet() {
        return cache.entrySet();
    }

    public V get(Object key) {
        return cache.get(key);
    }

    public boolean isEmpty() {
        return cache.isEmpty();
    }

    public Set<K> keySet() {
        return cache.keySet();
    }

    public V put(K key, V value) {

        V oldValue = cache.put(key, value);
        // Eviction drops at most one entry, enough because a single put grows the map by one at
        // most. With maxSize 3 and keys 1, 2, 3, putting 5 removes 1; putting 0 instead removes
        // the new 0 itself. Replacing an existing key leaves the size unchanged, so nothing is
        // evicted.
        if (cache.size() > maxSize)
            cache.pollFirstEntry();

        // Returns the value previously mapped to the same key, never the evicted one.
        return oldValue;
    }

    public V remove(Object key) {
        return cache.remove(key);
    }

    public void putAll(Map<? extends K, ? extends V> map) {
        cache.putAll(map);
    }

    public int size() {
        return cache.size();
    }

    public Collection<V> values() {
        return cache.values();
    }

    @Override
    public String toString() {
        // For example, "maxSize=3, {1=a, 2=b}".
        return new StringBuilder("maxSize=").append(maxSize).append(", ").append(cache.toString()).toString();
    }

    public Comparator<? super K> comparator() {

        // Returns null here, since the tree uses natural ordering.
        return cache.comparator();
    }

    public K firstKey() {

        return cache.firstKey();
    }

    public K lastKey() {

        return cache.lastKey();
    }

    public java.util.Map.Entry<K, V> lowerEntry(K key) {

        return cache.lowerEntry(key);
    }

    public K lowerKey(K key) {

        return cache.lowerKey(key);
    }

    public java.util.Map.Entry<K, V> floorEntry(K key) {

        return cache.floorEntry(key);
    }

    public K floorKey(K key) {

        return cache.floorKey(key);
    }

    public java.util.Map.Entry<K, V> ceilingEntry(K key) {

        return cache.ceilingEntry(key);
    }

    public K ceilingKey(K key) {

        return cache.ceilingKey(key);
    }

    public java.util.Map.Entry<K, V> higherEntry(K key) {

        return cache.higherEntry(key);
    }

    public K higherKey(K key) {

        return cache.higherKey(key);
    }

    public java.util.Map.Entry<K, V> firstEntry() {

        return cache.firstEntry();
    }

    public java.util.Map.Entry<K, V> lastEntry() {

        return cache.lastEntry();
    }

    public java.util.Map.Entry<K, V> pollFirstEntry() {

        return cache.pollFirstEntry();
    }

    public java.util.Map.Entry<K, V> pollLastEntry() {

        return cache.pollLastEntry();
    }

    public NavigableMap<K, V> descendingMap() {

        return cache.descendingMap();
    }

    public NavigableSet<K> navigableKeySet() {

        return cache.navigableKeySet();
    }

    public NavigableSet<K> descendingKeySet() {

        return cache.descendingKeySet();
    }

    public NavigableMap<K, V> subMap(K fromKey, boolean fromInclusive, K toKey, boolean toInclusive) {

        return cache.subMap(fromKey, fromInclusive, toKey, toInclusive);
    }

    public NavigableMap<K, V> headMap(K toKey, boolean inclusive) {

        return cache.headMap(toKey, inclusive);
    }

    public NavigableMap<K, V> tailMap(K fromKey, boolean inclusive) {

        return cache.tailMap(fromKey, inclusive);
    }

    public SortedMap<K, V> subMap(K fromKey, K toKey) {

        return cache.subMap(fromKey, toKey);
    }

    public SortedMap<K, V> headMap(K toKey) {

        return cache.headMap(toKey);
    }

    public SortedMap<K, V> tailMap(K fromKey) {

        return cache.tailMap(fromKey);
    }

}
