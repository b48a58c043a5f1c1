package com.pridebex.jalsalin.evergreen;

import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.LoginResponse;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.api.connection.parsing.ParseEntityTemplateJson;
import com.pridebex.jalsalin.bootstrap.EvergreenTokenFetcher;
import com.pridebex.jalsalin.evergreen.callback.EvergreenAsyncCallbackFactory;
import com.pridebex.jalsalin.evergreen.queue.RequestQueue;
import com.pridebex.jalsalin.http.OkRequest;
import com.pridebex.jalsalin.http.RequestInfo;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Receiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages a queue of requests that
 * currently being processed for a
 * new session ID, only pushing through
 * when a valid session ID is generated.
 */
public class EvergreenTokenManager {

    /**
     * Consumers from getNewSessionId that arrived while a fetch was in flight;
     * notifyQueuedConsumers drains the list on success or on credential error.
     */
    private final List<Consumer<Optional<String>>> mSessionIdConsumers = new ArrayList<>();
    private final UserDataManager mUserDataManager;
    private final EvergreenTokenFetcher mEvergreenTokenFetcher;
    private final EvergreenTokenUtils mUtils;
    private final RequestQueue mRequestQueue;
    private final EvergreenAsyncCallbackFactory mEvergreenAsyncCallbackFactory;
    private static EvergreenTokenManager sInstance;
    /**
     * True from the start of a login-with-token fetch until a new session ID is stored or
     * handleCredentialError runs; while true, retries are queued instead of starting a second
     * fetch.
     */
    private boolean mWaitForNewSessionId;

    protected EvergreenTokenManager(final UserDataManager userDataManager, final EvergreenTokenFetcher tokenFetcher,
                                    final EvergreenTokenUtils utils, final RequestQueue queue, final EvergreenAsyncCallbackFactory asyncCallbackFactory) {
        mUserDataManager = userDataManager;
        mEvergreenTokenFetcher = tokenFetcher;
        mUtils = utils;
        mRequestQueue = queue;
        mEvergreenAsyncCallbackFactory = asyncCallbackFactory;
    }

    public static EvergreenTokenManager instance() {
        if (sInstance == null) {
            sInstance = new EvergreenTokenManager();
        }

        return sInstance;
    }

    private EvergreenTokenManager() {
        this(ApplicationManager.instance().user(), new EvergreenTokenFetcher(), new EvergreenTokenUtils(),
                new RequestQueue(), new EvergreenAsyncCallbackFactory());
    }

    /**
     * Use this method for the legacy calls where no ConnectionError is available.
     * A generic problem error is used instead.
     *
     * @param request  - request to retry after our fetcher fetches a new session ID for us
     * @param callback - the callback for the request to retry after we fetch and store a new session ID
     */
    @Deprecated
    public void retry(OkRequest request, AsyncCallback<?> callback) {
        retry(ConnectionError.genericProblem(), request, callback);
    }

    /**
     * Use this method for the newer API calls where we have a ConnectionError object and can request the internal request object.
     *
     * @param error    - error containing the summary of the error we need to handle and the request used so we can create a new request
     * @param callback - the callback for the request to retry after we fetch and store a new session ID
     */
    public void retry(ConnectionError error, AsyncCallback<?> callback) {
        retry(error, error.requestInfo().request(), callback);
    }

    /**
     * Use this method inside your custom AsyncCallback.
     *
     * @param error    - error containing the summary of the error we need to handle
     * @param request  - the request being executed as part of this retry
     * @param callback - the callback for the request to retry after we fetch and store a new session ID
     */
    public void retry(ConnectionError error, OkRequest request, AsyncCallback<?> callback) {
        // The session ID the failed request was sent with. If the stored ID already differs, a
        // fetch that finished earlier replaced it, so the request is resent with the stored ID and
        // no fetch starts.
        final Optional<String> maybeNewSessionId = mUtils.getSessionIdFromHeaders(request.headers());
        if (maybeNewSessionId.isPresent() && alreadyHaveNewSessionId(maybeNewSessionId.get())) {
            sendRequest(request, callback, mUserDataManager.sessionId());
        } else if (shouldWaitForNewSessionId()) {
            // Sent again by onNewSessionIdReceived with the new ID, or dropped by
            // handleCredentialError.
            mRequestQueue.addToQueue(new RequestInfo(request, callback));
        } else {
            // Without a valid login token no fetch can start, so the session is cleared and the
            // caller gets the original error.
            if (mUserDataManager.isValidLoginToken()) {
                getNewSessionId(createLoginCallback(optionalSessionId -> {
                    if (optionalSessionId.isPresent()) {
                        // The request that triggered the fetch is sent before any queued ones.
                        onNewSessionIdReceived(optionalSessionId.get(), () ->
                                sendRequest(request, callback, optionalSessionId.get()));
                    }
                    else {
                        handleCredentialErrorAndNotifyToCallback(callback);
                    }
                }));
            } else {
                handleCredentialError();
                callback.onError(error);
            }
        }
    }

    /**
     * Must run on the main thread. The consumer receives the replaced stored ID, a freshly fetched
     * ID, or empty on failure. An empty originalSessionId always waits for or starts a fetch.
     */
    public void getNewSessionId(final Optional<String> originalSessionId, Consumer<Optional<String>> consumer) {
        verifyArgsAndState(originalSessionId, consumer);

        if (originalSessionId.isPresent() && alreadyHaveNewSessionId(originalSessionId.get())) {
            consumer.accept(Optional.of(mUserDataManager.sessionId()));
        } else if (shouldWaitForNewSessionId()) {
            mSessionIdConsumers.add(consumer);
        } else {
            Consumer<Optional<String>> sessionIdCallbackConsumer = sessionIdCallbackConsumer(consumer);
            if (mUserDataManager.isValidLoginToken()) {
                getNewSessionId(createLoginCallback(sessionIdCallbackConsumer));
            } else {
                handleCredentialErrorAndNotifyConsumer(consumer);
            }
        }
    }

    /**
     * Checks whether the session ID stored in userDataManager has already been replaced.
     *
     * @param originalSessionId the session ID the request was made with
     * @return true if a stored session ID exists and differs from the original one
     */
    private boolean alreadyHaveNewSessionId(final String originalSessionId) {
        final String newSessionId = mUserDataManager.sessionId();
        // A null stored ID never counts as new, so a fetch follows.
        return newSessionId != null && !newSessionId.equals(originalSessionId);
    }

    private void getNewSessionId(AsyncCallback<LoginResponse> callback) {
        // Set before the fetch starts so calls that arrive meanwhile are queued rather than
        // starting a second login.
        setWaitForNewSessionId(true);
        mEvergreenTokenFetcher.loginWithToken(mUserDataManager.profileId(), mUserDataManager.getLoginToken(), callback);
    }

    private AsyncCallback<LoginResponse> createLoginCallback(Consumer<Optional<String>> consumer) {
        return new AsyncCallback<LoginResponse>(ParseEntityTemplateJson.create(new LoginResponse())) {
            @Override
            public void onResult(List<LoginResponse> results) {
                LoginResponse loginResponse = results.get(0);
                // A null or empty session ID in the response counts as a failure, the same as
                // onError.
                if (!TextUtils.isEmpty(loginResponse.sessionId())) {
                    consumer.accept(Optional.of(loginResponse.sessionId()));
                }
                else {
                    consumer.accept(Optional.empty());
                }
            }

            @Override
            public void onError(ConnectionError connectionError) {
                consumer.accept(Optional.empty());
            }
        };
    }

    protected final Receiver<RequestInfo> getQueuedDataReceiver() {
        return requestInfo -> {
            if (requestInfo == null) {
                return;
            }
            // By this point onNewSessionIdReceived has stored the new ID, so the stored value is
            // the fresh one.
            sendRequest(requestInfo.request(), requestInfo.callback(), mUserDataManager.sessionId());
        };
    }

    /**
     * Order matters. The ID is stored and the flag cleared first, so the requests sent next carry
     * the new ID. A later failure among them can then start a new fetch instead of being queued
     * with no fetch pending. The triggering request goes next, then the queued requests, then the
     * waiting consumers.
     */
    private void onNewSessionIdReceived(final String newSessionId, final Runnable onReceived) {
        mUserDataManager.setSessionId(newSessionId);
        setWaitForNewSessionId(false);
        onReceived.run();
        mRequestQueue.retryQueue(getQueuedDataReceiver());
        notifyQueuedConsumers(Optional.of(newSessionId));
    }

    private void sendRequest(final OkRequest request, final AsyncCallback<?> callback, final String newSessionId) {
        final OkRequest newSessionRequest = mUtils.getRequestWithNewSessions(request, newSessionId);
        final AsyncCallback<?> retryCallback = mEvergreenAsyncCallbackFactory.createRetryAsyncCallback(callback, this::handleCredentialError);
        mEvergreenTokenFetcher.executeRequest(newSessionRequest, retryCallback);
    }

    private void handleCredentialErrorAndNotifyToCallback(AsyncCallback<?> callback) {
        handleCredentialError();
        callback.onError(ConnectionError.genericProblem());
    }

    private void handleCredentialErrorAndNotifyConsumer(Consumer<Optional<String>> consumer) {
        handleCredentialError();
        consumer.accept(Optional.empty());
    }

    /**
     * Resets all waiting state: the stored session is cleared, the flag is reset, queued requests
     * are discarded and waiting consumers get empty.
     */
    final void handleCredentialError() {
        mUserDataManager.clearSessionIdForEvergreenError();
        setWaitForNewSessionId(false);
        mRequestQueue.clearQueue();
        notifyQueuedConsumers(Optional.empty());
    }

    private void notifyQueuedConsumers(Optional<String> optionalSessionId) {
        // Copied and cleared before notifying. A consumer that calls getNewSessionId again is
        // added to the emptied list, not to the one being iterated, and is not notified twice.
        final ArrayList<Consumer<Optional<String>>> consumers = new ArrayList<>(mSessionIdConsumers);
        mSessionIdConsumers.clear();
        Stream.of(consumers).forEach(consumer -> consumer.accept(optionalSessionId));
    }

    private boolean shouldWaitForNewSessionId() {
        return mWaitForNewSessionId;
    }

    private Consumer<Optional<String>> sessionIdCallbackConsumer(final Consumer<Optional<String>> clientCallbackConsumer) {
        return optionalSessionId -> {
            if (optionalSessionId.isPresent()) {
                onNewSessionIdReceived(optionalSessionId.get(), () -> {
                    clientCallbackConsumer.accept(Optional.of(optionalSessionId.get()));
                });
            } else {
                handleCredentialErrorAndNotifyConsumer(clientCallbackConsumer);
            }
        };
    }

    private void verifyArgsAndState(final Optional<String> originalSessionId, Consumer<Optional<String>> consumer) {
        Validate.isMainThread();
        Validate.argNotNull(originalSessionId, "originalSessionId");
    }

    protected void setWaitForNewSessionId(final boolean state) {
        mWaitForNewSessionId = state;
    }
}
