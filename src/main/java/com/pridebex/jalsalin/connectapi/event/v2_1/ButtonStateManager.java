/*
 * Builds a snapshot marking each player button SELECTED, UNSELECTED or DISABLED from the current
 * playback state. getButtonStates reads the live station, custom station, track, episode and
 * metadata from the providers held by the singleton manager. It fills one player section, choosing
 * the live station first, then the custom station, then the podcast. Favorite, thumb and scan
 * state are queried fresh on each call, and the button mask is created last when the profile is
 * reduced.
 */
package com.pridebex.jalsalin.connectapi.event.v2_1;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.appinterface.player.ThumbState;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;
import com.pridebex.jalsalin.connectapi.core.SingletonManagerInterface;
import com.pridebex.jalsalin.connectapi.model.event.ButtonStatesInterface;
import com.pridebex.jalsalin.connectapi.model.event.v2_1.ButtonStates;
import com.pridebex.jalsalin.connectapi.settings.GenericProfile;
import com.pridebex.jalsalin.mystations.MyLiveStationsManager;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.player.track.Track;

/**
 * Holds only its three collaborators, and each call to getButtonStates starts from a new
 * ButtonStates object.
 */
public class ButtonStateManager {

    /**
     * Supplies the player state, metadata, favorites, thumb and live-station thumb providers
     * queried on every call.
     */
    private SingletonManagerInterface singletonMgr;
    /**
     * Used only at the end of getButtonStates, to decide whether to build the button mask.
     */
    private GenericProfile profile;
    /**
     * Asked on every call whether a podcast is in the player, and in the podcast branch whether
     * the current podcast is followed.
     */
    private final PodcastModel mPodcastModel;

    public ButtonStateManager(@NonNull SingletonManagerInterface singletonMgr,
                              @NonNull GenericProfile profile,
                              @NonNull PodcastModel podcastModel) {
        this.singletonMgr = singletonMgr;
        this.profile = profile;
        mPodcastModel = podcastModel;
    }

    /**
     * With no live station, no custom station and no podcast, no section is filled, and only the
     * mask step may run.
     */
    public ButtonStates getButtonStates() {
        ButtonStates buttonStates = new ButtonStates();

        PlayerStateProvider psp = singletonMgr.getPlayerStateProvider();
        CustomStation cs = psp.currentRadio();
        LiveStation ls = psp.currentLiveStation();
        MetaData md = singletonMgr.getPlayerMetadataProvider().getMetadata();
        Track track = psp.currentTrack();
        Episode episode = psp.currentEpisode();
        // The branch order gives a live station precedence over a custom station, and a custom
        // station precedence over a podcast, when several are reported at once.
        boolean hasLiveStation = ls != null;
        boolean hasCustomStation = cs != null;
        final boolean hasPodcast = mPodcastModel.isPodcastInPlayer();

        if (hasLiveStation) {
            ButtonStates.LivePlayer livePlayer = (ButtonStates.LivePlayer) buttonStates.getLivePlayer();

            // Play is set to unselected here whatever the playback state is.
            livePlayer.setPlay(ButtonStatesInterface.States.UNSELECTED.getValue());
            livePlayer.setAddToFavorites(singletonMgr.getFavoritesProvider().isInFavorite(ls) ? ButtonStatesInterface.States.SELECTED.getValue() : ButtonStatesInterface.States.UNSELECTED.getValue());

            // Only a metadata song id above zero enables the thumbs; missing metadata or an id
            // such as 0 or -1 disables both.
            if (md != null && md.getSongId() > 0) {
                MyLiveStationsManager myLiveStationsManager = singletonMgr.getMyLiveStationsManager();
                // Thumbed up is tested first, so a song recorded as both up and down shows thumbs
                // up selected.
                if (myLiveStationsManager.isThumbedUpSong(ls.getId(), md.getSongId())) {
                    livePlayer.setThumbsUp(ButtonStatesInterface.States.SELECTED.getValue());
                    livePlayer.setThumbsDown(ButtonStatesInterface.States.UNSELECTED.getValue());
                } else if (myLiveStationsManager.isThumbedDownSong(ls.getId(), md.getSongId())) {
                    livePlayer.setThumbsUp(ButtonStatesInterface.States.UNSELECTED.getValue());
                    livePlayer.setThumbsDown(ButtonStatesInterface.States.SELECTED.getValue());
                } else {
                    livePlayer.setThumbsDown(ButtonStatesInterface.States.UNSELECTED.getValue());
                    livePlayer.setThumbsUp(ButtonStatesInterface.States.UNSELECTED.getValue());
                }
            } else {
                //No song id available, disable the buttons
                livePlayer.setThumbsDown(ButtonStatesInterface.States.DISABLED.getValue());
                livePlayer.setThumbsUp(ButtonStatesInterface.States.DISABLED.getValue());
            }

            livePlayer.setStop(ButtonStatesInterface.States.UNSELECTED.getValue());

            // Scanning wins over availability: while scanning, the button is selected; otherwise
            // it is unselected when scan is available and disabled when it is not.
            boolean hasScan = singletonMgr.getPlayerStateProvider().hasScanAvailable();
            boolean isScanning = singletonMgr.getPlayerStateProvider().isScanning();

            if (isScanning) {
                livePlayer.setScan(ButtonStatesInterface.States.SELECTED.getValue());
            } else {
                livePlayer.setScan(hasScan ? ButtonStatesInterface.States.UNSELECTED.getValue() : ButtonStatesInterface.States.DISABLED.getValue());
            }

        } else if (hasCustomStation) {
            ButtonStates.CustomPlayer customPlayer = (ButtonStates.CustomPlayer) buttonStates.getCustomPlayer();

            customPlayer.setPlay(ButtonStatesInterface.States.UNSELECTED.getValue());

            // Both flags stay false when the track has no song, which leaves the thumbs unselected
            // rather than disabled.
            Boolean thumbedDown = false;
            Boolean thumbedUp = false;
            if (track != null && track.getSong() != null && track.getSong().get() != null) {
                // The thumb state is fetched once per comparison, and down is checked before up
                // below, so down wins if both flags are true.
                thumbedDown = singletonMgr.getThumbProvider().getThumbState() == ThumbState.THUMBED_DOWN;
                thumbedUp = singletonMgr.getThumbProvider().getThumbState() == ThumbState.THUMBED_UP;
            }

            if (thumbedDown) {
                customPlayer.setThumbsDown(ButtonStatesInterface.States.SELECTED.getValue());
                customPlayer.setThumbsUp(ButtonStatesInterface.States.UNSELECTED.getValue());
            } else if (thumbedUp) {
                customPlayer.setThumbsUp(ButtonStatesInterface.States.SELECTED.getValue());
                customPlayer.setThumbsDown(ButtonStatesInterface.States.UNSELECTED.getValue());
            } else {
                customPlayer.setThumbsUp(ButtonStatesInterface.States.UNSELECTED.getValue());
                customPlayer.setThumbsDown(ButtonStatesInterface.States.UNSELECTED.getValue());
            }

            // The favorite state is looked up for the custom station itself, and pause and skip
            // are set to unselected whatever the playback state is.
            customPlayer.setAddToFavorites(singletonMgr.getFavoritesProvider().isInFavorite(cs) ? ButtonStatesInterface.States.SELECTED.getValue() : ButtonStatesInterface.States.UNSELECTED.getValue());
            customPlayer.setPause(ButtonStatesInterface.States.UNSELECTED.getValue());
            customPlayer.setSkip(ButtonStatesInterface.States.UNSELECTED.getValue());

        } else if (hasPodcast) {
            ButtonStates.CustomTalkPlayer customTalkPlayer = (ButtonStates.CustomTalkPlayer) buttonStates.getCustomTalkPlayer();

            customTalkPlayer.setPlay(ButtonStatesInterface.States.UNSELECTED.getValue());
            // Following the podcast stands in for favorites here, read from the podcast model
            // instead of the favorites provider.
            customTalkPlayer.setAddToFavorites(mPodcastModel.isCurrentPodcastFollowed() ? ButtonStatesInterface.States.SELECTED.getValue() : ButtonStatesInterface.States.UNSELECTED.getValue());

            // Thumbs need a current episode; without one both are disabled, and with one, down is
            // checked before up.
            if (episode != null) {
                Boolean thumbedDown = singletonMgr.getThumbProvider().getThumbState() == ThumbState.THUMBED_DOWN;
                Boolean thumbedUp = singletonMgr.getThumbProvider().getThumbState() == ThumbState.THUMBED_UP;

                if (thumbedDown) {
                    customTalkPlayer.setThumbsDown(ButtonStatesInterface.States.SELECTED.getValue());
                    customTalkPlayer.setThumbsUp(ButtonStatesInterface.States.UNSELECTED.getValue());
                } else if (thumbedUp) {
                    customTalkPlayer.setThumbsUp(ButtonStatesInterface.States.SELECTED.getValue());
                    customTalkPlayer.setThumbsDown(ButtonStatesInterface.States.UNSELECTED.getValue());
                } else {
                    customTalkPlayer.setThumbsUp(ButtonStatesInterface.States.UNSELECTED.getValue());
                    customTalkPlayer.setThumbsDown(ButtonStatesInterface.States.UNSELECTED.getValue());
                }
            } else {
                customTalkPlayer.setThumbsUp(ButtonStatesInterface.States.DISABLED.getValue());
                customTalkPlayer.setThumbsDown(ButtonStatesInterface.States.DISABLED.getValue());
            }
        }

        // Runs after the chosen section is filled; profiles that are not reduced get the states
        // back without a mask.
        if (profile.isReduced()) {
            buttonStates.createButtonMask();
        }

        return buttonStates;
    }
}
