/*
 * Starts the launcher once per test process on a daemon thread and blocks until both configured
 * server ports accept connections. Tests share that running program, reading ports from
 * config/file.xml and polling conditions with short sleeps up to a deadline. Every start call
 * waits for the ports again, even after the first one has launched the program.
 */
package com.dalrilix;

import com.dalrilix.common.ConfigReader;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Starts the program once for the tests, as its start does, and waits until both configured ports
 * answer.
 */
public class TestServers {
	private static boolean started = false;

	public static synchronized void start() throws Exception {
		if (!started) {
			// main runs on a thread of its own, so start can go on to poll the ports while the
			// servers come up.
			Thread launcher = new Thread(() -> {
				try {
					Launcher.main(new String[0]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			});
			// A daemon thread does not keep the test JVM alive after the tests finish.
			launcher.setDaemon(true);
			launcher.start();
			// Set once the launcher thread starts, so a later start never launches a second copy;
			// it only waits.
			started = true;
		}
		// Both ports get 15 seconds in all, checked every 100 ms, before start throws.
		long deadline = System.currentTimeMillis() + 15000;
		while (!(listening(port("SHARE")) && listening(port("FILE")))) {
			if (System.currentTimeMillis() > deadline) {
				throw new IllegalStateException("servers did not start");
			}
			Thread.sleep(100);
		}
	}

	public static int port(String server) throws Exception {
		// The config file is read on every call; "SHARE" reads CONFIG.SHARE_SERVER_PORT and "FILE"
		// reads CONFIG.FILE_SERVER_PORT.
		return Integer.parseInt(new ConfigReader(new File("config/file.xml")).getValue("CONFIG." + server + "_SERVER_PORT"));
	}

	public static boolean listening(int port) {
		try (Socket socket = new Socket()) {
			// Each check opens and closes a real connection, waiting at most one second; every
			// connection a server accepts creates a session on it.
			socket.connect(new InetSocketAddress("127.0.0.1", port), 1000);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Polls until the condition holds, for at most 10 seconds.
	 */
	public static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		// The condition is checked once more after each 50 ms sleep, so a condition that holds
		// already returns true without waiting.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				return false;
			}
			Thread.sleep(50);
		}
		return true;
	}
}
