/*
 * Chooses a ContentSource for a track. At construction it builds one list of source functions, and
 * create chains them so that each Single's error resumes with the next. The last function,
 * defaultContentSource, builds a stream buffer and a TrackDownloader that fills it from a resolved
 * stream URL. All functions are applied while the chain is assembled, but each Single is
 * subscribed only after the previous one fails.
 */
package com.pridebex.jalsalin.player.legacy.player.streaming;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.http.Connectivity;
import com.pridebex.jalsalin.model.data.ConnectionFail;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.utils.io.RxUtils;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Either;

import java.util.List;

import rx.Single;

/**
 * Resolves {@link ContentSource}
 * <p>
 * The extra sources are tried in order; the default downloading source is the last fallback.
 * </p>
 */
public final class ContentSourceFactory
{

    private final Connectivity mConnectivity;
    private final TrackDownloader.Threading mThreading;
    private final List<Function<Track, Single<ContentSource>>> mAllSources;
    private final Function<Track, Single<Either<ConnectionFail, String>>> mResolveStreamUrl;
    private final Consumer<String> mLog;

    public ContentSourceFactory(Connectivity connectivity,
                                TrackDownloader.Threading threading,
                                List<Function<Track, Single<ContentSource>>> extraSources,
                                Function<Track, Single<Either<ConnectionFail, String>>> resolveStreamUrl,
                                Consumer<String> log)
    {
        Validate.argNotNull(connectivity, "connectivity");
        Validate.argNotNull(threading, "threading");
        Validate.argNotNull(extraSources, "extraSources");
        Validate.argNotNull(resolveStreamUrl, "resolveStreamUrl");
        Validate.argNotNull(log, "log");
        mLog = log;
        mConnectivity = connectivity;
        mThreading = threading;
        // Built once, so the default function is always the last entry.
        mAllSources = Stream.concat(Stream.of(extraSources),
                                    Stream.<Function<Track, Single<ContentSource>>>of(this::defaultContentSource)).
                toList();
        mResolveStreamUrl = resolveStreamUrl;
    }

    public Single<ContentSource> create(Track track)
    {
        return resolve(track, mAllSources);
    }

    private Single<ContentSource> resolve(Track track, List<Function<Track, Single<ContentSource>>> sources)
    {
        if (sources.isEmpty())
        {
            // Reached only after every source, the default included, has failed. Subscribers then
            // get this IllegalArgumentException instead of the earlier errors.
            return Single.error(new IllegalArgumentException("Must be resolveable."));
        }
        else
        {
            // The fallback is built eagerly, because the recursive call runs before
            // onErrorResumeNext. With extra sources A and B, create calls A, B and the default at
            // once, then subscribes A, B, default and finally the error only as each fails.
            return sources.get(0).apply(track).
                    onErrorResumeNext(resolve(track, sources.subList(1, sources.size())));
        }
    }

    final Single<ContentSource> defaultContentSource(Track trackToPlay)
    {
        // Runs when the chain is assembled, and resolve assembles it inside create, so create must
        // be called on the main thread.
        Validate.isMainThread();

        Validate.argNotNull(trackToPlay, "trackToPlay");

        final RxUtils.Logger logger = new RxUtils.Logger("DefaultContentSource");
        logger.log("for " + trackToPlay);

        // fromCallable defers building the buffer and downloader until subscription, so nothing is
        // allocated while an earlier source can still succeed.
        return Single.fromCallable(() ->
                                   {
                                       AbstractStreamBuffer buffer;
                                       // Episodes get a SeekingBuffer and all other tracks a
                                       // BlockingBuffer.
                                       if (trackToPlay.getEpisode().isPresent())
                                       {
                                           buffer = new SeekingBuffer();
                                       }
                                       else
                                       {
                                           buffer = new BlockingBuffer();
                                       }
                                       // The downloader resolves its stream URL through
                                       // mResolveStreamUrl with the connectivity reconnection
                                       // transformer applied, and its log lines are prefixed with
                                       // "default source: ".
                                       final TrackDownloader downloadSource =
                                               new TrackDownloader(trackToPlay,
                                                                   mConnectivity,
                                                                   buffer,
                                                                   t -> mResolveStreamUrl.apply(t).
                                                                           compose(mConnectivity.reconnection().
                                                                                   retryIfNoConnection()),
                                                                   mThreading,
                                                                   s -> mLog.accept("default source: " + s));
                                       // The downloader itself is the returned ContentSource.
                                       return downloadSource;
                                   }).
                compose(logger.singleLog("resolving conveyour"));
    }
}
