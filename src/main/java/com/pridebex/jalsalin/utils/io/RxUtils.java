/*
 * Wraps blocking IO in RxJava 1 Single and Completable, reads an InputStream as a stream of
 * Either-wrapped chunks, and adds logging, Optional/Either and threading helpers. chunkedRead uses
 * SyncOnSubscribe: each downstream request triggers at most one read into a local queue, then
 * emits one queued item or completes. Its output is logged through a Logger. Logger constructors
 * call Validate.isMainThread, then take a number from the static counter that all instances share.
 */
package com.pridebex.jalsalin.utils.io;

import android.support.annotation.NonNull;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Supplier;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.player.legacy.player.streaming.TrackDownloader;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Either;
import com.jalsalin.util.ToStringBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Completable;
import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.Single;
import rx.functions.Func1;
import rx.observables.SyncOnSubscribe;

import timber.log.Timber;

public final class RxUtils {

    /**
     * Shared by every Logger; each constructor takes the current value and then increments it, so
     * successive loggers print as [000], [001] and so on.
     */
    private static int sLoggerInstance;

    public interface IOAction<T> {
        T doAction() throws IOException;
    }

    public interface VoidIOAction {
        void doAction() throws IOException;
    }

    private RxUtils() {
    }

    public static <T> Single<T> io(final IOAction<T> action) {
        return Single.fromCallable(action::doAction);
    }

    public static Completable io(final VoidIOAction action) {
        // Completable.fromCallable needs a return value, so a throwaway Object is returned; an
        // IOException from the action becomes onError.
        return Completable.fromCallable(() -> {
            action.doAction();
            return new Object();
        });
    }

    public static Observable<Either<IOException, Chunk>> chunkedRead(final InputStream stream,
                                                                     final int chunkSize, final Runnable onUnsubscribed) {
        // contains state of something currently being done within rx stream
        class ReadingState {
            /**
             * Results that have been read but not yet emitted, in read order.
             */
            private List<Either<IOException, Chunk>> nonDispatched =
                new ArrayList<>();
            /**
             * Total bytes read so far, which is the stream offset where the next chunk starts.
             */
            private int readAlready;

            // state switches:
            // nonDispatched is empty -> reading
            // nonDispatched is not empty -> dispatching

            public void chunk(byte[] bytes, int readNow) {
                // Example: reads of 4 and then 3 bytes give chunks at positions 0 and 4, leaving
                // readAlready at 7.
                final int readBefore = readAlready;
                readAlready += readNow;
                // The copy is needed because the caller's buffer is overwritten by the next read;
                // without it, earlier chunks would change their contents.
                byte[] chunkBytes = new byte[readNow];
                System.arraycopy(bytes, 0, chunkBytes, 0, readNow);
                save(Either.right(new Chunk(readBefore, chunkBytes)));
            }

            public void error(IOException error) {
                save(Either.left(error));
            }

            private void save(Either<IOException, Chunk> value) {
                nonDispatched.add(value);
            }

            /**
             * Emits at most one item per call, as SyncOnSubscribe requires; an empty queue at this
             * point ends the stream.
             */
            public void dispatch(Observer<? super Either<IOException, Chunk>> onNext) {
                if (nonDispatched.isEmpty()) {
                    onNext.onCompleted();
                } else {
                    onNext.onNext(nonDispatched.remove(0));
                }
            }

            public boolean isEmpty() {
                return nonDispatched.isEmpty();
            }
        }
        // Allocated once per chunkedRead call and reused for every read; each chunk keeps its own
        // copy of the bytes.
        final byte[] bytes = new byte[chunkSize];
        // A read happens only when the queue is empty. A result of -1 at end of stream, or 0,
        // queues nothing, so dispatch completes. An IOException is emitted as a Left value instead
        // of onError, and the next request reads again. onUnsubscribed runs when the
        // SyncOnSubscribe state is released.
        return Observable.create(SyncOnSubscribe.<ReadingState, Either<IOException, Chunk>>createSingleState(ReadingState::new, (state, onNext) -> {
            if (state.isEmpty()) {
                try {
                    final int readNow = stream.read(bytes, 0, chunkSize);
                    if (readNow > 0) {
                        state.chunk(bytes, readNow);
                    }
                } catch (IOException e) {
                    state.error(e);
                }
            }
            state.dispatch(onNext);
        }, state -> onUnsubscribed.run())).compose(new Logger("RxUtils").observableLog("rx chunked read"));
    }

    public static final class Logger {

        private final Consumer<String> mLog;
        private final int mInstanceNumber;

        public Logger(Consumer<String> log) {
            Validate.isMainThread();
            Validate.argNotNull(log, "log");

            mLog = log;
            mInstanceNumber = sLoggerInstance++;
        }

        /**
         * Uses the simple name of the argument's runtime class as the Timber tag.
         */
        public Logger(final Object logger) {
            this(logger.getClass().getSimpleName());
        }

        public Logger(final String tag) {
            this(msg -> Timber.tag(tag).d(msg));
        }

        /**
         * Wraps a stream so that subscribe, unsubscribe, each item, an error and completion are
         * each logged with name as the prefix.
         */
        public <T> Observable.Transformer<T, T> observableLog(final String name) {
            Validate.argNotNull(name, "name");
            return input -> input
                .doOnSubscribe(() -> log(name + " subscribed"))
                .doOnUnsubscribe(() -> log(name + " unsubscribed"))
                .doOnNext(next -> log(name + " next: " + next))
                .doOnError(error -> log(name + " error: " + error))
                .doOnCompleted(() -> log(name + " completed"));
        }

        public <T> Single.Transformer<T, T> singleLog(final String name) {
            Validate.argNotNull(name, "name");
            return input -> input
                .doOnSubscribe(() -> log(name + " subscribed"))
                .doOnUnsubscribe(() -> log(name + " unsubscribed"))
                .doOnSuccess(result -> log(name + " success: " + result))
                .doOnError(error -> log(name + " error: " + error));
        }

        public void log(String msg) {
            // %03d pads the instance number to three digits, so instance 7 logs "[007] rx chunked
            // read completed".
            mLog.accept(String.format("[%03d] %s", mInstanceNumber, msg));
        }
    }

    public static final class Chunk {
        private final int mPosition;
        private final byte[] mBytes;

        public Chunk(final int position, final byte[] bytes) {
            // Positions are stream offsets and must not be negative.
            Validate.assertIsTrue(position >= 0, "position >= 0");
            Validate.argNotNull(bytes, "bytes");

            mPosition = position;
            mBytes = bytes;
        }

        public int position() {
            return mPosition;
        }

        /**
         * The new chunk refers to the same byte array; only the position differs.
         */
        public Chunk withPosition(final int position) {
            return new Chunk(position, mBytes);
        }

        public byte[] bytes() {
            return mBytes;
        }

        @Override
        public String toString() {
            // Only the array length is printed, so the log stays short for large chunks.
            return new ToStringBuilder(this)
                    .field("mPosition", mPosition)
                    .field("mBytes.length", mBytes.length)
                    .toString();
        }
    }

    public static <T> Observable.Transformer<Optional<T>, T> valuesOnly() {
        // Drops empty Optionals and unwraps the values that are present.
        return input -> input.filter(Optional::isPresent).map(Optional::get);
    }

    public static <L, T, R> Single.Transformer<Either<L, T>, Either<L, R>> mapRight(Function<T, R> mapFunc) {
        return input -> input.map(either -> either.mapRight(mapFunc));
    }

    /**
     * The source runs once, and its terminal event is replayed to every later subscriber.
     */
    public static Completable cache(final Completable completable) {
        return completable.toObservable()
            .cache()
            .toCompletable();
    }

    /**
     * Concurrent subscribers share one subscription to the source; after all of them unsubscribe,
     * the next subscriber starts it again.
     */
    public static <T> Single<T> share(final Single<T> single) {
        return single.toObservable()
            .share()
            .toSingle();
    }

    public static <R, E> Func1<Optional<E>, Single<Either<E, R>>> eitherRight(Supplier<Single<Either<E, R>>> or) {
        // A present value becomes an immediate Single of a Left; only when the Optional is empty
        // is the supplier called for the fallback Single.
        return either -> either.map(Either::<E, R>left)
            .map(Single::just)
            .orElseGet(or);
    }

    public static <E> Func1<Optional<E>, Single<Optional<E>>> orElse(Supplier<Single<Optional<E>>> or) {
        // A present Optional is emitted unchanged through Single.just; the supplier runs only when
        // it is empty.
        return opt -> opt.map(Optional::of)
            .map(Single::just)
            .orElseGet(or);
    }

    public static <T> Single.Transformer<T, T> unsubscribeOn(Scheduler scheduler) {
        // Goes through Observable to apply unsubscribeOn, then converts back to Single.
        return single -> single.toObservable()
            .unsubscribeOn(scheduler)
            .toSingle();
    }

    public static <R> Func1<Either<ConnectionError, R>, Single<R>> rightValueOrFailWith(@NonNull String errorMsg) {
        Validate.argNotNull(errorMsg, "errorMsg");
        return connectableResult -> {
            // A Left becomes a failed Single whose message is errorMsg, ": " and the error text,
            // with the error's throwable as cause when it has one; a Right value is passed on
            // through Single.just.
            return connectableResult.map(err -> {
                String msg = errorMsg + ": " + err.toString();
                Throwable e = err.throwable();
                return Single.<R>error(e != null ? new RuntimeException(msg, e) : new RuntimeException(msg));
            }, Single::just);
        };
    }

    public static <T> Observable.Transformer<T, T> threading(final TrackDownloader.Threading threading) {
        // Subscription and upstream work run on the working scheduler, and items are delivered
        // downstream on the control scheduler.
        return input -> input.subscribeOn(threading.working())
            .observeOn(threading.control());
    }

    public static <T> Single.Transformer<T, T> singleThreading(final TrackDownloader.Threading threading) {
        // Same scheduling as threading, for a Single.
        return input -> input.subscribeOn(threading.working())
            .observeOn(threading.control());
    }
}
