/*
 * HashSet of FileServerNode whose toNodeArray copies the members into a new, exactly sized array
 * for snapshot iteration.
 */
package com.dalrilix.group.Object.fileserver;

import java.util.HashSet;

public class NodeSet extends HashSet<FileServerNode> {
    private static final long serialVersionUID = 1L;

    public FileServerNode[] toNodeArray() {
        FileServerNode[] tmp = new FileServerNode[this.size()];
        this.toArray(tmp);
        return tmp;
    }
}
