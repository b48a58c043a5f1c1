/*
 * Keeps the eTag-labelled favorites in a text file under the app cache directory and mirrors the
 * latest value in memory. store updates memory at once and queues a background write. restore
 * answers from memory once a state is known, and otherwise reads and parses the file a single
 * time. Writes and the clear-time delete are PendingTaskKeeper tasks that run on one shared
 * background thread and post their completion through CTHandler so that the keeper can start the
 * next task. After clear, store and restore throw, so callers must create a new instance.
 */
package com.pridebex.jalsalin.favorite.cache;

import android.content.Context;

import com.pridebex.jalsalin.favorite.ETaggedFavorites;
import com.pridebex.jalsalin.favorite.PendingTaskKeeper;
import com.pridebex.jalsalin.player.StationAdapter;
import com.pridebex.jalsalin.utils.BackgroundThreadFactory;
import com.pridebex.jalsalin.utils.CTHandler;
import com.pridebex.jalsalin.utils.io.TextFileHandle;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FavoriteFileCache {
    private static final String CACHE_DIR = "favCache";
    private static final String CACHE_FILE_NAME = "cache.json.txt";
    /**
     * clear renames the live file to this name, and each new instance deletes any file left under
     * this name in the cache directory.
     */
    private static final String DELETING_CACHE_FILE_NAME = "cache.json.txt.to-delete";

    private final TextFileHandle mCacheFileHandle;
    /**
     * Each queued task carries runnableStartNextOnComplete from this same keeper, so the keeper
     * learns that the task has finished only after its background work has run.
     */
    private PendingTaskKeeper mWriteTasks = new PendingTaskKeeper(PendingTaskKeeper.PendingKeepPolicy.KeepOnlyLast);
    /**
     * Set only by clear and never reset.
     */
    private boolean mIsCleared;

    public FavoriteFileCache(Context context) {
        File cacheDir = new File(context.getCacheDir(), CACHE_DIR);
        File cacheFile = new File(cacheDir, CACHE_FILE_NAME);
        mCacheFileHandle = new TextFileHandle(cacheFile);

        // This runs on the same single-thread executor as the writes, and it is submitted from the
        // constructor before any task from this instance.
        cleanupOrphanedCache(cacheDir);
    }

    public void store(ETaggedFavorites favorites) {
        if (mIsCleared) {
            throw new IllegalStateException("Cache is cleared, please, use new instance.");
        }

        // Memory is updated synchronously, so a restore right after store returns this value even
        // before the file write has run.
        mHaveKnownState = true;
        mLastKnownState = favorites;
        mWriteTasks.putTask(new WriteFavorites(favorites, mWriteTasks.runnableStartNextOnComplete()));
    }

    public ETaggedFavorites restore() {
        if (mIsCleared) {
            throw new IllegalStateException("Cache is cleared, please, use new instance.");
        }

        ETaggedFavorites favorites = null;
        if (mHaveKnownState) {
            favorites = mLastKnownState;
        } else {
            // The flag is set before reading, so a missing or unparsable file is read only once
            // and later calls return null without touching the disk.
            mHaveKnownState = true;
            String fileContents = mCacheFileHandle.readAll();
            if (fileContents != null) {
                // The limit of 2 splits only at the first newline. For example, "e7\n[...]" gives
                // the eTag "e7", and the JSON keeps any later newlines.
                String[] fileParts = fileContents.split(SEPARATOR, 2);
                // Contents without any newline count as no cached state.
                if (fileParts.length == 2) {
                    String eTag = fileParts[0];
                    String favoritesString = fileParts[1];
                    List<StationAdapter> favoritesList = null;
                    try {
                        favoritesList = new Gson().fromJson(favoritesString, new TypeToken<List<StationAdapter>>() { }.getType());
                    } catch (JsonParseException e) {
                        // Unparsable contents leave the state null.
                    }
                    // Gson returns null for empty JSON text, so that case also leaves the result
                    // null.
                    if (favoritesList != null) {
                        mLastKnownState = new ETaggedFavorites(eTag, favoritesList);
                        favorites = mLastKnownState;
                    }
                }
            }
        }

        return favorites;
    }

    public void clear() {
        mIsCleared = true;
        // The rename is synchronous, while the delete is queued behind any write task that is
        // already pending.
        mCacheFileHandle.rename(DELETING_CACHE_FILE_NAME);
        mWriteTasks.putTask(new ClearFavorites(mWriteTasks.runnableStartNextOnComplete()));
    }

    /**
     * Separates a state that has not been loaded yet from a state that was loaded as null.
     */
    private boolean mHaveKnownState;
    private ETaggedFavorites mLastKnownState;

    /**
     * In the file format, the eTag is on the first line and the JSON array of favorites follows
     * this separator.
     */
    private static final String SEPARATOR = "\n";

    /**
     * Static with a single thread, so writes, deletes and orphan cleanup from every instance run
     * one at a time in submission order.
     */
    private static ExecutorService mExecutor = Executors
            .newFixedThreadPool(1, BackgroundThreadFactory.instance("Favorites cache executor"));

    private abstract class UpdateFavoritesCache implements PendingTaskKeeper.Task {
        protected UpdateFavoritesCache(Runnable onCompleted) {
            mOnCompleted = onCompleted;
        }

        @Override
        public final void start() {
            mExecutor.execute(new Runnable() {
                @Override public void run() {
                    doUpdate();
                    // Posted only after doUpdate returns, so the next queued write cannot start
                    // while this one is still touching the file.
                    CTHandler.post(mOnCompleted);
                }
            });
        }

        protected abstract void doUpdate();

        private final Runnable mOnCompleted;
    }

    private final class WriteFavorites extends UpdateFavoritesCache {
        public WriteFavorites(ETaggedFavorites toStore, Runnable onCompleted) {
            super(onCompleted);
            mToStore = toStore;
        }

        @Override
        protected void doUpdate() {
            String favoritesToWrite = new Gson().toJson(mToStore.favorites());
            // For example, the eTag "x1" with one station is written as "x1\n[{...}]", which
            // restore splits back apart.
            String cacheContents = mToStore.eTag() + SEPARATOR + favoritesToWrite;
            mCacheFileHandle.writeAll(cacheContents);
        }

        private final ETaggedFavorites mToStore;
    }

    private final class ClearFavorites extends UpdateFavoritesCache {
        public ClearFavorites(Runnable onCompleted) {
            super(onCompleted);
        }

        @Override
        protected void doUpdate() {
            mCacheFileHandle.delete();
        }
    }

    private void cleanupOrphanedCache(final File cacheDir) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                File orphanedFile = new File(cacheDir, DELETING_CACHE_FILE_NAME);
                orphanedFile.delete();
            }
        });
    }
}
