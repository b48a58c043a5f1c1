/*
 * Turns play and pause requests into calls on the player manager, and reports problems as
 * PlayerError values. The requests can name a station, an artist, a song, a talk show, a
 * recommendation item or a bare station id. Most entry points build a fresh PlayerActionValidator.
 * Its pass callback starts playback, and its fail callback forwards the error to the caller's
 * listener. Live stations that lack stream details are fetched by id first. Artist, song, mood and
 * favorites requests instead ask the station provider to create a custom station, whose success
 * callback plays it. The class keeps no playback state of its own and reads it from
 * mPlayerManager.getState() on every call.
 */
package com.jalsalin.appinterfaceimpl.player.play;

import android.support.annotation.NonNull;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.LiveStationReader;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.TalkShow;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.api.TalkTheme;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.appinterface.core.Configuration;
import com.pridebex.jalsalin.appinterface.domain.StationType;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.player.AudioFocusValidator;
import com.pridebex.jalsalin.appinterface.player.PlayerError;
import com.pridebex.jalsalin.appinterface.player.StationProvider;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.model.data.ContentDataProvider;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerState;
import com.pridebex.jalsalin.radios.RadiosManager;
import com.pridebex.jalsalin.radios.TalkManager;
import com.jalsalin.appinterfaceimpl.recents.RecentStationsManager;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Receiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class PlayHelper {
    /**
     * Log tag, used only when a recommendation subtype is not supported.
     */
    private final String TAG = PlayHelper.class.getSimpleName();

    /**
     * Every collaborator is injected through the constructor and never reassigned afterwards.
     */
    private final Configuration mConfiguration;
    private final PlayerManager mPlayerManager;
    private final AudioFocusValidator mAudioFocusValidator;
    private final NetworkStateProvider mNetworkStateProvider;
    private final RadiosManager mRadiosManager;
    private final RecentStationsManager mRecentStationsManager;
    private final StationProvider mStationProvider;
    private final TalkManager mTalkManager;
    private final ContentDataProvider mContentDataProvider;
    private final UserProvider mUserProvider;
    private final PodcastModel mPodcastModel;

    @Inject
    public PlayHelper(@NonNull StationProvider stationProvider,
                      @NonNull RecentStationsManager recentStationsManager,
                      @NonNull PlayerManager playerManager,
                      @NonNull TalkManager talkManager,
                      @NonNull RadiosManager radiosManager,
                      @NonNull UserProvider userProvider,
                      @NonNull Configuration configuration,
                      @NonNull ContentDataProvider contentDataProvider,
                      @NonNull AudioFocusValidator audioFocusValidator,
                      @NonNull PodcastModel podcastModel,
                      @NonNull NetworkStateProvider networkStateProvider) {
        mStationProvider = stationProvider;
        mRecentStationsManager = recentStationsManager;
        mPlayerManager = playerManager;
        mTalkManager = talkManager;
        mRadiosManager = radiosManager;
        mUserProvider = userProvider;
        mConfiguration = configuration;
        mContentDataProvider = contentDataProvider;
        mAudioFocusValidator = audioFocusValidator;
        mPodcastModel = podcastModel;
        mNetworkStateProvider = networkStateProvider;
    }

    /**
     * Resumes whatever the player already holds. Checks run in order: audio focus first, and then
     * a player that is already playing returns NONE without being touched.
     */
    public PlayerError play() {
        if (mAudioFocusValidator.isAudioFocusUnavailable()) {
            return PlayerError.NO_AUDIO_FOCUS;
        } else {
            final PlayerState state = mPlayerManager.getState();
            if (state.isPlaying()) {
                return PlayerError.NONE;
            }

            // A held LiveStation resumes with no explicit-content check. Any other held station,
            // or a playable source, needs explicit content switched on, or the call returns
            // EXPLICIT_CONTENT_OFF.
            if (state.station().filter(station -> station instanceof LiveStation).isPresent()) {
                mPlayerManager.play();
            } else if (state.station().isPresent() || state.playbackSourcePlayable().isPresent()) {
                if (!mUserProvider.isExplicitContentOn()) {
                    return PlayerError.EXPLICIT_CONTENT_OFF;
                }
                mPlayerManager.play();
            }

            // Also reached when the player holds nothing at all, so NONE is returned even though
            // nothing started.
            return PlayerError.NONE;
        }
    }

    /**
     * The explicit-content setting gates only a resume from paused when custom radio or talk is
     * loaded. Pausing a playing player, or resuming other content, always reaches togglePause once
     * audio focus is available.
     */
    public PlayerError togglePause() {
        if (mAudioFocusValidator.isAudioFocusUnavailable()) {
            return PlayerError.NO_AUDIO_FOCUS;
        } else {
            final PlayerState state = mPlayerManager.getState();
            if (!state.isPlaying()) {
                if (state.hasCustomRadio() || state.hasTalk()) {
                    if (!mUserProvider.isExplicitContentOn()) {
                        return PlayerError.EXPLICIT_CONTENT_OFF;
                    }
                }
            }
            mPlayerManager.togglePause();
            return PlayerError.NONE;
        }
    }

    /**
     * Use it if station type is unknown
     */
    public void play(Station station, Receiver<PlayerError> onErrorListener) {
        // A null station is ignored silently, and the listener is not called.
        if (station == null) return;

        // Dispatch by runtime type happens only after validatePlay passes. A Station that is none
        // of the three subtypes passes validation but starts nothing.
        getPlayerActionValidator(() -> {
            if (station instanceof LiveStation) {
                play((LiveStation) station, onErrorListener);
            } else if (station instanceof CustomStation) {
                play((CustomStation) station);
            } else if (station instanceof TalkStation) {
                play((TalkStation) station);
            }
        }, onErrorListener).validatePlay(station);
    }

    /**
     * A station missing any detail checked by liveStationNeedsPreparation is fetched first and
     * then played from the fetched copy, not from the object passed in.
     */
    private void play(LiveStation station, Receiver<PlayerError> onErrorListener) {
        if (station == null) return;
        if (liveStationNeedsPreparation(station)) {
            prepareLiveStation(station, false, onErrorListener);
        } else {
            playLiveStation(station, onErrorListener);
        }
    }

    /**
     * True when any one of the six fields is null. Stream URL, format, state, provider name,
     * origin city and origin state must all be set before the station can be played directly.
     */
    boolean liveStationNeedsPreparation(LiveStation station) {
        Validate.argNotNull(station, "LiveStation");

        return station.getStreamUrl() == null ||
                station.getFormat() == null ||
                station.getState() == null ||
                station.getProviderName() == null ||
                station.getOriginCity() == null ||
                station.getOriginState() == null;
    }

    /**
     * Looks the station up by its id alone and acts on the first station in the reply. With
     * setValudOnly true, the fetched station is only set on the player, without starting playback
     * or checking the terms. With false, it goes through playLiveStation. An empty result calls
     * neither listener, and a connection error reports CANT_GET_SOURCE when a listener is given.
     */
    void prepareLiveStation(LiveStation station, boolean setValudOnly, final Receiver<PlayerError> onErrorListener) {
        AsyncCallback<LiveStation> getLiveStationCallback = new AsyncCallback<LiveStation>(LiveStationReader.LIST_FROM_JSON_STRING) {
            @Override
            public void onResult(List<LiveStation> result) {
                if (!result.isEmpty()) {
                    if (setValudOnly) {
                        mPlayerManager.setStation(result.get(0));
                    } else {
                        playLiveStation(result.get(0), onErrorListener);
                    }
                }
            }

            @Override
            public void onError(ConnectionError e) {
                if (onErrorListener != null) {
                    onErrorListener.receive(PlayerError.CANT_GET_SOURCE);
                }
            }
        };
        // Only one id is requested, so only the first result is used.
        mContentDataProvider.getLiveStationById(Collections.singletonList(station.getId()), getLiveStationCallback);
    }

    private void playLiveStation(LiveStation station, Receiver<PlayerError> onErrorListener) {
        // The terms-of-service check runs on every call, including the ones that come back from
        // the fetch in prepareLiveStation.
        if (!mConfiguration.getTosStateProvider().isAccepted()) {
            if (onErrorListener != null) {
                onErrorListener.receive(PlayerError.TOS_NOT_ACCEPTED);
            }
            return;
        }

        final LiveStation currentLiveStation = mPlayerManager.getState().currentLiveStation();
        // Stamps the passed object with the current wall-clock time in milliseconds before it is
        // compared and stored.
        station.setLastPlayedDate(System.currentTimeMillis());

        // There are three cases. A different station replaces the player content and starts
        // through the pre-roll check. The same station resumes if it was paused. The same station
        // that is already playing is left alone. The recent list is updated in all three cases.
        if (!station.equals(currentLiveStation)) {
            mPlayerManager.reset();
            mPlayerManager.setStation(station);
            mPlayerManager.playWithPreRollCheck();
        } else if (!mPlayerManager.getState().isPlaying()) {
            mPlayerManager.play();
        }
        updateRecentlyPlayed(station);
    }

    /**
     * A new custom station resets the player and has its last-played time recorded through
     * RadiosManager. Unlike the live path, the recent list is updated only when this call actually
     * starts playback, so re-selecting a playing station changes nothing.
     */
    private void play(final CustomStation station) {
        final CustomStation currentCustomStation = mPlayerManager.getState().currentRadio();
        if (!station.equals(currentCustomStation)) {
            mPlayerManager.reset();
            mPlayerManager.setStation(station);
            mRadiosManager.updateLastPlayedTime(station);
        }

        if (!mPlayerManager.getState().isPlaying()) {
            mPlayerManager.play();
            updateRecentlyPlayed(station);
        }
    }

    /**
     * Follows the same flow as the custom-station overload, except that TalkManager records the
     * last-played time.
     */
    private void play(final TalkStation station) {
        final TalkStation currentTalkStation = mPlayerManager.getState().currentTalk();
        if (!station.equals(currentTalkStation)) {
            mPlayerManager.reset();
            mPlayerManager.setStation(station);
            mTalkManager.updateLastPlayedTime(station);
        }

        if (!mPlayerManager.getState().isPlaying()) {
            mPlayerManager.play();
            updateRecentlyPlayed(station);
        }
    }

    /**
     * Creating an artist station is asynchronous. Once validation passes, the station provider
     * creates the station, and the success receiver plays it. No success listener is passed here,
     * so the caller hears only about failures.
     */
    public void play(Artist artist, Receiver<PlayerError> onErrorListener) {
        getPlayerActionValidator(
                () -> mStationProvider.addRadio(artist.getId(),
                        CustomStation.KnownType.Artist,
                        getSuccessReceiverForCustomStation(null),
                        getRadioContentLoaderErrorReceiver(onErrorListener)),
                onErrorListener)
                .validatePlay(artist);
    }

    public void play(TalkTheme theme, Receiver<PlayerError> onErrorListener) {

    }

    /**
     * Same flow as the artist overload, but the station is seeded from the song id as a Track
     * station.
     */
    public void play(Song song, Receiver<PlayerError> onErrorListener) {
        getPlayerActionValidator(() -> mStationProvider.addRadio(song.getId(),
                CustomStation.KnownType.Track,
                getSuccessReceiverForCustomStation(null),
                getRadioContentLoaderErrorReceiver(onErrorListener)), onErrorListener)
                .validatePlay(song);
    }

    /**
     * After validation, hands the talk show id to the podcast model. onErrorListener hears only
     * validation failures here.
     */
    public void play(TalkShow show, Receiver<PlayerError> onErrorListener) {
        getPlayerActionValidator(() -> mPodcastModel.playPodcast(show.getId()), onErrorListener)
                .validatePlay(show);
    }

    /**
     * Use it if station properties is unknown
     */
    public void play(RecommendationItem recommendationItem,
                     final Receiver<CustomStation> onSuccessListener,
                     final Receiver<PlayerError> onErrorListener) {
        // The subtype picks the kind of station. P4 maps to a Mood station, and ARTIST and TRACK
        // map to their own kinds. Those three are created asynchronously and passed to
        // onSuccessListener after playback is requested. LIVE plays straight from the content id
        // and never calls onSuccessListener.
        getPlayerActionValidator(() -> {
            switch (recommendationItem.getSubtype()) {
                case P4:
                    mStationProvider.addRadio(recommendationItem.getContentId(),
                            CustomStation.KnownType.Mood,
                            getSuccessReceiverForCustomStation(onSuccessListener),
                            getRadioContentLoaderErrorReceiver(onErrorListener));
                    break;
                case ARTIST:
                    mStationProvider.addRadio(recommendationItem.getContentId(),
                            CustomStation.KnownType.Artist,
                            getSuccessReceiverForCustomStation(onSuccessListener),
                            getRadioContentLoaderErrorReceiver(onErrorListener));
                    break;
                case LIVE:
                    play(mStationProvider.createLiveStation(recommendationItem.getContentId()), onErrorListener);
                    break;
                case TRACK:
                    mStationProvider.addRadio(recommendationItem.getContentId(),
                            CustomStation.KnownType.Track,
                            getSuccessReceiverForCustomStation(onSuccessListener),
                            getRadioContentLoaderErrorReceiver(onErrorListener));
                    break;
                // Any other subtype is logged and reported to the caller as STATION_UNAVAILABLE.
                default:
                    Log.d(TAG, "play() Unsupported recommendation subtype : " + recommendationItem.getSubtype());
                    if (onErrorListener != null) {
                        onErrorListener.receive(PlayerError.STATION_UNAVAILABLE);
                    }
                    break;
            }
        }, onErrorListener).validatePlay(recommendationItem);
    }

    /**
     * Parses stationId according to type and builds an object that carries only that id. It then
     * routes the object through the matching overload, which runs its own validation. Audio focus
     * is checked first, so a focus failure reports NO_AUDIO_FOCUS before anything is built. A
     * non-numeric id makes valueOf throw NumberFormatException to the caller, and a type with no
     * case does nothing.
     */
    public void play(StationType type, String stationId, final Receiver<PlayerError> onErrorListener) {
        if (mAudioFocusValidator.isAudioFocusUnavailable()) {
            if (onErrorListener != null) {
                onErrorListener.receive(PlayerError.NO_AUDIO_FOCUS);
            }
        } else {
            switch (type) {
                case LIVE:
                    // Live ids are parsed as int, and every other type is parsed as long; for
                    // example, "42" becomes Integer 42 here and Long 42 below.
                    play(mStationProvider.createLiveStation(Integer.valueOf(stationId)), onErrorListener);
                    break;
                case TALK_SHOW:
                    play(TalkShow.create(Long.valueOf(stationId), null, null, null,
                            null, null, null, null, null, 0, new ArrayList<>(), new ArrayList<>()), onErrorListener);
                    break;
                case TALK_THEME:
                    play(new TalkTheme(null, Long.valueOf(stationId), null, null, new ArrayList<>()), onErrorListener);
                    break;
                case ARTIST:
                    play(new Artist(Long.valueOf(stationId), null, null, null, null, new ArrayList<>(), Optional.empty()), onErrorListener);
                    break;
                case TRACK:
                    // The song is copied from Song.ZERO with only its id replaced.
                    play(new Song.Builder(Song.ZERO).setId(Long.valueOf(stationId)).build(), onErrorListener);
                    break;
                // Validates against a CustomStation built by withOnlyId, then creates a Mood
                // station from the parsed id. The id is parsed inside the lambda, so a bad id
                // throws only after validation has passed.
                case FEATURED:
                    getPlayerActionValidator(
                            () -> mStationProvider.addRadio(Long.valueOf(stationId),
                                    CustomStation.KnownType.Mood,
                                    getSuccessReceiverForCustomStation(null),
                                    getRadioContentLoaderErrorReceiver(onErrorListener)),
                            onErrorListener)
                            .validatePlay(CustomStation.withOnlyId("null"));

                    break;
                // Same as FEATURED, but creates a Favorites station.
                case FAVORITES:
                    getPlayerActionValidator(
                            () -> mStationProvider.addRadio(Long.valueOf(stationId),
                                    CustomStation.KnownType.Favorites,
                                    getSuccessReceiverForCustomStation(null),
                                    getRadioContentLoaderErrorReceiver(onErrorListener)),
                            onErrorListener)
                            .validatePlay(CustomStation.withOnlyId("null"));
                    break;
            }
        }
    }

    /**
     * Wraps the caller's optional listener. The created station is played first and passed on
     * afterwards, so the listener sees it only after playback has been requested. A null listener
     * means the station is just played.
     */
    private Receiver<CustomStation> getSuccessReceiverForCustomStation(final Receiver<CustomStation> onSuccessListener) {
        return result -> {
            play(result);
            if (onSuccessListener != null) {
                onSuccessListener.receive(result);
            }
        };
    }

    private Receiver<TalkStation> getSuccessReceiverForTalkStation() {
        return this::play;
    }

    /**
     * Maps station-creation errors to player errors. Failed creation becomes STATION_UNAVAILABLE,
     * an exceeded limit becomes MAX_STATIONS_EXCEEDED, and a logged-out user keeps that meaning.
     * Any other error falls back to INTERNAL_PLAYER_ERROR. With a null listener the error is
     * dropped before it is mapped.
     */
    private Receiver<StationProvider.Error> getRadioContentLoaderErrorReceiver(final Receiver<PlayerError> onErrorListener) {
        return error -> {
            if (onErrorListener == null) return;

            PlayerError playerError = PlayerError.INTERNAL_PLAYER_ERROR;

            switch (error) {
                case STATION_CREATION_FAILED:
                    playerError = PlayerError.STATION_UNAVAILABLE;
                    break;
                case STATION_CREATION_FAILED_LIMIT_EXCEEDED:
                    playerError = PlayerError.MAX_STATIONS_EXCEEDED;
                    break;
                case USER_NOT_LOGGED_IN:
                    playerError = PlayerError.USER_NOT_LOGGED_IN;
                    break;
            }

            onErrorListener.receive(playerError);
        };
    }

    /**
     * Builds a new validator for each request, bound to the user, terms, audio focus and network
     * providers. Its observer runs onPlayValidated on pass and forwards the failing PlayerError on
     * fail, skipping any null callback.
     */
    private PlayerActionValidator getPlayerActionValidator(Runnable onPlayValidated,
                                                           final Receiver<PlayerError> onErrorListener) {
        return new PlayerActionValidator(new PlayerActionValidator.ValidationObserver() {
            @Override
            public void onValidationPass() {
                if (onPlayValidated != null) {
                    onPlayValidated.run();
                }
            }

            @Override
            public void onValidationFail(PlayerError error) {
                if (onErrorListener != null) {
                    onErrorListener.receive(error);
                }
            }
        }, mUserProvider, mConfiguration.getTosStateProvider(),
                mAudioFocusValidator,
                mNetworkStateProvider);
    }

    /**
     * The single point through which played stations reach RecentStationsManager.
     */
    private void updateRecentlyPlayed(Station station) {
        mRecentStationsManager.update(station);
    }


}
