/*
 * Lists the user's favorite stations, most recently played first, and plays the clicked one
 * through selectPlayableType. onCreate subscribes to the FavoritesProvider. Every emission, and
 * onShow and onMenuDrawerOpened, goes through onFavoritesUpdated: it copies and sorts the list,
 * completes the load and, if the result is empty, may show a dialog that navigates back. An error
 * is passed on as null, which takes the same empty-list path. While the park card is shown, the
 * visible count is capped at MAX_FAVORITES_LIST_DRIVING.
 */
package com.pridebex.jalsalin.connect.menu;

import android.view.View;
import android.view.ViewGroup;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.appinterface.favorites.FavoritesProvider;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.appinterface.utils.StationDisplayNameProvider;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.player.StationListManager;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.utils.newimages.widget.SquareImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;

public class Favorites extends Base3By1MenuImageText {

    private final FavoritesProvider mFavoritesProvider;
    private final StationDisplayNameProvider mStationDisplayNameProvider;
    private final UserProvider mUserProvider;
    private final SUIAnalyticsModel mSUIAnalyticsModel;
    private final StationListManager mStationListManager;

    /**
     * Null until the first emission and after an error. Otherwise it holds a sorted private copy.
     */
    private List<Station> mFavorites;
    /**
     * True while the no-favorites dialog is up, so repeated updates don't stack dialogs. The
     * dialog's action clears it.
     */
    private boolean mIsShowingModal;
    private Subscription mFavSubscription;


    public Favorites(MenuController menuController, ViewGroup parent) {
        this(menuController,
                parent,
                ConnectApplication.instance().getFavoritesProvider(),
                ConnectApplication.instance().getStationDisplayNameProvider(),
                ConnectApplication.instance().getUserProvider(),
                SUIAnalyticsModel.instance(),
                StationListManager.getInstance());
    }

    protected Favorites(MenuController menuController, ViewGroup parent,
                        FavoritesProvider favoritesProvider,
                        StationDisplayNameProvider stationDisplayNameProvider,
                        UserProvider userProvider,
                        SUIAnalyticsModel suiAnalyticsModel,
                        StationListManager stationListManager) {
        super(menuController, parent);
        mFavoritesProvider = favoritesProvider;
        mStationDisplayNameProvider = stationDisplayNameProvider;
        mUserProvider = userProvider;
        mSUIAnalyticsModel = suiAnalyticsModel;
        mStationListManager = stationListManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        onDataLoadStarted();
        // An error becomes onFavoritesUpdated(null), so the load completes and the empty-state
        // dialog can appear.
        mFavSubscription = mFavoritesProvider.get()
                .subscribe(this::onFavoritesUpdated, throwable -> onFavoritesUpdated(null));
    }

    @Override
    public void onDestroy() {
        // mFavSubscription is set only in onCreate, so onCreate must have run before onDestroy.
        mFavSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onShow() {
        super.onShow();
        // Re-applies the last result. If it is null or empty, reportError runs again and can show
        // the dialog if none is up.
        onFavoritesUpdated(mFavorites);
    }

    @Override
    public CharSequence getTitle() {
        return getContext().getString(R.string.menu_favorites);
    }

    @Override
    public void onMenuDrawerOpened() {
        super.onMenuDrawerOpened();

        // If there is data, try to set it again.
        if (getItemListActualSize() > 0) {
            onFavoritesUpdated(mFavorites);
        }
    }

    @Override
    protected boolean getIsParkCardList() {
        // To show the "park to see more" row
        return true;
    }

    @Override
    protected int getParkCardPosition() {
        // We assume that getItemListAvailableSize() returns MAX_FAVORITES_LIST_DRIVING;
        // setting this value guarantees that "park to see more" is shown as the last item in the list
        return MAX_FAVORITES_LIST_DRIVING - 1;
    }

    @Override
    protected int getItemListActualSize() {
        if (isFavoritesEmpty()) {
            return 0;
        }

        return mFavorites.size();
    }

    @Override
    protected int getItemListAvailableSize() {
        if (isFavoritesEmpty()) {
            return 0;
        }

        int availableSize = mFavorites.size();
        // The cap applies only while isShowParkCard() is true and the list is longer than
        // MAX_FAVORITES_LIST_DRIVING. A shorter list keeps its full size.
        if (isShowParkCard() && availableSize > MAX_FAVORITES_LIST_DRIVING) {
            availableSize = MAX_FAVORITES_LIST_DRIVING;
        }
        return availableSize;
    }

    @Override
    protected void handleClick(View view) {
        int position = getItemListPositionByView(view);
        // The list is passed as an unmodifiable view, so selectPlayableType cannot reorder or
        // change the favorites that the positions refer to.
        selectPlayableType(
                StationListManager.STATION_LIST_TYPE_FAVORITE,
                Collections.unmodifiableList(mFavorites),
                position,
                "Favorites"
        );
    }

    @Override
    protected String getItemListTitle(int position) {
        return mStationDisplayNameProvider.getName(mFavorites.get(position));
    }

    @Override
    protected void loadImage(int position, SquareImageView imageView) {
        loadStationImage(mFavorites.get(position), imageView, true);
    }

    private void onFavoritesUpdated(List<Station> favorites) {
        if (favorites != null) {
            // Copies the list so the in-place sort never touches the provider's list.
            mFavorites = new ArrayList<>(favorites);
            sortFavorites();
            onDataLoadCompleted();

            if (isFavoritesEmpty()) {
                reportError();
            }
        } else {
            mFavorites = null;
            onDataLoadCompleted();
            reportError();
        }
    }

    private void sortFavorites() {
        if (isFavoritesEmpty()) {
            return;
        }

        // Compares rhs against lhs, which sorts in descending order: last-played dates 100 and 200
        // end up as 200 then 100.
        Collections.sort(mFavorites,
                (lhs, rhs) -> Long.valueOf(rhs.getLastPlayedDate())
                        .compareTo(Long.valueOf(lhs.getLastPlayedDate()))
        );
    }

    private void reportError() {
        if (isFavoritesEmpty()) {
            // Both the Continue button and cancelling the dialog clear the flag and leave this
            // menu.
            final Runnable action = () -> {
                mIsShowingModal = false;
                mMenuController.navigateBack();
            };

            // Show an error modal when there are no favorites, once at a time.
            if (mMenuController.isMenuOpened() && !mIsShowingModal) {
                final CustomDialog dialog = new CustomDialog.Builder(getContext())
                        .setTitleText(getContext().getString(R.string.menu_favorites))
                        .setDescText(getContext().getString(R.string.no_favorites))
                        .setButtonWhiteResId(R.string.continue_button)
                        .setButtonWhiteClickHandler(action)
                        .setCancelHandler(action)
                        .build();
                dialog.show();
                setCustomDialog(dialog);

                mIsShowingModal = true;
            }
        }
    }

    private boolean isFavoritesEmpty() {
        // A null list counts as empty, so every caller can skip its own null check.
        return mFavorites == null || mFavorites.size() <= 0;
    }

}
