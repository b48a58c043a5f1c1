/*
 * Exposes playback control and playback-state events to the app interface layer. Play requests go
 * to PlayHelper or PodcastModel, and pause, stop and station setting go to PlayerManager. A
 * PlayerObserver registered with PlayerManager at construction turns loading, state and buffering
 * callbacks into one playing-state-changed event. It also turns handleable player errors into
 * app-level errors on a separate error event. When a player error arrives while offline, a flag is
 * set, and the network-update listener later uses it to restart playback once, if the device is
 * connected, nothing is playing and audio focus is held.
 */
package com.jalsalin.appinterfaceimpl.player.play;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.appinterface.domain.StationType;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.DefaultPlayerObserver;
import com.pridebex.jalsalin.player.DescriptiveError;
import com.pridebex.jalsalin.player.PlayerError;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerObserver;
import com.pridebex.jalsalin.player.PlayerState;
import com.pridebex.jalsalin.player.legacy.media.AudioFocusHelper;
import com.pridebex.jalsalin.podcast.data.PodcastItem;
import com.pridebex.jalsalin.utils.subscriptions.ReceiverSubscription;
import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.functional.Receiver;

import javax.inject.Inject;

public class PlayProviderImpl implements PlayProvider {

    private final PlayHelper mPlayHelper;
    private final PlayerManager mPlayerManager;
    private final PodcastModel mPodcastModel;
    private final NetworkStateProvider mNetworkStateProvider;
    private final String TAG = PlayProviderImpl.class.getSimpleName();


    /**
     * Fired with no payload for each loading, state and buffering callback, so listeners must
     * query isPlaying or isBuffering again to learn what changed.
     */
    private final RunnableSubscription mOnPlayingStateChanged =
            new RunnableSubscription();

    /**
     * Only the player observer below feeds this subscription. The receivers handed to the play
     * methods go to PlayHelper instead and are separate from it.
     */
    private final ReceiverSubscription<com.pridebex.jalsalin.appinterface.player.PlayerError> mOnError =
            new ReceiverSubscription<>();

    /**
     * Held in a field so it stays reachable for as long as this provider does. Four of its
     * callbacks collapse into the same playing-state-changed event.
     */
    private final PlayerObserver mPlayerObserver = new DefaultPlayerObserver() {

        @Override
        public void onLoadingTracksUpdated() {
            mOnPlayingStateChanged.run();
        }

        @Override
        public void onStateChanged() {
            mOnPlayingStateChanged.run();
        }

        @Override
        public void onBufferingStart() {
            mOnPlayingStateChanged.run();
        }

        @Override
        public void onBufferingEnd() {
            mOnPlayingStateChanged.run();
        }

        @Override
        public void onPlayerError(final DescriptiveError<PlayerError> descriptiveErr) {
            Log.d(TAG, "onPlayerError() : " + descriptiveErr.toString());
            // Connectivity is checked when the error happens, not later, so an error raised while
            // connected never arms the resume flag.
            if (!mNetworkStateProvider.isConnected()) {
                mResumePlaybackOnNetworkRegain = true;
            }
            // Only errors with a handleable value reach mOnError. All other errors are not
            // forwarded.
            if (descriptiveErr.handleable().isPresent()) {
                mOnError.receive(mapPlayerError(descriptiveErr.handleable().get()));
            }
        }

    };

    @Inject
    public PlayProviderImpl(@NonNull PlayHelper playHelper,
                            @NonNull PlayerManager playerManager,
                            @NonNull NetworkStateProvider networkStateProvider,
                            @NonNull PodcastModel podcastModel) {
        mPlayHelper = playHelper;
        mPlayerManager = playerManager;
        mNetworkStateProvider = networkStateProvider;
        mPodcastModel = podcastModel;
        // Both listeners are registered only after all four dependencies are assigned, because
        // their callbacks read mNetworkStateProvider and mPlayerManager.
        mPlayerManager.subscribeWeak(mPlayerObserver);
        // mOnNetworkStateUpdated is declared further down, but it is a field initializer, so it is
        // already set before this constructor body runs.
        mNetworkStateProvider.onUpdateEvent().subscribeWeak(mOnNetworkStateUpdated);
    }

    /**
     * Each typed play overload forwards to PlayHelper together with the caller's error receiver,
     * and none of them calls PlayerManager directly.
     */
    @Override
    public void play(final Station station,
                     final Receiver<com.pridebex.jalsalin.appinterface.player.PlayerError> playerErrorReceiver) {
        mPlayHelper.play(station, playerErrorReceiver);
    }

    @Override
    public void play(final Artist artist,
                     final Receiver<com.pridebex.jalsalin.appinterface.player.PlayerError> playerErrorReceiver) {
        mPlayHelper.play(artist, playerErrorReceiver);
    }

    @Override
    public void play(final Song song,
                     final Receiver<com.pridebex.jalsalin.appinterface.player.PlayerError> playerErrorReceiver) {
        mPlayHelper.play(song, playerErrorReceiver);
    }

    /**
     * Podcasts bypass PlayHelper and take no error receiver, and PodcastModel handles both the id
     * form and the item form.
     */
    @Override
    public void playPodcastById(long podcastId) {
        mPodcastModel.playPodcast(podcastId);
    }

    @Override
    public void playPodcast(PodcastItem podcastItem) {
        mPodcastModel.playPodcast(podcastItem);
    }

    @Override
    public void play(RecommendationItem item, Receiver<CustomStation> customStationReceiver,
                     Receiver<com.pridebex.jalsalin.appinterface.player.PlayerError> playerErrorReceiver) {
        mPlayHelper.play(item, customStationReceiver, playerErrorReceiver);
    }

    @Override
    public void set(Station station) {
        // A null station is ignored, and PlayerManager is not told about it.
        if (station == null) {
            return;
        }
        if (station instanceof LiveStation) {
            final LiveStation liveStation = (LiveStation) station;
            // A live station that still needs preparation is handed to PlayHelper with a null
            // receiver, and the method returns without calling setStation. Other stations,
            // including live ones needing no preparation, go straight to PlayerManager.
            if (mPlayHelper.liveStationNeedsPreparation(liveStation)) {
                mPlayHelper.prepareLiveStation(liveStation, true, null);
                return;
            }
        }
        mPlayerManager.setStation(station);
    }

    @Override
    public void play(StationType type, String id, Receiver<com.pridebex.jalsalin.appinterface.player.PlayerError> playerErrorReceiver) {
        mPlayHelper.play(type, id, playerErrorReceiver);
    }

    /**
     * Unlike pause and stop, play and togglePause go through PlayHelper and return a PlayerError
     * result to the caller.
     */
    @Override
    public com.pridebex.jalsalin.appinterface.player.PlayerError play() {
        return mPlayHelper.play();
    }

    @Override
    public void pause() {
        mPlayerManager.pause();
    }

    @Override
    public com.pridebex.jalsalin.appinterface.player.PlayerError togglePause() {
        return mPlayHelper.togglePause();
    }

    @Override
    public void stop() {
        mPlayerManager.stop();
    }

    @Override
    public boolean isPlaying() {
        return mPlayerManager.getState().isPlaying();
    }

    @Override
    public boolean isBuffering() {
        final PlayerState state = mPlayerManager.getState();
        // Counts as buffering while the player reports buffering, or while tracks are loading and
        // no current track exists yet.
        final boolean isBuffering = state.isBuffering() ||
                (state.isLoadingTracks() && !state.currentTrack().isPresent());
        final boolean isPlaying = state.isPlaying();
        if (isBuffering && !isPlaying) {
            Log.d(TAG, "===>BUFFERING, BUT NOT PLAYING?");
        }
        // Buffering is reported only while the state also says playing. For example, loading
        // tracks with no current track and not playing logs the line above and returns false.
        return isBuffering && isPlaying;
    }

    @Override
    public boolean isPodcastPlaying(long podcastId) {
        return mPodcastModel.isPodcastPlaying(podcastId);
    }

    @Override
    public Subscription<Runnable> onPlayingStateChangedEvent() {
        return mOnPlayingStateChanged;
    }

    @Override
    public Subscription<Receiver<com.pridebex.jalsalin.appinterface.player.PlayerError>> onErrorEvent() {
        return mOnError;
    }

    /**
     * Any source value not listed keeps the initial INTERNAL_PLAYER_ERROR. RADIO_OUT_OF_TRACKS
     * shares CANT_GET_SOURCE with that value, USER_LOGGED_OUT becomes USER_NOT_LOGGED_IN, and
     * BUFFERING_STATION_WITH_TRACK becomes STATION_UNAVAILABLE.
     */
    private com.pridebex.jalsalin.appinterface.player.PlayerError mapPlayerError(PlayerError error) {
        com.pridebex.jalsalin.appinterface.player.PlayerError result =
                com.pridebex.jalsalin.appinterface.player.PlayerError.INTERNAL_PLAYER_ERROR;
        switch (error) {
            case INVALID_URL:
                result = com.pridebex.jalsalin.appinterface.player.PlayerError.INVALID_URL;
                break;
            case CANT_GET_SOURCE:
                result = com.pridebex.jalsalin.appinterface.player.PlayerError.CANT_GET_SOURCE;
                break;
            case PLAYER_TIMED_OUT:
                result = com.pridebex.jalsalin.appinterface.player.PlayerError.PLAYER_TIMED_OUT;
                break;
            case USER_LOGGED_OUT:
                result = com.pridebex.jalsalin.appinterface.player.PlayerError.USER_NOT_LOGGED_IN;
                break;
            case NO_SPACE_ON_DISK:
                result = com.pridebex.jalsalin.appinterface.player.PlayerError.NO_SPACE_ON_DISK;
                break;
            case RADIO_OUT_OF_TRACKS:
                result = com.pridebex.jalsalin.appinterface.player.PlayerError.CANT_GET_SOURCE;
                break;
            case BUFFERING_STATION_WITH_TRACK:
                result = com.pridebex.jalsalin.appinterface.player.PlayerError.STATION_UNAVAILABLE;
                break;
        }
        return result;
    }

    /**
     * Set by onPlayerError when an error occurs offline, and cleared only once a network update
     * arrives while connected.
     */
    private boolean mResumePlaybackOnNetworkRegain;
    private final Runnable mOnNetworkStateUpdated = this::resumePlaybackIfNeeded;

    private void resumePlaybackIfNeeded() {
        if (mResumePlaybackOnNetworkRegain && mNetworkStateProvider.isConnected()) {
            final boolean isPlaying = isPlaying();
            // AudioFocusHelper.instance() is checked for null first. With no instance, focus
            // counts as missing and playback is not resumed.
            final boolean hasAudioFocus =
                    AudioFocusHelper.instance() != null && AudioFocusHelper.instance().hasAudioFocus();
            if (!isPlaying && hasAudioFocus) {
                Log.d(TAG, "Resuming Playback after network gain.");
                play();
            }
            // Cleared whether or not play ran, so one offline error leads to at most one resume
            // attempt, and a later offline error must set it again.
            mResumePlaybackOnNetworkRegain = false;
        }
    }
}
