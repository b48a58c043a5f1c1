/*
 * Decides for each connection whether to start it now, hold it in a pending list, or record it in
 * a failed list with its error. Both lists are capped at five entries, and the oldest entry is
 * dropped first. retry() works through failed connections one at a time. When one succeeds, all
 * the rest are restarted. Connectivity changes and successful reads (stateGoodConnection) also
 * restart pending and failed work. Observers hear when failures first appear, when an automatic
 * retry begins, and when failAll gives up. Shared lists and the current Retry are guarded by the
 * singleton's monitor.
 */
package com.pridebex.jalsalin.api.connection;

import android.util.Pair;

import com.pridebex.jalsalin.logging.Logging;
import com.pridebex.jalsalin.utils.BackgroundThreadFactory;
import com.pridebex.jalsalin.utils.ConnectionsSettings;
import com.pridebex.jalsalin.utils.connectivity.ConnectionState;
import com.pridebex.jalsalin.utils.phone.PhoneState;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Connections {

    /**
     * Volatile so the double-checked locking in instance() never hands out a partly built object.
     */
    private static volatile Connections _sharedInstance;
    private static final int CONNECTION_THREADS = 3;
    /**
     * Cap for _failed, enforced by makeRoomForOne, which removes from the head of the list before
     * each insert.
     */
    private static final int FAILED_SIZE = 5;
    /**
     * Cap for _pending: when five are held, putToPending drops index 0, so a sixth connection
     * evicts the oldest.
     */
    private static final int PENDING_SIZE = 5;

    /**
     * Replaced with a fresh condition from settings on construction, on a stated good connection,
     * and after a successful retry. canAutoRetry and autoRetryStarted consult it.
     */
    private RetryCondition _autoRetryCondition;

    /**
     * onFailures fires when the failed list goes from empty to non-empty with no retry running.
     * onInternalRetry fires before an automatic retry of all failures. onFailAll fires after
     * failAll has completed every failed connection.
     */
    public static interface FailuresObserver {
        void onFailures();

        void onInternalRetry();

        void onFailAll();
    }

    private final BaseSubscription<FailuresObserver> _failuresObservers = new BaseSubscription<FailuresObserver>();
    /**
     * Each connection is paired with its last error. retry() takes from the front, and
     * makeRoomForOne also evicts from the front.
     */
    private final LinkedList<Pair<Connection, ConnectionError>> _failed = new LinkedList<Pair<Connection, ConnectionError>>();
    private final List<Connection> _pending = new ArrayList<Connection>();
    private ExecutorService _executor;
    private Retry _retry;

    /**
     * Kept in a field because the subscription is weak; the field keeps the anonymous observer
     * reachable for as long as the singleton lives.
     */
    private final ConnectionState.Observer _connectionObserver = new ConnectionState.Observer() {
        public void changesInConnectivity() {
            handleConnectivityChanges();
        }
    };

    private Connections() {
        ConnectionState.instance().subscribeWeak(_connectionObserver);
        resetAutoRetryCondition();
    }

    public static Connections instance() {
        if (_sharedInstance == null) {
            synchronized (Connections.class) {
                if (_sharedInstance == null) {
                    _sharedInstance = new Connections();
                }
            }
        }

        return _sharedInstance;
    }

    /**
     * If retries must still wait, nothing happens. Otherwise pending work is restarted, and failed
     * work is restarted too unless failRetries reports no usable network. Example: a network
     * returns and the phone is idle, so delay and fail are both false and both lists are rerun.
     */
    private void handleConnectivityChanges() {
        boolean delay = delayRetries();
        boolean fail = failRetries();

        if (delay) {
            Logging.Connection.details("Connectivity change: still delaying retries");
        } else {
            Logging.Connection.details("Connectivity change: will try to rerun pending");
            rerunPending();
            if (!fail) {
                startInternalRetry();
            }
        }
    }

    public void subscribeWeak(FailuresObserver observer) {
        _failuresObservers.subscribeWeak(observer);
    }

    public void unsubscribe(FailuresObserver observer) {
        _failuresObservers.unsubscribe(observer);
    }

    /**
     * Copies and clears the failed list under the lock, then completes each connection outside it
     * so callbacks cannot deadlock on this monitor. It throws while a Retry is active.
     */
    void failAll() {
        List<Pair<Connection, ConnectionError>> list;
        synchronized (this) {
            if (_retry != null) { throw new IllegalStateException("Can not fail all while retry in progress."); }

            list = new ArrayList<Pair<Connection, ConnectionError>>(_failed);
            _failed.clear();
        }

        for (Pair<Connection, ConnectionError> pair : list) {
            pair.first.completeWithFail(pair.second);
        }

        notifyFailAll();
    }

    /**
     * Pops the first failed connection and starts it through a Retry. If the list is empty,
     * successReceiver runs at once. On success, the remaining failures are restarted. If the
     * connection fails again, putToFailed puts it back and calls errorReceiver. If it reports fail
     * or cancel through onFailOrCancel, or is forgotten, the next failed entry is tried
     * recursively.
     */
    void retry(final Runnable successReceiver, final Runnable errorReceiver) {
        if (_retry != null) { throw new IllegalStateException("Already retrying. Code can't handle this correctly."); }

        synchronized (Connections.this) {

            if (_failed.size() == 0) {
                successReceiver.run();
                return;
            }

            Pair<Connection, ConnectionError> initial = _failed.removeFirst();
            Connection connection = initial.first;
            ConnectionError lastError = initial.second;

            Runnable onStop = new Runnable() {
                public void run() {
                    _retry.completeRetry();
                    _retry = null;

                    successReceiver.run();

                    resetAutoRetryCondition();
                    startRetryingAll();
                }
            };

            Runnable onFailOrCancel = new Runnable() {
                public void run() {
                    _retry.completeRetry();
                    _retry = null;

                    retry(successReceiver, errorReceiver);
                }
            };

            // Callbacks are registered before the Retry constructor calls start, so they are in
            // place once the connection runs.
            connection.notifyOnStop(onStop, onFailOrCancel);

            _retry = new Retry(connection, errorReceiver, onFailOrCancel, lastError);
        }
    }

    /**
     * True when the phone is busy, or when no connection is available but a reconnect is expected
     * soon. Example: no network, reconnect soon, phone idle gives true.
     */
    static boolean delayRetries() {
        ConnectionState state = ConnectionState.instance();
        boolean anyAvailable = state.isAnyConnectionAvailable();
        boolean callMightSucceed = state.isReconnectPossibleSoon();
        boolean busy = PhoneState.instance().isBusy();

        return (!anyAvailable && callMightSucceed) || busy;
    }

    /**
     * True only when no connection is available, no reconnect is expected soon, and the phone is
     * not busy.
     */
    static boolean failRetries() {
        ConnectionState state = ConnectionState.instance();
        boolean anyAvailable = state.isAnyConnectionAvailable();
        boolean callMightSucceed = !state.isReconnectPossibleSoon();
        boolean busy = !PhoneState.instance().isBusy();

        return !anyAvailable && callMightSucceed && busy;
    }

    /**
     * Delayed connections go to _pending and are restarted by rerunPending on the next
     * connectivity change. Otherwise the connection is started directly.
     */
    void startOrDelay(Connection connection) {
        if (delayRetries()) {
            boolean callMightSucceed = ConnectionState.instance().isReconnectPossibleSoon();
            boolean busy = PhoneState.instance().isBusy();
            if (callMightSucceed || busy) {
                Logging.Connection.info("Stream construction put to pending as reconnect is possible soon.");
                putToPending(connection);
            } else {
                Logging.Connection.fail("Stream can not be constructed - no connection.");
                putToFailed(connection, ConnectionError.ioProblem().withMessage(
                        "Unfortunately there is no connection."));
            }
        } else {
            Logging.Connection.info("Starting stream construction.");
            connection.start();
        }
    }

    /**
     * Runs on a shared pool of three background threads, created on first use.
     */
    void runInOtherThread(Runnable runnable) {
        executor().execute(runnable);
    }

    /**
     * Reached through HttpStream after each successful read. It does nothing unless a failure is
     * recorded or a retry is running.
     */
    void stateGoodConnection() {
        if (!haveFailures()) {
            return;
        }

        Logging.Connection.info("Stated good connection. Retrying all started.");
        resetAutoRetryCondition();
        startInternalRetry();
    }

    public boolean canAutoRetry() {
        return _autoRetryCondition.canRetry();
    }

    public void autoRetryStarted() {
        _autoRetryCondition.tryStarted();
    }

    /**
     * A retry in progress only loses its callbacks; its connection keeps running and is not put
     * back into _failed.
     */
    private void startInternalRetry() {
        if (!haveFailures()) { return; }
        if (_retry != null) {
            _retry.completeRetry();
            _retry = null;
        }
        notifyInternalRetry();

        startRetryingAll();
    }

    /**
     * A running Retry counts as a failure even when _failed is empty.
     */
    private boolean haveFailures() {
        return _retry != null || _failed.size() != 0;
    }

    private void resetAutoRetryCondition() {
        _autoRetryCondition = ConnectionsSettings.RetryCondition_AutoRetry.get();
    }

    private synchronized void putToPending(Connection connection) {
        if (_pending.size() == PENDING_SIZE) {
            _pending.remove(0);
        }

        _pending.add(connection);
    }

    /**
     * If the failing connection is the one being retried, the passed error is not stored. Instead,
     * the pair is put back at the front with the error it had before the retry. Its callbacks are
     * cleared so onFailOrCancel cannot also fire, and the retry's errorReceiver is called.
     * Otherwise the pair is appended, and observers are notified only on the empty-to-non-empty
     * transition while no retry runs.
     */
    synchronized void putToFailed(Connection connection, ConnectionError error) {
        boolean wasRetrying = _retry != null;

        if (wasRetrying && _retry.isConnection(connection)) {
            Logging.Connection.fail("Retry failed");
            Retry retry = _retry;
            _retry.putBack();
            _retry = null;

            retry.resetNotifies();
            retry.notifyError();
        } else {
            Logging.Connection.info("Connection failed");
            boolean wasEmpty = _failed.size() == 0;
            addToEndOfFailedList(Pair.create(connection, error));
            if (!wasRetrying && wasEmpty) {
                Logging.Connection.details("Issuing notify failure");
                notifyFailures();
            }
        }
    }

    /**
     * Removes the connection from pending and the first failed entry holding the same instance.
     * The break ends iteration right after the removal. If it is being retried, callbacks are
     * cleared and onFailOrCancel moves the retry to the next failed entry.
     */
    synchronized void forget(Connection connection) {
        _pending.remove(connection);
        for (Pair<Connection, ConnectionError> item : _failed) {
            if (item.first == connection) {
                _failed.remove(item);
                break;
            }
        }

        if (_retry != null && _retry.isConnection(connection)) {
            _retry.completeRetry();
            _retry.callOnFailOrCancel();
        }
    }

    /**
     * Copies and clears under the lock, then calls startOrDelay outside it. Connections that still
     * need delaying land back in _pending.
     */
    private void rerunPending() {
        List<Connection> copy;

        synchronized (this) {
            copy = new ArrayList<Connection>(_pending);
            _pending.clear();
        }

        Logging.Connection.details("Restarting ", copy.size(), " pending connections");

        for (Connection connection : copy) {
            startOrDelay(connection);
        }
    }

    private synchronized ExecutorService executor() {
        if (_executor == null) {
            _executor = Executors.newFixedThreadPool(CONNECTION_THREADS,
                    BackgroundThreadFactory.instance("Connections thread"));
        }

        return _executor;
    }

    /**
     * Empties the failed list and passes each connection through startOrDelay. Any that fail again
     * are re-added through putToFailed with their new error.
     */
    private void startRetryingAll() {
        List<Connection> items;

        synchronized (this) {
            items = new ArrayList<Connection>(_failed.size());

            for (Pair<Connection, ConnectionError> item : _failed) {
                items.add(item.first);
            }

            _failed.clear();
        }
        Logging.Connection.details("Retrying ", items.size(), " failing connections");
        for (Connection connection : items) {
            startOrDelay(connection);
        }
    }

    private void notifyFailures() {
        _failuresObservers.run(new BaseSubscription.Action<FailuresObserver>() {
            public void doIt(FailuresObserver observer) {
                observer.onFailures();
            }
        });
    }

    private void notifyInternalRetry() {
        _failuresObservers.run(new BaseSubscription.Action<FailuresObserver>() {
            public void doIt(FailuresObserver observer) {
                observer.onInternalRetry();
            }
        });
    }

    private void notifyFailAll() {
        _failuresObservers.run(new BaseSubscription.Action<FailuresObserver>() {
            public void doIt(FailuresObserver observer) {
                observer.onFailAll();
            }
        });
    }

    private synchronized void addToEndOfFailedList(Pair<Connection, ConnectionError> pair) {
        makeRoomForOne();
        _failed.addLast(pair);
    }

    private synchronized void addToFrontOfFailedList(Pair<Connection, ConnectionError> failed) {
        makeRoomForOne();

        _failed.addFirst(failed);
    }

    /**
     * Trims from the head until fewer than five remain, so each add leaves at most five. With five
     * entries, addLast evicts the oldest; addFirst evicts the current head, then inserts at the
     * front.
     */
    private void makeRoomForOne() {
        while (_failed.size() >= FAILED_SIZE) {
            _failed.removeFirst();
        }
    }

    /**
     * Tracks the single connection being retried together with the error it failed with. The
     * constructor starts the connection immediately.
     */
    private class Retry {

        private Connection _connection;
        private Runnable _errorReceiver;
        private ConnectionError _lastError;
        private Runnable _onFailOrCancel;

        public Retry(Connection connection, Runnable errorReceiver, Runnable onFailOrCancel, ConnectionError lastError) {
            if (connection == null) { throw new IllegalArgumentException("Connection can not be null."); }

            _onFailOrCancel = onFailOrCancel;
            _lastError = lastError;
            _errorReceiver = errorReceiver;
            _connection = connection;
            _connection.start();
        }

        /**
         * Put at the front so the next retry() call picks this connection first.
         */
        public void putBack() {
            synchronized (Connections.this) {
                addToFrontOfFailedList(Pair.create(_connection, _lastError));
            }
        }

        public boolean isConnection(Connection connection) {
            return _connection.equals(connection);
        }

        public void completeRetry() {
            resetNotifies();
        }

        public void callOnFailOrCancel() {
            _onFailOrCancel.run();
        }

        /**
         * Passing nulls to notifyOnStop detaches both stop callbacks.
         */
        public void resetNotifies() {
            _connection.notifyOnStop(null, null);
        }

        private void notifyError() {
            _errorReceiver.run();
        }
    }

    /**
     * Implemented by connection requestors. start begins work, and notifyOnStop registers the
     * success and fail-or-cancel callbacks used by retry().
     */
    interface Connection {
        void completeWithFail(ConnectionError error);

        void start();

        void notifyOnStop(Runnable onStop, Runnable onFailOrCancel);
    }
}
