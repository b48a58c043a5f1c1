/*
 * Connects a player view to the playback providers. While a view is attached, metadata, image and
 * playing-state events each trigger a refresh that gathers display metadata, artwork and track
 * length and hands them to the view. play routes a media id either to the play provider as a
 * station request or to the alert receiver as a player alert. onViewAttach must run before any
 * refresh, because updateMetadata reads the view it sets; onViewDetach removes the same three
 * listeners.
 */
package com.jalsalin.mbs.view.player;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.domain.StationType;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.appinterface.player.PlayerError;
import com.pridebex.jalsalin.appinterface.player.PlayerFactory;
import com.pridebex.jalsalin.appinterface.player.PlayerImageProvider;
import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.appinterface.player.meta.DisplayMetadata;
import com.pridebex.jalsalin.appinterface.player.meta.PlayerMetadataProvider;
import com.pridebex.jalsalin.appinterface.player.progress.PlayerProgressProvider;
import com.jalsalin.functional.Receiver;
import com.jalsalin.functional.Receiver2;
import com.jalsalin.mbs.R;
import com.jalsalin.mbs.alert.AlertManager;
import com.jalsalin.mbs.dagger.RadioServiceScope;
import com.jalsalin.mbs.domain.MediaIdMatcher;
import com.jalsalin.mbs.utils.LogHelper;
import com.jalsalin.mbs.view.BasePresenter;
import com.jalsalin.mbs.view.View;

import javax.inject.Inject;

@RadioServiceScope
public class PlayerPresenter extends BasePresenter {
    private static final String TAG = LogHelper.makeLogTag(PlayerPresenter.class);

    /**
     * The error and alert receivers are taken from the alert manager once, at construction; errors
     * from play requests go straight to the error receiver.
     */
    private final Receiver<PlayerError> mPlayerErrorReceiver;
    private final Receiver2<Integer, Integer> mAlertReceiver;

    private final PlayProvider mPlayProvider;
    private final PlayerStateProvider mPlayerStateProvider;
    private final PlayerMetadataProvider mPlayerMetadataProvider;
    private final PlayerImageProvider mPlayerImageProvider;
    private final PlayerProgressProvider mPlayerProgressProvider;

    private final MediaIdMatcher mMediaIdMatcher;

    /**
     * Each listener is kept in a final field so unsubscribe gets the exact object that was
     * subscribed; writing this::updateMetadata again would create a different instance. All three
     * events lead to the same full refresh.
     */
    private final Runnable mMetadataChanged = this::updateMetadata;
    private final Runnable mPlayerImageChanged = this::updateMetadata;
    private final Runnable mPlayingStateChanged = this::updateMetadata;

    private PlayerView mPlayerView;

    @Inject
    public PlayerPresenter(@NonNull AlertManager alertManager,
                           @NonNull PlayProvider playProvider,
                           @NonNull PlayerStateProvider playerStateProvider,
                           @NonNull PlayerMetadataProvider playerMetadataProvider,
                           @NonNull PlayerImageProvider playerImageProvider,
                           @NonNull PlayerFactory playerFactory,
                           @NonNull MediaIdMatcher mediaIdMatcher) {
        mPlayerErrorReceiver = alertManager.getPlayerErrorReceiver();
        mAlertReceiver = alertManager.getAlertReceiver();
        mPlayProvider = playProvider;
        mPlayerStateProvider = playerStateProvider;
        mPlayerMetadataProvider = playerMetadataProvider;
        mPlayerImageProvider = playerImageProvider;

        // The progress provider is fetched once here and kept for the presenter's lifetime;
        // updateMetadata reads the track length from it.
        mPlayerProgressProvider = playerFactory.getPlayerProgressProvider(0);

        mMediaIdMatcher = mediaIdMatcher;
    }

    @Override
    public void onViewAttach(View view) {
        super.onViewAttach(view);

        // The view is stored and refreshed before subscribing, so the first event that arrives
        // already finds a view to update.
        mPlayerView = (PlayerView) view;
        updateMetadata();

        mPlayerMetadataProvider.onUpdateEvent().subscribeWeak(mMetadataChanged);
        mPlayerImageProvider.onUpdateEvent().subscribeWeak(mPlayerImageChanged);
        mPlayProvider.onPlayingStateChangedEvent().subscribeWeak(mPlayingStateChanged);
    }

    @Override
    public void onViewDetach() {
        // The listeners are removed before the base class detaches the view, so no later event
        // refreshes a detached view.
        mPlayerMetadataProvider.onUpdateEvent().unsubscribe(mMetadataChanged);
        mPlayerImageProvider.onUpdateEvent().unsubscribe(mPlayerImageChanged);
        mPlayProvider.onPlayingStateChangedEvent().unsubscribe(mPlayingStateChanged);

        super.onViewDetach();
    }

    private void updateMetadata() {
        // Without content nothing is pushed, and the view keeps whatever it showed last.
        if (!mPlayerStateProvider.hasContent()) {
            return;
        }
        // The view chooses the metadata line layout and the image size, so the same providers can
        // serve views with different needs.
        final DisplayMetadata displayMetadata = mPlayerMetadataProvider.getDisplayMetadata(mPlayerView.getMetadataLineType());
        final Bitmap iconBitmap = mPlayerImageProvider.getImage(mPlayerView.getImageSize());
        final long duration = mPlayerProgressProvider.getProgress().getTrackLengthInMillis();
        mPlayerView.updateMetadata(displayMetadata, iconBitmap, duration);
    }

    public void play(String mediaId) {
        LogHelper.d(TAG, "play from mediaId: " + mediaId);
        // A station match wins over the alert check, so an id that matches both is played.
        final StationType stationType = mMediaIdMatcher.matchStationType(mediaId);
        if (stationType != null) {
            LogHelper.d(TAG, "play: type: ", stationType.value, "; mediaId: ", mediaId);
            // The station id is the last path segment of the id read as a URI, for example "b" for
            // a path "/a/b".
            final Uri uri = Uri.parse(mediaId);
            final String stationId = uri.getLastPathSegment();

            mPlayProvider.play(stationType, stationId, mPlayerErrorReceiver);
        } else if (mMediaIdMatcher.isPlayerAlertMediaId(mediaId)) {
            final String playerAlertId = Uri.parse(mediaId).getLastPathSegment();
            handlePlayerAlert(playerAlertId);
        } else {
            LogHelper.d(TAG, "play: no match mediaId: ", mediaId);
        }
    }

    private void handlePlayerAlert(final String playerAlertId) {
        // Alerts are shown only while the player has content; otherwise the request is dropped
        // silently.
        if (!mPlayerStateProvider.hasContent()) {
            return;
        }

        // Each known alert id maps to a pair of string resources, the first and second alert
        // lines; any other id is ignored.
        if ("my_stations_empty".equals(playerAlertId)) {
            mAlertReceiver.receive(R.string.mbs_alert_empty_favorites_logged_in_user_line_1,
                    R.string.mbs_alert_empty_favorites_logged_in_user_line_2);
        } else if ("my_stations_empty_annon".equals(playerAlertId)) {
            mAlertReceiver.receive(R.string.mbs_alert_empty_favorites_anon_user_line_1,
                                   R.string.mbs_alert_empty_favorites_anon_user_line_2);
        }
    }
}
