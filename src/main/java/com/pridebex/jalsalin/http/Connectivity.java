/*
 * Abstracts the network layer behind three operations. It runs a blocking request that may throw
 * IOException, reports availability as an Observable of booleans, and hands out a Reconnection.
 * Request is an immutable pair of URL and start position. Response exposes the success flag,
 * status code and message, headers as Optionals, the body stream, and close.
 */
package com.pridebex.jalsalin.http;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.utils.connectivity.Reconnection;

import java.io.IOException;
import java.io.InputStream;

import rx.Observable;

public interface Connectivity {

    Response execute(Request request) throws IOException;

    Observable<Boolean> isConnectionAvailable();

    Reconnection reconnection();

    final class Request {
        private final String mUrl;
        /**
         * Stored as int, so it cannot exceed Integer.MAX_VALUE, 2147483647.
         */
        private final int mStartPosition;

        public Request(String url, int startPosition) {
            mUrl = url;
            mStartPosition = startPosition;
        }

        public String url() {
            return mUrl;
        }

        public int startPosition() {
            return mStartPosition;
        }

        @Override
        public String toString() {
            return "Request{" +
                    "mUrl = " + mUrl +
                    ", mStartPosition = " + mStartPosition +
                    "}";
        }
    }

    interface Response {

        boolean isSuccessful();

        int code();

        Optional<String> header(String name);

        InputStream stream();

        String message();

        void close();
    }
}
