/*
 * Singleton-scoped Dagger root component assembled from three modules. It fills the application
 * object through inject, and each no-argument method exposes one binding, so code that is not
 * injected can pull dependencies from the graph directly. Activities get their own subcomponent
 * from activityComponent, and that subcomponent reuses this graph's bindings. Bindings marked
 * @Singleton in the modules are created once per instance of this component.
 */
package com.pridebex.jalsalin.connect.dagger;

import android.location.LocationManager;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.appinterface.DataProviderFactory;
import com.pridebex.jalsalin.appinterface.HostAppIntegration;
import com.pridebex.jalsalin.appinterface.account.ActivationCodeLoginProvider;
import com.pridebex.jalsalin.appinterface.analytics.AnalyticsProvider;
import com.pridebex.jalsalin.appinterface.core.AppEventProvider;
import com.pridebex.jalsalin.appinterface.core.Configuration;
import com.pridebex.jalsalin.appinterface.drivingmode.DrivingModeProvider;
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
import com.pridebex.jalsalin.appinterface.service.AutoNotificationManager;
import com.pridebex.jalsalin.appinterface.service.NotificationCreator;
import com.pridebex.jalsalin.appinterface.user.ApplicationReadyStateProvider;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.appinterface.utils.StationDisplayNameProvider;
import com.pridebex.jalsalin.bootstrap.SilentBootstrap;
import com.pridebex.jalsalin.bootstrap.ThumbplayBootstrap;
import com.pridebex.jalsalin.connect.parkinginfo.DriverDistractionLock;
import com.pridebex.jalsalin.http.retrofit.bootstrap.BootstrapApi;
import com.pridebex.jalsalin.model.data.AccountDataProvider;
import com.pridebex.jalsalin.navigation.NavigationProvider;
import com.pridebex.jalsalin.radios.TalkDirectoryManager;
import com.pridebex.jalsalin.signin.LocalizationConfigProvider;
import com.pridebex.jalsalin.testing.IdlingResourceCollection;
import com.pridebex.jalsalin.utils.OperationSequence;
import com.jalsalin.android.modules.favorite.service.FavoritesAccess;
import com.jalsalin.android.modules.localization.LocalizationManager;
import com.jalsalin.appinterfaceimpl.location.LocalLocationManager;
import com.jalsalin.dagger.AutoCommonsModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ApplicationModule.class, BootstrapModule.class, AutoCommonsModule.class})
public interface ApplicationComponent {

    // Fills the application's @Inject fields from this graph; it has to run before the application
    // reads any of them.
    void inject(ConnectApplication app);

    // Provision methods are matched by return type, so the presence or absence of a "get" prefix
    // has no effect on the binding.
    StationDisplayNameProvider stationDisplayNameProvider();

    Configuration configuration();

    AppEventProvider appEventProvider();

    PlayerStateProvider getPlayerStateProvider();

    DrivingModeProvider drivingModeProvider();

    BootstrapApi bootstrapApi();

    // ActivityComponent declares no modules, so the activities it injects draw everything from
    // this component's bindings and @Inject constructors.
    ActivityComponent activityComponent();

    LocationProvider locationProvider();

    // Exposes the application object itself as a binding, so other graph members and non-injected
    // callers can obtain it.
    ConnectApplication connectApplication();

    NavigationProvider navigationProvider();

    FollowActionProvider getFollowActionProvider();

    FavoriteActionProvider getFavoriteActionProvider();

    SilentBootstrap silentBootstrap();

    AudioFocusValidator getAudioFocusValidator();

    ThumbplayBootstrap thumbplayBootstrap();

    GenresProvider getGenresProvider();

    PlayProvider getPlayProvider();

    PlayerImageProvider getPlayerImageProvider();

    AnalyticsProvider getAnalyticsProvider();

    AutoPlayProvider getAutoPlayProvider();

    NextActionProvider getNextActionProvider();

    LocalizationConfigProvider localizationConfigProvider();

    NearYouProvider getNearYouProvider();

    NetworkStateProvider getNetworkStateProvider();

    StationProvider getStationProvider();

    BufferingWatchdogProvider getBufferingWatchdogProvider();

    // Returns the concrete location manager type, which is a separate binding from the
    // LocationProvider interface exposed above.
    LocalLocationManager getLocalLocationManager();

    PlayerFactory playerFactory();

    NotificationCreator getForegroundServiceNotificationCreator();

    AutoNotificationManager getForegroundServiceNotificationManager();

    FavoritesAccess favoritesAccess();

    LocalizationManager localizationManager();

    PlayerMetadataProvider getPlayerMetadataProvider();

    ActivationCodeLoginProvider getActivationCodeLoginProvider();

    PodcastModel getPodcastModel();

    OperationSequence operationSequence();

    AccountDataProvider accountDataProvider();

    DataProviderFactory dataProviderFactory();

    UserProvider userProvider();

    // This platform type has no @Inject constructor, so a @Provides method in one of the modules
    // must supply it.
    LocationManager locationManager();

    HostAppIntegration getHostAppIntegration();

    TalkDirectoryManager talkDirectoryManager();

    ApplicationReadyStateProvider getApplicationReadyStateProvider();

    ThumbProvider getThumbProvider();

    // Each call returns the same object only if its binding is scoped @Singleton; unscoped
    // bindings are rebuilt on every call.
    DriverDistractionLock driverDistractionLock();

    IdlingResourceCollection getIdlingResourceCollection();
}
