/*
 * Tracks requests by integer key in a synchronized map, and getExpired hands back those due to be
 * resent. A new entry has lastSent 0, so the first getExpired call returns it. getExpired then
 * stamps each returned entry with the current time, so it comes back at most once per timeout
 * period until removed.
 */
package com.dalrilix.group.Object.session;

import com.dalrilix.group.Object.Packet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PendingRequests {
	private long timeoutMillis = 0L;
	private Map<Integer, Entry> entries = Collections
			.synchronizedMap(new HashMap<Integer, Entry>());

	public PendingRequests(long timeoutMillis) {
		this.timeoutMillis = timeoutMillis;
	}

	public void add(Integer key, Packet request) {
		Entry e = new Entry();
		e.request = request;
		e.lastSent = 0L;
		this.entries.put(key, e);
	}

	public void remove(Integer key) {
		this.entries.remove(key);
	}

	// Returns the requests not sent within the timeout and marks them as sent now
	public Packet[] getExpired() {
		// Copying to an array first means the scan works on a snapshot rather than the map's live
		// view.
		Entry[] es = this.entries.values().toArray(
				new Entry[0]);
		List<Entry> list = new ArrayList<Entry>();

		long now = System.currentTimeMillis();
		for (int i = 0; i < es.length; i++) {
			// With a timeout of 8000 and lastSent at 1000, the entry is due again from time 9000
			// on.
			if (now - es[i].lastSent >= this.timeoutMillis) {
				list.add(es[i]);
			}
		}

		Packet[] ds = new Packet[list.size()];
		for (int i = 0; i < ds.length; i++) {
			Entry e = list.get(i);
			e.lastSent = now;
			ds[i] = e.request;
		}

		return ds;
	}

	public int size() {
		return this.entries.size();
	}

	class Entry {
		public Packet request;
		public long lastSent;

		Entry() {
		}
	}
}
