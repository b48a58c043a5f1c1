/*
 * Requests custom ads for a station or podcast and hands the caller one playable pre-roll ad URL,
 * or runs a failure callback instead. Each public entry point builds a station id and type and
 * then calls a shared private method. That method checks the app-wide ad switch, fetches ads on
 * the IO scheduler and handles the result on the Android main thread. The first ad, if it is a
 * pre-roll, has its URL passed through the VAST handler and, for artist stations only, gets a
 * description URL appended. In-flight requests are held in one subscription slot, which reset()
 * terminates.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.ad;

import android.content.Context;
import android.net.Uri;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.ClientConfig;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.commons.R;
import com.pridebex.jalsalin.http.retrofit.CustomAdApiService;
import com.pridebex.jalsalin.http.retrofit.RetrofitApiFactory;
import com.pridebex.jalsalin.http.retrofit.entity.AdsRequest;
import com.pridebex.jalsalin.http.retrofit.entity.AdsResponse;
import com.pridebex.jalsalin.player.VastUrlHandler;
import com.pridebex.jalsalin.podcast.data.PodcastItem;
import com.pridebex.jalsalin.utils.rx.SubscriptionSlot;
import com.jalsalin.error.Validate;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CustomAds {
    private static final int ADS_PLAYED_FROM = 101;
    private static final String VIDEO_DESCRIPTION_URL = "description_url";
    private final ClientConfig mClientConfig;
    private final RetrofitApiFactory mRetrofitApiFactory;
    private final UserDataManager mUserDataManager;
    private final VastUrlHandler mVastUrlHandler;
    private SubscriptionSlot mGetAdsSubscription = new SubscriptionSlot();

    public CustomAds(RetrofitApiFactory retrofitApiFactory, UserDataManager userDataManager, VastUrlHandler vastUrlHandler, ClientConfig clientConfig) {
        this.mRetrofitApiFactory = retrofitApiFactory;
        this.mUserDataManager = userDataManager;
        this.mVastUrlHandler = vastUrlHandler;
        this.mClientConfig = clientConfig;
    }

    private void showAdsIfPossible(String stationId, String stationType, Optional<String> videoDescriptionUrl, Consumer<String> consumer, Runnable onFailureCallback) {
        // When ads are disabled app-wide, no request is made and the failure callback runs at
        // once.
        if (IHeartApplication.instance().shouldShowAds()) {
            // Both the success and the error callbacks run on the main thread because of observeOn
            // in getAds, so callers may touch UI from consumer or onFailureCallback.
            this.mGetAdsSubscription.replace(getAds(stationId, stationType).subscribe(response -> {
                handleAdsResponse(response, videoDescriptionUrl, consumer, onFailureCallback);
            }, throwable -> {
                onFailureCallback.run();
            }));
        } else {
            onFailureCallback.run();
        }
    }

    public void showAdsIfPossible(CustomStation station, Consumer<String> consumer, Runnable onFailureCallback) {
        String stationType;
        // Every type other than Collection is sent as "RADIO", including Artist stations.
        if (station.getStationType() == CustomStation.KnownType.Collection) {
            stationType = "COLLECTION";
        } else {
            stationType = "RADIO";
        }
        showAdsIfPossible(station.getId(), stationType, createVideoDescriptionUrl(station), consumer, onFailureCallback);
    }

    public void showAdsIfPossible(PodcastItem podcast, Consumer<String> consumer, Runnable onFailureCallback) {
        // Podcasts are gated by client config as well as by the app-wide ad switch, and they never
        // get a description URL.
        if (this.mClientConfig.isPodcastPrerollsEnabled()) {
            showAdsIfPossible(Long.valueOf(podcast.getId()).toString(), "PODCAST", Optional.empty(), consumer, onFailureCallback);
        } else {
            onFailureCallback.run();
        }
    }

    private String appendVideoDescriptionUrl(String url, String descriptionUrl) {
        return Uri.parse(url).buildUpon().appendQueryParameter(VIDEO_DESCRIPTION_URL, descriptionUrl).toString();
    }

    private Optional<String> createVideoDescriptionUrl(CustomStation station) {
        // Only Artist stations get a description URL, which keeps the precondition in
        // getArtistStationDescriptionURL satisfied.
        if (station.getStationType() == CustomStation.KnownType.Artist) {
            return Optional.of(getArtistStationDescriptionURL(station));
        }
        return Optional.empty();
    }

    public void reset() {
        // Call this when playback stops so that a late response does not invoke a stale consumer.
        this.mGetAdsSubscription.terminate();
    }

    private Single<AdsResponse> getAds(String stationId, String stationType) {
        // Profile and session ids are read when the call is built, not when it completes.
        return this.mRetrofitApiFactory.createApi(CustomAdApiService.class).getAds(this.mUserDataManager.profileId(), this.mUserDataManager.sessionId(), new AdsRequest(stationId, IHeartApplication.instance().getHostName(), 101, stationType)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private String getArtistStationDescriptionURL(CustomStation station) {
        Validate.isTrue(station.getStationType().equals(CustomStation.KnownType.Artist), "must be a artist type");
        Context context = IHeartApplication.instance();
        // Only the template part is lowercased, not the hostname prefix.
        return context.getString(R.string.iheart_web_hostname) + context.getString(R.string.custom_url_template, station.getArtistName(), Long.toString(station.getArtistSeedId())).toLowerCase();
    }

    // Plays the first ad's VAST url if it is a pre-roll, otherwise runs the failure callback.
    private void handleAdsResponse(AdsResponse response, Optional<String> videoDescriptionUrl, Consumer<String> consumer, Runnable onFailureCallback) {
        Optional.of(response.ads()).filter(adList -> {
            return !adList.isEmpty();
        }).map(ads -> {
            // Only the first ad is examined, so a pre-roll later in the list is ignored.
            return ads.get(0);
        }).filter(ad -> {
            return ad.isPreRoll();
        }).map(preRoll -> {
            return preRoll.url();
        }).map(this.mVastUrlHandler::create).map(url -> {
            return videoDescriptionUrl.map(descriptionUrl -> {
                return appendVideoDescriptionUrl(url, descriptionUrl);
            }).orElse(url);
        }).map(adUrl -> {
            // Wrapping the success path in a Runnable lets the single run() call below execute
            // exactly one of consumer or onFailureCallback.
            return (Runnable) () -> {
                consumer.accept(adUrl);
            };
        }).orElse(onFailureCallback).run();
    }
}
