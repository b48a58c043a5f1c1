/*
 * Builds an HttpStreamFactory from the request, wraps it in a SelfKeepAliveInputStream, and starts
 * reading once the stream reports it is readable. The body is read to a string on the HttpUtils
 * executor. Results and read errors are posted to CTHandler and handed back to the request. Once
 * cancelled, no further result or error reaches the request.
 */
package com.pridebex.jalsalin.api.connection;

import android.util.Pair;

import com.pridebex.jalsalin.logging.Logging;
import com.jalsalin.functional.Receiver;
import com.jalsalin.threading.CTHandler;
import com.jalsalin.util.Cancellable;
import com.jalsalin.util.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * Executes http connection - dispatches thread, gets inputstream, reads content. Notifies callbacks.
 */
class HttpRequestExecutor implements Cancellable {

    private final SelfKeepAliveInputStream _stream;
    private final ApiHttpRequest _request;
    private final HttpUtils _http;
    /**
     * Volatile because it is read on the reader thread, in the stream error callback, and in
     * posted runnables.
     */
    private volatile boolean _cancelled;

    public HttpRequestExecutor(HttpUtils http, ApiHttpRequest request) {
        _http = http;
        _request = request;

        // The handler gets the stream only after construction, because the stream needs the
        // factory and the factory needs the handler.
        SetLifeLengthFromResponse responseHandler = new SetLifeLengthFromResponse();
        HttpStreamFactory factory = new HttpStreamFactory(
                _request.url(), _request.type(), _request.parameters(), _request.headers(), _request.postBody(),
                responseHandler, getHeaderHandler());

        // Stream errors reach the handlers directly, without posting to CTHandler, unless the
        // executor is already cancelled.
        Receiver<ConnectionError> errorCallback = new Receiver<ConnectionError>() {
            public void receive(ConnectionError error) {
                if (_cancelled) {
                    return;
                }

                feedErrorToHandlers(error);
            }
        };

        _stream = new SelfKeepAliveInputStream(factory, errorCallback);
        responseHandler.setStream(_stream);

        _stream.notifyWhenReadable(new Runnable() {
            public void run() {
                startReading();
            }
        });
    }

    /**
     * Returns null when the request does not want headers, and passResponse skips a null receiver.
     * A synthetic pair is appended last, e.g. a 200 response adds ("Status-Code", "200").
     */
    private Receiver<HttpResponse> getHeaderHandler() {
        if (!_request.handleHeaders()){
            return null;
        }

        return new Receiver<HttpResponse>() {
            @Override
            public void receive(HttpResponse response) {
                List<Pair<String,String>> headersList = new ArrayList<Pair<String, String>>();
                for (Header header : response.getAllHeaders()) {
                    headersList.add(Pair.<String,String>create(header.getName(), header.getValue()));
                }

                headersList.add(Pair.<String,String>create("Status-Code", String.valueOf(response.getStatusLine().getStatusCode())));

                _request.handleResponseHeaders(headersList);
            }
        };
    }

    /**
     * Only the first call acts: it closes the stream, then tells the request it was cancelled.
     */
    public void cancel() {
        if (_cancelled) { return; }

        _cancelled = true;
        _stream.close();

        _request.processCancelled();
    }

    /**
     * Cancellation is checked before and after the blocking read, so a cancel during the read
     * drops the result. Any Throwable becomes an ioProblem error.
     */
    private void readMethod() {
        try {
            synchronized (this) {
                if (_cancelled) { return; }
            }

            String data = streamToString(_stream);

            synchronized (this) {
                if (_cancelled) { return; }
            }

            Logging.Application.details("response dump: ", data);
            passResult(data);
        } catch (Throwable e) {
            Logging.Connection.fail("IOException: ", e);
            synchronized (this) {
                if (_cancelled) { return; }
            }

            passError(ConnectionError.ioProblem().withThrowable(e));
        }
    }

    /**
     * If the executor is shut down, the stream is closed and no result or error is delivered.
     */
    private void startReading() {
        boolean closed = _http.executorsService().isShutdown() || _http.executorsService().isTerminated();
        if (closed) {
            _stream.close();
            return;
        }

        _http.executorsService().execute(new Runnable() {
            public void run() {
                readMethod();
            }
        });
    }

    /**
     * The flag is checked when the posted runnable runs, so a cancel between posting and running
     * still suppresses it.
     */
    private Runnable makeCancellable(final Runnable runnable) {
        return new Runnable() {
            public void run() {
                if (!_cancelled) {
                    runnable.run();
                }
            }
        };
    }

    /**
     * A null runnable from processResult means the request rejected the data; its last error is
     * then reported instead.
     */
    private void passResult(String data) {
        Runnable runnable = _request.processResult(data);
        if (runnable != null) {
            CTHandler.get().post(makeCancellable(runnable));
        } else {
            ConnectionError nonSuccess = _request.getLastError();
            passError(nonSuccess);
        }
    }

    private void passError(final ConnectionError failure) {
        Runnable r = new Runnable() {
            public void run() {
                feedErrorToHandlers(failure);
            }
        };

        CTHandler.get().post(makeCancellable(r));
    }

    /**
     * Global handling runs first and only marks the error; the request still receives it.
     */
    private void feedErrorToHandlers(ConnectionError failure) {
        if (_http.tryHandleGlobally(failure)) {
            failure.setHandledAlready();
        }

        _request.processError(failure);
    }

    /**
     * readLine strips line terminators. Without preserveLineBreak, "a\nb" becomes "ab"; with it,
     * it becomes "a\nb\n". Decoding is UTF-8 with a 4096-character buffer.
     */
    private String streamToString(InputStream inputStream) throws IOException {

        BufferedReader r = new BufferedReader(new InputStreamReader(inputStream, StringUtils.utf8()), 4096);
        StringBuilder sb = new StringBuilder();

        boolean preserveLineBreak = _request.isPreserveLineBreak();

        for (;;) {
            String line = r.readLine();
            if (line == null) {
                break;
            }
            sb.append(line);
            if (preserveLineBreak) {
                sb.append("\n");
            }
        }

        return sb.toString();
    }
}
