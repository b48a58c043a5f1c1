/*
 * Persists stream reports in a local SQLite table and hands them back one row at a time. Each
 * public method must be called on the main thread and queues its database work on a single worker
 * thread, with results and errors delivered back on the main thread. Writes are fire-and-forget:
 * failures only go to IHeartApplication.onException. Reads return an Optional through a consumer.
 * The nested helper creates, upgrades and integrity-checks the database through StreamReportDbBase
 * as soon as the adapter is built.
 */
package com.pridebex.jalsalin.profile;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.utils.dbtools.AsyncDBDataExtractor;
import com.pridebex.jalsalin.utils.dbtools.ExtractArray;
import com.pridebex.jalsalin.utils.dbtools.Request;
import com.jalsalin.error.Validate;

import java.util.concurrent.Executors;

import rx.Scheduler;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Stores StreamReports in a local SQLite database.
 * Database work runs on a dedicated worker thread; results are delivered on the main thread.
 */
public class StreamReportDbAdapter extends StreamReportDbBase implements StreamReportDispatcher.StreamReportStorage {

    /**
     * Passed to SQLiteOpenHelper, so raising it makes onUpgrade run with the old and new numbers
     * on the next open.
     */
    public static final int DB_VERSION = 9;

    /**
     * The aliases must equal the column names handed to ExtractStreamReport below. LIMIT 1 has no
     * ORDER BY, so SQLite picks which row comes back.
     */
    public static final String SELECT_FIRST_REPORT = "select stream_report.content_id as content_id,stream_report.played_from as played_from,stream_report.player_key as player_key,stream_report.parent_id as parent_id,stream_report.artist_id as artist_id,stream_report.artist_seed_id as artist_seed_id,stream_report.song_seed_id as song_seed_id,stream_report.feature_station_id as feature_station_id,stream_report.show_id as show_id,stream_report.seed_theme_id as seed_theme_id,stream_report.seed_show_id as seed_show_id,stream_report.reason_for_done as reason_for_done,stream_report.elapsed_time as elapsed_time,stream_report.report_type as report_type,stream_report.mixin_type as mixin_type,stream_report.host_name as host_name,stream_report.offline as offline,stream_report.shuffle as shuffle,stream_report.replay as replay,stream_report.reportPayload as reportPayload,stream_report.stationType as stationType,stream_report.transition as transition,stream_report.disconnected as disconnected,stream_report.played_date as played_date FROM stream_report LIMIT 1";

    @SuppressWarnings("serial")
    public static class CantOpenDbException extends Exception {
        public CantOpenDbException(Throwable cause) {
            super("Can't open reporting db", cause);
        }
    }

    private final AsyncDBDataExtractor _asyncExtractor = new AsyncDBDataExtractor();
    /**
     * A single-thread executor runs queued database tasks one at a time in submission order, so a
     * put followed by a drop on the main thread executes in that order.
     */
    private final Scheduler mWorkingThread = Schedulers.from(Executors.newSingleThreadExecutor());

    @SuppressWarnings("unchecked")
    private static final ExtractArray<StreamReport> EXTRACT_AS_STREAM_REPORT_ARRAY =
            new ExtractArray<StreamReport>() {
                // Reads columns by these names, so each must match an alias in
                // SELECT_FIRST_REPORT.
                private final ExtractStreamReport _reportExtractor = new ExtractStreamReport(
                        "content_id", "played_from", "player_key",
                        "parent_id", "artist_id", "artist_seed_id",
                        "song_seed_id", "feature_station_id", "show_id",
                        "seed_theme_id", "seed_show_id", "reason_for_done",
                        "elapsed_time", "report_type", "mixin_type",
                        "host_name", "offline", "shuffle",
                        "replay", "reportPayload", "stationType",
                        "transition", "disconnected", "played_date");

                @Override
                protected StreamReport[] create(int size) {
                    return new StreamReport[size];
                }

                @Override
                protected StreamReport create(Cursor item) {
                    return _reportExtractor.extract(item);
                }
            };

    /**
     * "or ignore" skips a row that breaks a table constraint without raising an error. The indexed
     * placeholders ?1 to ?24 follow the column list and are filled by position in putReport.
     */
    private final Request PUT_REPORT = new Request("insert or ignore into stream_report ( content_id,played_from,player_key,parent_id,artist_id,artist_seed_id,song_seed_id,feature_station_id,show_id,seed_theme_id,seed_show_id,reason_for_done,elapsed_time,report_type,mixin_type,host_name,offline,shuffle,replay,reportPayload,stationType,transition,disconnected,played_date ) values (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, ?9, ?10, ?11, ?12, ?13, ?14, ?15, ?16, ?17, ?18, ?19, ?20, ?21, ?22, ?23, ?24)");

    /**
     * Removes at most one row, chosen by the subquery's LIMIT 1. On an empty table it deletes
     * nothing.
     */
    private final Request FLUSH_FIRST_REPORT = new Request("delete from stream_report where id in (select id from stream_report limit 1 )");

    private final Request FLUSH_ALL_REPORTS = new Request("delete from stream_report");

    private DbHelper _base;

    public StreamReportDbAdapter(Context context, String name) throws CantOpenDbException {
        try {
            // DbHelper opens the database inside its constructor, so creation, upgrade and the
            // integrity check all happen here on the caller's thread.
            _base = new DbHelper(context, name);
        } catch (Throwable something) { // any failure while opening is reported as CantOpenDbException
            throw new CantOpenDbException(something);
        }
    }

    @Override
    public void putReport(final StreamReport report) {
        Validate.isMainThread();
        Validate.argNotNull(report, "report");
        // This lambda runs as the mutator on the worker thread and binds all 24 values before the
        // statement executes.
        executeSQLStatement(PUT_REPORT, statement -> {
            statement.bindLong(1, report.contentId());
            statement.bindLong(2, report.playedFrom());
            statement.bindString(3, report.playerKey());
            statement.bindString(4, report.parentId());
            statement.bindLong(5, report.artistId());
            statement.bindLong(6, report.artistSeedId());
            statement.bindLong(7, report.songSeedId());
            statement.bindLong(8, report.featureStationId());
            statement.bindString(9, report.showId());
            statement.bindString(10, report.seedThemeId());
            statement.bindString(11, report.seedShowId());
            statement.bindString(12, report.reasonForDone());
            statement.bindLong(13, report.elapsedTime());
            statement.bindLong(14, report.reportType());
            statement.bindString(15, report.mixinType());
            statement.bindString(16, report.hostName());
            // Booleans are stored as longs through DbUtils.longFromBoolean.
            statement.bindLong(17, DbUtils.longFromBoolean(report.offline()));
            statement.bindLong(18, DbUtils.longFromBoolean(report.shuffle()));
            statement.bindLong(19, DbUtils.longFromBoolean(report.replay()));
            statement.bindString(20, report.reportPlayload());
            statement.bindString(21, report.getStationType());
            statement.bindString(22, report.getTransition());
            statement.bindLong(23, DbUtils.longFromBoolean(report.disconnected()));
            // Stores the played date as epoch milliseconds from Date.getTime().
            statement.bindLong(24, report.getPlayedDate().getTime());
            return statement;
        });
    }

    @Override
    public void getFirstReport(Consumer<Optional<StreamReport>> onReceived) {
        Validate.isMainThread();
        // The query runs on the worker thread. The inner chain closes the cursor after it
        // finishes, whether it succeeds or fails. If extraction throws, or the array has no
        // element at index 0, onErrorReturn turns that into Optional.empty(), so the consumer
        // still receives a value.
        Single.fromCallable(() -> _base.getReadableDatabase().rawQuery(SELECT_FIRST_REPORT, new String[0]))
                .flatMap(c -> Single.just(c)
                        .map(EXTRACT_AS_STREAM_REPORT_ARRAY::extract)
                        .map(array -> array[0])
                        .map(Optional::of)
                        .onErrorReturn(error -> Optional.empty())
                        .doAfterTerminate(c::close))
                .compose(onDbThread())
                .subscribe(onReceived::accept, error -> IHeartApplication.onException(error));
    }

    @Override
    public void dropFirstReport() {
        Validate.isMainThread();
        // Runs on the same worker queue as putReport, so it sees every put submitted before it.
        executeSQLStatement(FLUSH_FIRST_REPORT);
    }

    @Override
    public void clear() {
        Validate.isMainThread();
        executeSQLStatement(FLUSH_ALL_REPORTS);
    }

    private void executeSQLStatement(Request request) {
        // Identity mutator for statements that take no bound parameters.
        executeSQLStatement(request, statement -> statement);
    }

    private void executeSQLStatement(Request request, Function<SQLiteStatement, SQLiteStatement> mutator) {
        // Single.just evaluates its argument immediately, so getWritableDatabase runs on the
        // calling thread. Only prepare, the mutator and execute run on the worker. The success
        // callback does nothing; errors are only reported.
        Single.just(_base.getWritableDatabase())
                .map(request::prepare)
                .map(mutator::apply)
                .doOnSuccess(SQLiteStatement::execute)
                .compose(onDbThread())
                .toCompletable()
                .subscribe(
                        () -> {
                        }
                        , error -> IHeartApplication.onException(error)
                );
    }

    /**
     * Shared by every chain: subscribeOn moves the work onto the single worker thread, and
     * observeOn brings the callbacks back to the Android main thread.
     */
    private <T> Single.Transformer<T, T> onDbThread() {
        return single -> single
                .subscribeOn(mWorkingThread)
                .observeOn(AndroidSchedulers.mainThread());
    }


    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context, final String name) {
            super(context, name, null, DB_VERSION);
            // Calling getReadableDatabase here forces onCreate or onUpgrade to run right away, and
            // then checks the opened database. Any failure propagates to the adapter constructor.
            StreamReportDbBase.checkDbIntegrity(getReadableDatabase());
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            StreamReportDbBase.initDatabase(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            StreamReportDbBase.upgradeDb(db, oldVersion, newVersion);
        }
    }
}
