package com.dalrilix.group.Object.session;

import java.util.HashSet;

public class SpeedMonitor
{
  /**
   * Indexes of received blocks. A duplicate index counts once.
   */
  private HashSet<Integer> received = new HashSet<Integer>();
  private volatile boolean running = false;
  private int lastCount = 0;
  private long lastTime = 0L;
  private int speed;

  // Speed since the last update, counting 1024 per received block
  private void updateSpeed()
  {
    long curr = System.currentTimeMillis();
    int count = this.received.size();
    long elapsed = curr - this.lastTime;

    // Each block counts 1024. Example: 5 new blocks in 1000 ms give 5 * 1024 * 1000 / 1000 = 5120
    // per second. The first update divides by time since the epoch, so it reads near zero.
    this.speed = (int)(double)((count - this.lastCount) * 1024L * 1000L / elapsed);

    this.lastCount = count;
    this.lastTime = curr;
  }

  public void start() {
    this.running = true;
    new Thread() {
      @Override
      public void run() {
        while (SpeedMonitor.this.running) {
          SpeedMonitor.this.updateSpeed();
          SpeedMonitor.sleep(1000L);
        }
      }
    }
    .start();
  }

  public void reset()
  {
    // The update thread stops after its current sleep. The counters go back to their first
    // values, so a monitor started again measures from zero.
    this.running = false;
    this.received.clear();
    this.lastCount = 0;
    this.lastTime = 0L;
    this.speed = 0;
  }

  public int getSpeed() {
    return this.speed;
  }

  public void markReceived(int index) {
    this.received.add(index);
  }

  public boolean isReceived(int index) {
    return this.received.contains(index);
  }

  public int getCount() {
    return this.received.size();
  }

  private static void sleep(long millis) {
    try {
      Thread.sleep(millis);
    }
    catch (InterruptedException e)
    {
    }
  }
}
