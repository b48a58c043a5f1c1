/*
 * Keeps a list of registered observable sources, each with its callbacks, and starts or stops them
 * together. Each source is wrapped in a Handle that owns at most one live Subscriber. subscribeAll
 * and unsubscribeAll flip a shared flag and start or stop every handle, and a handle added while
 * the flag is set starts at once. Single and Completable sources are converted to Observables and
 * routed through the supplier-based subscribe. A stopped handle stays in the list, and restarting
 * it asks its supplier for an Observable again.
 */
package com.pridebex.jalsalin.utils.rx;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Supplier;
import com.jalsalin.error.Validate;
import com.jalsalin.util.Cancellable;

import java.util.ArrayList;
import java.util.List;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.Subscriber;

public final class RxOpControlImpl implements RxOpControl {

    public RxOpControlImpl() {
    }

    /**
     * True between subscribeAll and unsubscribeAll; it decides whether a newly added handle starts
     * immediately.
     */
    private boolean mSubscribed;
    private final List<Handle<?>> mSubscriptions = new ArrayList<>();

    @Override
    public <T> Cancellable subscribe(Supplier<Observable<T>> getObservable,
                                     Consumer<T> onResult, Consumer<Throwable> onError) {
        final Handle<T> handle = new Handle<>(getObservable, onResult, onError);
        mSubscriptions.add(handle);

        if (mSubscribed) {
            handle.start();
        }

        // Cancelling removes the handle so later subscribeAll calls skip it, then stops any live
        // subscription.
        return () -> {
            mSubscriptions.remove(handle);
            handle.stop();
        };
    }

    @Override
    public <T> Cancellable subscribe(Observable<T> getObservable,
                                     Consumer<T> onResult, Consumer<Throwable> onError) {
        return subscribe(() -> getObservable, onResult, onError);
    }

    @Override
    public <T> Cancellable subscribe(Single<T> getSingle, Consumer<T> onResult, Consumer<Throwable> onError) {
        return subscribe(getSingle.toObservable(), onResult, onError);
    }

    @Override
    public Cancellable subscribe(Completable getCompletable, Runnable onCompleted,
                                 Consumer<Throwable> onCompleteWithErr) {
        // A Completable emits no items, so the completion callback is attached through
        // doOnCompleted and onNext does nothing.
        return subscribe(getCompletable.toObservable().doOnCompleted(onCompleted::run),
                __ -> {
                },
                onCompleteWithErr);
    }

    public void unsubscribeAll() {
        if (!mSubscribed) {
            return;
        }

        mSubscribed = false;
        Stream.of(mSubscriptions).forEach(Handle::stop);
    }

    public void subscribeAll() {
        if (mSubscribed) {
            return;
        }

        mSubscribed = true;
        Stream.of(mSubscriptions).forEach(Handle::start);
    }

    /**
     * Stops everything first, then forgets the handles; a Cancellable returned earlier then
     * removes nothing, and stopping its handle finds no subscriber.
     */
    public void clearAll() {
        unsubscribeAll();
        mSubscriptions.clear();
    }

    /**
     * Handler class to store Observable connection to subscriber
     * Provide logic to unsubscribe on error or on complete event.
     */
    final class Handle<T> {

        private final Supplier<Observable<T>> mGetObservable;
        private final Consumer<T> mOnResult;
        private final Consumer<Throwable> mOnError;
        private Subscriber<T> mSubscriber;

        public Handle(final Supplier<Observable<T>> getObservable,
                      Consumer<T> onResult,
                      Consumer<Throwable> onError) {
            Validate.argNotNull(getObservable, "getObservable");
            Validate.argNotNull(onResult, "onResult");
            Validate.argNotNull(onError, "onError");
            mGetObservable = getObservable;
            mOnResult = onResult;
            mOnError = onError;
        }

        public void start() {
            if (mSubscriber != null) {
                return;
            }

            // onCompleted and onError both call stop, so a finished source is subscribed again on
            // the next subscribeAll.
            mSubscriber = new Subscriber<T>() {

                @Override
                public void onCompleted() {
                    stop();
                }

                @Override
                public void onError(Throwable err) {
                    // Both callbacks assert they run on the main thread, so events must be
                    // observed there.
                    Validate.isMainThread();
                    Validate.argNotNull(err, "err");
                    mOnError.accept(err);
                    stop();
                }

                @Override
                public void onNext(T data) {
                    Validate.isMainThread();
                    mOnResult.accept(data);
                }
            };

            mGetObservable.get()
                    .subscribe(mSubscriber);
        }

        public void stop() {
            if (mSubscriber == null) {
                return;
            }
            mSubscriber.unsubscribe();
            // Clearing the field lets a later start subscribe again.
            mSubscriber = null;
        }
    }
}
