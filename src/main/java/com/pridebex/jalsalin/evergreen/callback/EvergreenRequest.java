/*
 * Retries one failed request after getting a replacement session id from EvergreenTokenManager.
 * The calling thread posts the lookup to the UI thread handler and then blocks on a shared lock
 * until SessionIdConsumer receives a result. If an id arrives, every session header in the
 * original request is rewritten, the old response is closed, and the request is sent down the same
 * chain again. An empty result or an interrupted wait returns the original response instead.
 */
package com.pridebex.jalsalin.evergreen.callback;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.evergreen.EvergreenTokenManager;
import com.pridebex.jalsalin.evergreen.EvergreenTokenUtils;
import com.jalsalin.error.Validate;
import com.jalsalin.threading.CTHandler;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Retries a request with a new session id. Values for the session id will be retrieved from
 * EvergreenTokenManager.
 */
public class EvergreenRequest {

    /**
     * Monitor that the waiting caller and SessionIdConsumer.accept use to signal each other.
     */
    private final Object mLock = new Object();
    private final EvergreenTokenManager mEvergreenTokenManager;
    private final Request mOriginalRequest;
    private final Response mOriginalResponse;
    private final Interceptor.Chain mChain;
    private final EvergreenTokenUtils mUtils;
    private final CTHandler.UiThreadHandler mUiThreadHandler;

    public EvergreenRequest(final EvergreenTokenManager evergreenTokenManager, final Request request,
            final Response response, final Interceptor.Chain chain, final EvergreenTokenUtils utils,
            final CTHandler.UiThreadHandler uiThreadHandler) {
        mEvergreenTokenManager = evergreenTokenManager;
        mOriginalRequest = request;
        mOriginalResponse = response;
        mChain = chain;
        mUtils = utils;
        mUiThreadHandler = uiThreadHandler;
    }

    public Response getResponse() throws IOException {
        try {
            final SessionIdConsumer sessionIdConsumer = new SessionIdConsumer();
            // The token manager is called on the handler's thread with the session id read from
            // the original headers. The current thread only waits for it.
            mUiThreadHandler.post(() -> {
                mEvergreenTokenManager.getNewSessionId(
                        mUtils.getSessionIdFromHeaders(mOriginalRequest.headers()), sessionIdConsumer);
            });
            // Don't wait if the sessionIdConsumer has been accepted.
            synchronized (mLock) {
                // The loop checks hasAccepted while holding mLock. An answer that arrived before
                // waiting starts skips the wait, and a wakeup that comes before the answer just
                // waits again.
                while (!sessionIdConsumer.hasAccepted()) {
                    mLock.wait();
                }
            }
            final Optional<String> optionalSessionId = sessionIdConsumer.getSessionId();
            if(optionalSessionId.isPresent()) {
                final Request request = newRequestWithSessionId(mOriginalRequest, optionalSessionId.get());
                // The failed response is closed before it is replaced, because the caller only
                // ever gets the new response.
                mOriginalResponse.close();
                return mChain.proceed(request);
            }
        } catch (InterruptedException e) {
            // Don't do anything, return the original response
        }
        return mOriginalResponse;
    }

    /**
     * Copies the original request in full and changes only the header values.
     */
    private Request newRequestWithSessionId(final Request originalRequest,
            final String newSessionId) {
        return originalRequest.newBuilder()
                .headers(newRequestHeadersWithSessionId(originalRequest.headers(), newSessionId))
                .build();
    }

    /**
     * Keeps header order and repeated names. Each header whose name is in SESSION_NAMES gets the
     * new id, and the others keep their values.
     */
    private Headers newRequestHeadersWithSessionId(final Headers headers,
            final String newSessionId) {
        final Headers.Builder builder = new Headers.Builder();
        for (int i = 0; i < headers.size(); i++) {
            final String name = headers.name(i);
            final String value = headers.value(i);
            if (EvergreenTokenUtils.SESSION_NAMES.contains(name)) {
                builder.add(name, newSessionId);
            } else {
                builder.add(name, value);
            }
        }
        return builder.build();
    }

    class SessionIdConsumer implements Consumer<Optional<String>> {

        private Optional<String> mSessionId;

        /**
         * Private constructor, so only EvergreenRequest can create one.
         */
        private SessionIdConsumer() {}

        @Override
        public void accept(final Optional<String> sessionId) {
            // A null argument is rejected, so a non-null mSessionId always means an answer
            // arrived, even when that answer is Optional.empty.
            Validate.argNotNull(sessionId, "sessionId");
            synchronized (this) {
                mSessionId = sessionId;
            }
            // A single notify is enough here, because only the getResponse caller waits on mLock.
            synchronized (mLock) {
                mLock.notify();
            }
        }

        public synchronized Optional<String> getSessionId() {
            return mSessionId;
        }

        public synchronized boolean hasAccepted() {
            return mSessionId != null;
        }
    }
}
