/*
 * Integer commands carried in Packet; as interface fields, all are implicitly public static final.
 * The sender code here uses GROUP_FILE_REQUEST, its reply and GROUP_FILE_BLOCK.
 */
package com.dalrilix.group.Object;

public interface ProtocolCodes
{
  public final static int CODE_1830000 = 1830000;
  public final static int CODE_1830101 = 1830101;
  public final static int CODE_1830102 = 1830102;
  public final static int CODE_1830191 = 1830191;
  public final static int CODE_1830192 = 1830192;
  public final static int CODE_1810000 = 1810000;
  public final static int CODE_1810111 = 1810111;
  public final static int CODE_1810112 = 1810112;
  public final static int CODE_1810131 = 1810131;
  public final static int CODE_1810132 = 1810132;
  public final static int CODE_1820000 = 1820000;
  public final static int CODE_1820090 = 1820090;
  public final static int CODE_1820091 = 1820091;
  public final static int CODE_1820101 = 1820101;
  public final static int CODE_1820102 = 1820102;
  public final static int CODE_1820103 = 1820103;
  public final static int CODE_1820104 = 1820104;
  public final static int CODE_1820105 = 1820105;
  public final static int CODE_1820121 = 1820121;
  public final static int CODE_1820122 = 1820122;
  public final static int CODE_1820123 = 1820123;
  public final static int CODE_1820131 = 1820131;
  public final static int CODE_1820132 = 1820132;
  public final static int CODE_1820151 = 1820151;
  public final static int CODE_1820152 = 1820152;
  public final static int CODE_1840000 = 1840000;
  /**
   * GroupFileSender sends this to ask permission to send, and waits for GROUP_FILE_REQUEST_REPLY as
   * the reply.
   */
  public final static int GROUP_FILE_REQUEST = 1840210;
  /**
   * The reply that requestPermission waits for; a status above zero grants the send, and zero or
   * below refuses it.
   */
  public final static int GROUP_FILE_REQUEST_REPLY = 1840211;
  /**
   * Command of each data packet in sendGroupFile, one per block, carrying session, channel, block
   * data, block index and the total block count.
   */
  public final static int GROUP_FILE_BLOCK = 1840220;
  public final static int CODE_1840221 = 1840221;
  public final static int CODE_1840240 = 1840240;
  public final static int CODE_1840241 = 1840241;
}
