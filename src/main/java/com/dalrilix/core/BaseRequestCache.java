/*
 * Sends a request on a connection and reads replies until one has the request's key and the
 * expected command, or the timeout runs out. Replies read on the way that belong to other keys are
 * stored in an insertion-ordered map, so a later wait can pick them up without reading again.
 * sendAndWait is synchronized, so only one wait reads from the connection through this cache at a
 * time.
 */
package com.dalrilix.core;

import com.dalrilix.core.net.share.ShareRequest;
import com.dalrilix.group.Object.Packet;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends a request and waits for its reply. Replies that arrive for other requests are kept, up to
 * capacity of them, for a later wait on this cache.
 */
public abstract class BaseRequestCache<T extends Packet> {
	private long timeoutMillis;
	private Map<Integer, T> replies;

	public BaseRequestCache(long timeoutMillis, final int capacity) {
		this.timeoutMillis = timeoutMillis;
		// Once an insertion makes the map hold more than capacity replies, the eldest stored reply
		// is dropped.
		this.replies = new LinkedHashMap<Integer, T>() {
			private static final long serialVersionUID = 1L;

			@Override
			protected boolean removeEldestEntry(Map.Entry<Integer, T> eldest) {
				return size() > capacity;
			}
		};
	}

	protected abstract T createPacket();

	protected abstract int keyOf(T request);

	/**
	 * Returns the reply with the request's key and replyCommand, or null when the request cannot be
	 * sent or no such reply comes within the timeout.
	 */
	public synchronized T sendAndWait(ShareRequest conn, T request, int replyCommand) {
		if (conn == null || !conn.send(request)) {
			return null;
		}
		int key = keyOf(request);
		long deadline = System.currentTimeMillis() + timeoutMillis;
		// A reply stored during an earlier wait is taken first; it still has to pass the command
		// check in the loop.
		T reply = replies.remove(key);
		// A reply with the right key but another command is neither returned nor stored, and
		// reading goes on.
		while (reply == null || keyOf(reply) != key || reply.getCommand() != replyCommand) {
			// The time left shrinks with each read, so the total wait stays within the one
			// timeout, e.g. 5000 ms at the start and 3200 ms after a read that took 1800 ms.
			long left = deadline - System.currentTimeMillis();
			reply = createPacket();
			if (left <= 0 || !conn.receive(reply, (int) left)) {
				return null;
			}
			// Replies for other keys are kept for their own waits; a later reply with the same key
			// replaces an earlier one.
			if (keyOf(reply) != key) {
				replies.put(keyOf(reply), reply);
			}
		}
		return reply;
	}
}
