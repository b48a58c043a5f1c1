package com.bosch.myspin.serversdk.service.sharedmemory;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Stand-in for the mySPIN SDK's shared memory descriptor (the SDK is not available): a named
 * region of a given size written through its file descriptor.
 */
public class SharedMemoryDescriptor {
    private final FileDescriptor fileDescriptor;
    private final String name;
    private final int size;

    public SharedMemoryDescriptor(FileDescriptor fileDescriptor, String name, int size) {
        this.fileDescriptor = fileDescriptor;
        this.name = name;
        this.size = size;
    }

    public OutputStream getOutputStream() {
        return new FileOutputStream(fileDescriptor);
    }

    public int getSize() {
        return size;
    }

    public long getAddress() {
        return 0;
    }

    public String getName() {
        return name;
    }
}
