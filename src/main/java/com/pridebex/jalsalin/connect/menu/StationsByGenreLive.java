/*
 * Shows the live stations of a genre as cards with an image, the station name as the title and the
 * city as the subtitle. onCreate starts one fetch from the live-genre-stations provider for the
 * genre's id, and the fetched stations fill mItemList. The size, text and image callbacks read
 * that list. Clicking a card passes the list and the chosen position to selectPlayableType,
 * together with the genre.
 */
package com.pridebex.jalsalin.connect.menu;

import android.view.View;
import android.view.ViewGroup;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.connect.player.StationListType;
import com.pridebex.jalsalin.http.retrofit.entity.GenreV2;
import com.pridebex.jalsalin.utils.newimages.widget.SquareImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StationsByGenreLive extends Base3By1MenuImageTextText {

    /**
     * Only the success action adds to this list, so it stays empty when the fetch fails.
     */
    private ArrayList<LiveStation> mItemList;
    private GenreV2 mGenre;

    public StationsByGenreLive(MenuController menuController, ViewGroup viewRoot, GenreV2 genre) {
        super(menuController, viewRoot);
        mGenre = genre;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadStations();
    }

    @Override
    public CharSequence getTitle() {
        return mGenre.getGenreName();
    }

    private void loadStations() {
        onDataLoadStarted();
        // The list is created before subscribing, so the success action has a list to add to even
        // when the result arrives during subscribe.
        mItemList = new ArrayList<>();
        ConnectApplication.instance().getLiveGenreStationsProvider(mGenre.getId()).get()
                .subscribe((List<LiveStation> stations) -> { // action1 - on success
                            mItemList.addAll(stations);
                            onDataLoadCompleted();
                        }, (Throwable throwable) -> { // action1 - on error
                            // On error the list is left empty, and only the loading state ends.
                            onDataLoadCompleted();
                        }
                );
    }

    @Override
    protected String getItemListTitle(int position) {
        return mItemList.get(position).getName();
    }

    @Override
    protected String getItemListSubTitle(int position) {
        // The subtitle line shows the station's city.
        return mItemList.get(position).getCity();
    }

    @Override
    protected int getItemListActualSize() {
        return mItemList.size();
    }

    @Override
    protected int getItemListAvailableSize() {
        if(mItemList != null) {
            int size = mItemList.size();
            // The list is capped only while isShowParkCard() holds. A list longer than the cap
            // returns the cap, and a shorter one returns its own size.
            return  isShowParkCard() && size > MAX_STATION_LIST_DRIVING ? MAX_STATION_LIST_DRIVING : size;
        }
        return 0;
    }

    @Override
    protected int getParkCardPosition() {
        // This is the last zero-based index of a list cut to the cap.
        return MAX_STATION_LIST_DRIVING - 1;
    }

    @Override
    protected void handleClick(View v) {
        int position = getItemListPositionByView(v);

        // The GenreV2 object goes into the StationListType along with its name, and the source
        // label is "Live Genre".
        selectPlayableType(new StationListType(4, mGenre.getGenreName(), mGenre),
                Collections.unmodifiableList(mItemList), position, "Live Genre");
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
