/*
 * Lets a reader jump to any offset while a writer fills a FileBufferMedia in chunks of
 * IO_BUFFER_SIZE bytes. All public methods synchronize on the instance, and waits end on the
 * notifyAll from write and allocate. Each write records its chunk in _regionMap. A read ahead of
 * the writer position, or a backward read over chunks not all recorded, first asks for a range
 * request from the chunk-aligned offset and waits for the writer to reach it. Errors stored in
 * _error surface through checkFail inside the wait loops.
 */
package com.pridebex.jalsalin.player.legacy.player.streaming;

import android.util.SparseArray;

import com.pridebex.jalsalin.logging.Log;

import java.io.IOException;
import java.nio.channels.AsynchronousCloseException;

public class SeekingBuffer extends AbstractStreamBuffer {

	public SeekingBuffer() {
		_media = new FileBufferMedia();
	}

	@Override
	public synchronized void blockingRead(byte[] arr, int off, int len) throws IOException, InterruptedException{
		if(!isAllocated()){
			throw new IOException("Reading: buffer not allocated!");
		}

		// With chunks of 20480 bytes: if the writer is at 40960, a read at 61440 triggers a range
		// request. After reading at 81920, a read at 20480 needs one only if chunk 1 is
		// unrecorded.
		if(off > _media.getWriterPosition()
				|| (_lastReadPos > off && off < _media.getWriterPosition() && !isRegionWrittenUpToWriterPos(off))){ // skip writed regions

			_rangeRequestNeeded = true;
			// Rounds down to a chunk start, for example 50000 becomes 40960.
			int possibleSeekPos = resetRangeStart(off);

			notifyNeedToMakeRangeRequest(possibleSeekPos);
			waitUntilCanBeReadedByWriterSeek(possibleSeekPos); // also true if seek was first
		}

		waitUntilCanBeReaded(off, len);

		_media.read(arr, off, len);
		_lastReadPos = off;
	}

	@Override
	public synchronized void write(byte[] arr, int off, int len) throws IOException {
		if(!isAllocated()){
			throw new IOException("Writing: buffer not allocated!");
		}

		_media.write(arr, off, len);
		addWrittenRegion(off);

		// Only a write whose end reaches _size reports the buffer as full.
		if(off + len >= _size){
			Log.d("SeekingBuffer", "Buffer fully filled.");
			notifyFull();
		}

		// Wakes readers blocked in the wait loops.
		notifyAll();
	}

	@Override
	public synchronized int size() throws IOException, InterruptedException {
		if(isAllocated()){
			return _size;
		}else{
			notifyNotAllocated();
			waitUntilAllocated();
			return _size;
		}
	}

	@Override
	public synchronized void allocate(int size) throws IOException {
		if(size <= 0){
			throw new IllegalArgumentException("Trying allocate buffer with size <= 0");
		}
		_media.create(size);
		_size = size;
		// Wakes callers blocked in size() until allocation.
		notifyAll();
	}

	@Override
	public synchronized void terminate() {
		if(_media != null)
			_media.delete();
		_regionMap.clear();
		_size = 0;
		_lastReadPos = 0;
		signalIOError(new IOException("Deallocated."));
	}

	private void checkFail() throws IOException{
		if(_error != null){
			IOException e = _error;
			// While a range request is pending, an AsynchronousCloseException is cleared without
			// being thrown, so the seek wait keeps waiting. Any other error is cleared and thrown
			// once.
			if(_rangeRequestNeeded && e instanceof AsynchronousCloseException){
				_error = null;
			}else{
				_error = null;
				throw e;
			}
		}
	}

	private void waitUntilCanBeReaded(int off, int len) throws IOException, InterruptedException{
		while(_media.getWriterPosition() < (off + len)){
			checkFail();
			wait();
		}
	}

	private void waitUntilCanBeReadedByWriterSeek(int off) throws IOException, InterruptedException{
		// Because the writer position restarts at 0, the loop ends only when a write lands at or
		// past the requested offset. Note that this loop waits before it checks errors.
		_media.setWriterPosition(0); //reset writer position to 0 for rangeRequest seek else it could be larger then readRequest
		while(_media.getWriterPosition() < off){
			wait();
			checkFail();
		}
		_rangeRequestNeeded = false;
	}

	private void waitUntilAllocated() throws IOException, InterruptedException{
		while(!isAllocated()){
			checkFail();
			wait();
		}
	}

	/**
	 * Checks every chunk from readPos's chunk up to, but excluding, the writer's chunk. For
	 * readPos 20480 and writer 61440, it checks indices 1 and 2. An empty range returns true.
	 */
	private boolean isRegionWrittenUpToWriterPos(int readPos) throws IOException{
		int start = readPos / StreamToBufferWriting.IO_BUFFER_SIZE;
		int end = (int)(_media.getWriterPosition() / StreamToBufferWriting.IO_BUFFER_SIZE);

		for(int i = start; i < end; i++){
			BufferRegion region = _regionMap.get(i);
			if(region == null)
				return false;
			if(!region.filled())
				return false;
		}

		return true;
	}

	private int resetRangeStart(int off){
		return off - (off % StreamToBufferWriting.IO_BUFFER_SIZE);
	}

	private void addWrittenRegion(int off){
		// Keyed by chunk index. Each region is marked filled with the full chunk size, whatever
		// length was written.
		int _regionPos = off / StreamToBufferWriting.IO_BUFFER_SIZE;
		_regionMap.put(_regionPos, new BufferRegion(off, StreamToBufferWriting.IO_BUFFER_SIZE, true));
	}


	private final int _defautRegionSize = StreamToBufferWriting.IO_BUFFER_SIZE;
	private final SparseArray<BufferRegion> _regionMap = new SparseArray<BufferRegion>();
	private int _lastReadPos;
}
