/*
 * Chooses, for each track, whether playback is reported in V1 or V3 format and holds the current
 * V3 session. getReporter uses V3 only if the track qualifies; it reuses the session when it
 * already belongs to that track, otherwise it resolves a report payload and stores a new session.
 * Any failure on the way, whether the track does not qualify, there is no connection, or payload
 * resolution fails, falls back to V1 and clears the session. ReporterV3 reads that session through
 * getSession, so getReporter must run for a track before V3 reports are made for it.
 */
package com.pridebex.jalsalin.player.legacy.reporting;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Supplier;
import com.pridebex.jalsalin.model.data.ConnectionFail;
import com.pridebex.jalsalin.player.legacy.media.LegacyUrlResolveStrategy;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.utils.connectivity.ConnectionState;
import com.pridebex.jalsalin.utils.connectivity.Reconnection;
import com.jalsalin.functional.Either;
import com.jalsalin.util.StringUtils;

import rx.Observable;
import rx.Single;

public final class ReportingEngine {

    private final Supplier<Boolean> mIsShuffle;
    private final Supplier<Boolean> mIsOffline;
    private final ConnectionState mConnectionState;

    private final Reporter mV1Reporter;
    private final Reporter mV3Reporter;

    /**
     * Set only when a payload is resolved for a new V3 track, and cleared whenever getReporter
     * falls back to V1.
     */
    private Optional<V3ReportingSession> mCurrentV3ReportingSession = Optional.empty();

    private final Function<Track, Single<ReportPayload>> mReportPayloadResolver;


    public ReportingEngine(final Supplier<Boolean> isShuffle,
                           final Supplier<Boolean> isOffline,
                           final ConnectionState connectionState,
                           final LegacyUrlResolveStrategy legacyUrlResolveStrategy,
                           final Function<Track, Single<Either<ConnectionFail, ReportPayload>>> reportPayloadResolver) {
        mIsShuffle = isShuffle;
        mIsOffline = isOffline;
        mConnectionState = connectionState;

        mV1Reporter = new ReporterV1(legacyUrlResolveStrategy);
        // Passing a method reference, not the session itself, lets the V3 reporter see each later
        // session replacement.
        mV3Reporter = new ReporterV3(this::getSession);


        // A call fails when no connection is available; otherwise the Either's ConnectionFail side
        // becomes an error through Reconnection::failWith and the payload side becomes a success.
        mReportPayloadResolver = track -> reportPayloadResolver.apply(track)
                .compose(connectionState.reconnection().<Either<ConnectionFail, ReportPayload>>failIfNoConnection())
                .flatMap(either -> either.<Single<ReportPayload>>map(Reconnection::failWith, Single::just));
    }

    public Single<Reporter> getReporter(final Track track) {
        // Trace: single() errors if the track is not V3-capable, so V1 is chosen. Optional::get
        // throws on an empty session, and a session for another track fails the second single();
        // either way a new payload is resolved. If that resolution fails, the error reaches the
        // outer fallback and V1 is used.
        return Observable.just(track)
                .single(this::isV3ReportingSupportedFor)
                .toSingle()
                .flatMap(t -> Observable.just(mCurrentV3ReportingSession)
                        .map(Optional::get)
                        .single(session -> session.track().compare(t))
                        .map(session -> mV3Reporter)
                        .toSingle()
                        .onErrorResumeNext(Single.just(track)
                                .flatMap(mReportPayloadResolver::apply)
                                .doOnSuccess(reportPayload -> mCurrentV3ReportingSession = Optional.of(new V3ReportingSession(track, isOffline(), isDisconnected(), isShuffle(), reportPayload)))
                                .flatMap(reportPayload -> Single.just(mV3Reporter)))
                )
                .onErrorResumeNext(Single.just(mV1Reporter)
                        .doOnSuccess(reporter -> mCurrentV3ReportingSession = Optional.empty()));
    }




    /************************************* Helpers **********************************************/


    private boolean isOffline() {
        return mIsOffline.get();
    }

    private boolean isDisconnected() {
        // Disconnected means no connection of any kind is available; the value is captured when a
        // session is created.
        return !mConnectionState.isAnyConnectionAvailable();
    }

    private boolean isShuffle() {
        return mIsShuffle.get();
    }

    final boolean isV3ReportingSupportedFor(final Track track) {
        // V3 needs non-null track info, a non-null song and a non-empty parent id; otherwise
        // getReporter returns V1.
        return track.trackInfo() != null
                && track.getSong() != null
                && !StringUtils.isEmpty(track.trackInfo().parentId());
    }

    final V3ReportingSession getSession() {
        // Throws when no session exists, which makes ReporterV3 fail if used after a V1 fallback.
        return mCurrentV3ReportingSession
                .orElseThrow(() -> new IllegalStateException("Unexpected state."));
    }


}
