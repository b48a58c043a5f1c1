/*
 * Adapts AsyncCallback results into RxJava Single emitters for use inside Single.create. The plain
 * form succeeds with the parsed list. Another form also checks the HTTP status code against an
 * allowed list. A third turns server-interaction failures into a Left value instead of an error,
 * so the Single still succeeds. Its callback-level form routes each outcome to caller-supplied
 * consumers instead of an emitter. Every variant converts other connection errors to a Throwable
 * through toThrowable.
 */
package com.pridebex.jalsalin.model.data;

import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.jalsalin.functional.Either;

import java.util.List;

import rx.SingleEmitter;

/**
 * Allows to create an {@link AsyncCallback} based on {@link SingleEmitter}.
 * To be used in a {@code Single.create} block.
 */
public class AsyncRxFactory {

    public <T> AsyncCallback<T> create(final SingleEmitter<? super List<T>> emitter,
                                       ParseResponse<List<T>, String> parser) {

        return new AsyncCallback<T>(parser) {
            @Override
            public void onResult(List<T> value) {
                emitter.onSuccess(value);
            }

            @Override
            public void onError(ConnectionError connectionError) {
                emitter.onError(toThrowable(connectionError));
            }
        };
    }

    public <T> AsyncCallback<T> createWithAcceptableCodes(final List<Integer> acceptableCodes,
                                                final SingleEmitter<? super List<T>> emitter,
                                                ParseResponse<List<T>, String> parser) {
        return new AsyncCallback<T>(parser) {
            // This overrides the onResult variant that carries the status code. A code outside the
            // list fails the Single; for example, list [200,204] with code 404 fails with
            // "Received code: 404; Acceptable codes: 200,204".
            @Override
            public void onResult(int code, List<T> value) {
                if (acceptableCodes.contains(code)) {
                    emitter.onSuccess(value);
                } else {
                    emitter.onError(
                            new Throwable("Received code: " + code + "; Acceptable codes: " + TextUtils.join(",", acceptableCodes)));
                }
            }

            @Override
            public void onError(ConnectionError connectionError) {
                // The error's throwable is passed on, with the same fallback that create()
                // applies.
                emitter.onError(toThrowable(connectionError));
            }
        };
    }

    /**
     * Allows to handle error when server returned a response but some operation failed
     */
    public <T> AsyncCallback<T> createAllowingFail(
            final SingleEmitter<Either<ConnectionFail, List<T>>> emitter,
            ParseResponse<List<T>, String> parser) {

        // Data and server-interaction failures both complete the Single through onSuccess, as
        // Right and Left. Only other errors end it with onError.
        Consumer<List<T>> onData = data -> emitter.onSuccess(Either.right(data));
        Consumer<ConnectionFail> onServerInteractionFail = error -> emitter.onSuccess(Either.left(error));
        Consumer<ConnectionError> onOtherError = error -> emitter.onError(toThrowable(error));

        return callbackAllowingFail(parser, onData, onServerInteractionFail, onOtherError);
    }

    public <T> AsyncCallback<T> callbackAllowingFail(ParseResponse<List<T>, String> parser,
                                                     final Consumer<List<T>> onData,
                                                     final Consumer<ConnectionFail> onServerInteractionFail,
                                                     final Consumer<ConnectionError> onOtherError) {

        return new AsyncCallback<T>(parser) {
            @Override
            public void onResult(List<T> value) {
                onData.accept(value);
            }

            @Override
            public void onError(ConnectionError error) {
                // error type 8: server interaction failure
                if (error.type() == ConnectionError.Type_ConnectionError) {
                    // The ConnectionFail is built fresh and carries no details from the original
                    // error.
                    onServerInteractionFail.accept(new ConnectionFail());
                } else {
                    onOtherError.accept(error);
                }
            }
        };
    }

    /**
     * The RuntimeException given to orElse is built on every call, even when the error already has
     * a throwable; only the fallback case returns it.
     */
    private Throwable toThrowable(ConnectionError connectionError) {
        return Optional.ofNullable(connectionError.throwable())
                .orElse(new RuntimeException("ConnectionError: " + connectionError.toString()));
    }
}
