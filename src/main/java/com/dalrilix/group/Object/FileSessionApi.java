package com.dalrilix.group.Object;

import com.dalrilix.core.net.share.ShareRequest;

import java.io.File;

/**
 * A session-level contract: send to a channel and session, receive into a file, and report to a
 * listener.
 */
public abstract interface FileSessionApi
{
  public abstract void setListener(TransferListener listener);

  public abstract boolean sendFile(String channel, String session);

  public abstract boolean isConnected();

  public abstract void receiveFile(File file, boolean overwrite);

  public abstract void close();

  public abstract void setConnection(ShareRequest connection);

  public abstract ShareRequest getConnection();

  public abstract int getStatus();
}
