package com.pridebex.jalsalin.utils.rx;

import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Supplier;
import com.jalsalin.util.Cancellable;

import rx.Completable;
import rx.Observable;
import rx.Single;

/**
 * Interface to control logic for RX Observables.
 * Interface implemented by {@link RxOpControlImpl}
 *
 */

public interface RxOpControl {

    /**
     * Provide Control logic for Generator of
     * generating Observable
     *
     * @param getObservable generator function,
     *                      resubscribe will call subscrbe method of lazy Generated Observable
     * @param onResult      function that provide access to result of operation
     *                      will be called on every OnNext call Observable in case of succeed
     * @param onError       will be called on error call from Observable
     * @param <T>           type of data emit by generated Observable
     * @return Cancellable {@link Cancellable} - OpControl can be stopped by calling Cancellable
     */
    <T> Cancellable subscribe(Supplier<Observable<T>> getObservable,
                              Consumer<T> onResult,
                              Consumer<Throwable> onError);

    /**
     * Provide Control logic for simple Observable
     *
     * @param getObservable simple Observable
     * @param onResult      function that provide access to result of operation
     *                      will be called on every OnNext call Observable in case of succeed
     * @param onError       will be called on error call from Observable
     * @param <T>           type of data emit by generated Observable
     * @return Cancellable {@link Cancellable} - OpControl can be stopped by calling Cancellable
     */
    <T> Cancellable subscribe(Observable<T> getObservable,
                              Consumer<T> onResult,
                              Consumer<Throwable> onError);

    /**
     * Provide Control logic for simple Single
     *
     * @param getSingle simple Single
     * @param onResult  function that provide access to result of operation
     *                  will be called on success of the Single
     * @param onError   will be called on error call from Single
     * @param <T>       type of data emit by Single
     * @return Cancellable {@link Cancellable} - OpControl can be stopped by calling Cancellable
     */
    <T> Cancellable subscribe(Single<T> getSingle,
                              Consumer<T> onResult,
                              Consumer<Throwable> onError);

    /**
     * Provide Control logic for simple Completable
     *
     * @param getCompletable   Completable
     * @param onCompleted      will be called in case of succeed
     * @param onCompleteWithErr will be called on error call from Completable
     * @return Cancellable {@link Cancellable} - OpControl can be stopped by calling Cancellable
     */
    Cancellable subscribe(Completable getCompletable,
                          Runnable onCompleted,
                          Consumer<Throwable> onCompleteWithErr);
}
