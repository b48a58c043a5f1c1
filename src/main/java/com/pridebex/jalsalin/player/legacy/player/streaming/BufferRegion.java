/*
 * Models a byte range [start, start + size) with a filled flag; and() gives the overlap of two
 * ranges and or() the span covering both.
 */
package com.pridebex.jalsalin.player.legacy.player.streaming;

public class BufferRegion
{
    final int _start;
    final int _size;
    /**
     * Not final, because and() sets the flag on the region it has just built.
     */
    boolean _filled;

    protected BufferRegion(int start, int size, boolean filled)
    {
        super();
        _start = start;
        _size = size;
        _filled = filled;

    }

    public int start()
    {
        return _start;
    }

    public int size()
    {
        return _size;
    }

    public boolean filled()
    {
        return _filled;
    }

    /**
     * Orders the two regions so that intersect gets the earlier start first. Example: [0,10) and
     * [5,20) give [5,10). Touching ranges such as [0,10) and [10,15) give a zero-size region
     * rather than null.
     */
    public BufferRegion and(BufferRegion other)
    {
        BufferRegion r;

        if (other._start < _start)
        {
            r = intersect(other, this);
        }
        else
        {
            r = intersect(this, other);
        }

        if (r != null)
        {
            // The overlap counts as filled only when both inputs are filled.
            r._filled = other._filled && _filled;
        }

        return r;
    }

    public BufferRegion or(BufferRegion other)
    {
        final int start = Math.min(other._start, _start);
        final int end = Math.max(other._start + other._size, _start + _size);
        // Any gap between the two regions is covered too: [0,5) or [10,15) gives [0,15), filled if
        // either input is.
        final BufferRegion r = new BufferRegion(start, end - start, other._filled || _filled);

        return r;
    }

    public boolean isIn(int offset)
    {
        // The end is exclusive: for [10,20), offset 19 is in and offset 20 is not.
        return offset >= _start && offset - _start < _size;
    }

    public boolean isIn(BufferRegion r)
    {
        final int thisEnd = _start + _size;
        final int otherEnd = r._start + r._size;
        return r._start >= _start && otherEnd <= thisEnd;
    }

    // Expects second to start at or after first.
    private static BufferRegion intersect(BufferRegion first, BufferRegion second)
    {
        BufferRegion r = null;
        final int start = second._start;
        if (first._start + first._size >= start)
        {
            final int end = second._start + second._size;
            r = new BufferRegion(start, Math.min(first._start + first._size, end) - start, false);
        }

        return r;
    }
}
