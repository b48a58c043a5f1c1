/*
 * Sends one OkRequest through an OkHttpClient asynchronously and delivers the outcome to an
 * AsyncCallback. execute() enqueues the first call, and one shared Callback handles every attempt:
 * it either retries a failure while the request's RetryPolicy allows, or reads the body into a
 * Result through the callback's parseList. Results, errors and optional response headers are
 * handed to CTHandler.get().post rather than called directly on OkHttp's callback thread. Every
 * error passes through postError, which tags it with request info and also reports it to
 * SimpleRequestEventNotifier. The Call returned by execute() is kept so that cancelling it also
 * silences later retry calls.
 */
package com.pridebex.jalsalin.http;

import android.util.Pair;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.DataError;
import com.pridebex.jalsalin.api.Error;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.api.connection.SimpleRequestEventNotifier;
import com.pridebex.jalsalin.utils.io.Io;
import com.pridebex.jalsalin.wifi.CaptivePortalManager;
import com.jalsalin.crashlytics.ICrashlytics;
import com.jalsalin.threading.CTHandler;
import com.jalsalin.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * A class: 1. to wrap up the request (method, headers, parameters...) 2. to process the result &
 * parse
 */
public class OkHttpExecutor {

    /**
     * When this is null, as here, both storeRequestResponse overloads return at once and no
     * request/response record is written.
     */
    private final static File LOG_REQUESTS_TO_FILE = null;

    private static final String TAG = "OkHttpExecutor";
    private final OkHttpClient mClient;
    private final OkRequest mOkRequest;
    private final AsyncCallback<?> mAsyncCallback;

    /**
     * Name of the extra pair that postHeader appends after the real headers to carry the HTTP
     * status code.
     */
    protected static final String STATUS_CODE = "Status-Code";

    /**
     * Latest Call made by executeInternally. Each retry replaces it, so after a retry it no longer
     * equals mOriginalCall.
     */
    private Call mResponseCallback;

    /**
     * The Call returned by execute(). Cancelling it also stops later attempts from delivering.
     */
    private Call mOriginalCall;

    public OkHttpExecutor(OkHttpClient client,
                          OkRequest okRequest,
                          AsyncCallback<?> asyncCallback) {
        mClient = client;
        mOkRequest = okRequest;
        mAsyncCallback = asyncCallback;
    }

    /**
     * Starts the first attempt and records it as mOriginalCall. Callers cancel the returned Call
     * to stop this attempt and any retry that follows it.
     */
    public Call execute() {
        mOriginalCall = executeInternally();
        return mOriginalCall;
    }

    /**
     * True only for a retry Call whose first Call has been cancelled. For the first Call itself it
     * returns false, since original == call, which leaves that case to call.isCanceled(). It also
     * returns false while execute() has not yet stored mOriginalCall.
     */
    private boolean isOriginalCancelled(Call call) {
        final Call original = mOriginalCall;
        return original != null && original != call && original.isCanceled();
    }

    /**
     * Each invocation makes a fresh Call from the same prebuilt Request and enqueues it with the
     * shared responseCallback, so a retry resends the same URL, headers and body.
     */
    protected Call executeInternally() {
        mResponseCallback = mClient.newCall(mOkRequest.request());
        mResponseCallback.enqueue(responseCallback);
        return mResponseCallback;
    }

    private final Callback responseCallback = new Callback() {
        @Override
        public void onFailure(final Call call, final IOException e) {
            // Cancelled attempts are only logged: no retry is started and no error is delivered
            // for them.
            if (call.isCanceled() || isOriginalCancelled(call)) {
                Timber.d("Request cancelled: " + call.request().url());
            } else {
                Timber.d("\nonFailure{ message: " + e.getMessage() + " }\n");
                // Any IOException is retried while the policy allows, and startRetry runs before
                // the re-enqueue so the policy counts this attempt. Once retries run out,
                // UnknownHostException and SocketException become connection errors and every
                // other IOException becomes a server error.
                if (mOkRequest.retry().canRetry()) {
                    mOkRequest.retry().startRetry();
                    Timber.d("canRetry { e.getMessage = " + e.getMessage() + " }");
                    mResponseCallback = executeInternally();
                } else if (e instanceof UnknownHostException || e instanceof SocketException) {
                    Timber.d("no more retry { e.getMessage =" + e.getMessage() + " }");
                    postError(ConnectionError.connectionError().withThrowable(e));
                } else {
                    Timber.d("no more retry { e.getMessage =" + e.getMessage() + " }");
                    postError(ConnectionError.serverError().withThrowable(e));
                }
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // A response from a retry that arrives after the original was cancelled is closed to
            // release its resources and is otherwise dropped.
            if (isOriginalCancelled(call)) {
                response.close();
                return;
            }
            Timber.d("\nonResponse { response code = " + response.code()
                    + " , url=" + mOkRequest.request().url() + " }\n");
            // When enabled, headers are posted before the body is processed and before the result
            // is posted.
            if (mOkRequest.enableResponseHeader()) {
                postHeader(response);
            }

            // Every HTTP status, 4xx and 5xx included, reaches processResponse. It becomes an
            // error only when reading or parsing throws, or when the parser returns null.
            final Result result = processResponse(response, mAsyncCallback);
            postResult(response.code(), result);
        }
    };


    /**
     * At most one of list or error is posted. A Result with neither, as produced for a 304
     * response, posts nothing, so the callback gets no call at all for that request.
     */
    protected void postResult(int code, Result result) {
        if (result.list() != null) {
            CTHandler.get().post(() -> mAsyncCallback.onResult(code, result.list()));
        } else if (result.error() != null) {
            postError(result.error());
        }
    }

    /**
     * The error is wrapped with request info once, before posting, so the callback and
     * SimpleRequestEventNotifier receive the same wrapped instance.
     */
    protected void postError(final ConnectionError error) {
        final ConnectionError wrappedError = wrappedWithRequest(error);
        Timber.d(mOkRequest.toString());
        CTHandler.get().post(() -> {
            mAsyncCallback.onError(wrappedError);
            SimpleRequestEventNotifier.instance().onError(wrappedError);
        });
    }

    /**
     * Copies headers by index, so repeated names stay as separate pairs. Example: a 200 response
     * with headers A and B yields (A, …), (B, …) and then (Status-Code, "200").
     */
    protected void postHeader(final Response response) {
        final List<Pair<String, String>> headerList = new ArrayList<>();
        final Headers headers = response.headers();
        int size = headers.size();
        for (int i = 0; i < size; i++) {
            headerList.add(Pair.create(headers.name(i), headers.value(i)));
        }
        headerList.add(Pair.create(STATUS_CODE, String.valueOf(response.code())));

        final Runnable headerRunnable = new Runnable() {
            @Override
            public void run() {
                mAsyncCallback.onResponseHeaders(headerList);
            }
        };

        CTHandler.get().post(headerRunnable);
    }

    private ConnectionError wrappedWithRequest(final ConnectionError error) {
        return error.withRequestInfo(new RequestInfo(mOkRequest, mAsyncCallback));
    }

    /**
     * Reads the whole body into a string first, then decides. A 304 leaves the Result empty. A
     * zero Content-Length gives an empty list. Otherwise the Result gets the parser's list, or a
     * parserProblem error when the parser returns null. Anything thrown while reading or parsing,
     * Errors included, is caught, reported and converted by constructError.
     */
    public Result processResponse(Response response, AsyncCallback<?> parser) {
        final Result result = new Result();
        String string = null;
        try {
            final ParseableBody responseBody = new ParseableBody(response.body(), response.code());
            // If reading the body throws, string is still null in the catch block, so the logged
            // body reads "null".
            string = responseBody.string();
            if (responseBody.isValid()) {
                if (responseBody.isEmpty()) {
                    result.setList(Collections.emptyList());
                } else {
                    final List<?> rawList = parser.parseList(string);
                    storeRequestResponse(mOkRequest, string, rawList);
                    if (rawList != null) {
                        result.setList(rawList);
                    } else {
                        result.setError(ConnectionError.parserProblem());
                    }
                }
            }
        } catch (Throwable e) {
            storeRequestResponse(mOkRequest, string, e);
            ICrashlytics crashlytics = IHeartApplication.crashlytics();

            // When CaptivePortalManager judges the failure a possible captive portal, it runs a
            // portal check and no crash report is sent.
            if (CaptivePortalManager.instance().isPossibleCaptivePortal(response.code(), string)) {
                CaptivePortalManager.instance().checkForCaptivePortal();
            } else {
                crashlytics.logException(e);
                Request req = response.request();
                String url = req.url().toString();
                // Login requests failing with 400 have already been reported through
                // logException(e) above, but they get no extra detailed report.
                if (url.contains("/login") && response.code() == 400) {
                    // A 400 from login gets no detailed report
                } else {
                    // The detailed report carries the URL, request headers, status, raw body, and
                    // the exception's type and message, logged as a separate Exception.
                    String errorMsg = "Failed url: " + req.url() + " \n" +
                            "headers: " + (req.headers() != null ? req.headers().toString() : "no headers") + " \n" +
                            "code: " + response.code() + " \n" +
                            "body: " + string + " \n" +
                            "ex type: " + e.getClass().toString() + " \n" +
                            "ex message: " + e.getMessage();
                    if (url.contains("/locationConfig")) {
                        if (response.code() == ConnectionError.Code_UserLoggedOut) {
                            crashlytics.logException(new Exception(errorMsg));
                        } else {
                            crashlytics.logException(new Exception(errorMsg));
                        }
                    } else {
                        crashlytics.logException(new Exception(errorMsg));
                    }
                }
            }

            Timber.d("failed request: " + mOkRequest);
            Timber.d("response body : " + string);
            Timber.d("response parsing fail{ error=" + e.getMessage() + ", string=" + response.toString() + " }\n");
            result.setError(constructError(response, e));
        }
        return result;
    }

    /**
     * Starts as parserProblem carrying the throwable and the HTTP reason phrase. A DataError whose
     * API error code is USER_LOGGED_ERROR is replaced by a workflowProblem with
     * Code_UserLoggedOut, dropping the throwable and message. Any other DataError keeps the parser
     * error. For other failures, an HTTP status equal to Code_UserLoggedOut only adds that code.
     */
    private ConnectionError constructError(Response response, Throwable exception) {
        ConnectionError error = ConnectionError.parserProblem().withThrowable(exception).withStringData(response.message());
        if (exception instanceof DataError) {
            DataError apiJsonException = ((DataError) exception);
            if (apiJsonException.getError().getCode() == Error.USER_LOGGED_ERROR) {
                error = ConnectionError.workflowProblem().withCode(ConnectionError.Code_UserLoggedOut);
            }
        } else {
            if (response.code() == ConnectionError.Code_UserLoggedOut) {
                error = error.withCode(ConnectionError.Code_UserLoggedOut);
            }
        }
        return error;
    }


    /**
     * Records the parsed list's string form, which is "null" when the parser returned null.
     */
    private static <T> void storeRequestResponse(OkRequest request, String body, List<T> parsed) {
        if (LOG_REQUESTS_TO_FILE == null) {
            return;
        }
        writeRequestResponse(LOG_REQUESTS_TO_FILE, request, body, "" + parsed);
    }


    /**
     * Records the full stack trace of the failure in place of a parsed result.
     */
    private static void storeRequestResponse(OkRequest request, String body, Throwable e) {
        if (LOG_REQUESTS_TO_FILE == null) {
            return;
        }
        StringWriter stackTraceWriter = new StringWriter();
        e.printStackTrace(new PrintWriter(stackTraceWriter));
        writeRequestResponse(LOG_REQUESTS_TO_FILE, request, body, stackTraceWriter.toString());
    }

    /**
     * Appends one UTF-8 record with request, raw body and response sections, where a null request
     * or body prints as "null". An IOException is rethrown as a RuntimeException.
     */
    private static void writeRequestResponse(File file, OkRequest request, String body, String response) {
        try {
            final Writer writer = new OutputStreamWriter(Io.bufferedAppending(file), StringUtils.utf8());
            writer.write("---------- request:\n");
            writer.write("" + request);
            writer.write("\n---------- raw body:\n");
            writer.write("" + body);
            writer.write("\n---------- response:\n");
            writer.write(response + "\n");
            writer.close();
        } catch (final IOException e) {
            throw new RuntimeException("Failed to store request-response", e);
        }
    }
}
