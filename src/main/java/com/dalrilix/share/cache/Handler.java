package com.dalrilix.share.cache;

/**
 * What HandlerRegistry keeps by name.
 */
public interface Handler {
}
