/*
 * Process-wide singleton that owns the active ConnectionStrategy, relays its state, session and
 * error callbacks to subscribed StateObservers, and pauses the player on disconnects. init must
 * run before instance() returns anything other than null. release tears the strategy down and
 * clears the singleton, so a later init builds a fresh one. Each state or session change goes
 * first to subscribers, then through the pause handling, and then to analytics tagging for
 * qualifying integrations.
 */
package com.pridebex.jalsalin.connect.utils;

import android.content.Context;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.connect.connectionengine.Connection;
import com.pridebex.jalsalin.connect.connectionengine.ConnectionStrategy;
import com.pridebex.jalsalin.connect.connectionengine.DefaultConnectionStrategy;
import com.pridebex.jalsalin.connect.connectionengine.StateObserver;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.threading.CTHandler;

/**
 * {@link ConnectionManager} manages and controls the integration connection strategy.
 */
public class ConnectionManager {

    private static final String TAG = "ConnectionManager";

    /**
     * Null before init and again after release; instance() returns it as it is, so callers that
     * run before init get null.
     */
    private static ConnectionManager sInstance;

    private Context mContext;

    private ConnectionStrategy mConnectionStrategy;

    private final BaseSubscription<StateObserver> mObserverSubscription = new BaseSubscription<>();

    private ConnectionManager(Context context) {
        mContext = context;

        // Initialize with DefaultConnectionStrategy.
        mConnectionStrategy = new DefaultConnectionStrategy();
        // mStateChangeObserver is a field initializer, and those run before the constructor body,
        // so the strategy receives a non-null observer here.
        mConnectionStrategy.init(mContext, mStateChangeObserver);
    }

    public static void init (Context context) {
        // Later calls are ignored while an instance exists, so a different Context is only taken
        // up after release.
        if (null == sInstance) {
            sInstance = new ConnectionManager(context);
        }
    }

    public static ConnectionManager instance () {
        return sInstance;
    }

    public Subscription<StateObserver> onObserverSubscription () {
        return mObserverSubscription;
    }

    public static void release() {
        Log.d(TAG, "ConnetionManager#release() called");
        if (null != sInstance) {
            // The strategy is released before the reference is cleared, and a second release call
            // does nothing.
            sInstance.doRelease();
            sInstance = null;
        }
    }

    private void doRelease() {
        mConnectionStrategy.release();
    }

    /**
     * Starts a session.
     */
    public boolean startSession() {
        return mConnectionStrategy.startSession();
    }

    /**
     * Ends the current session.
     */
    public void endSession() {
        // Playback is paused before the strategy ends the session.
        PlayerManager.instance().pause();
        mConnectionStrategy.endSession();
    }

    /**
     *  Get active connection, if any.
     */
    public Optional<Connection> getActiveConnection() {
        // Wraps the strategy's possibly null connection so that callers test for presence instead
        // of checking for null.
        return Optional.ofNullable(mConnectionStrategy.getActiveConnection());
    }

    public void releaseConnection() {
        Connection connection = mConnectionStrategy.getActiveConnection();
        // Only a present connection that reports itself connected is disconnected; in every other
        // case nothing happens.
        if (connection != null && connection.isConnected()) {
            connection.disconnect();
        }
    }

    public boolean isConnected() {
       return mConnectionStrategy.isConnected();
    }

    public Connection.IntegrationId getCurrentKnownIntegrationId() {
        return mConnectionStrategy.getCurrentKnownIntegrationId();
    }

    public String getCurrentKnownIntegrationBluetoothName() {
        return mConnectionStrategy.getCurrentKnownIntegrationBluetoothName();
    }

    public boolean isIntegration () {
        Connection connection = mConnectionStrategy.getActiveConnection();

        // False with no active connection, a null id, or the ids NONE, CARDOCK, A2DP, AUX and
        // P_NAME; any other id counts as an integration.
        if (null != connection && null != connection.getIntegrationId()) {
            switch(connection.getIntegrationId()) {
                case NONE:
                case CARDOCK:
                case A2DP:
                case AUX:
                case P_NAME:
                    return false;

                default:
            }
        } else return false;

        return true;
    }

    /**
     * Returns current connection strategy.
     */
    ConnectionStrategy getConnectionStrategy () {
        return mConnectionStrategy;
    }

    /**
     * Bridges strategy callbacks into this manager, so subscribers never register with the
     * strategy directly.
     */
    private StateObserver mStateChangeObserver = new StateObserver() {
        @Override
        public void onStateChanged(final Connection.State state) {
            notifyConnectionStateChange(state);
        }

        @Override
        public void onSessionStateChanged(final Connection.SessionState newState) {
            notifySessionStateChange(newState);
        }

        @Override
        public void onError(final StateObserver.Error error) {
            notifyError(error);
        }
    };

    /**
     * Lets a connection held outside the strategy, such as the SYNC proxy, report that its state
     * changed; subscribers hear the strategy's current state.
     */
    public void notifyConnectionStateChange() {
        // Subscribers hear only CONNECTED or DISCONNECTED through this overload, depending on the
        // strategy's isConnected.
        notifyConnectionStateChange(isConnected() ? Connection.State.CONNECTED : Connection.State.DISCONNECTED);
    }

    private void notifyConnectionStateChange(final Connection.State state) {
        mObserverSubscription.run(new BaseSubscription.Action<StateObserver>() {
            @Override
            public void doIt(StateObserver subscriber) {
                subscriber.onStateChanged(state);
            }
        });

        // Runs after subscribers are notified, so they see the change before playback is paused.
        handleConnectionStateChange();

        // isIntegration and the connection are read at this moment, after the pause handling, not
        // taken from the reported state.
        trackConnection(mConnectionStrategy.getActiveConnection(), isIntegration());
    }

    private void notifySessionStateChange(final Connection.SessionState newState) {
        mObserverSubscription.run(new BaseSubscription.Action<StateObserver>() {
            @Override
            public void doIt(StateObserver subscriber) {
                subscriber.onSessionStateChanged(newState);
            }
        });

        handleConnectionStateChange();

        trackConnection(mConnectionStrategy.getActiveConnection(), isIntegration());
    }

    private static void trackConnection(Connection connection, boolean isIntegration) {
        // Tags only integrations whose connection exists, is not DISCONNECTED, and has a session
        // that is neither ENDED nor WAITING_FOR_AUTH; because it runs on every state and session
        // change, one connection can be tagged several times.
        if (!isIntegration) return;
        if (null != connection) {
            if (connection.getConnectionState() == Connection.State.DISCONNECTED ||
                    connection.getSessionState() == Connection.SessionState.ENDED ||
                    connection.getSessionState() == Connection.SessionState.WAITING_FOR_AUTH) return;

            SUIAnalyticsModel.instance().tagEventConnection();
        }
    }

    /**
     * Errors only reach subscribers and trigger no pause handling or analytics, unlike state and
     * session changes.
     */
    private void notifyError(final StateObserver.Error error) {
        mObserverSubscription.run(new BaseSubscription.Action<StateObserver>() {
            @Override
            public void doIt(StateObserver subscriber) {
                subscriber.onError(error);
            }
        });
    }

    private void handleConnectionStateChange() {
        // Pauses at once when disconnected; the delayed runnable below checks isConnected again
        // when it runs.
        if (!isConnected()) {
            Log.d(TAG, "disconnected: stop player");
            PlayerManager.instance().pause();
        }

        // we need to make sure playback is paused in case the connection is closed abruptly
        CTHandler.get().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isConnected()) {
                    Log.d(TAG, "disconnected: stop player");
                    PlayerManager.instance().pause();
                }
            }
        }, 3000); //3 sec's


        // With no active connection and the player scanning stations, the scan is stopped and then
        // playback is paused.
        if (null == mConnectionStrategy.getActiveConnection() && PlayerManager.instance().getState().isScanning()) {
            PlayerManager.instance().stopScanStation();
            PlayerManager.instance().pause();
        }
    }
}
