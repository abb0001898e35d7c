package com.dalrilix.share.cache;

/**
 * The kind of entry that DefaultPaths stands for.
 */
public interface CacheEntry {
}
