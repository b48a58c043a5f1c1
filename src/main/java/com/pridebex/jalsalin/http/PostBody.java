/*
 * Holds a raw request body string with its media type, which OkRequest uses for POST and PUT
 * bodies.
 */
package com.pridebex.jalsalin.http;

import com.jalsalin.util.ToStringBuilder;

import okhttp3.MediaType;

public class PostBody {

    private final String mBody;
    private final MediaType mMediaType;
    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");

    /**
     * Defaults to PostBody.JSON, which is JSON with the UTF-8 charset.
     */
    public PostBody(String body) {
        this(body, JSON);
    }

    public PostBody(String body, MediaType mediaType) {
        mBody = body;
        mMediaType = mediaType;
    }

    public String body() {
        return mBody;
    }

    public MediaType MediaType() {
        return mMediaType;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("body", mBody)
                .field("mediaType", mMediaType)
                .toString();
    }
}
