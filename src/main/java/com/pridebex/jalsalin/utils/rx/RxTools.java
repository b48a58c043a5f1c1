package com.pridebex.jalsalin.utils.rx;

import com.annimon.stream.function.Consumer;

import rx.SingleSubscriber;

public final class RxTools {

    /**
     * Create new SingleSubscriber with callback of onSuccess, onError
     * which automatically terminate
     *
     * @param onSuccess call on Success event
     * @param onError   call on error events
     * @param <T>       type of event
     * @return SingleSubscriber
     */
    public static <T> SingleSubscriber<T> singleSubscriber(final Consumer<T> onSuccess,
                                                           final Consumer<Throwable> onError) {
        // Each callback runs at most once. After the first event the subscriber unsubscribes and
        // ignores anything that follows.
        return new SingleSubscriber<T>() {
            @Override
            public void onSuccess(T music) {
                if (isUnsubscribed()) {
                    return;
                }

                onSuccess.accept(music);
                unsubscribe();
            }

            @Override
            public void onError(Throwable error) {
                if (isUnsubscribed()) {
                    return;
                }

                onError.accept(error);
                unsubscribe();
            }
        };
    }
}
