/*
 * Downloads podcast content and then its VAST metadata on a background thread. downloadVast first
 * fetches the content URL given as the first parameter into the path held in url. During that
 * download it reads a listening session id from the connection's URL. It then fetches the metadata
 * endpoint with that id as a cookie, trying up to three times. Each step returns null on success
 * or an error message, and onPostExecute hands the final string to the Callback.
 */
package com.obleno.sdk;

import android.net.Uri;
import android.os.AsyncTask;

import com.obleno.sdk.debug.Logger;
import com.obleno.sdk.debug.LoggingBehavior;
import com.obleno.sdk.requests.PodcastManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Locale;

public class PodcastDownloadTask extends AsyncTask<String, DownloadProgress, String> {
	
	private static final String tag = "PodcastDownloadTask";

	public interface Callback {
		public void onPostExecute(String error);
		public void onProgressUpdate(long position, long duration);
	}

	/**
	 * Serves both as the file path for the content download and as the key passed to
	 * PodcastManager.cachePath.
	 */
	private final String url;
	private Callback callback;
	private int connectTimeout = 5000;
	private int readTimeout = 5000;

	public PodcastDownloadTask(String url) {
		this.url = url;
	}

	private interface ProgressListener {
		void onProgress(HttpURLConnection conn, DownloadProgress progress);
	}

	/**
	 * Returns null on success. Otherwise it returns the HTTP status for a non-200 response, a
	 * cancel or timeout notice, or the IOException text. The finally block closes the file, stream
	 * and connection on every path, including early returns.
	 */
	private String downloadToFile(String downloadUrl, String cookie, String filePath, ProgressListener progressListener) {
		FileOutputStream fos = null;
		InputStream is = null;
		HttpURLConnection conn = null;

		try {
			URL url = new URL(downloadUrl);
			conn = (HttpURLConnection) url.openConnection();

			if (cookie != null) {
				conn.setRequestProperty("Cookie", cookie);
			}

			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);

			conn.connect();

			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return String.format(Locale.US, "Server returned HTTP %d", conn.getResponseCode());
			}

			is = conn.getInputStream();
			fos = new FileOutputStream(filePath);
			byte[] buf = new byte[4096];
			int read = 0;

			long dur = 0;
			// A missing or unparsable Content-Length leaves the total at 0.
			String lenStr = conn.getHeaderField("Content-Length");

			if (lenStr != null) {
				try {
					dur = Long.parseLong(lenStr);
				} catch (NumberFormatException nfe) {
					dur = 0;
				}
			}

			long progress = 0;

			if (progressListener != null) {
				// An initial 0-byte report lets the listener see the connection before any data
				// arrives.
				progressListener.onProgress(conn, new DownloadProgress(0, dur));
			}

			while( (read = is.read( buf )) != -1 ) {
				// Cancellation is checked once per read of up to 4096 bytes.
				if (isCancelled()) {
					return "Download cancelled";
				}
				fos.write(buf, 0, read);
				progress += read;
				if (progressListener != null) {
					progressListener.onProgress(conn, new DownloadProgress(progress, dur));
				}
			}
		} catch (SocketTimeoutException e) {
			// Caught before IOException because it is a subclass of it.
			return "IO timeout";
		} catch (IOException e) {
			return e.getMessage() != null ? e.getMessage() : e.toString();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					// best effort
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					// best effort
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return null;
	}

	/** Builds the URL of the VAST metadata endpoint from the content request URL */
	private String buildReportingUrl(String contentRequestUrl) throws URISyntaxException {
		// Build a URI with these substitutions:
		// reporting=true on the query string
		// set path to /metadata
		URI contentUri = new URI(contentRequestUrl);
		URI reportingUri = new URI(
				contentUri.getScheme(),
				contentUri.getUserInfo(),
				contentUri.getHost(),
				contentUri.getPort(),
				"/metadata",
				"reporting=true",
				null);
		return reportingUri.toString();
	}

	/**
	 * Returns null when the query has no listeningSessionID.
	 */
	private String getListeningSessionId(String url) {
		Uri parsed = Uri.parse(url);
		return parsed.getQueryParameter("listeningSessionID");
	}

	protected String downloadVast(String... params) {
		String localVastUrl;
		try {
			localVastUrl = buildReportingUrl(params[0]);
		} catch (URISyntaxException e) {
			return e.getMessage();
		}

		// A one-element array lets the anonymous listener store the id into this local.
		final String sessionId[] = { null };

		String err = downloadToFile(
				OblenoSDK.decorateURL(params[0]),
				null,
				url,
				new ProgressListener() {
					@Override
					public void onProgress(HttpURLConnection conn, DownloadProgress progress) {
						// Taken from the first progress report that yields an id; later reports
						// leave it unchanged.
						if (sessionId[0] == null) {
							sessionId[0] = getListeningSessionId(conn.getURL().toString());
						}
						publishProgress(progress);
					}
				});

		if (err != null) {
			return err;
		}

		// Without a session id the metadata request is never attempted.
		if (sessionId[0] == null || sessionId[0].isEmpty()) {
			err = "no sessionId found to use in VAST request";
			OblenoSDK.reportError(err);
			return err;
		}

		// Try to download with retry
		for (int attempt = 0; attempt < 3; attempt++) {
			String vastPath = PodcastManager.cachePath(this.url);

			String cookie = "AISSessionId=" + sessionId[0];
			err = downloadToFile(localVastUrl, cookie, vastPath, null);

			if (err == null) {
				break;
			}
			String errMsg = "Unable to download VAST: " + err;
			// Attempts run back to back with no delay. Only the first two failures are marked as
			// retrying, and the last error is returned.
			if (attempt < 2) {
				errMsg = errMsg + ", retrying";
			}
			OblenoSDK.reportError(errMsg);
			Logger.log(LoggingBehavior.ERRORS, tag, errMsg);
		}

		return err;
	}

	protected void notifyFinished(String result) {
		if (callback != null) {
			callback.onPostExecute(result);
		}
	}

	/**
	 * Passes each progress value to the callback as position and total bytes, where a total of 0
	 * means the size is unknown.
	 */
	protected void notifyProgress(DownloadProgress... progress) {
		super.onProgressUpdate(progress);
		if (callback != null) {
			for (DownloadProgress pr : progress) {
				callback.onProgressUpdate(pr.position, pr.duration);
			}
		}
	}

	@Override
	protected String doInBackground(String... params) {
		return downloadVast(params);
	}

	@Override
	protected void onPostExecute(String result) {
		notifyFinished(result);
	}

	@Override
	protected void onProgressUpdate(DownloadProgress... progress) {
		notifyProgress(progress);
	}

	/**
	 * With no callback set, progress and results are dropped.
	 */
	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void setConnectTimeout(int connectTimeout) { this.connectTimeout = connectTimeout; }
	public void setReadTimeout(int readTimeout) { this.readTimeout = readTimeout; }
}
