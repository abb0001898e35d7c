/*
 * Holds one file to send with the channel and session it belongs to; GroupFileSender uses the
 * session for the permission request and for every block, and the channel for every block.
 */
package com.dalrilix.group.Object;

import java.io.File;

public class GroupFileItem
{
  private File file;
  private String channel;
  private String session;

  public File getFile()
  {
    return this.file;
  }

  public void setFile(File file) {
    this.file = file;
  }

  public String getChannel() {
    return this.channel;
  }

  public void setChannel(String channel) {
    this.channel = channel;
  }

  public String getSession() {
    return this.session;
  }

  public void setSession(String session) {
    this.session = session;
  }

  @Override
  public String toString() {
    // A null file prints as null; otherwise the path and File.length(), which is 0 for a file that
    // does not exist.
    String fs = "null";
    if (this.file != null) {
      fs = new StringBuilder().append("[F:N=").append(this.file.getAbsolutePath()).append(",L=").append(this.file.length()).append("]").toString();
    }
    return new StringBuilder().append("<GroupFileItem:chanel=").append(this.channel).append(",session=").append(this.session).append(",file=").append(fs).append(">").toString();
  }
}
