/*
 * Single shared TypedEntry of CacheEntry values, reached through getInstance; both path getters
 * return empty strings.
 */
package com.dalrilix.share.cache;

import com.dalrilix.common.model.TypedEntry;

public class DefaultPaths extends TypedEntry<CacheEntry> {
	private static final long serialVersionUID = 23423422334L;

	private static DefaultPaths INSTANCE = new DefaultPaths();

	public static DefaultPaths getInstance() {
		return INSTANCE;
	}

	private DefaultPaths() {
	}

	public String getDefaultDir() {
		return "";
	}

	public String getDefaultName() {
		return "";
	}

}
