/*
 * Lists the services a host application hands to this library: Android context and configuration,
 * playback and player state, favorites and history, images, network, location, user state,
 * recommendations, data providers and media-session access. IHRCPContext keeps the instance given
 * to its init and returns it from getHostAppIntegration, and ClientApplication.init also receives
 * one.
 */
package com.pridebex.jalsalin.appinterface;

import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;

import com.pridebex.jalsalin.appinterface.account.ActivationCodeLoginProvider;
import com.pridebex.jalsalin.appinterface.alert.AlertControllerFactory;
import com.pridebex.jalsalin.appinterface.analytics.AnalyticsProvider;
import com.pridebex.jalsalin.appinterface.core.AppEventProvider;
import com.pridebex.jalsalin.appinterface.core.Configuration;
import com.pridebex.jalsalin.appinterface.favorites.FavoritesProvider;
import com.pridebex.jalsalin.appinterface.history.HistoryProvider;
import com.pridebex.jalsalin.appinterface.image.ImageProviderFactory;
import com.pridebex.jalsalin.appinterface.image.ResourceImageProvider;
import com.pridebex.jalsalin.appinterface.image.UriImageProvider;
import com.pridebex.jalsalin.appinterface.location.LocationProvider;
import com.pridebex.jalsalin.appinterface.nearyou.NearYouProvider;
import com.pridebex.jalsalin.appinterface.network.BufferingWatchdogProvider;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.player.AudioFocusValidator;
import com.pridebex.jalsalin.appinterface.player.AutoPlayProvider;
import com.pridebex.jalsalin.appinterface.player.FavoriteActionProvider;
import com.pridebex.jalsalin.appinterface.player.FollowActionProvider;
import com.pridebex.jalsalin.appinterface.player.NextActionProvider;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.appinterface.player.PlayerFactory;
import com.pridebex.jalsalin.appinterface.player.PlayerImageProvider;
import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.appinterface.player.StationProvider;
import com.pridebex.jalsalin.appinterface.player.ThumbProvider;
import com.pridebex.jalsalin.appinterface.player.meta.PlayerMetadataProvider;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;
import com.pridebex.jalsalin.appinterface.recommendations.GenresProvider;
import com.pridebex.jalsalin.appinterface.user.ApplicationReadyStateProvider;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.appinterface.utils.StationDisplayNameProvider;
import com.pridebex.jalsalin.http.retrofit.CatalogApi;
import com.pridebex.jalsalin.signin.LocalizationConfigProvider;
import com.pridebex.jalsalin.taste.TasteProfileService;
import com.jalsalin.android.modules.recommendation.model.RecommendationsProvider;

/**
 * Each getter takes no arguments, so the implementation decides whether it returns a fresh object
 * or a shared one. IHRCPContext.getIHeartCommonsFacade calls three of these getters every time it
 * is used.
 */
public interface HostAppIntegration {
    Context getApplicationContext();

    Configuration getConfiguration();

    /**
     * Provides basic events from the app
     */
    AppEventProvider getAppEventProvider();

    PlayProvider getPlayProvider();

    PlayerStateProvider getPlayerStateProvider();

    HistoryProvider getHistoryProvider();

    FavoritesProvider getFavoritesProvider();

    AnalyticsProvider getAnalyticsProvider();

    ThumbProvider getThumbProvider();

    NextActionProvider getNextActionProvider();

    FavoriteActionProvider getFavoriteActionProvider();

    FollowActionProvider getFollowActionProvider();

    PlayerImageProvider getPlayerImageProvider();

    ResourceImageProvider getResourceImageProvider();

    UriImageProvider getUriImageProvider();

    ImageProviderFactory getImageProviderFactory();

    StationProvider getStationProvider();

    StationDisplayNameProvider getStationDisplayNameProvider();

    UserProvider getUserProvider();

    NetworkStateProvider getNetworkStateProvider();

    BufferingWatchdogProvider getBufferingWatchdog();

    NearYouProvider getNearYouProvider();

    LocationProvider getLocationProvider();

    AlertControllerFactory getAlertControllerFactory();

    PlayerMetadataProvider getPlayerMetadataProvider();

    /**
     * Returns the RecommendationsProvider from com.jalsalin.android.modules.recommendation.model,
     * a different type from the one that DataProviderFactory.getRecommendationsProvider returns.
     * IHRCPContext passes this one into each new IHeartCommonsFacade.
     */
    RecommendationsProvider getRecommendationsProvider();

    PodcastModel getPodcastModel();

    /**
     * Supplies fallback station logos as a Bitmap or a byte array for a requested ImageSize, plus
     * a lock variant.
     */
    DefaultImageProvider getDefaultImageProvider();

    PlayerFactory getPlayerFactory();

    AudioFocusValidator getAudioFocusValidator();

    /**
     * Entry point to factory methods for search, favorites, recents, live-radio, talk and
     * recommendation data. Most of them return an Observable-based DataProvider, while my-stations
     * and recommendations have their own provider types.
     */
    DataProviderFactory getDataProviderFactory();

    /**
     * IHRCPContext.getIHeartCommonsFacade reads this together with getCatalogApi and
     * getRecommendationsProvider each time it builds a facade.
     */
    TasteProfileService getTasteProfileService();

    /**
     * Provides an interface to IHR to send users based on a given activation code.
     * This is used as a separate flow from MyAccount
     */
    ActivationCodeLoginProvider getActivationCodeLoginProvider();

    LocalizationConfigProvider getLocalizationConfigProvider();

    GenresProvider getGenresProvider();

    CatalogApi getCatalogApi();

    ApplicationReadyStateProvider getApplicationReadyStateProvider();

    MediaSessionCompat getMediaSessionCompat();

    /**
     * Implement this if you don't want to create and own MediaSessionCompat instance in your app
     */
    MediaSessionManagerProvider getMediaSessionManagerProvider();

    AutoPlayProvider getAutoPlayProvider();
}
