/*
 * Keeps stream reports in an in-memory list that works as a first-in, first-out queue. putReport
 * appends at the end, getFirstReport hands the head to the consumer without removing it, and
 * dropFirstReport removes it, so callers read and then drop. The queue lives only as long as this
 * instance.
 */
package com.pridebex.jalsalin.profile;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.jalsalin.error.Validate;

import java.util.ArrayList;
import java.util.List;

public final class StreamReportMemoryStorage implements StreamReportDispatcher.StreamReportStorage {

    private final List<StreamReport> mReports = new ArrayList<>();

    @Override
    public void putReport(StreamReport report) {
        Validate.isMainThread();
        Validate.argNotNull(report, "report");

        mReports.add(report);
    }

    @Override
    public void getFirstReport(Consumer<Optional<StreamReport>> consumer) {
        Validate.isMainThread();
        Validate.argNotNull(consumer, "streamReport");

        // The consumer is called at once, with an empty Optional when nothing is queued, otherwise
        // with the oldest report.
        consumer.accept(Optional.of(mReports).filter(list -> !list.isEmpty()).map(list -> list.get(0)));
    }

    @Override
    public void dropFirstReport() {
        // Dropping from an empty queue does nothing.
        if (!mReports.isEmpty()) {
            mReports.remove(0);
        }
    }

    @Override
    public void clear() {
        mReports.clear();
    }

}
