/*
 * Builds per-station loading strategies, each of which sends one request for more tracks and turns
 * the reply into a Single of Either, with a described error on the left and a track list on the
 * right. Custom radio calls the stream service through Retrofit and RxJava and converts each
 * returned item into a SongTrack. Talk radio wraps the callback-based TalkService in a Single and
 * converts each episode into an EpisodeTrack. The stream service and user suppliers are stored
 * here and are only read when a request is built. Each returned traits object keeps its own state
 * between requests.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playerlist.loading;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Supplier;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.DataError;
import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.api.SongId;
import com.pridebex.jalsalin.api.StartStreamInfo;
import com.pridebex.jalsalin.api.TalkGetEpisodesResponse;
import com.pridebex.jalsalin.api.TalkGetEpisodesResponseReader;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.http.PlaylistStationType;
import com.pridebex.jalsalin.http.retrofit.StreamService;
import com.pridebex.jalsalin.http.retrofit.entity.Content;
import com.pridebex.jalsalin.http.retrofit.entity.Item;
import com.pridebex.jalsalin.http.retrofit.entity.StreamRequest;
import com.pridebex.jalsalin.http.rest.TalkService;
import com.pridebex.jalsalin.player.SkipBurstDiagnostics;
import com.pridebex.jalsalin.player.DescriptiveError;
import com.pridebex.jalsalin.player.legacy.media.track.EpisodeTrack;
import com.pridebex.jalsalin.player.legacy.media.track.SongTrack;
import com.pridebex.jalsalin.player.legacy.reporting.ReportPayload;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.player.track.TrackInfo;
import com.pridebex.jalsalin.utils.Casting;
import com.pridebex.jalsalin.utils.operations.Operation;
import com.pridebex.jalsalin.utils.rx.Rx;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Either;
import com.jalsalin.util.ToStringBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;
import rx.Single;

/**
 * Defines loading traits for each station type. Each traits defines request to the REST API and a method to parse the response into
 * list of tracks.
 */
public class TraitsForLoadingTracks {


    /**
     * The suppliers are stored without being called, so each request reads the current stream
     * service and user rather than those present at creation.
     */
    public static TraitsForLoadingTracks create(Supplier<StreamService> streamApi, Supplier<User> getUser, IHeartApplication application) {
        return new TraitsForLoadingTracks(streamApi, getUser, application);
    }

    final Supplier<StreamService> mStreamApi;
    final Supplier<User> mGetUser;
    final IHeartApplication mApplication;

    /**
     * Null collaborators fail here, at construction, instead of inside a later asynchronous
     * request.
     */
    private TraitsForLoadingTracks(Supplier<StreamService> streamApi, Supplier<User> getUser, IHeartApplication application) {
        Validate.argNotNull(streamApi, "streamApi");
        Validate.argNotNull(getUser, "getUser");
        Validate.argNotNull(application, "application");
        mStreamApi = streamApi;
        mGetUser = getUser;
        mApplication = application;
    }

    /**
     * Every call returns a new anonymous traits object with its own first-request flag, so start
     * stream info is sent once for each object returned.
     */
    public LoadingTraits<CustomStation> songsForCustomRadio(int tracksToRequest) {
        return new LoadingTraits<CustomStation>() {

            // True only until the first request is built. After that the station's start stream
            // info is no longer attached.
            private boolean mFirstLoadingRequest = true;

            @Override
            public int numberOfTracksToRequest() {
                return tracksToRequest;
            }

            @Override
            public Single<Either<DescriptiveError<LoadingTraits.LoadingError>, List<Track>>>
            request(final CustomStation station) {

                // A station with no push id falls back to 101. The same value is written into
                // every track converted from this response.
                final int playedFrom = station.getPushId().orElse(101);

                final Optional<StartStreamInfo> streamInfo;

                // Only the first request from this traits object sends the station's start stream
                // info. Later requests send an empty Optional.
                if (mFirstLoadingRequest) {
                    streamInfo = station.getStartStreamInfo();
                    mFirstLoadingRequest = false;
                }
                else {
                    streamInfo = Optional.empty();
                }

                // The station type goes through mapStationType, so a Collection station is
                // requested as COLLECTION and every other type as CUSTOM.
                final StreamRequest request =
                        new StreamRequest(station.getId(), mapStationType(station.getStationType()),
                                mApplication.getHostName(), playedFrom, Optional.empty(), new ArrayList<>(),
                                streamInfo);

                // The user is read when request is called, not when the returned Single is
                // subscribed.
                final User user = mGetUser.get();
                return mStreamApi.get()
                        .getStream(user.profileId(), user.sessionId(), request)
                        .compose(single -> Rx.applyRetrofitSchedulers(single))
                        .map(response -> {
                            // The diagnostics hook runs once for each successful response, before
                            // its items are converted.
                            SkipBurstDiagnostics.onCustomRadioStreamCall();
                            // Items become tracks in the order the response lists them. An empty
                            // item list gives an empty Right rather than an error.
                            return Stream.of(response.getItems())
                                    .map(convertToTrack(playedFrom, station.getId()))
                                    .toList();
                        })
                        .map(Either::<DescriptiveError<LoadingError>, List<Track>>right)
                        .onErrorResumeNext(throwable -> {
                            // An HTTP 404 becomes an ordinary Left with OutOfTracks, so callers
                            // treat running out as a normal result. Every other failure is passed
                            // on as a Single error.
                            if (detectHttp404NotFound(throwable)) {
                                return Single.just(TraitsForLoadingTracks.<LoadingError, List<Track>>error(LoadingError.OutOfTracks));
                            }
                            else {
                                return Single.error(throwable);
                            }
                        });
            }

            // The content type is matched exactly and case-sensitively against the name SWEEPER.
            // Any other value, null included, makes the track a SONG.
            private Function<Item, Track> convertToTrack(int playedFrom, String stationId) {
                return item -> {
                    final Content content = item.getContent();
                    final TrackInfo.Type trackType;
                    if (TrackInfo.Type.SWEEPER.name().equals(item.getContentType())) {
                        trackType = TrackInfo.Type.SWEEPER;
                    } else {
                        trackType = TrackInfo.Type.SONG;
                    }
                    // Nullable numeric fields go through orZero. For example, content with a null
                    // album id and a duration of 180 gives album id 0 and duration 180.
                    final Song track = new Song(new SongId(orZero(content.getId())), content.getTitle(),
                            orZero(content.getAlbumId()), content.getAlbumName(),
                            orZero(content.getArtistId()), content.getArtistName(),
                            "", orZero(content.getDuration()), false, orZero(content.getLyricsId()),
                            Optional.empty(),
                            content.playbackRights(),
                            content.version());
                    // Built from the minimal CUSTOM template. The content id, artist id and
                    // played-from values are the same ones used for the Song above.
                    final TrackInfo trackInfo = new TrackInfo.Builder(TrackInfo.minimal(PlaylistStationType.CUSTOM))
                            .setContentId(orZero(content.getId()))
                            .setPlayedFrom(playedFrom)
                            .setArtistId(orZero(content.getArtistId()))
                            .setParentId(stationId)
                            .setStreamUrl(Optional.ofNullable(item.getStreamUrl()))
                            .setType(trackType)
                            .setReportPayload(new ReportPayload(item.getReportPayload()))
                            .setStationType(PlaylistStationType.CUSTOM.toString())
                            .build();
                    return new SongTrack(track, trackInfo);
                };
            }

            // Unboxing a null Integer directly would throw NullPointerException. Here orZero(null)
            // gives 0 and orZero(7) gives 7.
            private int orZero(Integer id) {
                return id == null ? 0 : id;
            }
        };
    }

    /**
     * A null throwable yields false before any cast is tried. True requires an HttpException whose
     * code is exactly 404.
     */
    static boolean detectHttp404NotFound(Throwable throwable) {
        return Optional.ofNullable(throwable).flatMap(Casting.castTo(HttpException.class))
                .map(httpException -> httpException.code() == 404)
                .orElse(false);
    }



    /**
     * Asks for one episode per request and bridges TalkService's callback API into the same
     * Single-of-Either contract.
     */
    @Deprecated
    public LoadingTraits<TalkStation> episodesForTalkRadio() {
        return new LoadingTraits<TalkStation>() {

            private static final int NUMBER_TRACKS_TO_REQUEST = 1;

            // Passed to the AsyncCallback constructor so the raw response can be parsed before
            // onResult receives it.
            private ParseResponse<List<TalkGetEpisodesResponse>, String> parser() {
                return TalkGetEpisodesResponseReader.LIST_FROM_JSON_STRING;
            }

            // Wraps each episode with its station, keeping response order. A response with no
            // episodes gives an empty list.
            final List<Track> responseToTrackList(TalkGetEpisodesResponse response, TalkStation station) {
                final List<Track> episodes = new ArrayList<>();
                for (final Episode track : response.getEpisodes()) {
                    episodes.add(new EpisodeTrack(track, station));
                }
                return episodes;
            }

            // The profile and session ids come from ApplicationManager's user, not from the stored
            // user supplier.
            private Optional<Operation> request(TalkStation station, AsyncCallback<TalkGetEpisodesResponse> callback) {
                final TalkService service = new TalkService();
                final UserDataManager dataManager = ApplicationManager.instance().user();
                final Optional<Operation> operation =
                        service.getEpisodes(station.getId(), station.getSeedFirstEpisodeId(),
                                NUMBER_TRACKS_TO_REQUEST, dataManager.profileId(),
                                dataManager.sessionId(), callback);
                // The seed is cleared right after the call is issued, whatever its outcome. Only
                // the first request after seeding sends that first-episode id.
                station.resetSeedFirstEpisodeId();
                return operation;

            }

            @Override
            public int numberOfTracksToRequest() {
                return NUMBER_TRACKS_TO_REQUEST;
            }

            @Override
            public Single<Either<DescriptiveError<LoadingTraits.LoadingError>, List<Track>>> request(final TalkStation station) {
                // Without a session id no network call is made. This message is built directly, so
                // it lacks the prefix that errorMsg adds.
                if (mGetUser.get().sessionId() == null) {
                    return Single.just(Either.<DescriptiveError<LoadingError>, List<Track>>left(new DescriptiveError<>("no session id")));
                }
                // Every callback path ends in onSuccess, and failures arrive as Left values. The
                // emitter is never sent an error from here.
                return Single.fromEmitter(emitter -> {
                    request(station, new AsyncCallback<TalkGetEpisodesResponse>(parser()) {
                        @Override
                        public void onResult(TalkGetEpisodesResponse response) {
                            final List<Track> trackList = responseToTrackList(response, station);
                            if (trackList != null) {
                                emitter.onSuccess(Either.<DescriptiveError<LoadingError>, List<Track>>right(trackList));
                            }
                            else {
                                emitter.onSuccess(TraitsForLoadingTracks.<LoadingError, List<Track>>errorMsg("no tracks list from response, parsing error?"));
                            }
                        }

                        @Override
                        public void onError(ConnectionError error) {
                            final Throwable throwable = error.throwable();
                            // Error mapping: a DataError with code 617 becomes OutOfTracks, and
                            // any other DataError becomes a message. A non-DataError with code 401
                            // becomes UserIsLoggedOut, and anything else becomes a message.
                            if (throwable instanceof DataError) {
                                final DataError dataError = (DataError) throwable;
                                if (dataError.getError().getCode() == 617) {
                                    emitter.onSuccess(TraitsForLoadingTracks.<LoadingError, List<Track>>error(LoadingError.OutOfTracks));
                                }
                                else {
                                    emitter.onSuccess(TraitsForLoadingTracks.<LoadingError, List<Track>>errorMsg(throwable.toString()));
                                }
                            }
                            else {
                                if (error.code() == 401) {
                                    emitter.onSuccess(TraitsForLoadingTracks.<LoadingError, List<Track>>error(LoadingError.UserIsLoggedOut));
                                }
                                else {
                                    emitter.onSuccess(TraitsForLoadingTracks.<LoadingError, List<Track>>errorMsg(throwable.toString()));
                                }
                            }
                        }
                    }).ifPresent(operation -> emitter.setCancellation(() -> operation.terminate()));
                });
            }
        };
    }

    /**
     * Compares by reference with the known Collection value. Every other type, null included, maps
     * to CUSTOM.
     */
    static PlaylistStationType mapStationType(
            final CustomStation.Type type
    ) {
        if (CustomStation.KnownType.Collection == type) {
            return PlaylistStationType.COLLECTION;
        }
        return PlaylistStationType.CUSTOM;
    }

    /**
     * The type parameter E only fixes the Either type. For example, errorMsg("x") yields the
     * description "error loading tracks: x".
     */
    static <E, R> Either<DescriptiveError<E>, R> errorMsg(String msg) {
        return Either.left(new DescriptiveError<>("error loading tracks: " + msg));
    }

    /**
     * Wraps a typed error value with no message text, so callers can match on the value itself,
     * such as OutOfTracks.
     */
    static <E, R> Either<DescriptiveError<E>, R> error(E error) {
        return Either.left(new DescriptiveError<>(error));
    }

    /**
     * Immutable pair of the ids sent with each request. Neither id is checked for null, and the
     * talk request tests for a null session id itself.
     */
    public static final class User {

        private final String mSessionId;
        private final String mProfileId;

        public User(
                final String sessionId,
                final String profileId
        ) {
            mSessionId = sessionId;
            mProfileId = profileId;
        }

        public String sessionId() {
            return mSessionId;
        }

        public String profileId() {
            return mProfileId;
        }

        @Override
        public String toString() {
            return new ToStringBuilder(this)
                    .field("mSessionId", this.mSessionId)
                    .field("mProfileId", this.mProfileId)
                    .toString();
        }
    }
}
