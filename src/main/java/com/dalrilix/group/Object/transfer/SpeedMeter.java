/*
 * Estimates throughput in bytes per second by counting tick calls, each taken as one 1024-byte
 * block, over windows of at least 800 ms.
 */
package com.dalrilix.group.Object.transfer;

public class SpeedMeter {
    private long windowStart = 0;
    private long lastCount = 0;
    private long count = 0;
    private int speed;

    public SpeedMeter() {
        this.reset();
    }

    public void reset() {
        this.windowStart = System.currentTimeMillis();
        this.lastCount = 0;
        this.count = 0;
        this.speed = 0;
    }

    public int getSpeed() {
        long now = System.currentTimeMillis();
        // Once 800 ms pass with no tick closing the window, each call halves the stored speed, so
        // a stalled transfer decays toward zero.
        if (now - this.windowStart >= 800) {
            this.speed /= 2;
        }
        return this.speed;
    }

    public void tick() {
        this.count += 1;
        long now = System.currentTimeMillis();
        long t = now - this.windowStart;
        if (t < 800) {
            return;
        }
        // For example, 50 ticks over 1000 ms give 50*1024*1000/1000 = 51200 bytes/s. A window
        // closes only when a tick arrives.
        this.speed = (int) (double) ((this.count - this.lastCount) * 1024L * 1000L / t);
        this.lastCount = this.count;
        this.windowStart = now;
    }
}
