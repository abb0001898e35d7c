/*
 * Keeps at most bound items by dropping the oldest one on each add to a full list.
 */
package com.dalrilix.common.util;

import java.util.ArrayList;

/**
 * A list of at most bound items: adding to a full list drops the oldest item.
 */
public class BoundedList<T> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;
	private int bound;

	public BoundedList(int bound) {
		this.bound = bound;
	}

	@Override
	public boolean add(T item) {
		// Only this add is bounded; the other ways of adding inherited from ArrayList do not drop
		// items. With a bound of 3 and items a, b, c, adding d leaves b, c, d.
		if (size() >= bound) {
			remove(0);
		}
		return super.add(item);
	}
}
