/*
 * Receives how many bootstrap steps are done out of the total.
 */
package com.pridebex.jalsalin.bootstrap;

public interface ProgressObserver {
    public void onProgress(int current, int total);
}
