/*
 * Holds the fields of one protocol message and gives each new instance a serial from a counter
 * shared by the whole process. reply() builds the answer packet, copying the serial so that a
 * waiting sender can match the reply to its request. Serials from the counter start at 1 and grow
 * by one for each packet made, including packets that are filled in later by a read or by reply().
 */
package com.dalrilix.group.Object;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One message between a client and a server. Each new packet takes the next serial; a reply
 * carries the serial of its request.
 */
public class Packet
{
  /**
   * Shared by all packets, so serials are unique within one process until the counter wraps past
   * Integer.MAX_VALUE.
   */
  private final static AtomicInteger SERIALS = new AtomicInteger();

  private int command;
  /**
   * Every new packet takes a serial here, even one whose serial is overwritten right after, so
   * serials are unique but can have gaps.
   */
  private int serial = SERIALS.incrementAndGet();
  private int status;
  private String session;
  private String channel;
  private byte[] data;
  private int index;
  private int total;
  /**
   * The strings of the share protocol: names, an order, or a file list.
   */
  private String[] values;

  /**
   * A reply to this packet: the given command and status, with this packet's serial.
   */
  public Packet reply(int command, int status) {
    // The reply also takes a fresh serial from the counter before this packet's serial replaces
    // it.
    Packet reply = new Packet();
    reply.setCommand(command);
    reply.setStatus(status);
    reply.setSerial(this.serial);
    return reply;
  }

  public int getCommand() {
    return this.command;
  }

  public void setCommand(int command) {
    this.command = command;
  }

  public int getSerial() {
    return this.serial;
  }

  public void setSerial(int serial) {
    this.serial = serial;
  }

  public int getStatus() {
    return this.status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public String getSession() {
    return this.session;
  }

  public void setSession(String session) {
    this.session = session;
  }

  public String getChannel() {
    return this.channel;
  }

  public void setChannel(String channel) {
    this.channel = channel;
  }

  public byte[] getData() {
    return this.data;
  }

  public void setData(byte[] data) {
    this.data = data;
  }

  public int getIndex() {
    return this.index;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public int getTotal() {
    return this.total;
  }

  public void setTotal(int total) {
    this.total = total;
  }

  public String[] getValues() {
    return this.values;
  }

  public void setValues(String[] values) {
    this.values = values;
  }

  @Override
  public String toString() {
    // Data is shown by its length, 0 when null, so bulk contents never reach the log.
    return new StringBuilder().append("<Packet:command=").append(this.command).append(",serial=").append(this.serial).append(",status=").append(this.status).append(",session=").append(this.session).append(",channel=").append(this.channel).append(",index=").append(this.index).append("/").append(this.total).append(",data=").append(this.data == null ? 0 : this.data.length).append(",values=").append(Arrays.toString(this.values)).append(">").toString();
  }
}
