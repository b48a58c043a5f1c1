/*
 * Keeps one ETaggedFavorites snapshot both in memory and in a text file under the app cache
 * directory, converting it to and from a string through a pluggable Marshalling. store updates the
 * in-memory copy at once and queues the file write. restore reads the file only when neither store
 * nor an earlier restore has set the known state. File tasks go through a PendingTaskKeeper, run
 * on one shared executor thread and report completion through CTHandler. After clear, store and
 * restore throw.
 */
package com.jalsalin.android.modules.favorite.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.CustomStationReader;
import com.pridebex.jalsalin.utils.BackgroundThreadFactory;
import com.pridebex.jalsalin.utils.io.TextFileHandle;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.jalsalin.android.modules.favorite.util.ETaggedFavorites;
import com.jalsalin.android.modules.favorite.util.PendingTaskKeeper;
import com.jalsalin.error.Validate;
import com.jalsalin.threading.CTHandler;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A cache for storing Favorites on disk. Writes and clearing happen
 * on a background thread.
 *
 * Class is not thread-safe.
 */
public class FavoriteFileCache {

    private static final String CACHE_FILE_NAME = "cache.json.txt";
    /**
     * clear renames the live file to this name so it stops being read at once; the next
     * constructor queues its deletion.
     */
    private static final String DELETING_CACHE_FILE_NAME = CACHE_FILE_NAME + ".to-delete";
    private static final String CACHE_DIR = "favCache";

    /**
     * One thread shared by every instance, so orphan cleanup, writes and deletes run one at a time
     * in submission order.
     */
    private static final ExecutorService mExecutor =
            Executors.newFixedThreadPool(1, BackgroundThreadFactory.instance("Favorites cache executor"));

    /**
     * Converts a snapshot to file text and back; fromString returns null when the text has no
     * usable content.
     */
    public interface Marshalling {
        @NonNull
        String toString(@NonNull ETaggedFavorites favorites);

        @Nullable
        ETaggedFavorites fromString(@NonNull String fileContents);
    }
    public static final Marshalling DEFAULT_MARSHALLING = new Marshalling() {
        private static final String SEPARATOR = "\n";

        // Built anew on each call; the adapters write the station type enums with toString() and
        // read them back through CustomStationReader.typeFromString.
        private Gson gson() {
            return new GsonBuilder()
                    .registerTypeAdapter(CustomStation.Type.class, new TypeAdapter<CustomStation.Type>() {
                        @Override
                        public void write(JsonWriter writer, CustomStation.Type value) throws IOException {
                            writer.value(value.toString());
                        }

                        @Override
                        public CustomStation.Type read(JsonReader reader) throws IOException {
                            return CustomStationReader.typeFromString(reader.nextString());
                        }
                    })
                    .registerTypeAdapter(CustomStation.KnownType.class, new TypeAdapter<CustomStation.KnownType>() {
                        @Override
                        public void write(JsonWriter writer, CustomStation.KnownType value) throws IOException {
                            writer.value(value.toString());
                        }

                        @Override
                        public CustomStation.KnownType read(JsonReader reader) throws IOException {
                            // The cast assumes the stored text names a KnownType; any other Type
                            // would throw ClassCastException.
                            return (CustomStation.KnownType) CustomStationReader.typeFromString(reader.nextString());
                        }
                    })
                    .create();
        }

        @NonNull
        @Override
        public String toString(@NonNull ETaggedFavorites favorites) {
            Validate.argNotNull(favorites, "favorites");
            String json = gson().toJson(favorites.holders());
            // The file format is the eTag, a newline, then the JSON array of holders; for example,
            // eTag "abc" gives "abc\n[...]".
            return favorites.eTag() + SEPARATOR + json;
        }

        @Nullable
        @Override
        public ETaggedFavorites fromString(@NonNull String fileContents) {
            Validate.argNotNull(fileContents, "fileContents");
            // Limit 2 splits only at the first newline, so newlines inside the JSON stay in
            // tokens[1]; text with no newline yields one token and null.
            final String[] tokens = fileContents.split(SEPARATOR, 2);
            if (tokens.length != 2) {
                // tokens must have a string and a marshalled favorites
                return null;
            }
            String json = tokens[1];
            List<ETaggedFavorites.StationHolder> stationHolders =
                    gson().fromJson(json, new TypeToken<List<ETaggedFavorites.StationHolder>>() {}.getType());
            return stationHolders == null ? null : ETaggedFavorites.withHolders(tokens[0], stationHolders);
        }
    };

    private final TextFileHandle mCacheFileHandle;
    private final PendingTaskKeeper mWriteTasks = new PendingTaskKeeper(PendingTaskKeeper.PendingKeepPolicy.KeepOnlyLast);
    private final Marshalling mMarshalling;

    /**
     * Set once by clear and never reset; store and restore check it first.
     */
    private boolean mIsCleared;
    /**
     * True after the first store or restore; from then on restore returns mLastKnownState without
     * touching the file.
     */
    private boolean mHaveKnownState;
    @Nullable
    private ETaggedFavorites mLastKnownState;

    public FavoriteFileCache(Context context, Marshalling marshalling) {
        Validate.argNotNull(marshalling, "marshalling");
        mMarshalling = marshalling;

        File cacheRoot = new File(context.getCacheDir(), CACHE_DIR);
        File cacheFile = new File(cacheRoot, CACHE_FILE_NAME);
        mCacheFileHandle = new TextFileHandle(cacheFile);
        // Queued on the executor before any write from this instance, so a leftover renamed file
        // is removed ahead of new writes.
        cleanupOrphanedCache(cacheRoot);
    }

    public void store(ETaggedFavorites favorites) {
        if (mIsCleared) {
            throw new IllegalStateException("Cache is cleared, please, use new instance.");
        }

        mHaveKnownState = true;
        // Memory is updated before the write is queued, so restore returns the new snapshot even
        // while the file still holds the old one.
        mLastKnownState = favorites;
        // Marshalling runs on the calling thread; only the finished string goes to the background
        // write.
        mWriteTasks.putTask(new WriteFavorites(mMarshalling.toString(favorites), mWriteTasks.runnableStartNextOnComplete()));
    }

    /**
     * Restore favorites from cache. Please note that this operation is at least
     * partially synchronous, it comes at a risk of blocking the UI thread if one
     * is called at the moment of time.
     */
    public ETaggedFavorites restore() {
        if (mIsCleared) {
            throw new IllegalStateException("Cache is cleared, use new instance.");
        }

        if (mHaveKnownState) {
            return mLastKnownState;
        }
        // consider we have known state in any case: if we have successfully read
        // data, it's valid, if not, it's empty state.
        mHaveKnownState = true;
        // This read runs on the caller's thread and happens at most once per instance, because the
        // flag above is already set.
        String data = mCacheFileHandle.readAll();
        if (data == null) {
            // no file or error reading
            return null;
        }

        try {
            // fromString may also return null, which leaves the snapshot empty without deleting
            // the file.
            mLastKnownState = mMarshalling.fromString(data);
        } catch (JsonSyntaxException e) {
            // error in parsing, consider contents invalid.
            IHeartApplication.onException(e);
            // Unparsable content is deleted right away, and mLastKnownState stays null.
            mCacheFileHandle.delete();
        }

        return mLastKnownState;
    }

    public void clear() {
        mIsCleared = true;
        // The rename happens now, on the calling thread; the delete of the handle's file is queued
        // through the same keeper as writes.
        mCacheFileHandle.rename(DELETING_CACHE_FILE_NAME);
        mWriteTasks.putTask(new ClearFavorites(mWriteTasks.runnableStartNextOnComplete()));
    }

    private void cleanupOrphanedCache(final File cacheRoot) {
        mExecutor.execute(() -> {
            File deletingFile = new File(cacheRoot, DELETING_CACHE_FILE_NAME);
            // The result of delete is ignored, so a missing file is not an error.
            deletingFile.delete();
        });
    }

    abstract class UpdateFavoritesCache implements PendingTaskKeeper.Task {
        private final Runnable mOnCompleted;
        protected UpdateFavoritesCache(Runnable onCompleted) {
            mOnCompleted = onCompleted;
        }

        @Override
        public final void start() {
            // doUpdate runs on the executor thread; mOnCompleted is then posted to CTHandler
            // instead of run there, so the keeper is told to start its next task from that
            // handler.
            mExecutor.execute(() -> {
                doUpdate();
                CTHandler.get().post(mOnCompleted);
            });
        }

        protected abstract void doUpdate();
    }

    /**
     * Writes pending data to the cache file on a background thread.
     */
    private final class WriteFavorites extends UpdateFavoritesCache {

        private final String mToStore;

        WriteFavorites(String toStore, Runnable onCompleted) {
            super(onCompleted);
            mToStore = toStore;
        }

        @Override
        protected void doUpdate() {
            mCacheFileHandle.writeAll(mToStore);
        }
    }

    private final class ClearFavorites extends UpdateFavoritesCache {
        ClearFavorites(Runnable onCompleted) { super(onCompleted); }

        @Override
        protected void doUpdate() {
            mCacheFileHandle.delete();
        }
    }
}
