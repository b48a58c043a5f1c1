/*
 * Lets callers register standard MediaSessionCompat callbacks with the app's media session
 * manager, which accepts its own observer type instead. Each callback is wrapped in an inner
 * adapter that forwards every observer method to it. A map from callback to wrapper keeps track of
 * which object the manager holds, so the same callback can be unsubscribed later. Subscribing a
 * callback that is already present installs a fresh wrapper and unsubscribes the old one, so
 * repeated subscribes do not leave two wrappers registered for one callback.
 */
package com.jalsalin.appinterfaceimpl.mediasession;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.pridebex.jalsalin.appinterface.MediaSessionManagerProvider;
import com.pridebex.jalsalin.mediasession.IhrMediaSessionManager;
import com.pridebex.jalsalin.mediasession.callback.MediaSessionCallbackObserver;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class MediaSessionManagerProviderImpl implements MediaSessionManagerProvider {

    /**
     * Keyed by the caller's callback through its equals and hashCode. The value is the exact
     * wrapper handed to the manager, which must receive that same object again when unsubscribing.
     * The HashMap has no synchronization of its own.
     */
    private final Map<MediaSessionCompat.Callback, MediaSessionCallbackObserverWrapper> mCallbacks = new HashMap<>();
    private final IhrMediaSessionManager mIhrMediaSessionManager;

    @Inject
    public MediaSessionManagerProviderImpl(IhrMediaSessionManager mediaSessionManager) {
        mIhrMediaSessionManager = mediaSessionManager;
    }

    @Override
    public void subscribeCallback(MediaSessionCompat.Callback callback) {
        MediaSessionCallbackObserverWrapper wrapper = getWrapper(callback);
        // put returns the wrapper stored earlier for this callback, if any, and that wrapper is
        // unsubscribed before the new one is subscribed.
        MediaSessionCallbackObserverWrapper previous = mCallbacks.put(callback, wrapper);
        if (previous != null) {
            mIhrMediaSessionManager.unsubscribeCallback(previous);
        }
        mIhrMediaSessionManager.subscribeCallback(wrapper);
    }

    @Override
    public void unsubscribeCallback(MediaSessionCompat.Callback callback) {
        // An unknown or already removed callback is ignored: the lookup yields null and the
        // manager is not called.
        MediaSessionCallbackObserverWrapper wrapper = mCallbacks.get(callback);
        mCallbacks.remove(callback);
        if (wrapper != null) {
            mIhrMediaSessionManager.unsubscribeCallback(wrapper);
        }
    }

    /**
     * A new wrapper is created on every call and never reused, so the map is the only link from a
     * callback back to the wrapper the manager holds.
     */
    private MediaSessionCallbackObserverWrapper getWrapper(MediaSessionCompat.Callback callback) {
        return new MediaSessionCallbackObserverWrapper(callback);
    }

    /**
     * Adapts the manager's observer interface to a MediaSessionCompat.Callback by forwarding every
     * argument unchanged. onMediaButtonEvent returns the callback's own result, so the callback
     * decides whether the event was handled.
     */
    private final class MediaSessionCallbackObserverWrapper implements MediaSessionCallbackObserver {

        private final MediaSessionCompat.Callback mCallback;

        public MediaSessionCallbackObserverWrapper(@NonNull MediaSessionCompat.Callback callback) {
            mCallback = callback;
        }

        @Override
        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
            mCallback.onCommand(command, extras, cb);
        }

        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            return mCallback.onMediaButtonEvent(mediaButtonEvent);
        }

        @Override
        public void onPlay() {
            mCallback.onPlay();
        }

        @Override
        public void onPause() {
            mCallback.onPause();
        }

        @Override
        public void onStop() {
            mCallback.onStop();
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            mCallback.onPlayFromMediaId(mediaId, extras);
        }

        @Override
        public void onPlayFromSearch(String query, Bundle extras) {
            mCallback.onPlayFromSearch(query, extras);
        }

        @Override
        public void onSkipToQueueItem(long id) {
            mCallback.onSkipToQueueItem(id);
        }

        @Override
        public void onSkipToNext() {
            mCallback.onSkipToNext();
        }

        @Override
        public void onSkipToPrevious() {
            mCallback.onSkipToPrevious();
        }

        @Override
        public void onFastForward() {
            mCallback.onFastForward();
        }

        @Override
        public void onRewind() {
            mCallback.onRewind();
        }

        @Override
        public void onSeekTo(long pos) {
            mCallback.onSeekTo(pos);
        }

        @Override
        public void onSetRating(RatingCompat rating) {
            mCallback.onSetRating(rating);
        }

        @Override
        public void onCustomAction(String action, Bundle extras) {
            mCallback.onCustomAction(action, extras);
        }

        @Override
        public void onPlayFromUri(Uri uri, Bundle extras) {
            mCallback.onPlayFromUri(uri, extras);
        }

        @Override
        public void onPrepareFromUri(Uri uri, Bundle extras) {
            mCallback.onPrepareFromUri(uri, extras);
        }

        @Override
        public void onPrepare() {
            mCallback.onPrepare();
        }
    }
}
