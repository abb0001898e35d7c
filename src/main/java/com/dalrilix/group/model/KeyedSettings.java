/*
 * Holds settings under int keys as plain objects, with typed getters that cast on read. Each
 * getter expects the type that was stored under its key and throws ClassCastException for any
 * other.
 */
package com.dalrilix.group.model;

import java.util.HashMap;

/**
 * Settings stored by int key. A missing key reads as null, 0 or false.
 */
public class KeyedSettings {
	private HashMap<Integer, Object> values = new HashMap<Integer, Object>();

	public String getString(int key) {
		return (String) values.get(key);
	}

	public int getInt(int key) {
		Object value = values.get(key);
		// A stored Integer is unboxed; a missing key reads as 0.
		return value == null ? 0 : (Integer) value;
	}

	public boolean getBoolean(int key) {
		// Only a stored Boolean.TRUE reads as true; a missing key or any other value reads as
		// false.
		return Boolean.TRUE.equals(values.get(key));
	}

	public String[] getStrings(int key) {
		return (String[]) values.get(key);
	}

	public void setValue(int key, Object value) {
		values.put(key, value);
	}
}
