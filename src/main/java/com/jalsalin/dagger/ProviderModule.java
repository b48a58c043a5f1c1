/*
 * Maps each provider interface used by the app layer to its concrete implementation so that Dagger
 * can inject the interface types. Every member is an abstract @Binds method: the return type is
 * the key that consumers ask for, and the single parameter type is the binding Dagger delegates
 * to. There is no shared state and no call order, and the mappings apply only once a component
 * includes this module.
 */
package com.jalsalin.dagger;

import com.pridebex.jalsalin.appinterface.DefaultImageProvider;
import com.pridebex.jalsalin.appinterface.MediaSessionManagerProvider;
import com.pridebex.jalsalin.appinterface.account.ActivationCodeLoginProvider;
import com.pridebex.jalsalin.appinterface.analytics.AnalyticsProvider;
import com.pridebex.jalsalin.appinterface.favorites.FavoritesProvider;
import com.pridebex.jalsalin.appinterface.history.HistoryProvider;
import com.pridebex.jalsalin.appinterface.image.ResourceImageProvider;
import com.pridebex.jalsalin.appinterface.image.UriImageProvider;
import com.pridebex.jalsalin.appinterface.location.LocationProvider;
import com.pridebex.jalsalin.appinterface.nearyou.NearYouProvider;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.player.AudioFocusValidator;
import com.pridebex.jalsalin.appinterface.player.AutoPlayProvider;
import com.pridebex.jalsalin.appinterface.player.FavoriteActionProvider;
import com.pridebex.jalsalin.appinterface.player.FollowActionProvider;
import com.pridebex.jalsalin.appinterface.player.NextActionProvider;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.appinterface.player.PlayerImageProvider;
import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.appinterface.player.StationProvider;
import com.pridebex.jalsalin.appinterface.player.ThumbProvider;
import com.pridebex.jalsalin.appinterface.player.meta.PlayerMetadataProvider;
import com.pridebex.jalsalin.appinterface.player.progress.PlayerProgressProvider;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;
import com.pridebex.jalsalin.appinterface.recommendations.GenresProvider;
import com.pridebex.jalsalin.appinterface.recommendations.RecommendationsFilter;
import com.pridebex.jalsalin.appinterface.recommendations.RecommendationsFilterImpl;
import com.pridebex.jalsalin.appinterface.user.ApplicationReadyStateProvider;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.appinterface.utils.StationDisplayNameProvider;
import com.pridebex.jalsalin.signin.LocalizationConfigProvider;
import com.jalsalin.appinterfaceimpl.account.ActivationCodeLoginProviderImpl;
import com.jalsalin.appinterfaceimpl.analytics.AnalyticsProviderImpl;
import com.jalsalin.appinterfaceimpl.favorites.FavoritesProviderImpl;
import com.jalsalin.appinterfaceimpl.history.HistoryProviderImpl;
import com.jalsalin.appinterfaceimpl.image.DefaultImageProviderImpl;
import com.jalsalin.appinterfaceimpl.image.ResourceImageProviderImpl;
import com.jalsalin.appinterfaceimpl.image.UriImageProviderImpl;
import com.jalsalin.appinterfaceimpl.location.LocalizationConfigProviderImpl;
import com.jalsalin.appinterfaceimpl.location.LocationProviderImpl;
import com.jalsalin.appinterfaceimpl.mediasession.MediaSessionManagerProviderImpl;
import com.jalsalin.appinterfaceimpl.nearyou.NearYouProviderImpl;
import com.jalsalin.appinterfaceimpl.network.NetworkStateProviderImpl;
import com.jalsalin.appinterfaceimpl.player.AutoPlayProviderImpl;
import com.jalsalin.appinterfaceimpl.player.FavoriteActionProviderImpl;
import com.jalsalin.appinterfaceimpl.player.FollowActionProviderImpl;
import com.jalsalin.appinterfaceimpl.player.NextActionProviderImpl;
import com.jalsalin.appinterfaceimpl.player.ThumbProviderImpl;
import com.jalsalin.appinterfaceimpl.player.image.PlayerImageProviderImpl;
import com.jalsalin.appinterfaceimpl.player.meta.PlayerMetadataProviderImpl;
import com.jalsalin.appinterfaceimpl.player.play.AudioFocusValidatorImpl;
import com.jalsalin.appinterfaceimpl.player.play.PlayProviderImpl;
import com.jalsalin.appinterfaceimpl.player.play.PlayerStateProviderImpl;
import com.jalsalin.appinterfaceimpl.player.play.StationProviderImpl;
import com.jalsalin.appinterfaceimpl.player.progress.PlayerProgressProviderImpl;
import com.jalsalin.appinterfaceimpl.podcasts.PodcastModelImpl;
import com.jalsalin.appinterfaceimpl.recommendations.GenresProviderImpl;
import com.jalsalin.appinterfaceimpl.user.ApplicationReadyStateProviderImpl;
import com.jalsalin.appinterfaceimpl.user.UserProviderImpl;
import com.jalsalin.appinterfaceimpl.utils.StationDisplayNameProviderImpl;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ProviderModule {

    /**
     * Whenever UserProvider is requested, Dagger supplies whatever it would inject for
     * UserProviderImpl. Switching implementations means changing only this parameter type.
     */
    @Binds
    public abstract UserProvider bindUserProvider(UserProviderImpl userProvider);

    @Binds
    public abstract PodcastModel bindPodcastModel(PodcastModelImpl podcastModelImp);

    @Binds
    public abstract AutoPlayProvider bindAutoPlayProvider(AutoPlayProviderImpl autoPlayProviderImpl);

    /**
     * The line wrapping is formatting only. The key is still just the return type, with no
     * qualifier.
     */
    @Binds
    public abstract NetworkStateProvider bindNetworkStateProvider(
            NetworkStateProviderImpl networkStateProvider);

    /**
     * Consumers see only ApplicationReadyStateProvider and so never depend on the implementation
     * class directly.
     */
    @Binds
    public abstract ApplicationReadyStateProvider bindApplicationReadyStateProvider(
            ApplicationReadyStateProviderImpl applicationReadyStateProvider);

    @Binds
    public abstract PlayerMetadataProvider bindPlayerMetadataProvider(
            PlayerMetadataProviderImpl playerMetadataProvider);

    /**
     * The resource, URI and player image providers are three separate bindings, so each can be
     * replaced without touching the others.
     */
    @Binds
    public abstract ResourceImageProvider bindResourceImageProvider(
            ResourceImageProviderImpl implementation);

    @Binds
    public abstract UriImageProvider bindUriImageProvider(
            UriImageProviderImpl implementation);

    @Binds
    public abstract PlayerImageProvider bindPlayerImageProvider(
            PlayerImageProviderImpl implementation);

    /**
     * DefaultImageProvider sits directly in the appinterface package, while its implementation
     * sits in the image implementation package.
     */
    @Binds
    public abstract DefaultImageProvider bindDefaultImageProvider(
            DefaultImageProviderImpl defaultImageProvider);

    /**
     * The method name plays no part in the binding, because Dagger matches only on the return and
     * parameter types. Renaming it does not affect injection.
     */
    @Binds
    public abstract PlayProvider provdesPlayProvider(
            PlayProviderImpl implementation);

    @Binds
    public abstract FavoritesProvider bindFavoritesProvider(
            FavoritesProviderImpl implementation);

    /**
     * Requests for ActivationCodeLoginProvider resolve to ActivationCodeLoginProviderImpl.
     */
    @Binds
    public abstract ActivationCodeLoginProvider bindActivationCodeLoginProviderImpl(
            ActivationCodeLoginProviderImpl implementation);

    /**
     * Unlike the other bindings, this implementation is imported from the same appinterface
     * package as its interface rather than from appinterfaceimpl.
     */
    @Binds
    public abstract RecommendationsFilter
    bindRecommendationsFilter(RecommendationsFilterImpl implementation);

    /**
     * Requests for NearYouProvider are satisfied by NearYouProviderImpl.
     */
    @Binds
    public abstract NearYouProvider bindNearYouProvider(NearYouProviderImpl implementation);

    @Binds
    public abstract LocationProvider bindLocationProvider(LocationProviderImpl implementation);

    /**
     * As with the play binding, the name does not matter, because consumers ask for
     * AnalyticsProvider, not for this method.
     */
    @Binds
    public abstract AnalyticsProvider mAnalyticsProviderAnalyticsProvider(AnalyticsProviderImpl implementation);

    @Binds
    public abstract PlayerProgressProvider bindPlayerProgressProvider(
            PlayerProgressProviderImpl implementation);

    /**
     * None of these methods carries a scope annotation. Whether one shared instance or a fresh one
     * is injected therefore depends on how each Impl class is scoped.
     */
    @Binds
    public abstract MediaSessionManagerProvider bindMediaSessionManagerProvider(
            MediaSessionManagerProviderImpl mediaSession);

    @Binds
    public abstract GenresProvider bindGenresProvider(GenresProviderImpl impl);

    /**
     * StationProvider and StationDisplayNameProvider are bound separately, even though both deal
     * with stations.
     */
    @Binds
    public abstract StationProvider bindStationProvider(StationProviderImpl impl);

    /**
     * LocalizationConfigProvider is declared in the signin package, but the implementation bound
     * here comes from the location implementation package.
     */
    @Binds
    public abstract LocalizationConfigProvider bindLocalizationConfigProvider(LocalizationConfigProviderImpl impl);

    @Binds
    public abstract FavoriteActionProvider bindFavoriteActionProvider(FavoriteActionProviderImpl impl);

    /**
     * The extra space before the method name has no effect.
     */
    @Binds
    public abstract ThumbProvider  bindThumbProvider(ThumbProviderImpl impl);

    @Binds
    public abstract FollowActionProvider  bindFollowActionProvider(FollowActionProviderImpl impl);

    @Binds
    public abstract NextActionProvider  bindNextActionProvider(NextActionProviderImpl impl);

    /**
     * Code that depends on AudioFocusValidator receives AudioFocusValidatorImpl. A different
     * component can bind another implementation by including a different module instead of this
     * one.
     */
    @Binds
    public abstract AudioFocusValidator  bindAudioFocusValidator(AudioFocusValidatorImpl impl);

    @Binds
    public abstract PlayerStateProvider  bindPlayerStateProvider(PlayerStateProviderImpl impl);

    /**
     * Requests for HistoryProvider are satisfied by HistoryProviderImpl.
     */
    @Binds
    public abstract HistoryProvider bindHistoryProvider(HistoryProviderImpl impl);

    /**
     * To add a provider, add another abstract method of this same one-parameter shape, and make
     * sure Dagger can construct the new Impl.
     */
    @Binds
    public abstract StationDisplayNameProvider bindStationDisplayNameProvider(StationDisplayNameProviderImpl impl);
}
