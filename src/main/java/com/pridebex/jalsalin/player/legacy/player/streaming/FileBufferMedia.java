/*
 * Stores buffer bytes in a temp file in the app storage directory. Two RandomAccessFile handles on
 * the same file let reads and writes seek independently, with offsets used as absolute file
 * positions. create must run before read or write, which throw IOException otherwise. delete
 * closes and removes the file and clears _file, which lets create run again. A static counter adds
 * each requested size and subtracts each deleted file's length across all instances.
 */
package com.pridebex.jalsalin.player.legacy.player.streaming;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileBufferMedia implements IBufferMedia
{
    private static final String TAG = "FileBufferMedia";
    private static final String TEMP_FILE_EXTENSION = ".temp";

    File _file;
    RandomAccessFile _reader;
    RandomAccessFile _writer;

    static int _debugFullAllocatedSpace;

    private static String createTempMediaFilePath() throws IOException
    {
        // The trailing separator lets a file name be appended directly.
        return new StorageUtils(IHeartApplication.instance().getApplicationContext()).getStorageDir(50000000L)
                .getAbsolutePath()
                + File.separator;
    }

    @Override
    public void create(int size) throws IOException
    {
        if (_file != null)
        {
            // Guarded only by _file, so a second create throws until delete() clears it.
            throw new IllegalStateException("Can not create memory file twice!");
        }

        final File f = new File(createTempMediaFilePath());
        if (!f.isDirectory())
        {
            f.mkdirs();
        }

        // The name comes from the current time in milliseconds, under the same directory computed
        // again.
        _file = new File(createTempMediaFilePath() + "temp_" + System.currentTimeMillis() + TEMP_FILE_EXTENSION);

        if (_file.length() > 0)
        {
            // A leftover non-empty file with that name is removed, so the buffer starts empty when
            // "rw" mode reopens it.
            _file.delete();
        }

        _reader = new RandomAccessFile(_file, "rw");
        _writer = new RandomAccessFile(_file, "rw");

        // Only counted: the file is not pre-sized and grows as writes reach further offsets.
        _debugFullAllocatedSpace += size;
    }

    @Override
    public void read(byte[] buffer, int offset, int length) throws IOException
    {
        if (_file != null)
        {
            _reader.seek(offset);
            // The offset is the file position, and bytes are placed starting at buffer[0].
            _reader.read(buffer, 0, length);
        }
        else
        {
            throw new IOException("Trying to read from not opened file");
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException
    {
        if (_file != null)
        {
            _writer.seek(offset);
            _writer.write(buffer, 0, length);
        }
        else
        {
            throw new IOException("Trying to write to not opened file");
        }
    }

    @Override
    public void delete()
    {
        try
        {
            if (_file != null)
            {
                // Subtracts the file's current length, which reflects how far writes reached, not
                // the size given to create.
                _debugFullAllocatedSpace = (int) (_debugFullAllocatedSpace - _file.length());

                _reader.close();
                _writer.close();

                _file.delete();
            }
        }
        catch (Throwable e)
        {
            Log.w(TAG, "deleting error: " + e.toString());
        }

        _file = null;
    }

    @Override
    public void finalize() throws Throwable
    {
        super.finalize();

        // A repeated delete does nothing, since _file is already null.
        delete();
    }

    @Override
    public long getWriterPosition() throws IOException
    {
        // Only the writer handle's pointer; the reader seeks on each read.
        return _writer.getFilePointer();
    }

    @Override
    public void setWriterPosition(long pos) throws IOException
    {
        _writer.seek(pos);
    }
}
