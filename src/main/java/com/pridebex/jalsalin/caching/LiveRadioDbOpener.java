/*
 * Opens the SQLite database file in the app's database directory and keeps it only when its stored
 * version equals the expected one, it passes a quick integrity check and it has a station table.
 * If the file fails to open or a check fails, it runs the caller's callback and deletes every file
 * in that directory with the same name prefix. It then copies a fresh database from the app's
 * assets, stamps it with the expected version and returns it opened. Failures while rebuilding are
 * rethrown as RuntimeException, so the caller gets a usable database or an exception.
 */
package com.pridebex.jalsalin.caching;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.pridebex.jalsalin.ApplicationManager;
import com.jalsalin.error.Validate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class LiveRadioDbOpener {

    /**
     * The application version code plus one, so version code 40 expects 41; a database stamped
     * with any other value is rebuilt. It is computed once, when the class loads.
     */
    private static final int EXPECTED_DB_VERSION = ApplicationManager.instance().applicationVersionCode() + 1;

    /**
     * Rejects null arguments before any file work, so doOpen can always run the callback later.
     */
    public static SQLiteDatabase open(Context context, Runnable onRecreating) {
        Validate.argNotNull(context, "context");
        Validate.argNotNull(onRecreating, "onRecreating");

        return doOpen(context, onRecreating);
    }

    private static SQLiteDatabase doOpen(Context context, Runnable onRecreating) {
        File dbFile = context.getDatabasePath("TMS.db.prod.sqlite");
        SQLiteDatabase database = null;
        try {
            database = openDb(dbFile);
            // The version is checked first, so the integrity queries run only on a database of the
            // expected version. A rejected database is closed before its file is deleted.
            if ( !checkVersion(database) || !checkIntegrity(database) ) {
                database.close();
            } else {
                return database;
            }
        } catch ( SQLiteException openingError ) {
            if ( database != null ) {
                database.close();
            }
            // in case of any exception occurred during opening database e.g. invalid db file, db file
            // not found we'll try to reload database from assets, creating database instance from the
            // fresh db is the last action.
        }

        // The callback runs before any file is deleted or copied, so the caller can react before
        // the database is replaced.
        onRecreating.run();
        database = freshDbFromAssets(context, dbFile);

        return database;
    }

    private static SQLiteDatabase freshDbFromAssets(Context context, File dbFile) {
        try {
            // Removing the old files first means the copy writes to a missing target, and no
            // leftover file with the same prefix stays beside it.
            dropAllOldDbs(dbFile);
            copyNewDataBase(context, dbFile);
            SQLiteDatabase db = openDb(dbFile);
            // Stamping the expected version lets the next open pass checkVersion without another
            // rebuild.
            db.setVersion(EXPECTED_DB_VERSION);
            return db;
        } catch ( IOException copyingError ) {
            throw new RuntimeException("Can't copy fresh database: " + copyingError);
        } catch ( SQLiteException openingError ) {
            throw new RuntimeException("Can't open copied database: " + openingError);
        }
    }

    private static SQLiteDatabase openDb(File file) throws SQLiteException {
        // The flags ask for read-write access without a create flag, so a missing file throws
        // SQLiteException, which doOpen treats as a reason to rebuild.
        return SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    private static boolean checkIntegrity(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("pragma quick_check;", null);
            // quick_check returns a single row reading "ok" when it finds no problems; an empty
            // result or any other text fails the check.
            boolean pragmaCheckPassed = cursor.moveToFirst() && "ok".equals(cursor.getString(0));
            cursor.close();
            if ( pragmaCheckPassed ) {
                // Upper on both sides makes the name match ignore case, so a table named STATION
                // or Station also counts.
                cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND Upper(name)=Upper('station')", null);
                boolean hasRequiredTable = cursor.getCount() > 0;
                cursor.close();
                return hasRequiredTable;
            }
        } catch ( SQLiteException e ) {
            // a failing check means the database file is treated as corrupted
            if ( cursor != null ) {
                cursor.close();
            }
        }
        // Reached when quick_check does not report ok or when either query throws.
        return false;
    }

    private static boolean checkVersion(SQLiteDatabase db) {
        return db.getVersion() == EXPECTED_DB_VERSION;
    }

    private static void copyNewDataBase(Context context, File dbFile) throws IOException {
        Log.d(LiveRadioDbOpener.class.getSimpleName(), "copyNewDataBase(): file: " + dbFile);

        // Copies the asset in 1 KB chunks until read stops returning a positive count. The finally
        // blocks close the output and then the input, even when copying throws.
        InputStream myInput = context.getAssets().open("TMS.db.png");
        try {
            String outFileName = dbFile.getAbsolutePath();
            OutputStream myOutput = new FileOutputStream(outFileName);
            try {
                byte[] buffer = new byte[1024];
                int length;
                while ( (length = myInput.read(buffer)) > 0 ) {
                    myOutput.write(buffer, 0, length);
                }

                myOutput.flush();
            } finally {
                myOutput.close();
            }
        } finally {
            myInput.close();
        }
    }

    private static void dropAllOldDbs(File dbFile) {
        // all databases have the same prefix in their names so the simplest way to drop
        // them-all is to list all files in the database directory and apply a filter-like rule
        File dbPath = dbFile.getParentFile();
        for ( File file : dbPath.listFiles() ) {
            // Every file whose name starts with the prefix is deleted, including the target file
            // itself.
            if ( file.getName().startsWith("TMS.db.prod") ) {
                file.delete();
            }
        }
    }
}
