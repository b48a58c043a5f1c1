/*
 * Supplies the Dagger graph with objects taken from one HostAppIntegration handed in at
 * construction. Almost every @Provides method forwards to the matching getter on that integration,
 * so the host app decides what each binding is and whether repeated requests share an instance. No
 * method carries a scope annotation, so Dagger calls them again on each request unless a scope is
 * applied elsewhere. Two bindings differ: ApplicationManager comes from a static INSTANCE field,
 * and TosStateProvider is read through the Configuration the integration returns.
 */
package com.pridebex.jalsalin.bmw.dagger;

import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;

import com.sysalio.connected.car.app.ApplicationManager;
import com.pridebex.jalsalin.appinterface.DataProviderFactory;
import com.pridebex.jalsalin.appinterface.DefaultImageProvider;
import com.pridebex.jalsalin.appinterface.HostAppIntegration;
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
public class BMWModule {

    private final HostAppIntegration mHostAppIntegration;

    /**
     * With no no-argument constructor, Dagger cannot create this module itself, so an instance has
     * to be passed to the component builder before build().
     */
    public BMWModule(HostAppIntegration hostAppIntegration) {
        mHostAppIntegration = hostAppIntegration;
    }

    @Provides
    ApplicationManager providesApplicationManager() {
        // Ignores the integration; every call returns the static ApplicationManager.INSTANCE
        // field.
        return ApplicationManager.INSTANCE;
    }

    @Provides
    Context providesContext() {
        // Returns whatever the integration reports as its application context; nothing here wraps
        // or checks it.
        return mHostAppIntegration.getApplicationContext();
    }

    @Provides
    DataProviderFactory providesDataProviderFactory() {
        // A null return from this or any other method here makes the generated factory throw a
        // NullPointerException, since none is marked @Nullable.
        return mHostAppIntegration.getDataProviderFactory();
    }

    @Provides
    ImageProviderFactory providesImageProviderFactory() {
        return mHostAppIntegration.getImageProviderFactory();
    }

    @Provides
    PlayerFactory providesPlayerFactory() {
        // The host integration is asked on each request; if it hands out new objects, different
        // consumers get different PlayerFactory instances.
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
     * The binding type is BufferingWatchdogProvider, while the method name drives the generated
     * factory's name, BMWModule_ProvidesBufferingWatchdogFactory.
     */
    @Provides
    BufferingWatchdogProvider providesBufferingWatchdog() {
        return mHostAppIntegration.getBufferingWatchdog();
    }

    @Provides
    Configuration providesConfiguration() {
        // Also read inside providesTosStateProvider, which calls getConfiguration() again instead
        // of depending on this binding.
        return mHostAppIntegration.getConfiguration();
    }

    @Provides
    FavoritesProvider providesFavoritesProvider() {
        return mHostAppIntegration.getFavoritesProvider();
    }

    @Provides
    LocalizationConfigProvider providesLocalizationConfigProvider() {
        // LocalizationConfigProvider lives in the signin package rather than appinterface, yet it
        // comes from the same integration.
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
        // The player-side bindings around here are each a separate getter on the integration; this
        // module derives none of them from another.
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
        // The default, resource and URI image providers are bound separately from
        // ImageProviderFactory, so replacing one leaves the others unchanged.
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

    @Provides
    TosStateProvider providesTosStateProvider() {
        // Two steps: a null Configuration throws a NullPointerException here, before the generated
        // factory's null-check message can apply, while a null TosStateProvider reaches that
        // check.
        return mHostAppIntegration.getConfiguration().getTosStateProvider();
    }

    @Provides
    MediaSessionCompat providesMediaSessionCompat() {
        // The media session comes from the integration; this module neither creates nor releases
        // it.
        return mHostAppIntegration.getMediaSessionCompat();
    }
}
