/*
 * Map whose entries each expire a fixed time after being put, because every value is wrapped in a
 * TTLCache. Reads treat an expired entry as absent. purge drops expired entries from the backing
 * map and runs from put, remove and size at most once per TTL period. Bulk and value-based
 * operations throw RuntimeException.
 */
package com.pridebex.jalsalin.utils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * Map that can have expirable values
 */
public class TTLHashMap<K,V> extends AbstractMap<K,V>{

	
	private final Map<K, TTLCache<V>> _slaveMap = new HashMap<K, TTLCache<V>>();
	private final long _ttlMillis;
	private long _lastPurgeTime = 0;
	
	public TTLHashMap(long ttlMillis ) {
		super();
		_ttlMillis = ttlMillis;
	}
	
	public TTLHashMap() {
		// Default TTL of one hour: 60 * 60 * 1000 = 3,600,000 ms.
		this(60 * 60 * 1000);
	}

	@Override
	public V get(Object key) {
		
		V value = null;
		TTLCache<V> ttlValue = _slaveMap.get(key);
		if (ttlValue!=null)
			value = ttlValue.get();
		return value;
	}
	
	/**
	 * An expired entry counts as absent even before purge removes it.
	 */
	@Override
	public boolean containsKey(Object key) {
		TTLCache<V> ttlValue = _slaveMap.get(key);
		return ttlValue != null && ttlValue.get() != null;
	}

	@Override
	public boolean containsValue(Object value) {
		throw new RuntimeException("containsValue() not implemented");
	}

	@Override
	public boolean isEmpty() {
		return _slaveMap.isEmpty();
	}

	/**
	 * Keys come straight from the backing map, so an expired entry stays listed until purge or
	 * remove drops it.
	 */
	@Override
	public Set<K> keySet() {
		return _slaveMap.keySet();
	}

	@Override
	public V remove(Object key) {
		purge();

		TTLCache<V> ttlValue = _slaveMap.remove(key);
		return ttlValue==null ? null : ttlValue.get();
	}

	@Override
	public int size() {
		purge();
		return _slaveMap.size();
	}

	@Override
	public Collection<V> values() {
		throw new RuntimeException("values() not implemented");
	}

	/**
	 * Each put starts a fresh TTL, and the previous value is returned only if it had not yet
	 * expired.
	 */
	@Override
	public V put(K key, V value) {

		purge();
		
		TTLCache<V> ttlValue = new TTLCache<V>(_ttlMillis);
		ttlValue.set(value);
		TTLCache<V> prev = _slaveMap.put(key, ttlValue);
		return prev == null ? null : prev.get();
	}

	@Override
	public void clear() {
		_slaveMap.clear();
	}

	@Override
	public void putAll(Map<? extends K, ? extends V> map) {
		throw new RuntimeException("putAll() not implemented");
	}

	@SuppressWarnings("unchecked")
	@Override
	public Set entrySet() {
		throw new RuntimeException("entrySet() not implemented");
	}

	private void purge(){
		
		long now = System.currentTimeMillis();

		// Runs at most once per TTL period. With a TTL of 60000 and the last purge at 0, a call at
		// 70000 purges and a call at 50000 does nothing.
		if (now > _lastPurgeTime + _ttlMillis) {

			Set<K> keySet = _slaveMap.keySet();

			// Keys are collected first and removed afterwards, because removing from the map while
			// iterating its key set would throw ConcurrentModificationException.
			List<K> keysToRemove = new ArrayList<K>();
			for (Iterator<K> iterator = keySet.iterator(); iterator.hasNext();) {

				K key = iterator.next();
				TTLCache<V> ttlValue = _slaveMap.get(key);
				if (ttlValue.get() == null)
					keysToRemove.add(key);
			}

			for (Iterator<K> iterator = keysToRemove.iterator(); iterator.hasNext();) {
				K key = iterator.next();
				_slaveMap.remove(key);
			}

			_lastPurgeTime = now;
		}
	}
	
}
