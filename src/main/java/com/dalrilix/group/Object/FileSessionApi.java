/*
 * Declares a file session: a listener for transfer events, sending by channel and session,
 * receiving into a File, and its ShareRequest connection.
 */
package com.dalrilix.group.Object;

import com.dalrilix.core.net.share.ShareRequest;

import java.io.File;

public interface FileSessionApi
{
  public void setListener(TransferListener listener);

  public boolean sendFile(String channel, String session);

  public boolean isConnected();

  public void receiveFile(File file, boolean overwrite);

  public void close();

  public void setConnection(ShareRequest connection);

  public ShareRequest getConnection();

  public int getStatus();
}
