package com.pridebex.jalsalin.api;

/** Error code and message of a T3 service error response. */
public class IHRError {
    private int mCode;
    private String mMessage;

    public int getCode() {
        return mCode;
    }

    public void setCode(final int code) {
        mCode = code;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(final String message) {
        mMessage = message;
    }
}
