/*
 * Pairs an OkHttp response body with its status code so OkHttpExecutor can decide how to treat it:
 * a 304 is never parsed, and a zero Content-Length counts as empty.
 */
package com.pridebex.jalsalin.http;

import java.io.IOException;

import okhttp3.ResponseBody;

public class ParseableBody {

    private final ResponseBody mResponseBody;
    private final int mReponseCode;

    /**
     * These response codes should not have a response body
     */
    private final int[] HTTP_RESPONSE_CODE_SHOULD_NOT_PARSE_ARRAY = {304};

    public ParseableBody(ResponseBody responseBody, int responseCode) {
        mResponseBody = responseBody;
        mReponseCode = responseCode;
    }

    public boolean isEmpty() {
        // contentLength() returns -1 when the length is unknown, so such bodies are not treated as
        // empty and go to the parser.
        return mResponseBody.contentLength() == 0;
    }

    public boolean isValid() {
        for (int responseCode : HTTP_RESPONSE_CODE_SHOULD_NOT_PARSE_ARRAY) {
            if (mReponseCode == responseCode) {
                return false;
            }
        }
        return true;
    }

    public String string() throws IOException {
        return mResponseBody.string();
    }
}
