/*
 * Sends group files to the file server started by TestServers, through GroupFileSender aimed at a
 * given port, and records what its listener hears. One test checks that every byte arrives in the
 * file server's group folder, that the source file is released, and that the server's node count
 * follows the connection. The other checks the error codes for a port with no server and for a
 * file that does not exist.
 */
package com.dalrilix.group.Object.session;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalrilix.TestServers;
import com.dalrilix.group.Object.GroupFileItem;
import com.dalrilix.group.Object.ResultCode;
import com.dalrilix.group.Object.TransferListener;
import com.dalrilix.group.Object.fileserver.FileServerManager;
import com.dalrilix.group.Object.fileserver.FileServerNode;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GroupFileSenderTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * Records "finish" and each error code in the order the listener hears them; start and
	 * progress are not recorded.
	 */
	private final List<Object> heard = new ArrayList<Object>();

	private GroupFileSender sender(int port) {
		// The sender takes its target from these static fields, so each sender made here points
		// every later send at this port.
		ServerConnector.SERVER_IP = "127.0.0.1";
		ServerConnector.SERVER_PORT = port;
		GroupFileSender sender = new GroupFileSender();
		sender.setListener(new TransferListener() {
			public void onStart() {
			}

			public void onProgress(double progress) {
			}

			public void onFinish() {
				heard.add("finish");
			}

			public void onError(ResultCode code) {
				heard.add(code);
			}
		});
		return sender;
	}

	private GroupFileItem item(File file) {
		GroupFileItem item = new GroupFileItem();
		item.setFile(file);
		// A session from the clock gives each item its own file name on the server, so runs do not
		// mix their files.
		item.setSession("s" + System.nanoTime());
		item.setChannel("c1");
		return item;
	}

	// Counts this process's open handles on a file, as Linux lists them under /proc/self/fd.
	private static int handlesOn(File file) throws Exception {
		// Counts descriptors whose link target equals the file's real path, so a nonzero count
		// means the file is still open here.
		int count = 0;
		File[] fds = new File("/proc/self/fd").listFiles();
		for (int i = 0; fds != null && i < fds.length; i++) {
			try {
				count += Files.readSymbolicLink(fds[i].toPath()).equals(file.toPath().toRealPath()) ? 1 : 0;
			} catch (IOException e) {
				// The handle closed while the list was read.
			}
		}
		return count;
	}

	@Test
	public void sendsEveryBlockToTheFileServer() throws Exception {
		TestServers.start();
		byte[] bytes = new byte[3000];
		// A fixed seed makes the 3000 bytes the same on every run.
		new Random(7).nextBytes(bytes);
		File file = temp.newFile("group.bin");
		Files.write(file.toPath(), bytes);
		GroupFileItem item = item(file);
		File received = new File(FileServerNode.GROUP_DIR, item.getSession() + "_c1");
		FileServerManager manager = FileServerManager.getInstance();
		// Starting from zero nodes makes the later count of one belong to this sender's connection
		// alone.
		assertTrue(TestServers.waitFor(() -> manager.getNodeCount() == 0));

		GroupFileSender sender = sender(TestServers.port("FILE"));
		sender.sendGroupFile(item);
		// Only "finish" was heard, so no error code was reported along the way.
		assertEquals(List.of("finish"), heard);
		// The sender must have closed its reader on the source file once the transfer finished.
		assertEquals(0, handlesOn(file));
		// The connection stays open after the send, so its node is still registered.
		assertTrue(TestServers.waitFor(() -> manager.getNodeCount() == 1));
		// Blocks are written on the server's thread, so the test polls until the file reaches its
		// full size.
		assertTrue(TestServers.waitFor(() -> received.length() == 3000));
		assertArrayEquals(bytes, Files.readAllBytes(received.toPath()));

		// Cancelling ends the connection, after which the server's node removes itself and the
		// count falls back to zero.
		sender.cancel();
		assertTrue(TestServers.waitFor(() -> manager.getNodeCount() == 0));
		received.delete();
	}

	@Test
	public void reportsRefusedWithoutServerAndNotExistsForAMissingFile() throws Exception {
		int closedPort;
		// The port is taken and freed at once, so nothing is listening on it when the sender
		// connects.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		sender(closedPort).sendGroupFile(item(new File(temp.getRoot(), "none")));
		// With no server, the connection failure is reported as SEND_FILE_REFUSED, before the
		// missing file is ever looked at.
		assertEquals(List.of(ResultCode.SEND_FILE_REFUSED), heard);

		heard.clear();
		TestServers.start();
		GroupFileSender sender = sender(TestServers.port("FILE"));
		sender.sendGroupFile(item(new File(temp.getRoot(), "none")));
		// With a server present, the same missing file yields SEND_FILE_NOT_EXISTS, and that is
		// the only code reported.
		assertEquals(List.of(ResultCode.SEND_FILE_NOT_EXISTS), heard);
		sender.cancel();
	}
}
