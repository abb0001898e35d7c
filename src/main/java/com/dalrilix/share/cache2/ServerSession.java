/*
 * Serves one share-client connection on its own thread, answering each request packet with a reply
 * that carries the request's serial. LOGIN or CHANGE_DIRECTORY sets the current cache, and the
 * listing, upload, download, rename and delete requests all work inside it. Uploads and downloads
 * move one block per request, opening their file on block 0 and closing it after the last block.
 * When the connection ends, open transfer files are closed and the session leaves ShareServer.
 */
package com.dalrilix.share.cache2;

import com.dalrilix.common.Logger;
import com.dalrilix.common.String.ShareSession;
import com.dalrilix.core.net.share.ShareRequest;
import com.dalrilix.group.Object.Packet;
import com.dalrilix.group.Object.transfer.BlockReader;
import com.dalrilix.group.Object.transfer.BlockWriter;
import com.dalrilix.share.FileInfoCodec;
import com.dalrilix.share.ShareFlags;

import java.io.File;

//一个客户端连接的会话: 每个请求回复一个状态, 大于0为成功
public class ServerSession implements ShareSession {

    /**
     * Set by open before the serving thread starts.
     */
    private ShareRequest request;

    //登陆或切换后的当前目录
    private ShareCache cache = null;

    //正在上传的文件
    private BlockWriter writer = null;

    //正在下载的文件
    private BlockReader reader = null;

    /**
     * Returns at once; the packets are read on a new thread.
     */
    public void open(ShareRequest request) {

        this.request = request;

        new Thread() {

            @Override
            public void run() {

                serve();

            }

        }.start();

    }

    private void serve() {

        // A read without limit ends only when the connection ends or fails; each packet is
        // answered in turn on this one thread.
        for (Packet dto = new Packet(); request.receive(dto, 0); dto = new Packet()) {

            answer(dto);

        }

        // Closed before the transfer files, so nothing more is read while they are released.
        request.close();

        // A transfer that the client left unfinished releases its file.
        if (writer != null) {
            writer.close();
        }
        if (reader != null) {
            reader.close();
        }

        // Removal is the last step, after the socket and files are released.
        ShareServer.getInstance().removeNode(this);

    }

    private void answer(Packet dto) {

        String[] values = dto.getValues();
        // The reply starts with command 0 and status 0 but carries the request's serial, which the
        // client matches against.
        Packet reply = dto.reply(0, 0);
        boolean ok = false;

        // Each case sets its reply command first, so a failure below still answers it, with
        // status 0.
        try {

            switch (dto.getCommand()) {
            case ShareFlags.ORDER:
                Logger.log("====:order = " + values[0]);
                // An order gets no reply at all, so a client must not wait for one.
                return;
            case ShareFlags.LOGIN:
            case ShareFlags.CHANGE_DIRECTORY:
                reply.setCommand(dto.getCommand() == ShareFlags.LOGIN ? ShareFlags.LOGIN_REPLY : ShareFlags.CHANGE_DIRECTORY_REPLY);
                // Both commands build a new cache from the folder key and the session's name, so
                // CHANGE_DIRECTORY works just like a fresh login.
                cache = new ShareCache(values[0], dto.getSession());
                ok = true;
                break;
            case ShareFlags.LIST_FILES:
                reply.setCommand(ShareFlags.LIST_FILES_REPLY);
                // Before any LOGIN the cache is null, so this and the other cache requests throw,
                // and the catch below answers with status 0.
                reply.setValues(FileInfoCodec.toStrings(cache.listPages()));
                ok = true;
                break;
            case ShareFlags.UPLOAD:
                reply.setCommand(ShareFlags.UPLOAD_REPLY);
                ok = upload(dto, values[0]);
                break;
            case ShareFlags.DOWNLOAD:
                reply.setCommand(ShareFlags.DOWNLOAD_REPLY);
                ok = download(dto, reply);
                break;
            case ShareFlags.RENAME:
                reply.setCommand(ShareFlags.RENAME_REPLY);
                // A request with fewer values than a case reads throws
                // ArrayIndexOutOfBoundsException and is answered with status 0.
                ok = cache.renamePage(values[0], values[1], values[2]);
                break;
            case ShareFlags.DELETE:
                reply.setCommand(ShareFlags.DELETE_REPLY);
                ok = cache.deletePage(values[0], values[1]);
                break;
            default:
                // Unknown commands get no reply, so a client waiting on one of them times out.
                return;
            }

        } catch (Exception e) {

            Logger.log("    :request failed = " + dto + " : " + e);

        }

        // Reached after a thrown exception as well, so every request that got past the switch gets
        // exactly one reply.
        reply.setStatus(ok ? 1 : 0);
        request.send(reply);

    }

    //上传的文件存为 <目录>/<用户名>_<文件名>
    private boolean upload(Packet dto, String fileName) {

        // Block 0 starts the upload: any earlier file of the same name is deleted and a new writer
        // replaces the old one.
        if (dto.getIndex() == 0) {

            File file = com.dalrilix.share.cache.ShareCache.buildSharedFile(cache.cacheName, dto.getSession(), fileName);
            file.delete();
            writer = new BlockWriter();
            writer.open(file);

        }

        // A later block with no upload open finds writer null, and the exception turns into status
        // 0 in answer.
        boolean ok = writer.writeBlock(dto.getIndex(), dto.getData());

        // The writer is closed after the block whose index is total - 1, e.g. block 4 of 5,
        // whatever blocks came before it.
        if (dto.getIndex() == dto.getTotal() - 1) {

            writer.close();

        }

        return ok;

    }

    //下载 <目录>/<page>_<type> 的一块; 文件在第一块时打开, 最后一块后关闭
    private boolean download(Packet dto, Packet reply) {

        // Block 0 opens the reader on the file named by the page name and type in the request's
        // values; later blocks use the reader already open.
        if (dto.getIndex() == 0) {

            String[] values = dto.getValues();
            reader = new BlockReader();
            reader.open(com.dalrilix.share.cache.ShareCache.buildSharedFile(cache.cacheName, values[0], values[1]));

        }

        // A count of 0 or less means the file could not be read, and the request fails with status
        // 0.
        int count = reader.getBlockCount();

        if (count <= 0) {

            reader.close();
            return false;

        }

        // The reply carries the file's block count, which the client uses from the first reply on
        // to know how many blocks to ask for.
        reply.setIndex(dto.getIndex());
        reply.setTotal(count);
        reply.setData(reader.readBlock(dto.getIndex()));

        // The reader is closed after the last block, e.g. block 2 of 3, so a client that stops
        // early leaves it open until the next download or the end of the session.
        if (dto.getIndex() == count - 1) {

            reader.close();

        }

        return true;

    }

}
