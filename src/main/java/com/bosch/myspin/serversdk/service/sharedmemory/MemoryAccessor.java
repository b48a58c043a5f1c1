package com.bosch.myspin.serversdk.service.sharedmemory;

import java.io.IOException;

/**
 * Interface abstracting away access to legacy ashmem and Android O managed SharedMemory.
 */
public interface MemoryAccessor {
    /**
     * Depending on the accessor, this either overwrites the mapping from offset zero or writes to
     * a stream.
     */
    void write(byte[] data) throws IOException;

    int getSize();

    long getAddress();
}
