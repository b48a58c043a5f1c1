/*
 * Answers a GET or HEAD request: it reads an optional Range header, writes the reply headers and,
 * for GET only, passes on to StateDataSending with either the parsed range or the full data. Only
 * a single "from-" or "from-to" range is read. IO errors, interrupts and unparsable numbers met
 * along the way all lead to StateClosing.
 */
package com.pridebex.jalsalin.player.legacy.player.proxy;

import android.util.Log;

import com.jalsalin.util.StringUtils;

import java.io.IOException;

class StateGetHandling extends State {

    private static final String                  LOG_TAG = "StateGetHandling";
    private static final int END_OF_RANGE_NOT_SPECIFIED = -1;

    /** if _intervalsSpecified then _size indicates how many bytes would be returned beginning with _offset
     */
    int _offset;
    /**
     * _size counts bytes inclusive of both ends, so "bytes=0-99" gives _offset 0 and _size 100.
     */
    int _size;
    boolean _intervalsSpecified;

    final HttpConnection _client;
    final boolean _returnData;
    
    public StateGetHandling(PlayerFeeder proxy, HttpConnection client, boolean returnData) {
        super(proxy);
        _client = client;
        _returnData = returnData;
    }

    public State work() {
        try {
            parseRequest();
            sendReplyHeader();
            // HEAD replies carry headers only, and the connection is closed right after them.
            if (!_returnData) {
                return new StateClosing(getProxy(), _client);
            }
            if (_intervalsSpecified) {
                return new StateDataSending(getProxy(), _client, _offset, _size);
            } else {
                return new StateDataSending(getProxy(), _client);
            }
        } catch (IOException e) {
            com.pridebex.jalsalin.logging.Log.d(LOG_TAG, "Sending headers: " + e + " full: " + Log.getStackTraceString(e));
            return new StateClosing(getProxy(), _client);
        } catch (InterruptedException e) {
            com.pridebex.jalsalin.logging.Log.d(LOG_TAG, "Sending headers:" + e + " full: " + Log.getStackTraceString(e));
            return new StateClosing(getProxy(), _client);
        } catch (NumberFormatException e) {
            com.pridebex.jalsalin.logging.Log.d(LOG_TAG, "Parsing Range: " + e + " full: " + Log.getStackTraceString(e));
            return new StateClosing(getProxy(), _client);
        }
    }

    public String toString() {
        return "Handling GET/HEAD request, send data: " + Boolean.toString(_returnData);
    }

    private void parseRequest() throws IOException, InterruptedException {
        /**
         * Range may look like: "bytes=32769-..."
         */
        String rangeText = _client.getHeader("Range");
        // Without a Range header the intervals stay unset and the whole data is sent.
        if (rangeText == null) 
            return;
        String byteSpec = "bytes=";
        // indexOf of the text in itself is 0, so the spec is read from just past the six-character
        // "bytes=" prefix: "bytes=32769-" leaves "32769-".
        int byteStart = rangeText.indexOf(rangeText) + byteSpec.length();
        String rangeSpecWithLeadingItems = rangeText.substring(byteStart);
        int dashSeparatorIndex = rangeSpecWithLeadingItems.indexOf("-");
        String partFrom = rangeSpecWithLeadingItems.substring(0, dashSeparatorIndex);
        String partTo = rangeSpecWithLeadingItems.substring(dashSeparatorIndex + 1);

        int from = Integer.parseInt(partFrom);
        // An empty part after the dash means open-ended, so "32769-" gives from 32769 and to
        // END_OF_RANGE_NOT_SPECIFIED.
        int to = StringUtils.isNotEmpty(partTo) ? Integer.parseInt(partTo) : END_OF_RANGE_NOT_SPECIFIED;

        setIntervals(from, to);
    }

    private void setIntervals(int from, int to) throws IOException, InterruptedException {
        _offset = from;
        if (to == END_OF_RANGE_NOT_SPECIFIED) {
            // An open-ended range runs to the end of the data: for a 100000-byte handle and from
            // 32769, _size is 67231.
            _size = dataHandle().size() - from;
        } else {
            _size = to - from + 1;
        }
        _intervalsSpecified = true;
    }

    private void sendReplyHeader() throws IOException, InterruptedException {
        final String contentType = dataHandle().mimeContentType();
        if (contentType != null)
            _client.putHeader("Content-Type", contentType);
        _client.putHeader("Accept-Ranges", "bytes");
        int dataLeft;
        if (_intervalsSpecified) {
            dataLeft = _size;

            int offset = _offset;
            // Content-Range uses inclusive ends, so offset 32769 with 67231 bytes gives "bytes
            // 32769-99999/100000".
            int lastOffset = offset + dataLeft -1;
            int totalSize = dataHandle().size();
            String contentRange = "bytes " + offset + "-" + lastOffset + "/" + totalSize;

            _client.putHeader("Content-Range", contentRange);

        } else {
            dataLeft = dataHandle().size();
        }
        // Content-Length is the range size for partial replies and the full size otherwise;
        // "Connection: close" matches closing the socket after one response.
        _client.putHeader("Content-Length", Integer.toString(dataLeft));
        _client.putHeader("Connection", "close");
        _client.sendHeader();
        return;
    }
}
