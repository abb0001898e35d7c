/*
 * Serves one file-server connection on a thread of its own, reading packets until the connection
 * ends. Request packets are granted, and block packets are written into a file named from the
 * packet's session and channel until every block has arrived. When the read loop ends, the
 * connection and any open writer are closed and the node is removed from FileServerManager.
 */
package com.dalrilix.group.Object.fileserver;

import com.dalrilix.common.Logger;
import com.dalrilix.common.String.ShareSession;
import com.dalrilix.core.net.share.ShareRequest;
import com.dalrilix.group.Object.Packet;
import com.dalrilix.group.Object.ProtocolCodes;
import com.dalrilix.group.Object.transfer.BlockWriter;
import com.dalrilix.group.Object.transfer.FileRecvWindow;

import java.io.File;

/**
 * One connection to the file server. It grants GROUP_FILE_REQUEST with GROUP_FILE_REQUEST_REPLY
 * and writes the GROUP_FILE_BLOCK blocks of a group file into GROUP_DIR/<session>_<channel>; when
 * the connection ends the node leaves FileServerManager, whose synchronized createNode has
 * registered it by then.
 */
public class FileServerNode implements ShareSession {
    public final static String GROUP_DIR = "GroupFile";

    /**
     * The connection that init hands over; it has to be set before the serving thread starts.
     */
    private ShareRequest request;
    /**
     * The file being received, its writer, and the distinct blocks it has.
     */
    private String fileName = null;
    private BlockWriter writer;
    private FileRecvWindow window;

    public void init(ShareRequest request) {
        this.request = request;
        // Each node reads on its own thread, so init returns at once and the listener goes back to
        // accepting.
        new Thread() {
            public void run() {
                serve();
            }
        }.start();
    }

    private void serve() {
        // receive with 0 waits without limit, so the loop ends only when the connection ends or a
        // read fails; commands other than these two are ignored.
        for (Packet dto = new Packet(); request.receive(dto, 0); dto = new Packet()) {
            if (dto.getCommand() == ProtocolCodes.GROUP_FILE_REQUEST) {
                request.send(dto.reply(ProtocolCodes.GROUP_FILE_REQUEST_REPLY, 1));
            } else if (dto.getCommand() == ProtocolCodes.GROUP_FILE_BLOCK) {
                receiveBlock(dto);
            }
        }
        // The connection is closed before the node leaves the manager, so a node counted as gone
        // has already released its socket and writer.
        close();
        FileServerManager.getInstance().removeNode(this);
    }

    private void receiveBlock(Packet dto) {
        // Only the last part of the name is kept, so no session or channel leads out of GROUP_DIR.
        String name = new File(dto.getSession() + "_" + dto.getChannel()).getName();
        File file = new File(GROUP_DIR, name);
        // A block for a name other than the current one starts a new transfer, dropping the state
        // of the last one.
        if (!name.equals(fileName)) {
            // A new transfer starts from an empty file.
            file.getParentFile().mkdirs();
            file.delete();
            writer = new BlockWriter();
            writer.open(file);
            window = new FileRecvWindow();
            fileName = name;
        }
        // Blocks are written by index as they come, so their order on the wire does not matter.
        writer.writeBlock(dto.getIndex(), dto.getData());
        // The file is done once the block just added counts toward the distinct blocks and their
        // number reaches the packet's total, e.g. blocks 0, 1 and 2 for a total of 3.
        if (window.addBlock(dto.getIndex()) && window.getBlockCount() == dto.getTotal()) {
            writer.close();
            // Clearing the name makes a later block for the same session and channel start a new,
            // empty file.
            fileName = null;
            Logger.log("====:group file received = " + file.getAbsolutePath());
        }
    }

    public void close() {
        request.close();
        // A group file that did not arrive whole releases its file too.
        if (writer != null) {
            writer.close();
        }
    }
}
