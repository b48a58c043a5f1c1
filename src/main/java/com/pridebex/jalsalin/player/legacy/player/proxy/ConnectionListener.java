/*
 * Runs a local HTTP listener on the loopback address that hands incoming requests to registered
 * waiters. The constructor binds the first free port in a fixed range and starts a thread that
 * accepts sockets. Each accepted socket is wrapped, its request header is read on its own thread,
 * and dispatch is posted through CTHandler. waitForConnection registers a waiter under a unique
 * path and returns the local URL to request; forget removes it. Unmatched requests may get a 204
 * reply and are then closed.
 */
package com.pridebex.jalsalin.player.legacy.player.proxy;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.logging.Log;
import com.jalsalin.threading.CTHandler;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ConnectionListener {

    final static private int LISTEN_PORT_START = 61112;
    final static private int LISTEN_PORT_END = 61200;
    final static private String LOCALHOST = "127.0.0.1";
    /**
     * Passed to the socket wrapper as the bytes each connection is expected to start with.
     */
    final static private byte[] GET_BYTES = new byte[]{71, 69, 84, 32, 47}; // "GET /"

    InetSocketAddress _listenAddress;
    ServerSocket _listenSocket;
    int _actualListenPort;

    public interface ConnectionWaiter {
        void onConnection(HttpConnection connection);
    }

    /**
     * Keyed by request path, guarded by this object's monitor because registration and lookup run
     * on different threads.
     */
    final Map<String, ConnectionWaiter> _waiters = new HashMap<>();

    Thread _workingThread;
    boolean _terminated;

    /**
     * Binding happens before the thread starts, so construction fails with IOException if no port
     * is free.
     */
    public ConnectionListener() throws IOException {
        prepareForListening();
        _workingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                runListening();
            }
        }, "Connection listening thread");
        _workingThread.start();
    }

    /**
     * Closing the server socket makes the blocked accept throw, which lets the loop see the
     * terminated flag and exit.
     */
    public void terminate() {
        _terminated = true;
        if (_listenSocket != null) {
            try {
                _listenSocket.close();
            } catch (IOException e) {
                Log.e("ConnectionListener", "failed to terminate: " + e.toString());
            }
        }
    }

    public synchronized String waitForConnection(ConnectionWaiter waiter, String url){
        String key = "/" + url + "_" + System.currentTimeMillis();
        _waiters.put(key, waiter);
        return "http://"+ LOCALHOST + ":" + Integer.toString(_actualListenPort) + key;
    }

    public synchronized void forget(String url){
        // Recovers the key as everything from the last slash, so the local URL from
        // waitForConnection maps back to "/abc_1000".
        String key = url.substring(url.lastIndexOf("/"));
        if(_waiters.remove(key) == null)
            Log.e("ConnectionListener", "Failed to remove - wrong key: " + key );
    }

    private void prepareForListening() throws IOException {
        _actualListenPort = 0;

        // Tries ports 61112 through 61199, since the end is exclusive, stopping at the first
        // successful bind; each failed socket is closed before the next try.
        for(int port = LISTEN_PORT_START; port < LISTEN_PORT_END && _actualListenPort == 0; port++){
            _listenAddress = new InetSocketAddress(LOCALHOST, port);
            _listenSocket = new ServerSocket();
            try {
                _listenSocket.bind(_listenAddress);
                _actualListenPort = port;
            } catch (IOException e) {
                IHeartApplication.crashlytics().logException(e);
                _listenSocket.close();
            }
        }

        if(_actualListenPort == 0)
            throw new IOException("Failed to initialize: no free ports in range!");
    }

    /**
     * Either argument may be null; socket close errors are logged, not rethrown.
     */
    static void cleanup(Socket socket, HttpConnection connection){
        if (connection != null)
            connection.close();
        if (socket != null)
            try{
                socket.close();
            } catch (Throwable e) {
                IHeartApplication.crashlytics().logException(e);
            }
    }
    
    /**
     * The lookup is synchronized, but the waiter runs outside the lock so a slow handler does not
     * block registration.
     */
    final void dispatchNewConnection(HttpConnection connection) {
        String url = connection.url();
        ConnectionWaiter waiter;
        synchronized (this) {
            waiter = _waiters.get(url);
        }
        if(waiter != null){
            waiter.onConnection(connection);
            //Do not cleanup the waiters here - it may be used on more then one connection for the url;
            // we cleanup it manually.
        } else {
            Log.w("ConnectionListener", "no handler for url: " + url);
            // Whether an unmatched request gets a 204 before closing depends on an
            // application-level setting.
            if (IHeartApplication.instance().sendNoContentResponseForCustomProxy()) {
                connection.sendNoContentResponse();
            }
            cleanup(null, connection);
        }

    }

    private void runListening() {
        // Each accept failure only cleans up that socket and loops again, so the thread ends only
        // once terminate has set the flag.
        while (!_terminated) {
            HttpClientConnection connection = null;
            Socket socket = null;
            try {
                socket = _listenSocket.accept();
                connection = new HttpClientConnection(
                        new VerifyFirstReceivedBytesSocket(socket, Arrays.copyOf(GET_BYTES, GET_BYTES.length)));
                readFirstRequestAndDispatch(connection);
            } catch (IOException e) {
                cleanup(socket, connection);
            }
        }
    }

    private void readFirstRequestAndDispatch(final HttpConnection connection) {
        // Reading the header blocks, so each connection gets its own thread and accept is not held
        // up by a slow client.
        new Thread() {
            @Override
            public void run() {
                try{
                    connection.receive();
                    // Dispatch is posted rather than called directly, so waiters run through
                    // CTHandler instead of on this reader thread.
                    CTHandler.get().post(() -> dispatchNewConnection(connection));
                } catch (IOException e) {
                    cleanup(null, connection);
                }
            }
        }.start();
    }
}
