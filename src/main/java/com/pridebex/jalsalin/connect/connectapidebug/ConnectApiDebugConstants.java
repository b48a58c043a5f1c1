/*
 * Compile-time debug switches; both the lock screen and transport messaging flags are off.
 */
package com.pridebex.jalsalin.connect.connectapidebug;

public interface ConnectApiDebugConstants {

    public static final boolean ENABLE_DEBUG_LOCK_SCREEN = false;
    public static final boolean ENABLE_TRANSPORT_MESSAGING_DEBUG = false;
}
