/*
 * Lists the media session callbacks an observer can receive, mirroring the methods of
 * MediaSessionCompat.Callback that the session callback forwards. It also supplies a nested no-op
 * implementation, so an observer can extend it and override only the events it cares about.
 */
package com.pridebex.jalsalin.mediasession.callback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.RatingCompat;

public interface MediaSessionCallbackObserver {

    /**
     * cb is the caller's ResultReceiver, handed through unchanged. Any reply to the command is up
     * to the observer.
     */
    void onCommand(final String command, final Bundle extras, final ResultReceiver cb);

    /**
     * Returning true claims the button event: observers after it are not asked, and the session
     * callback skips its default handling.
     */
    boolean onMediaButtonEvent(final Intent mediaButtonEvent);

    void onPlay();

    void onPause();

    void onStop();

    void onPlayFromMediaId(String mediaId, Bundle extras);

    void onPlayFromSearch(String query, Bundle extras);

    void onSkipToQueueItem(long id);

    void onSkipToNext();

    void onSkipToPrevious();

    void onFastForward();

    void onRewind();

    void onSeekTo(long pos);

    void onSetRating(RatingCompat rating);

    void onCustomAction(String action, Bundle extras);

    void onPlayFromUri(Uri uri, Bundle extras);

    void onPrepare();

    void onPrepareFromUri(Uri uri, Bundle extras);

    /**
     * Every method here does nothing. Since onMediaButtonEvent returns false, a subclass that does
     * not override it never claims a button and leaves the event to other observers and to default
     * handling.
     */
    public static class DefaultMediaSessionCallbackObserver implements MediaSessionCallbackObserver {

        @Override
        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
        }

        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            // False leaves the event unclaimed, so later observers and the library default still
            // get it.
            return false;
        }

        @Override
        public void onPlay() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
        }

        @Override
        public void onPlayFromSearch(String query, Bundle extras) {
        }

        @Override
        public void onSkipToQueueItem(long id) {
        }

        @Override
        public void onSkipToNext() {
        }

        @Override
        public void onSkipToPrevious() {
        }

        @Override
        public void onFastForward() {
        }

        @Override
        public void onRewind() {
        }

        @Override
        public void onSeekTo(long pos) {
        }

        @Override
        public void onSetRating(RatingCompat rating) {
        }

        @Override
        public void onCustomAction(String action, Bundle extras) {
        }

        @Override
        public void onPlayFromUri(Uri uri, Bundle extras) {
        }

        @Override
        public void onPrepare() {
        }

        @Override
        public void onPrepareFromUri(Uri uri, Bundle extras) {
        }
    }
}
