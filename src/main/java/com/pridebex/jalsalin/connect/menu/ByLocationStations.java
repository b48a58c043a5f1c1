/*
 * The third level of location browsing: lists a city's live stations as image and two-text rows.
 * The stations come from a per-city provider subscription, and the list is replaced once they
 * arrive. This list uses a park card. While the park card is shown, the list is capped at
 * MAX_STATION_LIST_DRIVING and the park card takes the last capped slot. A tap plays the whole
 * list starting from the tapped station.
 */
package com.pridebex.jalsalin.connect.menu;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.api.IHRState;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.connect.player.StationListType;
import com.pridebex.jalsalin.utils.newimages.widget.SquareImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ByLocationStations extends Base3By1MenuImageTextText {

    private Pair<Character, Character> mStateRange;
    /**
     * Set to an empty list before loading, because getItemListActualSize does not check for null.
     * Later it holds an unmodifiable view of the loaded stations.
     */
    private List<LiveStation> mItemList;
    private IHRState mState;
    private IHRCity mCity;

    public ByLocationStations(
            MenuController menuController,
            ViewGroup parent,
            Pair<Character, Character> stateRange,
            IHRState state,
            IHRCity city) {

        super(menuController, parent);
        mStateRange = stateRange;
        mState = state;
        mCity = city;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.loadStations();
    }

    @Override
    public CharSequence getTitle() {
        return mCity.getName();
    }

    @Override
    protected String getItemListTitle(int position) {
        return mItemList.get(position).getName();
    }

    @Override
    protected String getItemListSubTitle(int position) {
        LiveStation liveStation = mItemList.get(position);
        return getGenreNameForStation(liveStation);
    }

    @Override
    protected int getItemListActualSize() {
        return mItemList.size();
    }

    @Override
    protected int getItemListAvailableSize() {
        if (mItemList != null) {
            int size = mItemList.size();
            // Only while the park card is shown: with, say, a cap of 6 and 20 stations, only 6 are
            // offered.
            if (isShowParkCard() && size > MAX_STATION_LIST_DRIVING) {
                return MAX_STATION_LIST_DRIVING;
            }
            return size;
        }
        else {
            return 0;
        }
    }

    @Override
    protected int getParkCardPosition() {
        // The park card sits in the last capped slot, so a cap of 6 puts it at index 5.
        return MAX_STATION_LIST_DRIVING - 1;
    }

    @Override
    protected void handleClick(View menuItemView) {
        int index = this.getItemListPositionByView(menuItemView);
        StationListType stationType =
                new StationListType(
                        3,
                        mCity.getName(),
                        new StationListType.CityData(mStateRange, mState, mCity));

        // The flat index over pages selects the starting station in the full list, and "Live City"
        // labels the source.
        this.selectPlayableType(stationType, Collections.unmodifiableList(mItemList), index, "Live City");
    }

    @Override
    protected void loadImage(int position, SquareImageView imageView) {
        LiveStation liveStation = mItemList.get(position);
        loadStationImage(liveStation, imageView);
    }

    @Override
    protected boolean getIsParkCardList() {
        return true;
    }

    private void loadStations() {
        onDataLoadStarted();

        // Replaced only on success. On error the list stays empty and loading still completes.
        mItemList = new ArrayList<>();
        ConnectApplication.instance().
                getLiveStationsByCityProvider(mCity.getId()).
                get().
                subscribe(liveStations -> {
                    mItemList = Collections.unmodifiableList(liveStations);
                    onDataLoadCompleted();
                },
                e -> onDataLoadCompleted());
    }
}
