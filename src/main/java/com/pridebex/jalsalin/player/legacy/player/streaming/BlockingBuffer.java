package com.pridebex.jalsalin.player.legacy.player.streaming;

import com.pridebex.jalsalin.logging.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps _regions as an ordered list of non-overlapping regions covering [0, _size), each marked
 * filled or not. Writes split and merge regions; reads wait until their whole range is filled.
 */
public class BlockingBuffer extends AbstractStreamBuffer
{
    static final String TAG = "BlockingBuffer";

    public BlockingBuffer()
    {
        _media = new MemoryFileBufferMedia();
    }

    // Thread safety: from reading thread
    @Override
    public synchronized void blockingRead(byte[] buffer, int offset, int length) throws IOException,
            InterruptedException
    {
        if (!isAllocated())
        {
            throw new IOException("Reading: buffer not allocated!");
        }
        // Null means every byte of the requested range is already written.
        List<BufferRegion> notfilled = requiredFor(offset, length);
        if (notfilled != null)
        {
            // wait() inside the loop releases this monitor, which lets the writing thread call
            // write() meanwhile.
            notifyUnderrun(notfilled);
            // we are responsible for return only when there is enough in region
            waitUntilCanBeReaded(offset, length);
        }

        _media.read(buffer, offset, length);
    }

    // Thread safety: from writing thread
    @Override
    public synchronized void write(byte[] buffer, int offset, int length) throws IOException
    {
        if (!isAllocated())
        {
            throw new IOException("Writing: buffer not allocated!");
        }

        // Data reaches the media before the regions are marked filled; both happen under this
        // monitor, so a reader never sees a filled flag before its bytes exist.
        _media.write(buffer, offset, length);

        // ok, here we create filled zone
        // 1. Make sure there is breaking point at offset and at offset+length
        int startSplit = splitRegions(offset);
        // Example: regions [0,100 unfilled], write at 20 with length 30. The split at 20 gives
        // [0,20)[20,100) and index 1; the split at 50 gives [20,50)[50,100) and index 2; the join
        // gives [0,20 unfilled][20,50 filled][50,100 unfilled].
        int endSplit = splitRegions(offset + length);

        // 2. Scan back while the preceding regions are filled, so they get joined too.
        while (startSplit > 0 && _regions.get(startSplit - 1).filled())
            --startSplit;
        while (endSplit < _regions.size() && _regions.get(endSplit).filled())
            ++endSplit;

        // 3. Replace the regions between the splits with a single filled one.
        joinRegionsAndSetWrittenFlag(startSplit, endSplit);

        if (_regions.size() == 1 && _regions.get(0).filled())
        {
            Log.d(TAG, "Buffer fully filled.");
            notifyFull();
        }

        // Wakes readers in waitUntilCanBeReaded and callers blocked in size().
        notifyAll();
    }

    @Override
    public synchronized int size() throws IOException, InterruptedException
    {
        // Blocks until allocate() runs or an error is signalled. The notification lets the
        // observer start allocation first.
        if (isAllocated())
        {
            return _size;
        }
        else
        {
            notifyNotAllocated();
            waitUntilAllocated();

            return _size;
        }
    }

    @Override
    public synchronized void allocate(int len) throws IOException
    {
        // Allocation makes the whole range a single unfilled region.
        if (len <= 0)
        {
            throw new IllegalArgumentException("Trying allocate buffer with size <= 0");
        }

        _media.create(len);

        // Now it is whole unfilled
        _regions.add(new BufferRegion(0, len, false));
        _size = len;

        notifyAll();
    }

    @Override
    public synchronized void terminate()
    {
        if (_media != null)
        {
            _media.delete();
        }

        // Regions and size are reset before waiters are woken, so they see the buffer as
        // deallocated.
        _regions.clear();
        _size = 0;

        // Allow waiters anyway
        this.signalIOError(new IOException("Deallocated."));
    }

    /**
     * Throws the recorded error once and clears it, so only one waiter receives each error.
     */
    private void checkFail() throws IOException
    {
        if (_error != null)
        {
            IOException excp = _error;
            _error = null;
            throw excp;
        }
    }

    /**
     * Returns control when buffer is allocated
     */
    private void waitUntilAllocated() throws IOException, InterruptedException
    {
        // The error is checked before each wait, so an error recorded before the call fails at
        // once.
        while (!isAllocated())
        {
            checkFail();
            wait();
        }
    }

    /**
     * The error is checked before each wait; the loop ends only when no part of the range is
     * unfilled.
     */
    private void waitUntilCanBeReaded(int offset, int length) throws IOException, InterruptedException
    {
        while (requiredFor(offset, length) != null)
        {
            checkFail();
            wait();
        }
    }

    /**
     * Example: regions [0,20 filled][20,100 unfilled] and a read at 10 with length 20 give the
     * intersections [10,20 filled] and [20,30 unfilled], so it returns [[20,30)].
     */
    private List<BufferRegion> requiredFor(int offset, int length)
    {
        BufferRegion inter;
        BufferRegion target = new BufferRegion(offset, length, true);
        List<BufferRegion> notFilled = new ArrayList<BufferRegion>();

        int i, count = _regions.size();
        for (i = 0; i < count; ++i)
        {
            inter = _regions.get(i).and(target);
            if (inter != null && !inter.filled())
            {
                notFilled.add(inter);
            }
        }

        return notFilled.size() > 0 ? notFilled : null;
    }

    /**
     * Guarantees that offset is start of region. So all regions[0 .. index-1] end at or before offset.
     * 
     * If regions[index].start() == offset, this means that there region, starting from this offset is existing.
     * 
     * @return index of the region, which starts from "offset" i.e. offset is region start offset.
     */
    private int splitRegions(int offset)
    {
        int i, count = _regions.size();
        for (i = 0; i < count; ++i)
        {
            final BufferRegion r = _regions.get(i);
            if (r.start() == offset)
            {
                return i; // already breaking point
            }
            else if (r.isIn(offset))
            {
                // breaking point
                // 1. Remove region from list
                // 2. Split
                // 3. Add splitted to the list to it's index.

                final int start = r.start();
                final int end = r.start() + r.size();

                _regions.remove(i);

                // Both halves keep the original filled flag.
                _regions.add(i, new BufferRegion(start, offset - start, r.filled()));
                _regions.add(++i, new BufferRegion(offset, end - offset, r.filled()));

                return i; // return because splitting non overlapping
            }
        }

        return _regions.size();
    }

    /**
     * Replaces regions [startSplit, endSplit) with one filled region. It runs from the start of
     * regions[startSplit] to the start of regions[endSplit], or to _size when endSplit is past the
     * last region.
     */
    private void joinRegionsAndSetWrittenFlag(int startSplit, int endSplit)
    {
        final int count = endSplit - startSplit;
        final int start = _regions.get(startSplit).start();
        final int end = (endSplit < _regions.size() ? _regions.get(endSplit).start() : _size);
        final int s = end - start;

        // Remove all middle splits
        for (int i = 0; i < count; ++i)
        {
            _regions.remove(startSplit); // same index intended.
        }

        _regions.add(startSplit, new BufferRegion(start, s, true));
    }

    private final List<BufferRegion> _regions = new ArrayList<BufferRegion>();
}
