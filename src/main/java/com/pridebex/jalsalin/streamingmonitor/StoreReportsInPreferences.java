/*
 * Keeps the pending report strings in an in-memory FIFO list that is loaded from preferences once
 * at construction and written back only in release. put appends at the tail, next reads the head
 * without removing it, and pop removes the head, which together let the dispatcher retry a report
 * until it is confirmed sent. Every operation except release throws IllegalStateException after
 * release.
 */
package com.pridebex.jalsalin.streamingmonitor;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.utils.PreferencesUtils;
import com.jalsalin.error.Validate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class StoreReportsInPreferences implements MusicStreamingReportsDispatcher.ReportsStorage {

    private static final String STATSD_REPORT_QUEUE = "statsd.report.queue";

    private final StatsdReportQueue<String> mEventQueue;
    private boolean mReleased;

    public StoreReportsInPreferences() {
        Validate.isMainThread();
        mEventQueue = new StatsdReportQueue<>(STATSD_REPORT_QUEUE);
    }

    @MainThread
    @Override
    public void pop() {
        Validate.isMainThread();
        if (mReleased) {
            throw new IllegalStateException("Storage is released, can't be used.");
        }
        // Popping an empty queue does nothing rather than throwing.
        if (reports().size() > 0){
            reports().remove(0);
        }
    }

    @MainThread
    @Override
    public Optional<String> next() {
        Validate.isMainThread();
        if (mReleased) {
            throw new IllegalStateException("Storage is released, can't be used.");
        }
        // Returns an empty Optional for an empty queue; a null element also yields empty through
        // ofNullable.
        if (reports().size() == 0){
            return Optional.empty();
        }
        return Optional.ofNullable(reports().get(0));
    }

    @MainThread
    @Override
    public void put(@NonNull final String data) {
        Validate.isMainThread();
        Validate.argNotNull(data, "data");

        if (mReleased) {
            throw new IllegalStateException("Storage is released, can't be used.");
        }
        // Only the in-memory list changes here, so reports added since construction are not
        // persisted until release.
        reports().add(data);
    }

    @MainThread
    @Override
    public void release() {
        Validate.isMainThread();
        if (mReleased) {
            return;
        }
        mReleased = true;
        // Saving happens once, at release, with every report still queued.
        mEventQueue.save();
    }

    private List<String> reports() {
        return mEventQueue.getReport();
    }

    private static final class StatsdReportQueue<T extends Serializable> {
        private final String mKey;
        private final List<T> mReport;

        public StatsdReportQueue(final String key) {
            mKey = key;
            mReport = load();
        }

        public List<T> getReport() {
            return mReport;
        }

        public void save() {
            PreferencesUtils.instance().putSerializable(PreferencesUtils.PreferencesName.STATSD_REPORT,
                                                        mKey,
                                                        (Serializable) mReport);
        }

        /**
         * The cast is unchecked, so a stored value that is not a List fails here with
         * ClassCastException.
         */
        private List<T> load() {
            @SuppressWarnings("unchecked") final List<T> list = (List<T>) PreferencesUtils
                    .instance()
                    .getSerializable(PreferencesUtils.PreferencesName.STATSD_REPORT, mKey);
            if (list != null) {
                return list;
            }
            // With nothing stored yet, the queue starts empty.
            return new ArrayList<>();
        }
    }
}
