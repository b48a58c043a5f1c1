package com.pridebex.jalsalin.connect.swipernav;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.parkinginfo.ParkingInfoProvider;
import com.pridebex.jalsalin.utils.LayoutUtils;
import com.pridebex.jalsalin.utils.nightmode.DayNightResources;
import com.pridebex.jalsalin.utils.nightmode.DayNightSwitcher;

import java.util.ArrayList;

/**
 * A base class for SwipeNavs that are laid out in grids, such as 3x2 or 3x3
 */
public abstract class BaseXByXNav extends BaseNav {
    protected int mMenuPageLayoutId;
    private ArrayList<Integer> mCardIds;

    // click handler restored on the park card when it becomes a regular card again
    protected View.OnClickListener mClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            handleClick(view);
        }
    };

    /**
     * cardIds order fixes each card's slot on a page. A card's list position is page index times
     * the card count plus its index in this list.
     */
    public BaseXByXNav(ViewGroup parent, int menuPageLayoutId, ArrayList<Integer> cardIds) {
        super(parent);
        mMenuPageLayoutId = menuPageLayoutId;
        mCardIds = cardIds;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Only cards found in the menu content container lose their day/night resources. This runs
        // before super.onDestroy.
        ViewGroup av = getViewMenuContentContainer();
        // loop over all cards on all NavX layouts, assume that all the layouts in the pager are destroyed
        for (int cardId : mCardIds) {
            removeCardDayNightResources(av, cardId);
        }

        super.onDestroy();
    }

    protected abstract void removeCardDayNightResources(ViewGroup av, int cardId);


    protected abstract void handleClick(View view);

    /**
     * Determine whether a card should be displayed for a position in the displayed items (based on getItemListActualSize rather than getItemListAvailableSize)
     * @param position the position in the complete list of items
     */
    protected boolean getCanShowCard(int position) {
        // Uses the real item count, not the capped one. A card can still show at a position beyond
        // the capped size if the data holds it.
        return position < getItemListActualSize();
    }


    /**
     * Get the position in the list of items in the navigation based on the view that was clicked. Only valid for cards,
     * not for the pagers themselves.
     * @param view a card
     * @return the position in the complete list of items
     */
    protected int getItemListPositionByView(View view) {
        int id = view.getId();
        int pagePosition = getPagePosition();
        // Example with 6 cards: page 2, card index 3 gives 2 * 6 + 3 = 15. An id not in mCardIds
        // gives indexOf -1, which points one slot before the page start.
        return pagePosition * mCardIds.size() + mCardIds.indexOf(id);
    }

    /**
     * Number of pages needed, based on getItemListAvailableSize and the number of cards per pager page
     */
    @Override
    protected int getPageCount() {
        // Rounds up so a partly filled page still counts. Example: 31 items over 6 cards gives 6
        // pages. An empty list gives 0 pages.
        return (int)Math.ceil((double)getItemListAvailableSize() / mCardIds.size());
    }

    private int getActualPageCount() {
        return (int)Math.ceil((double)getItemListActualSize() / mCardIds.size());
    }

    /**
     * Get the ArrayList of the R.id of all the cards in this layout
     */
    protected abstract ArrayList<Integer> getCardIds();

    /**
     * Get the number of items to be displayed
     */
    protected abstract int getItemListAvailableSize();

    /**
     * Used to determine whether this list has a park card. If this is not a park card list, will return false and getParkCardPosition can be ignored
     * @return true to show the park card, false to display normal behavior for all buttons
     */
    protected boolean getIsParkCardList() {
        return false;
    }

    @Override
    protected View getPageView(int index) {
        View layout = LayoutUtils.loadLayout(getContext(), mMenuPageLayoutId);

        // for each card in the page
        for (int cardId : mCardIds) {
            // Same formula as getItemListPositionByView, so a clicked card maps back to the item
            // it was built from.
            int position = index * mCardIds.size() + mCardIds.indexOf(cardId);

            View card = layout.findViewById(cardId);
            // The park slot is first filled as a normal card, then overwritten by getParkCard.
            // Keep this order, or the normal card setup would undo the park styling.
            if(isShowParkCard() && getCanShowParkCard(position)) {
                getCardView(card, position);
                getParkCard(layout);
            }
            else if(getCanShowCard(position)) {
                getCardView(card, position);
            }
            else {
                // INVISIBLE rather than GONE keeps the empty slot's space, so the grid stays
                // aligned on a short last page.
                card.setVisibility(View.INVISIBLE);
            }
        }

        return layout;
    }

    /**
     * Update the card as a standard card, using the position of the card
     * @param card the card which needs to be modified
     * @param position the position of this card in the complete list of items
     */
    protected abstract void getCardView(View card, int position);

    /**
     * Determine whether a card should be displayed based on the position against the over-all position of the park card
     * (based on getParkCardPosition)
     * @param position the position in the complete list of items
     * @return true if this should be used as the park card, false otherwise. Will return false if getIsParkCardList returns false
     */
    protected boolean getCanShowParkCard(int position) {
        // Three conditions must all hold: the list opts in, the position holds a real item, and it
        // is the park position.
        return getIsParkCardList() && getCanShowCard(position) && (position == getParkCardPosition());
    }

    /**
     * Get the proper park card. This rebuilds the card and it is assumed you are not attempting to replace it
     * @param layout the pager for the class
     */
    protected void getParkCard(View layout) {
        View card = layout.findViewById(getParkCardId());
        // Day/night tracking and the click listener are removed first. Otherwise a theme switch
        // would replace the red background, and the park card would stay clickable.
        resetCard(card);
        card.setBackgroundResource(R.drawable.item_bg_red);

        // The normal content is hidden and the parked section shown. replaceParkCard reverses
        // both.
        LinearLayout content = (LinearLayout) card.findViewById(R.id.menu_card_content);
        content.setVisibility(View.GONE);
        LinearLayout parked = (LinearLayout) card.findViewById(R.id.menu_card_parked);
        parked.setVisibility(View.VISIBLE);

        setParkedCardMessage(parked);
    }

    /**
     * Set the icon and message of the park card based on the GPS lock state
     * @param parked the parked section of the park card
     */
    protected void setParkedCardMessage(LinearLayout parked) {
        ImageView icon = (ImageView) parked.findViewById(R.id.icon);
        TextView title = (TextView) parked.findViewById(R.id.title);
        boolean showParkCard = isShowParkCard();
        int gpsLock = mDrivingModeProvider.getGpsLock();

        // "Please park" is shown for gpsLock 4 only while the park card is active. Values 1 and 3
        // show the GPS icon with their own messages. Any other value, or 4 without the park card,
        // falls to the last branch, which is tagged "On".
        if(showParkCard && gpsLock == ParkingInfoProvider.GPS_NOT_USED) {
            icon.setImageResource(R.drawable.icon_card_parked);
            title.setText(R.string.please_park);
            SUIAnalyticsModel.instance().tagEventMenuParkCard("None");
        }
        else if(gpsLock == ParkingInfoProvider.GPS_NOT_ENABLED) {
            icon.setImageResource(R.drawable.icon_card_gps);
            title.setText(R.string.gps_disabled);
            SUIAnalyticsModel.instance().tagEventMenuParkCard("Off");
        }
        else if(gpsLock == ParkingInfoProvider.GPS_NOT_LOCKED) {
            icon.setImageResource(R.drawable.icon_card_gps);
            title.setText(R.string.no_gps_signal);
            SUIAnalyticsModel.instance().tagEventMenuParkCard("Lost");
        }
        else {
            icon.setImageResource(R.drawable.icon_card_parked);
            title.setText(R.string.please_park);
            SUIAnalyticsModel.instance().tagEventMenuParkCard("On");
        }
    }

    /**
     * Reset a card so that all the resources for that card are cleared
     * @param card the card which is getting replaced with the park card
     */
    protected void resetCard(View card) {
        DayNightSwitcher.instance().removeBackground(card);
        DayNightSwitcher.instance().removeForeground(card);
        card.setOnClickListener(null);
        ((FrameLayout) card).setForeground(null);
    }

    /**
     * Turn the park card back into a regular card
     *
     * @param layout the layout that's currently loaded for the pager
     */
    protected void replaceParkCard(View layout) {
        View card = layout.findViewById(getParkCardId());
        // Day/night resources are always restored. Click handling and content come back only if
        // the park position holds a real item. The parked section is hidden either way.
        DayNightSwitcher.instance().replaceBackground(card, DayNightResources.MENU_CARD_BACKGROUND);
        DayNightSwitcher.instance().replaceForeground(card, DayNightResources.MENU_CARD_FOREGROUND);

        if(getCanShowCard(getParkCardPosition())) {
            LinearLayout content = (LinearLayout) card.findViewById(R.id.menu_card_content);
            card.setOnClickListener(mClickHandler);
            content.setVisibility(View.VISIBLE);
        }

        LinearLayout parked = (LinearLayout) card.findViewById(R.id.menu_card_parked);
        parked.setVisibility(View.GONE);
    }

    protected abstract int getParkCardId();

    protected abstract int getItemListActualSize();

    /**
     * @return the position in the list of items for the park card. Not needed if there are no park cards
     */
    protected int getParkCardPosition() {
        return 0;
    }

    /**
     * Make a change that involves looping through the cards of the page after the last allowed page and updating them all
     * @param visibility the visibility to apply to the cards
     */
    protected void changePageAfterMax(int visibility) {
        ViewGroup av = getViewMenuContentContainer();
        // Pages are tagged with their Integer index (see GenreGame.instantiateItem). This is the
        // page right after the park card's page. It is null when the pager has not loaded it.
        View page = av.findViewWithTag(SwipeNav.MAXIMUM_PAGE_COUNT);

        if(page != null) {
            ArrayList<Integer> cards = getCardIds();
            for(int cardId : cards) {
                View card = page.findViewById(cardId);
                // Every id from getCardIds must exist on that page, or card is null here.
                card.setVisibility(visibility);
            }

        }
    }


    /**
     * Handle the the actual modifications needed for changing a park card
     * @param makeFull true if turning the card into the park card
     * @return true if the park card was the page that was being viewed to allow for updating the view
     */
    @Override
    protected boolean refreshParkPageIfNeeded(boolean makeFull) {
        // get the position of the park card
        int pos = getParkCardPosition();

        if(getCanShowParkCard(pos)) {
            // check whether the card is in the viewPager, but not selected (instead it's loaded either to the left or right of the current card)
            int currentPage = getPagePosition() + 1;
            int parkPageStart = SwipeNav.MAXIMUM_PAGE_COUNT - getOffScreenPageLimit();
            int parkPageEnd = SwipeNav.MAXIMUM_PAGE_COUNT + getOffScreenPageLimit();

            // check whether currentPage exists and update it as that is the only one that maybe rebuilt if the last page is being viewed
            if(currentPage >= parkPageStart && currentPage <= parkPageEnd) {
                ViewGroup av = getViewMenuContentContainer();
                View page = av.findViewWithTag(SwipeNav.MAXIMUM_PAGE_COUNT - 1);

                if(page != null) {
                    if(makeFull) {
                        getParkCard(page);

                        changePageAfterMax(View.GONE);
                    }
                    else {
                        replaceParkCard(page);

                        changePageAfterMax(View.VISIBLE);
                    }

                    return true;
                }
            }
            // just fix the last page, since the last page is being viewed
            else if(currentPage == parkPageEnd + 1) {
                if(makeFull) {
                    changePageAfterMax(View.GONE);
                }

                return true;
            }
        }

        return false;
    }
}
