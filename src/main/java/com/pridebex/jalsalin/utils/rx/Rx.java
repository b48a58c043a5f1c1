/*
 * Static helpers for RxJava. One adapts a callback-style Operation into a Single. The others move
 * subscription work to the IO scheduler and deliver results on the Android main thread.
 */
package com.pridebex.jalsalin.utils.rx;

import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.utils.operations.Operation;

import rx.Completable;
import rx.Single;
import rx.SingleEmitter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class Rx {

    private Rx() {
    }

    public static <T> Single<T> from(final Function<SingleEmitter<T>, Operation> opStart) {
        return Single.fromEmitter(emitter -> {
            Operation operation = opStart.apply(emitter);
            // Unsubscribing from the Single terminates the operation started just above.
            emitter.setCancellation(operation::terminate);
        });
    }

    public static <T> Single<T> applyRetrofitSchedulers(Single<T> source) {
        return source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Completable applyRetrofitSchedulers(Completable source) {
        return source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
