/*
 * Turns each PlayerState into a PlaybackStateCompat and pushes it to the media session, skipping
 * any state equal to the last one sent. updateState derives the playback state code, position and
 * standard action bits from the state's flags. It then appends custom actions for thumbs down,
 * thumbs up, optionally next, and favorite, each picking its action id and icon from an enum. The
 * last published state is kept in a field that reset clears, which forces the next update through
 * even if nothing changed.
 */
package com.jalsalin.mbs.view.player.controls;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.player.FavoriteState;
import com.pridebex.jalsalin.appinterface.player.NextActionState;
import com.pridebex.jalsalin.appinterface.player.ThumbState;
import com.jalsalin.mbs.R;
import com.jalsalin.mbs.config.MediaBrowserConfigFactory;
import com.jalsalin.mbs.domain.PlayerState;
import com.jalsalin.mbs.utils.LogHelper;
import com.jalsalin.mbs.utils.ResourceUtils;

import javax.inject.Inject;

import static com.jalsalin.mbs.view.player.controls.CustomActionConstants.ACTION_FAVORITE_ADD;
import static com.jalsalin.mbs.view.player.controls.CustomActionConstants.ACTION_FAVORITE_DISABLED;
import static com.jalsalin.mbs.view.player.controls.CustomActionConstants.ACTION_FAVORITE_REMOVE;
import static com.jalsalin.mbs.view.player.controls.CustomActionConstants.ACTION_NEXT;
import static com.jalsalin.mbs.view.player.controls.CustomActionConstants.ACTION_NEXT_DISABLED;
import static com.jalsalin.mbs.view.player.controls.CustomActionConstants.ACTION_THUMBS_DOWN;
import static com.jalsalin.mbs.view.player.controls.CustomActionConstants.ACTION_THUMBS_DOWN_DISABLED;
import static com.jalsalin.mbs.view.player.controls.CustomActionConstants.ACTION_THUMBS_UP;
import static com.jalsalin.mbs.view.player.controls.CustomActionConstants.ACTION_THUMBS_UP_DISABLED;

/**
 * Publishes the player state and custom actions to the media session.
 */
public class ControlsViewAdapter {

    private static final String TAG = LogHelper.makeLogTag(ControlsViewAdapter.class);

    private final MediaSessionCompat mMediaSession;
    private final NetworkStateProvider mNetworkStateProvider;
    private final MediaBrowserConfigFactory mMediaBrowserConfigFactory;
    private final ResourceUtils mResourceUtils;
    /**
     * Last state sent to the session. It is null before the first update and after reset, and
     * equals(null) is false by contract, so the next update is then published.
     */
    private PlayerState mPlayerState;

    @Inject
    public ControlsViewAdapter(@NonNull final MediaSessionCompat mediaSession,
                               @NonNull final NetworkStateProvider networkStateProvider,
                               @NonNull final MediaBrowserConfigFactory mediaBrowserConfigFactory,
                               @NonNull final ResourceUtils resourceUtils) {
        mMediaSession = mediaSession;
        mNetworkStateProvider = networkStateProvider;
        mMediaBrowserConfigFactory = mediaBrowserConfigFactory;
        mResourceUtils = resourceUtils;
    }

    public void updateState(final PlayerState playerState) {

        // Deduplicates by value, so a state equal to the last published one sends nothing.
        // playerState must be non-null or this call throws.
        if (playerState.equals(mPlayerState)) {
            LogHelper.d(TAG, "updatePlaybackState: skip no change, already in player state : " + getState(mPlayerState));
            return;
        }
        LogHelper.d(TAG, "updatePlaybackState: Updating player state to : " + getState(playerState));

        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();
        int state = getState(playerState);
        // getState yields STATE_NONE only when the player is neither buffering nor playing and has
        // no content. That case is reported as STATE_ERROR with a hint chosen by connectivity: the
        // open-menu message when connected, the no-network alert when offline.
        if (state == PlaybackStateCompat.STATE_NONE && !playerState.mHasContent) {
            if (mNetworkStateProvider.isConnected()) {
                stateBuilder.setErrorMessage(mResourceUtils.getString(R.string.mbs_error_open_menu_to_play));
            } else {
                stateBuilder.setErrorMessage(mResourceUtils.getString(R.string.mbs_alert_no_network_connection));
            }
            state = PlaybackStateCompat.STATE_ERROR;
        }
        // Speed 1.0 plus the elapsedRealtime timestamp lets clients advance the shown position on
        // their own between updates.
        stateBuilder.setState(state, getPosition(playerState), 1.0f, SystemClock.elapsedRealtime());
        stateBuilder.setActions(getAvailableActions(playerState));
        stateBuilder.addCustomAction(getThumbsDown(playerState.mThumbState));
        stateBuilder.addCustomAction(getThumbsUp(playerState.mThumbState));

        // Next is a custom action only when the config does not expose it as the standard skip
        // action. getAvailableActions adds ACTION_SKIP_TO_NEXT in the opposite case, so with a
        // stable config exactly one of the two appears.
        if (!mMediaBrowserConfigFactory.get().useNextAsPlayerAction) {
            stateBuilder.addCustomAction(getNext(playerState.mNextActionState));
        }
        stateBuilder.addCustomAction(getFavorite(playerState.mFavoriteState));
        final PlaybackStateCompat playbackState = stateBuilder.build();
        LogHelper.d(TAG, "Sending PlaybackState: this : " + this + " , state : " + playbackState);
        mMediaSession.setPlaybackState(playbackState);

        // Recorded only after the session is updated, so it mirrors what was last sent.
        mPlayerState = playerState;
    }

    /**
     * Checks in priority order: buffering beats playing, and playing beats everything else. With
     * content but not playing, a live station is STOPPED and other content PAUSED; no content
     * gives STATE_NONE.
     */
    private int getState(final PlayerState playerState) {
        return playerState.mIsBuffering ? PlaybackStateCompat.STATE_BUFFERING :
                playerState.mIsPlaying ? PlaybackStateCompat.STATE_PLAYING :
                        playerState.mHasContent ? (playerState.mHasLiveStation ? PlaybackStateCompat.STATE_STOPPED : PlaybackStateCompat.STATE_PAUSED) :
                                PlaybackStateCompat.STATE_NONE;
    }

    /**
     * Live stations, empty players and a missing progress all report 0. For example, a track
     * position of 42000 ms is passed through unchanged.
     */
    private long getPosition(final PlayerState playerState) {
        final long position = playerState.mHasContent && !playerState.mHasLiveStation ? (playerState.mProgress != null ? playerState.mProgress.getTrackPositionInMillis() : 0l) : 0;
        // non-positive positions are reported as 0
        return position > 0 ? position : 0;
    }

    /**
     * Forgets the last published state so the next updateState is sent even if it matches what the
     * session already shows.
     */
    public void reset() {
        LogHelper.d(TAG, "resetting this : " + this);
        mPlayerState = null;
    }


    private long getAvailableActions(final PlayerState playerState) {
        // Offers the one transport action that fits: STOP while playing live, PAUSE while playing
        // other content, PLAY when idle with content, none otherwise. Buffering is not checked, so
        // a buffering, not-playing state with content offers PLAY.
        long actions = playerState.mIsPlaying ? playerState.mHasLiveStation ? PlaybackStateCompat.ACTION_STOP : PlaybackStateCompat.ACTION_PAUSE : playerState.mHasContent ? PlaybackStateCompat.ACTION_PLAY : 0;

        return mMediaBrowserConfigFactory.get().useNextAsPlayerAction ? actions | PlaybackStateCompat.ACTION_SKIP_TO_NEXT : actions;
    }

    /**
     * NONE and THUMBED_UP both show the unselected icon. THUMBED_DOWN keeps the same action id
     * with the selected icon, and any other value publishes the disabled id. A null state throws
     * in the switch.
     */
    private PlaybackStateCompat.CustomAction getThumbsDown(final ThumbState thumbState) {
        String action;
        int icon;
        switch (thumbState) {
            case NONE:
            case THUMBED_UP:
                action = ACTION_THUMBS_DOWN;
                icon = R.drawable.mbs_thumb_down_unselected_button;
                break;
            case THUMBED_DOWN:
                action = ACTION_THUMBS_DOWN;
                icon = R.drawable.mbs_thumb_down_selected_button;
                break;
            default:
                action = ACTION_THUMBS_DOWN_DISABLED;
                icon = R.drawable.mbs_thumb_down_disabled_button;
                break;
        }
        final String title = mResourceUtils.getString(R.string.mbs_thumbs_down);
        return new PlaybackStateCompat.CustomAction.Builder(action, title, icon).build();
    }

    /**
     * Mirror of getThumbsDown: THUMBED_UP selects the icon, NONE and THUMBED_DOWN leave it
     * unselected, and other values disable it.
     */
    private PlaybackStateCompat.CustomAction getThumbsUp(final ThumbState thumbState) {
        String action;
        int icon;
        switch (thumbState) {
            case NONE:
            case THUMBED_DOWN:
                action = ACTION_THUMBS_UP;
                icon = R.drawable.mbs_thumb_up_unselected_button;
                break;
            case THUMBED_UP:
                action = ACTION_THUMBS_UP;
                icon = R.drawable.mbs_thumb_up_selected_button;
                break;
            default:
                action = ACTION_THUMBS_UP_DISABLED;
                icon = R.drawable.mbs_thumb_up_disabled_button;
                break;
        }
        final String title = mResourceUtils.getString(R.string.mbs_thumbs_up);
        return new PlaybackStateCompat.CustomAction.Builder(action, title, icon).build();
    }

    /**
     * Scan and skip both enable the same next action and icon; every other state publishes the
     * disabled id.
     */
    private PlaybackStateCompat.CustomAction getNext(final NextActionState nextState) {
        String action;
        int icon;
        switch (nextState) {
            case ENABLED_FOR_SCAN:
            case ENABLED_FOR_SKIP:
                action = ACTION_NEXT;
                icon = R.drawable.mbs_skip_unselected_button;
                break;
            default:
                action = ACTION_NEXT_DISABLED;
                icon = R.drawable.mbs_skip_disabled_button;
                break;
        }
        final String title = mResourceUtils.getString(R.string.mbs_next);
        return new PlaybackStateCompat.CustomAction.Builder(action, title, icon).build();
    }

    /**
     * The id tells the receiver what a tap should do: add when not in favorites, remove when in
     * them. DISABLED_FOR_USER_NOT_LOGGED_IN publishes the same add id and icon as
     * NOT_IN_FAVORITES, and other values use the disabled id.
     */
    private PlaybackStateCompat.CustomAction getFavorite(final FavoriteState favoriteState) {
        String action;
        int icon;
        switch (favoriteState) {
            case NOT_IN_FAVORITES:
            case DISABLED_FOR_USER_NOT_LOGGED_IN:
                action = ACTION_FAVORITE_ADD;
                icon = R.drawable.mbs_favorites_unselected_button;
                break;
            case IN_FAVORITES:
                action = ACTION_FAVORITE_REMOVE;
                icon = R.drawable.mbs_favorites_selected_button;
                break;
            default:
                action = ACTION_FAVORITE_DISABLED;
                icon = R.drawable.mbs_favorites_disabled_button;
                break;
        }
        final String title = mResourceUtils.getString(R.string.mbs_favorite);
        return new PlaybackStateCompat.CustomAction.Builder(action, title, icon).build();
    }

}
