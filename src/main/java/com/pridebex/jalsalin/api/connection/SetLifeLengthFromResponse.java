/*
 * Reads the expected body size from an HTTP response's Content-Length header and gives it to a
 * SelfKeepAliveInputStream through keepAliveUntilReceived, so that stream reconnects if its data
 * ends short. The response is then passed to the receiver set by chain, if any. setStream must be
 * called before a response carrying that header arrives.
 */
package com.pridebex.jalsalin.api.connection;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.logging.Logging;
import com.jalsalin.functional.Receiver;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public class SetLifeLengthFromResponse implements Receiver<HttpResponse> {

    private SelfKeepAliveInputStream _stream;

    public void setStream(SelfKeepAliveInputStream stream) {
        _stream = stream;
    }

    private Receiver<HttpResponse> _nextReceiver;
    public void chain(Receiver<HttpResponse> next) {
        _nextReceiver = next;
    }

    @Override
    public void receive(HttpResponse httpResponse) {
        Header contentLengthHeader = httpResponse.getFirstHeader("Content-Length");
        // With no header, the stream is left as it is and the response is passed on.
        if (contentLengthHeader == null) {
            if (_nextReceiver != null) {
                _nextReceiver.receive(httpResponse);
            }
            return;
        }
        try {
            // A value that is not a plain int, such as one above 2147483647, throws here; the
            // catch only logs it, so the stream is not reconfigured and the next receiver is not
            // called.
            int contentLength = Integer.parseInt(contentLengthHeader.getValue());
            Logging.Connection.details("Got expected size, reconfiguring stream: ", contentLength, " bytes expected");
            _stream.keepAliveUntilReceived(contentLength);
            if (_nextReceiver != null) {
                _nextReceiver.receive(httpResponse);
            }
        }
        catch (Throwable t) {
            IHeartApplication.crashlytics().logException(t);
        }
    }

}
