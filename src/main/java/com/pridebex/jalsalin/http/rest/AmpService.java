/*
 * Gives every REST service one way to run an OkRequest through IHRHttpUtils as a cancellable
 * Operation. The request is dispatched the moment the Operation is created. The caller's callback
 * is wrapped so that a result or an error ends the Operation. Ending it for any reason detaches
 * the callback and cancels the okhttp Call on a shared one-thread worker. Once detached, later
 * responses are dropped.
 */
package com.pridebex.jalsalin.http.rest;

import android.util.Pair;

import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.http.IHRHttpUtils;
import com.pridebex.jalsalin.http.OkRequest;
import com.pridebex.jalsalin.utils.concurrency.ThreadPool;
import com.pridebex.jalsalin.utils.concurrency.Worker;
import com.pridebex.jalsalin.utils.operations.Operation;
import com.pridebex.jalsalin.utils.operations.SimpleOperation;
import com.jalsalin.error.Validate;

import java.util.List;

import okhttp3.Call;

public abstract class AmpService {
    private static final String KEY_HAS_PARAMS = "hasParams";

    private final IHRHttpUtils mHttp;

    public AmpService(IHRHttpUtils http) {
        mHttp = http;
    }

    /**
     * Constructing ExecutingCall dispatches the request, so the returned Operation is already in
     * flight.
     */
    protected <T> Operation execute(OkRequest request, AsyncCallback<T> callback) {
        return new ExecutingCall<>(mHttp, request, callback);
    }

    /**
     * Builds the request with a marker param added, so it always carries at least one param.
     */
    protected final OkRequest buildSanitizedPost(OkRequest.Builder builder) {
        return builder.addParam(KEY_HAS_PARAMS, 1L)
                .build();
    }

    /**
     * Holds the Call and the wrapped callback only until the operation ends; after that both
     * fields are null.
     */
    private static final class ExecutingCall<T> extends SimpleOperation {
        private Call mCall;
        private BreakableAsyncCallback<T> mCallback;

        public ExecutingCall(IHRHttpUtils http, OkRequest request, AsyncCallback<T> callback) {
            super();
            // Assigned before run, so http.execute receives the wrapper rather than null. The
            // terminal calls terminate once a result or an error has been delivered.
            mCallback = new BreakableAsyncCallback<T>(callback, new Runnable() {
                @Override
                public void run() {
                    terminate();
                }
            });
            mCall = run(http, request);
        }

        private Call run(IHRHttpUtils http, OkRequest request) {
            // Subscribes before dispatch. On end, breakReference runs first, so a response still
            // arriving is dropped. Only then is the Call cancelled on the worker.
            endedEvent().subscribe(new Runnable() {
                @Override
                public void run() {
                    mCallback.breakReference();
                    sClosingCall.submit(new CallCanceller(mCall));
                    mCall = null;
                    mCallback = null;
                }
            });
            return http.execute(request, mCallback);
        }
    }

    /**
     * One shared thread does all cancellations, so cancel never runs on the thread that ended the
     * operation.
     */
    private static final Worker sClosingCall = ThreadPool.newWithNormalPriority(1, "closing http calls thread pool");

    private static final class CallCanceller implements Runnable {
        private final Call mCallToClose;

        public CallCanceller(Call callToClose) {
            mCallToClose = callToClose;
        }

        @Override
        public void run() {
            mCallToClose.cancel();
        }
    }

    /**
     * Forwards to the wrapped callback until breakReference runs. After that, each method returns
     * without doing anything.
     */
    private static final class BreakableAsyncCallback<T> extends AsyncCallback<T> {
        private AsyncCallback<T> mSlave;
        private Runnable mTerminal;

        public BreakableAsyncCallback(final AsyncCallback<T> callback, final Runnable terminal) {
            // Takes the parser and the JSON flag from the wrapped callback, so results are parsed
            // as that callback expects.
            super(callback.getParser(), callback.acceptJSON());
            Validate.argNotNull(terminal, "terminal");
            mSlave = callback;
            mTerminal = terminal;
        }

        @Override
        public void onResponseHeaders(List<Pair<String, String>> headers) {
            // Headers only pass through; the operation ends only on a result or an error.
            if (mSlave == null) {
                return;
            }
            mSlave.onResponseHeaders(headers);
        }

        @Override
        public void onResult(int statusCode, List<T> result) {
            if (mSlave == null) {
                return;
            }
            mSlave.onResult(statusCode, result);
            // Checked again because running the slave may have ended the operation, and the end
            // handler clears mTerminal through breakReference.
            if (mTerminal != null) {
                mTerminal.run();
            }
        }

        @Override
        public void onResult(List<T> result) {
            if (mSlave == null) {
                return;
            }
            mSlave.onResult(result);
            if (mTerminal != null) {
                mTerminal.run();
            }
        }

        @Override
        public void onError(ConnectionError status) {
            if (mSlave == null) {
                return;
            }
            mSlave.onError(status);
            if (mTerminal != null) {
                mTerminal.run();
            }
        }

        public void breakReference() {
            mSlave = null;
            mTerminal = null;
        }
    }
}
