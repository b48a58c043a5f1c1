/*
 * Sends stored stream reports to the server one at a time, in storage order. A report is put into
 * StreamReportStorage, then getNextReport fetches the first stored report through a callback, and
 * dispatch chooses a request by report type. Each success, or each error that is not worth
 * retrying, calls next, which drops that report and fetches the following one. The mReportingNow
 * flag marks that this chain is running, so a new report or a connection change starts the chain
 * only when it is idle. The chain stops and leaves the current report stored when the queue is
 * empty, when profile or session ids are missing, when there is no connection, or when a request
 * fails with any other error.
 */
package com.pridebex.jalsalin.profile;

import android.support.annotation.Nullable;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.DataError;
import com.pridebex.jalsalin.api.Entity;
import com.pridebex.jalsalin.api.ReportStreamResponse;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.api.connection.parsing.ParseEntityTemplateJson;
import com.pridebex.jalsalin.http.HeaderHelper;
import com.pridebex.jalsalin.http.rest.SubscriptionService;
import com.pridebex.jalsalin.http.retrofit.reporting.ReportingApiV3;
import com.pridebex.jalsalin.player.radios.SkipInfo;
import com.pridebex.jalsalin.utils.connectivity.ConnectionState;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Receiver;

import okhttp3.Headers;

public class StreamReportDispatcher {

    private final ConnectionState mConnectionState;
    private final StreamReportStorage mData;
    private final HeaderHelper mHeaderHelper;
    private final SubscriptionService mSubscriptionService;
    private final ConnectionState.Observer mOnConnectionChanged;
    private final ReportingApiV3 mReportingApiV3;

    /**
     * True while a fetch-send-drop chain is in progress. It is set before the chain starts and
     * cleared at every point where the chain stops, so a second chain is not started alongside the
     * first.
     */
    private boolean mReportingNow;
    private final UserDataManager mUser;

    /**
     * Receives server responses for the status report types that forward them. It may stay null,
     * in which case those responses are not passed on.
     */
    private Consumer<ReportStreamResponse> mActiveStreamerConsumer;
    @Nullable
    private Consumer<SkipInfo> mSkipInfoConsumer;

    public StreamReportDispatcher() {
        this(ConnectionState.instance(),
                new SubscriptionService(),
                new ReportingApiV3(IHeartApplication.instance().retrofitApiFactory()),
                new HeaderHelper(),
                ApplicationManager.instance().user(),
                new StreamReportStorageFactory());
    }

    /**
     * Besides storing the collaborators, this builds a connection observer that restarts an idle
     * queue: when any connection is available and no chain is running, it sets the flag and
     * fetches the first report.
     */
    public StreamReportDispatcher(ConnectionState connectionState, SubscriptionService subscriptionService, ReportingApiV3 reportingApiV3, HeaderHelper headerHelper, UserDataManager userDataManager, StreamReportStorageFactory storageFactory) {
        mData = storageFactory.create();
        mConnectionState = connectionState;
        mSubscriptionService = subscriptionService;
        mReportingApiV3 = reportingApiV3;
        mHeaderHelper = headerHelper;
        mUser = userDataManager;
        mOnConnectionChanged = () -> {
            if (mConnectionState.isAnyConnectionAvailable() && !mReportingNow) {
                mReportingNow = true;
                getNextReport();
            }
        };
        // The observer is held in a field, so it stays reachable for as long as this dispatcher
        // is.
        mConnectionState.subscribeWeak(mOnConnectionChanged);
    }

    /**
     * The report is stored before anything else, so it stays queued if sending fails. When a chain
     * is already running, that chain reaches the report later through next, so only an idle
     * dispatcher starts a new chain.
     */
    public void addAndDispatch(StreamReport report) {
        mData.putReport(report);
        if (mReportingNow) {
            return;
        }
        mReportingNow = true;
        getNextReport();
    }

    /**
     * Empties storage; a chain that is already running then gets an empty Optional on its next
     * fetch and clears the flag.
     */
    public void cancelPendingReports() {
        mData.clear();
    }

    public void setActiveStreamerConsumer(Consumer<ReportStreamResponse> consumer) {
        mActiveStreamerConsumer = consumer;
    }

    public void setSkipInfoConsumer(Consumer<SkipInfo> consumer) {
        mSkipInfoConsumer = consumer;
    }

    /**
     * Storage answers through a callback, so the report arrives asynchronously. An empty Optional
     * means the queue is drained and ends the chain.
     */
    private void getNextReport() {
        mData.getFirstReport(reportOptional -> {
            Validate.argNotNull(reportOptional, "report");
            if (reportOptional.isPresent()) {
                dispatch(reportOptional.get());
            } else {
                mReportingNow = false;
            }
        });
    }

    /**
     * Checks that a request can be sent, then routes by type. The three V1 types go through
     * SubscriptionService with the default callback; the remaining known types go through
     * ReportingApiV3 with a status string.
     */
    private void dispatch(StreamReport report) {
        boolean profileAndSessionIdsAvailable = mUser.profileId() != null && mUser.sessionId()
                != null;

        boolean connectionAvailable = mConnectionState.isAnyConnectionAvailable();
        // With ids or a connection missing, the report stays stored and the chain stops. The
        // connection observer or the next added report starts it again from this same report.
        if (!profileAndSessionIdsAvailable || !connectionAvailable) {
            mReportingNow = false;
            return;
        }

        int reportType = report.reportType();
        switch (reportType) {
            case ReportingConstants.REPORT_V1_ONE:
                reportStreamOne(report, getDefaultCallback());
                break;
            case ReportingConstants.REPORT_V1_TWO:
                reportStreamTwo(report, getDefaultCallback());
                break;
            case ReportingConstants.REPORT_V1_DONE:
                reportStreamDone(report, getDefaultCallback());
                break;
            case ReportingConstants.REPORT_START:
                reportStreamStatus("START", report);
                break;
            case ReportingConstants.REPORT_SKIP:
                reportStreamStatus("SKIP", report);
                break;
            case ReportingConstants.REPORT_DONE:
                reportStreamStatus("DONE", report);
                break;
            case ReportingConstants.REPORT_REPORT_15:
                reportStreamStatus("REPORT_15", report);
                break;
            case ReportingConstants.REPORT_APPCLOSE:
                reportStreamStatus("APPCLOSE", report);
                break;
            case ReportingConstants.REPORT_STATIONCHANGE:
                reportStreamStatus("STATIONCHANGE", report);
                break;
            case ReportingConstants.REPORT_ERROR:
                reportStreamStatus("ERROR", report);
                break;
            // REWIND and REPLAY are sent without forwarding the response to the active streamer
            // consumer.
            case ReportingConstants.REPORT_REWIND:
                reportStreamStatusDefault("REWIND", report, false);
                break;
            case ReportingConstants.REPORT_REPLAY:
                reportStreamStatusDefault("REPLAY", report, false);
                break;
            // An unknown type has no request to send, so it is logged and dropped; otherwise it
            // would block every report stored behind it.
            default:
                IHeartApplication.crashlytics().logException(new RuntimeException("Unknown stream report type: " + reportType));
                next();
                break;
        }
    }

    private void updateActiveStreamer(ReportStreamResponse response) {
        if (mActiveStreamerConsumer != null) {
            mActiveStreamerConsumer.accept(response);
        }
    }

    /**
     * Removes the report just handled, which is the first stored one, and continues the chain with
     * the next fetch.
     */
    private void next() {
        mData.dropFirstReport();
        getNextReport();
    }

    /**
     * The callback's only effect on success is to advance the queue.
     */
    private AsyncCallback<ReportStreamResponse> getDefaultCallback() {
        return getCallback(null);
    }

    /**
     * Builds a callback that parses the response body into a ReportStreamResponse. On success it
     * passes the response to onReported when one is given, then advances to the next report.
     */
    private AsyncCallback<ReportStreamResponse> getCallback(final Receiver<ReportStreamResponse> onReported) {
        return new AsyncCallback<ReportStreamResponse>(new ParseEntityTemplateJson<>(new ReportStreamResponse())) {
            @Override
            public void onResult(ReportStreamResponse response) {
                if (onReported != null) {
                    onReported.receive(response);
                }
                next();
            }

            @Override
            public void onError(ConnectionError conError) {
                final Throwable throwable = conError.throwable();
                final int connErrorTyp = conError.type();

                // Data errors are dropped; other errors keep the report for a later retry
                if (throwable instanceof DataError || connErrorTyp == ConnectionError.Type_ParserError) {
                    next();
                } else {
                    // Clearing the flag lets the connection observer or addAndDispatch restart the
                    // chain later from this same stored report.
                    mReportingNow = false;
                }
            }
        };
    }

    private void reportStreamOne(StreamReport report,
                                 AsyncCallback<? extends Entity> callback) {
        final Headers headers = mHeaderHelper.getDefaultHeader(report.hostName());
        mSubscriptionService.reportStreamOne(report, mUser.profileId(), mUser.sessionId(), headers, callback);
    }

    private void reportStreamTwo(StreamReport report,
                                 AsyncCallback<? extends Entity> callback) {
        mSubscriptionService.reportStreamTwo(report, mUser.profileId(), mUser.sessionId(),
                mHeaderHelper.getDefaultHeader(report.hostName()), callback);
    }

    private void reportStreamDone(StreamReport report,
                                  AsyncCallback<ReportStreamResponse> callback) {
        final Headers headers = mHeaderHelper.getDefaultHeader(report.hostName());
        mSubscriptionService.reportStreamDone(report, mUser.profileId(), mUser.sessionId(), headers, callback);
    }

    /**
     * Status reports whose server response is also forwarded to the active streamer consumer.
     */
    private void reportStreamStatus(String status, StreamReport report) {
        reportStreamStatusDefault(status, report, true);
    }

    /**
     * Sends one V3 status report built from the user's ids and the report's fields. The result
     * arrives as an either: its error side goes to handleError, and its response side may update
     * the active streamer and the skip info before calling next. An error raised by the stream
     * itself is wrapped as a connection error and goes through the same handleError path.
     */
    private void reportStreamStatusDefault(String status, StreamReport report, boolean updateActiveStreamer) {
        mReportingApiV3
                .report(mUser.sessionId(),
                        mUser.profileId(),
                        report.getPlayedDate(),
                        report.elapsedTime(),
                        status,
                        report.offline(),
                        report.disconnected(),
                        report.replay(),
                        report.shuffle(),
                        report.reportPlayload(),
                        report.parentId(),
                        report.getStationType(),
                        report.getTransition()
                )
                .subscribe(either ->
                either.apply(
                        this::handleError,
                        response -> {
                            if (updateActiveStreamer) {
                                updateActiveStreamer(response);
                            }
                            // Skip info is built only from START responses, together with the
                            // report's parent id.
                            if("START".equals(status)){
                                updateSkipInfo(SkipInfo.build(report.parentId(), response));
                            }
                            next();
                        }),  throwable -> {
                    handleError(ConnectionError.connectionError().withThrowable(throwable));
                }
        );
    }

    private void updateSkipInfo(SkipInfo skipInfo) {
        if (mSkipInfoConsumer != null) {
            mSkipInfoConsumer.accept(skipInfo);
        }
    }

    /*package-visible*/ final void handleError(ConnectionError error){
        // Applies the same rule as onError in getCallback, but for the V3 path. A DataError or a
        // parser error drops the report and continues the chain. Any other error stops the chain
        // and keeps the report stored for a later attempt.
        final Throwable throwable = error.throwable();
        final int errorType = error.type();

        if (throwable instanceof DataError || errorType == ConnectionError.Type_ParserError) {
            next();
        } else {
            mReportingNow = false;
        }
    }

    /**
     * Storage that the dispatcher treats as a queue. It reads the first report through a callback,
     * drops that report after handling it, and empties all reports on cancel.
     */
    public interface StreamReportStorage {
        void putReport(StreamReport report);
        void getFirstReport(Consumer<Optional<StreamReport>> consumer);
        void dropFirstReport();
        void clear();
    }
}
