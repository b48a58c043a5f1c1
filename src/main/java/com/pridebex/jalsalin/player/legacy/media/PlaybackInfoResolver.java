package com.pridebex.jalsalin.player.legacy.media;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Supplier;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.http.retrofit.StreamService;
import com.pridebex.jalsalin.http.retrofit.entity.Item;
import com.pridebex.jalsalin.model.data.ConnectionFail;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.legacy.reporting.ReportPayload;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.player.track.TrackInfo;
import com.pridebex.jalsalin.utils.io.RxUtils;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Either;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Single;

/**
 * Class responsible for resolving all playback info related to tracks, like stream url, report payloads
 * etc. This class has a chain of responsibility oriented design that allows resolving logic to be extended.
 */
public class PlaybackInfoResolver  {

    private static PlaybackInfoResolver sSharedInstance;

    /**
     * Strategy that can be used to "plug in" additional resolving logic, see
     * {@link IHeartApplication#additionalReportPayloadResolvers()} for example.
     */
    public interface ResolvingStrategy<T> {
        /**
         * Return empty to pass the track to the next strategy. A present value ends the search
         * even if it later fails.
         */
        Optional<Single<Either<ConnectionFail, T>>> resolve(Track track);
    }

    private final List<ResolvingStrategy<String>> mStreamUrlResolvingStrategies;
    private final List<ResolvingStrategy<ReportPayload>> mReportPayloadResolvingStrategies;

    private final RxUtils.Logger mLogger = new RxUtils.Logger("PlaybackInfoResolver");

    /**
     * Create strategy that knows how to resolve from track info.
     *
     * @param selector selects concrete info from track info.
     */
    private <T> ResolvingStrategy<T> resolvingFromTrackInfo(Function<TrackInfo, Optional<T>> selector) {
        // Optional.of requires a non-null trackInfo. An empty selector result yields an empty
        // Optional, so the next strategy is tried.
        return track -> Optional.of(track.trackInfo())
                .flatMap(selector)
                .map(info -> Single.just(Either.<ConnectionFail, T>right(info))
                        .compose(mLogger.singleLog("from track info")));
    }

    private PlaybackInfoResolver() {
        final Supplier<StreamService> streamServiceProvider = () ->
                IHeartApplication.instance().retrofitApiFactory().createApi(StreamService.class);
        final UserDataManager user = ApplicationManager.instance().user();

        final ReportPayloadCache cache = ReportPayloadCache.create(PlayerManager.instance());

        // Strategies that require making additional api calls.
        final PlaybackInfoV2Strategies playbackInfoV2Strategies =
                new PlaybackInfoV2Strategies(
                        streamServiceProvider,
                        user,
                        // store report payloads from the api response in the cache
                        (key, item) -> cache.add(key, new ReportPayload(item.getReportPayload()))
                );

        // Copied into an ArrayList because the list from Arrays.asList is fixed-size and
        // registerStreamUrlResolvingStrategy adds to it.
        mStreamUrlResolvingStrategies = new ArrayList<>(Arrays.asList(
                resolvingFromTrackInfo(TrackInfo::streamUrl),
                playbackInfoV2Strategies.get(Item::getStreamUrl)
        ));

        // Order sets priority: track info, then the cache filled by earlier v2 responses, then
        // application resolvers, then a v2 call as the last resort. No register method exists for
        // this list.
        mReportPayloadResolvingStrategies = Stream.concat(
                // resolve from track info
                Stream.of(resolvingFromTrackInfo(TrackInfo::reportPayload)),
                Stream.concat(
                        // resolve from cache (will be populated by v2 call)
                        Stream.of(cache),
                        Stream.concat(
                                // additional resolving strategies provided by the application
                                Stream.of(IHeartApplication.instance().additionalReportPayloadResolvers()),
                                // fallback strategy: strategies resolving std report payload
                                Stream.of(playbackInfoV2Strategies.get(i -> new ReportPayload(i.getReportPayload())))
                        )
                )
        ).toList();
    }

    public static PlaybackInfoResolver instance() {
        if (sSharedInstance == null) {
            sSharedInstance = new PlaybackInfoResolver();
        }
        return sSharedInstance;
    }

    /**
     * The strategy is appended after the built-in ones. It is reached only when track info has no
     * stream url and the v2 strategy also returns empty.
     */
    public void registerStreamUrlResolvingStrategy(ResolvingStrategy<String> strategy) {
        mStreamUrlResolvingStrategies.add(strategy);
    }

    public Single<Either<ConnectionFail, String>> resolveStreamUrl(Track track) {
        return resolve(track, mStreamUrlResolvingStrategies);
    }

    public Single<Either<ConnectionFail, ReportPayload>> resolveReportPayload(Track track) {
        return resolve(track, mReportPayloadResolvingStrategies);
    }

    private <T> Single<Either<ConnectionFail, T>> resolve(Track track,
                                                          List<ResolvingStrategy<T>> resolvingStrategies) {
        Validate.argNotNull(track, "track");
        // Strategies are tried in list order and the first one returning a present Optional
        // decides the result. A Single that emits a Left ConnectionFail is still that result, and
        // later strategies are not tried. An empty list, or one where every strategy returns
        // empty, gives a Single failing with RuntimeException.
        return Stream.of(resolvingStrategies)
                .map(strategy -> strategy.resolve(track))
                .filter(Optional::isPresent)
                .map(Optional::get)
                .findFirst()
                .orElse(Single.error(new RuntimeException("Can't resolve playback info for track: " + track)))
                .compose(mLogger.<Either<ConnectionFail, T>>singleLog("resolve call"));
    }
}
