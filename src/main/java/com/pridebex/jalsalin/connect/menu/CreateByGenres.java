/*
 * Shows a menu of genres fetched from the application's GenresProvider and, when one is clicked,
 * opens a StationsByGenreArtist menu for it. onCreate starts the load, and the subscription fills
 * mItemList and then signals completion. Click handling maps the clicked view to a list position,
 * turns that GenreItem into a Genre and pushes the next menu before tagging analytics.
 */
package com.pridebex.jalsalin.connect.menu;

import android.view.View;
import android.view.ViewGroup;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.api.Genre;
import com.pridebex.jalsalin.api.GenreItem;
import com.pridebex.jalsalin.appinterface.recommendations.GenresProvider;
import com.pridebex.jalsalin.connect.R;

import java.util.ArrayList;
import java.util.List;

public class CreateByGenres extends Base3By2MenuText {
    private ArrayList<GenreItem> mItemList;

    public CreateByGenres(MenuController menuController, ViewGroup parent) {
        super(menuController, parent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadGenres();
    }

    @Override
    public CharSequence getTitle() {
        return getContext().getString(R.string.menu_by_genre);
    }

    /**
     * Replaces mItemList with a fresh empty list before subscribing, so the size methods work
     * while loading. On success the items are appended; on error the load is still marked complete
     * and the list stays empty.
     */
    private void loadGenres() {
        onDataLoadStarted();

        mItemList = new ArrayList<>();

        final GenresProvider provider = ConnectApplication.instance().getGenresProvider();
        provider.get().subscribe(
                (List<GenreItem> genreItems) -> {
                    mItemList.addAll(genreItems);
                    onDataLoadCompleted();
                },
                (Throwable throwable) -> onDataLoadCompleted()
        );
    }

    @Override
    protected void handleClick(View view) {
        int position = getItemListPositionByView(view);
        final GenreItem genreItem = mItemList.get(position);
        // Genre needs a string id, so the item's id goes through String.valueOf. The name is
        // copied unchanged.
        final Genre genre = new Genre.Builder()
                .setId(String.valueOf(genreItem.getId()))
                .setName(genreItem.getName())
                .build();
        mMenuController.pushMenu(new StationsByGenreArtist(mMenuController, mParent, genre));

        SUIAnalyticsModel.instance().tagButtonCreateGenre(genre);
    }


    @Override
    protected int getItemListActualSize() {
        return mItemList.size();
    }

    @Override
    protected int getItemListAvailableSize() {
        // Guards against a null list, so 0 is returned if this is asked before loadGenres has run.
        return mItemList != null
                ? mItemList.size()
                : 0;
    }

    @Override
    protected String getItemListTitle(int position) {
        return mItemList.get(position).getName();
    }
}
