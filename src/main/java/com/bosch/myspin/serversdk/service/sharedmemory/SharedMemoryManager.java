/*
 * Fetches the service's shared memory region through a binder transaction and wraps it in a
 * MemoryAccessor. obtainAccessor chooses the path by platform level. On API 27 and above, the
 * reply carries a SharedMemory parcelable that is mapped directly. Otherwise it carries a file
 * descriptor and a capacity, which are wrapped in a SharedMemoryDescriptor for stream access. Both
 * request methods send the same interface token and transaction code and expect a leading int of 0
 * in the reply. Both also recycle the request and reply parcels in a finally block.
 */
package com.bosch.myspin.serversdk.service.sharedmemory;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.SharedMemory;

import com.bosch.myspin.serversdk.utils.Logger;

import java.io.IOException;

/**
 * Class for obtaining the shared memory from service side.
 */
public class SharedMemoryManager {

    private static final Logger.LogComponent logComponent = Logger.LogComponent.ScreenCapturing;

    /**
     * Request the shared memory from the service side.
     * @param iBinder required to talk with the service.
     * @return the shared memory
     * @throws IOException in case of any errors like a missing reply or missing shared memory
     */
    @TargetApi(27)
    private static SharedMemory requestSharedMemory(IBinder iBinder) throws IOException {
        Logger.logDebug(logComponent, "SharedMemoryManager/requestSharedMemoryFromService()");
        if (iBinder == null) {
            throw new IllegalArgumentException("Argument IBinder must no be null");
        }

        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // Stays null unless the payload is read. The check after the finally block turns each
        // failed path, including a logged RemoteException, into an IOException.
        SharedMemory sharedMemory = null;
        try {
            request.writeInterfaceToken("com.bosch.de.myspin.android.appsdk.service.ICarConnectionClient");
            iBinder.transact(4097, request, reply, 0);
            if (reply != null) {
                // The reply starts with a status int. Any value other than 0 is treated as an
                // error, and the payload is left unread.
                int replyPrefix = reply.readInt();
                if (replyPrefix == 0) {
                    sharedMemory = reply.readParcelable(SharedMemory.class.getClassLoader());
                    Logger.logDebug(logComponent, "SharedMemoryManager/requestSharedMemoryFromService:  "
                            + "(AppSDK => Service) found ? " + (sharedMemory != null));
                } else {
                    throw new IOException("Reply content prefix error. Reply prefix: [" + replyPrefix + " ]");
                }
            } else {
                throw new IOException("Reply parcel is null");
            }
        } catch (RemoteException e) {
            Logger.logError(logComponent, "SharedMemoryManager/requestSharedMemoryFromService. ", e);
        } finally {
            if (reply != null) {
                reply.recycle();
            }
            request.recycle();
        }

        if (sharedMemory != null) {
            return sharedMemory;
        } else {
            throw new IOException("SharedMemory is null");
        }
    }

    /**
     * Request the shared memory as a file descriptor followed by its capacity.
     */
    private static SharedMemoryDescriptor requestSharedMemoryLegacy(IBinder iBinder) throws IOException {
        Logger.logDebug(logComponent, "SharedMemoryManager/requestSharedMemoryFromServiceLegacy()");
        if (iBinder == null) {
            throw new IllegalArgumentException("Argument IBinder must no be null");
        }

        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        ParcelFileDescriptor parcelFileDescriptor = null;
        int capacity = 0;
        try {
            request.writeInterfaceToken("com.bosch.de.myspin.android.appsdk.service.ICarConnectionClient");
            iBinder.transact(4097, request, reply, 0);
            if (reply != null) {
                int replyPrefix = reply.readInt();
                if (replyPrefix == 0) {
                    Logger.logDebug(logComponent, "SharedMemoryManager/requestSharedMemoryFromServiceLegacy, "
                            + " (AppSDK => Service) found ? " + reply.hasFileDescriptors());
                    // The payload is read as a file descriptor followed by an int capacity. The
                    // two reads must stay in this order to match the reply layout.
                    parcelFileDescriptor = reply.readFileDescriptor();
                    capacity = reply.readInt();
                } else {
                    throw new IOException("Reply content prefix error. Reply prefix: [" + replyPrefix + " ]");
                }
            } else {
                throw new IOException("Reply parcel is null");
            }
        } catch (RemoteException e) {
            // A RemoteException is only logged here. The method then ends with the IOException
            // below, because the descriptor was never read.
            Logger.logError(logComponent, "SharedMemoryManager/requestSharedMemoryFromServiceLegacy", e);
        } finally {
            if (reply != null) {
                reply.recycle();
            }
            request.recycle();
        }

        if (parcelFileDescriptor != null) {
            return new SharedMemoryDescriptor(parcelFileDescriptor.getFileDescriptor(), "MySpinServiceSharedMemory",
                    capacity);
        } else {
            throw new IOException("ParcelFileDescriptor is null");
        }
    }

    public static MemoryAccessor obtainAccessor(IBinder iBinder) throws IOException {
        // The mapped accessor is chosen only where forSharedMemory's API 27 requirement is met.
        // Every other level gets the stream accessor.
        if(isSharedMemorySupported()) {
            return MemoryReaderWriterFactory.forSharedMemory(requestSharedMemory(iBinder));
        }else {
            return MemoryReaderWriterFactory.forStream(requestSharedMemoryLegacy(iBinder));
        }
    }

    private static boolean isSharedMemorySupported() {
        // The comparison is strictly greater than O (API 26). So API 26 itself takes the legacy
        // descriptor path, and only 27 and later use SharedMemory.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.O;
    }
}
