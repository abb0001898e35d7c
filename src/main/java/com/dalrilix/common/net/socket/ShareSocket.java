/*
 * Wraps a connected TCP socket with buffered data streams in both directions, and makes outgoing
 * connections with a connect timeout. Callers read and write through getInput and getOutput and
 * reach the raw socket for timeouts and closing.
 */
package com.dalrilix.common.net.socket;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * A TCP socket with buffered data streams both ways.
 */
public class ShareSocket {
	private Socket socket;
	private DataInputStream input;
	private DataOutputStream output;

	private ShareSocket(Socket socket) throws IOException {
		this.socket = socket;
		this.input = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
		// Writes stay in the buffer until the output is flushed, so whoever writes a whole message
		// must flush it.
		this.output = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
	}

	public static ShareSocket wrap(Socket socket) throws IOException {
		return new ShareSocket(socket);
	}

	/**
	 * Returns null when no connection is made within timeoutMillis.
	 */
	public static ShareSocket connect(InetSocketAddress address, int timeoutMillis) {
		// A socket that fails to connect is closed before null is returned, so a failed attempt
		// leaves no open socket behind.
		Socket socket = new Socket();
		try {
			socket.connect(address, timeoutMillis);
			return wrap(socket);
		} catch (Exception e) {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
			return null;
		}
	}

	/**
	 * The raw socket, used by callers to set read timeouts and to close the connection.
	 */
	public Socket getSocket() {
		return socket;
	}

	public DataInputStream getInput() {
		return input;
	}

	public DataOutputStream getOutput() {
		return output;
	}
}
