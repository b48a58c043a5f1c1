/*
 * Gives the connect API one object through which it reaches the host app's providers and a few
 * process-wide shared instances. Most getters look up IHRCPContext.instance() and its host app
 * integration on every call, and some go one step further through that integration's data provider
 * factory. The result therefore reflects whatever the host has installed at the moment of the
 * call. A few getters return shared objects from their own instance() methods, while
 * getConnectApiClient, getLanguageUtils and getConnectConfig build a new object per call. The
 * class has no fields, so it keeps no state between calls.
 */
package com.pridebex.jalsalin.connectapi.core;

import android.content.Context;

import com.pridebex.jalsalin.SystemInfo;
import com.pridebex.jalsalin.api.Genre;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.appinterface.ConnectApiClient;
import com.pridebex.jalsalin.appinterface.ConnectConfig;
import com.pridebex.jalsalin.appinterface.DataProvider;
import com.pridebex.jalsalin.appinterface.IHRCPContext;
import com.pridebex.jalsalin.appinterface.LanguageUtils;
import com.pridebex.jalsalin.appinterface.favorites.FavoritesProvider;
import com.pridebex.jalsalin.appinterface.history.HistoryProvider;
import com.pridebex.jalsalin.appinterface.location.LocationProvider;
import com.pridebex.jalsalin.appinterface.nearyou.NearYouProvider;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.player.FavoriteActionProvider;
import com.pridebex.jalsalin.appinterface.player.NextActionProvider;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.appinterface.player.StationProvider;
import com.pridebex.jalsalin.appinterface.player.ThumbProvider;
import com.pridebex.jalsalin.appinterface.player.meta.PlayerMetadataProvider;
import com.pridebex.jalsalin.appinterface.player.progress.PlayerProgressProvider;
import com.pridebex.jalsalin.appinterface.recommendations.RecommendationsProvider;
import com.pridebex.jalsalin.appinterface.user.ApplicationReadyStateProvider;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.http.retrofit.entity.GenreV2;
import com.pridebex.jalsalin.mystations.MyLiveStationsManager;
import com.pridebex.jalsalin.radios.DMCARadioServerSideSkipManager;
import com.pridebex.jalsalin.radios.DMCARadioSkipManager;

import java.util.List;

/**
 * Because the class holds no state, any number of instances behave alike. Code that depends only
 * on SingletonManagerInterface can be given a different implementation.
 */
public class SingletonManager implements SingletonManagerInterface {

    /**
     * Nothing is cached here. Each call walks IHRCPContext.instance().getHostAppIntegration()
     * again, so a provider the host replaces is seen on the next call.
     */
    @Override
    public UserProvider getUserProvider() {
        return IHRCPContext.instance().getHostAppIntegration().getUserProvider();
    }

    @Override
    public PlayerStateProvider getPlayerStateProvider() {
        return IHRCPContext.instance().getHostAppIntegration().getPlayerStateProvider();
    }

    @Override
    public PlayerMetadataProvider getPlayerMetadataProvider() {
        return IHRCPContext.instance().getHostAppIntegration().getPlayerMetadataProvider();
    }

    @Override
    public LocationProvider getLocationProvider() {
        return IHRCPContext.instance().getHostAppIntegration().getLocationProvider();
    }

    @Override
    public StationProvider getStationProvider() {
        return IHRCPContext.instance().getHostAppIntegration().getStationProvider();
    }

    /**
     * The genre list comes from the factory's custom genres provider. getLiveGenresProvider below
     * returns GenreV2 entries from a different factory method.
     */
    @Override
    public DataProvider<List<Genre>> getGenreProvider() {
        return IHRCPContext.instance().getHostAppIntegration().getDataProviderFactory().getCustomGenresProvider();
    }

    @Override
    public PlayProvider getPlayProvider() {
        return IHRCPContext.instance().getHostAppIntegration().getPlayProvider();
    }

    /**
     * Returns the shared manager from MyLiveStationsManager itself rather than from the host
     * integration.
     */
    @Override
    public MyLiveStationsManager getMyLiveStationsManager() {
        return MyLiveStationsManager.instance();
    }

    @Override
    public NearYouProvider getNearYouProvider() {
        return IHRCPContext.instance().getHostAppIntegration().getNearYouProvider();
    }

    /**
     * The declared type is DMCARadioSkipManager, but the object returned is the server-side skip
     * manager's shared instance.
     */
    @Override
    public DMCARadioSkipManager getDMCARadioSkipManager() {
        return DMCARadioServerSideSkipManager.instance();
    }

    @Override
    public SystemInfo getSystemInfo() {
        return SystemInfo.instance();
    }

    /**
     * A new client is built on every call, so callers that want one client for several requests
     * must keep the returned object.
     */
    @Override
    public ConnectApiClient getConnectApiClient(String serverAddress) {
        return new ConnectApiClient(serverAddress);
    }

    /**
     * The factory's result is cast to FavoritesProvider. If the factory hands back any other type,
     * this throws ClassCastException at the call.
     */
    @Override
    public FavoritesProvider getFavoritesProvider() {
        return (FavoritesProvider)IHRCPContext.instance().getHostAppIntegration().getDataProviderFactory().getFavoritesProvider();
    }

    @Override
    public FavoriteActionProvider getFavoriteActionProvider() {
        return IHRCPContext.instance().getHostAppIntegration().getFavoriteActionProvider();
    }

    @Override
    public ApplicationReadyStateProvider getApplicationReadyStateProvider() {
        return IHRCPContext.instance().getHostAppIntegration().getApplicationReadyStateProvider();
    }

    @Override
    public NetworkStateProvider getNetworkStateProvider() {
        return IHRCPContext.instance().getHostAppIntegration().getNetworkStateProvider();
    }

    @Override
    public DataProvider<List<Station>> getRecentsProvider() {
        return IHRCPContext.instance().getHostAppIntegration().getDataProviderFactory().getRecentsProvider();
    }

    /**
     * numResults is passed through unchanged, with no range check at this level.
     */
    @Override
    public RecommendationsProvider getRecommendationsProvider(int numResults) {
        return IHRCPContext.instance().getHostAppIntegration().getDataProviderFactory().getRecommendationsProvider(numResults);
    }

    @Override
    public NextActionProvider getNextActionProvider() {
        return IHRCPContext.instance().getHostAppIntegration().getNextActionProvider();
    }

    @Override
    public HistoryProvider getHistoryProvider() {
        return IHRCPContext.instance().getHostAppIntegration().getHistoryProvider();
    }

    @Override
    public DataProvider<List<GenreV2>> getLiveGenresProvider() {
        return IHRCPContext.instance().getHostAppIntegration().getDataProviderFactory().getLiveGenresProvider();
    }

    /**
     * The getter name here is singular "Station", while the factory method it calls is
     * getLiveStationsByIdProvider. seed is forwarded unchanged.
     */
    @Override
    public DataProvider<List<LiveStation>> getLiveStationByIdProvider(String seed) {
        return IHRCPContext.instance().getHostAppIntegration().getDataProviderFactory().getLiveStationsByIdProvider(seed);
    }

    /**
     * radius, and genreId in the next getter, are forwarded unchanged with no range check at this
     * level.
     */
    @Override
    public DataProvider<List<LiveStation>> getLiveStationsByCityProvider(int radius) {
        return IHRCPContext.instance().getHostAppIntegration().getDataProviderFactory().getLiveStationsByCityProvider(radius);
    }

    @Override
    public DataProvider<List<LiveStation>> getLiveGenreStationsProvider(int genreId) {
        return IHRCPContext.instance().getHostAppIntegration().getDataProviderFactory().getLiveGenreStationsProvider(genreId);
    }

    /**
     * A new object is built on every call, as with getConnectConfig below.
     */
    @Override
    public LanguageUtils getLanguageUtils() {
        return new LanguageUtils();
    }

    @Override
    public ConnectConfig getConnectConfig() {
        return new ConnectConfig();
    }

    @Override
    public ThumbProvider getThumbProvider() {
        return IHRCPContext.instance().getHostAppIntegration().getThumbProvider();
    }

    /**
     * Always asks the player factory with the fixed argument 0, so callers of this getter can't
     * pick another value.
     */
    @Override
    public PlayerProgressProvider getPlayerProgressProvider() {
        return IHRCPContext.instance().getHostAppIntegration().getPlayerFactory().getPlayerProgressProvider(0);
    }

    @Override
    public Context getApplicationContext() {
        return IHRCPContext.instance().getHostAppIntegration().getApplicationContext();
    }

}
