package com.bosch.myspin.serversdk.compression;

import java.nio.ByteBuffer;

/**
 * Stand-in for the mySPIN SDK's native compression library (no native code here). The address of
 * a mapped buffer is not known without it, so 0 is given.
 */
public final class NativeCompressionHandler {
    private NativeCompressionHandler() {
    }

    public static long getBufferAddressNative(ByteBuffer buffer) {
        return 0;
    }
}
