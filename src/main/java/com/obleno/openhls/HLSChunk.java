/*
 * Downloads one HLS media segment on a worker thread with retries, holds the body in memory, and
 * hands it to an output stream. run drives the retry loop around download, which streams the HTTP
 * body into buffer, reads a leading ID3 tag for metadata and a timestamp, and works out the
 * content type. Threads blocked in the getters and wait methods are woken through notifyAll on
 * this object as started, id3Done, contentTypeDone and done become true. The Callback is called at
 * each stage and can veto the write or abort a slow download. If no stream is set when the write
 * happens, the write is deferred until setOutputStream.
 */
package com.obleno.openhls;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class HLSChunk implements Runnable {
	private static final String TAG = "HLSChunk";

	public enum ErrorCode {
		DOWNLOAD_ERROR,
		DOWNLOAD_SPEED,
	}

	public interface Callback {
		void onChunkStart(HLSChunk chunk);
		void onHTTPRequest(HLSChunk chunk);
		void onHTTPHeaders(HLSChunk chunk, int length);
		/** May throw InterruptedException. */
		boolean onStartWrite(HLSChunk chunk) throws InterruptedException;
		boolean onDownloadProgress(HLSChunk chunk, int length);
		/** transportStreamTimestamp may be -1 if ID3 not done loading. */
		void onChunkComplete(HLSChunk chunk, boolean checkSize, long transportStreamTimestamp);
	}

	public interface OnErrorListener {
		void onError(HLSChunk chunk, ErrorCode code, String message);
	}

	public final String url;
	public final int mediaSeq;
	private final Callback callback;
	private HLSEvent.OnEventListener eventListener;

	private String playlistTitle, playlistArtist;
	private String id3Title, id3Artist, id3Comment, id3UserDefinedURL;
	/**
	 * lastTimestamp is the previous chunk's timestamp, with -1 meaning unknown;
	 * transportStreamTimestamp stays -1 until an ID3 tag supplies one.
	 */
	private long lastTimestamp = -1, transportStreamTimestamp = -1;
	private boolean id3Done = false;

	private String contentType;
	private boolean contentTypeDone = false;

	private OnErrorListener errorListener;

	private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	private OutputStream outputStream = null;
	/**
	 * Set when writeOutput ran before any stream existed, so that setOutputStream can replay the
	 * write.
	 */
	private boolean outputPending = false;
	private String lastError = null;

	private Thread thread = null;

	private boolean started = false;
	private boolean stopped = false;
	private boolean done = false;

	public HLSChunk(String url, int mediaSeq, Callback callback) {
		this.url = url;
		this.callback = callback;
		this.mediaSeq = mediaSeq;
	}

	public void setLastTimestamp(long ts) {
		lastTimestamp = ts;
	}

	public void setOnErrorListener(OnErrorListener l) {
		errorListener = l;
	}

	public void setOnEventListener(HLSEvent.OnEventListener l) {
		eventListener = l;
	}

	public synchronized void setOutputStream(OutputStream outputStream) {
		this.outputStream = outputStream;
		if (outputPending) writeOutput();
	}

	/**
	 * Matches an adjacent pair such as title="A",artist="B" and captures both quoted values; other
	 * orders or spacing do not match.
	 */
	private final Pattern metadataPattern = Pattern.compile("title=\"([^\"]*)\",artist=\"([^\"]*)\"");

	public void setPlaylistMetadata(String metadata) {
		if (metadata == null) return;
		final Matcher m = metadataPattern.matcher(metadata);
		if (!m.find()) return;
		playlistTitle = m.group(1);
		playlistArtist = m.group(2);
	}

	/** May throw InterruptedException. */
	public String getTitle() throws InterruptedException {
		waitForID3();
		// Playlist metadata is used only when the ID3 artist and title both compare equal to the
		// empty string under Util.areEqual; otherwise the ID3 title wins.
		if (Util.areEqual(id3Artist, "") && Util.areEqual(id3Title, "")) {
			return playlistTitle;
		} else {
			return id3Title;
		}
	}

	/** May throw InterruptedException. */
	public String getArtist() throws InterruptedException {
		waitForID3();
		if (Util.areEqual(id3Artist, "") && Util.areEqual(id3Title, "")) {
			return playlistArtist;
		} else {
			return id3Artist;
		}
	}

	/** May throw InterruptedException. */
	public String getCustomURL() throws InterruptedException {
		waitForID3();
		return id3UserDefinedURL;
	}

	/** May throw InterruptedException. */
	public String getComment() throws InterruptedException {
		waitForID3();
		return id3Comment;
	}

	/** May throw InterruptedException. */
	public synchronized String getContentType() throws InterruptedException {
		// Also returns once the chunk is done, so callers never block on a type that was never
		// set; the result may then be null.
		while (!contentTypeDone && !done) {
			wait();
		}
		return contentType;
	}

	/** May throw InterruptedException. */
	public synchronized void waitUntilStarted() throws InterruptedException {
		while (!started) {
			wait();
		}
	}

	/** May throw InterruptedException. */
	public synchronized void waitUntilDone() throws InterruptedException {
		while (!done) wait();
	}

	/**
	 * The interrupt breaks the worker out of Thread.sleep or a blocking onStartWrite, and the loop
	 * then sees stopped.
	 */
	public synchronized void stop() {
		stopped = true;
		if (thread != null) {
			thread.interrupt();
		}
	}

	private synchronized boolean isStopped() {
		return stopped;
	}

	/** May throw InterruptedException. */
	private synchronized void waitForID3() throws InterruptedException {
		// Returning on done as well means the ID3 getters may yield null when no tag was parsed.
		while (!id3Done && !done) {
			wait();
		}
	}

	@Override
	public void run() {
		boolean downloaded = false;
		synchronized (this) {
			thread = Thread.currentThread();
		}

		callback.onChunkStart(this);

		synchronized (this) {
			this.started = true;
			notifyAll();
		}

		// tryCnt reaches retryCount only if no attempt hit a break, which is how exhausted retries
		// are detected below.
		int tryCnt = 0;
		for (; tryCnt < OpenHLS.retryCount; ++tryCnt) {
			if (isStopped()) break;
			try {
				downloaded = download();
				if (downloaded) {
					downloaded = callback.onStartWrite(this);
				}
				if (downloaded) {
					writeOutput();
					break;
				} else {
					Thread.sleep(OpenHLS.retryInterval);
				}
			} catch (InterruptedException e) {
				// An interrupt not caused by stop re-sets the interrupt flag and moves on to the
				// next attempt.
				if (stopped) break;
				Thread.currentThread().interrupt();
			} catch (DownloadSpeedException e) {
				reportError(ErrorCode.DOWNLOAD_SPEED, "download speed too small");
				break;
			}
		}

		// For example, with retryCount 3 and three failed downloads, tryCnt is 3 and the last
		// recorded lastError is reported.
		if (tryCnt == OpenHLS.retryCount) {
			reportError(ErrorCode.DOWNLOAD_ERROR, Util.messageOrDefault(lastError, "error downloading chunk"));
		}

		synchronized (this) {
			done = true;
			notifyAll();
		}

		// downloaded is passed as checkSize, and it is false after exhausted retries, a stop, a
		// speed abort or a callback veto.
		callback.onChunkComplete(this, downloaded, transportStreamTimestamp);
	}

	@SuppressWarnings({"ResultOfMethodCallIgnored"})
	private boolean download() throws DownloadSpeedException {
		Log.d(TAG, this.url);
		HttpURLConnection conn = null;
		// Clearing the buffer makes each retry start from an empty body.
		buffer.reset();
		callback.onHTTPRequest(this);
		try {
			final URL url = new URL(this.url);
			final URLConnection urlConnection = url.openConnection(ProxyResolver.get(url.toURI()));
			// Connections that are not HTTP are rejected.
			if (HttpURLConnection.class.isAssignableFrom(urlConnection.getClass())) {
				conn = (HttpURLConnection)urlConnection;
			} else {
				lastError = String.format("invalid URL type, url='%s'", this.url);
				Log.e(TAG, lastError);
				return false;
			}

			conn.setUseCaches(false);
			conn.setConnectTimeout(OpenHLS.connectTimeout);
			conn.setReadTimeout(OpenHLS.readTimeout);
			conn.connect();

			final int responseCode = conn.getResponseCode();
			if (responseCode != HttpURLConnection.HTTP_OK) {
				lastError = String.format(Locale.US, "HTTP response: %d", conn.getResponseCode());
				Log.e(TAG, lastError);
				HLSEvent.reportHTTP(eventListener,
					HLSEvent.Code.CHUNK_HTTP_ERROR, this.url, conn.getResponseCode());
				return false;
			}

			callback.onHTTPHeaders(this, conn.getContentLength());

			String header = conn.getContentType();
			// Only an audio/ or video/ header is trusted; otherwise the type is sniffed from the
			// body below.
			if (header != null && (header.startsWith("audio/") || header.startsWith("video/"))) {
				contentType = header;
				synchronized (this) {
					contentTypeDone = true;
					notifyAll();
				}
			}

			final InputStream is = conn.getInputStream();
			final byte[] chunk = new byte[2048];

			int l = 0;
			while (l != -1) {
				l = is.read(chunk);
				if (l == -1) {
					break;
				}

				// A zero-length read is turned into an IOException, so it counts as a failed
				// attempt.
				if (l == 0) {
					throw new IOException("hls stream read returned 0 bytes");
				}

				// A false return means the download is too slow; the exception leaves download and
				// ends all retries in run.
				if (!callback.onDownloadProgress(this, l)) {
					HLSEvent.report(eventListener, HLSEvent.Code.CHUNK_SPEED_ERROR, this.url);
					throw new DownloadSpeedException();
				}

				buffer.write(chunk, 0, l);

				if (!id3Done) {
					ID3 id3 = null;
					try {
						// The whole buffer is re-parsed after each read; too few bytes skips the
						// rest of the iteration, content sniffing included.
						id3 = ID3.parse(buffer.toByteArray());
					} catch (Util.InsufficientBytes e) {
						continue;
					}

					// A null result means there is no tag, and id3Done is still set below.
					if (id3 != null) {
						setID3Metadata(id3);
						// The tag is stripped when there is no previous timestamp or this one is
						// newer; otherwise the chunk counts as a repeat. For example,
						// lastTimestamp 5000 with a tag at 4000 empties the buffer, so writeOutput
						// later writes nothing.
						if (lastTimestamp < 0 || transportStreamTimestamp > lastTimestamp) {
							/* cut off the id3 tag */
							final byte[] tmp = buffer.toByteArray();
							buffer.reset();
							buffer.write(tmp, id3.size, tmp.length - id3.size);
						} else {
							buffer.reset();
							return true;
						}
					}
					synchronized (this) {
						id3Done = true;
						notifyAll();
					}
				}

				if (!contentTypeDone) {
					try {
						// Bytes that are not ADTS fall back to audio/mp3.
						if (AAC.isADTS(buffer.toByteArray())) {
							contentType = "audio/aac";
						} else {
							contentType = "audio/mp3";
						}
						synchronized (this) {
							contentTypeDone = true;
							notifyAll();
						}
					} catch (Util.InsufficientBytes e) {
						/* pass */
					}
				}
			}
			is.close();
		} catch (URISyntaxException e) {
			Log.e(TAG, Util.messageOrDefault(e.getMessage(), "URISyntaxException"));
			HLSEvent.report(eventListener, HLSEvent.Code.CHUNK_IO_ERROR, url);
			return false;
		} catch (SocketTimeoutException e) {
			// The message falls back to the exception's string and then to a fixed text.
			lastError = Util.messageOrDefault(e.getMessage(), e.toString());
			lastError = Util.messageOrDefault(lastError, "getChunk: Socket timeout");
			HLSEvent.report(eventListener, HLSEvent.Code.CHUNK_TIMEOUT_ERROR, url);
			Log.e(TAG, lastError);
			return false;
		} catch (IOException e) {
			lastError = Util.messageOrDefault(e.getMessage(), e.toString());
			lastError = Util.messageOrDefault(lastError, "getChunk: IOException");
			HLSEvent.report(eventListener, HLSEvent.Code.CHUNK_IO_ERROR, url);
			Log.e(TAG, lastError);
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return true;
	}

	private void writeOutput() {
		synchronized (this) {
			// An empty buffer, including a discarded repeat, writes nothing and leaves nothing
			// pending.
			if (buffer.size() == 0) {
				return;
			}
			if (outputStream == null) {
				outputPending = true;
				return;
			}
		}
		try {
			// The write runs outside the lock; an unchecked interrupt from the stream is turned
			// back into the thread's interrupt flag.
			outputStream.write(buffer.toByteArray());
		} catch (IOException e) {
			/* pass */
		} catch (Util.UncheckedInterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private void setID3Metadata(ID3 id) {
		id3Artist = id.artist;
		id3Title = id.title;
		id3Comment = id.comment;
		id3UserDefinedURL = id.userDefinedURL;
		transportStreamTimestamp = id.transportStreamTimestamp;
	}

	/**
	 * Does nothing if no listener is set.
	 */
	void reportError(ErrorCode code, String message) {
		if (errorListener != null) {
			errorListener.onError(this, code, message);
		}
	}

	/**
	 * Thrown from download when onDownloadProgress rejects progress, and caught in run.
	 */
	private class DownloadSpeedException extends Exception {
	}
}
