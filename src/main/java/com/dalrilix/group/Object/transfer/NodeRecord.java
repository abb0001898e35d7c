/*
 * Mutable holder pairing a FileNode with a long time value and an int count, each set
 * independently. node may be null and time 0 until set.
 */
package com.dalrilix.group.Object.transfer;

import com.dalrilix.group.Object.FileNode;

//文件节点的记录
public final class NodeRecord {
    /**
     * 可能为空
     */
    private FileNode node = null;
    /**
     * 可能为0
     */
    private long time = 0;
    private int count = 0;

    public FileNode getNode() {
        return node;
    }

    public void setNode(FileNode node) {
        this.node = node;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
