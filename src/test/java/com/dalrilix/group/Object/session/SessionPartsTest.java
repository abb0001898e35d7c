/*
 * Tests three session helpers on their own: a speed monitor that counts received numbers and
 * restarts its measurement, a pending-request table that hands out expired requests, and a request
 * cache that pairs a sent request with its reply over a real loopback socket pair.
 */
package com.dalrilix.group.Object.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalrilix.common.net.socket.ShareSocket;
import com.dalrilix.common.net.socket.SocketRequest;
import com.dalrilix.core.net.share.ShareRequest;
import com.dalrilix.group.Object.Packet;
import com.dalrilix.group.Object.RequestCache;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.Test;

public class SessionPartsTest {

	@Test
	public void speedMonitorStartedAgainMeasuresFromZero() throws Exception {
		SpeedMonitor monitor = new SpeedMonitor();
		for (int i = 0; i < 100; i++) {
			monitor.markReceived(i);
		}
		// Number 5 was already marked in the loop, so the count stays at 100; a repeated number is
		// not counted twice.
		monitor.markReceived(5);
		assertEquals(100, monitor.getCount());
		monitor.start();
		Thread.sleep(1200);
		monitor.reset();
		Thread.sleep(1200);
		// Start, wait, reset, wait, then start again: 200 ms after the second start the speed must
		// read 0, so nothing from the first run carries over.
		monitor.start();
		Thread.sleep(200);
		assertEquals(0, monitor.getSpeed());
		monitor.reset();
	}

	@Test
	public void pendingRequestsAreDueOnceATimeout() {
		PendingRequests pending = new PendingRequests(60000);
		Packet request = new Packet();
		pending.add(1, request);
		// The test expects the new request back on the first call despite the 60000 argument, and
		// nothing on the second call, so each entry is handed out once.
		assertEquals(request, pending.getExpired()[0]);
		assertEquals(0, pending.getExpired().length);
		pending.remove(1);
		assertEquals(0, pending.size());
	}

	@Test
	public void requestCacheTakesOnlyTheReplyToItsRequest() throws Exception {
		// Port 0 lets the system pick a free port, so parallel runs do not clash.
		try (ServerSocket server = new ServerSocket(0)) {
			ShareRequest client = new SocketRequest(ShareSocket.connect(new InetSocketAddress("127.0.0.1", server.getLocalPort()), 1000));
			ShareRequest peer = new SocketRequest(ShareSocket.wrap(server.accept()));
			RequestCache cache = new RequestCache(300, 10);
			Packet request = new Packet();
			request.setCommand(1);
			// The peer sends an unrelated reply, then a reply to the request with 3, then one with
			// 2; only the last one answers the request and carries the 2 passed to sendAndWait, so
			// status 9 is expected.
			new Thread(() -> {
				Packet got = new Packet();
				peer.receive(got, 0);
				peer.send(new Packet().reply(2, 7));
				peer.send(got.reply(3, 8));
				peer.send(got.reply(2, 9));
			}).start();
			assertEquals(9, cache.sendAndWait(client, request, 2).getStatus());
			// Nobody answers this request, so the wait ends with null; a null connection also
			// gives null.
			assertNull(cache.sendAndWait(client, new Packet(), 2));
			assertNull(cache.sendAndWait(null, new Packet(), 2));
			client.close();
			peer.close();
		}
	}
}
