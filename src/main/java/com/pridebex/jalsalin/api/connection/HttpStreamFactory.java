/*
 * Holds the description of one HTTP request and turns each stream request into an
 * HttpStreamRequestor. That requestor is dispatched through Connections.startOrDelay, so it may
 * start, wait as pending, or be recorded as failed. The same requestor is returned as the
 * Cancellable. passResponse records the content length once and forwards each response to the
 * optional receivers. Package-private accessors expose the request details.
 */
package com.pridebex.jalsalin.api.connection;

import android.util.Pair;

import com.annimon.stream.function.Supplier;
import com.pridebex.jalsalin.logging.Logging;
import com.pridebex.jalsalin.utils.ConnectionsSettings;
import com.jalsalin.functional.Receiver;
import com.jalsalin.util.Cancellable;

import java.io.InputStream;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public class HttpStreamFactory implements StreamFactory {

    /**
     * Marks an unknown content length; size() returns it until a Content-Length header parses.
     */
    private static final int NO_SIZE = -1;
    private String mUrl;
    private int mType;
    private List<Pair<String, String>> mParameters;
    private List<Pair<String, String>> mHeaders;
    private boolean mPostBody;
    private int mSize = NO_SIZE;
    private Receiver<HttpResponse> mResponseReceiver;
    private Receiver<HttpResponse> mHeaderReceiver;
    /**
     * The supplier is handed to each requestor when getStreamWithOffset creates it, so a change
     * applies only to later calls.
     */
    private Supplier<RetryCondition> mRetryCondition = ConnectionsSettings.RetryCondition_Default;

    public HttpStreamFactory(String url, int type, List<Pair<String, String>> parameters,
            List<Pair<String, String>> headers, boolean postBody, Receiver<HttpResponse> responseReceiver) {
        // No header receiver; passResponse skips it.
        this(url, type, parameters, headers, postBody, responseReceiver, null);
    }

    public HttpStreamFactory(String url, int type, List<Pair<String, String>> parameters,
                             List<Pair<String, String>> headers, boolean postBody, Receiver<HttpResponse> responseReceiver,
                             Receiver<HttpResponse> headerHandler) {
        if (url == null) { throw new IllegalArgumentException("url can not be null."); }
        mUrl = url;
        mType = type;
        mParameters = parameters;
        mHeaders = headers;
        mPostBody = postBody;
        mResponseReceiver = responseReceiver;
        mHeaderReceiver = headerHandler;
    }

    public HttpStreamFactory setSpecificRetryCondition(Supplier<RetryCondition> condition) {
        mRetryCondition = condition;
        return this;
    }

    /**
     * Each call makes a new requestor for the given offset; cancelling it leaves other streams
     * from this factory untouched.
     */
    @Override
    public Cancellable getStreamWithOffset(int offset, Receiver<InputStream> streamReceiver,
            Receiver<ConnectionError> errorReceiver) {

        HttpStreamRequestor result = new HttpStreamRequestor(offset, streamReceiver, errorReceiver, this,
                mRetryCondition);
        Logging.Connection.info("Dispatching connection");
        Connections.instance().startOrDelay(result);

        return result;
    }

    List<Pair<String, String>> headers() {
        return mHeaders;
    }

    List<Pair<String, String>> parameters() {
        return mParameters;
    }

    int type() {
        return mType;
    }

    boolean postBody() {
        return mPostBody;
    }

    String url() {
        return mUrl;
    }

    /**
     * Parsing is attempted only while the size is still unknown. A missing header makes getValue
     * throw, which is caught and keeps NO_SIZE, so the next response tries again. Example:
     * "Content-Length: 1024" sets 1024, and later responses leave it unchanged. The response
     * receiver runs before the header receiver.
     */
    void passResponse(HttpResponse response) {
        if (mSize < 0) {
            Header header = response.getFirstHeader("Content-Length");

            try {
                mSize = Integer.parseInt(header.getValue());
            } catch (Throwable e) {
                mSize = NO_SIZE;
            }
        }

        if (mResponseReceiver != null) {
            mResponseReceiver.receive(response);
        }
        if (mHeaderReceiver != null) {
            mHeaderReceiver.receive(response);
        }
    }

    int size() {
        return mSize;
    }

}
