package com.pridebex.jalsalin.utils.dbtools;

import android.database.Cursor;
import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs queries one after another on a worker thread: the cursor is opened there, its rows are
 * extracted, the cursor is closed and the handler gets the array on that thread (an empty one
 * when the query fails).
 */
public class AsyncDBDataExtractor {

    public interface CursorFactory {
        Cursor cursor();
    }

    private final Executor mExecutor = Executors.newSingleThreadExecutor(runnable -> {
        final Thread thread = new Thread(runnable, "AsyncDBDataExtractor");
        thread.setDaemon(true);
        return thread;
    });

    public <T> void extract(final CursorFactory factory, final ExtractArray<T> extractor,
                            final AsyncDBDataHandler<T> handler) {
        mExecutor.execute(() -> {
            T[] data;
            Cursor cursor = null;
            try {
                cursor = factory.cursor();
                data = extractor.extract(cursor);
            } catch (RuntimeException e) {
                // A failed query answers with no rows, so the caller is still called back.
                Log.e("AsyncDBDataExtractor", "query failed", e);
                data = extractor.create(0);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            handler.handle(data);
        });
    }
}
