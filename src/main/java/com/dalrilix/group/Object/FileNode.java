package com.dalrilix.group.Object;

/**
 * One node of the file server, as the node caches hold them.
 */
public class FileNode {
}
