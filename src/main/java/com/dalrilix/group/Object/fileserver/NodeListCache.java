/*
 * Singleton timeout cache whose values are lists of FileNode, using a 60-second timeout and
 * supplying an empty ArrayList from create. Unlike the other two caches, it adds no behaviour to
 * get.
 */
package com.dalrilix.group.Object.fileserver;

import com.dalrilix.group.Object.FileNode;

import java.util.ArrayList;

/**
 * 这个类是由很多Node的集合组成的缓存, 每条数据的格式是List, 但是List中的数据全部是Node类
 */
public class NodeListCache extends com.dalrilix.common.String.TimeoutCache<ArrayList<FileNode>>  {
    private static NodeListCache INSTANCE = new NodeListCache();
    public static final int timeoutMillis = 60*1000;    // 超时时间
    @Override
    protected ArrayList<FileNode> create() {
        return new ArrayList<FileNode>();
    }

    private NodeListCache() {
        super(timeoutMillis);
    }

    public static NodeListCache getInstance() {
        return INSTANCE;
    }
}
