/*
 * Shared size, retry and timeout constants. MAX_TRANSFER_BYTES is computed at compile time as 960
 * * 512 = 491520.
 */
package com.dalrilix.group.Object;

public interface SizeLimits
{
  public final static int BUFFER_SIZE = 1024;
  public final static int CHUNK_SIZE = 800;
  public final static int PACKET_LENGTH = 480;
  public final static int MAX_TRANSFER_BYTES = 960 * 512;
  public final static String RECORD_KEY = "record";
  public final static int RETRY_DELAY_MS = 250;
  public final static int MAX_RETRIES = 6;
  public final static int MAX_RETRY_TIMEOUT = 10000;
  public final static int LONG_TIMEOUT_MS = 15000;
}
