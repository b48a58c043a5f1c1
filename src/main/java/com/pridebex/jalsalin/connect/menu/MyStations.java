/*
 * Shows the user's stations, up to 20 requested from the provider, as an image-and-text card list.
 * onCreate marks loading and subscribes to the provider. Each emitted list replaces mMyStations
 * and ends loading, while a provider error ends loading with the list unchanged. The list starts
 * empty, so sizes and titles work before data arrives. Clicking a card hands the whole list and
 * the clicked position to selectPlayableType, and each card gets a favourite or non-favourite
 * overlay.
 */
package com.pridebex.jalsalin.connect.menu;

import android.view.View;
import android.view.ViewGroup;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.appinterface.favorites.FavoritesProvider;
import com.pridebex.jalsalin.appinterface.mystations.MyStationsProvider;
import com.pridebex.jalsalin.appinterface.utils.StationDisplayNameProvider;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.player.StationListManager;
import com.pridebex.jalsalin.utils.newimages.widget.SquareImageView;
import com.pridebex.jalsalin.widget.SimpleSquareImageView;

import java.util.Collections;
import java.util.List;

import rx.Subscription;

public class MyStations extends Base3By1MenuImageText {

    /**
     * Limit passed to the provider by the public constructor.
     */
    private static final int MY_STATIONS_LIMIT = 20;
    private List<Station> mMyStations;
    private final MyStationsProvider mMyStationsProvider;
    private final StationListManager mStationListManager;
    private final SUIAnalyticsModel mAnalyticsAuto;
    private final StationDisplayNameProvider mStationDisplayNameProvider;
    private final FavoritesProvider mFavoritesProvider;
    /**
     * Set in onCreate and unsubscribed in onDestroy, which therefore needs onCreate to have run
     * first.
     */
    private Subscription mSubscription;

    public MyStations(MenuController menuController, ViewGroup parent) {
        this(menuController, parent, ConnectApplication.instance().getMyStationsProvider(MY_STATIONS_LIMIT), StationListManager.getInstance(),
                SUIAnalyticsModel.instance(), ConnectApplication.instance().getStationDisplayNameProvider(), Collections.emptyList(),
                ConnectApplication.instance().getFavoritesProvider());
    }

    protected MyStations(MenuController menuController, ViewGroup parent, MyStationsProvider myStationsProvider, StationListManager stationListManager,
            SUIAnalyticsModel analyticsAuto, StationDisplayNameProvider stationDisplayNameProvider, List<Station> myStations,
            FavoritesProvider favoritesProvider) {
        super(menuController, parent);
        mMyStations = myStations;
        mMyStationsProvider = myStationsProvider;
        mStationListManager = stationListManager;
        mAnalyticsAuto = analyticsAuto;
        mStationDisplayNameProvider = stationDisplayNameProvider;
        mFavoritesProvider = favoritesProvider;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        onDataLoadStarted();
        mSubscription = mMyStationsProvider.get().subscribe(this::handleMyStations, error -> onDataLoadCompleted());
    }

    @Override
    public void onDestroy() {
        mSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onShow() {
        super.onShow();
        // Ends the loading state whenever the menu is shown, whether or not data has arrived.
        onDataLoadCompleted();
    }

    @Override
    public void onMenuDrawerOpened() {
        super.onMenuDrawerOpened();
        // Ends loading on drawer open only when stations are already present.
        if (getItemListActualSize() > 0) {
            onDataLoadCompleted();
        }
    }

    @Override
    protected boolean getIsParkCardList() {
        return true;
    }

    @Override
    protected String getItemListTitle(int i) {
        Station station = mMyStations.get(i);
        return mStationDisplayNameProvider.getName(station);
    }

    private boolean isFavorites(int i) {
        return mFavoritesProvider.isInFavorite(mMyStations.get(i));
    }

    @Override
    protected void loadImage(int i, SquareImageView constructImage) {
        loadStationImage(mMyStations.get(i), constructImage, true);
    }

    @Override
    protected int getItemListActualSize() {
        return mMyStations.size();
    }

    @Override
    protected int getItemListAvailableSize() {
        // While the park card is shown, the list is cut to MAX_STATION_LIST_DRIVING entries and
        // getParkCardPosition puts that card in the last of those slots; otherwise every station
        // is available.
        if (isShowParkCard() && mMyStations.size() > MAX_STATION_LIST_DRIVING) {
            return MAX_STATION_LIST_DRIVING;
        } else {
            return mMyStations.size();
        }
    }

    @Override
    protected void handleClick(View v) {
        int position = getItemListPositionByView(v);
        // Passes a read-only view, so the receiver cannot change mMyStations; position indexes
        // that same list.
        selectPlayableType(StationListManager.STATION_LIST_TYPE_MY_STATIONS, Collections.unmodifiableList(mMyStations), position, "My Stations");
    }

    @Override
    protected int getParkCardPosition() {
        return MAX_STATION_LIST_DRIVING - 1;
    }

    @Override
    public CharSequence getTitle() {
        return getContext().getString(R.string.menu_my_stations);
    }

    /**
     * Replaces the list reference instead of copying into it, so a view handed out earlier still
     * wraps the old list.
     */
    private void handleMyStations(List<Station> myStations) {
        mMyStations = myStations;
        onDataLoadCompleted();
    }

    @Override
    protected void getCardView(View v, int position) {
        super.getCardView(v, position);

        SimpleSquareImageView overlay = (SimpleSquareImageView) v.findViewById(R.id.overlay);
        // Favourites get one overlay; every other station gets the recent-stations overlay.
        if (isFavorites(position)) {
            overlay.setImageResource(R.drawable.favorite_stations_overlay);
        } else {
            overlay.setImageResource(R.drawable.recent_stations_overlay);
        }
    }
}
