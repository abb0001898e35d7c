/*
 * Opens the sockets used for sharing: it binds a server socket on the first free port from 10000
 * up, waits for one client on it, or dials a remote address. The resulting connection is wrapped
 * in a SocketRequest.
 */
package com.dalrilix.share;

import com.dalrilix.common.Logger;
import com.dalrilix.core.net.share.ShareRequest;
import com.dalrilix.common.net.socket.ShareSocket;
import com.dalrilix.common.net.socket.SocketRequest;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

public class ServerConnector {

	private String address = "127.0.0.0";

	public ServerConnector(String address) {
		this.address = address;
	}

	public ServerSocket bindServerSocket() {
		ServerSocket socket = null;
		int port = 10000;
		// Ports 10000 through 65534 are tried in order; if every bind fails, null is returned.
		for (; port < 65535; ++port) {
			try {
				socket = new ServerSocket();
				socket.bind(new InetSocketAddress(address, port));
				Logger.log("bind === " + address + ":" + port);
				return socket;
			} catch (IOException e) {
				// 端口不可用，关闭后尝试下一个
				try {
					// A new ServerSocket is created on each pass, so the one that failed to bind
					// is closed before the next port is tried.
					socket.close();
				} catch (IOException ignored) {
				}
			}
		}
		return null;
	}

	public ShareRequest acceptClient(ServerSocket socket) {
		ShareRequest request = null;
		try {
			// accept waits at most 10 seconds; a timeout or any other failure is printed and null
			// is returned.
			socket.setSoTimeout(10000);
			ShareSocket shareSocket = ShareSocket.wrap(socket.accept());
			request = new SocketRequest(shareSocket);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	public ShareRequest connectTo(InetSocketAddress address) {
		ShareSocket socket = ShareSocket.connect(address, 10000);
		if(socket == null) {
			return null;
		}
		return new SocketRequest(socket);
	}
}
