/*
 * Process-wide table from names to Handler objects, reached through getInstance. The first
 * registration of a name wins until it is unregistered.
 */
package com.dalrilix.share.cache;

import java.util.HashMap;

public class HandlerRegistry {

	private static HandlerRegistry INSTANCE = new HandlerRegistry();

	public static HandlerRegistry getInstance() {
		return INSTANCE;
	}

	/*
	 * 
	 * private variables
	 */

	private HashMap<String, Handler> entries = new HashMap<String, Handler>();

	private HandlerRegistry() {

	}

	/**
	 * A duplicate name keeps the existing handler and returns false. unregister and lookup return
	 * null for unknown names.
	 */
	public boolean register(String name, Handler handler) {
		if (entries.containsKey(name)) {
			return false;
		}

		entries.put(name, handler);
		return true;
	}

	public Handler unregister(String name) {
		Handler handler = entries.remove(name);
		return handler;
	}

	public Handler lookup(String name) {
		return entries.get(name);
	}

}
