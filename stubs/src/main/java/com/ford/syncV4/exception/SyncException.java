/* Stand-in for the car's SYNC SDK (not served by any registry): only the members the app calls. */
package com.ford.syncV4.exception;

public class SyncException extends Exception {
    private final SyncExceptionCause mCause;

    public SyncException(String message, SyncExceptionCause cause) {
        super(message);
        mCause = cause;
    }

    public SyncExceptionCause getSyncExceptionCause() {
        return mCause;
    }
}
