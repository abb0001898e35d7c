/*
 * The contract between ShareServer and the sessions it creates: one node per accepted connection,
 * and removal when that connection ends.
 */
package com.dalrilix.common.String;

import com.dalrilix.core.net.share.ShareRequest;

/**
 * A service behind ShareServer: it makes a session for each accepted connection, and a session
 * leaves it through removeNode when its connection ends.
 */
public interface ShareService {

	public ShareSession createNode(ShareRequest client);

	public void removeNode(ShareSession node);
}
