/*
 * Bounded map that drops its least recently accessed entry once it holds more than capacity
 * entries.
 */
package com.elridor.doublemill3.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<K, V> extends LinkedHashMap<K, V> {

	private final int capacity;
	
	public LruCache(int cap) {
		// Passing true orders entries by access rather than insertion.
		super((cap * 4)/3 + 1,0.75f,true);
		capacity = cap;
	}
	@Override
	protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
		return size() > capacity;
	}

	
}
