/*
 * Runs ShareClient end to end against the test servers. Each test logs in to its own folder and
 * records start, finish and error events from the transfer listener. It then drives uploads,
 * listing, download, rename, delete and a plain message send, plus the failure paths. After each
 * test the client disconnects and the folder is emptied and removed on disk.
 */
package com.dalrilix.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalrilix.TestServers;
import com.dalrilix.group.Object.ResultCode;
import com.dalrilix.group.Object.TransferListener;
import com.dalrilix.share.cache.PathConstants;
import com.dalrilix.share.cache2.ShareServer;
import com.dalrilix.share.io.ClientFactory;
import com.dalrilix.share.io.ShareClient;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ShareClientTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * A new nanoTime-based folder for each test instance keeps tests from seeing each other's
	 * server-side files.
	 */
	private final String folder = "test" + System.nanoTime();
	private final List<Object> heard = new ArrayList<Object>();
	/**
	 * Only set by client(), which every test must call first, or the teardown fails on null.
	 */
	private ShareClient client;

	@After
	public void disconnectAndRemoveFolder() throws Exception {
		ShareServer server = ShareServer.getInstance();
		// The count is read before disconnecting, so the wait only passes once the server has
		// dropped exactly this session.
		int active = server.activeCount;
		client.disconnect();
		assertTrue(TestServers.waitFor(() -> server.activeCount == active - 1));
		File dir = new File(PathConstants.SHARE_DIR + folder);
		File[] files = dir.listFiles();
		// listFiles returns null when the folder was never created, so the loop checks for that.
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
		// The folder is deleted last because File.delete does nothing to a folder that still has
		// files.
		dir.delete();
	}

	private void client() throws Exception {
		TestServers.start();
		client = ClientFactory.openClient("127.0.0.1", TestServers.port("SHARE"), "alice", "pw");
		client.setTransferListener(new TransferListener() {
			public void onStart() {
				heard.add("start");
			}

			// Progress is ignored, so heard only holds start, finish and error codes, in the order
			// they happen.
			public void onProgress(double progress) {
			}

			public void onFinish() {
				heard.add("finish");
			}

			public void onError(ResultCode code) {
				heard.add(code);
			}
		});
		assertTrue(client.login(folder));
	}

	private File localFile(String name, int size) throws Exception {
		byte[] bytes = new byte[size];
		new Random(size).nextBytes(bytes);
		File file = temp.newFile(name);
		Files.write(file.toPath(), bytes);
		return file;
	}

	@Test
	public void uploadsListsDownloadsRenamesAndDeletes() throws Exception {
		client();
		File report = localFile("report.txt", 2500);
		assertTrue(client.uploadFile(report));
		assertTrue(client.uploadFile(localFile("notes.md", 10)));
		assertEquals(List.of("start", "finish", "start", "finish"), heard);
		// The server stores the upload under the owner's name, an underscore and the original file
		// name.
		assertTrue(new File(PathConstants.SHARE_DIR + folder, "alice_report.txt").isFile());

		SharedFile[] files = client.listFiles();
		assertEquals(2, files.length);
		// The list order is not fixed, so the report entry is picked out by name.
		SharedFile listed = files[0].getFileName().equals("report.txt") ? files[0] : files[1];
		assertEquals("alice", listed.getOwner());
		assertEquals(2500, listed.getSize());

		File copy = new File(temp.getRoot(), "copy");
		assertTrue(client.downloadFile("alice", "report.txt", copy));
		assertArrayEquals(Files.readAllBytes(report.toPath()), Files.readAllBytes(copy.toPath()));

		assertTrue(client.renameFile("alice", "report.txt", "summary.txt"));
		assertTrue(client.deleteFile("alice", "notes.md"));
		files = client.listFiles();
		assertEquals(1, files.length);
		assertEquals("summary.txt", files[0].getFileName());
		assertTrue(client.send("hello") > 0);
	}

	@Test
	public void failuresAnswerFalseAndReportTheirCodes() throws Exception {
		client();
		// Rename and delete with path-like owners fail without telling the listener; only the two
		// codes from download and upload reach heard.
		assertFalse(client.renameFile("..", "x", "y"));
		assertFalse(client.deleteFile("../..", "pom.xml"));
		assertFalse(client.downloadFile("alice", "none.txt", new File(temp.getRoot(), "none")));
		assertFalse(client.uploadFile(new File(temp.getRoot(), "missing")));
		assertEquals(Arrays.asList(ResultCode.RECEIVE_FILE_FIND_ERROR, ResultCode.SEND_FILE_NOT_EXISTS), heard);
		// pom.xml in the working folder must still exist, so the delete did not leave the share
		// folder.
		assertTrue(new File("pom.xml").exists());

		heard.clear();
		assertTrue(client.uploadFile(localFile("report.txt", 10)));
		// The target's parent folder "no" does not exist, so the download fails and reports the
		// same code as a missing remote file.
		assertFalse(client.downloadFile("alice", "report.txt", new File(temp.getRoot(), "no/copy")));
		assertEquals(ResultCode.RECEIVE_FILE_FIND_ERROR, heard.get(heard.size() - 1));

		int closedPort;
		// Binding and closing a socket gives a port with nothing listening on it, so openClient
		// has to return null.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		assertNull(ClientFactory.openClient("127.0.0.1", closedPort, "alice", "pw"));
	}
}
