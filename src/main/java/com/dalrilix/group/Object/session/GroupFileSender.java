/*
 * Sends one GroupFileItem to the server in blocks over the connection from ServerConnector.
 * sendGroupFile first asks permission with GROUP_FILE_REQUEST, then opens the file with
 * BlockReader and sends one GROUP_FILE_BLOCK packet per block, tagged with its index and the
 * total. The sending flag, cleared by cancel through closeSession, stops the loop before the next
 * block. The SenderBase listener gets an error code on refusal, on a block count of zero or below,
 * or on a failed send; otherwise it gets onFinish, and a background thread closes the connection
 * ten seconds later.
 */
package com.dalrilix.group.Object.session;

import com.dalrilix.common.Logger;
import com.dalrilix.core.net.share.ShareRequest;
import com.dalrilix.group.Object.GroupFileItem;
import com.dalrilix.group.Object.Packet;
import com.dalrilix.group.Object.ProtocolCodes;
import com.dalrilix.group.Object.RequestCache;
import com.dalrilix.group.Object.ResultCode;
import com.dalrilix.group.Object.transfer.BlockReader;

public class GroupFileSender extends SenderBase {
	private boolean sending = false;

	/**
	 * Asks for permission and waits for GROUP_FILE_REQUEST_REPLY. No reply, or a status of zero or
	 * below, counts as refused. Synchronized, so a sender runs one request at a time.
	 */
	private synchronized boolean requestPermission(String session) {
		Packet dto = new Packet();
		dto.setCommand(ProtocolCodes.GROUP_FILE_REQUEST);
		dto.setSession(session);

		RequestCache cache = new RequestCache();
		Packet resp = cache.sendAndWait(
				getConnection(), dto, ProtocolCodes.GROUP_FILE_REQUEST_REPLY);

		if (resp == null) {
			System.out.println("GroupFileSender---4 resp null");
			return false;
		}
		if (resp.getStatus() <= 0) {
			System.out.println("GroupFileSender---5 status<0");
			return false;
		}
		return true;
	}

	public void cancel() {
		closeSession();
	}

	private void closeSession() {
		this.sending = false;
		ShareRequest dataIO = getConnection();
		if (dataIO != null) {
			dataIO.close();
		}
	}

	public void sendGroupFile(GroupFileItem item) {
		this.sending = true;
		if (!requestPermission(item.getSession())) {
			notifyError(ResultCode.SEND_FILE_REFUSED);
			return;
		}

		BlockReader br = new BlockReader();
		int count = br.open(item.getFile());
		// No block packets go out in this case, although permission was already granted.
		if (count <= 0) {
			br.close();
			notifyError(ResultCode.SEND_FILE_NOT_EXISTS);
			return;
		}

		Logger.log("====:start send group file .");
		for (int i = 0; i < count; i++) {
			// Checked before every block; closeSession sets it false, so after cancel the loop
			// stops here and closes the connection again.
			if (!this.sending) {
				br.close();
				closeSession();
				return;
			}
			Packet dto = new Packet();
			dto.setCommand(ProtocolCodes.GROUP_FILE_BLOCK);
			dto.setSession(item.getSession());
			dto.setChannel(item.getChannel());
			dto.setData(br.readBlock(i));
			dto.setIndex(i);
			dto.setTotal(count);

			boolean sent = getConnection().send(dto);
			Logger
					.log(new StringBuilder().append("--->:send=").append(sent).append(",dt=").append(dto).toString());
			if (!sent) {
				br.close();
				notifyError(ResultCode.SEND_FILE_TIMEOUT);
				return;
			}

			try {
				// Pauses 10 ms per block, so a 500-block file spends at least 5 s in pauses alone.
				Thread.sleep(10L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		br.close();

		Logger.log("----:send group ok");
		// Close the connection after a grace period
		new Thread() {
			@Override
			public void run() {
				Logger.log("    : prepare close dataIO");
				// The close comes 10 s after the loop, while notifyFinished below fires at once,
				// so the listener hears of the finish before the connection closes.
				GroupFileSender.sleepQuietly(10000L);
				GroupFileSender.this.closeSession();
				Logger.log("    : close dataIO ok");
			}
		}.start();

		notifyFinished();
	}
}
