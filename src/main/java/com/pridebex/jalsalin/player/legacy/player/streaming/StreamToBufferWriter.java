/*
 * Copies an InputStream into an AbstractStreamBuffer on a low-priority background thread that the
 * constructor starts, writing from a start offset onward. The thread fills a local array until at
 * least the minimum step is gathered, writes that chunk to the buffer at the running offset, and
 * stops at end of stream or when the buffer has no room left. I/O errors and interrupts are
 * reported to the buffer, and the stop handler is then posted through CTHandler. release closes
 * the stream and clears the handler, so a post that arrives later runs nothing.
 */
package com.pridebex.jalsalin.player.legacy.player.streaming;

import android.util.Log;

import com.pridebex.jalsalin.utils.CTHandler;

import java.io.IOException;
import java.io.InputStream;

public class StreamToBufferWriter {

	private InputStream _stream;
	private AbstractStreamBuffer _buffer;
	/**
	 * Next write offset inside the buffer; it starts at startPosition, is advanced only by
	 * writeToBuffer and is what position() reports.
	 */
	private int _outBufferShift;
	private Runnable _stopHandler;
	private Thread _workThread;
	private int _stepSize;
	private int _minStepSize;

	public static final int DEFAULT_STEP_SIZE = 40960;
	public static final int DEFAULT_MIN_STEP_SIZE = DEFAULT_STEP_SIZE;

	public StreamToBufferWriter(InputStream stream, AbstractStreamBuffer buffer, int startPosition, Runnable stopHandler) {
		this(stream, buffer, startPosition, DEFAULT_MIN_STEP_SIZE, DEFAULT_STEP_SIZE, stopHandler);
	}	

	public StreamToBufferWriter(InputStream stream, AbstractStreamBuffer buffer, int startPosition, int stepSize, int minimalStepSize, Runnable stopHandler) {
		_stream = stream;
		_buffer = buffer;
		_outBufferShift = startPosition;
		_stopHandler = stopHandler;
		_stepSize = stepSize;
		_minStepSize = minimalStepSize;

		// The read array is stepSize long, so a minimum above it could never be reached by filling
		// the array; such settings are rejected.
		if (_stepSize < _minStepSize) {
			throw new IllegalArgumentException("Minimal step can not be greater than step!");
		}

		_workThread = new Thread(new Runnable() {

			public void run() {
				readThread();
			}

		}, "Stream->buffer workthread");
		_workThread.setPriority(Thread.MIN_PRIORITY);
		_workThread.start();
	}

	public void release() {
		try {
			_stream.close();
		} catch (IOException e) {
			// ignore
		}
		_stopHandler = null;
		_workThread = null;
	}

	public int position() {
		return _outBufferShift;
	}

	private void readThread() {
		try {
			byte[] inBuffer = new byte[_stepSize];
			int inBufferShift = 0;
			int dataCount = 0;
			while(true) {
				// Each read fills only the free tail of the array, so several short reads pile up
				// into one chunk before it is written.
				int readedCount = _stream.read(inBuffer, inBufferShift, _stepSize - inBufferShift);
				// Because the unwritten count stays below minStepSize, which is at most stepSize,
				// the requested length is above zero, so a result of zero or less means the stream
				// has ended.
				if (readedCount <= 0) {
					// end of stream
					break;
				}

				dataCount += readedCount;
				inBufferShift += readedCount;
				// Example: with both sizes at 40960, reads of 30000 and then 10960 bytes reach
				// 40960, which triggers one write and a reset of the array.
				if (dataCount >= _minStepSize) {
					// writeToBuffer returns false when the chunk had to be cut at the buffer's
					// end, which ends the loop.
					boolean needToStop = !writeToBuffer(inBuffer, dataCount);
					if (needToStop) {
						// the end of buffer
						break;
					}
					// reset to zero
					inBufferShift = dataCount = 0;
				}
			}

			// Writes whatever chunk smaller than the minimum was still held when the loop ended.
			if (dataCount > 0) {
				writeToBuffer(inBuffer, dataCount);
			}

			// The download counts as complete only when the offset has reached the buffer's size
			// exactly.
			if (_outBufferShift == _buffer.size()) {
				Log.v("StreamToBufferWriter", "downloading complete");
			} else {
				Log.v("StreamToBufferWriter", "downloading stopped");
			}
		} 
		catch (IOException e) {
			_buffer.signalIOError(e);
		} catch (InterruptedException e) {
			_buffer.signalIOError(new IOException("interrupted"));
		}

		// Reached on normal end and after an error, so the stop handler is posted in every case
		// the catches cover.
		postStopped();
	}

	private void postStopped() {
		CTHandler.post(new Runnable(){
			public void run() {

				if (_stopHandler != null) {
					_stopHandler.run();
				}

			}});
	}

	/**
	 * Cuts the write so it ends at the buffer's size, advances the offset by what was written, and
	 * returns true only if the whole chunk fit. Example: buffer size 100, offset 90, chunk 40
	 * writes 10 bytes, moves the offset to 100 and returns false.
	 */
	private boolean writeToBuffer(byte[] data, int size) throws IOException, InterruptedException {
		int writeSize = size;
		// adjust write size
		int bufferSize = _buffer.size();
		if (_outBufferShift + writeSize > bufferSize) {
			writeSize = bufferSize - _outBufferShift;
		}
		
		_buffer.write(data, _outBufferShift, writeSize);
		_outBufferShift += writeSize;

		return size == writeSize;
	}

}
