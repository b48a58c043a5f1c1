/*
 * Completes a report builder by running a list of fillers over it, then forwards the built report
 * to a receiver. fill runs the fillers in list order and stops at the first one that returns
 * false. In that case receive builds nothing and the report is dropped.
 */
package com.pridebex.jalsalin.streamingmonitor;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.pridebex.jalsalin.streamingmonitor.fillers.Filler;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Immutability;
import com.jalsalin.functional.Receiver;

import java.util.List;

public final class ReportToHandler implements Receiver<MusicStreamingReport.Builder> {

    private final List<Filler> mFillers;
    private final Receiver<MusicStreamingReport> mReportsHandler;

    public ReportToHandler(@NonNull final Receiver<MusicStreamingReport> reportsHandler,
                           @NonNull final List<Filler> fillers) {
        Validate.argNotNull(reportsHandler, "reportsHandler");
        Validate.argNotNull(fillers, "fillers");
        mReportsHandler = reportsHandler;
        mFillers = Immutability.copy(fillers);
    }

    @MainThread
    @Override
    public void receive(@NonNull final MusicStreamingReport.Builder reportBuilder) {
        Validate.isMainThread();
        Validate.argNotNull(reportBuilder, "reportBuilder");

        if (fill(reportBuilder, mFillers)) {
            final MusicStreamingReport report = reportBuilder.buildReport();
            mReportsHandler.receive(report);
        }
    }

    @MainThread
    public static boolean fill(@NonNull final MusicStreamingReport.Builder reportBuilder,
                               @NonNull final List<Filler> fillers) {
        Validate.isMainThread();
        Validate.argNotNull(reportBuilder, "reportBuilder");
        Validate.argNotNull(fillers, "fillers");

        for (Filler filler : fillers) {
            // Fillers that ran before the failing one may already have changed the builder, and
            // those changes are not undone.
            if (!filler.fill(reportBuilder)) {
                return false;
            }
        }
        // An empty filler list counts as success, so the builder is built unchanged.
        return true;
    }
}
