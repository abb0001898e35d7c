/*
 * Binds a server socket and hands every accepted connection to a ShareService on a background
 * thread. Each connection is wrapped in a ShareSocket and then a SocketRequest before the service
 * sees it. A failed bind is logged and reported through the return value, and no thread is
 * started.
 */
package com.dalrilix.common.String;

import com.dalrilix.common.Logger;
import com.dalrilix.common.net.socket.ShareSocket;
import com.dalrilix.common.net.socket.SocketRequest;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

/**
 * The listener of both servers: every accepted connection goes to service.createNode.
 */
public class ShareServer {

	/**
	 * Binds ip:port and accepts on a thread of its own. Returns false when the address cannot be
	 * bound.
	 */
	public boolean start(String ip, int port, ShareService service) {
		ServerSocket socket;
		try {
			socket = new ServerSocket();
			// A bind failure, such as a port already in use, is caught here, so the caller only
			// sees false.
			socket.bind(new InetSocketAddress(ip, port));
		} catch (Exception e) {
			Logger.log("    :listen error = " + e);
			return false;
		}
		new Thread() {
			@Override
			public void run() {
				// Accepting runs until the server socket is closed; a failed accept is logged and
				// the loop goes on to the next connection.
				while (!socket.isClosed()) {
					try {
						service.createNode(new SocketRequest(ShareSocket.wrap(socket.accept())));
					} catch (IOException e) {
						Logger.log("    :accept error = " + e);
					}
				}
			}
		}.start();
		return true;
	}
}
