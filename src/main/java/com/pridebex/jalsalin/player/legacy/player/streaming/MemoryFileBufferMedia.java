/*
 * Backs a stream buffer with an Android MemoryFile of fixed size, created once by create and
 * released by delete, which finalize also calls. read and write copy bytes at absolute offsets in
 * that memory. A static counter, updated under a lock on the class, sums the bytes held by all
 * live instances for debug logging.
 */
package com.pridebex.jalsalin.player.legacy.player.streaming;

import android.os.MemoryFile;

import com.pridebex.jalsalin.logging.Log;

import java.io.IOException;

public class MemoryFileBufferMedia implements IBufferMedia {

    public void create(int size) throws IOException {
        if(_memfile != null){
            throw new IllegalStateException("Can not create memory file twice!");
        }
        // The size is fixed here. Reads or writes past it fail inside MemoryFile.
        _memfile = new MemoryFile(null, size);
        synchronized (getClass()){
            _debugFullAllocatedSpace += size;
            Log.d("MemoryFileBufferMedia", "allocating " + size + ", memory allocated: " + _debugFullAllocatedSpace);
        }
    }

    public void read(byte[] arr, int off, int len) throws IOException{
        if(_memfile == null){
            throw new IOException("Trying to read from not opened memfile");
        }
        // off is the offset inside the memory file, and bytes land in arr from index 0. For
        // example, read(arr, 40960, 100) fills arr[0..99] from offsets 40960..41059.
        _memfile.readBytes(arr, off, 0, len);
    }

    public void write(byte[] buf, int off, int len) throws IOException{
        if(_memfile == null){
            throw new IOException("Trying to write to not opened memfile");
        }
        // Records the start offset of this chunk, not its end, as the writer position. buf is
        // copied from index 0 to offset off.
        _writerPosition = off;
        _memfile.writeBytes(buf, 0, off, len);
    }

    public void delete(){
        try{
            if(_memfile != null){
                // The length is read before close, so the counter drops by exactly what create
                // added.
                int size = _memfile.length();
                synchronized (getClass()){
                    _debugFullAllocatedSpace -= size;
                    Log.d("MemoryFileBufferMedia", "deallocating " + size + ", memory allocated: " + _debugFullAllocatedSpace);
                }
                _memfile.close();
            }
        }catch(Throwable e){
            Log.w("MemoryFileBufferMedia", "deleting error: "+e.toString());
        }
        // Cleared even if close threw, so later reads and writes fail with IOException and create
        // may run again.
        _memfile = null;
    }

    public void finalize() throws Throwable {
        super.finalize();
        delete();
    }

    public long getWriterPosition() throws IOException {
        if(_memfile != null){
            return _writerPosition;
        }
        throw new IOException("Trying to find where is the write from not opened memfile");
    }

    //used for seek buffer
    public void setWriterPosition(long position) throws IOException {
        // Unlike the getter, this does not check that the file is open.
        _writerPosition = position;
    }

    MemoryFile _memfile;
    long _writerPosition;
    static long _debugFullAllocatedSpace;
}
