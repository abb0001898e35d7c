/*
 * Creates the ShareRequest connection on first use and returns that same one afterwards;
 * synchronized, so concurrent callers cannot build two. Host and port come from the mutable static
 * fields at that moment.
 */
package com.dalrilix.group.Object.session;

import com.dalrilix.core.net.share.ShareRequest;

import java.net.InetSocketAddress;

public class ServerConnector {
	public static String SERVER_IP = "192.168.333.333";
	public static int SERVER_PORT = 5805;

	private ShareRequest connection;

	public synchronized ShareRequest getConnection() {
		if (this.connection == null) {
			InetSocketAddress endpoint = new InetSocketAddress(
					SERVER_IP, SERVER_PORT);
			this.connection = new com.dalrilix.share.ServerConnector(SERVER_IP).connectTo(endpoint);
		}
		return this.connection;
	}
}
