/*
 * Singleton ShareService that creates a FileServerNode for each incoming ShareRequest and keeps
 * the nodes still online in a set. A background thread logs the online count against the total
 * ever created every 20 seconds. createNode and removeNode are synchronized on the instance, while
 * getNodeCount and the report thread read the set without that lock.
 */
package com.dalrilix.group.Object.fileserver;

import com.dalrilix.common.Logger;
import com.dalrilix.common.String.ShareService;
import com.dalrilix.common.String.ShareSession;
import com.dalrilix.core.net.share.ShareRequest;

import java.util.HashSet;

public class FileServerManager implements ShareService {
    private static FileServerManager INSTANCE = new FileServerManager();
    private HashSet<FileServerNode> nodes;
    /**
     * Only ever grows, since removals do not lower it, so the report reads online/created-so-far.
     */
    private int createdCount = 0;

    private FileServerManager() {
        nodes = new HashSet<FileServerNode>();
        // Started from the constructor, so it runs as soon as INSTANCE is built. It loops forever,
        // and an interrupt only cuts one 20-second wait short.
        Thread t = new Thread() {
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(20000);
                    } catch (InterruptedException e) {
                    }
                    Logger.log("====:FileServer report = " + nodes.size() + "/" + createdCount);
                }
            }
        };
        t.start();
    }

    public static FileServerManager getInstance() {
        return INSTANCE;
    }

    // 当前在线的节点数量
    public int getNodeCount() {
        return nodes.size();
    }

    @Override
    public synchronized void removeNode(ShareSession node) {
        if (node == null){
            return;
        }
        // HashSet.remove returns false for a session that was never added or was already removed,
        // so a repeated removal logs nothing.
        if (nodes.remove(node)) {
            Logger.log("====:FileServerNode.offline = " + node);
        }
    }

    @Override
    public synchronized ShareSession createNode(ShareRequest client) {
        FileServerNode fileServerNode = new FileServerNode();
        // If init throws, the node is neither counted nor added to the set.
        fileServerNode.init(client);
        Logger.log("FileServerNodeFactory.create=" + fileServerNode);
        createdCount += 1;
        nodes.add(fileServerNode);
        return fileServerNode;
    }

}
