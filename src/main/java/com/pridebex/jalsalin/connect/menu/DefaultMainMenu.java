/*
 * Builds the top-level menu of eight fixed cards and routes each card click to a sub-menu or an
 * action. The cards are held in a static list, and their positions double as switch cases in
 * handleClick. UiConfiguration can hide the Options and Exit cards: getItemListAvailableSize
 * lowers the count and getCanShowCard rejects those positions, and both rely on those two cards
 * being last. Every click first tags an analytics event, then pushes a menu, opens settings, shows
 * a dialog or exits the app.
 */
package com.pridebex.jalsalin.connect.menu;

import android.view.View;
import android.view.ViewGroup;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.config.UiConfiguration;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.safe.LoggedInTask;
import com.pridebex.jalsalin.connect.utils.ApplicationUtils;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.navigation.ThumbplayNavigationFacade;
import com.pridebex.jalsalin.utils.nightmode.DayNightResources;

import java.util.ArrayList;
import java.util.List;

abstract public class DefaultMainMenu extends Base3By1MenuIconText {

    /**
     * Passed to getRecommendationsProvider when the For You menu is pushed.
     */
    private static final int MAX_RECOMMENDATIONS_LIMIT = 30;

    /**
     * These indexes must match the add order in mMenuItems and the cases in handleClick. OPTIONS
     * and EXIT must stay the last two so the count trimming in getItemListAvailableSize hides only
     * them.
     */
    private static final int ITEM_LIST_POS_FOR_YOU = 0;
    private static final int ITEM_LIST_POS_FAVORITES = 1;
    private static final int ITEM_LIST_POS_RECENT_STATIONS = 2;
    private static final int ITEM_LIST_POS_LIVE_RADIO = 3;
    private static final int ITEM_LIST_POS_CREATE_STATION = 4;
    private static final int ITEM_LIST_POS_PODCASTS = 5;
    private static final int ITEM_LIST_POS_OPTIONS = 6;
    private static final int ITEM_LIST_POS_EXIT = 7;

    /**
     * Card view ids cycle through card_0_0, card_1_0 and card_2_0, so items 0, 3 and 6 share
     * card_0_0. Each entry also carries a day icon, a title string and a DayNightResources key.
     */
    private final List<CardProperties> mMenuItems = new ArrayList<CardProperties>() {{
        add(ITEM_LIST_POS_FOR_YOU, new CardProperties(
                        R.id.card_0_0,
                        R.drawable.icon_card_foryou_day,
                        R.string.menu_for_you,
                        DayNightResources.MENU_CARD_ICON_FOR_YOU));
        add(ITEM_LIST_POS_FAVORITES, new CardProperties(
                R.id.card_1_0,
                R.drawable.icon_card_favorites_day,
                R.string.menu_favorites,
                DayNightResources.MENU_CARD_ICON_FAVORITES));
        add(ITEM_LIST_POS_RECENT_STATIONS, new CardProperties(
                R.id.card_2_0,
                R.drawable.icon_card_recent_day,
                R.string.menu_recent_stations,
                DayNightResources.MENU_CARD_ICON_RECENT_STATIONS));
        add(ITEM_LIST_POS_LIVE_RADIO, new CardProperties(
                R.id.card_0_0,
                R.drawable.icon_card_liveradio_day,
                R.string.menu_live_radio,
                DayNightResources.MENU_CARD_ICON_LIVE_RADIO));
        add(ITEM_LIST_POS_CREATE_STATION, new CardProperties(
                R.id.card_1_0,
                R.drawable.icon_card_create_day,
                R.string.menu_create_station,
                DayNightResources.MENU_CARD_ICON_CREATE_STATION));
        add(ITEM_LIST_POS_PODCASTS, new CardProperties(
                R.id.card_2_0,
                R.drawable.icon_card_talk_day,
                R.string.menu_podcasts,
                DayNightResources.MENU_CARD_ICON_TALK));
        add(ITEM_LIST_POS_OPTIONS, new CardProperties(
                R.id.card_0_0,
                R.drawable.icon_card_options_day,
                R.string.menu_options,
                DayNightResources.MENU_CARD_ICON_OPTIONS));
        add(ITEM_LIST_POS_EXIT, new CardProperties(
                R.id.card_1_0,
                R.drawable.icon_card_exit_day,
                R.string.exit_button,
                DayNightResources.MENU_CARD_ICON_EXIT));
    }};

    protected DefaultMainMenu(MenuController menuController, ViewGroup parent) {
        super(menuController, parent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The items are fixed, so loading is started and completed at once to drive the base class
        // through its normal load cycle.
        onDataLoadStarted();

        onDataLoadCompleted();
    }

    @Override
    public CharSequence getTitle() {
        return getContext().getString(R.string.menu);
    }

    @Override
    protected int getItemListActualSize() {
        return mMenuItems.size();
    }

    @Override
    protected int getItemListAvailableSize() {
        // Starts from all 8 items and drops one for each hidden card. With both Options and Exit
        // hidden this gives 6, which leaves out positions 6 and 7.
        int availableSize = mMenuItems.size();
        if (!UiConfiguration.instance().showOptionsInMenu()) {
            --availableSize;
        }
        if (!UiConfiguration.instance().showExitMenuCard()) {
            --availableSize;
        }
        return availableSize;
    }

    @Override
    protected int getItemListTitle(int position) {
        return mMenuItems.get(position).mTitleResId;
    }

    @Override
    protected int getItemListIconResId(int position) {
        return mMenuItems.get(position).mIconResId;
    }

    @Override
    protected DayNightResources getItemListIconDayNightResources(int position) {
        return mMenuItems.get(position).mDayNightResources;
    }

    /**
     * Rejects positions past the list and the Options or Exit card when configuration hides it.
     * This matches the count from getItemListAvailableSize.
     */
    @Override
    protected boolean getCanShowCard(int position) {
        if (position >= mMenuItems.size()) {
            return false;
        }
        if (position == ITEM_LIST_POS_OPTIONS && !UiConfiguration.instance().showOptionsInMenu()) {
            return false;
        }
        if (position == ITEM_LIST_POS_EXIT && !UiConfiguration.instance().showExitMenuCard()) {
            return false;
        }
        return true;
    }

    @Override
    public void handleClick(View view) {
        // An unknown position matches no case, so nothing happens and no event is tagged.
        switch (getItemListPositionByView(view)) {
            case ITEM_LIST_POS_FOR_YOU:
                SUIAnalyticsModel.instance().tagEvent("Button For You");
                mMenuController.pushMenu(new ForYou(mMenuController, mParent,
                        ConnectApplication.instance()
                                .getRecommendationsProvider(MAX_RECOMMENDATIONS_LIMIT)));
                break;
            case ITEM_LIST_POS_FAVORITES:
                SUIAnalyticsModel.instance().tagEvent("Button Favorites");
                handleFavorites();
                break;
            case ITEM_LIST_POS_RECENT_STATIONS:
                SUIAnalyticsModel.instance().tagEvent("Button Recent");
                mMenuController.pushMenu(new RecentStations(mMenuController, mParent));
                break;
            case ITEM_LIST_POS_LIVE_RADIO:
                SUIAnalyticsModel.instance().tagEvent("Button Live Radio");
                mMenuController.pushMenu(new LiveRadio(mMenuController, mParent));
                break;
            case ITEM_LIST_POS_CREATE_STATION:
                SUIAnalyticsModel.instance().tagEvent("Button Create Station");
                mMenuController.pushMenu(new CreateByGenres(mMenuController, mParent));
                break;
            case ITEM_LIST_POS_PODCASTS:
                SUIAnalyticsModel.instance().tagEvent("Button Shows Personalities");
                mMenuController.pushMenu(new Podcasts(mMenuController, mParent));
                break;
            case ITEM_LIST_POS_OPTIONS:
                SUIAnalyticsModel.instance().tagEvent("Button Menu Options");
                // When isShowParkCard() is true, settings are not opened. A dialog with the
                // engage_parking_brake_to_options text is shown instead and handed to
                // setCustomDialog.
                if (!isShowParkCard()) {
                    ThumbplayNavigationFacade.goToSettings(getContext());
                } else {
                    final String message = getContext().getString(R.string.engage_parking_brake_to_options);
                    final CustomDialog dialog = new CustomDialog.Builder(getContext())
                            .setDescText(message)
                            .setButtonWhiteResId(R.string.ok)
                            .build();
                    dialog.show();
                    setCustomDialog(dialog);
                }
                break;
            case ITEM_LIST_POS_EXIT:
                SUIAnalyticsModel.instance().tagEvent("Button Menu Exit");
                ApplicationUtils.exitApp();
                break;
        }
    }

    private void handleFavorites() {
        // The push of Favorites goes to LoggedInTask with the title and login-prompt string ids,
        // so it happens only through that task's action.
        final Runnable action = () -> mMenuController.pushMenu(new Favorites(mMenuController, mParent));
        LoggedInTask.execute(getContext(), action, R.string.menu_favorites, R.string.login_to_save_station);
    }

}
