package com.pridebex.jalsalin.api.connection;

import android.util.Pair;

import com.pridebex.jalsalin.PlatformInfo;
import com.pridebex.jalsalin.logging.Logging;
import com.jalsalin.threading.CTHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.net.ssl.SSLException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;

/**
A single event per instance.
*/
class AsyncHttpStreamConstruction {

	/**
	 * Shared by all instances. It is only used to number instances in log lines.
	 */
	private static int _debugCounter = 0;

	private static final boolean FATAL = true;
	private static final boolean RECOVERABLE = false;

	private final HttpStreamRequestor _requestor;
	private final HttpStreamFactory _factory;
	private final Integer _debugNumber;
	private final int _offset;

	private boolean _stopped;
	private HttpClient _client;
	private HttpRequestBase _request;
	private InputStream _inputStream;

	private FutureTask<String> future;

	private boolean _resultPassed;
	private ConnectionError _resultError;
	private boolean _resultErrorIsFatal;
	private HttpStream _resultStream;

	private final QosTracker _qos;

	public AsyncHttpStreamConstruction(final HttpStreamRequestor requestor,
									   final HttpStreamFactory factory,
									   final int offset) {

		_requestor = requestor;
		_factory = factory;
		_debugCounter++;
		_debugNumber = _debugCounter;
		_offset = offset;

		_qos = new QosTracker(new Runnable() {
			@Override
			public void run() {
				onBadQos();
			}
		});

		// The request starts in the constructor, so each instance makes exactly one attempt.
		start();
	}

	public void stop() {
		if (_stopped) {
			return;
		}
		Logging.Connection.details("Construction ", _debugNumber, ": stopping");

		// Cancelling and cleanup run off the calling thread. _stopped is set inside, so the later
		// checks in the worker and the posted tasks skip their work.
		Connections.instance().runInOtherThread(new Runnable() {
			public void run() {
				synchronized (this) {
					if (_stopped) {
						return;
					}
					_stopped = true;
					if (future != null) {
						if (!future.isDone() && !future.isCancelled()) {
							future.cancel(true);//we dont need result of this future since the stream has been cancelled
							future = null;
						}
					}
				}
				cleanup();
			}
		});
	}

	/**
	 * Each field is nulled after release, so a second call does nothing.
	 */
	private synchronized void cleanup() {

		if (_client != null) {
			_client.getConnectionManager().shutdown();
			_client = null;
		}
		if (_inputStream != null) {
			try {
				_inputStream.close();
			} catch (IOException e) {
				Logging.Connection.fail("stream closing problem: ", e);
			}
			_inputStream = null;
		}

		if (_request != null) {
			Logging.Connection.extra("Construction ", _debugNumber, ": aborting the request");
			_request.abort();	// Prevents client from consuming the stream
			_request = null;
		}
	}

	/**
	 * Only the first result is delivered; a later error or stream is logged and dropped. Delivery
	 * runs on the CTHandler thread.
	 */
	private synchronized void passResult() {
		if (_resultPassed) {
			Logging.Connection.fail("Construction ", _debugNumber, ": Second try to pass result!");
			return;
		}
		_resultPassed = true;
		CTHandler.get().post(new Runnable() {
			public void run() {
				handleResult();
			}
		});
	}
	
	/**
	 * _stopped is checked here and again when the posted task runs, because stop() may land in
	 * between.
	 */
	private synchronized void onResponse(final HttpResponse response) {
		if (_stopped) {
			return;
		}
		
		CTHandler.get().post(new Runnable() {
			public void run() {
				synchronized (AsyncHttpStreamConstruction.this) {
					if (_stopped) {
						return;
					}
					_requestor.handleResponse(response);
				}
			}
		});
	}
	
	private synchronized void handleResult() {
		// Handle result in the main thread!

		if (_stopped) {
			return;
		}

		if (_resultError != null) {		// Handle error result

			_requestor.handleFail(_resultError, _resultErrorIsFatal);
			return;

		} else if (_resultStream != null) {		// Handle success result

			// On success the client, request and stream now belong to the HttpStream. They are
			// cleared so cleanup() will not close them.
			_client = null;
			_request = null;
			_inputStream = null;
			_requestor.handleStream(_resultStream);

		} else {
			throw new IllegalStateException("Handle result called with wrong state.");
		}
	}

	/**
	 * Bad quality is reported as a recoverable IO error.
	 */
	private synchronized void onBadQos() {
		onError(ConnectionError.ioProblem().withMessage("Bad QoS"), RECOVERABLE);
	}

	private synchronized void onError(ConnectionError error, boolean isFatal) {
		// Passing an error for later processing in the main thread

		_resultError = error;
		_resultErrorIsFatal = isFatal;
		passResult();
	}

	private synchronized void onStream(HttpStream stream) {
		// Passing the result for later processing in the main thread

		_resultStream = stream;
		passResult();
	}

	private synchronized void handleGotUrl(final String url) {
		if (_stopped) {
			return;
		}

		// We will use cancelable future to be able to cancel http client request
		future = new FutureTask<>(new Callable<String>() {
			public String call() {
				createStreamThreadMethod(url);
				return "future";
			}
		});

		Connections.instance().runInOtherThread(future);
	}

	// Executed in a background thread
	private void createStreamThreadMethod(final String url) {
		synchronized (this) {
			if (_stopped) {
				return;
			}
		}

		// Client creation runs outside the lock. _stopped is rechecked after each slow step, so a
		// stop in between wins.
		HttpClient client = HttpUtils.newHttpClient();

		synchronized (this) {
			if (_stopped) {
				return;
			}
			_client = client;
		}

		try {
			List<Pair<String, String>> headers = _factory.headers();
			boolean calculatedOffset = false;
			// With a known size (0 or more), a Range header is sent; offset 1000 and size 5000
			// give "bytes=1000-5000". With an unknown size, calculatedOffset stays true and bytes
			// are skipped from the body instead.
			if (_offset > 0) {
				calculatedOffset = true;
				if (_factory.size() >= 0) {
					// The copy leaves the list returned by the factory unchanged.
					headers = new ArrayList<Pair<String, String>>(headers);
					headers.add(Pair.create("Range", "bytes="+Integer.toString(_offset) +"-"+Integer.toString(_factory.size())));
					calculatedOffset = false;
				}
			}

			_qos.onStarted();
			synchronized (this) {
				if (_stopped) {
					return;
				}
			}
			HttpRequestBase request = HttpUtils.createRequest(_factory.type(), url, _factory.postBody(),
                    _factory.parameters(), headers);
			synchronized (this) {
				if (_stopped) {
					return;
				}
				_request = request;
			}
			Logging.Connection.extra("Construction ", _debugNumber, ": url " + url);
			Logging.Connection.extra("Construction ", _debugNumber, ": generating response");
			HttpResponse response;
			if (PlatformInfo.instance().isVersionFroyoOrGreater() && url.startsWith("https")) {
				synchronized (this) {
					response = client.execute(request);
				}
			} else {
				response = client.execute(request);
			}
			Logging.Connection.extra("Construction ", _debugNumber, ": got response");
			_qos.onResponse();

			synchronized (this) {
				if (_stopped) {
					return;
				}
			}

			int statusCode = response.getStatusLine().getStatusCode();

			// Only a 200 resets the shared retry count; a 206 reply to a range request does not.
			if (statusCode == HttpStatus.SC_OK) {
				QosTracker.resetTries();
			}
			// The response goes to the requestor before the body is read, a 304 included.
			onResponse(response);

			if (statusCode == HttpStatus.SC_NOT_MODIFIED) { // Code 304 case - no stream to read
				return;
			}

			final InputStream inputStream = response.getEntity().getContent();
			synchronized (this) {
				if (_stopped) {
					// cleanup() never sees this stream, so it is closed here.
					inputStream.close();
					return;
				}
				_inputStream = inputStream;
			}

            if (_offset > 0 && !calculatedOffset) {
                // No Content-Range in the reply means the server ignored the Range header, so fall
                // back to skipping.
                calculatedOffset = response.getFirstHeader("Content-Range") == null;
				if (calculatedOffset) {
                    Logging.Connection.fail("Construction ", _debugNumber,
							": Failed to get range from server, forcing skip.");
				}
            }

			if (calculatedOffset) {
				Logging.Connection.details("Construction ", _debugNumber, ": Skipping ", (long) _offset, " bytes from the beginning of the stream.");
				long skip = _offset;

				// skip() may consume fewer bytes than asked, so loop until the whole offset is
				// gone. The QoS tracker times each skip.
				while (skip > 0) {
					_qos.onSkipStarted();
					skip -= inputStream.skip(skip);
					_qos.onSkipCompleted();
				}
			}

			HttpStream stream;
			synchronized (this) {
				if (_stopped) {
					return;
				}

				stream = new HttpStream(_inputStream, _request, _client);
			}

			_qos.stop();
			onStream(stream);

		} catch (SSLException e) { // Notify about security problem
			onError(ConnectionError.genericProblem().withThrowable(e), FATAL);
		} catch (IOException e) { // Recoverable error
			Logging.Connection.details("Construction ", _debugNumber, ": Stream construction failed: ", e);
			onError(ConnectionError.ioProblem().withThrowable(e), RECOVERABLE);
		} catch (Exception e) { // Fatal error
			Logging.Connection.details("Construction ", _debugNumber, ": Stream construction failed: ", e);
			onError(ConnectionError.genericProblem().withThrowable(e), FATAL);
		} finally {
			// This runs on every exit path, the early returns included.
			_qos.stop();
		}
	}

	private void start() {
		// First, get actual URL

		handleGotUrl(_factory.url());
	}

}
