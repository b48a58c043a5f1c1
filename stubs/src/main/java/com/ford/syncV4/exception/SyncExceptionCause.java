/* Stand-in for the car's SYNC SDK (not served by any registry): only the members the app calls. */
package com.ford.syncV4.exception;

public enum SyncExceptionCause {
    SYNC_UNAVAILABLE, SYNC_PROXY_DISPOSED, SYNC_PROXY_CYCLED, BLUETOOTH_DISABLED
}
