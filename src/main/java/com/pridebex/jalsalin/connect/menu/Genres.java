/*
 * Shows genres from the GenresProvider, with the user's taste genres moved to the front, and opens
 * StationsByGenre for the clicked one. The load is done in two steps: the provider's emission goes
 * to handleGenres, which asks the UserProvider for the taste genre ids. Its callback then sorts
 * and stores the list and completes the load. On error, the load is completed with the empty list
 * set in the constructor. onShow and onMenuDrawerOpened call onDataLoadCompleted again to refresh
 * the display.
 */
package com.pridebex.jalsalin.connect.menu;

import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.api.GenreItem;
import com.pridebex.jalsalin.appinterface.recommendations.GenresProvider;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.player.StationListManager;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import rx.Subscription;

public class Genres extends Base3By2MenuText {

    private final GenresProvider mGenresProvider;
    private final UserProvider mUserProvider;
    private final StationListManager mStationListManager;
    private final SUIAnalyticsModel mAnalyticsModel;

    private Subscription mGenreSubscription;
    private List<GenreItem> mGenres;

    public Genres(MenuController menuController, ViewGroup parent) {
        // The argument order follows the protected constructor: stationListManager comes before
        // userProvider.
        this(menuController,
                parent,
                ConnectApplication.instance().getGenresProvider(),
                StationListManager.getInstance(),
                ConnectApplication.instance().getUserProvider(),
                SUIAnalyticsModel.instance());
    }

    protected Genres(MenuController menuController, ViewGroup parent, GenresProvider genresProvider,
                     StationListManager stationListManager,
                     UserProvider userProvider,
                     SUIAnalyticsModel analyticsModel) {
        super(menuController, parent);
        mGenresProvider = genresProvider;
        mUserProvider = userProvider;
        mStationListManager = stationListManager;
        mAnalyticsModel = analyticsModel;
        // Empty until the taste-sorted list arrives, so the size methods return 0 while loading or
        // after an error.
        mGenres = Collections.emptyList();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        onDataLoadStarted();
        mGenreSubscription = mGenresProvider.get()
                .subscribe(this::handleGenres, throwable -> onDataLoadCompleted());
    }

    @Override
    public void onDestroy() {
        mGenreSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onShow() {
        super.onShow();
        // Re-signals completion each time the menu is shown so the current list is drawn again.
        onDataLoadCompleted();
    }
    @Override
    public void onMenuDrawerOpened() {
        super.onMenuDrawerOpened();
        if (getItemListActualSize() > 0) {
            onDataLoadCompleted();
        }
    }

    @Override
    public CharSequence getTitle() {
        return getContext().getString(R.string.menu_by_genre);
    }

    @Override
    protected void handleClick(View view) {
        final int position = getItemListPositionByView(view);
        final GenreItem genre = mGenres.get(position);
        mMenuController.pushMenu(new StationsByGenre(mMenuController, mParent, genre));

        SUIAnalyticsModel.instance().tagButtonCreateGenreItem(genre);
    }

    @Override
    protected String getItemListTitle(int position) {
        return mGenres.get(position).getName();
    }

    @Override
    protected int getItemListActualSize() {
        return mGenres.size();
    }

    @Override
    protected int getItemListAvailableSize() {
        return mGenres.size();
    }

    private void handleGenres(List<GenreItem> genres) {
        // mGenres is not updated here. It changes only once getTasteGenres calls back.
        mUserProvider.getTasteGenres(
                tasteGenres -> moveTasteGenresToTop(genres, tasteGenres)
        );
    }

    private void moveTasteGenresToTop(List<GenreItem> genres, Set<Integer> tasteGenres) {
        mGenres = Stream.of(genres)
                .sorted((genreFst, genreSnd) -> {
                    boolean isFstTaste = tasteGenres.contains(genreFst.getId());
                    boolean isSndTaste = tasteGenres.contains(genreSnd.getId());

                    if (isFstTaste && !isSndTaste) {
                        return -1;
                    }
                    if (!isFstTaste && isSndTaste) {
                        return 1;
                    }

                    return 0;
                })
                .collect(Collectors.toList());
        onDataLoadCompleted();
    }

}
