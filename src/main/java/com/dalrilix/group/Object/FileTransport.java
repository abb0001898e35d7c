/*
 * Declares a file transport that sends a File to a target for an int result, reports to a listener
 * and holds a ShareRequest connection.
 */
package com.dalrilix.group.Object;

import com.dalrilix.core.net.share.ShareRequest;

import java.io.File;

public interface FileTransport
{
  public int sendFile(File file, String target);

  public boolean isRunning();

  public void setListener(TransferListener listener);

  public void release();

  public void setConnection(ShareRequest connection);

  public ShareRequest getConnection();

  public int getStatus();
}
