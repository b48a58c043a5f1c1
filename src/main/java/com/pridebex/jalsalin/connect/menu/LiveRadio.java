/*
 * Builds a three-card menu screen of live radio browsing options and opens the matching submenu
 * when a card is tapped. A fixed list supplies each card's id, day icon, title and day/night icon
 * set, and the getItemList* overrides read it by position. handleClick maps each card id to an
 * analytics event and a newly pushed submenu. onCreate fires the data-load start and completion
 * hooks back to back because the list is already built.
 */
package com.pridebex.jalsalin.connect.menu;

import android.view.View;
import android.view.ViewGroup;

import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.utils.nightmode.DayNightResources;

import java.util.ArrayList;

public class LiveRadio extends Base3By1MenuIconText {

    /**
     * Built in an instance initializer, so the order is fixed: position 0 is near-you, 1 is
     * by-location and 2 is by-genre. The pos argument of every getItemList* override indexes this
     * list.
     */
    private final ArrayList<CardProperties> ITEM_LIST = new ArrayList<CardProperties>() {
        {
            add(new CardProperties(R.id.card_0_0, R.drawable.icon_card_nearyou_day
                    , R.string.menu_near_you, DayNightResources.MENU_CARD_ICON_NEAR_YOU));
            add(new CardProperties(R.id.card_1_0, R.drawable.icon_card_location_day
                    , R.string.menu_by_location, DayNightResources.MENU_CARD_ICON_BY_LOCATION));
            add(new CardProperties(R.id.card_2_0, R.drawable.icon_card_genre_day
                    , R.string.menu_by_genre, DayNightResources.MENU_CARD_ICON_BY_GENRE));
        }
    };

    public LiveRadio(MenuController menuController, ViewGroup parent) {
        super(menuController, parent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both load hooks run immediately because the items are already in memory and nothing is
        // fetched.
        onDataLoadStarted();
        onDataLoadCompleted();
    }

    @Override
    public CharSequence getTitle() {
        return getContext().getString(R.string.menu_live_radio);
    }

    @Override
    protected void handleClick(View v) {
        // These ids match the ones in ITEM_LIST, and any other view id does nothing. Each case
        // creates a new submenu instance with the same controller and parent and pushes it on the
        // controller's stack.
        switch (v.getId()) {
            case R.id.card_0_0:
                SUIAnalyticsModel.instance().tagEvent("Button Live Near You");
                mMenuController.pushMenu(new StationsNearYou(mMenuController, mParent));
                break;
            case R.id.card_1_0:
                SUIAnalyticsModel.instance().tagEvent("Button Live By Location");
                mMenuController.pushMenu(new ByLocationStateRanges(mMenuController, mParent));
                break;
            case R.id.card_2_0:
                SUIAnalyticsModel.instance().tagEvent("Button Live By Genre");
                mMenuController.pushMenu(new LiveGenres(mMenuController, mParent));
                break;
        }
    }

    @Override
    protected int getItemListActualSize() {
        // Actual and available sizes both report 3, because all three cards are always offered.
        return ITEM_LIST.size();
    }

    @Override
    protected int getItemListAvailableSize() {
        return ITEM_LIST.size();
    }

    @Override
    protected int getItemListTitle(int pos) {
        return ITEM_LIST.get(pos).mTitleResId;
    }

    @Override
    protected int getItemListIconResId(int pos) {
        return ITEM_LIST.get(pos).mIconResId;
    }

    @Override
    protected DayNightResources getItemListIconDayNightResources(int pos) {
        return ITEM_LIST.get(pos).mDayNightResources;
    }
}
