/*
 * Dagger module, created with a Context, that supplies that context plus three singletons: a
 * buffering watchdog, an IHRLocalytics, and a RecentStationsManager. Each singleton is assembled
 * from Configuration and other components in the graph. ProviderModule is pulled into any
 * component that includes this module.
 */
package com.jalsalin.dagger;

import android.content.Context;
import android.support.annotation.NonNull;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.appinterface.analytics.AnalyticsConstants;
import com.pridebex.jalsalin.appinterface.core.Configuration;
import com.pridebex.jalsalin.appinterface.network.BufferingWatchdogProvider;
import com.pridebex.jalsalin.http.rest.PlaylistService;
import com.pridebex.jalsalin.model.data.AsyncRxFactory;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.radios.RadiosManager;
import com.pridebex.jalsalin.radios.TalkManager;
import com.pridebex.jalsalin.utils.PreferencesUtils;
import com.jalsalin.appinterfaceimpl.analytics.IHRLocalytics;
import com.jalsalin.appinterfaceimpl.network.BufferingWatchdogProviderImpl;
import com.jalsalin.appinterfaceimpl.player.play.LastPlayedStationModel;
import com.jalsalin.appinterfaceimpl.recents.RecentStationsManager;
import com.jalsalin.appinterfaceimpl.recents.RecentlyPlayedModel;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Application-scoped parts shared by the head-unit integrations: the context, the buffering
 * watchdog, the analytics wrapper and the recent stations; the interface bindings come from
 * ProviderModule.
 */
@Module(includes = ProviderModule.class)
public class AutoCommonsModule {

    /**
     * The same object is returned on every request for Context; it is unscoped but never replaced.
     */
    private final Context mContext;

    public AutoCommonsModule(@NonNull Context context) {
        mContext = context;
    }

    @Provides
    Context providesContext() {
        return mContext;
    }

    @Provides
    @Singleton
    BufferingWatchdogProvider providesBufferingWatchdogProvider(Configuration configuration) {
        // The timeout is read once, when the singleton is first built, so later configuration
        // changes do not reach this watchdog.
        return new BufferingWatchdogProviderImpl(configuration.bufferingWatchdogTimeOut());
    }

    /**
     * The key chosen earlier in the key list is kept in preferences; a build that takes its key
     * from the manifest passes none, and IHRLocalytics then reads the manifest.
     */
    @Provides
    @Singleton
    IHRLocalytics providesIHRLocalytics(Configuration configuration,
                                        IHeartApplication application,
                                        PreferencesUtils preferencesUtils) {
        final String key = configuration.useAnalyticsKeyFromManifest()
                ? null
                : preferencesUtils.getString(PreferencesUtils.PreferencesName.LOCALYTICS, AnalyticsConstants.KEY_APP_KEY);
        // IHRLocalytics receives the application's context rather than the context held by this
        // module, together with the full key list and the chosen key, which may be null.
        return new IHRLocalytics(application.getApplicationContext(), configuration.getAnalyticsKeys(), key);
    }

    @Provides
    @Singleton
    RecentStationsManager providesRecentStationsManager(UserDataManager userDataManager,
                                                        PlayerManager playerManager,
                                                        RadiosManager radiosManager,
                                                        TalkManager talkManager,
                                                        Configuration configuration,
                                                        LastPlayedStationModel lastPlayedStationModel) {
        // The PlaylistService, AsyncRxFactory and RecentlyPlayedModel are created here with new
        // instead of being injected. The singleton manager therefore owns its own instances, and
        // they cannot be replaced through the graph.
        return new RecentStationsManager(
                new RecentlyPlayedModel(new PlaylistService(), userDataManager, playerManager,
                        radiosManager, talkManager, new AsyncRxFactory(), lastPlayedStationModel),
                configuration);
    }
}
