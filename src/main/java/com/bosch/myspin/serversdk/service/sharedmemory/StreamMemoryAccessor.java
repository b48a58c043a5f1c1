/*
 * Adapts a SharedMemoryDescriptor to MemoryAccessor. Writes go to the descriptor's output stream,
 * and size and address queries go to the descriptor itself.
 */
package com.bosch.myspin.serversdk.service.sharedmemory;

import java.io.IOException;

final class StreamMemoryAccessor implements MemoryAccessor {

    final SharedMemoryDescriptor memory;

    StreamMemoryAccessor(SharedMemoryDescriptor memory) {
        this.memory = memory;
    }

    @Override
    public void write(byte[] data) throws IOException {
        memory.getOutputStream().write(data);
    }

    @Override
    public int getSize() {
        return memory.getSize();
    }

    @Override
    public long getAddress() {
        return memory.getAddress();
    }
}
