package com.pridebex.jalsalin.api;

/** An error payload returned by the web service, carrying its parsed {@link Error}. */
@SuppressWarnings("serial")
public class DataError extends Exception {
    private final Error mError;

    public DataError(final Error error) {
        super(error == null ? null : error.getDescription());
        mError = error;
    }

    public Error getError() {
        return mError;
    }
}
