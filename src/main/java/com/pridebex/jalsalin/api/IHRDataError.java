package com.pridebex.jalsalin.api;

/** Represents data errors returned by IHR web service. */
@SuppressWarnings("serial")
public class IHRDataError extends Exception {
    private final IHRError iHRError;

    /**
     * The message comes from the wrapped error, so error must be non-null.
     */
    public IHRDataError(final IHRError error) {
        super(error.getMessage());
        iHRError = error;
    }

    public IHRError getIHRError() {
        return iHRError;
    }
}
