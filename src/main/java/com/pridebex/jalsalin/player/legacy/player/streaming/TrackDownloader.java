/*
 * Downloads a track over HTTP into a stream buffer that readers consume through a buffered handle,
 * running every step as a state of a state machine. Blocking work runs on the working scheduler
 * and its results come back on the control scheduler. EstablishConnection resolves the URL and
 * opens a request at mNextByteToWrite. A first successful response supplies the MIME type and size
 * and leads to AllocateBuffer, then Transferring, which copies 20480-byte chunks into the buffer
 * and advances the offset. Buffer callbacks can restart the connection at another offset or finish
 * in Completed, errors end in Failed, and cleanup moves to the terminal Stopped state.
 */
package com.pridebex.jalsalin.player.legacy.player.streaming;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.http.Connectivity;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.legacy.media.service.sources.MediaAvailability;
import com.pridebex.jalsalin.player.legacy.player.proxy.DataHandle;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.player.track.TrackInfo;
import com.pridebex.jalsalin.utils.connectivity.Reconnection;
import com.pridebex.jalsalin.utils.io.RxUtils;
import com.pridebex.jalsalin.utils.statemachine.StateMachine;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Either;

import java.io.IOException;
import java.io.InputStream;

import rx.Completable;
import rx.Observable;
import rx.Scheduler;
import rx.Single;
import rx.Subscriber;
import rx.Subscription;
import rx.subjects.BehaviorSubject;

/**
 * {@link TrackDownloader} downloads a track into a stream buffer.
 * <p>
 * The downloaded data is read through {@link #handle()}.
 * <p>
 * The download is driven by a {@link StateMachine} of the nested states.
 */

public final class TrackDownloader implements ContentSource {


    private static final String HEADER_CONTENT_TYPE = "Content-Type";
    private static final String HEADER_CONTENT_LENGTH = "Content-Length";
    /**
     * A 400 response while the track still carries a stream URL is treated as an expired URL and
     * triggers a new resolution.
     */
    private static final int NAPSTER_URL_EXPIRED_RESPONSE_CODE = 400;
    /**
     * Placeholder result for I/O callables whose value is never used.
     */
    private static final Void NO_RESULT = null;
    private static final String TAG = "TrackDownloader";

    private final AbstractStreamBuffer mBuffer;
    private final BufferedHandle mHandle;
    private final Function<Track, Single<String>> mTrackUrlResolver;
    final StateMachine<State> mState;
    private final Connectivity mConnectivity;
    /**
     * Set on the main thread only once allocation has reported back; it decides whether
     * AllocateBuffer or Stopped is responsible for terminating the buffer.
     */
    private boolean mBufferAvailableForDownloader;
    /**
     * Emits one item and completes when Completed is entered, or errors when Failed is entered.
     */
    private final BehaviorSubject<?> mOnComplete = BehaviorSubject.create();
    private final Threading mThreading;
    private Connection mConnection; // non-null when connected, otherwise null
    private int mSize; // 0 before connected, otherwise buffer size
    private Track mTrack;
    int mNextByteToWrite; // buffer offset where the next received byte is written
    private final RxUtils.Logger mLogger;

    public TrackDownloader(Track track,
                           Connectivity connectivity,
                           AbstractStreamBuffer buffer,
                           Function<Track, Single<String>> trackUrlResolver,
                           Threading threading,
                           Consumer<String> logFunction
    ) {
        // Must be constructed on the main thread, where the buffer callbacks and all state changes
        // also run.
        Validate.isMainThread();
        // Prefixes every log line with the tag before passing it to the caller's log function.
        final Consumer<String> f = s -> logFunction.accept(TAG + ": " + s);
        mLogger = new RxUtils.Logger(f);
        mLogger.log("spawned for " + track);
        Validate.notNull(track, "track");
        Validate.argNotNull(connectivity, "connectivity");
        Validate.notNull(buffer, "buffer");
        Validate.notNull(trackUrlResolver, "trackUrlResolver");
        Validate.argNotNull(threading, "threading");
        mTrackUrlResolver = trackUrlResolver;
        mConnectivity = connectivity;
        mThreading = threading;
        mTrack = track;
        mBuffer = buffer;
        mBuffer.setObserver(new AbstractStreamBuffer.Observer() {

            @Override
            public void onFull() {
                Validate.isMainThread();
                // The current state decides, so Failed and Stopped drop a full-buffer signal
                // instead of leaving their terminal state.
                mState.current().processBufferCallback(() -> mState.switchTo(new Completed()));
            }

            @Override
            public void onUnderrun(BufferRegion[] regions) {
            }

            @Override
            public void onNeedToMakeRangeRequest(int offset) {
                Validate.isMainThread();
                mState.current().processBufferCallback(
                        () -> {
                            // The offset has to be set before the switch because
                            // EstablishConnection.initState reads it when it builds the request.
                            mNextByteToWrite = offset;
                            mState.switchTo(new EstablishConnection());
                        }
                );
            }

            @Override
            public void onNotAllocated() {

            }
        });
        mHandle = new BufferedHandle(mBuffer);
        final RxUtils.Logger logger = mLogger;
        final Consumer<String> logger2 = logger::log;
        final State bufferAllocation = new EstablishConnection();
        mState = new StateMachine<State>(logger2, bufferAllocation);
    }

    abstract class State implements com.pridebex.jalsalin.utils.statemachine.State {

        private State() {
        }

        /**
         * Computed in double so the product cannot overflow int. For example, 250 bytes written of
         * a 1000-byte size gives 25.
         */
        public int readyPercent() {
            if (mSize <= 0) {
                return 0;
            } else {
                return (int) (mNextByteToWrite * 100.0 / mSize);
            }
        }

        /**
         * Default stop path; Stopped overrides it to do nothing, so repeated cleanup calls have no
         * effect.
         */
        public void cleanup() {
            mState.switchTo(new Stopped());
        }

        /**
         * Runs buffer callbacks by default; Failed and Stopped override this to drop them.
         */
        public void processBufferCallback(Runnable runnable) {
            runnable.run();
        }
    }

    /**
     * Called after a successful response. An already allocated buffer means this was a range
     * request, so transfer resumes directly. Otherwise the MIME type and total size come from the
     * response headers, and Optional.get on a missing header throws into the catch blocks. The
     * size is Content-Length plus the start offset: 5000 bytes requested from offset 0 gives 5000.
     * A size of zero or less fails.
     */
    private State stepAfterSuccessfulConnection() {
        if (mBuffer.isAllocated()) {
            return new Transferring();
        } else {
            final Connectivity.Response response = mConnection.response();
            try {
                final String contentType = response.header(HEADER_CONTENT_TYPE).get();
                mHandle.setMimeContentType(contentType);
            } catch (Throwable e) {
                return fail(("Server returned invalid Content-Type of data or not returned it at all. " +
                        "Song not available, failing."));
            }
            try {
                mSize = Integer.parseInt(response.header(HEADER_CONTENT_LENGTH).get()) + mNextByteToWrite;
            } catch (Throwable e) {
                return fail(("Server returned invalid lenght of data or not returned it at all. " +
                        "Song not available, failing."));
            }
            if (mSize > 0) {
                return new AllocateBuffer(mSize);
            } else
                return fail("Server returned zero lenght of data. Song not available, failing.");
        }
    }

    /**
     * Wraps the message in a RuntimeException so Failed can forward it to the handle and to
     * onComplete.
     */
    private State fail(String details) {
        return new Failed(new RuntimeException("downloader failed: " + details));
    }

    /**
     * Allocates the buffer on the working scheduler and moves to Transferring on the control
     * scheduler. mWorking and mAllocating, both guarded by this state's monitor, decide which side
     * terminates the buffer if the state is left during allocation.
     */
    final class AllocateBuffer extends State {

        private final int mSize;
        private Subscription mWorking;
        private boolean mAllocating; // guarded by this; true while the worker owns the buffer

        public AllocateBuffer(int size) {
            super();
            mSize = size;
        }

        @Override
        public void initState() {
            final Subscriber<Object> subscriber = subscriber(() -> {
                Validate.isMainThread();
                // Marks the buffer as owned by the downloader before switching, so this state's
                // deinitState no longer terminates it and Stopped does.
                mBufferAvailableForDownloader = true;
                mState.switchTo(new Transferring());
            });
            mWorking = subscriber;
            // The lambda locks the AllocateBuffer instance, the same monitor as deinitState. If
            // deinitState already ran, allocation is skipped. If deinitState runs during allocate,
            // it sees mAllocating and leaves termination to the finally block, so only one side
            // terminates the buffer.
            RxUtils.io(() -> {
                        synchronized (this) {
                            if (mWorking == null) {
                                return NO_RESULT;
                            }
                            mAllocating = true;
                        }
                        try {
                            mBuffer.allocate(mSize);
                        } finally {
                            synchronized (this) {
                                mAllocating = false;
                                if (mWorking == null) {
                                    mBuffer.terminate();
                                }
                            }
                        }
                        return NO_RESULT;
                    }
            )
                    .subscribeOn(mThreading.working())
                    .observeOn(mThreading.control())
                    .subscribe(subscriber);
        }

        @Override
        public synchronized void deinitState() {
            Validate.isMainThread();
            mWorking.unsubscribe();
            mWorking = null;
            // The buffer belongs to the downloader only after allocation has reported back on the
            // main thread. A state left earlier terminates the buffer itself, unless the worker is
            // still allocating, in which case the worker terminates it.
            if (!mBufferAvailableForDownloader && !mAllocating) {
                terminateBuffer();
            }
        }
    }

    @Override
    public SourceType type() {
        return SourceType.Generic;
    }

    /**
     * Reported by the current state: 0 until the size is known, then the share written so far.
     */
    @Override
    public int readyPercent() {
        return mState.current().readyPercent();
    }

    /**
     * Stops the download through the current state; once stopped, further calls do nothing.
     */
    @Override
    public void cleanup() {
        mState.current().cleanup();
    }

    @Override
    public DataHandle handle() {
        return mHandle;
    }

    @Override
    public Completable onComplete() {
        // A BehaviorSubject keeps its terminal event, so subscribers arriving after Completed or
        // Failed still receive it.
        return mOnComplete.toCompletable();
    }

    /**
     * Shared subscriber for the setup states: an error moves the machine to Failed, and an item
     * runs the given step on the control scheduler.
     */
    private <T> Subscriber<T> subscriber(Runnable transferring) {
        return new Subscriber<T>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mState.switchTo(new Failed(e));
            }

            @Override
            public void onNext(T t) {
                transferring.run();
            }
        };
    }

    @Override
    public Observable<MediaAvailability> availability() {
        // Maps the connectivity signal to media availability, with no check of the track itself.
        return mConnectivity
                .isConnectionAvailable()
                .map(isAvailable -> isAvailable ? MediaAvailability.Available : MediaAvailability.NotAvailable)
                .compose(mLogger.observableLog("availability"));
    }

    /**
     * Resolves the stream URL and executes the request on the working scheduler. The resulting
     * connection is handed to the main thread through a synchronized field, so a state left
     * mid-request can still close it.
     */
    final class EstablishConnection extends State {

        private Subscription mWorking;
        private Connection mConnectionUnderEstablish;

        EstablishConnection() {
            super();
        }

        @Override
        public void initState() {
            Validate.isMainThread();
            final Subscriber<Object> subscriber = subscriber(() -> {
                Validate.isMainThread();
                onConnection(connection());
            });
            mWorking = subscriber;
            Log.d(TAG, "starting connection, track: " + mTrack);
            // capturing value of mNextByteToWrite
            final int nextByteToWrite = mNextByteToWrite;
            // Failures pass through this reconnection's connection-fail detection and retry
            // transformers before they reach onError.
            final Reconnection reconnection = mConnectivity.reconnection();
            Single
                    .fromCallable(() -> mTrack)
                    .flatMap(mTrackUrlResolver::apply)
                    .compose(mLogger.singleLog("resolving url"))
                    .observeOn(mThreading.working())
                    .flatMap(url -> RxUtils.io(() -> {
                        final Connectivity.Request request = new Connectivity.Request(url, nextByteToWrite);
                        setConnection(new Connection(url, mConnectivity.execute(request)));
                        return new Object();
                    }))
                    .observeOn(mThreading.control())
                    .compose(reconnection.detectConnectionFail())
                    .compose(reconnection.retryIfNoConnection())
                    .subscribe(subscriber);
        }


        /**
         * Takes the connection and clears the field, so deinitState does not close a connection
         * that now belongs to the downloader.
         */
        private synchronized Connection connection() {
            Validate.isMainThread();
            final Connection connection = mConnectionUnderEstablish;
            mConnectionUnderEstablish = null;
            return connection;
        }

        /**
         * Runs on the worker. If deinitState has already cleared mWorking under the same lock,
         * nobody will collect this connection, so it is closed here.
         */
        private synchronized void setConnection(Connection connection) {
            mConnectionUnderEstablish = connection;
            if (mWorking == null) {
                mConnectionUnderEstablish.close();
            }
        }

        /**
         * Three outcomes: an expired URL retries with a cleared stream URL, success picks the next
         * step from the response, and any other code fails. mConnection must be null here, because
         * the previous state released it.
         */
        private void onConnection(Connection connection) {
            Validate.isMainThread();
            Validate.argNotNull(connection, "connection");
            Validate.assertIsTrue(mConnection == null, "mConnection == null");
            mConnection = connection;
            final Connectivity.Response response = connection.response();
            if (response.code() == NAPSTER_URL_EXPIRED_RESPONSE_CODE &&
                    mTrack.trackInfo().streamUrl().isPresent()) {
                // stream url is expired
                // clean stream url if it is exist, request new stream url and try one more time
                mLogger.log("detected NAPSTER_URL_EXPIRED_RESPONSE_CODE, resetting stream url");
                // Closes the rejected connection and clears mConnection, so the next
                // EstablishConnection passes its null check.
                replaceConnection(null);
                // With the stream URL cleared, the resolver has to supply a URL again, and a
                // second 400 goes to Failed because streamUrl is now empty.
                mTrack = mTrack.mapTrackInfo(
                        track -> new TrackInfo.Builder(track)
                                .setStreamUrl(Optional.empty()).build()
                );
                mState.switchTo(new EstablishConnection());
            } else if (response.isSuccessful()) {
                mState.switchTo(stepAfterSuccessfulConnection());
            } else {
                mState.switchTo(new Failed(new RuntimeException("Can't connect: url: " + connection.url() + ", code: " + response.code() + ", message: " + response.message())));
            }
        }

        @Override
        synchronized public void deinitState() {
            Validate.isMainThread();
            mWorking.unsubscribe();
            mWorking = null;
            if (mConnectionUnderEstablish != null) {
                final Connection connection = mConnectionUnderEstablish;
                doCloseAction(connection::close);
            }
        }
    }

    /**
     * Termination runs on the working scheduler so the main thread does not block.
     */
    private void terminateBuffer() {
        Validate.isMainThread();
        final AbstractStreamBuffer buffer = mBuffer;
        doCloseAction(buffer::terminate);
    }


    /**
     * Closes the previous connection asynchronously before replacing it; every call shown passes
     * null to release it.
     */
    private void replaceConnection(Connection connection) {
        Validate.isMainThread();
        if (mConnection != null) {
            final Connection connectionToClose = mConnection;
            doCloseAction(connectionToClose::close);
        }
        mConnection = connection;
    }

    /**
     * Runs a blocking close on the working scheduler without waiting for it.
     */
    private void doCloseAction(RxUtils.VoidIOAction action) {
        RxUtils.io(() -> {
            action.doAction();
            return NO_RESULT;
        })
                .subscribeOn(mThreading.working())
                // errors are swallowed here because nothing can be done with them
                .subscribe(o -> {
                }, e -> {
                });
    }

    /**
     * Streams the response body into the buffer in 20480-byte chunks. Each Right value carries the
     * next write offset. A Left value carries a read IOException and reconnects from the last
     * offset written.
     */
    final class Transferring extends State {

        private Subscriber<Either<IOException, Integer>> mWorking;

        private Transferring() {
            super();
        }

        @Override
        public void initState() {
            Validate.isMainThread();
            Validate.stateNotNull(mConnection, "mConnection");
            Validate.assertIsTrue(mBuffer.isAllocated(), "mBuffer.isAllocated()");
            mWorking = new Subscriber<Either<IOException, Integer>>() {
                @Override
                public void onCompleted() {
                    Validate.isMainThread();
                    mState.switchTo(new Completed());
                }

                @Override
                public void onError(Throwable e) {
                    Validate.argNotNull(e, "e");
                    Validate.isMainThread();
                    mState.switchTo(new Failed(e));
                }

                @Override
                public void onNext(Either<IOException, Integer> i) {
                    Validate.argNotNull(i, "next");
                    Validate.isMainThread();
                    i.apply(
                            leftValue -> mState.switchTo(new EstablishConnection()),
                            rightValue -> mNextByteToWrite = rightValue
                    );
                }
            };
            final InputStream stream = mConnection.response().stream();
            // Captured once: chunk positions count from the start of this response, so each is
            // shifted by the offset the request started at.
            final int offset = mNextByteToWrite;
            RxUtils
                    .chunkedRead(stream, 20480, () -> doCloseAction(stream::close))
                    .subscribeOn(mThreading.working())
                    .compose(mLogger.observableLog("chunked read"))
                    .map(either -> either.mapRight(dataChunk -> {
                        Validate.argNotNull(dataChunk, "data");
                        byte[] buffer = dataChunk.bytes();
                        int length = buffer.length;
                        // For example, with offset 40960, a chunk at position 20480 with 20480
                        // bytes is written at 61440, and the next offset becomes 81920.
                        int newOffset = dataChunk.position() + offset + length;
                        Log.d(TAG, "writing " + dataChunk.position() + " to " + (dataChunk.position() + offset));
                        try {
                            mBuffer.write(buffer, dataChunk.position() + offset, length);
                        } catch (IOException e) {
                            // Buffer write errors surface through onError and end in Failed,
                            // unlike stream read errors, which arrive as Left and reconnect.
                            throw new RuntimeException("Writing error: " + e);
                        }
                        return newOffset;
                    }))
                    .observeOn(mThreading.control())
                    .subscribe(mWorking);
        }

        @Override
        public void deinitState() {
            // Stops the chunk reader and closes the connection, leaving mConnection null for any
            // following EstablishConnection.
            mWorking.unsubscribe();
            mWorking = null;
            replaceConnection(null);
        }
    }

    /**
     * Error end state: releases the connection and reports the error to the handle and to
     * onComplete.
     */
    final class Failed extends State {

        private final Throwable mError;

        public Failed(Throwable e) {
            super();
            Validate.argNotNull(e, "error");
            mError = e;
        }

        @Override
        public void initState() {
            replaceConnection(null);
            // A reader still waiting for the content type fails instead of waiting forever.
            mHandle.signalIOError(new IOException(mError));
            mOnComplete.onError(mError);
        }

        @Override
        public void deinitState() {
        }

        /**
         * Buffer callbacks are ignored, so neither a range request nor a full buffer can move the
         * machine out of Failed.
         */
        @Override
        public void processBufferCallback(Runnable runnable) {

        }
    }

    /**
     * Success end state: signals onComplete and reports 100 percent whatever offset was reached.
     */
    final class Completed extends State {

        Completed() {
            super();
        }

        @Override
        public void initState() {
            mOnComplete.onNext(null);
            mOnComplete.onCompleted();
        }

        @Override
        public int readyPercent() {
            return 100;
        }

        @Override
        public void deinitState() {
        }
    }

    /**
     * Terminal state entered through cleanup; it releases the connection and the buffer once.
     */
    private final class Stopped extends State {

        private Stopped() {
            super();
        }

        @Override
        public void initState() {
            replaceConnection(null);
            // Before allocation has reported back, AllocateBuffer's deinitState or its worker
            // terminates the buffer instead.
            if (mBufferAvailableForDownloader) {
                terminateBuffer();
            }
        }

        @Override
        public void deinitState() {
            // Leaving Stopped is a programming error; its cleanup and processBufferCallback
            // overrides keep it from being left through this class.
            throw new IllegalStateException("this state is terminal, can't go out of it");
        }

        @Override
        public void cleanup() {
        }

        @Override
        public void processBufferCallback(Runnable runnable) {
        }
    }

    /**
     * Supplies the control scheduler, where state changes run, and the working scheduler, where
     * blocking I/O and allocation run.
     */
    public interface Threading {

        void validateControl();

        void validateWorker();

        Scheduler control();

        Scheduler working();
    }

}
