/*
 * Copies every write, flush and close both to a wrapped stream and to a private file in app
 * storage, which is opened through the OpenHLS context. setOutputStream must be called before any
 * write, flush or close. On close, the wrapped stream is closed first, and the file is closed even
 * if that throws.
 */
package com.obleno.openhls;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Dumps written data to a file. */
class DumpingOutputStream extends OutputStream {
	private OutputStream stream;
	private FileOutputStream dump;

	/**
	 * Throws IOException instead of opening the file when no context is set.
	 */
	public DumpingOutputStream(String dumpFileName) throws IOException {
		Context ctx = OpenHLS.getContext();
		if (ctx == null) {
			throw new IOException("OpenHLS.context is null");
		} else {
			dump = ctx.openFileOutput(dumpFileName,
					Context.MODE_PRIVATE);
		}
	}
	
	public void setOutputStream(OutputStream stream) {
		this.stream = stream;
	}

	public void close() throws IOException {
		try {
			stream.close();
		} finally {
			dump.close();
		}
	}

	public void flush() throws IOException {
		stream.flush();
		dump.flush();
	}

	public void write(byte[] buffer) throws IOException {
		stream.write(buffer);
		dump.write(buffer);
	}

	public void write(byte[] buffer, int offset, int length) throws IOException {
		stream.write(buffer, offset, length);
		dump.write(buffer, offset, length);
	}

	public void write(int oneByte) throws IOException {
		stream.write(oneByte);
		dump.write(oneByte);
	}
}
