/*
 * Rebuilds the menu stack so it leads to whichever station list is currently playing. The hosting
 * menu controller drives it through create, resume, pause and destroy calls. Resume stores the
 * controller and parent view that navigate() needs, and pause clears them, so navigation only
 * happens between those two calls. navigate() reads the current StationListType from
 * StationListManager, pops back to the main menu and pushes the chain of menus from the root down
 * to that list, after checking that the list's data has the class the chain needs. A listener on
 * StationListManager repeats this on the next list change after each resume.
 */
package com.pridebex.jalsalin.connect.menu;

import android.view.ViewGroup;

import com.pridebex.jalsalin.SettingsManager;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Genre;
import com.pridebex.jalsalin.api.GenreItem;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.appinterface.player.StationProvider;
import com.pridebex.jalsalin.config.UiConfiguration;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.player.StationListManager;
import com.pridebex.jalsalin.connect.player.StationListType;
import com.pridebex.jalsalin.http.retrofit.card.entity.Card;
import com.pridebex.jalsalin.http.retrofit.entity.GenreV2;
import com.pridebex.jalsalin.logging.Log;

public class MenuNavigator {

    private static final String TAG = "MenuNavigator";

    /**
     * Message for the IllegalStateException thrown when a StationListType's data is not the class
     * its navigation path expects.
     */
    private static final String INCORRECT_DATA_EXCEPTION = "Incorrect list data in StationListType";

    private final StationListManager mStationListManager;
    private final UiConfiguration mUiConfiguration;
    private final SettingsManager mSettingsManager;

    /**
     * Held only between onMenuControllerResume and onMenuControllerPause; navigate() does nothing
     * while either this or mParent is null.
     */
    private MenuController mMenuController;
    private ViewGroup mParent;
    /**
     * Arms the listener: onListChanged navigates only while this is true and then clears it, so
     * each resume or failed custom-station creation yields at most one automatic navigation.
     */
    private boolean mReloadMenu;

    public MenuNavigator() {
        this(StationListManager.getInstance(), UiConfiguration.instance(), SettingsManager.instance());
    }

    protected MenuNavigator(StationListManager stationListManager, UiConfiguration uiConfiguration, SettingsManager settingsManager) {
        mStationListManager = stationListManager;
        mUiConfiguration = uiConfiguration;
        mSettingsManager = settingsManager;
    }

    /**
     * Registers the listener only when the configuration keeps the menu stack in sync; otherwise
     * list changes never trigger navigation.
     */
    public void onMenuControllerCreate() {
        if (mUiConfiguration.maintainMenuStack()) {
            mStationListManager.registerListener(mStationListListener);
        }
    }

    /**
     * Unregisters unconditionally, so this also runs when registration was skipped.
     */
    public void onMenuControllerDestroy() {
        mStationListManager.unregisterListener(mStationListListener);
    }

    public void onMenuControllerResume(MenuController menuController, ViewGroup parent) {
        mMenuController = menuController;
        mParent = parent;

        // Navigates right away unless the user already has the menu open, so an open menu is not
        // rebuilt under them; the flag is armed either way for the next list change.
        if (mUiConfiguration.maintainMenuStack() && !menuController.isMenuOpened()) {
            navigate();
        }
        setReloadMenu(true);
    }

    public void onMenuControllerPause() {
        mMenuController = null;
        mParent = null;
    }

    public void navigate() {
        // No navigation until SettingsManager reports that a menu has been selected.
        if (!mSettingsManager.hasSelectedMenu()) {
            return;
        }

        if (mMenuController != null && mParent != null) {
            final StationListType stationListType = mStationListManager.getStationListType();
            if (stationListType == null) {
                return;
            }

            // Each type code maps to one menu chain; codes not listed here are logged and leave
            // the stack as it is.
            switch (stationListType.type) {
                case 10:
                    navigateToMyStations();
                    break;
                case 7:
                    navigateToFavorite();
                    break;
                case 5:
                    navigateToCustomGenre(stationListType);
                    break;
                case 4:
                    navigateToLiveGenre(stationListType);
                    break;
                case 1:
                    navigateToRecent();
                    break;
                case 3:
                    navigateToCity(stationListType);
                    break;
                case 2:
                    navigateToLocal();
                    break;
                case 8:
                    navigateToTalk(stationListType);
                    break;
                case 11:
                    navigateToNewCombinedGenre(stationListType);
                    break;
                default:
                    Log.d(TAG, "Ignoring unknown path for station type : " + stationListType.name);
                    break;
            }

            // Runs after every branch, including the default one.
            mMenuController.clearBackupMenuStack();
        }
    }

    private void setReloadMenu(boolean reloadMenu) {
        mReloadMenu = reloadMenu;
    }

    private boolean shouldReloadMenu() {
        return mReloadMenu;
    }

    /**
     * Pops until popMenu returns null, leaving only what the controller keeps at its base; each
     * navigateTo method then pushes onto that base.
     */
    private void resetToMainMenu() {
        while (mMenuController.popMenu() != null) {
            // Pop all menu items.
        }
    }

    /**
     * Pushes five levels from root to leaf, so back steps through state ranges, states and cities
     * in turn; the CityData fields feed the deeper levels.
     */
    private void navigateToCity(StationListType stationListType) {
        // The data is checked before the stack is touched, here and in the other typed paths, so a
        // mismatch throws and leaves the menus unchanged.
        if (!(stationListType.data instanceof StationListType.CityData)) {
            throw new IllegalStateException(INCORRECT_DATA_EXCEPTION);
        }
        StationListType.CityData data = (StationListType.CityData) stationListType.data;
        resetToMainMenu();
        mMenuController.pushMenu(new LiveRadio(mMenuController, mParent));
        mMenuController.pushMenu(new ByLocationStateRanges(mMenuController, mParent));
        mMenuController.pushMenu(new ByLocationStates(mMenuController, mParent, data.mStateRange));
        mMenuController.pushMenu(new ByLocationCities(mMenuController, mParent, data.mStateRange, data.mState));
        mMenuController.pushMenu(new ByLocationStations(mMenuController, mParent, data.mStateRange, data.mState, data.mCity));
    }

    private void navigateToFavorite() {
        resetToMainMenu();
        mMenuController.pushMenu(new Favorites(mMenuController, mParent));
    }

    private void navigateToMyStations() {
        resetToMainMenu();
        mMenuController.pushMenu(new MyStations(mMenuController, mParent));
    }

    private void navigateToRecent() {
        resetToMainMenu();
        mMenuController.pushMenu(new RecentStations(mMenuController, mParent));
    }

    private void navigateToCustomGenre(StationListType stationListType) {
        if (!(stationListType.data instanceof Genre)) {
            throw new IllegalStateException(INCORRECT_DATA_EXCEPTION);
        }
        Genre data = (Genre) stationListType.data;
        resetToMainMenu();
        mMenuController.pushMenu(new CreateByGenres(mMenuController, mParent));
        mMenuController.pushMenu(new StationsByGenreArtist(mMenuController, mParent, data));
    }

    private void navigateToLiveGenre(StationListType stationListType) {
        if (!(stationListType.data instanceof GenreV2)) {
            throw new IllegalStateException(INCORRECT_DATA_EXCEPTION);
        }
        GenreV2 data = (GenreV2) stationListType.data;
        resetToMainMenu();
        mMenuController.pushMenu(new LiveRadio(mMenuController, mParent));
        mMenuController.pushMenu(new LiveGenres(mMenuController, mParent));
        mMenuController.pushMenu(new StationsByGenreLive(mMenuController, mParent, data));
    }

    private void navigateToNewCombinedGenre(StationListType stationListType) {
        if (!(stationListType.data instanceof GenreItem)) {
            throw new IllegalStateException(INCORRECT_DATA_EXCEPTION);
        }
        GenreItem data = (GenreItem) stationListType.data;
        resetToMainMenu();
        mMenuController.pushMenu(new Genres(mMenuController, mParent));
        mMenuController.pushMenu(new StationsByGenre(mMenuController, mParent, data));
    }

    /**
     * When live radio is limited to local, StationsNearYou sits directly on the base with the
     * local-radio title; otherwise it sits under LiveRadio.
     */
    private void navigateToLocal() {
        resetToMainMenu();

        if (mUiConfiguration.isLimitLiveToLocal()) {
            mMenuController.pushMenu(new StationsNearYou(mMenuController, mParent, mParent.getContext().getString(R.string.menu_local_radio)));
        } else {
            mMenuController.pushMenu(new LiveRadio(mMenuController, mParent));
            mMenuController.pushMenu(new StationsNearYou(mMenuController, mParent));
        }
    }

    /**
     * Expects the Card that PodcastsByTopic stores with list type 8 when a podcast is played, and
     * rebuilds Podcasts with that topic on top.
     */
    private void navigateToTalk(StationListType stationListType) {
        if (!(stationListType.data instanceof Card)) {
            throw new IllegalStateException(INCORRECT_DATA_EXCEPTION);
        }
        Card data = (Card) stationListType.data;
        resetToMainMenu();
        mMenuController.pushMenu(new Podcasts(mMenuController, mParent));
        mMenuController.pushMenu(new PodcastsByTopic(mMenuController, mParent, data));
    }

    /**
     * Created once with the instance, so the same object reaches both registerListener and
     * unregisterListener.
     */
    private final StationListManager.StationListListener mStationListListener = new StationListManager.StationListListener() {
        @Override
        public void onListChanged() {
            // Only the first list change after the flag is armed navigates; later changes leave
            // the user's menus alone.
            if (shouldReloadMenu()) {
                navigate();
                setReloadMenu(false);
            }
        }

        @Override
        public void onCreateCustomStart() {
            // no op
        }

        @Override
        public void onCreateCustomComplete(CustomStation station) {
            // no op
        }

        @Override
        public void onCreateCustomFail(StationProvider.Error error) {
            // A failed custom-station creation re-arms the flag, so the next list change navigates
            // again.
            if (mUiConfiguration.maintainMenuStack()) {
                setReloadMenu(true);
            }
        }

        @Override
        public void onCreateTalkComplete(TalkStation station) {
            // no op
        }
    };
}
