/*
 * Front end for syncing favorites with the server. Each public call wraps its request in a task
 * object and queues it in one of two PendingTaskKeepers. Changes (add, remove, replace, delete
 * all) share the upload keeper under the KeepAll policy, and fetches share the download keeper
 * under KeepOnlyLast. The success and error receivers of each call both go through
 * startNextOnComplete of the same keeper. FavoritesHeader and header() turn response headers into
 * a status code and an eTag for the task classes.
 */
package com.pridebex.jalsalin.favorite.remote;

import android.text.TextUtils;
import android.util.Pair;

import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.favorite.ETaggedFavorites;
import com.pridebex.jalsalin.favorite.PendingTaskKeeper;
import com.pridebex.jalsalin.player.StationAdapter;
import com.pridebex.jalsalin.utils.functional.Receiver;

import java.util.List;

public class FavoritesRemote {

    private static final String ETAG_HEADER = "ETag";

    private PendingTaskKeeper mUpload = new PendingTaskKeeper(PendingTaskKeeper.PendingKeepPolicy.KeepAll);
    private PendingTaskKeeper mDownload = new PendingTaskKeeper(PendingTaskKeeper.PendingKeepPolicy.KeepOnlyLast);

    /**
     * Passes no cap, which SyncFromServer stores as 0.
     */
    public void getFromServer(String eTag, Receiver<ETaggedFavorites> favoritesReceiver, Receiver<ConnectionError> errorReceiver) {
        mDownload.putTask(new SyncFromServer(eTag,
                mDownload.startNextOnComplete(favoritesReceiver),
                mDownload.startNextOnComplete(errorReceiver)));
    }

    /**
     * A maxPresetCount below 1 behaves like the other overload. A value of 1 or more is sent with
     * the request as text.
     */
    public void getFromServer(String eTag,
                              int maxPresetCount,
                              Receiver<ETaggedFavorites> favoritesReceiver,
                              Receiver<ConnectionError> errorReceiver) {
        mDownload.putTask(new SyncFromServer(eTag,
                mDownload.startNextOnComplete(favoritesReceiver),
                mDownload.startNextOnComplete(errorReceiver),
                maxPresetCount));
    }

    public void putToServer(List<StationAdapter> favorites,
                            Receiver<String> eTagReceiver,
                            Receiver<ConnectionError> errorReceiver) {
        // An empty list becomes a delete-all request instead of an upload, and that request always
        // reports a null eTag.
        if (favorites.size() > 0) {
            mUpload.putTask(new SyncToServer(favorites,
                    mUpload.startNextOnComplete(eTagReceiver),
                    mUpload.startNextOnComplete(errorReceiver)));
        } else {
            mUpload.putTask(new SyncDeleteAllFromServer(
                    mUpload.startNextOnComplete(eTagReceiver),
                    mUpload.startNextOnComplete(errorReceiver)));
        }
    }

    public void removeOnServer(StationAdapter favorite,
                               Receiver<String> eTagReceiver,
                               Receiver<ConnectionError> errorReceiver) {
        mUpload.putTask(new SyncDeleteFavorite(favorite,
                mUpload.startNextOnComplete(eTagReceiver),
                mUpload.startNextOnComplete(errorReceiver)));
    }

    public void addToServer(StationAdapter favorite,
                            Receiver<String> eTagReceiver,
                            Receiver<ConnectionError> errorReceiver) {
        mUpload.putTask(new SyncAddToServer(favorite,
                mUpload.startNextOnComplete(eTagReceiver),
                mUpload.startNextOnComplete(errorReceiver)));
    }

    /**
     * Holds a response's status code, which is -1 when the header is absent, and its ETag value.
     */
    final static class FavoritesHeader {
        public FavoritesHeader(int code, String newETag) {
            mCode = code;
            mNewETag = newETag;
        }

        public int code() { return mCode; }
        public String newETag() { return mNewETag; }

        /**
         * A code of 200 counts both as new data and as ok. A code of 304 means the server's list
         * still matches the eTag that was sent.
         */
        public boolean isHaveNewData() { return mCode == 200; }
        public boolean isNotChanged() { return mCode == 304; }
        public boolean isOk() { return mCode == 200; }
        public boolean haveEtag() {
            // False for a null or empty eTag.
            return mNewETag != null && !TextUtils.isEmpty(mNewETag);
        }

        private final int mCode;
        private final String mNewETag;
    }

    /**
     * Scans every pair, and names match exactly with case sensitivity. A later duplicate overrides
     * an earlier one, and a non-numeric Status-Code throws NumberFormatException. For example,
     * [("Status-Code","304"),("ETag","abc")] gives code 304 and the eTag "abc".
     */
    final static FavoritesHeader header(List<Pair<String, String>> headers) {
        int code = -1;
        String newETag = null;
        for (Pair<String, String> p : headers) {
            final String name = p.first;
            final String value = p.second;
            if (name.equals("Status-Code")) {
                code = Integer.parseInt(value);
            } else if (name.equals(ETAG_HEADER)) {
                newETag = value;
            }
        }

        return new FavoritesHeader(code, newETag);
    }
}
