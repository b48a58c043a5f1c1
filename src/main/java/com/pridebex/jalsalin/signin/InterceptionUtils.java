/*
 * Builds and chains two-stage sign-in steps, each an Interception exposing a partial result,
 * proceed and cancelAndRollback. rx wraps an Rx Single, and doNothingWith makes an inert step.
 * intercept runs a first step whose partial result is an optional early error. That step yields a
 * second step; the Interceptor receives the second step's partial result and decides whether it
 * runs. bind registers each running step with the shared subscription so the step can be rolled
 * back.
 */
package com.pridebex.jalsalin.signin;

import com.annimon.stream.Optional;
import com.annimon.stream.function.BiConsumer;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.utils.rx.SubscriptionSlot;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscriptions;
import com.jalsalin.functional.Either;
import com.jalsalin.util.Cancellable;

import rx.Single;

public final class InterceptionUtils {

    private InterceptionUtils() {}

    public static <P, T, R, E> Interception<P, R, E> rx(
            P partialResult,
            Single<T> operation,
            Function<T, Either<E, R>> resultResolver,
            Function<Throwable, E> errorResolver,
            Runnable rollback
    ) {
        return new Interception<P, R, E>() {

            // Holds the operation's subscription so that cancelAndRollback can terminate it before
            // running rollback.
            private final SubscriptionSlot mSubscriptionSlot = new SubscriptionSlot();

            @Override
            public P partialResult() {
                return partialResult;
            }

            @Override
            public void proceed(Consumer<R> onResult, Consumer<E> onError) {
                // Each proceed call subscribes to the Single again. A value is resolved to an
                // Either whose left side goes to onError and whose right side goes to onResult. A
                // thrown error is mapped through errorResolver.
                mSubscriptionSlot.replace(
                        operation.subscribe(
                                o -> resultResolver.apply(o).apply(onError, onResult),
                                e -> onError.accept(errorResolver.apply(e))
                        )
                );
            }

            @Override
            public void cancelAndRollback() {
                mSubscriptionSlot.terminate();
                rollback.run();
            }
        };
    }

    public static <P, R, E> Interception<P, R, E> doNothingWith(P partialResult) {
        // Inert step: proceed never invokes either callback and cancelAndRollback does nothing, so
        // only the partial result carries information.
        return new Interception<P, R, E>() {
            @Override
            public P partialResult() {
                return partialResult;
            }

            @Override
            public void cancelAndRollback() {

            }

            @Override
            public void proceed(Consumer<R> onResult, Consumer<E> onError) {

            }
        };
    }

    public static <P, R, E, I extends Interceptor<P>>
    void intercept(
            Subscription<Runnable> subscription,
            Interception<Optional<E>, Interception<P, R, E>, E> interception,
            I interceptor,
            Consumer<R> onResult,
            Consumer<E> onError,
            Runnable rollback
    ) {
        Optional<E> optional = interception.partialResult();
        // A present optional is an early error: it is reported through onError, and the first step
        // is never proceeded.
        if (optional.isPresent()) {
            onError.accept(optional.get());
        } else {
            // The first step's result is the next interception. The interceptor gets that step's
            // partial result, a doFinal that runs the next step to onResult, and a rollback that
            // undoes the next step and then runs the caller's rollback.
            bind(subscription, interception,
                    (next, cancellable) -> interceptor.intercept(next.partialResult(),
                            () -> {
                                cancellable.cancel();
                                bind(subscription, next,
                                        (result, c) -> {
                                            c.cancel();
                                            onResult.accept(result);
                                        },
                                        onError,
                                        rollback
                                );
                            },
                            () -> {
                                cancellable.cancel();
                                next.cancelAndRollback();
                                rollback.run();
                            }
                    ), onError, rollback
            );
        }
    }

    private static <R, E> void bind(Subscription<Runnable> subscription, Interception<?, R, E> interception, BiConsumer<R, Cancellable> onResult, Consumer<E> onError, Runnable rollback) {
        // Registers an undo action for this step with the shared subscription. The handlers passed
        // to proceed cancel this registration once the step settles.
        Cancellable cancellable = Subscriptions.runOnce(subscription, () -> {
            interception.cancelAndRollback();
            rollback.run();
        });
        interception.proceed(
                result -> onResult.accept(result, cancellable),
                error -> {
                    cancellable.cancel();
                    onError.accept(error);
                }
        );
    }
}
