package com.pridebex.jalsalin.api.connection;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.logging.Logging;
import com.jalsalin.functional.Receiver;
import com.jalsalin.threading.CTHandler;
import com.jalsalin.util.Cancellable;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.nio.channels.AsynchronousCloseException;

/**
 * Wraps a stream from a StreamFactory and, when a read fails, drops it and asks the factory for a
 * new one, resuming at the bytes read so far. Mark and reset are not supported, because the
 * backing stream can change between calls.
 */
public class SelfKeepAliveInputStream extends InputStream {

    private InputStream _backingStream;
    private int _bytesRead;
    private StreamFactory _factory;
    private ConnectionError _error;
    private int _offset;
    private Cancellable _streamRequest;
    private Receiver<ConnectionError> _failReceiver;
    private Runnable _readableHandler;

    /**
     * Zero or less turns off the check for a stream that ends early.
     */
    private long _keepAliveUntilReceivedBytes;

    public SelfKeepAliveInputStream(StreamFactory factory, Receiver<ConnectionError> failReceiver) {
        if (factory == null) {
            throw new IllegalArgumentException("StreamFactory can not be null.");
        }
        _factory = factory;
        _failReceiver = failReceiver;
    }

    /**
     * Sets the stream offset, but does not retry the stream connection at this monent
     */
    public InputStream setOffset(int offset) {
        _offset = offset;
        return this;
    }

    /**
     * In case stream source closes abruptly, resulting in trimmed data, being able to tell
     * this stream what size do you actaully expect it to be makes it very easy to then know
     * that you didn't reach it and reopen it as needs to be.
     * Keep in mind this is only guaranteed to work if you are downloading the whole file from offset 0
     */
    public synchronized void keepAliveUntilReceived(long bytes) {
        _keepAliveUntilReceivedBytes = bytes;
    }

    /**
     * Simple blocking method. Blocks the calling thread and return when a stream has
     * been connected. Or instantly if a stream is already available.
     *
     * Returns false if the stream factory has an error.
     */
    public boolean waitUntilReadable() {
        try {
            blockUntilStream();
            return true;
        }
        catch (IOException e) {
            return false;
        }
    }

    /**
     * Non blocking method. Will run the handler as soon as backing stream is
     * ready.
     */
    public void notifyWhenReadable(Runnable handler) {
        _readableHandler = handler;
        doRequestStream();
    }

    /**
     * Custom implementation of available() taking in account
     * that the stream might not be availabe after closing/reopening it.
     */
    @Override
    public int available() {
        synchronized (this) {
            if (null != _backingStream) {
                try {
                    return _backingStream.available();
                }
                catch (IOException e) {
                    return 0;
                }
            }
            else {
                return 0;
            }
        }
    }

    @Override
    public synchronized void close() {
        // Race conditions: _backingStream Works better if it closes RIGHT AWAY, but it needs to be stopped on BG thread
        // We thus just clean the factory, and that *should* cause an exception which kills the thread on a BG thread.
        _factory = null;
        _failReceiver = null;

        // The teardown runs on another thread, so close() does not block on closing a network
        // stream.
        terminateStreamAndRequest();

        // We wake up any thread that is waiting so the whole thing hopefully quits very soon, after the exception
        notify();
    }

    @Override
    public int read(@NonNull byte[] buffer, int offset, int length) throws IOException {
        // A stream failure always retries, so this loop ends only on a result or when
        // blockUntilStream throws after close or a factory error.
        do {
            InputStream stream = blockUntilStream();
            try {
                int result = stream.read(buffer, offset, length);
                // Adds the bytes to the count and may throw IOException to force a reconnect if
                // the stream ended before the expected length.
                checkReconnectBecauseOfExpectedBytes(result);
                return result;
            }
            catch (IOException e) {
                if (!prepareForRetry(Fail_Stream)) {
                    passError(e);
                    throw e;
                }
            }
        } while (true);
    }

    @Override
    public int read(@NonNull byte[] buffer) throws IOException {
        do {
            InputStream stream = blockUntilStream();
            try {
                int result = stream.read(buffer);
                checkReconnectBecauseOfExpectedBytes(result);
                return result;
            }
            catch (IOException e) {
                if (!prepareForRetry(Fail_Stream)) {
                    passError(e);
                    throw e;
                }
            }
        } while (true);
    }

    @Override
    public int read() throws IOException {
        do {
            InputStream stream = blockUntilStream();
            try {
                int result = stream.read();
                if (result != -1) {
                    // The single-byte result is a byte value, not a count, so one byte is
                    // recorded.
                    checkReconnectBecauseOfExpectedBytes(1);
                }
                return result;
            }
            catch (IOException e) {
                if (!prepareForRetry(Fail_Stream)) {
                    passError(e);
                    throw e;
                }
            }
        } while (true);
    }

    @Override
    public long skip(long byteCount) throws IOException {
        do {
            InputStream stream = blockUntilStream();
            try {
                long skipped = stream.skip(byteCount);
                if (skipped > 0) {
                    checkReconnectBecauseOfExpectedBytes(skipped);
                }
                return skipped;
            }
            catch (IOException e) {
                if (!prepareForRetry(Fail_Stream)) {
                    passError(e);
                    throw e;
                }
            }
        } while (true);
    }

    @Override
    public boolean markSupported() {
        // Currently not supported. If a mark is made before a recovery it will unsupported after it.
        // If necessary at some point we can either keep a buffer of the mark hanging around
        // or have the mark be cached and send once the recovery is done.
        return false;
    }

    @Override
    public void mark(int readLimit) {
        // Unsupported, as we cannot guarantee the fact that at the moment the mark is used
        // we might have changed streams.
    }

    @Override
    public synchronized void reset() {
        // Currently not supported. See markSupported()
    }

    /**
     * wait() releases the lock so the factory callbacks can install a stream or an error and
     * notify. It waits only once, and an interrupt restores the interrupt status and throws.
     */
    private synchronized InputStream blockUntilStream() throws IOException {
        if (_backingStream == null) {
            CTHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    doRequestStream();
                }
            });
            try {
                wait();
            }
            catch (InterruptedException e) {
                // Interrupted: keep the interrupt status for the caller
                Thread.currentThread().interrupt();
                throw new InterruptedIOException();
            }
        }
        if (_backingStream == null) {
            // No stream and no error means close() woke this thread.
            if (_error == null) {
                throw new AsynchronousCloseException();
            } else {
                passError(_error);
                // The factory's own IOException is rethrown as it is.
                if (_error.throwable() instanceof IOException) {
                    throw (IOException)_error.throwable();
                } else {
                    throw new IOException("Unknown problem");
                }
            }
        }
        return _backingStream;
    }

    /**
     * Runs at most one request at a time and does nothing while a stream is present. A null
     * factory means the stream was closed.
     */
    private synchronized void doRequestStream() {
        boolean connected = _factory != null;
        boolean hasRequest = _streamRequest != null;
        boolean hasStream = _backingStream != null;

        if (connected) {
            if (!hasRequest && !hasStream) {
                // Start request.
                Receiver<InputStream> streamReceiver = new Receiver<InputStream>() {
                    @Override
                    public void receive(InputStream inputStream) {
                        handleNewBackingStream(inputStream);
                    }
                };
                Receiver<ConnectionError> streamErroReceiver = new Receiver<ConnectionError>() {
                    @Override
                    public void receive(ConnectionError connectionError) {
                        handleFactoryError(connectionError);
                    }
                };
                // A positive offset set through setOffset is added to the byte count.
                if (_offset > 0) {
                    _streamRequest = _factory.getStreamWithOffset(_offset + _bytesRead, streamReceiver, streamErroReceiver);
                }
                else {
                    _streamRequest = _factory.getStreamWithOffset(_bytesRead, streamReceiver, streamErroReceiver);
                }
            }
        }
        else { // not connected
            // We had a factory error. But doRequestStream is ONLY called
            // when we need something, so we need to wake up whoever is trying to
            // read. Hence, a notify()
            notify();
        }
    }

    private void handleFactoryError(ConnectionError error) {
        // A factory failure never retries, so the error is always stored and reported.
        boolean willBeRetrying = prepareForRetry(Fail_Factory);
        if (willBeRetrying)
            return;

        synchronized (this) {
            _error = error;
            _streamRequest = null;
            _backingStream = null;

            // passError only posts, so calling it under the lock does not run the receiver here.
            notify(); // Wake up reading thread
            passError(error);
        }
    }

    private static final int Fail_Factory = 0;
    private static final int Fail_Stream = 1;

    /**
     * Clears the fields on return, then cancels that request and closes that stream on the thread
     * from Connections.
     */
    private void terminateStreamAndRequest() {
        final Cancellable request = _streamRequest;
        final InputStream stream = _backingStream;
        _streamRequest = null;
        _backingStream = null;
        Runnable killInQueue = new Runnable() {
            @Override
            public void run() {
                final SelfKeepAliveInputStream me = SelfKeepAliveInputStream.this;
                synchronized (me) {
                    if (request != null) {
                        request.cancel();
                    }
                    if (stream != null) {
                        try {
                            stream.close();
                        }
                        catch (final IOException e) {
                            // Only the logging is posted.
                            CTHandler.get().post(new Runnable() {
                                @Override
                                public void run() {
                                    IHeartApplication.instance();
                                    IHeartApplication.crashlytics().logException(e);
                                }
                            });
                        }
                    }
                    Logging.Connection.details("Stream and request terminated");
                }
            }
        };
        Connections.instance().runInOtherThread(killInQueue);
    }

    /**
     * The current stream and request are torn down in every case; true is returned only for stream
     * failures.
     */
    private synchronized boolean prepareForRetry(int type) {

        terminateStreamAndRequest();

        if (type == Fail_Factory) {
            Logging.Connection.fail("SelfKeepAliveStream: giving up: factory error.");
            return false;
        }
        else if (type == Fail_Stream) {
            Logging.Connection.info("SelfKeepAliveStream: retrying: error of stream.");
            return true;
        }
        Logging.Connection.fail("SelfKeepAliveStream: givin up: unknown error.");
        return false;
    }

    private void handleNewBackingStream(InputStream stream) {
        synchronized (this) {
            // Only one request is ever pending, so a second stream means that rule was broken.
            if (_backingStream != null) {
                throw new IllegalStateException("Another backing stream!!");
            }
            _streamRequest = null;
            _backingStream = stream;
            // Wake up reading thread
            notify();
            // The handler runs once, under the lock, and is then cleared.
            if (_readableHandler != null) {
                _readableHandler.run();
                _readableHandler = null;
            }
        }
    }

    private void passError(IOException error) {
        ConnectionError connError = ConnectionError.ioProblem().withThrowable(error);
        passError(connError);
    }

    /**
     * Delivered on the CTHandler thread and dropped if the stream has been closed by then.
     */
    private void passError(final ConnectionError error) {
        final Receiver<ConnectionError> receiver = _failReceiver;
        if (receiver == null) {
            return;
        }
        CTHandler.get().post(new Runnable() {
            @Override
            public void run() {
                boolean isClosed;
                synchronized (SelfKeepAliveInputStream.this) {
                    isClosed = SelfKeepAliveInputStream.this._factory == null;
                }
                if (!isClosed) {
                    receiver.receive(error);
                }
            }
        });
    }

    /**
     * Example: 1000 bytes expected and end of stream after 998 read: 998 < 999, so IOException and
     * reconnect. After 999 read the end is accepted, so one byte short is tolerated.
     */
    private synchronized void checkReconnectBecauseOfExpectedBytes(long nbBytes) throws IOException {
        if (nbBytes > 0) {
            _bytesRead += nbBytes;
        }

        if (_keepAliveUntilReceivedBytes <= 0) {
            return;
        }

        boolean noMoreBytesLeft = nbBytes < 0;
        boolean notEnoughBytesRead = _bytesRead < _keepAliveUntilReceivedBytes - 1;

        Logging.Connection.extra("Already read: ", _bytesRead, ", data needed: ", _keepAliveUntilReceivedBytes);

        if (noMoreBytesLeft && notEnoughBytesRead) {
            Logging.Connection.fail("Broken pipe, retrying");
            throw new IOException("Retry as broken pipe");
        }
    }

}
