package com.pridebex.jalsalin.http.retrofit;

import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.jalsalin.functional.Either;

import java.net.SocketException;
import java.net.UnknownHostException;

import retrofit2.Response;
import retrofit2.adapter.rxjava.Result;

public final class RetrofitUtils {

    private RetrofitUtils() {

    }

    /**
     * Only transport failures become Left. A Right response can still carry a non-2xx HTTP status,
     * so callers must check it.
     */
    public static <T> Either<ConnectionError, Response<T>> toEitherWithResponse(Result<T> result) {
        if (result.isError()) {
            return Either.left(convertToConnectionError(result.error()));
        }

        return Either.right(result.response());
    }

    /**
     * Converts a Throwable with an unknown cause to a ConnectionError
     *
     * @return ConnectionError a connection error if the cause is socket or network related;
     * otherwise a serverError
     */
    private static ConnectionError convertToConnectionError(Throwable throwable) {
        // Unknown hosts and socket failures count as connection errors. Any other throwable, such
        // as a parse failure, counts as a server error.
        if (throwable instanceof UnknownHostException || throwable instanceof SocketException) {
            return ConnectionError.connectionError().withThrowable(throwable);
        }
        return ConnectionError.serverError().withThrowable(throwable);
    }
}
