package com.pridebex.jalsalin.utils.connectivity;

import com.annimon.stream.function.Function;
import com.jalsalin.functional.Either;
import com.pridebex.jalsalin.logging.Logging;
import com.pridebex.jalsalin.model.data.ConnectionFail;

import java.io.IOException;

import rx.Observable;
import rx.Single;
import rx.exceptions.Exceptions;

/**
 * Rx transformers that tell connection failures (an IOException) from other errors and restart a
 * source once the connection is back. The bodies of its lambdas are the static methods at its end,
 * which the small classes of this package call.
 */
public final class Reconnection {

    private final Observable<Boolean> mConnectionAvailability;

    /**
     * @param connectionAvailability emits whether a connection is available, the current value
     *                               first and then each change
     */
    public Reconnection(Observable<Boolean> connectionAvailability) {
        mConnectionAvailability = connectionAvailability;
    }

    /**
     * The error of a Single that failed for want of a connection.
     */
    public static final class ConnectionFailException extends IOException {
        private final ConnectionFail mConnectionFail;

        ConnectionFailException(ConnectionFail connectionFail) {
            super("connection fail");
            mConnectionFail = connectionFail;
        }

        public ConnectionFail connectionFail() {
            return mConnectionFail;
        }
    }

    public static <T> Single<T> failWith(ConnectionFail connectionFail) {
        return Single.error(new ConnectionFailException(connectionFail));
    }

    /**
     * A value becomes right; an IOException becomes left ConnectionFail; other errors pass on.
     */
    @SuppressWarnings("unchecked")
    public <T> Single.Transformer<T, Either<ConnectionFail, T>> detectConnectionFail() {
        return DetectConnectionFailTransformer.detectConnectionFailTransformer();
    }

    /**
     * Fails with ConnectionFailException when the source fails for want of a connection.
     */
    @SuppressWarnings("unchecked")
    public <T> Single.Transformer<T, T> failIfNoConnection() {
        return FailIfNoConnectionTransformer.failIfNoConnectionTransformer();
    }

    /**
     * A left ConnectionFail that arrives while no connection is available restarts the source once
     * the connection is back; a left that arrives with a connection fails with
     * ConnectionFailException.
     */
    @SuppressWarnings("unchecked")
    public <T> Single.Transformer<Either<ConnectionFail, T>, T> retryIfNoConnection() {
        return RetryIfNoConnectionTransformer.retryIfNoConnectionTransformer(this);
    }

    /**
     * detectConnectionFail followed by retryIfNoConnection.
     */
    @SuppressWarnings("unchecked")
    public <T> Single.Transformer<T, T> retryOnConnectionFail() {
        return RetryOnConnectionFailTransformer.retryOnConnectionFailTransformer(this);
    }

    /**
     * A result for which condition holds, while no connection is available, restarts the source
     * once the connection is back; every other result passes on.
     */
    @SuppressWarnings("unchecked")
    public <T> Single.Transformer<T, T> restartOnReconnectIf(Function<? super T, Boolean> condition) {
        return RestartOnReconnectIfTransformer.restartOnReconnectIfTransformer(this, condition);
    }

    @SuppressWarnings("unchecked")
    static Object restartIfNoConnection(Reconnection reconnection, ReconnectingState state, Function condition,
                                 Object result, Boolean connectionAvailable) {
        if (!connectionAvailable && (Boolean) condition.apply(result)) {
            Logging.Connection.info("No connection, restart #" + state.restarted() + " waits for reconnect.");
            return Single.error(new ReconnectCase(reconnection));
        }
        return Single.just(result);
    }

    static Object checkConnection(Reconnection reconnection, ReconnectingState state, Function condition,
                                 Object result) {
        return reconnection.mConnectionAvailability.first().toSingle()
                .flatMap(ReconnectStateBooleanFunc1.reconnectStateBooleanFunc1(reconnection, state, condition, result));
    }

    static Object isAvailable(Boolean connectionAvailable) {
        return connectionAvailable;
    }

    @SuppressWarnings("unchecked")
    static Object waitForReconnect(Reconnection reconnection, Throwable throwable) {
        if (throwable instanceof ReconnectCase && ((ReconnectCase) throwable).reconnection == reconnection) {
            return reconnection.mConnectionAvailability
                    .filter(ReconnectBooleanFunc1.reconnectBooleanFunc1())
                    .first();
        }
        return Observable.error(throwable);
    }

    @SuppressWarnings("unchecked")
    static Object waitForReconnectOnErrors(Reconnection reconnection, Observable errors) {
        return errors.flatMap(ReconnectThrowableFunc1.reconnectThrowableFunc1(reconnection));
    }

    @SuppressWarnings("unchecked")
    static Object restartSourceOnReconnectIf(Reconnection reconnection, Function condition, Single source) {
        final ReconnectingState state = new ReconnectingState();
        return source.flatMap(ReconnectStateFunc1.reconnectStateFunc1(reconnection, state, condition))
                .retryWhen(ReconnectObservableFunc1.reconnectObservableFunc1(reconnection));
    }

    @SuppressWarnings("unchecked")
    static Object eitherToResult(Either result) {
        return result.map(FailWithAltFunction.failWithAltFunction(), SingleJustWrapFunction.singleJustWrapFunction());
    }

    @SuppressWarnings("unchecked")
    static Object failSourceIfNoConnection(Single source) {
        return source.compose(DetectConnectionFailTransformer.detectConnectionFailTransformer())
                .flatMap(EitherToResultFunc1.eitherToResultFunc1());
    }

    @SuppressWarnings("unchecked")
    static Object eitherToSingle(Either resultEither) {
        return resultEither.map(FailWithFunction.failWithFunction(), SingleJustFunction.singleJustFunction());
    }

    @SuppressWarnings("unchecked")
    static Object retrySourceIfNoConnection(Reconnection reconnection, Single source) {
        return source.compose(RestartOnReconnectIfTransformer.restartOnReconnectIfTransformer(
                        reconnection, IsLeftFunction.isLeftFunction()))
                .flatMap(EitherToSingleFunc1.eitherToSingleFunc1());
    }

    static Object toConnectionFail(Throwable throwable) {
        if (throwable instanceof IOException) {
            return Either.left(new ConnectionFail());
        }
        throw Exceptions.propagate(throwable);
    }

    @SuppressWarnings("unchecked")
    static Object detectSourceConnectionFail(Single source) {
        return source.map(EitherRightFunc1.eitherRightFunc1())
                .onErrorReturn(ConnectionFailFunc1.connectionFailFunc1());
    }

    @SuppressWarnings("unchecked")
    static Object retrySourceOnConnectionFail(Reconnection reconnection, Single source) {
        return source.compose(DetectConnectionFailTransformer.detectConnectionFailTransformer())
                .compose(RetryIfNoConnectionTransformer.retryIfNoConnectionTransformer(reconnection));
    }
}
