/*
 * Builds MemoryAccessor instances for two kinds of shared memory. One is a stream-backed accessor
 * over a SharedMemoryDescriptor. The other, on API 27 and later, maps an android.os.SharedMemory
 * for read and write. Callers use one interface for writing data and reading size and address,
 * whichever kind backs it.
 */
package com.bosch.myspin.serversdk.service.sharedmemory;

import android.annotation.TargetApi;
import android.os.SharedMemory;
import android.system.ErrnoException;

import com.bosch.myspin.serversdk.compression.NativeCompressionHandler;
import com.bosch.myspin.serversdk.utils.Logger;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

@SuppressWarnings("WeakerAccess")
public class MemoryReaderWriterFactory {
    private static final Logger.LogComponent logComponent = Logger.LogComponent.ScreenCapturing;

    private static void logFactoryError(Exception e) {
        Logger.logError(logComponent, "MemoryReaderWriterFactory, ", e);
    }

    public static MemoryAccessor forStream(SharedMemoryDescriptor memory) {
        return new StreamMemoryAccessor(memory);
    }

    @TargetApi(27)
    static class MappedMemoryAccessor implements MemoryAccessor {
        private ByteBuffer buffer;
        private int size = -1;
        private long address;

        /**
         * Mapping and the native address lookup happen once here. An ErrnoException is logged and
         * rethrown as IOException, so no partly built accessor is returned.
         */
        MappedMemoryAccessor(SharedMemory sharedMem) throws IOException {
            try {
                buffer = sharedMem.mapReadWrite();
                size = sharedMem.getSize();
                address = NativeCompressionHandler.getBufferAddressNative(buffer);
            } catch (ErrnoException e) {
                logFactoryError(e);
                throw new IOException(e);
            }
        }

        @Override
        public void write(byte[] data) throws IOException {
            // Cast keeps the call bound to Buffer.clear() on every runtime
            ((Buffer) buffer).clear();
            // clear() sets position to 0 and limit to capacity, so each write starts at the
            // region's beginning. Data longer than the mapping makes put throw
            // BufferOverflowException.
            buffer.put(data);
        }

        @Override
        public int getSize() {
            return size;
        }

        @Override
        public long getAddress() {
            return address;
        }
    }

    @TargetApi(27)
    public static MemoryAccessor forSharedMemory(SharedMemory shareMemory) throws IOException {
        return new MappedMemoryAccessor(shareMemory);
    }
}
