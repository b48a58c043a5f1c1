package com.pridebex.jalsalin.profile;

import com.pridebex.jalsalin.IHeartApplication;

/**
 * Try to open Db by default and fallback on in memory storage if its not possible
 */
public class StreamReportStorageFactory {

    public static final String STREAM_REPORT_DB = "stream.report.db";

    /**
     * If the database cannot be opened, the error is logged and reports are kept only in memory
     * for the rest of the process.
     */
    public StreamReportDispatcher.StreamReportStorage create() {

        try {
            return new StreamReportDbAdapter(IHeartApplication.instance(), STREAM_REPORT_DB);
        } catch (StreamReportDbAdapter.CantOpenDbException e) {
            IHeartApplication.crashlytics().logException(e);
            return new StreamReportMemoryStorage();
        }
    }
}
