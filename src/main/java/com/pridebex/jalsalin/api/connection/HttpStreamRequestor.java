/*
 * Requests an HTTP stream from a fixed offset and retries it under a RetryCondition until it is
 * delivered, fails or is cancelled. start creates an AsyncHttpStreamConstruction that calls back
 * into handleResponse, handleStream or handleFail. handleFail then chooses an immediate failure, a
 * delay through Connections, parking among the registered failures, a local restart or a final
 * failure. Every outcome first stops the current construction through cleanup, and cancel or a
 * final failure also removes this requestor from Connections.
 */
package com.pridebex.jalsalin.api.connection;

import com.annimon.stream.function.Supplier;
import com.pridebex.jalsalin.logging.Logging;
import com.jalsalin.functional.Receiver;
import com.jalsalin.threading.CTHandler;
import com.jalsalin.util.Cancellable;

import java.io.InputStream;

import org.apache.http.HttpResponse;

class HttpStreamRequestor implements Cancellable, Connections.Connection {

    private AsyncHttpStreamConstruction mConstruction;
    private final HttpStreamFactory mFactory;
    private final int mOffset;

    private final Receiver<InputStream> mReceiver;
    private final Receiver<ConnectionError> mErrorHandler;

    private boolean mCancelled;
    private Runnable mOnSuccess;
    private Runnable mOnFailOrCancel;
    private final Supplier<RetryCondition> mRetryConditionFactory;
    /**
     * Replaced by a new instance from the supplier at construction and whenever retries are
     * delayed or parked, so each such restart gets a new try budget and time window.
     */
    private RetryCondition mRetryCondition;

    public HttpStreamRequestor(int offset,
                               Receiver<InputStream> receiver,
                               Receiver<ConnectionError> errorHandler,
                               HttpStreamFactory factory,
                               Supplier<RetryCondition> retryConditionFactory) {
        mFactory = factory;
        mOffset = offset;
        mReceiver = receiver;
        mErrorHandler = errorHandler;
        mRetryConditionFactory = retryConditionFactory;

        resetRetryCondition();

        Logging.Connection.details("Requested stream with offset: ", (long) offset);
    }

    @Override
    public synchronized void start() {
        // A cancelled requestor never starts again, even when handleFail or Connections call start
        // later.
        if (mCancelled) {
            return;
        }

        // Stops any earlier construction first so only one attempt runs at a time, and tryStarted
        // counts this attempt before it begins.
        cleanup();
        mRetryCondition.tryStarted();
        mConstruction = new AsyncHttpStreamConstruction(this, mFactory, mOffset);
    }

    @Override
    public synchronized void cancel() {
        mCancelled = true;
        Connections.instance().forget(this);
        cleanup();

        if (mOnFailOrCancel != null) {
            CTHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    // The field is read again when the post runs, so the callback set at that
                    // moment is the one used.
                    if (mOnFailOrCancel != null) {
                        mOnFailOrCancel.run();
                    }
                }
            });
        }
    }

    @Override
    public synchronized void notifyOnStop(Runnable onSuccess, Runnable onFailOrCancel) {
        mOnSuccess = onSuccess;
        mOnFailOrCancel = onFailOrCancel;
    }

    @Override
    public void completeWithFail(ConnectionError e) {
        Logging.Connection.details("Force passing errror via constructor: ", e);
        Connections.instance().forget(this);
        cleanup();

        // Runs synchronously, before the error handler sees the error.
        if (mOnFailOrCancel != null) {
            mOnFailOrCancel.run();
        }
        mErrorHandler.receive(e);
    }

    synchronized void handleStream(HttpStream stream) {
        cleanup();

        mReceiver.receive(stream);

        if (mOnSuccess != null) {
            mOnSuccess.run();
        }

        Connections.instance().stateGoodConnection();
    }

    void handleResponse(HttpResponse response) {
        mFactory.passResponse(response);
    }

    void handleFail(ConnectionError e, boolean immediate) {
        cleanup();

        // Example with maxTries 2 inside the interval: the first three starts leave counts 1, 2
        // and 3; the first two fails restart, and the third fails completely because 3 > 2.
        if (immediate) {
            completeWithFail(e);
        } else if (Connections.delayRetries()) {
            resetRetryCondition();
            Connections.instance().startOrDelay(this);
        } else if (Connections.failRetries()) {
            registerAsFailed(e);
        } else if (mRetryCondition.canRetry()) {
            start();
        } else {
            completeWithFail(e);
        }
    }

    private synchronized void cleanup() {
        if (mConstruction != null) {
            mConstruction.stop();
            mConstruction = null;
        }
    }

    private void registerAsFailed(ConnectionError e) {
        Logging.Connection.details("Failing connection to registered failures.");
        resetRetryCondition();
        Connections.instance().putToFailed(this, e);
    }

    private void resetRetryCondition() {
        mRetryCondition = mRetryConditionFactory.get();
    }

}
