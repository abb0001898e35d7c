/*
 * Holds one primary/secondary pair of FileServerNode sessions together with a bounded list of
 * FileNode items. NodeInfoCache creates these entries and closes both nodes when an entry is
 * fetched.
 */
package com.dalrilix.group.Object.fileserver;

import com.dalrilix.group.Object.FileNode;

/**
 * 一套Nodeinfo由主从两个Server组成
 */
public class FileEntry {
    private          com.dalrilix.common.util.BoundedList<FileNode> items;
    /**
     * Both nodes start null and stay so until set. NodeInfoCache.get checks each one for null
     * before closing it.
     */
    private          FileServerNode                                  primary   = null;
    private          FileServerNode                                  secondary = null;


    public FileEntry() {
        // The list is created with a bound of 10. setItems can replace it with a list of any
        // bound.
        items = new com.dalrilix.common.util.BoundedList<FileNode>(10);
    }

    public FileServerNode getPrimary() {
        return primary;
    }

    public void setPrimary(FileServerNode primary) {
        this.primary = primary;
    }

    public FileServerNode getSecondary() {
        return secondary;
    }

    public void setSecondary(FileServerNode secondary) {
        this.secondary = secondary;
    }

    public com.dalrilix.common.util.BoundedList<FileNode> getItems() {
        return items;
    }

    public void setItems(com.dalrilix.common.util.BoundedList<FileNode> items) {
        this.items = items;
    }
}
