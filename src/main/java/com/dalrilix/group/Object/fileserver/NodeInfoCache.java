/*
 * Singleton timeout cache of FileEntry values keyed by session id, with a one-minute timeout
 * handed to TimeoutCache. Its get override closes both nodes of any entry it finds and removes
 * them from FileServerManager before returning the entry. Reading an entry therefore also
 * disconnects its pair.
 */
package com.dalrilix.group.Object.fileserver;

/**
 * NodeInfo的缓存, 单个Node的信息放在这里面, 单个Node指的是Primary和Secondary组成的一对
 *
 * 这里的类是由: sessionid为key,  nodeinfo为值的数据创建的缓存实体
 */
public class NodeInfoCache extends com.dalrilix.common.String.TimeoutCache<FileEntry>{
    private static NodeInfoCache INSTANCE = new NodeInfoCache();
    /**
     * 1 * 60 * 1000 = 60000 ms.
     */
    private final static long timeoutMillis = 1 * 60 * 1000;//对应session过期的时间
    @Override
    protected FileEntry create() {
        // A fresh entry has no nodes and an empty list bounded at 10.
        return new FileEntry();
    }

    /**
     * 这个是对创建的缓存节点做的进一步处理, 这里是对node进行断开处理
     */
    @Override
    public FileEntry get(String sessionid) {
        // A miss returns null with no side effects. A hit closes the primary and then the
        // secondary, each only when set.
        FileEntry info = super.get(sessionid);
        if (info == null) {
            return null;
        } else {
            FileServerNode primary = info.getPrimary();
            FileServerNode secondary = info.getSecondary();
            if (primary != null) {
                primary.close();
                FileServerManager.getInstance().removeNode(primary);
            }
            if (secondary != null) {
                secondary.close();
                FileServerManager.getInstance().removeNode(secondary);
            }
            return info;
        }
    }

    private NodeInfoCache() {
        super(timeoutMillis);
    }

    public static NodeInfoCache getInstance() {
        return INSTANCE;
    }
}
