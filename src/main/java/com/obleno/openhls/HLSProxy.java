/*
 * Runs a loopback server that replays an HLS stream to one player as a single continuous ICY or
 * HTTP response. start() binds the socket, creates a Handler on the calling thread and launches
 * run(), which starts an HLSDownloader, waits for a client and then streams. The downloader's
 * chunks reach a queue through onChunk and are drained in order into one ICYOutputStream. Errors,
 * events and track info are reposted through the Handler so listeners run on start()'s thread.
 * stop() sets the shared stopped flag and interrupts the writer, downloader and proxy thread.
 */
package com.obleno.openhls;

import android.os.Handler;
import android.util.Log;

import com.jalsalin.m3u8.data.TrackInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class HLSProxy implements Runnable, HLSDownloader.OnChunkListener, HLSDownloader.OnErrorListener, HLSDownloader.ExtInfoListener, ICYOutputStream.OnErrorListener {
  private static final String TAG = "HLSProxy";

  // metadata period in bytes
  private static final int METADATA_PERIOD = 16000;

  public enum Protocol {
    ICY,
    HTTP
  }

  public interface OnErrorListener {
    void onError(HLSProxy proxy, String msg, Exception ex, Map<String, String> info);
  }

  public interface OnEventListener {
    void onEvent(HLSProxy proxy, HLSEvent event);
  }

  public interface ExtInfoListener {
    void onExtInfo(TrackInfo info);
  }

  /**
   * Decides the URL scheme returned by start() and whether the ICY stream opens with an HTTP or
   * ICY status line.
   */
  private Protocol protocol = Protocol.ICY;
  private boolean decoderPrimingEnabled = false;
  private String url;
  private boolean stopped;
  private Thread thread;
  private ServerSocket socket;
  private Socket client;
  /**
   * Hand-off from the downloader thread (onChunk) to the proxy thread (stream); cleared in start()
   * so chunks from an earlier run are dropped.
   */
  private final BlockingQueue<HLSChunk> queue = new LinkedBlockingQueue<>();
  private HLSDownloader downloader;
  private MetaDataFormatter metaDataFormatter = null;
  private OnErrorListener errorListener;
  private OnEventListener eventListener;
  private ExtInfoListener extInfoListener;
  /**
   * volatile because start() writes it while worker threads read it when posting callbacks.
   */
  private volatile Handler handler;
  ICYOutputStream icyStream = null;
  private boolean writeMetadata = false;
  private ConnectionCalculator connectionCalculator;

  public HLSProxy(String url) {
    this(url, null);
  }

  public HLSProxy(String url, ConnectionCalculator calculator) {
    this.url = url;
    this.connectionCalculator = calculator;
  }

  public void setOnErrorListener(OnErrorListener listener) {
    errorListener = listener;
  }

  public void setOnEventListener(OnEventListener listener) {
    eventListener = listener;
  }

  public void setExtInfoListener(ExtInfoListener listener) {
    extInfoListener = listener;
  }

  public void setProtocol(Protocol protocol) {
    this.protocol = protocol;
  }

  public void enableDecoderPriming() {
    decoderPrimingEnabled = true;
  }

  // starts the proxy
  // returns LocalUrl for playing back the stream
  // throws IOException
  public String start(int port) throws IOException {
    // create a proxy socket
    socket = new ServerSocket(port, 0, InetAddress.getByAddress(new byte[]{127, 0, 0, 1}));

    // get port number assigned
    port = socket.getLocalPort();

    // set accept timeout to 5 seconds
    socket.setSoTimeout(5000);

    // create a handler on the calling thread
    // this handler will be used to post results from the background threads
    handler = new Handler();

    // we need a clean queue
    queue.clear();

    // start the thread
    thread = new Thread(this);
    // handler and the cleared queue must exist before this, as run() starts the downloader whose
    // callbacks use them.
    thread.start();

    return String.format(
        Locale.US,
        "%s://localhost:%d/stream",
        protocol == Protocol.ICY ? "icy" : "http",
        port);
  }

  public String start() throws IOException {
    return start(0);
  }

  // stops the proxy
  public void stop() {
    Log.d(TAG, "stopping");

    // Shares the lock used when creating the downloader and ICY stream, so each is either stopped
    // here or created after stopped is set.
    synchronized (this) {
      stopped = true;
      
      if (icyStream != null)
        icyStream.stop();

      if (downloader != null)
        downloader.stop(); 

      if (thread != null)
        thread.interrupt();
    }
  }

  private synchronized boolean isStopped() {
    return stopped;
  }

  public void run() {
    synchronized (this) {
      downloader = new HLSDownloader(url, this, this.connectionCalculator);
      downloader.setOnErrorListener(this);
      downloader.setOnEventListener(new HLSEvent.OnEventListener() {
        @Override
        public void onEvent(HLSEvent event) {
          HLSProxy.this.handleEvent(event);
        }
      });
      downloader.setExtInfoListener(this);
      downloader.start();
    }

    // let's wait for a client to connect
    while (!isStopped()) {
      // accept times out after 5 seconds, so stopped is rechecked at least that often while no
      // client connects.
      if (getClient() != null) {
        Log.d(TAG, "client connected");
        break;
      }
    }

    if (!isStopped()) {
      stream();
    }

    // Also reached when stream() ends on its own, e.g. after an IOException, with no stop() call.
    downloader.stop();

    try {
      socket.close();
    } catch (Exception ignore) {
    }

    try {
      // client is still null if no one connected; that failure is swallowed like any close error.
      client.close();
    } catch (Exception ignore) {
    }

    Log.d(TAG, "stopped");
  }

  /**
   * When accept times out or fails, the field keeps its previous value, which is null before any
   * connection.
   */
  private Socket getClient() {
    try {
      client = socket.accept();
    } catch (SocketTimeoutException ignore) {
      // ignore, will try again in the main loop
    } catch (SocketException ignore) {
      // ignore, will try again in the main loop
    } catch (IOException ex) {
      Log.e(TAG, "accept error", ex);
    }

    return client;
  }

  private void stream() {
    OutputStream clientOutputStream = null;
    InputStream clientInputStream = null;

    try {
      clientInputStream = client.getInputStream();
      clientOutputStream = client.getOutputStream();

      // Consuming the request first sets writeMetadata before startIcyStream reads it.
      readHeaders(clientInputStream);

      // With priming, the stream is created as audio/aac here, so the first chunk's content type
      // is not used for the headers.
      if (icyStream == null && decoderPrimingEnabled) {
        startIcyStream(clientOutputStream, "audio/aac");
        InputStream in = OpenHLS.getContext().getResources().openRawResource(R.raw.silence);
        byte[] silence = Util.toByteArray(in);
        in.close();
        Log.d(TAG, String.format(Locale.US, "Inserting %d bytes of silence at the beginning of the stream", silence.length));
        icyStream.write(silence);
      }

      while (!isStopped()) {
        // The timed poll rechecks stopped every 5 seconds when no chunks arrive.
        HLSChunk chunk = queue.poll(5, TimeUnit.SECONDS);

        if (chunk == null)
          continue;

        String contentType = chunk.getContentType();
        if (contentType == null)
          continue;

        // Created lazily so the headers use the first usable chunk's content type.
        if (icyStream == null)
          startIcyStream(clientOutputStream, contentType);
        icyStream.setMetadata(chunk.getArtist(), chunk.getTitle(),
            chunk.getCustomURL(), chunk.getComment());

        chunk.setOutputStream(icyStream);
        // Waiting for each chunk to finish keeps chunks strictly in queue order through the single
        // ICY stream.
        chunk.waitUntilDone();
      }
    } catch (SocketException ignore) {
      // it's ok
    } catch (InterruptedException ignore) {
      // it's ok
    } catch (IOException ex) {
      Log.e(TAG, "Exception while processing request", ex);
    } finally {
      if (clientInputStream != null) {
        try {
          clientInputStream.close();
        } catch (Exception ignore) {
        }
      }

      // ICYOutputStream never closes its output, so the socket streams are closed here.
      if (clientOutputStream != null) {
        try {
          clientOutputStream.close();
        } catch (Exception ignore) {
        }
      }

      if (icyStream != null)
        icyStream.stop();
    }
  }

  /**
   * All settings must be applied before start(), which launches the writer thread that reads them.
   */
  private void startIcyStream(OutputStream out, String contentType) {
    synchronized (this) {
      icyStream = new ICYOutputStream(out);
    }
    icyStream.setOnErrorListener(this);
    icyStream.enableHTTPReponse(protocol == Protocol.HTTP);
    icyStream.setContentType(contentType);
    icyStream.setMetaDataFormatter(metaDataFormatter);
    if (writeMetadata)
      icyStream.setWriteMetadata(METADATA_PERIOD);
    icyStream.start();
  }
  /**
   * Reads until a blank line or end of input; the header name is matched case-insensitively and
   * only the value 1 enables metadata.
   */
  private void readHeaders(InputStream in) throws IOException {
    BufferedReader r = new BufferedReader(new InputStreamReader(in));

    while (true) {
      String line = r.readLine();
      if (line == null)
        break;

      line = line.trim();

      if (line.toLowerCase(Locale.US).startsWith("icy-metadata:")) {
        String arg = line.substring("icy-metadata:".length()).trim();
        if (arg.equals("1")) {
          Log.d(TAG, "Icy-MetaData enabled");
          writeMetadata = true;
        }
      }

      if (line.length() == 0)
        break;
    }
  }

  @Override
  public void onChunk(HLSChunk chunk) throws InterruptedException {
    // Runs on the downloader thread; the no-argument LinkedBlockingQueue is effectively unbounded,
    // so this rarely blocks.
    queue.put(chunk);
  }

  @Override
  public void onError(HLSDownloader downloader, String msg, Exception ex, Map<String, String> info) {
    handleError(msg, ex, info);
  }

  @Override
  public void onError(ICYOutputStream out, String msg, Exception ex) {
    // ICY errors carry no details, so listeners get an empty map rather than null.
    handleError(msg, ex, Collections.<String, String>emptyMap());
  }
  
  @Override
  public void onExtInfo(final TrackInfo info) {
    // Relies on start() having created handler; the listener then runs on the thread that called
    // start().
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (extInfoListener != null)
          extInfoListener.onExtInfo(info);
      }
    });
  }

  public void handleError(final String msg, final Exception ex, final Map<String, String> info) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (errorListener != null)
          errorListener.onError(HLSProxy.this, msg, ex, info);
      }
    });
  }

  public void handleEvent(final HLSEvent event) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (eventListener != null)
          eventListener.onEvent(HLSProxy.this, event);
      }
    });
  }

  /**
   * Only applies to an ICY stream created after this call.
   */
  public void setMetaDataFormatter(MetaDataFormatter formatter) {
    metaDataFormatter = formatter;
  }
}
