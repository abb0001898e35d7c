/*
 * Keeps one value per key, built by the subclass's create(), and rebuilds it once its age passes
 * the timeout. Access is synchronized, so two threads asking for the same key see one value.
 */
package com.dalrilix.common.String;

import java.util.HashMap;

/**
 * Entries by key, each made by create() and made again once it is older than the timeout.
 */
public abstract class TimeoutCache<T> {
	private long timeoutMillis;
	private HashMap<String, T> entries = new HashMap<String, T>();
	private HashMap<String, Long> created = new HashMap<String, Long>();

	public TimeoutCache(long timeoutMillis) {
		this.timeoutMillis = timeoutMillis;
	}

	protected abstract T create();

	public synchronized T get(String key) {
		long now = System.currentTimeMillis();
		Long time = created.get(key);
		// The entry is rebuilt only when its age is strictly greater than the timeout: with a
		// timeout of 1000, an entry made at 5000 is kept at 6000 and rebuilt at 6001.
		if (time == null || now - time > timeoutMillis) {
			entries.put(key, create());
			created.put(key, now);
		}
		return entries.get(key);
	}
}
