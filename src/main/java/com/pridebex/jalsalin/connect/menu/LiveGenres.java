/*
 * Shows live-radio genres from the application's live genres provider and opens
 * StationsByGenreLive for the clicked one. onCreate starts the load and the subscription fills
 * mItemList. A failure still completes the load, leaving the list empty. Clicks map the view to a
 * position, push the next menu and then tag analytics.
 */
package com.pridebex.jalsalin.connect.menu;

import android.view.View;
import android.view.ViewGroup;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.http.retrofit.entity.GenreV2;

import java.util.ArrayList;
import java.util.List;

public class LiveGenres extends Base3By2MenuText {
    private ArrayList<GenreV2> mItemList;

    public LiveGenres(MenuController menuController, ViewGroup parent) {
        super(menuController, parent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadLiveGenres();
    }

    @Override
    public CharSequence getTitle() {
        return getContext().getString(R.string.menu_by_genre);
    }

    private void loadLiveGenres() {
        onDataLoadStarted();

        // A new empty list is created before subscribing so the size methods are valid while
        // loading. Emitted items are appended to it.
        mItemList = new ArrayList<>();

        ConnectApplication.instance().getLiveGenresProvider().get().subscribe(
                (List<GenreV2> genreItems) -> {
                    mItemList.addAll(genreItems);
                    onDataLoadCompleted();
                },
                (Throwable throwable) -> onDataLoadCompleted()
        );
    }

    @Override
    protected void handleClick(View view) {
        int position = getItemListPositionByView(view);
        final GenreV2 liveGenre = mItemList.get(position);
        // The GenreV2 entry is passed on as-is and is also the argument to the analytics tag.
        mMenuController.pushMenu(new StationsByGenreLive(mMenuController, mParent,liveGenre));

        SUIAnalyticsModel.instance().tagButtonLiveByGenre(liveGenre);
    }


    @Override
    protected int getItemListActualSize() {
        return mItemList.size();
    }

    @Override
    protected int getItemListAvailableSize() {
        // Returns 0 if asked before loadLiveGenres has created the list.
        return mItemList != null
                ? mItemList.size()
                : 0;
    }

    @Override
    protected String getItemListTitle(int position) {
        return mItemList.get(position).getGenreName();
    }
}
