/*
 * Exposes each collaborator a host application supplies through HostAppIntegration as a Dagger
 * binding, so MbsComponent and its subcomponents can inject them. The module holds one
 * HostAppIntegration, set at construction, and every provider method reads from it on demand. None
 * of the provider methods carry a scope annotation, so Dagger calls them again on every request
 * and the host decides whether it returns the same object each time. The per-binding factory
 * classes call these methods and reject a null result.
 */
package com.jalsalin.mbs.dagger;

import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;

import com.pridebex.jalsalin.appinterface.DataProviderFactory;
import com.pridebex.jalsalin.appinterface.DefaultImageProvider;
import com.pridebex.jalsalin.appinterface.HostAppIntegration;
import com.pridebex.jalsalin.appinterface.MediaSessionManagerProvider;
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
import com.pridebex.jalsalin.appinterface.player.NextActionProvider;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.appinterface.player.PlayerFactory;
import com.pridebex.jalsalin.appinterface.player.PlayerImageProvider;
import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.appinterface.player.StationProvider;
import com.pridebex.jalsalin.appinterface.player.ThumbProvider;
import com.pridebex.jalsalin.appinterface.player.meta.PlayerMetadataProvider;
import com.pridebex.jalsalin.appinterface.recommendations.GenresProvider;
import com.pridebex.jalsalin.appinterface.tos.TosStateProvider;
import com.pridebex.jalsalin.appinterface.user.ApplicationReadyStateProvider;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.appinterface.utils.StationDisplayNameProvider;
import com.pridebex.jalsalin.signin.LocalizationConfigProvider;

import dagger.Provides;

@dagger.Module
public class MbsModule {

    /**
     * Single source for every binding below; the module keeps no other state.
     */
    private final HostAppIntegration mHostAppIntegration;

    /**
     * Must receive a working host integration before the component is built, since no provider
     * method checks it and each one dereferences it.
     */
    public MbsModule(HostAppIntegration hostAppIntegration) {
        this.mHostAppIntegration = hostAppIntegration;
    }

    /**
     * Uses the host's application context rather than an activity context, so any Context injected
     * in the graph lives as long as the application.
     */
    @Provides
    Context providesContext() {
        return mHostAppIntegration.getApplicationContext();
    }

    /**
     * Hands the host's data provider factory through unchanged; the module does not wrap or cache
     * it, so a new instance from the host would reach the next injection.
     */
    @Provides
    DataProviderFactory providesDataProviderFactory() {
        return mHostAppIntegration.getDataProviderFactory();
    }

    /**
     * Image-related bindings here and below (factory, default, resource and URI providers) each
     * come from a separate host getter, so the host can swap one without the others.
     */
    @Provides
    ImageProviderFactory providesImageProviderFactory() {
        return mHostAppIntegration.getImageProviderFactory();
    }

    /**
     * Player construction is delegated to the host's factory; this module adds no default.
     */
    @Provides
    PlayerFactory providesPlayerFactory() {
        return mHostAppIntegration.getPlayerFactory();
    }

    @Provides
    NetworkStateProvider providesNetworkStateProvider() {
        return mHostAppIntegration.getNetworkStateProvider();
    }

    @Provides
    UserProvider providesUserProvider() {
        return mHostAppIntegration.getUserProvider();
    }

    @Provides
    StationDisplayNameProvider providesStationDisplayNameProvider() {
        return mHostAppIntegration.getStationDisplayNameProvider();
    }

    @Provides
    LocationProvider providesLocationProvider() {
        return mHostAppIntegration.getLocationProvider();
    }

    @Provides
    ApplicationReadyStateProvider providesApplicationReadyStateProvider() {
        return mHostAppIntegration.getApplicationReadyStateProvider();
    }

    @Provides
    AppEventProvider providesAppEventProvider() {
        return mHostAppIntegration.getAppEventProvider();
    }

    @Provides
    HistoryProvider providesHistoryProvider() {
        return mHostAppIntegration.getHistoryProvider();
    }

    @Provides
    AnalyticsProvider providesAnalyticsProvider() {
        return mHostAppIntegration.getAnalyticsProvider();
    }

    @Provides
    ActivationCodeLoginProvider providesActivationCodeLoginProvider() {
        return mHostAppIntegration.getActivationCodeLoginProvider();
    }

    /**
     * The binding type is BufferingWatchdogProvider even though the method and host getter omit
     * the word Provider; the factory class name follows the method name.
     */
    @Provides
    BufferingWatchdogProvider providesBufferingWatchdog() {
        return mHostAppIntegration.getBufferingWatchdog();
    }

    /**
     * Configuration is also the route to the terms-of-service state provider further down, so both
     * bindings depend on the same host object.
     */
    @Provides
    Configuration providesConfiguration() {
        return mHostAppIntegration.getConfiguration();
    }

    @Provides
    FavoritesProvider providesFavoritesProvider() {
        return mHostAppIntegration.getFavoritesProvider();
    }

    /**
     * Comes from the sign-in package rather than appinterface, but is still supplied by the host.
     */
    @Provides
    LocalizationConfigProvider providesLocalizationConfigProvider() {
        return mHostAppIntegration.getLocalizationConfigProvider();
    }

    @Provides
    NearYouProvider providesNearYouProvider() {
        return mHostAppIntegration.getNearYouProvider();
    }

    @Provides
    PlayerImageProvider providesPlayerImageProvider() {
        return mHostAppIntegration.getPlayerImageProvider();
    }

    /**
     * Player-related bindings from here to the thumb provider are each a direct pass-through of
     * one host getter, with no combination or defaults.
     */
    @Provides
    PlayerMetadataProvider providesPlayerMetadataProvider() {
        return mHostAppIntegration.getPlayerMetadataProvider();
    }

    @Provides
    AudioFocusValidator providesAudioFocusValidator() {
        return mHostAppIntegration.getAudioFocusValidator();
    }

    @Provides
    PlayerStateProvider providesPlayerStateProvider() {
        return mHostAppIntegration.getPlayerStateProvider();
    }

    @Provides
    PlayProvider providesPlayProvider() {
        return mHostAppIntegration.getPlayProvider();
    }

    @Provides
    StationProvider providesStationProvider() {
        return mHostAppIntegration.getStationProvider();
    }

    @Provides
    AutoPlayProvider providesAutoPlayProvider() {
        return mHostAppIntegration.getAutoPlayProvider();
    }

    @Provides
    FavoriteActionProvider providesFavoriteActionProvider() {
        return mHostAppIntegration.getFavoriteActionProvider();
    }

    @Provides
    NextActionProvider providesNextActionProvider() {
        return mHostAppIntegration.getNextActionProvider();
    }

    @Provides
    ThumbProvider providesThumbProvider() {
        return mHostAppIntegration.getThumbProvider();
    }

    @Provides
    GenresProvider providesGenresProvider() {
        return mHostAppIntegration.getGenresProvider();
    }

    @Provides
    DefaultImageProvider providesDefaultImageProvider() {
        return mHostAppIntegration.getDefaultImageProvider();
    }

    @Provides
    ResourceImageProvider providesResourceImageProvider() {
        return mHostAppIntegration.getResourceImageProvider();
    }

    @Provides
    UriImageProvider providesUriImageProvider() {
        return mHostAppIntegration.getUriImageProvider();
    }

    @Provides
    AlertControllerFactory providesAlertControllerFactory() {
        return mHostAppIntegration.getAlertControllerFactory();
    }

    /**
     * The only binding not read by a direct host getter: it asks the host for its configuration on
     * each request and then for that configuration's terms-of-service provider, so it follows
     * whichever configuration the host returns at that moment.
     */
    @Provides
    TosStateProvider providesTosStateProvider() {
        return mHostAppIntegration.getConfiguration().getTosStateProvider();
    }

    /**
     * Shares the host's media session object instead of creating one; every injection site sees
     * the session the host returns.
     */
    @Provides
    MediaSessionCompat providesMediaSessionCompat() {
        return mHostAppIntegration.getMediaSessionCompat();
    }

    /**
     * Paired with the media session above; both come from the host, so the module never opens a
     * session itself.
     */
    @Provides
    MediaSessionManagerProvider providesMediaSessionManagerProvider() {
        return mHostAppIntegration.getMediaSessionManagerProvider();
    }
}
