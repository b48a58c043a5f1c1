/*
 * Runs a single Bluetooth RFCOMM server connection for the protocol on top of AbstractTransport.
 * One singleton owns an accept thread that listens under a fixed service name and UUID. When a
 * socket is accepted, goToConnectedState runs, and connected then cancels the old threads and the
 * accept thread and starts one read thread and one write thread on that socket. start returns to
 * listening by cancelling the connection threads and starting an accept thread if none is alive,
 * while stopAll cancels all three threads and then calls stopChildren. The synchronized methods
 * serialise changes to the thread fields, and destroyInstance interrupts any live thread before
 * dropping the singleton.
 */
package com.pridebex.jalsalin.connectapi.ihrcptransport;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.pridebex.jalsalin.logging.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Class for managing the transport. Contains a server thread which waits and accepts new incoming connections, and
 * threads for reading and writing data on the active connection.
 *
 */
public class BluetoothTransport extends AbstractTransport {

    public final static String TAG = BluetoothTransport.class.getCanonicalName();

    private static final String NAME = "IHR Connect Protocol";
    /**
     * A client must connect with this same UUID for accept to hand back its socket.
     */
    private static final UUID MY_UUID = UUID.fromString("b06190b5-ca04-2001-1ee7-beef51504a11");

    /**
     * The listening thread while idle; set to null once a connection is made or everything stops.
     */
    private AcceptThread mAcceptThread;
    // java object representation of bluetooth device
    private BluetoothDevice mBTDevice = null;

    /**
     * The shared transport; instance creates it lazily and destroyInstance clears it.
     */
    private static BluetoothTransport INSTANCE;

    private BluetoothTransport(Context context) {
        super(context);
    }

    public static BluetoothTransport instance(Context context) {
        Log.d(TAG, "BluetoothConnectionIHRCP instance");
        // Only the first call's context is used; later calls return the same object and ignore
        // their argument.
        if (INSTANCE == null) {
            INSTANCE = new BluetoothTransport(context);
        }
        return INSTANCE;
    }

    public static void destroyInstance() {
        if (INSTANCE != null) {
            // Gathers the accept, read and write threads so that each one still alive can be
            // interrupted.
            Thread[] threads = {INSTANCE.mAcceptThread, INSTANCE.mConnectedThreadRead, INSTANCE.mConnectedThreadWrite};
            for (Thread thread : threads) {
                if (thread != null) {
                    if (thread.isAlive()) {
                        try {
                            // Interrupting closes no socket; any exception is swallowed so every
                            // thread in the array is still tried.
                            thread.interrupt();
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                }
            }
        }
        // Cleared in every case, so the next instance call builds a new transport.
        INSTANCE = null;
    }

    @Override
    public boolean isUsingBluetoothDevice(BluetoothDevice device) {
        if (mBTDevice != null && device != null) {
            // Devices are compared by hardware address, so two BluetoothDevice objects for the
            // same device match; false when no device is connected or the argument is null.
            return mBTDevice.getAddress().equals(device.getAddress());
        } else {
            return false;
        }
    }

    @Override
    protected void stopFromChild() {
        Log.e(TAG, "stopFromChild called.");

        // Hands off to the state change that first disconnects and then listens again.
        goToDisconnectedAndThenListenState();
    }

    /**
     * Returns to listening: forgets the device, cancels the read and write threads, and starts an
     * accept thread only if none is running, so repeated calls never open a second server socket.
     */
    @Override
    protected synchronized void start() {
        tu.logDebug(TAG, "start");

        // Forgets the peer, so isUsingBluetoothDevice returns false while listening.
        mBTDevice = null;

        // Cancel any thread currently running a connection
        if (mConnectedThreadRead != null) {
            mConnectedThreadRead.cancel();
            mConnectedThreadRead = null;
        }
        if (mConnectedThreadWrite != null) {
            mConnectedThreadWrite.cancel();
            mConnectedThreadWrite = null;
        }

        if (mAcceptThread == null || !mAcceptThread.isAlive()) {
            if (mAcceptThread != null) {
                // A finished accept thread may still hold its server socket, so that socket is
                // closed before a replacement opens another.
                mAcceptThread.cancel();
            }
            mAcceptThread = new AcceptThread();
            mAcceptThread.start();
        }
    }

    @Override
    protected synchronized void connected(Object socket) {
        // instanceof is false for null, so a null socket is also rejected here, before any thread
        // is touched.
        if (!(socket instanceof BluetoothSocket)) {
            tu.logError(TAG, "Illegal Parameter passed in connected method. Expecting a BluetoothSocket");
            return;
        }

        tu.logDebug(TAG, "connected");
        if (socket != null) {
            // Remembers the peer for isUsingBluetoothDevice.
            mBTDevice = ((BluetoothSocket) socket).getRemoteDevice();
        }

        // Cancel the thread that completed the connection
        if (mConnectedThreadRead != null) {
            mConnectedThreadRead.cancel();
            mConnectedThreadRead = null;
        }
        if (mConnectedThreadWrite != null) {
            mConnectedThreadWrite.cancel();
            mConnectedThreadWrite = null;
        }
        // Cancel the accept thread because we only want to connect to one device
        if (mAcceptThread != null) {
            // Closing the server socket makes the blocking accept throw, which ends the accept
            // loop.
            mAcceptThread.cancel();
            mAcceptThread = null;
        }

        // Start the thread to manage the connection and perform transmissions
        mConnectedThreadRead = new ConnectedThreadBTRead((BluetoothSocket) socket);
        mConnectedThreadRead.start();
        // Both threads use the one socket, so a cancel on either closes it for both.
        mConnectedThreadWrite = new ConnectedThreadBTWrite((BluetoothSocket) socket);
        mConnectedThreadWrite.start();
        startChildren();
    }

    @Override
    protected synchronized void stopAll() {
        // Any exception is only logged, and the steps after the one that threw are skipped.
        try {
            tu.logDebug(TAG, "stop");
            mBTDevice = null;
            if (mConnectedThreadRead != null) {
                mConnectedThreadRead.cancel();
                mConnectedThreadRead = null;
            }
            if (mConnectedThreadWrite != null) {
                mConnectedThreadWrite.cancel();
                mConnectedThreadWrite = null;
            }

            if (mAcceptThread != null) {
                mAcceptThread.cancel();
                mAcceptThread = null;
            }
            stopChildren();
        } catch (Exception e) {
            tu.logDebug(TAG, "exception race condition on stop");
        }
    }

    /**
     * Package-private access to the listening thread; null when not listening.
     */
    Thread getAcceptThread() {
        return mAcceptThread;
    }

    /**
     * This thread runs while listening for incoming connections. It behaves
     * like a server-side client. It runs until a connection is accepted
     * (or until cancelled).
     */
    class AcceptThread extends Thread {
        public static final String TAG = "BTAcceptThread";

        /**
         * Final but possibly null: the constructor leaves it null when listening fails, and run
         * then ends at once.
         */
        private final BluetoothServerSocket mServerSocket;

        public AcceptThread() {
            BluetoothServerSocket serverSocket = null;
            try {
                // Opens an RFCOMM server socket registered under NAME and MY_UUID; it throws
                // IOException on error, for example when the adapter is off.
                serverSocket = BluetoothAdapter.getDefaultAdapter().listenUsingRfcommWithServiceRecord(NAME, MY_UUID);
            } catch (IOException e) {
                tu.logError(TAG, "listen() failed", e);
                // Runs on the thread that constructs this object, which is start's caller, not the
                // accept thread.
                goToDisconnectedState();
            }

            mServerSocket = serverSocket;
        }

        public void run() {
            try {
                setName("AcceptThread");
                BluetoothSocket socket = null;

                if (mServerSocket == null) {
                    tu.logDebug(TAG, "Accept Thread: socket null, can not proceed");
                    goToDisconnectedState();
                    return;
                }

                // Listen to the server socket if we're not connected
                while (mStateMgr.getState() != mStateMgr.getConnectedState()) {
                    try {
                        // This is a blocking call and will only return on a successful connection or an exception
                        if (mServerSocket != null) {
                            socket = mServerSocket.accept();
                        }
                    } catch (IOException e) {
                        tu.logDebug(TAG, "accept() socket accept blocking call returned");

                        // This is also the path after cancel closes the server socket, so the
                        // thread ends quietly.
                        break;
                    }

                    if (socket != null)
                        processState(socket);
                }

            } catch (Exception e) {
                tu.logDebug(TAG, "exception in AcceptThread : " + e.getMessage());
            }
        }

        public void processState(BluetoothSocket socket) {
            // Locks on this AcceptThread object, not on the transport, so it only serialises calls
            // made on this thread object.
            synchronized (this) {
                goToConnectedState(socket);
            }
        }

        public void cancel() {
            try {
                if (mServerSocket != null) {
                    // Closing from another thread unblocks the accept call in run.
                    mServerSocket.close();
                }
            } catch (IOException e) {
                tu.logError(TAG, "close() of server failed", e);
            }
        }
    }

    class ConnectedThreadBTWrite extends ConnectedThreadWrite {
        public static final String TAG = "ConnectedThreadBTWrite";

        private final BluetoothSocket mSocket;

        public ConnectedThreadBTWrite(BluetoothSocket socket) {
            // Get the Socket output stream
            mSocket = socket;
            OutputStream tmpOut = null;

            try {
                if (mSocket != null) {
                    tmpOut = socket.getOutputStream();
                }
            } catch (IOException e) {
                tu.logError(TAG, "temp sockets not created", e);
            }
            // With a null socket or a failed getOutputStream, the output stream stays null.
            mOutStream = tmpOut;
        }

        public void cancel() {
            try {
                if (mSocket != null) {
                    // Closes the socket shared with the read thread, so its blocking read also
                    // ends.
                    mSocket.close();
                }
            } catch (IOException e) {
                tu.logError(TAG, "close() of connect socket failed", e);
            }
        }
    }

    class ConnectedThreadBTRead extends ConnectedThreadRead {
        public static final String TAG = "ConnectedThreadBTRead";

        private final BluetoothSocket mSocket;

        public ConnectedThreadBTRead(BluetoothSocket socket) {
            // Get the BluetoothSocket input stream
            mSocket = socket;
            InputStream tmpIn = null;

            try {
                if (mSocket != null) {
                    tmpIn = socket.getInputStream();
                }
            } catch (IOException e) {
                tu.logError(TAG, "temp sockets not created", e);
            }
            mInStream = tmpIn;
        }

        public void cancel() {
            // The base cancel runs first, and then the socket is closed so a blocked read returns.
            super.cancel();
            try {
                if (mSocket != null) {
                    mSocket.close();
                }
            } catch (IOException e) {
                tu.logError(TAG, "close() of connect socket failed", e);
            }
        }
    }
}
