/*
 * Fetches artist profiles, bios and bio-exists flags through Retrofit services, wrapping each kind
 * of call in its own RequestsCache keyed by artist profile id and given its own time-to-live. Each
 * request subscribes on the working scheduler and delivers results on the main scheduler. The
 * profile call reads the profile and session IDs from their suppliers each time it runs.
 */
package com.jalsalin.android.modules.artistprofile;

import com.annimon.stream.function.Function;
import com.annimon.stream.function.Supplier;
import com.pridebex.jalsalin.utils.cache.RequestsCache;
import com.jalsalin.android.modules.apifactory.ApiFactory;
import com.jalsalin.android.modules.artistprofile.data.ArtistBio;
import com.jalsalin.android.modules.artistprofile.data.ArtistBioExists;
import com.jalsalin.android.modules.artistprofile.data.ArtistProfile;
import com.jalsalin.time.TimeInterval;
import com.jalsalin.time.TimeProvider;
import com.jalsalin.time.TimeToLive;

import rx.Scheduler;
import rx.Single;

public final class ArtistProfileManager {
    /**
     * Profile data lives 5 minutes, bio text 24 hours, and the bio-exists flag 5 minutes.
     */
    private final static TimeInterval ARTIST_PROFILE_INTERVAL = TimeInterval.fromMinutes(5);
    private final static TimeInterval ARTIST_BIO_INTERVAL = TimeInterval.fromHours(24);
    private final static TimeInterval ARTIST_BIO_EXISTS_INTERVAL = TimeInterval.fromMinutes(5);


    private final ApiFactory mApiFactory;
    private final TimeProvider mTimeProvider;
    private final Scheduler mWorkingScheduler;
    private final Scheduler mMainScheduler;
    private final RequestsCache<Integer, ArtistProfile> mArtistProfileRequestCache;
    private final RequestsCache<Integer, ArtistBio> mArtistBioRequestCache;
    private final RequestsCache<Integer, ArtistBioExists> mArtistBioExistsRequestCache;

    public ArtistProfileManager(ApiFactory apiFactory,
                                TimeProvider timeProvider,
                                Supplier<String> profileIdSupplier,
                                Supplier<String> sessionIdSupplier,
                                Scheduler workingScheduler,
                                Scheduler mainScheduler) {
        mApiFactory = apiFactory;
        mTimeProvider = timeProvider;
        mWorkingScheduler = workingScheduler;
        mMainScheduler = mainScheduler;

        // The lambda calls createApi on every fetch, so the host and both header IDs are read
        // fresh per request rather than fixed at construction.
        mArtistProfileRequestCache = cachedApiCall(id ->
                        mApiFactory.createApi(ArtistProfileApiService.class).getArtistProfile(
                                id,
                                profileIdSupplier.get(),
                                sessionIdSupplier.get()),
                ARTIST_PROFILE_INTERVAL);
        // The bio and bio-exists services are created once here, so they keep the host the
        // supplier returned when the manager was built.
        ArtistProfileApiService artistProfileApiService = mApiFactory.createApi(ArtistProfileApiService.class);
        mArtistBioRequestCache = cachedApiCall(artistProfileApiService::getArtistBio, ARTIST_BIO_INTERVAL);
        ArtistProfileApiService artistProfileApiService1 = mApiFactory.createApi(ArtistProfileApiService.class);
        mArtistBioExistsRequestCache = cachedApiCall(artistProfileApiService1::getArtistBioExists, ARTIST_BIO_EXISTS_INTERVAL);
    }

    public Single<ArtistProfile> getArtistProfile(int artistProfileId) {
        return mArtistProfileRequestCache.get(artistProfileId);
    }

    public Single<ArtistBio> getArtistBio(int artistProfileId) {
        return mArtistBioRequestCache.get(artistProfileId);
    }

    public Single<ArtistBioExists> getArtistBioExists(int artistProfileId) {
        return mArtistBioExistsRequestCache.get(artistProfileId);
    }

    /**
     * Wraps an API call so the cache holds a Single that runs on the working scheduler and emits
     * on the main scheduler, paired with a supplier that builds a fresh TimeToLive from the given
     * interval and the shared time provider.
     */
    private <Key, Data> RequestsCache<Key, Data> cachedApiCall(Function<Key, Single<Data>> apiCall, TimeInterval ttl) {
        return new RequestsCache<>(
                apiKey -> apiCall.apply(apiKey).subscribeOn(mWorkingScheduler).observeOn(mMainScheduler),
                () -> new TimeToLive(ttl, mTimeProvider)
        );
    }
}
