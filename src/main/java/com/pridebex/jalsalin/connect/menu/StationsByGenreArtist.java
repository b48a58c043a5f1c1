/*
 * Lists artist stations for a genre as image-and-title cards. onCreate starts one fetch of the
 * genre's artist items and turns each item into an Artist built from its content id and label. It
 * also registers one listener with the shared StationListManager. The only thing that listener
 * does is record an analytics event when creating a custom station completes. onDestroy removes
 * the listener again. Clicking a card passes the artist list and the chosen position to
 * selectPlayableType.
 */
package com.pridebex.jalsalin.connect.menu;

import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Genre;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.appinterface.player.StationProvider;
import com.pridebex.jalsalin.connect.player.StationListManager;
import com.pridebex.jalsalin.connect.player.StationListType;
import com.pridebex.jalsalin.utils.newimages.widget.SquareImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StationsByGenreArtist extends Base3By1MenuImageText {

    /**
     * This is replaced by a new list when a non-null result arrives. It stays empty if the result
     * is null or the fetch fails.
     */
    private List<Artist> mItemList;
    private Genre mGenre;
    /**
     * The listener is non-null only between register and unregister. That null check keeps it from
     * being registered twice.
     */
    private StationListManager.StationListListener mStationListListener = null;

    public StationsByGenreArtist(MenuController menuController, ViewGroup viewRoot, Genre genre) {
        super(menuController, viewRoot);
        mGenre = genre;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadStations();
        // The listener is registered after the fetch has started. It does not depend on the fetch
        // result.
        registerStationListListener();
    }

    @Override
    public void onDestroy() {
        unregisterStationListListener();
        super.onDestroy();
    }

    @Override
    public CharSequence getTitle() {
        return mGenre.name();
    }

    private void loadStations() {
        onDataLoadStarted();
        // An empty list is in place before the fetch, so the size and title methods work while
        // loading.
        mItemList = new ArrayList<>();
        ConnectApplication.instance().getDataProviderFactory().getCustomGenreArtistsProvider(
                String.valueOf(mGenre.id())).get()
                .subscribe(genreItems -> { // action1 - on success
                            if (genreItems != null) {
                                // Each genre item becomes an Artist that carries only its content
                                // id and label. The other fields are null, an empty list or an
                                // empty Optional.
                                mItemList = Stream.of(genreItems).map(genreItem -> new Artist(genreItem.getContentId(),
                                        genreItem.getLabel(),
                                        null, null, null,
                                        new ArrayList<>(),
                                        Optional.empty())).collect(Collectors.toList());
                            }
                            onDataLoadCompleted();
                        }, (Throwable throwable) -> { // action1 - on error
                            // On error the empty list stays in place, and only the loading state
                            // ends.
                            onDataLoadCompleted();
                        }
                );
    }

    @Override
    protected String getItemListTitle(int position) {
        return mItemList.get(position).getName();
    }

    @Override
    protected int getItemListActualSize() {
        return mItemList.size();
    }

    @Override
    protected int getItemListAvailableSize() {
        if(mItemList != null) {
            int size = mItemList.size();
            // The list is capped only while isShowParkCard() holds. Ten artists against a smaller
            // cap return the cap, and four below it return 4.
            return  isShowParkCard() && size > MAX_STATION_LIST_DRIVING ? MAX_STATION_LIST_DRIVING : size;
        }
        return 0;
    }

    @Override
    protected int getParkCardPosition() {
        // This is the last zero-based index inside a list cut to the cap.
        return MAX_STATION_LIST_DRIVING - 1;
    }

    private StationListManager.StationListListener getStationListListener() {
        // Of the five callbacks, only the custom-station completion does any work. The others are
        // left empty on purpose.
        return new StationListManager.StationListListener() {
            @Override
            public void onListChanged() {
                // Do nothing
            }

            @Override
            public void onCreateCustomStart() {
                // Do nothing
            }

            @Override
            public void onCreateCustomComplete(CustomStation customStation) {
                // The completed custom station is tagged with the fixed label "Create Genre".
                SUIAnalyticsModel.instance().tagEventSelectStation("Create Genre", customStation);
            }

            @Override
            public void onCreateTalkComplete(TalkStation livePlayable) {
                // Do nothing
            }
            @Override
            public void onCreateCustomFail(StationProvider.Error error) {
                // Do nothing
            }
        };
    }

    private void registerStationListListener() {
        // Calling this again while a listener is held does nothing, so at most one listener is
        // registered for each menu.
        if (mStationListListener == null) {
            mStationListListener = getStationListListener();
            StationListManager.getInstance().registerListener(mStationListListener);
        }
    }

    private void unregisterStationListListener() {
        if (mStationListListener != null) {
            StationListManager.getInstance().unregisterListener(mStationListListener);
            // Clearing the field allows a later register call to add a new listener.
            mStationListListener = null;
        }
    }

    @Override
    protected void handleClick(View v) {
        int position = getItemListPositionByView(v);
        // The Genre itself goes into the StationListType along with its name, and the source label
        // is empty.
        selectPlayableType(new StationListType(5, mGenre.name(), mGenre), Collections.unmodifiableList(mItemList), position, "");
    }

    @Override
    protected void loadImage(int position, final SquareImageView imageView) {
        loadStationImage(mItemList.get(position), imageView);
    }

    @Override
    protected boolean getIsParkCardList() {
        return true;
    }
}
