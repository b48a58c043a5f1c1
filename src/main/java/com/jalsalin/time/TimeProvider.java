/*
 * Supplies a millisecond time reading so TimeToLive can use an injected clock.
 */
package com.jalsalin.time;

public interface TimeProvider {
    long getTime();
}
