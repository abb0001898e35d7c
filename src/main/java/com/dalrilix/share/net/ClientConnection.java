/*
 * Connects to the share server and turns each call into one request packet, waiting for the reply
 * that carries the same serial and the expected reply command. A reply counts as success only when
 * it arrived and its status is above 0. Uploads and downloads run block by block, one request per
 * block, and report start, progress, finish or an error to the optional TransferListener. Calls
 * wait on the one RequestCache, so replies meant for other requests on this connection are not
 * lost.
 */
package com.dalrilix.share.net;

import com.dalrilix.core.net.share.ShareRequest;
import com.dalrilix.group.Object.Packet;
import com.dalrilix.group.Object.RequestCache;
import com.dalrilix.group.Object.ResultCode;
import com.dalrilix.group.Object.TransferListener;
import com.dalrilix.group.Object.transfer.BlockReader;
import com.dalrilix.group.Object.transfer.BlockWriter;
import com.dalrilix.share.FileInfoCodec;
import com.dalrilix.share.ServerConnector;
import com.dalrilix.share.ShareFlags;
import com.dalrilix.share.SharedFile;
import com.dalrilix.share.io.ShareClient;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;

//分享客户端的连接: 每个请求等待同一序号的回复, 状态大于0为成功
public class ClientConnection implements ShareClient {

    private ShareRequest connection;

    /**
     * Shared by every call, so a reply read during one wait stays available to the wait it belongs
     * to.
     */
    private RequestCache cache = new RequestCache();

    private String username;

    private String password;

    private TransferListener transferListener = null;

    /**
     * Throws when nothing answers at host:port.
     */
    public ClientConnection(String host, int port) throws IOException {

        // ServerConnector returns null when the connection cannot be made, which the constructor
        // turns into an IOException.
        connection = new ServerConnector(host).connectTo(new InetSocketAddress(host, port));

        if (connection == null) {

            throw new IOException("no share server at " + host + ":" + port);

        }

    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    //请求包都带上用户名
    private Packet request(int command, String... values) {

        Packet dto = new Packet();
        dto.setCommand(command);
        // Every request carries the user name as its session; the server names uploaded files
        // after it, so setUsername should come before any upload.
        dto.setSession(username);
        dto.setValues(values);
        return dto;

    }

    private static boolean isOk(Packet reply) {
        // A missing reply and a reply with status 0 or below both count as failure.
        return reply != null && reply.getStatus() > 0;
    }

    private boolean ask(int command, int replyCommand, String... values) {
        // Used by every request whose only result is success or failure.
        return isOk(cache.sendAndWait(connection, request(command, values), replyCommand));
    }

    public boolean login(String residentKey) {
        return ask(ShareFlags.LOGIN, ShareFlags.LOGIN_REPLY, residentKey);
    }

    public boolean changeDirectory(String folderKey) {
        return ask(ShareFlags.CHANGE_DIRECTORY, ShareFlags.CHANGE_DIRECTORY_REPLY, folderKey);
    }

    //失败时返回空数组
    public SharedFile[] listFiles() {

        Packet reply = cache.sendAndWait(connection, request(ShareFlags.LIST_FILES), ShareFlags.LIST_FILES_REPLY);
        // A failed listing returns an empty array, so callers cannot tell it apart from an empty
        // folder.
        return isOk(reply) ? FileInfoCodec.fromStrings(reply.getValues()) : new SharedFile[0];

    }

    public boolean uploadFile(File file) {

        BlockReader reader = new BlockReader();
        // The block count comes from opening the file; 0 or less means it could not be read and
        // nothing is sent.
        int count = reader.open(file);

        if (count <= 0) {

            reader.close();
            notifyError(ResultCode.SEND_FILE_NOT_EXISTS);
            return false;

        }

        notifyStart();

        // Each block waits for its reply before the next is sent, so one failed block stops the
        // upload at once.
        for (int i = 0; i < count; i++) {

            Packet dto = request(ShareFlags.UPLOAD, file.getName());
            dto.setIndex(i);
            dto.setTotal(count);
            dto.setData(reader.readBlock(i));
            // Every block carries the file name and the total, and the server closes its file
            // after index total - 1.
            Packet reply = cache.sendAndWait(connection, dto, ShareFlags.UPLOAD_REPLY);

            if (!isOk(reply)) {

                reader.close();
                // No reply means the server did not answer in time; a reply with status 0 means it
                // refused the block.
                notifyError(reply == null ? ResultCode.SEND_FILE_NO_RESP : ResultCode.SEND_FILE_REFUSED);
                return false;

            }

            // Progress is the share of blocks sent: with 4 blocks it reports 0.25, 0.5, 0.75 and
            // then 1.0.
            notifyProgress((i + 1) / (double) count);

        }

        reader.close();
        notifyFinish();
        return true;

    }

    //逐块请求, 第一块的回复带来总块数
    public boolean downloadFile(String pageName, String pageType, File file) {

        BlockWriter writer = new BlockWriter();

        // total starts at 1 so that block 0 is asked for; its reply then sets the real count, e.g.
        // 3, and the loop goes on to blocks 1 and 2.
        for (int i = 0, total = 1; i < total; i++) {

            Packet dto = request(ShareFlags.DOWNLOAD, pageName, pageType);
            dto.setIndex(i);
            Packet reply = cache.sendAndWait(connection, dto, ShareFlags.DOWNLOAD_REPLY);

            if (!isOk(reply)) {

                // The writer is opened only after block 0 succeeds, so a failure on block 0 has
                // nothing to close.
                if (i > 0) {
                    writer.close();
                }
                notifyError(reply == null ? ResultCode.RECEIVE_FILE_CONN_BREAK : ResultCode.RECEIVE_FILE_FIND_ERROR);
                return false;

            }

            // The target file is deleted and opened only once block 0 has arrived, so a download
            // that fails at once leaves an existing file untouched.
            if (i == 0) {

                file.delete();
                writer.open(file);
                notifyStart();

            }

            // Every reply sets the total again, so the count of the latest reply decides when the
            // loop ends.
            total = reply.getTotal();

            // A block that cannot be written, e.g. into a missing folder, fails the download.
            if (!writer.writeBlock(i, reply.getData())) {

                writer.close();
                notifyError(ResultCode.RECEIVE_FILE_FIND_ERROR);
                return false;

            }

            // Progress is the share of blocks written: with 3 blocks it reports about 0.33, 0.67
            // and 1.0.
            notifyProgress((i + 1) / (double) total);

        }

        writer.close();
        notifyFinish();
        return true;

    }

    public boolean renameFile(String oldName, String oldType, String newName) {
        return ask(ShareFlags.RENAME, ShareFlags.RENAME_REPLY, oldName, oldType, newName);
    }

    public boolean deleteFile(String pageName, String pageType) {
        return ask(ShareFlags.DELETE, ShareFlags.DELETE_REPLY, pageName, pageType);
    }

    public void disconnect() {
        connection.close();
    }

    public void setTransferListener(TransferListener transferListener) {
        this.transferListener = transferListener;
    }

    //返回发出的包的序号, 发不出去为-1
    public int send(String order) {

        Packet dto = request(ShareFlags.ORDER, order);
        // An order is sent without waiting, because the server gives it no reply; the returned
        // serial identifies the packet that was sent.
        return connection.send(dto) ? dto.getSerial() : -1;

    }

    private void notifyStart() {
        if (transferListener != null) {
            transferListener.onStart();
        }
    }

    private void notifyProgress(double progress) {
        if (transferListener != null) {
            transferListener.onProgress(progress);
        }
    }

    private void notifyFinish() {
        if (transferListener != null) {
            transferListener.onFinish();
        }
    }

    private void notifyError(ResultCode code) {
        if (transferListener != null) {
            transferListener.onError(code);
        }
    }

}
