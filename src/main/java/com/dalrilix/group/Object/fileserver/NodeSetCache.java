/*
 * Singleton timeout cache of NodeSet values with a 60-second timeout. Its get override closes
 * every node in a found set and removes each from FileServerManager before returning the set.
 */
package com.dalrilix.group.Object.fileserver;

public class NodeSetCache extends com.dalrilix.common.String.TimeoutCache<NodeSet> {
    /**
     * 一个全局唯一的连接池
     */
    private static NodeSetCache INSTANCE = new NodeSetCache();

    @Override
    protected NodeSet create() {
        return new NodeSet();
    }

    private final static long timeoutMillis = 60*1000;

    private NodeSetCache() {
        super(timeoutMillis);
    }

    @Override
    public NodeSet get(String key) {
        // 先将, 连接给关闭
        NodeSet set = super.get(key);
        if (set != null) {
            // Iterates a copied array rather than the set. The nodes stay in the returned set
            // after being closed.
            FileServerNode[] nodes = set.toNodeArray();
            for (FileServerNode node : nodes) {
                node.close();
                FileServerManager.getInstance().removeNode(node);
            }
            return set;
        } else {
            return null;
        }
    }

    public static NodeSetCache getInstance() {
        return INSTANCE;
    }
}
