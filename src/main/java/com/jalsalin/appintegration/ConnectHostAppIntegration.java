/*
 * Gathers every object the host app exposes through HostAppIntegration into one Dagger-built
 * holder. The @Inject constructor receives 40 dependencies and stores each in a final field, and
 * each interface getter returns its field unchanged. No getter builds, lazily caches or wraps
 * anything, so all callers share the exact instances the injection graph supplied. Lifetime,
 * threading and null handling therefore rest with the injected objects and with the component that
 * creates this class.
 */
package com.jalsalin.appintegration;

import android.content.Context;
import android.support.annotation.NonNull;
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

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ConnectHostAppIntegration implements HostAppIntegration {

    /**
     * Stored as a plain Context and kept for this holder's whole lifetime.
     */
    private final Context mContext;
    private final DataProviderFactory mDataProviderFactory;
    private final ImageProviderFactory mImageProviderFactory;
    private final PlayerFactory mPlayerFactory;
    private final NetworkStateProvider mNetworkStateProvider;
    private final UserProvider mUserProvider;
    private final StationDisplayNameProvider mStationDisplayNameProvider;
    private final LocationProvider mLocationProvider;
    /**
     * Exposed through getConfiguration; its answers may be computed on each call by the
     * implementation, so this holder only fixes which object is asked.
     */
    private final Configuration mConfiguration;
    private final BufferingWatchdogProvider mBufferingWatchdogProvider;
    private final ActivationCodeLoginProvider mActivationCodeLoginProvider;
    private final AnalyticsProvider mAnalyticsProvider;
    private final HistoryProvider mHistoryProvider;
    private final AppEventProvider mAppEventProvider;
    private final ApplicationReadyStateProvider mApplicationReadyStateProvider;
    private final UriImageProvider mUriImageProvider;
    private final ResourceImageProvider mResourceImageProvider;
    private final DefaultImageProvider mDefaultImageProvider;
    private final GenresProvider mGenresProvider;
    private final ThumbProvider mThumbProvider;
    private final NextActionProvider mNextActionProvider;
    private final FavoriteActionProvider mFavoriteActionProvider;
    private final FollowActionProvider mFollowActionProvider;
    private final AutoPlayProvider mAutoPlayProvider;
    private final StationProvider mStationProvider;
    private final FavoritesProvider mFavoritesProvider;
    private final LocalizationConfigProvider mLocalizationConfigProvider;
    private final PlayProvider mPlayProvider;
    private final PlayerStateProvider mPlayerStateProvider;
    private final AudioFocusValidator mAudioFocusValidator;
    private final PlayerMetadataProvider mPlayerMetadataProvider;
    private final PlayerImageProvider mPlayerImageProvider;
    private final NearYouProvider mNearYouProvider;
    /**
     * A concrete session object rather than a provider, so every caller of getMediaSessionCompat
     * works on one shared session. The separate manager provider is kept in
     * mMediaSessionManagerProvider.
     */
    private final MediaSessionCompat mMediaSessionCompat;
    private final MediaSessionManagerProvider mMediaSessionManagerProvider;
    private final AlertControllerFactory mAlertControllerFactory;
    private final PodcastModel mPodcastModel;
    /**
     * Dagger can build this through RecommendationsProvider_Factory, which constructs a fresh
     * object on each get(). Whether the graph reuses one depends on its scoping, but this holder
     * keeps the one it received.
     */
    private final RecommendationsProvider mRecommendationsProvider;
    private final CatalogApi mCatalogApi;
    private final TasteProfileService mTasteProfileService;

    @Inject
    public ConnectHostAppIntegration(
            @NonNull Context context,
            @NonNull DataProviderFactory dataProviderFactory,
            @NonNull ImageProviderFactory imageProviderFactory,
            @NonNull PlayerFactory playerFactory,
            @NonNull NetworkStateProvider networkStateProvider,
            @NonNull UserProvider userProvider,
            @NonNull StationDisplayNameProvider stationDisplayNameProvider,
            @NonNull LocationProvider locationProvider,
            @NonNull Configuration configuration,
            @NonNull BufferingWatchdogProvider bufferingWatchdogProvider,
            @NonNull ActivationCodeLoginProvider activationCodeLoginProvider,
            @NonNull AnalyticsProvider analyticsProvider,
            @NonNull HistoryProvider historyProvider,
            @NonNull AppEventProvider appEventProvider,
            @NonNull ApplicationReadyStateProvider applicationReadyStateProvider,
            @NonNull UriImageProvider uriImageProvider,
            @NonNull ResourceImageProvider resourceImageProvider,
            @NonNull DefaultImageProvider defaultImageProvider,
            @NonNull GenresProvider genresProvider,
            @NonNull ThumbProvider thumbProvider,
            @NonNull NextActionProvider nextActionProvider,
            @NonNull FavoriteActionProvider favoriteActionProvider,
            @NonNull FollowActionProvider followActionProvider,
            @NonNull AutoPlayProvider autoPlayProvider,
            @NonNull StationProvider stationProvider,
            @NonNull FavoritesProvider favoritesProvider,
            @NonNull LocalizationConfigProvider localizationConfigProvider,
            @NonNull PlayProvider playProvider,
            @NonNull PlayerStateProvider playerStateProvider,
            @NonNull AudioFocusValidator audioFocusValidator,
            @NonNull PlayerMetadataProvider playerMetadataProvider,
            @NonNull PlayerImageProvider playerImageProvider,
            @NonNull NearYouProvider nearYouProvider,
            @NonNull MediaSessionCompat mediaSessionCompat,
            @NonNull MediaSessionManagerProvider mediaSessionManagerProvider,
            @NonNull AlertControllerFactory alertControllerFactory,
            @NonNull PodcastModel podcastModel,
            @NonNull RecommendationsProvider recommendationsProvider,
            @NonNull CatalogApi catalogApi,
            @NonNull TasteProfileService tasteProfileService) {
        // Plain assignments in parameter order. No method is called on any dependency, so
        // construction triggers no work in them.
        mContext = context;
        mDataProviderFactory = dataProviderFactory;
        mImageProviderFactory = imageProviderFactory;
        mPlayerFactory = playerFactory;
        mNetworkStateProvider = networkStateProvider;
        mUserProvider = userProvider;
        mStationDisplayNameProvider = stationDisplayNameProvider;
        mLocationProvider = locationProvider;
        mConfiguration = configuration;
        mBufferingWatchdogProvider = bufferingWatchdogProvider;
        mActivationCodeLoginProvider = activationCodeLoginProvider;
        mAnalyticsProvider = analyticsProvider;
        mHistoryProvider = historyProvider;
        mAppEventProvider = appEventProvider;
        mApplicationReadyStateProvider = applicationReadyStateProvider;
        mUriImageProvider = uriImageProvider;
        mResourceImageProvider = resourceImageProvider;
        mDefaultImageProvider = defaultImageProvider;
        mGenresProvider = genresProvider;
        mThumbProvider = thumbProvider;
        mNextActionProvider = nextActionProvider;
        mFavoriteActionProvider = favoriteActionProvider;
        mFollowActionProvider = followActionProvider;
        mAutoPlayProvider = autoPlayProvider;
        mStationProvider = stationProvider;
        mFavoritesProvider = favoritesProvider;
        mLocalizationConfigProvider = localizationConfigProvider;
        mPlayProvider = playProvider;
        mPlayerStateProvider = playerStateProvider;
        mAudioFocusValidator = audioFocusValidator;
        mPlayerMetadataProvider = playerMetadataProvider;
        mPlayerImageProvider = playerImageProvider;
        mNearYouProvider = nearYouProvider;
        mMediaSessionCompat = mediaSessionCompat;
        mMediaSessionManagerProvider = mediaSessionManagerProvider;
        mAlertControllerFactory = alertControllerFactory;
        mPodcastModel = podcastModel;
        mRecommendationsProvider = recommendationsProvider;
        mCatalogApi = catalogApi;
        mTasteProfileService = tasteProfileService;
    }

    /**
     * Returns the object stored at construction, not a new factory, so repeated calls give the
     * identical instance.
     */
    @Override
    public DataProviderFactory getDataProviderFactory() {
        return mDataProviderFactory;
    }

    @Override
    public ImageProviderFactory getImageProviderFactory() {
        return mImageProviderFactory;
    }

    /**
     * Same instance on every call; any players it creates are the factory's concern, not this
     * holder's.
     */
    @Override
    public PlayerFactory getPlayerFactory() {
        return mPlayerFactory;
    }

    /**
     * Exposes the alert controller factory injected as alertControllerFactory; no state in this
     * class changes between calls.
     */
    @Override
    public AlertControllerFactory getAlertControllerFactory() {
        return mAlertControllerFactory;
    }

    @Override
    public NetworkStateProvider getNetworkStateProvider() {
        return mNetworkStateProvider;
    }

    @Override
    public UserProvider getUserProvider() {
        return mUserProvider;
    }

    /**
     * The space before the parameter list is only formatting; this getter and getLocationProvider
     * behave like every other field read here.
     */
    @Override
    public StationDisplayNameProvider getStationDisplayNameProvider () {
        return mStationDisplayNameProvider;
    }

    @Override
    public LocationProvider getLocationProvider () {
        return mLocationProvider;
    }

    @Override
    public ApplicationReadyStateProvider getApplicationReadyStateProvider() {
        return mApplicationReadyStateProvider;
    }

    /**
     * Every caller gets the same app event provider object, so subscriptions made through it all
     * live on that one instance.
     */
    @Override
    public AppEventProvider getAppEventProvider() {
        return mAppEventProvider;
    }

    @Override
    public HistoryProvider getHistoryProvider() {
        return mHistoryProvider;
    }

    @Override
    public AnalyticsProvider getAnalyticsProvider() {
        return mAnalyticsProvider;
    }

    @Override
    public ActivationCodeLoginProvider getActivationCodeLoginProvider() {
        return mActivationCodeLoginProvider;
    }

    /**
     * The HostAppIntegration method is named getBufferingWatchdog, while the stored type is
     * BufferingWatchdogProvider.
     */
    @Override
    public BufferingWatchdogProvider getBufferingWatchdog() {
        return mBufferingWatchdogProvider;
    }

    @Override
    public FavoritesProvider getFavoritesProvider() {
        return mFavoritesProvider;
    }

    /**
     * The localization config provider comes from the signin package but is exposed here like any
     * other dependency.
     */
    @Override
    public LocalizationConfigProvider getLocalizationConfigProvider() {
        return mLocalizationConfigProvider;
    }

    @Override
    public NearYouProvider getNearYouProvider() {
        return mNearYouProvider;
    }

    /**
     * Player image and metadata providers are separate objects with separate getters; this class
     * does not link them.
     */
    @Override
    public PlayerImageProvider getPlayerImageProvider() {
        return mPlayerImageProvider;
    }

    @Override
    public PlayerMetadataProvider getPlayerMetadataProvider() {
        return mPlayerMetadataProvider;
    }

    /**
     * Returns the validator as injected; any focus checks happen inside it when the caller invokes
     * it.
     */
    @Override
    public AudioFocusValidator getAudioFocusValidator() {
        return mAudioFocusValidator;
    }

    @Override
    public PlayerStateProvider getPlayerStateProvider() {
        return mPlayerStateProvider;
    }

    @Override
    public PlayProvider getPlayProvider() {
        return mPlayProvider;
    }

    @Override
    public StationProvider getStationProvider() {
        return mStationProvider;
    }

    @Override
    public AutoPlayProvider getAutoPlayProvider() {
        return mAutoPlayProvider;
    }

    /**
     * Favorite, follow and next action providers are three separate injected objects; none is
     * derived from another here.
     */
    @Override
    public FavoriteActionProvider getFavoriteActionProvider() {
        return mFavoriteActionProvider;
    }

    @Override
    public FollowActionProvider getFollowActionProvider() {
        return mFollowActionProvider;
    }

    @Override
    public NextActionProvider getNextActionProvider() {
        return mNextActionProvider;
    }

    /**
     * Returns the thumb provider as injected, with no per-call work.
     */
    @Override
    public ThumbProvider getThumbProvider() {
        return mThumbProvider;
    }

    /**
     * The genres provider is returned directly, with no filtering or caching added by this holder.
     */
    @Override
    public GenresProvider getGenresProvider() {
        return mGenresProvider;
    }

    /**
     * URI, resource and default image providers are three distinct injected objects, each returned
     * by its own getter.
     */
    @Override
    public DefaultImageProvider getDefaultImageProvider() {
        return mDefaultImageProvider;
    }

    @Override
    public ResourceImageProvider getResourceImageProvider() {
        return mResourceImageProvider;
    }

    @Override
    public UriImageProvider getUriImageProvider() {
        return mUriImageProvider;
    }

    /**
     * Returns the manager provider, kept apart from the MediaSessionCompat that
     * getMediaSessionCompat returns.
     */
    @Override
    public MediaSessionManagerProvider getMediaSessionManagerProvider() {
        return mMediaSessionManagerProvider;
    }

    @Override
    public PodcastModel getPodcastModel() {
        return mPodcastModel;
    }

    /**
     * RecommendationsProvider is a concrete class built with new, so this getter exposes that
     * class itself rather than an interface.
     */
    @Override
    public RecommendationsProvider getRecommendationsProvider() {
        return mRecommendationsProvider;
    }

    /**
     * Exposes the injected CatalogApi directly; no request is made or wrapped here.
     */
    @Override
    public CatalogApi getCatalogApi() {
        return mCatalogApi;
    }

    /**
     * Same pattern: returns the stored TasteProfileService without touching it.
     */
    @Override
    public TasteProfileService getTasteProfileService(){
        return mTasteProfileService;
    }

    /**
     * Returns the Configuration injected into this holder. Nothing here caches its answers, so
     * whatever that object computes per call is what callers see.
     */
    @Override
    public Configuration getConfiguration() {
        return mConfiguration;
    }

    /**
     * Every caller receives the one session object stored here, so state set on it by one caller
     * is visible to all.
     */
    @Override
    public MediaSessionCompat getMediaSessionCompat() {
        return mMediaSessionCompat;
    }

    /**
     * Despite the name, this returns the injected Context unchanged rather than calling
     * Context.getApplicationContext() on it.
     */
    @Override
    public Context getApplicationContext() {
        return mContext;
    }
}
