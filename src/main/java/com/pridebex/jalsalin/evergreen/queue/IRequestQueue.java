/*
 * Contract for a queue that holds requests of type T, can be emptied, checked for emptiness and
 * replayed through a Receiver.
 */
package com.pridebex.jalsalin.evergreen.queue;

import com.jalsalin.functional.Receiver;

public interface IRequestQueue<T> {

    void addToQueue(T request);

    void clearQueue();

    boolean isQueueEmpty();

    void retryQueue(Receiver<T> retryProcess);
}
