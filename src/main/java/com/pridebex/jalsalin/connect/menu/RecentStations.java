/*
 * Lists recently played stations as image-and-title cards. onCreate subscribes once to the
 * recent-stations provider and keeps the list it delivers. onShow repeats the load-completed step
 * each time the menu appears, using whatever list is held at that moment. Clicking a card plays
 * from that list at the chosen position.
 */
package com.pridebex.jalsalin.connect.menu;

import android.view.View;
import android.view.ViewGroup;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.player.StationListManager;
import com.pridebex.jalsalin.utils.newimages.widget.SquareImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;

public class RecentStations extends Base3By1MenuImageText {

    private Subscription mSubscription;
    /**
     * This stays null until the provider delivers a result or fails, so the size methods check for
     * null.
     */
    private List<Station> mRecentStations;

    public RecentStations(MenuController menuController, ViewGroup viewRoot) {
        super(menuController, viewRoot);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        onDataLoadStarted();
        mSubscription = ConnectApplication.instance().getRecentProvider().get()
                .subscribe(recentStations -> {
                    // The delivered list is kept as it is, without copying it.
                    mRecentStations = recentStations;
                    onDataLoadCompleted();
                }, (Throwable e) -> {
                    // On error the list becomes an empty one rather than staying null.
                    mRecentStations = new ArrayList<>();
                    onDataLoadCompleted();
                });
    }

    @Override
    public void onDestroy() {
        mSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onShow() {
        super.onShow();
        // No new request is made here; only the completion step runs again, with the current list.
        onDataLoadCompleted();
    }

    @Override
    public CharSequence getTitle() {
        return getContext().getString(R.string.menu_recent_stations);
    }

    @Override
    protected String getItemListTitle(int position) {
        // The title comes from the station display-name provider rather than straight from the
        // station.
        return ConnectApplication.instance().getStationDisplayNameProvider().getName(mRecentStations.get(position));
    }

    @Override
    protected void loadImage(int position, final SquareImageView imageView) {
        loadStationImage(mRecentStations.get(position), imageView);
    }

    @Override
    protected int getItemListActualSize() {
        // This returns 0 until the first result arrives.
        return mRecentStations != null ? mRecentStations.size() : 0;
    }

    @Override
    protected int getItemListAvailableSize() {
        if(mRecentStations != null) {
            int size = mRecentStations.size();
            // The list is capped only while isShowParkCard() holds. A list longer than the cap
            // returns the cap, and a shorter one returns its own size.
            return  isShowParkCard() && size > MAX_STATION_LIST_DRIVING ? MAX_STATION_LIST_DRIVING : size;
        }
        return 0;
    }

    @Override
    protected void handleClick(View v) {
        int position = getItemListPositionByView(v);
        // This menu uses the shared recent-list type constant and the label "Recent", instead of
        // building a new StationListType.
        selectPlayableType(StationListManager.STATION_LIST_TYPE_RECENT,
                Collections.unmodifiableList(mRecentStations), position, "Recent");
    }

    @Override
    protected int getParkCardPosition() {
        // This is the last zero-based index of a list cut to the cap.
        return MAX_STATION_LIST_DRIVING - 1;
    }

    @Override
    protected boolean getIsParkCardList() {
        return true;
    }
}
