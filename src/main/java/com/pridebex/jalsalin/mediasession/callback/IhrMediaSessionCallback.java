/*
 * Acts as the media session's callback and forwards each callback to one
 * MediaSessionCallbackSubscription, so any number of observers can react to it. The manager
 * attaches this object to the session it builds. Most overrides only forward and never call the
 * superclass. onCommand forwards and then also calls the superclass. onMediaButtonEvent gives
 * observers the first chance to claim a button and calls the superclass only if none does.
 */
package com.pridebex.jalsalin.mediasession.callback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaSessionCompat;

public final class IhrMediaSessionCallback extends MediaSessionCompat.Callback {

    /**
     * One fan-out per callback instance. The manager exposes it so observers can subscribe and
     * unsubscribe through it.
     */
    private final MediaSessionCallbackSubscription mMediaSessionCallback
            = new MediaSessionCallbackSubscription();

    public MediaSessionCallbackSubscription getSubscription() {
        return mMediaSessionCallback;
    }

    @Override
    public void onCommand(String command, Bundle extras, ResultReceiver cb) {
        mMediaSessionCallback.onCommand(command, extras, cb);
        // Called after the observers have been notified, so the library's default command handling
        // still runs.
        super.onCommand(command, extras, cb);
    }

    @Override
    public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
        // If any observer returns true, the library's default handling is skipped. Otherwise the
        // superclass may turn the key into transport callbacks such as onPlay, which then reach
        // the observers again through this class.
        if (mMediaSessionCallback.onMediaButtonEvent(mediaButtonEvent)) {
            return true;
        } else {
            return super.onMediaButtonEvent(mediaButtonEvent);
        }
    }

    @Override
    public void onPlay() {
        // Like the other transport overrides below, this one forwards without calling super, so
        // the observers are the only handlers.
        mMediaSessionCallback.onPlay();
    }

    @Override
    public void onPause() {
        mMediaSessionCallback.onPause();
    }

    @Override
    public void onStop() {
        mMediaSessionCallback.onStop();
    }

    @Override
    public void onPlayFromMediaId(String mediaId, Bundle extras) {
        mMediaSessionCallback.onPlayFromMediaId(mediaId, extras);
    }

    @Override
    public void onPlayFromSearch(String query, Bundle extras) {
        mMediaSessionCallback.onPlayFromSearch(query, extras);
    }

    @Override
    public void onSkipToQueueItem(long id) {
        mMediaSessionCallback.onSkipToQueueItem(id);
    }

    @Override
    public void onSkipToNext() {
        mMediaSessionCallback.onSkipToNext();
    }

    @Override
    public void onSkipToPrevious() {
        mMediaSessionCallback.onSkipToPrevious();
    }

    @Override
    public void onFastForward() {
        mMediaSessionCallback.onFastForward();
    }

    @Override
    public void onRewind() {
        mMediaSessionCallback.onRewind();
    }

    @Override
    public void onSeekTo(long pos) {
        mMediaSessionCallback.onSeekTo(pos);
    }

    @Override
    public void onSetRating(RatingCompat rating) {
        mMediaSessionCallback.onSetRating(rating);
    }

    @Override
    public void onCustomAction(String action, Bundle extras) {
        mMediaSessionCallback.onCustomAction(action, extras);
    }

    @Override
    public void onPlayFromUri(@NonNull Uri uri, @NonNull Bundle extras) {
        mMediaSessionCallback.onPlayFromUri(uri, extras);
    }

    @Override
    public void onPrepare() {
        mMediaSessionCallback.onPrepare();
    }

    @Override
    public void onPrepareFromUri(@NonNull Uri uri, @NonNull Bundle extras) {
        mMediaSessionCallback.onPrepareFromUri(uri, extras);
    }

    @Override
    public void onPrepareFromSearch(@NonNull String query, @NonNull Bundle extras) {
        mMediaSessionCallback.onPlayFromSearch(query, extras);
    }
}
