/*
 * Accepts Runnable actions for execution on threads the implementation chooses.
 */
package com.pridebex.jalsalin.utils.concurrency;

public interface Worker {

    void submit(Runnable runnable);

}
