// Stand-in written from this project's callers: not the original library class.
package com.ixvalio.util.concurrent;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Thread-safe multimap: each key holds a set of values in insertion order.
 */
public class ConcurrentHashListSet<K, V> {
	private final ConcurrentHashMap<K, Set<V>> map = new ConcurrentHashMap<>();

	public void put(K key, V value) {
		map.computeIfAbsent(key, k -> new CopyOnWriteArraySet<>()).add(value);
	}

	/** The values of key, or null if there are none (or key is null). */
	public Set<V> get(K key) {
		return key == null ? null : map.get(key);
	}

	/** Removes key and returns its values; an unknown or null key gives an empty set. */
	public Set<V> remove(K key) {
		Set<V> res = key == null ? null : map.remove(key);
		return res != null ? res : Collections.<V>emptySet();
	}
}
