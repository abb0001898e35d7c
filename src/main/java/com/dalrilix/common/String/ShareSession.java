package com.dalrilix.common.String;

/**
 * One connection served by a ShareService.
 */
public interface ShareSession {
}
