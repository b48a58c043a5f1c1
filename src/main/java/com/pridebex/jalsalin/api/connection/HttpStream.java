/*
 * Wraps an HTTP response body so reads can be watched and the connection torn down on close. Each
 * read is bracketed by QosTracker calls. After a read returns, a good connection is reported to
 * Connections on CTHandler. The QosTracker's failure callback closes the stream. close shuts down
 * the client's connection manager, closes the body, and aborts the request, so reads afterwards
 * throw IOException.
 */
package com.pridebex.jalsalin.api.connection;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.logging.Logging;
import com.jalsalin.threading.CTHandler;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;

class HttpStream extends InputStream {

    private final InputStream _stream;
    private final HttpClient _client;
    private final HttpRequestBase _request;
    /**
     * Set by close and checked after each read returns.
     */
    private boolean _closed;
    private final QosTracker _qos;

    public HttpStream(InputStream httpStream, HttpRequestBase request, HttpClient client) {
        _stream = httpStream;
        _client = client;
        _request = request;

        // The tracker's failure callback closes this stream; an IOException from that close is
        // logged rather than rethrown.
        _qos = new QosTracker(new Runnable() {
            
            @Override
            public void run() {
                try {
                    Logging.QoS.fail("HttpStream reporting connection fail, closing self.");
                    HttpStream.this.close();
                } catch (IOException e) {
                    IHeartApplication.crashlytics().logException(e);
                }
            }
        });
    }

    public int available() throws IOException {
        return _stream.available();
    }

    /**
     * Errors from closing the body are swallowed, so abort always runs after the manager shutdown.
     */
    public void close() throws IOException {
        _closed = true;

        _client.getConnectionManager().shutdown();
        try {
            _stream.close();
        } catch (Throwable e) {
            Logging.Connection.details("HttpStream: error closing: ", e);
        }
        _request.abort();
    }

    public void mark(int readlimit) {
        _stream.mark(readlimit);
    }

    public boolean markSupported() {
        return _stream.markSupported();
    }

    /**
     * The finally block pairs every onReadStarted with onReadCompleted, even when the read throws.
     * _closed is checked after the read, so a read cut short by close throws "Closed" instead of
     * returning. NullPointerException and IllegalArgumentException become IOException. A result of
     * -1 also reports a good connection.
     */
    public int read(@NonNull byte[] buffer, int offset, int count) throws IOException {
        try {
            _qos.onReadStarted();
            int result = _stream.read(buffer, offset, count);
            if (_closed) {
                throw new IOException("Closed");
            }
            stateGoodConnection();

            return result;
        } catch (NullPointerException e) {
            throw new IOException(e.getMessage());
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage());
        } finally {
            _qos.onReadCompleted();
        }
    }

    /**
     * Same bracketing as the three-argument read, but only NullPointerException is converted.
     */
    public int read(@NonNull byte[] b) throws IOException {
        try {
            _qos.onReadStarted();
            int result = _stream.read(b);
            if (_closed) {
                throw new IOException("Closed");
            }
            stateGoodConnection();

            return result;
        } catch (NullPointerException e) {
            throw new IOException(e.getMessage());
        } finally {
            _qos.onReadCompleted();
        }
    }

    public int read() throws IOException {
        try {
            _qos.onReadStarted();
            int result = _stream.read();
            if (_closed) {
                throw new IOException("Closed");
            }
            stateGoodConnection();

            return result;
        } catch (NullPointerException e) {
            throw new IOException(e.getMessage());
        } finally {
            _qos.onReadCompleted();
        }
    }

    public void reset() throws IOException {
        _stream.reset();
    }

    public long skip(long cnt) throws IOException {
        return _stream.skip(cnt);
    }

    /**
     * Posted to CTHandler so Connections runs on that handler's thread, not on the reading thread.
     */
    private void stateGoodConnection() {
        CTHandler.get().post(new Runnable() {
            public void run() {
                Connections.instance().stateGoodConnection();
            }
        });
    }
}
