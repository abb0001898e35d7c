/*
 * Tests share-side parts on their own: the handler registry, the settings holder, SharedFile
 * naming and its string codec, refusal of folders outside the share folder, and the connector that
 * binds, accepts and connects loopback sockets.
 */
package com.dalrilix.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalrilix.core.net.share.ShareRequest;
import com.dalrilix.group.Object.Packet;
import com.dalrilix.share.cache.DefaultPaths;
import com.dalrilix.share.cache.Handler;
import com.dalrilix.share.cache.HandlerRegistry;
import com.dalrilix.share.cache.ShareCache;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SharePartsTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void registryKeepsTheFirstHandlerOfAName() {
		// The registry is one shared instance, so the test removes its "test" entry at the end to
		// leave it as it was.
		HandlerRegistry registry = HandlerRegistry.getInstance();
		Handler first = new Handler() {
		};
		assertTrue(registry.register("test", first));
		// A second handler under the same name is refused, and the first one stays.
		assertFalse(registry.register("test", new Handler() {
		}));
		assertEquals(first, registry.lookup("test"));
		// unregister returns the handler it removed, and lookup then finds nothing.
		assertEquals(first, registry.unregister("test"));
		assertNull(registry.lookup("test"));
	}

	@Test
	public void settingsKeepEachValueUnderItsOwnKey() {
		ShareSettings settings = new ShareSettings();
		settings.setAddress("127.0.0.1", 5806);
		settings.setSetting2(true);
		settings.setStringArray(new String[] { "a" });
		assertEquals(new InetSocketAddress("127.0.0.1", 5806), settings.getSocketAddress());
		assertTrue(settings.isSetting2());
		// A flag that was never set reads false.
		assertFalse(settings.isFlag14());
		assertEquals("a", settings.getStringArray()[0]);
		assertEquals("", DefaultPaths.getInstance().getDefaultDir());
	}

	@Test
	public void sharedFilesTravelAsStrings() throws Exception {
		// The file name is split at the underscore into owner and name, and the type is taken from
		// the extension.
		File file = temp.newFile("alice_notes.txt");
		SharedFile shared = new SharedFile(file);
		assertEquals("alice", shared.getOwner());
		assertEquals("notes.txt", shared.getFileName());
		assertEquals("txt", shared.getType());
		// A default-constructed SharedFile goes into the round trip too, and the codec must keep
		// both entries.
		String[] strings = FileInfoCodec.toStrings(new SharedFile[] { shared, new SharedFile() });
		SharedFile[] back = FileInfoCodec.fromStrings(strings);
		assertEquals(2, back.length);
		assertEquals(shared.toString(), back[0].toString());
		assertEquals(1, ShareCache.listSharedFiles(temp.getRoot().getPath()).length);
		// A path that is a file, not a folder, lists as empty rather than failing.
		assertEquals(0, ShareCache.listSharedFiles(file.getPath()).length);
	}

	@Test
	public void sharedFilesStayInsideTheShareFolder() {
		try {
			// The folder ".." would point outside the share folder, so building the file must
			// throw IllegalArgumentException.
			ShareCache.buildSharedFile("..", "x", "y");
			fail("a folder outside Share must be refused");
		} catch (IllegalArgumentException expected) {
		}
		com.dalrilix.share.cache2.ShareCache folder = new com.dalrilix.share.cache2.ShareCache("..", "alice");
		// The second ShareCache refuses the same escape by returning false, and pom.xml is left
		// untouched.
		assertFalse(folder.deletePage("pom", "xml"));
		assertTrue(new File("pom.xml").exists());
	}

	@Test
	public void connectorBindsAcceptsAndConnects() throws Exception {
		ServerConnector connector = new ServerConnector("127.0.0.1");
		try (ServerSocket server = connector.bindServerSocket()) {
			// The connector binds to a port of 10000 or above.
			assertTrue(server.getLocalPort() >= 10000);
			ShareRequest client = connector.connectTo(new InetSocketAddress("127.0.0.1", server.getLocalPort()));
			ShareRequest accepted = connector.acceptClient(server);
			assertNotNull(accepted);
			Packet packet = new Packet();
			packet.setValues(new String[] { "order" });
			assertTrue(client.send(packet));
			Packet got = new Packet();
			assertTrue(accepted.receive(got, 1000));
			assertEquals(packet.toString(), got.toString());
			client.close();
			// After the client closes, receive on the accepted side returns false within the 1000
			// ms wait.
			assertFalse(accepted.receive(new Packet(), 1000));
			accepted.close();
		}
		try (ServerSocket closed = new ServerSocket(0)) {
			// The socket is closed at once so its port has no listener, and connectTo returns null
			// instead of throwing.
			closed.close();
			assertNull(connector.connectTo(new InetSocketAddress("127.0.0.1", closed.getLocalPort())));
		}
	}
}
