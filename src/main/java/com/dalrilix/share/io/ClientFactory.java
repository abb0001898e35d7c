/*
 * Opens a connection client with credentials; on any exception it prints the trace and returns
 * null or the partly set-up client.
 */
package com.dalrilix.share.io;

import com.dalrilix.share.net.ClientConnection;

public class ClientFactory {

	/**
	 * 打开一连接
	 */
	public static ShareClient openClient(String host, int port, String username, String password) {

		ClientConnection client = null;


		try {

			client = new ClientConnection(host, port);
			client.setUsername(username);
			client.setPassword(password);

		} catch (Exception e) {

			e.printStackTrace();

		}

		return client;

	}



}
