package com.pridebex.jalsalin.player.legacy.player.proxy;

import android.content.Context;
import android.util.Log;

import com.annimon.stream.function.Supplier;
import com.pridebex.jalsalin.IHeartApplication;
import com.jalsalin.error.Validate;
import com.jalsalin.util.PowerManagerUtils;
import com.jalsalin.util.StringUtils;

import java.io.IOException;
import java.util.UUID;

/*
 * Proxy class, which owns a data source and serves it to the player over local HTTP connections.
 * It serves as an entry point for any HTTP connection to process.
 *
 * Each accepted connection is processed state by state on its own work thread.
 */
public class PlayerFeeder {
    
    /* Source of the served data */
    private DataHandle              mDataHandle;

    private final Context mContext;
    /*
     * URL the player connects to
     */
    private String mUrl;
    // Keep connection reference for termination purposes
    private HttpConnection mClientConnection;
    private Thread mWorkingThread;

    /**
     * A second slot for connections without a User-Agent, so they never replace the player's own
     * connection.
     */
    private HttpConnection mDummyClientConnection;
    private Thread mDummyWorkingThread;

    private static volatile ConnectionListener              sSharedConnectionListener = null;

    /**
     * Lazily creates the listener that all feeders share. It returns null if the listener cannot
     * be created, and a later call tries again.
     */
    private static ConnectionListener listener() {
        if (sSharedConnectionListener == null) {
            try {
                sSharedConnectionListener = new ConnectionListener();
            } catch (IOException e) {
                Log.e("PlayerFeeder", "Failed to spawn listener: " + e.toString());
            }
        }
        return sSharedConnectionListener;
    }

    /**
     * Registers with the shared listener under a random UUID key. Connections the listener
     * delivers for that key come back through handleConnected, and the returned URL is what the
     * player must open.
     */
    public PlayerFeeder(final DataHandle data, final Context context) throws IOException {
        Validate.argNotNull(data, "dataHandle");
        Validate.argNotNull(context, "context");
        mDataHandle = data;
        mContext = context;
        ConnectionListener listener = listener();
        if (listener == null)
            throw new IOException("Failed to spawn listener!");
        mUrl = listener.waitForConnection(new ConnectionListener.ConnectionWaiter() {
            @Override
            public void onConnection(HttpConnection client) {
                handleConnected(client);
            }
        }, UUID.randomUUID().toString());
    }

    DataHandle data() {
        return mDataHandle;
    }

    public String url() {
        return mUrl;
    }

    /**
     * The URL is forgotten first, so no new connection can arrive while the running ones are being
     * torn down.
     */
    public void terminate() {
        listener().forget(mUrl);
        // 1. Disconnect the control from outter world
        // 2. Force termination of working thread
        // 3. Removing data from our control
        terminateWorkthread();
        terminateDummyWorkthread();
        mDataHandle = null;
        mUrl = null;
    }

    /**
     * @return supplier which returns {@code true} when device is in doze or idle mode.
     */
    Supplier<Boolean> isThrottlingEnabled() {
        final PowerManagerUtils powerManagerUtils = new PowerManagerUtils(mContext);

        return new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return powerManagerUtils.isDeviceIdleMode();
            }
        };
    }

    // Stop working thread and close existing client conection gracefully
    private void terminateWorkthread() {
        // The connection and thread are read under the lock, but the join happens outside it, so
        // other code synchronizing on this feeder is not blocked for the whole join.
        final HttpConnection client;
        final Thread thread;
        synchronized (this) {
            client = mClientConnection;
            thread = mWorkingThread;
        }
        stopConnectionAndWorkThread(client, thread);
        synchronized (this) {
            mClientConnection = null;
            mWorkingThread = null;
        }
    }

    private void terminateDummyWorkthread() {
        final HttpConnection client;
        final Thread thread;
        synchronized (this) {
            client = mDummyClientConnection;
            thread = mDummyWorkingThread;
        }
        stopConnectionAndWorkThread(client, thread);
        synchronized (this) {
            mDummyClientConnection = null;
            mDummyWorkingThread = null;
        }
    }

    private void stopConnectionAndWorkThread(HttpConnection client, Thread thread) {
        if (client != null)
            client.close();
        
        // The client is closed first so blocking socket I/O in the worker fails. The interrupt
        // wakes a throttling sleep, and join waits until the worker has ended.
        if (thread != null && thread.isAlive()) {
        try {
            thread.interrupt();
            thread.join();
            }
            catch (InterruptedException e) {
                Log.e("PlayerFeeder", "Interrupting of main thread.");
            }
                
        }
    }

    final void handleConnected(HttpConnection client) {
        // Connections without a User-Agent are handled as dummy connections
        String userAgent = client.getHeader("User-Agent");
        if (!StringUtils.isEmpty(userAgent)) {
            // At most one regular connection is kept. A newer one stops the older connection and
            // waits for its thread before taking the slot.
            if (mClientConnection != null)
                terminateWorkthread();
            synchronized (this) {
                mClientConnection = client;
                mWorkingThread = startWorkingThread(new StateStartCycle(this, client));
            }
        } else {
            if (mDummyClientConnection != null) {
                terminateDummyWorkthread();
            }
            synchronized (this) {
                mDummyClientConnection = client;
                mDummyWorkingThread = startWorkingThread(new StateStartCycle(this, client));
            }
        }
    }


    private Thread startWorkingThread(final State startingState) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                work(startingState);
            }
        }, "Feeder workthread");
        // Minimum priority, so feeding never competes with playback threads.
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start(); 
        return thread;
    }

    /**
     * Runs a connection's states until one returns null. Any Throwable is only logged, so the
     * thread ends quietly and the client is not closed here.
     */
    private void work(State state) {
        try {
            while (state != null) {
                state = state.work();
            }
        } catch (Throwable fatal) {
            IHeartApplication.crashlytics().logException(fatal);
        }
    }

    public int bufferSize() {
        // Chunk size for every send in StateDataSending. One throttled chunk of 4096 bytes sleeps
        // 40 ms.
        return 4096;
    }
}
