/*
 * Writes a Packet to a ShareSocket field by field and reads one back in the same order. A send
 * writes the whole packet and then flushes it, and an IOException on either side becomes a false
 * result. Sending is synchronized, so packets from several threads do not interleave on the wire;
 * receiving is not.
 */
package com.dalrilix.common.net.socket;

import com.dalrilix.core.net.share.ShareRequest;
import com.dalrilix.group.Object.Packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Packets over a ShareSocket. On the wire a packet is command, serial, status, session, channel,
 * index, total, data and values; an array that is null is marked by a length of -1, and each
 * string is preceded by a flag that is false for null.
 */
public class SocketRequest implements ShareRequest {
	private ShareSocket socket;

	public SocketRequest(ShareSocket socket) {
		this.socket = socket;
	}

	/**
	 * Synchronized so that the fields of one packet are written together before another thread's
	 * packet starts.
	 */
	@Override
	public synchronized boolean send(Packet packet) {
		try {
			DataOutputStream out = socket.getOutput();
			out.writeInt(packet.getCommand());
			out.writeInt(packet.getSerial());
			out.writeInt(packet.getStatus());
			writeString(out, packet.getSession());
			writeString(out, packet.getChannel());
			out.writeInt(packet.getIndex());
			out.writeInt(packet.getTotal());
			byte[] data = packet.getData();
			// A length of -1 marks null data, so an empty array of length 0 and a null array stay
			// distinct on the other side.
			out.writeInt(data == null ? -1 : data.length);
			if (data != null) {
				out.write(data);
			}
			String[] values = packet.getValues();
			out.writeInt(values == null ? -1 : values.length);
			for (int i = 0; values != null && i < values.length; i++) {
				writeString(out, values[i]);
			}
			// The output is buffered, so nothing reaches the peer until this flush.
			out.flush();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public boolean receive(Packet packet, int timeoutMillis) {
		try {
			// The timeout applies to each blocking read; 0 waits without limit, and a read that
			// runs out of time throws SocketTimeoutException, an IOException, so the result is
			// false.
			socket.getSocket().setSoTimeout(timeoutMillis);
			DataInputStream in = socket.getInput();
			packet.setCommand(in.readInt());
			packet.setSerial(in.readInt());
			packet.setStatus(in.readInt());
			packet.setSession(readString(in));
			packet.setChannel(readString(in));
			packet.setIndex(in.readInt());
			packet.setTotal(in.readInt());
			int length = in.readInt();
			// A negative length leaves the packet's data as it was, null for a fresh packet.
			if (length >= 0) {
				byte[] data = new byte[length];
				in.readFully(data);
				packet.setData(data);
			}
			int count = in.readInt();
			// A negative count leaves the values unset, matching a null array on the sending side.
			if (count >= 0) {
				String[] values = new String[count];
				for (int i = 0; i < count; i++) {
					values[i] = readString(in);
				}
				packet.setValues(values);
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public void close() {
		try {
			socket.getSocket().close();
		} catch (IOException e) {
		}
	}

	/**
	 * writeUTF throws an IOException for a string whose encoding passes 65535 bytes, which makes
	 * send return false.
	 */
	private static void writeString(DataOutputStream out, String value) throws IOException {
		out.writeBoolean(value != null);
		if (value != null) {
			out.writeUTF(value);
		}
	}

	/**
	 * Reads the flag that writeString wrote first, so null strings round-trip as null.
	 */
	private static String readString(DataInputStream in) throws IOException {
		return in.readBoolean() ? in.readUTF() : null;
	}
}
