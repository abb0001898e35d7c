package com.dalrilix.group.Object;

import com.dalrilix.core.net.share.ShareRequest;

import java.io.File;

/**
 * The contract for sending one file over a ShareRequest connection and reporting to a
 * TransferListener.
 */
public abstract interface FileTransport
{
  public abstract int sendFile(File file, String target);

  public abstract boolean isRunning();

  public abstract void setListener(TransferListener listener);

  public abstract void release();

  public abstract void setConnection(ShareRequest connection);

  public abstract ShareRequest getConnection();

  public abstract int getStatus();
}
