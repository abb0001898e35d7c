/*
 * Adapts BaseRequestCache to Packet: new packets come from Packet's no-argument constructor and
 * each is keyed by its serial. The default constructor supplies an 8000 ms timeout and capacity
 * 300.
 */
package com.dalrilix.group.Object;

import com.dalrilix.core.BaseRequestCache;

public class RequestCache extends BaseRequestCache<Packet>
{
  private final static long DEFAULT_TIMEOUT = 8000L;
  private final static int DEFAULT_CAPACITY = 300;

  public RequestCache()
  {
    this(DEFAULT_TIMEOUT, DEFAULT_CAPACITY);
  }

  public RequestCache(long timeoutMillis, int capacity) {
    super(timeoutMillis, capacity);
  }

  @Override
  protected Packet createPacket()
  {
    return new Packet();
  }
  @Override
  protected int keyOf(Packet requestDTO) {
    return requestDTO.getSerial();
  }
}
