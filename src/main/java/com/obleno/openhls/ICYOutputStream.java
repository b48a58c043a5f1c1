package com.obleno.openhls;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

// outputs data to the specified OutputStream and inserts ICY metadata
// please note that the output stream is never closed,
// it is the responsibility of the owner to close it
class ICYOutputStream extends OutputStream implements Runnable {
  public interface OnErrorListener {
    void onError(ICYOutputStream stream, String msg, Exception ex);
  }

  // stream for writing the data to
  private OutputStream outputStream;

  private Thread thread;
  /**
   * Writers only enqueue copies; the writer thread alone touches outputStream, so socket stalls
   * don't block callers.
   */
  private BlockingDeque<byte[]> queue = new LinkedBlockingDeque<>();
  private boolean stopped = false;
  private String contentType = null;
  private boolean writeMetadata = false;
  private int metadataPeriod;
  private OnErrorListener errorListener = null;
  private String lastLine = null;
  private Metadata metadata = null;
  private MetaDataFormatter metaDataFormatter = null;

  // how many bytes to write until the next ICY metadata tag should be inserted
  private int untilMeta = -1;

  // whether to write an HTTP response line before the headers
  private boolean writeHTTPResponse = false;

  // true if any data has been written to the stream
  // at the moment headers have been written
  private boolean wroteHeaders;

  public ICYOutputStream(OutputStream out) {
    outputStream = out;

    if (OpenHLS.proxyStreamDumpEnabled) {
      try {
        // Dump file named by the local time when the stream was created.
        String name = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss").format(new Date());
        DumpingOutputStream dos = new DumpingOutputStream(String.format(Locale.US, "%s.dump", name));
        dos.setOutputStream(outputStream);
        outputStream = dos;
      } catch (IOException ignore) {
      }
    }
  }

  // sets the specified error listener
  public synchronized void setOnErrorListener(OnErrorListener listener) {
    errorListener = listener;
  }

  // specifies whether to write http response before icy headers
  // default: false
  public synchronized void enableHTTPReponse(boolean enable) {
    writeHTTPResponse = enable;
  }

  // sets the Content-Type of the stream
  public synchronized void setContentType(String type) {
    contentType = type;
  }

  // enables writing of ICY metadata into the stream
  public synchronized void setWriteMetadata(int period) {
    writeMetadata = true;
    metadataPeriod = period;
  }

  // sets ICY metadata for the stream
  public synchronized void setMetadata(String artist, String title, String url, String comment) {
    metadata = new Metadata();
    metadata.artist = artist;
    metadata.title = title;
    metadata.url = url;
    metadata.comment = comment;
  }

  public void setMetaDataFormatter(MetaDataFormatter formatter) {
    this.metaDataFormatter = formatter;
  }

  // use this method for initializing everything before using the stream
  // must be called before writing to the stream
  public synchronized void start() {
    // start the writer thread
    thread = new Thread(this);
    thread.start();
  }

  // use this method to do any cleanup when you're done with using the stream
  // can be safely called multiple times
  public synchronized void stop() {
    // Idempotent. Bytes still queued are dropped, not flushed.
    stopped = true;

    if (thread != null)
      thread.interrupt();
  }

  private synchronized boolean isStopped() {
    return stopped;
  }

  @Override
  public void write(int b) throws IOException {
    byte[] buffer = new byte[1];
    buffer[0] = (byte)b;
    write(buffer);
  }

  @Override
  public void write(byte[] buffer) {
    write(buffer, 0, buffer.length);
  }

  @Override
  public void write(byte[] buffer, int offset, int count) {
    // Without metadata, bytes pass through unchanged.
    if (!writeMetadata) {
      writeInternal(buffer, offset, count);
      return;
    }

    // The countdown starts on the first write, so setWriteMetadata must be called before any data
    // is written.
    if (untilMeta == -1) {
      synchronized (this) {
        untilMeta = metadataPeriod;
      }
    }

    int written = 0;

    // Splits writes at the period boundary. E.g. period 16000, untilMeta 100, a 300-byte write:
    // 100 bytes, a metadata frame, 200 bytes, leaving untilMeta at 15800.
    while (written < count) {
      int toWrite = count - written;
      if (untilMeta < toWrite) {
        toWrite = untilMeta;
      }

      byte[] writeBuffer = new byte[toWrite];
      System.arraycopy(buffer, offset + written, writeBuffer, 0, toWrite);
      writeInternal(writeBuffer, 0, writeBuffer.length);
      written += toWrite;
      untilMeta -= toWrite;

      if (untilMeta == 0) {
        byte[] metadata = getMetadataFrame();
        writeInternal(metadata, 0, metadata.length);
        untilMeta = metadataPeriod;
      }
    }
  }

  /**
   * Copies the data so the caller may reuse its buffer. Interruption becomes unchecked, because
   * OutputStream.write cannot declare it.
   */
  private void writeInternal(byte[] buffer, int offset, int count) {
    byte[] b = new byte[count];

    System.arraycopy(buffer, offset, b, 0, count);

    try {
      queue.put(b);
    } catch (InterruptedException ignore) {
      // Unchecked so the thread's interruption reaches the caller through write.
      throw new Util.UncheckedInterruptedException();
    }
  }

  // returns metadata frame for embedding into the ICY stream
  private byte[] getMetadataFrame() {
    Metadata meta;
    synchronized (this) {
      meta = metadata;
      // Taking and clearing the metadata means each setMetadata is sent at most once.
      metadata = null;
    }

    if (meta == null) {
      // A single 0 byte is an empty metadata block; it is also sent when the text repeats the last
      // one sent.
      return new byte[]{0};
    }

    String s = "";
    if (metaDataFormatter == null) {
      String artist = emptyWhenNull(meta.artist);
      String title = artist;

      // An empty title leaves just the artist, e.g. "Artist"; otherwise "Artist - Title".
      if (!Util.areEqual(meta.title, ""))
        title += " - " + meta.title;

      s = String.format(Locale.US,
          "StreamTitle='%s';StreamUrl='%s';comment='%s';",
          title,
          emptyWhenNull(meta.url),
          emptyWhenNull(meta.comment));
    }
    else {
      s = metaDataFormatter.format(meta);
    }

    if (s.equals(lastLine))
      return new byte[]{0};
    lastLine = s;

    // Encoded with the platform default charset.
    byte[] b = s.getBytes();

    // The length byte counts 16-byte blocks. E.g. 40 bytes gives len 3, a 48-byte zero-padded
    // body, and 49 bytes in total.
    int len = (b.length + 15) / 16;  // size in increments of 16 bytes
    int len16 = len * 16;

    byte[] buffer = new byte[len16 + 1];
    buffer[0] = (byte)len;

    System.arraycopy(b, 0, buffer, 1, b.length);

    return buffer;
  }

  // runs in the thread
  @Override
  public void run() {
    try {
      wroteHeaders = false;

      while (!isStopped()) {
        byte[] buffer = null;

        try {
          // An interrupt from stop breaks the wait, and the loop then exits on stopped.
          buffer = queue.poll(5, TimeUnit.SECONDS);
        } catch (InterruptedException ignore) {
        }

        if (buffer == null)
          continue;

        // Headers go out just before the first queued data, so settings made after start but
        // before any write still apply.
        if (!wroteHeaders) {
          writeHeaders();
          wroteHeaders = true;
        }

        outputStream.write(buffer);
      }
    } catch (IOException ex) {
      // Write failures after stop come from the closed socket and are not reported.
      if (isStopped())
        return;

      String msg = Util.messageOrDefault(ex.getMessage(), "exception writing to socket");

      Log.e("ICYOutputStream", msg);

      if (errorListener != null)
        errorListener.onError(this, msg, ex);
    }
  }

  private void writeHeaders() throws IOException {
    String cType = "";
    synchronized (this) {
      cType = contentType;
    }

    // The HTTP status line is for players that reject "ICY 200 OK"; icy-metaint is only advertised
    // when metadata is interleaved.
    String response = writeHTTPResponse ? "HTTP/1.1 200 OK\r\n" : "ICY 200 OK\r\n";
    String headers = response + "Content-Type: " + cType + "\r\n";

    if (writeMetadata) {
      headers += String.format(Locale.US, "icy-metaint: %d\r\n", metadataPeriod);
    }

    headers += "\r\n";

    outputStream.write(headers.getBytes());
  }

  private String emptyWhenNull(String s) {
    return s == null ? "" : s;
  }
}
