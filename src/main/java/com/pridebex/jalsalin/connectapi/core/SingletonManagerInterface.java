/*
 * Declares what the connect API can ask for: host-app providers, data providers for genres,
 * stations, recents and recommendations, player helpers, and shared services such as system info
 * and the application context. Code written against this interface rather than against
 * SingletonManager can be given any object that answers these getters. SingletonManager implements
 * it by delegating to the host app integration.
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
import com.pridebex.jalsalin.radios.DMCARadioSkipManager;

import java.util.List;

/**
 * No getter here says whether its result is shared or fresh. In SingletonManager some return
 * shared instances, while others, such as getConnectApiClient, build a new object each time.
 */
public interface SingletonManagerInterface {
    public UserProvider getUserProvider();
    public PlayerStateProvider getPlayerStateProvider();
    public PlayerMetadataProvider getPlayerMetadataProvider();
    public LocationProvider getLocationProvider();
    public StationProvider getStationProvider();
    public DataProvider<List<Genre>> getGenreProvider();
    public PlayProvider getPlayProvider();
    public MyLiveStationsManager getMyLiveStationsManager();
    public NearYouProvider getNearYouProvider();
    /**
     * Returns the general skip manager type; SingletonManager supplies the server-side
     * implementation.
     */
    public DMCARadioSkipManager getDMCARadioSkipManager();
    public SystemInfo getSystemInfo();
    /**
     * serverAddress is the only input to the client, and SingletonManager passes it straight to
     * the ConnectApiClient constructor.
     */
    public ConnectApiClient getConnectApiClient(String serverAddress);
    public FavoritesProvider getFavoritesProvider();
    public FavoriteActionProvider getFavoriteActionProvider();
    public ApplicationReadyStateProvider getApplicationReadyStateProvider();
    public NetworkStateProvider getNetworkStateProvider();
    public DataProvider<List<Station>> getRecentsProvider();
    /**
     * This getter and the three live-station getters below take their inputs per call, so each
     * call may return a provider set up for different values.
     */
    public RecommendationsProvider getRecommendationsProvider(int numResults);
    public NextActionProvider getNextActionProvider();
    public HistoryProvider getHistoryProvider();
    public DataProvider<List<GenreV2>> getLiveGenresProvider();
    public DataProvider<List<LiveStation>> getLiveStationByIdProvider(String seed);
    public DataProvider<List<LiveStation>> getLiveStationsByCityProvider(int radius);
    public DataProvider<List<LiveStation>> getLiveGenreStationsProvider(int genreId);
    public LanguageUtils getLanguageUtils();
    public ConnectConfig getConnectConfig();
    public ThumbProvider getThumbProvider();
    /**
     * Takes no argument; SingletonManager supplies the fixed value 0 to the player factory.
     */
    public PlayerProgressProvider getPlayerProgressProvider();
    /**
     * SingletonManager returns the context supplied by the host app integration.
     */
    public Context getApplicationContext();



}
