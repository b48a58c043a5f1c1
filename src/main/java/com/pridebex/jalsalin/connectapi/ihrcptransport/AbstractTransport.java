/*
 * Runs a framed byte-stream transport over a five-state connection machine; subclasses supply the
 * streams, the reader and writer threads, and the start and stop hooks. Incoming bytes go from
 * ConnectedThreadRead through processMessage, which passes each complete frame (bounded by start
 * and end delimiter bytes) to the Session. Outgoing payloads go from writeData to
 * ConnectedThreadWrite in chunks below 50KB. StateManager holds the current State, and each State
 * decides which calls it accepts and what a transition does; rejected calls are logged. Connect,
 * disconnect and restart requests are posted to mHandler and run on its looper thread, while
 * listen, authorize and unauthorize run on the caller's thread.
 */
package com.pridebex.jalsalin.connectapi.ihrcptransport;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.pridebex.jalsalin.appinterface.BrandType;
import com.pridebex.jalsalin.appinterface.IHRCPContext;
import com.pridebex.jalsalin.appinterface.connection.ConnectionControl;
import com.pridebex.jalsalin.connectapi.core.AppLayerInterface;
import com.pridebex.jalsalin.connectapi.core.IHeartConnectAPI;
import com.pridebex.jalsalin.connectapi.protocol.AppHeaderBuilder;
import com.pridebex.jalsalin.connectapi.protocol.AppLayerCom;
import com.pridebex.jalsalin.connectapi.protocol.IAppLayer;
import com.pridebex.jalsalin.connectapi.protocol.ITransportLayer;
import com.pridebex.jalsalin.connectapi.protocol.Session;
import com.pridebex.jalsalin.connectapi.protocol.UtilMsg;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The reader and writer thread fields are not assigned here, so a subclass must set
 * mConnectedThreadWrite before writeData is called in a connected state.
 */
public abstract class AbstractTransport implements ITransportLayer, ConnectionControl {

    public static final String TAG = "AbstractTransport";

    // debug flags
    public static final boolean DEBUG_HEAVY_TRANSPORT_FLAG = false;
    public static final String debugConnected = "connected";
    public static final String debugDisconnected = "disconnected";
    public static final String debugWrite = "write";
    public static final String debugStart = "start";
    public static final String debugStop = "stop";
    public static final String debugHandlerStateListen = "mHandler STATE_LISTEN";
    public static final String debugHandlerStateConnecting = "mHandler STATE_CONNECTING";
    public static final String debugHandlerStateConnected = "mHandler STATE_CONNECTED";
    public static final String debugHandlerStateConnectedUnAuth = "mHandler STATE_CONNECTED_UNAUTHORIZED";
    public static final String debugHandlerActionWrite = "mHandler MESSAGE_WRITE";
    public static final String debugHandlerActionDisconnect = "mHandler MESSAGE_DISCONNECT";
    public static final String debugHandlerActionRead = "mHandler MESSAGE_READ";
    public static final String debugHandlerActionConnectionLost = "mHandler MESSAGE_CONNECTION_LOST";
    public static final String debugReadLargeOffsetInvalid = "ConnectedThread received invalid msg with no start at beginning and no previous msg offset, throwing away!";
    public static final String debugReadLargeMsgMultStarts = "ConnectedThread received invalid msg with multiple starts, throwing away!";
    public static final String debugReadInvalidStartDelim = "ConnectedThread received invalid msg with multiple starts, throwing away!";
    public static final String debugReadInvalidLargeMsgSize = "largeMsg should not be null, throwing away!";

    // State type.
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_CONNECTED_UNAUTHORIZED = 3;
    public static final int STATE_CONNECTED_AUTHORIZED = 4;

    // Message types to Handler
    public static final int MESSAGE_STATE_CHANGE = 1; // msg.arg1 is desired state
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_RESTART = 4;

    private static final String alreadyInState = "Already in state : ";

    private static final String operationNotSupported = " operation is not supported in state : ";


    /**
     * Gets connected callbacks on authorize and unauthorize and a disconnected callback from
     * doStop; it is set through setObserver, which ignores null.
     */
    protected ConnectionControl.ConnectionStateObserver mObserver = null;

    /**
     * Set when a client is authorized and cleared to null on unauthorize and on stop; it is
     * accessed under the transport's monitor through setClientKey and getClientKey.
     */
    protected String mClientKey = null;

    TransportUtils tu = null;

    /**
     * Returning true makes ConnectedState.connectAuthorize bring the main activity forward when a
     * context is present; a subclass can override it to return false.
     */
    public boolean shouldGoToMainActivity() {
        return true;
    }

    /**
     * Size of the reassembly buffer that initLargeMsg allocates for frames spread over several
     * reads.
     */
    public static final int LARGE_MSG_BUFFER_SIZE = 500 * 1024; // 500KB
    public static final String RESPONSE_CONTENT_TYPE = "application/json";
    /**
     * Each read from the input stream asks for at most this many bytes.
     */
    public static final int BUFFER_SIZE = 1024;
    /**
     * Payloads of this size or larger are split by writeChunks.
     */
    public static final int MAX_WRITE_BUFFER_SIZE = 50 * 1024; // 50KB max write chunk

    /**
     * Passes "1.0" as the minimum API base version handed to the app layer.
     */
    public AbstractTransport(final Context context) {
        this(context, "1.0");
    }

    /**
     * The transport starts disconnected and does nothing until a listen request arrives. mHandler
     * is created by its field initializer before this body runs, on the constructing thread.
     */
    public AbstractTransport(final Context context, final String minApiVersion) {
        mContext = context;
        this.minApiBaseVersion = minApiVersion;
        mStateMgr = new StateManager();
        setTransportUtils(new TransportUtils());

    }

    /**
     * Holds one instance of each state plus the current one, starting as disconnected. Each action
     * method forwards to the current state, which moves the manager by calling setState back.
     */
    protected class StateManager {

        private final String TAG = StateManager.class.getSimpleName();
        private State mListenState = new ListenState();
        private State mConnectedState = new ConnectedState();
        private State mConnectedAuthState = new ConnectedAuthState();
        private State mConnectedUnAuthState = new ConnectedUnAuthState();
        private State mDisconnectedState = new DisconnectedState();
        /**
         * Each state object is created once and is compared by identity in isConnected and
         * isConnectedAndInUse.
         */
        private State mCurrentState = mDisconnectedState;


        public StateManager() {

        }

        public void listen() {
            mCurrentState.listen(this);
        }

        public void connect(final Object socket) {
            mCurrentState.connect(this, socket);
        }

        /**
         * Marks the connected client as authorized to use this connection.
         *
         * @param clientKey key identifying the authorized client
         */
        public void connectAuthorize(final String clientKey) {
            mCurrentState.connectAuthorize(this, clientKey);
        }

        /**
         * Returns an authorized connection to the unauthorized state.
         */
        public void connectUnAuthorize() {
            mCurrentState.connectUnAuthorize(this);
        }

        public void disconnect() {
            mCurrentState.disconnect(this);
        }

        /**
         * Switches the current state and logs the transition.
         */
        public synchronized void setState(final State state) {
            tu.logDebug(TAG, "setState()" + "\t" + mCurrentState.getName() + "\t->\t"
                    + state.getName());
            this.mCurrentState = state;
        }

        public synchronized State getState() {
            return mCurrentState;
        }

        public State getListenState() {
            return mListenState;
        }

        public State getConnectedState() {
            return mConnectedState;
        }

        public State getConnectedAuthState() {
            return mConnectedAuthState;
        }

        public State getConnectedUnAuthState() {
            return mConnectedUnAuthState;
        }

        public State getDisconnectedState() {
            return mDisconnectedState;
        }

    }

    /**
     * True only in the connected authorized state, that is, after a client key was accepted.
     */
    public synchronized boolean isConnectedAndInUse() {
        return mStateMgr.getState() == mStateMgr.getConnectedAuthState();
    }

    /**
     * True in any of the three connected states; the listen and disconnected states count as not
     * connected.
     */
    protected synchronized boolean isConnected() {
        return mStateMgr.getState() == mStateMgr.getConnectedState()
                || mStateMgr.getState() == mStateMgr.getConnectedAuthState()
                || mStateMgr.getState() == mStateMgr.getConnectedUnAuthState();
    }


    @Override
    public boolean writeData(byte[] payload) {
        ConnectedThreadWrite w = null;
        synchronized (this) {
            if (!isConnected()) {
                return false;
            }
            w = mConnectedThreadWrite;
        }
        return w.write(payload);
    }

    /**
     * Every logging call here goes through this helper, and handleMessage ignores all messages
     * while it is null.
     */
    void setTransportUtils(final TransportUtils utils) {
        tu = utils;
    }

    /**
     * Posting to the handler makes the state change run later on its looper thread instead of on
     * the caller's; the object travels in msg.obj.
     */
    protected void sendMessage(final int what, final int arg1, final int arg2, final Object obj) {
        Message msg = mHandler.obtainMessage(what, arg1, arg2, obj);
        msg.setTarget(mHandler);
        msg.sendToTarget();
    }

    /**
     * Disconnects and then goes back to the listen state, posted through the handler.
     */
    @Override
    public void stop() {
        // Returns at once; the disconnect and listen run later, when mHandler handles
        // MESSAGE_RESTART.
        goToDisconnectedAndThenListenState();
    }

    @Override
    public void logError(final String tag, final String msg) {
        tu.logError(tag, msg);
    }

    @Override
    public void logDebug(final String tag, final String msg) {
        tu.logDebug(tag, msg);
    }

    /**
     * Runnable calls it's run(); from the handler associated with this instance.
     *
     * @param r     Runnable to run
     * @param delay amount of time to wait to call run on Runnable
     */
    @Override
    public void startTimer(Runnable r, long delay) {
        // The delay is in milliseconds, and the runnable runs on mHandler's looper thread;
        // clearQueue removes it if it has not run yet.
        mHandler.postDelayed(r, delay);
    }


    /**
     * Moves to the connected authorized state with the given client key.
     */
    @Override
    public void setClient(final String clientKey) {
        tu.logDebug(TAG, "setClient");
        // Runs synchronously on the caller's thread. Only ConnectedState and ConnectedUnAuthState
        // accept it; any other state logs an error.
        goToConnectedAuthorizedState(clientKey);
    }

    @Override
    public void clearQueue() {
        tu.logDebug(TAG, "Clearing all runnables and messages from mHandler");
        if (mHandler != null) {
            // A null token removes every pending message and runnable, including queued state
            // changes, restarts and timers.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Return the current connection state. */
    protected synchronized State getState() {
        return mStateMgr.getState();
    }

    /**
     * Return the current connection StateManager. */
    protected synchronized StateManager getStateManager() {
        return mStateMgr;
    }

    /**
     * Called directly, not posted. From the disconnected state it starts the transport; from the
     * connected unauthorized state it starts a new session.
     */
    protected void goToListenState() {
        mStateMgr.listen();
    }

    /**
     * Only the listen state accepts the posted connect; it moves to connected and calls
     * connected() with this object.
     */
    protected void goToConnectedState(final Object otherDeviceGuyWeConnectedTo) {
        sendMessage(MESSAGE_STATE_CHANGE, STATE_CONNECTED, -1, otherDeviceGuyWeConnectedTo);
    }

    protected void goToConnectedAuthorizedState(final String clientKey) {
        mStateMgr.connectAuthorize(clientKey);
    }

    protected void goToConnectedUnauthorizedState() {
        mStateMgr.connectUnAuthorize();
    }

    /**
     * When the posted message is handled, every state except disconnected runs doStop and becomes
     * disconnected.
     */
    protected void goToDisconnectedState() {
        sendMessage(MESSAGE_STATE_CHANGE, STATE_DISCONNECTED, -1, null);
    }

    /**
     * The handler runs restart() for this message, which disconnects and then listens.
     */
    protected void goToDisconnectedAndThenListenState() {
        sendMessage(MESSAGE_RESTART, -1, -1, null);
    }

    protected synchronized void setClientKey(final String clientKey) {
        mClientKey = clientKey;
    }

    protected synchronized String getClientKey() {
        return mClientKey;
    }

    protected Context getContext() {
        return mContext;
    }


    protected Context mContext;
    protected String minApiBaseVersion;

    protected ConnectedThreadRead mConnectedThreadRead;
    protected ConnectedThreadWrite mConnectedThreadWrite;

    protected StateManager mStateMgr;

    protected IAppLayer mAppLayer;
    protected Session mSession;

    /**
     * The app layer must exist before the session because Session.init is handed mAppLayer. Both
     * are created only when null, so repeated calls reuse them, but each call still sends a
     * start-session message.
     */
    protected void startChildren() {
        initAppLayer();
        initSession();

        //send start session
        mSession.sendStartSession();
    }

    /**
     * Clears the app layer and session so that the next startChildren builds new ones.
     */
    protected void stopChildren() {

        if (mAppLayer != null) {
            mAppLayer.destroy();
            mAppLayer = null;
        }

        Session.destroy();
        mSession = null;
    }

    /**
     * Calls equals on the argument, so it must not be null. A restart happens only when the
     * version changes, for example from "1.0" to "2.0", and it runs synchronously on the caller's
     * thread.
     */
    protected void switchAppLayerVersion(final String minApiBaseVersion) {
        if (!minApiBaseVersion.equals(this.minApiBaseVersion)) {
            //set the transport's minApiBaseVersion
            this.minApiBaseVersion = minApiBaseVersion;
            //restart to restart the connection under the new version
            restart();
        }
    }

    /**
     * An existing app layer is reused, so a new minApiBaseVersion reaches the app layer only after
     * mAppLayer has been set to null, as stopChildren does.
     */
    protected void initAppLayer() {
        if (mAppLayer == null) {
            IAppLayer newAppLayer = new IHeartConnectAPI(new AppLayerCom(), mContext, minApiBaseVersion);
            setAppLayer(newAppLayer);
        }
    }

    protected void setAppLayer(IAppLayer mAppLayer) {
        this.mAppLayer = mAppLayer;
    }

    protected void initSession() {
        if (mSession == null) {
            setSession(Session.init(this, mAppLayer));
        }
    }

    protected void setSession(Session mSession) {
        this.mSession = mSession;
    }

    Thread getConnectedThreadRead() {
        return mConnectedThreadRead;
    }

    Thread getConnectedThreadWrite() {
        return mConnectedThreadWrite;
    }

    /**
     * Called after each successful write; a subclass can override it to inspect the bytes written.
     */
    protected void messageWriteDebug(final byte[] buffer) {
        tu.logDebug(TAG, debugHandlerActionWrite);
    }


    /**
     * Every complete frame found by processMessage reaches the session through this method; when
     * there is no session, the frame is discarded after logging.
     */
    private void messageReadDebug(final byte[] msg) {
        tu.logDebug(TAG, debugHandlerActionRead);
        if (mSession != null) {
            mSession.receiveMsg(msg);
        }
    }

    /**
     * Disconnects and enters the listen state.
     */
    private void restart() {
        // From any state except disconnected, disconnect runs doStop first, and listen then starts
        // the transport again from disconnected. When already disconnected, disconnect only logs
        // and listen starts the transport.
        mStateMgr.disconnect();
        mStateMgr.listen();
    }

    /**
     * Called by the disconnect of every state except DisconnectedState, before the manager is set
     * to disconnected.
     */
    private void doStop() {
        tu.logDebug(TAG, "doStop");

        // clear the client key
        setClientKey(null);

        // stop the threads
        stopAll();

        // shutdown any pending session
        if (mSession != null) {
            mSession.sendEndSession();
        }

        // notify app layer of the disconnect
        if (mObserver != null) {
            mObserver.disconnected();
        }
    }

    /**
     * largeMsg holds the bytes of a frame still waiting for its end delimiter, and largeMsgOffset
     * counts how many of those bytes are filled.
     */
    abstract class ConnectedThreadRead extends Thread {

        public static final String TAG = "ConnectedThreadRead";

        protected InputStream mInStream = null;
        protected byte[] largeMsg = null;
        protected int largeMsgOffset = 0;

        public ConnectedThreadRead() {
        }

        /**
         * Allocates a fresh 500KB buffer on each call, dropping any partial frame held so far.
         */
        void initLargeMsg(final int offset) {
            largeMsg = null;
            largeMsg = new byte[LARGE_MSG_BUFFER_SIZE];
            largeMsgOffset = offset;
        }

        /**
         * Reader loop. End of stream, a missing stream and any exception all call stopFromChild()
         * and end the thread, with no retry.
         */
        @Override
        public void run() {
            // Reads up to 1024 bytes at a time; a read of 0 bytes is still passed to
            // processMessage.
            int read = -1;
            final byte[] buffer = new byte[BUFFER_SIZE];
            initLargeMsg(0);

            while (true) {
                try {
                    if (mInStream != null) {
                        read = mInStream.read(buffer, 0, BUFFER_SIZE);
                        if (read > -1) {
                            processMessage(read, buffer);
                        } else if (read == -1) {
                            tu.logDebug(TAG, "ConnectedThreadRead InputStream#read returned -1 calling stopFromChild");
                            stopFromChild();
                            break;
                        }
                    } else {
                        stopFromChild();
                        break;
                    }
                } catch (final IOException e) {
                    tu.logError(TAG, "ConnectedThreadRead Error", e);
                    stopFromChild();
                    break;
                } catch (Exception e) {
                    tu.logError(TAG, "ConnectedThreadRead Error", e);
                    stopFromChild();
                    break;
                }
            }
        }

        /**
         * A chunk that starts with the start byte and holds an end byte delivers bytes 0 through
         * the end byte. A second start byte before any end byte makes the chunk invalid, and it is
         * dropped. A start byte with no end byte begins a new partial frame. A chunk that does not
         * start with the start byte continues a partial frame only if one is in progress.
         */
        void processMessage(final int read, final byte[] tempBuffer) {

            boolean foundWholeMessage = false;
            boolean foundInvalidMessage = false;
            // Example: a 5-byte read S a b E c stops the scan at index 3, delivers the 4-byte
            // frame S a b E, and discards c.
            if (tempBuffer[0] == UtilMsg.FRAME_START_DELIMITER) {
                for (int i = 1; i < read; i++) {
                    if (tempBuffer[i] == UtilMsg.FRAME_END_DELIMITER) {
                        foundWholeMessage = true;
                        // The frame is exactly the bytes up to its end delimiter.
                        final byte[] buffer = new byte[i + 1];
                        System.arraycopy(tempBuffer, 0, buffer, 0, i + 1);
                        messageReadDebug(buffer);
                        break;
                    } else if (tempBuffer[i] == UtilMsg.FRAME_START_DELIMITER) {
                        foundInvalidMessage = true;
                        tu.logError(TAG, debugReadInvalidStartDelim);
                        break;
                    }
                }
                // This is the start of a frame longer than the chunk. The buffer is reset, and the
                // block at the end sets largeMsgOffset to read, for example 1024 after a full
                // read.
                if (!foundWholeMessage && !foundInvalidMessage) {
                    initLargeMsg(0);
                    System.arraycopy(tempBuffer, 0, largeMsg, 0, read);
                }
            } else {
                if (largeMsg != null) {
                    // Continuation example: with 1024 bytes stored and an end byte at index 9 of
                    // this chunk, a 1034-byte frame (1024 + 9 + 1) is delivered and the offset
                    // returns to 0.
                    if (largeMsgOffset > 0) {
                        for (int i = 0; i < read; i++) {
                            if (tempBuffer[i] == UtilMsg.FRAME_END_DELIMITER) {
                                final byte[] tempBuffer2 = new byte[largeMsgOffset + i + 1];
                                System.arraycopy(largeMsg, 0, tempBuffer2, 0, largeMsgOffset);
                                System.arraycopy(tempBuffer, 0, tempBuffer2, largeMsgOffset, i + 1);
                                messageReadDebug(tempBuffer2);
                                largeMsgOffset = 0;
                                foundWholeMessage = true;
                                break;
                            } else if (tempBuffer[i] == UtilMsg.FRAME_START_DELIMITER) {
                                foundInvalidMessage = true;
                                // A new start byte before the end byte drops both the stored
                                // partial frame and this chunk.
                                tu.logError(TAG, debugReadLargeMsgMultStarts);
                                //reset buffer
                                initLargeMsg(0);
                                break;
                            }
                        }
                    } else {
                        // Bytes that arrive with no frame in progress and no leading start byte
                        // are discarded.
                        foundInvalidMessage = true;
                        tu.logError(TAG, debugReadLargeOffsetInvalid);
                    }
                } else {
                    // largeMsg is null only after cancel(); a fresh buffer is allocated here.
                    tu.logError(TAG, debugReadInvalidLargeMsgSize);
                    //reset buffer
                    initLargeMsg(0);
                }
            }

            // Reached only when no frame ended and nothing was invalid; the whole chunk is
            // appended to the partial frame, and the offset advances by read.
            if (!foundWholeMessage && !foundInvalidMessage) {
                System.arraycopy(tempBuffer, 0, largeMsg, largeMsgOffset, read);
                largeMsgOffset += read;
            }
        }

        /**
         * After this, a continuation chunk takes the null-buffer branch of processMessage.
         */
        public void cancel() {
            // Free up memory
            largeMsg = null;
        }
    }

    abstract class ConnectedThreadWrite extends Thread {

        public static final String TAG = "ConnectedThreadWrite";

        protected OutputStream mOutStream = null;

        /**
         * Synchronized on the writer, so concurrent writeData calls send whole payloads one after
         * another without mixing their chunks. Returns false when there is no output stream.
         */
        public synchronized boolean write(final byte[] buffer) {
            if (mOutStream != null) {
                return writeChunks(buffer, MAX_WRITE_BUFFER_SIZE);
            }
            return false;
        }

        /**
         * The parameter shadows the class constant of the same name. A buffer below the limit is
         * written in one call; otherwise numPackets full chunks are written, then the remainder.
         * For 120KB with a 50KB limit, numPackets is 2, giving chunks of 50KB, 50KB and 20KB at
         * offsets 0, 50KB and 100KB. Returns false on IOException, possibly after part of the
         * payload was written.
         */
        public boolean writeChunks(final byte[] buffer, final int MAX_WRITE_BUFFER_SIZE) {
            try {
                if (buffer.length < MAX_WRITE_BUFFER_SIZE) {
                    if (mOutStream != null) {
                        mOutStream.write(buffer, 0, buffer.length);
                    }
                } else {
                    int numPackets = buffer.length / MAX_WRITE_BUFFER_SIZE;
                    int buf_offset = 0;
                    int packet_len = MAX_WRITE_BUFFER_SIZE;
                    for (int packetCount = 0; packetCount <= numPackets; packetCount++) {
                        if (mOutStream != null) {
                            mOutStream.write(buffer, buf_offset, packet_len);
                        }
                        buf_offset += MAX_WRITE_BUFFER_SIZE;
                        // After the last full chunk, the length switches to the remainder,
                        // buffer.length modulo the limit.
                        if (packetCount == numPackets - 1) {
                            packet_len = buffer.length % MAX_WRITE_BUFFER_SIZE;
                        }
                    }
                }
                messageWriteDebug(buffer);
                return true;
            } catch (final IOException e) {
                tu.logError(TAG, "Exception during write", e);
            }

            return false;
        }

        abstract void cancel();
    }

    protected abstract void start();

    protected abstract void stopAll();

    protected abstract void stopFromChild();

    /**
     * Enters the listen state.
     */
    @Override
    public void startConnection() {
        tu.logDebug(TAG, "startConnection");
        goToListenState();
    }

    /**
     * Stop/shutdown the transport.
     */
    @Override
    public void stopConnection() {
        tu.logDebug(TAG, "stopConnection");
        goToDisconnectedState();
    }

    /**
     * Disconnects and goes back to the listen state.
     */
    @Override
    public void disconnect() {
        tu.logDebug(TAG, "disconnect");
        restart();
    }

    /**
     * Ends the authorized session and goes to the unauthorized state.
     */
    @Override
    public void endSession() {
        tu.logDebug(TAG, "endSession");
        goToConnectedUnauthorizedState();
    }

    /**
     * Each operation receives the manager, so a state can move it with setState; a state that
     * rejects an operation leaves the current state unchanged.
     */
    public interface State {

        String getName();

        void listen(final StateManager m);

        void connect(final StateManager m, final Object otherDeviceGuyWeConnectedTo);

        void connectAuthorize(final StateManager m, final String clientKey);

        void connectUnAuthorize(final StateManager m);

        void disconnect(final StateManager m);

    }

    /**
     * By default every operation except disconnect logs that it is not supported and keeps the
     * state. These log lines use the outer TAG, since this class declares none.
     */
    protected abstract class AbstractState implements State {

        @Override
        public void listen(final StateManager m) {
            tu.logError(TAG, "listen " + operationNotSupported + getName());
        }

        @Override
        public void connect(final StateManager m, final Object obj) {
            tu.logError(TAG, "connect " + operationNotSupported + getName());
        }

        @Override
        public void connectAuthorize(final StateManager m, final String clientKey) {
            tu.logError(TAG, "connectAuthorize " + operationNotSupported + getName());
        }

        @Override
        public void connectUnAuthorize(final StateManager m) {
            tu.logError(TAG, "connectUnAuthorize " + operationNotSupported + getName());
        }

        /**
         * Clears the client key, stops all connections, ends the session and goes to the disconnected state.
         */
        @Override
        public void disconnect(final StateManager m) {
            doStop();
            m.setState(m.getDisconnectedState());
        }

        @Override
        public String getName() {
            return AbstractState.class.getSimpleName();
        }

    }

    protected class ListenState extends AbstractTransport.AbstractState {

        public final String TAG = ListenState.class.getCanonicalName();

        protected ListenState() {
            super();
        }

        @Override
        public void listen(final StateManager m) {
            tu.logError(TAG, alreadyInState + getName());
        }

        @Override
        public void connect(final StateManager m, final Object otherDeviceGuyWeConnectedTo) {
            // The state is switched before connected() runs, so code in connected() already sees
            // the connected state.
            m.setState(m.getConnectedState());
            connected(otherDeviceGuyWeConnectedTo);
        }

        @Override
        public String getName() {
            return ListenState.class.getSimpleName();
        }
    }

    protected abstract void connected(final Object otherDeviceGuyWeConnectedTo);

    protected class ConnectedState extends AbstractTransport.AbstractState {

        public final String TAG = ConnectedState.class.getCanonicalName();

        protected ConnectedState() {
            super();
        }

        @Override
        public void connect(final StateManager m, final Object otherDeviceGuyWeConnectedTo) {
            tu.logError(TAG, alreadyInState + getName());
        }

        /**
         * Stores the client key, brings the main activity forward if wanted, notifies the observer
         * and goes to the connected authorized state.
         */
        @Override
        public void connectAuthorize(final StateManager m, final String clientKey) {
            // The key is stored before the observer is notified, because the notification reads it
            // back through getClientKey.
            setClientKey(clientKey);

            if (mContext != null && shouldGoToMainActivity()) {
                tu.logDebug(TAG, "shouldGoToMainActivity() == true calling startMainActivityIfNotInForeground");
                IHRCPContext.instance().getAppIntegrationInterface()
                        .startMainActivityIfNotInForeground(mContext, null);
            }

            if (mObserver != null) {
                mObserver.connected(BrandType.NONE, getClientKey(), minApiBaseVersion);
            }

            m.setState(m.getConnectedAuthState());
        }

        @Override
        public String getName() {
            return ConnectedState.class.getSimpleName();
        }
    }

    protected class ConnectedAuthState extends AbstractTransport.AbstractState {

        public final String TAG = ConnectedAuthState.class.getCanonicalName();

        protected ConnectedAuthState() {
            super();
        }

        @Override
        public void connectAuthorize(final StateManager m, final String clientKey) {
            tu.logError(TAG, alreadyInState + getName());
        }

        @Override
        public void connectUnAuthorize(final StateManager m) {

            // Without a session id nothing happens: the state, the key and the session stay as
            // they were, and the observer is not told.
            if (Session.getSessionId() != null) {
                // The app layer ends its session, and the key and session are cleared before the
                // move. The observer then gets a connected call with a null key.
                mAppLayer.endSession();
                setClientKey(null);
                if (mSession != null) {
                    mSession.reset();
                }
                m.setState(m.getConnectedUnAuthState());
                if (mObserver != null) {
                    mObserver.connected(BrandType.NONE, null, minApiBaseVersion);
                }
            }

        }

        @Override
        public String getName() {
            return ConnectedAuthState.class.getSimpleName();
        }
    }

    protected class ConnectedUnAuthState extends AbstractTransport.AbstractState {

        public final String TAG = ConnectedUnAuthState.class.getCanonicalName();

        protected ConnectedUnAuthState() {
            super();
        }

        /**
         * Starts a new session and goes back to the connected state.
         */
        @Override
        public void listen(final StateManager m) {
            // Reached through goToListenState from the unauthorized state; the start-session
            // message is sent before moving back to connected, which waits for a new
            // connectAuthorize.
            if (mSession != null) {
                mSession.sendStartSession();
            }
            m.setState(m.getConnectedState());
        }

        @Override
        public void connectUnAuthorize(final StateManager m) {
            tu.logError(TAG, alreadyInState + getName());
        }

        /**
         * Unlike ConnectedState, this does not bring the main activity forward.
         */
        @Override
        public void connectAuthorize(final StateManager m, final String clientKey) {

            setClientKey(clientKey);

            if (mObserver != null) {
                mObserver.connected(BrandType.NONE, getClientKey(), minApiBaseVersion);
            }

            m.setState(m.getConnectedAuthState());
        }

        @Override
        public String getName() {
            return ConnectedUnAuthState.class.getSimpleName();
        }
    }

    protected class DisconnectedState extends AbstractTransport.AbstractState {

        public final String TAG = DisconnectedState.class.getCanonicalName();

        protected DisconnectedState() {
            super();
        }

        /**
         * Starts the transport and goes to the listen state.
         */
        @Override
        public void listen(final StateManager m) {
            // start() runs before the state changes, so a subclass's start sees the disconnected
            // state.
            start();
            m.setState(m.getListenState());
        }

        @Override
        public void disconnect(final StateManager m) {
            // A second disconnect only logs and does not run doStop again, so the observer gets
            // one disconnected call per actual stop.
            tu.logError(TAG, alreadyInState + getName());
        }

        @Override
        public String getName() {
            return DisconnectedState.class.getSimpleName();
        }
    }

    @Override
    public void setObserver(ConnectionStateObserver observer) {
        tu.logDebug(TAG, "setObserver");
        // A null observer is ignored, and any previous observer is kept.
        if (observer == null) {
            return;
        }
        mObserver = observer;

        // An observer set after authorization gets the connected callback at once, so it need not
        // be registered before the client is authorized.
        if (mStateMgr.getState() == mStateMgr.getConnectedAuthState()) {
            mObserver.connected(BrandType.NONE, getClientKey(), minApiBaseVersion);
        }
    }

    /**
     * A null payload sends nothing. Otherwise the payload is encoded with the platform default
     * charset and wrapped in an app header with the current version and a JSON content type.
     * mAppLayer must be an AppLayerInterface, or the cast throws.
     */
    protected void sendLastAsyncEvent(final String payload) {
        if (payload != null) {
            //let Session deliver the payload as its last message
            Session.sendLastMessage((new AppHeaderBuilder(payload.getBytes(), minApiBaseVersion, 0, RESPONSE_CONTENT_TYPE, null,
                    ((AppLayerInterface)mAppLayer).getHeaderFormat())).buildPayload());
        }
    }


    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs the
     * transport, so every posted state change and timer runs on that thread.
     */
    final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {

            if (tu == null) {
                return;
            }

            // Other message kinds, and other state codes in arg1, are ignored.
            switch (msg.what) {
                case MESSAGE_STATE_CHANGE:
                    switch (msg.arg1) {
                        case STATE_DISCONNECTED:
                            mStateMgr.disconnect();
                            break;
                        case STATE_CONNECTED:
                            final Object otherDeviceGuyWeConnectedTo = msg.obj;
                            mStateMgr.connect(otherDeviceGuyWeConnectedTo);
                            break;
                    }
                    break;
                case MESSAGE_RESTART:
                    restart();
                    break;
            }

        }

    };
}
