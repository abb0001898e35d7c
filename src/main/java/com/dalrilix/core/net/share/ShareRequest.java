/*
 * The packet channel used by both servers and the client: send and timed receive on one
 * connection.
 */
package com.dalrilix.core.net.share;

import com.dalrilix.group.Object.Packet;

/**
 * One connection that carries packets both ways.
 */
public interface ShareRequest {

	/**
	 * Returns false when the packet could not be written.
	 */
	public boolean send(Packet packet);

	/**
	 * Reads the next packet into the given one, waiting at most timeoutMillis (0 waits without
	 * limit). Returns false on a timeout or when the connection has ended.
	 */
	public boolean receive(Packet packet, int timeoutMillis);

	/**
	 * Ends the connection, after which a blocked or later receive returns false.
	 */
	public void close();
}
