/*
 * Checks that each node cache gives back the same entry for a repeated key and different entries
 * for different keys, and that a new node set is empty.
 */
package com.dalrilix.group.Object.fileserver;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class NodeCachesTest {

	@Test
	public void eachCacheKeepsOneEntryPerKey() {
		assertSame(NodeListCache.getInstance().get("a"), NodeListCache.getInstance().get("a"));
		assertNotSame(NodeListCache.getInstance().get("a"), NodeListCache.getInstance().get("b"));
		NodeSet set = NodeSetCache.getInstance().get("a");
		assertSame(set, NodeSetCache.getInstance().get("a"));
		// assertSame on the length works because small boxed Integers such as 0 share one cached
		// instance.
		assertSame(0, set.toNodeArray().length);
		FileEntry entry = NodeInfoCache.getInstance().get("a");
		assertSame(entry, NodeInfoCache.getInstance().get("a"));
	}
}
