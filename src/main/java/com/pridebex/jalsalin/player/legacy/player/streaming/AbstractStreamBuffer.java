/*
 * Holds the shared state and observer plumbing for a byte buffer that one thread fills while
 * another reads it, possibly blocking. Subclasses implement allocate, write, blockingRead, size
 * and terminate over an IBufferMedia in _media. They synchronize on this object, the same monitor
 * that signalIOError uses to wake them. Observer callbacks are never called inline: each notify
 * method posts a Runnable to CTHandler.get(), so observers run later on that handler's thread, and
 * only if an observer was set when the notify method was called.
 */
package com.pridebex.jalsalin.player.legacy.player.streaming;

import com.jalsalin.threading.CTHandler;

import java.io.IOException;
import java.util.List;

public abstract class AbstractStreamBuffer
{
    public interface Observer
    {
        /**
         * Posted through {@link CTHandler} when a read needs data that is not yet written.
         * 
         * @param need
         *            regions of the requested range that are not filled yet.
         */
        void onUnderrun(BufferRegion[] need);

        /**
         * Posted when {@code size()} is asked for before the buffer is allocated.
         */
        void onNotAllocated();

        /**
         * Posted by subclasses when the whole buffer has been written; BlockingBuffer posts it
         * when its regions have merged into one filled region.
         */
        void onFull();

        /**
         * @param position
         *            offset the range request has to start from.
         */
        void onNeedToMakeRangeRequest(int position);
    }

    /**
     * length>0 allocated
     */
    abstract public void allocate(int length) throws IOException;

    abstract public void write(byte[] buffer, int offset, int length) throws IOException;

    abstract public void blockingRead(byte[] buffer, int offset, int length) throws IOException, InterruptedException;

    abstract public int size() throws IOException, InterruptedException;

    abstract public void terminate();

    /**
     * Stores the error and wakes every thread waiting on this monitor, so a reader blocked in a
     * subclass wait loop can see the error and stop waiting.
     */
    public synchronized void signalIOError(IOException e)
    {
        _error = e;

        notifyAll();
    }

    /**
     * Only one non-null observer can be set, and a later call throws. The posted runnables read
     * _observer when they run, which stays correct because it cannot be replaced.
     */
    public synchronized void setObserver(Observer o)
    {
        if (_observer != null)
        {
            throw new IllegalStateException("Resetting observer!");
        }

        _observer = o;
    }

    /**
     * _size starts at zero, so a fresh buffer reports not allocated until a subclass stores a
     * positive length.
     */
    public synchronized boolean isAllocated()
    {
        return _size > 0;
    }

    protected void notifyUnderrun(final List<BufferRegion> underrunRegions)
    {
        if (_observer != null)
        {
            CTHandler.get().post(new Runnable()
            {
                @Override
                public void run()
                {
                    // The list is turned into an array only when the Runnable runs, so callers
                    // must not change it after posting.
                    _observer.onUnderrun(underrunRegions.toArray(new BufferRegion[underrunRegions.size()]));
                }
            });
        }
    }

    protected void notifyNotAllocated()
    {
        if (_observer != null)
        {
            CTHandler.get().post(new Runnable()
            {
                @Override
                public void run()
                {
                    _observer.onNotAllocated();
                }
            });
        }
    }

    protected void notifyFull()
    {
        if (_observer != null)
        {
            CTHandler.get().post(new Runnable()
            {
                @Override
                public void run()
                {
                    _observer.onFull();
                }
            });
        }
    }

    protected void notifyNeedToMakeRangeRequest(final int offset)
    {
        if (_observer != null)
        {
            CTHandler.get().post(new Runnable()
            {
                @Override
                public void run()
                {
                    _observer.onNeedToMakeRangeRequest(offset);
                }
            });
        }
    }

    protected IBufferMedia _media;
    protected Observer _observer;
    /**
     * Zero means not allocated; otherwise it holds the total byte length.
     */
    protected int _size;
    protected IOException _error;

    protected boolean _rangeRequestNeeded;
}
