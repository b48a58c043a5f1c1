/*
 * Holds the SQL text for the stream report table and runs it against an SQLite database, either
 * building the current table from scratch or stepping an older schema forward. Each version step
 * maps to one group of statements in the cumulative upgrade table. upgradeDb walks the steps from
 * the old version to the new one and hands each group to processRequestArray, which executes that
 * group's statements in order inside its own transaction.
 */
package com.pridebex.jalsalin.profile;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Date;

public class StreamReportDbBase {

    public static final String TABLE_REPORT = "stream_report";

    public static final String COLUMN_REPORT_HOST_NAME = "host_name";

    /**
     * Each ALTER statement adds one column to an existing table, while a new database gets the
     * same columns directly from the create statement; in this class the ALTER strings are
     * referenced only by the upgrade table.
     */
    public static final String ALTER_TABLE_REPORT_ADD_HOST_NAME = "ALTER TABLE "
            + TABLE_REPORT + " ADD " + COLUMN_REPORT_HOST_NAME + " TEXT";

    public static final String COLUMN_REPORT_MIXIN_TYPE = "mixin_type";

    public static final String ALTER_TABLE_REPORT_ADD_MIXIN_TYPE = "ALTER TABLE "
            + TABLE_REPORT + " ADD " + COLUMN_REPORT_MIXIN_TYPE + " TEXT";

    public static final String COLUMN_REPORT_OFFLINE = "offline";

    public static final String ALTER_TABLE_REPORT_ADD_REPORT_OFFLINE = "ALTER TABLE "
            + TABLE_REPORT + " ADD " + COLUMN_REPORT_OFFLINE + " INTEGER";

    public static final String COLUMN_REPORT_STATION_TYPE = "stationType";

    public static final String ALTER_TABLE_REPORT_ADD_STATION_TYPE = "ALTER TABLE "
            + TABLE_REPORT + " ADD " + COLUMN_REPORT_STATION_TYPE + " TEXT";

    public static final String COLUMN_REPORT_PAYLOAD = "reportPayload";

    public static final String ALTER_TABLE_REPORT_ADD_REPORT_PLAYLOAD = "ALTER TABLE "
            + TABLE_REPORT + " ADD " + COLUMN_REPORT_PAYLOAD + " TEXT";

    public static final String COLUMN_REPORT_REPLAY = "replay";

    public static final String ALTER_TABLE_REPORT_ADD_REPLAY = "ALTER TABLE "
            + TABLE_REPORT + " ADD " + COLUMN_REPORT_REPLAY + " INTEGER";

    public static final String COLUMN_REPORT_SHUFFLE = "shuffle";

    public static final String ALTER_TABLE_REPORT_ADD_REPORT_SHUFFLE = "ALTER TABLE "
            + TABLE_REPORT + " ADD " + COLUMN_REPORT_SHUFFLE + " INTEGER";

    public static final String COLUMN_REPORT_TRANSITION = "transition";

    public static final String ALTER_TABLE_REPORT_ADD_REPORT_TRANSITION = "ALTER TABLE "
            + TABLE_REPORT + " ADD " + COLUMN_REPORT_TRANSITION + " INTEGER";

    public static final String COLUMN_REPORT_DISCONNECTED = "disconnected";

    public static final String ALTER_TABLE_REPORT_ADD_REPORT_DISCONNECTED = "ALTER TABLE "
            + TABLE_REPORT + " ADD " + COLUMN_REPORT_DISCONNECTED + " INTEGER";

    public static final String COLUMN_REPORT_PLAYED_DATE = "played_date";

    public static final String ALTER_TABLE_REPORT_ADD_REPORT_PLAYED_DATE = "ALTER TABLE "
            + TABLE_REPORT + " ADD " + COLUMN_REPORT_PLAYED_DATE + " INTEGER";

    /**
     * Deletes every row but keeps the table; because it is its own upgrade step, reports stored
     * under an older schema are discarded when that step runs.
     */
    public static final String CLEAR_REPORT_TABLE = "DELETE FROM " + TABLE_REPORT;

    // Fills rows created before the played date column existed with the time this class was loaded
    public static final String UPDATE_TABLE_REPORT_SET_REPORT_PLAYED_DATE = "UPDATE "
            + TABLE_REPORT + " SET " + COLUMN_REPORT_PLAYED_DATE + "='" + (new Date()).getTime()
            + "' WHERE " + COLUMN_REPORT_PLAYED_DATE + " IS NULL";

    /**
     * Entry k-1 holds the statements that move the schema from version k to k+1, so the outer
     * order is the migration order and new steps belong at the end. The played date step pairs the
     * ALTER with the UPDATE so the new column is filled in the same step that creates it.
     */
    public static final String[][] CUMULATIVE_UPGRADE_REQUESTS = new String[][] {
            { ALTER_TABLE_REPORT_ADD_MIXIN_TYPE }, { ALTER_TABLE_REPORT_ADD_HOST_NAME },
            { ALTER_TABLE_REPORT_ADD_REPORT_OFFLINE, ALTER_TABLE_REPORT_ADD_REPLAY,
                    ALTER_TABLE_REPORT_ADD_REPORT_PLAYLOAD, ALTER_TABLE_REPORT_ADD_STATION_TYPE },
            { CLEAR_REPORT_TABLE }, { ALTER_TABLE_REPORT_ADD_REPORT_SHUFFLE },
            { ALTER_TABLE_REPORT_ADD_REPORT_TRANSITION },
            { ALTER_TABLE_REPORT_ADD_REPORT_DISCONNECTED },
            { ALTER_TABLE_REPORT_ADD_REPORT_PLAYED_DATE, UPDATE_TABLE_REPORT_SET_REPORT_PLAYED_DATE } };

    /**
     * Runs every step from previousVersion up to, but not including, version inside one outer
     * transaction, so the steps commit together. For example, previousVersion 3 and version 5 give
     * i = 3 and 4, which run indices 2 and 3: first the four-column ALTER group, then the table
     * clear. An exception from any step is logged and skips setTransactionSuccessful, so
     * endTransaction rolls back the whole upgrade rather than leaving a partly migrated table.
     */
    protected static void upgradeDb(SQLiteDatabase db, int previousVersion, int version) {
        db.beginTransaction();
        try {
            for (int i = previousVersion; i < version; ++i) {
                // The table has 8 entries, so steps whose index is past 7 have no statements and
                // are skipped instead of throwing.
                if (i - 1 < CUMULATIVE_UPGRADE_REQUESTS.length) {
                    processRequestArray(CUMULATIVE_UPGRADE_REQUESTS[i - 1], db);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d("testreport", "error on upgrade:" + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Creates the full current schema directly, so a new database needs none of the upgrade steps.
     */
    protected static void initDatabase(SQLiteDatabase db) {
        processRequestArray(CREATE_TABLES_REQUESTS, db);
    }

    protected static void checkDbIntegrity(SQLiteDatabase db) {  }

    /**
     * Executes the statements in array order inside a transaction. If one throws, endTransaction
     * runs without the success mark, nothing from the group is committed, and the exception
     * propagates to the caller. When called from upgradeDb, this transaction nests inside the
     * outer one.
     */
    protected static void processRequestArray(String[] requests, SQLiteDatabase db) {
        db.beginTransaction();
        try {
            for (String request : requests) {
                db.execSQL(request);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static final String COLUMN_REPORTS_ID = "id";

    public static final String COLUMN_REPORT_CONTENT_ID = "content_id";

    public static final String COLUMN_REPORT_PLAYED_FROM = "played_from";

    public static final String COLUMN_REPORT_PLAYER_KEY = "player_key";

    public static final String COLUMN_REPORT_PARENT_ID = "parent_id";

    public static final String COLUMN_REPORT_ARTIST_ID = "artist_id";

    public static final String COLUMN_REPORT_ARTIST_SEED_ID = "artist_seed_id";

    public static final String COLUMN_REPORT_SONG_SEED_ID = "song_seed_id";

    public static final String COLUMN_REPORT_FEATURE_STATION_ID = "feature_station_id";

    public static final String COLUMN_REPORT_SHOW_ID = "show_id";

    public static final String COLUMN_REPORT_SEED_THEME_ID = "seed_theme_id";

    public static final String COLUMN_REPORT_SEED_SHOW_ID = "seed_show_id";

    public static final String COLUMN_REPORT_REASON_FOR_DONE = "reason_for_done";

    public static final String COLUMN_REPORT_ELAPSED_TIME = "elapsed_time";

    public static final String COLUMN_REPORT_REPORT_TYPE = "report_type";

    /**
     * Current full schema. report_type is the only NOT NULL column, and id, as INTEGER PRIMARY
     * KEY, is assigned by SQLite when an insert leaves it out.
     */
    public static final String REQUEST_CREATE_TABLE_REPORTS =
            "create table " + TABLE_REPORT + "(" +
            COLUMN_REPORTS_ID + " INTEGER PRIMARY KEY," +
            COLUMN_REPORT_CONTENT_ID + " INTEGER," +
            COLUMN_REPORT_PLAYED_FROM + " INTEGER," +
            COLUMN_REPORT_PLAYER_KEY + " TEXT," +
            COLUMN_REPORT_PARENT_ID + " TEXT," +
            COLUMN_REPORT_ARTIST_ID + " INTEGER," +
            COLUMN_REPORT_ARTIST_SEED_ID + " INTEGER," +
            COLUMN_REPORT_SONG_SEED_ID + " INTEGER," +
            COLUMN_REPORT_FEATURE_STATION_ID + " INTEGER," +
            COLUMN_REPORT_SHOW_ID + " TEXT," +
            COLUMN_REPORT_SEED_THEME_ID + " TEXT," +
            COLUMN_REPORT_SEED_SHOW_ID + " TEXT," +
            COLUMN_REPORT_REASON_FOR_DONE + " TEXT," +
            COLUMN_REPORT_ELAPSED_TIME + " INTEGER," +
            COLUMN_REPORT_REPORT_TYPE + " INTEGER NOT NULL," +
            COLUMN_REPORT_MIXIN_TYPE + " TEXT," +
            COLUMN_REPORT_HOST_NAME + " TEXT," +
            COLUMN_REPORT_OFFLINE + " INTEGER," +
            COLUMN_REPORT_SHUFFLE + " INTEGER," +
            COLUMN_REPORT_REPLAY + " INTEGER," +
            COLUMN_REPORT_PAYLOAD + " TEXT," +
            COLUMN_REPORT_STATION_TYPE + " TEXT," +
            COLUMN_REPORT_TRANSITION + " TEXT," +
            COLUMN_REPORT_DISCONNECTED + " INTEGER," +
            COLUMN_REPORT_PLAYED_DATE + " INTEGER " +
            ")";

    /**
     * Statements that initDatabase runs, in this order.
     */
    public static final String[] CREATE_TABLES_REQUESTS = new String[] { REQUEST_CREATE_TABLE_REPORTS };
}
