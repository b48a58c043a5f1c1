/*
 * Queues report strings in a storage and sends them one at a time through a sender whenever a
 * connection is available. receive stores the report and tries to dispatch. dispatchNext sends the
 * head of the queue and removes it only after the sender's success callback, then moves on to the
 * next report; a failure leaves the report at the head. Each change from the
 * ConnectionAvailability calls dispatchNext again, so a failed or offline report is retried later.
 */
package com.pridebex.jalsalin.streamingmonitor;

import android.content.Context;

import androidx.annotation.NonNull;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Receiver;

public class MusicStreamingReportsDispatcher implements Receiver<MusicStreamingReport> {

    private final ReportsStorage mStorage;
    private final ReportsSender mSender;
    private final ConnectionAvailability mConnection;
    /**
     * Held in a field so release can unsubscribe the same instance that the constructor
     * subscribed.
     */
    private final Runnable mConnectionObserver = new Runnable() {
        @Override
        public void run() {
            dispatchNext();
        }
    };
    /**
     * True while a send is in flight; it keeps at most one report outstanding and stops re-entrant
     * calls from sending the same head twice.
     */
    private boolean mDispatching;

    public MusicStreamingReportsDispatcher(@NonNull final Context context,
                                           @NonNull final ConnectionAvailability connection,
                                           @NonNull final ReportsStorage storage,
                                           @NonNull final ReportsSender sender) {
        Validate.isMainThread();
        Validate.argNotNull(context, "context");
        Validate.argNotNull(sender, "sender");
        Validate.argNotNull(storage, "storage");
        Validate.argNotNull(connection, "connection");
        mStorage = storage;
        mSender = sender;
        mConnection = connection;
        mConnection.onChange().subscribe(mConnectionObserver);
    }

    @Override
    public void receive(@NonNull final MusicStreamingReport report) {
        Validate.argNotNull(report, "report");

        final String data = report.toString();

        // Stored before dispatch, so the report is kept when there is no connection or another
        // send is busy.
        mStorage.put(data);
        dispatchNext();
    }

    private void dispatchNext() {

        if (mDispatching) {
            return;
        }
        if (!mConnection.isAnyConnectionAvailable()) {
            return;
        }
        final Optional<String> next = mStorage.next();
        // An empty queue leaves the flag false and nothing is sent.
        mDispatching = next.isPresent();
        if (mDispatching) {
            mSender.sendReport(next.get(), new Runnable() {
                @Override
                public void run() {
                    if (!mDispatching) {
                        throw new IllegalStateException("mDispatching is false");
                    }
                    mDispatching = false;
                    // The flag is cleared before pop and the recursive call; otherwise
                    // dispatchNext would return at once and the queue would stall.
                    mStorage.pop();
                    dispatchNext();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (!mDispatching) {
                        throw new IllegalStateException("mDispatching is false");
                    }
                    // Nothing is popped, so the same report is tried again on the next receive or
                    // connectivity change.
                    mDispatching = false;
                }
            });
        }
    }

    public void release() {
        // Unsubscribing comes before mConnection.release because onChange throws once the
        // connection is released.
        mConnection.onChange().unsubscribe(mConnectionObserver);
        mSender.release();
        mStorage.release();
        mConnection.release();
    }

    public interface ReportsStorage {
        void pop();

        Optional<String> next();

        void put(@NonNull final String data);

        void release();
    }

    public interface ConnectionAvailability {
        Subscription<Runnable> onChange();

        boolean isAnyConnectionAvailable();

        void release();
    }

    public interface ReportsSender {
        void sendReport(@NonNull final String data,
                        @NonNull final Runnable onSent,
                        @NonNull final Runnable onFail);

        void release();
    }
}
