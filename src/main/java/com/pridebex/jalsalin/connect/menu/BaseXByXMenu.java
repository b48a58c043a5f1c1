/*
 * Lays out a paged menu in which every page is inflated from one layout holding a fixed set of
 * card views, whose ids come from the constructor list. An item's flat index is the page number
 * times the cards per page, plus the card id's index in that list. Subclasses supply the item
 * counts, card binding, click handling and the park card id. For lists that report themselves as
 * park card lists, the card at getParkCardPosition can be swapped for a "please park" or GPS
 * status card while driving. The page tagged MAX_PAGES_DRIVING is shown or hidden through
 * refreshParkPageIfNeeded. mParkCardPageView remembers the page to update until that page is
 * destroyed.
 */
package com.pridebex.jalsalin.connect.menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.parkinginfo.ParkingInfoProvider;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.LayoutUtils;
import com.pridebex.jalsalin.utils.nightmode.DayNightResources;
import com.pridebex.jalsalin.utils.nightmode.DayNightSwitcher;

import java.util.ArrayList;

public abstract class BaseXByXMenu extends BaseMenu {

    /**
     * View ids of the cards on one page, in slot order. The list size is the number of cards per
     * page, and an id's index is its slot number.
     */
    private ArrayList<Integer> mCardIds;
    private int mMenuPageLayoutId;

    /**
     * Forwards card taps to the subclass. replaceParkCard sets it back on the park card after
     * getParkCard has removed it.
     */
    protected View.OnClickListener mClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            BaseXByXMenu.this.handleClick(view);
        }
    };

    public BaseXByXMenu(
            MenuController menuController, ViewGroup parent, int layoutId, ArrayList<Integer> cardIds) {
        super(menuController, parent);
        mMenuPageLayoutId = layoutId;
        mCardIds = cardIds;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {

        // Each card's day/night resources are released through the subclass before the base class
        // tears down the menu.
        ViewGroup pageParent = getViewMenuContentContainer();

        for (int id : mCardIds) {
            removeCardDayNightResources(pageParent, id);
        }

        super.onDestroy();
    }

    protected abstract int getItemListActualSize();

    protected abstract int getItemListAvailableSize();

    protected abstract void getCardView(View view, int position);

    protected abstract int getParkCardId();

    protected abstract void handleClick(View view);

    protected abstract void removeCardDayNightResources(ViewGroup page, int id);

    protected abstract ArrayList<Integer> getCardIds();

    /**
     * Only positions below the actual item count get a card. For example, with 7 items, positions
     * 0 to 6 pass and position 7 does not.
     */
    protected boolean getCanShowCard(int position) {
        return (position < this.getItemListActualSize());
    }

    protected boolean getIsParkCardList() {
        return false;
    }

    protected int getParkCardPosition() {
        return 0;
    }

    /**
     * The view id is looked up in mCardIds. With 6 cards per page, page 1 and an id at index 2
     * give 1*6+2 = 8. An id not in the list makes indexOf return -1, which gives the index just
     * before the page's first item.
     */
    protected int getItemListPositionByView(View menuItemView) {
        int pos = menuItemView.getId();
        int pagePosition = getPagePosition();

        return pagePosition * mCardIds.size() + mCardIds.indexOf(pos);
    }

    @Override
    protected int getPageCount() {
        // Ceiling division, so a partly filled page still counts: 7 available items with 6 cards
        // per page give 2 pages, and 0 items give 0 pages.
        return (int) Math.ceil((double) this.getItemListAvailableSize() / mCardIds.size());
    }

    private int getActualPageCount() {
        int actualSize = this.getItemListActualSize();
        // Same ceiling division as getPageCount, but over the actual size rather than the
        // available size.
        return (int) Math.ceil((double) actualSize / mCardIds.size());
    }

    @Override
    protected View getPageView(int screenPosition) {

        View pageView = LayoutUtils.loadLayout(getContext(), mMenuPageLayoutId);

        //The card representing menu item
        for (int pos : mCardIds) {
            // Same page-times-size-plus-slot formula as getItemListPositionByView, so the clicked
            // view maps back to the index bound here.
            int cardPosition = screenPosition * mCardIds.size() + mCardIds.indexOf(pos);
            View itemViewParent = pageView.findViewById(pos);

            // At the park slot, the item is bound first and then getParkCard turns the page's park
            // card into the parked message. The slot is already filled when replaceParkCard
            // restores it after driving ends.
            if (isShowParkCard() && getCanShowParkCard(cardPosition)) {
                getCardView(itemViewParent, cardPosition);
                getParkCard(pageView);
            }
            else if (getCanShowCard(cardPosition)) {
                getCardView(itemViewParent, cardPosition);
            }
            else {
                //Hide but keep positions till the park mode changes when park menu present
                itemViewParent.setVisibility(View.INVISIBLE);
            }
        }

        // Pages are 0-based here, so the last driving page is MAX_PAGES_DRIVING - 1.
        boolean isLastPage = screenPosition == MAX_PAGES_DRIVING - 1;

        // True once the list reaches the park slot. For example, a park position of 5 needs at
        // least 6 items.
        boolean hasParkCardItem = !(getItemListActualSize() < getParkCardPosition() + 1);

        // The page is remembered so that refreshParkPageIfNeeded can switch its park card later
        // without inflating the page again.
        if ((getIsParkCardList()) && isLastPage && hasParkCardItem) {
            mParkCardPageView = pageView;
        }

        return pageView;
    }

    private View mParkCardPageView;

    @Override
    protected void onPageViewDestroyed(View view) {
        // The reference is dropped once its page is destroyed, so a later refresh never touches a
        // discarded view.
        if (mParkCardPageView == view) {
            mParkCardPageView = null;
        }
    }

    /**
     * All three must hold: the list uses a park card, an item exists at the position, and the
     * position is exactly the park slot.
     */
    protected boolean getCanShowParkCard(int cardPosition) {
        return getIsParkCardList() && getCanShowCard(cardPosition) && (cardPosition == getParkCardPosition());
    }

    /**
     * Strips the card's day/night background, foreground and click listener, then shows the red
     * parked panel in place of the normal content. A tap on the parked card therefore does
     * nothing.
     */
    protected void getParkCard(View pageView) {
        View itemViewParent = pageView.findViewById(getParkCardId());
        resetCard(itemViewParent);
        itemViewParent.setBackgroundResource(R.drawable.item_bg_red);
        LinearLayout cardContent = (LinearLayout)itemViewParent.findViewById(R.id.menu_card_content);
        cardContent.setVisibility(View.GONE);

        LinearLayout parkedCard = (LinearLayout)itemViewParent.findViewById((R.id.menu_card_parked));
        parkedCard.setVisibility(View.VISIBLE);
        setParkedCardMessage(parkedCard);
    }

    protected void setParkedCardMessage(LinearLayout parkedCard) {
        ImageView icon = (ImageView)parkedCard.findViewById(R.id.icon);
        TextView title = (TextView)parkedCard.findViewById(R.id.title);
        // Whether the park card is showing is treated here as being in phone driving mode.
        boolean isPhoneDrivingMode = isShowParkCard();

        // GPS status codes reported by the driving mode provider
        int gpsLock = mDrivingModeProvider.getGpsLock();

        // GPS_NOT_USED gives "please park" with tag "None" only in phone driving mode. Otherwise
        // disabled or unlocked GPS get their own message. Every other code, including GPS_NOT_USED
        // outside phone driving mode, falls through to "please park" with tag "On".
        if (isPhoneDrivingMode && gpsLock == ParkingInfoProvider.GPS_NOT_USED) {
            icon.setImageResource(R.drawable.icon_card_parked);
            title.setText(R.string.please_park);
            SUIAnalyticsModel.instance().tagEventMenuParkCard("None");
        }
        else {
            if (gpsLock == ParkingInfoProvider.GPS_NOT_ENABLED) {
                icon.setImageResource(R.drawable.icon_card_gps);
                title.setText(R.string.gps_disabled);
                SUIAnalyticsModel.instance().tagEventMenuParkCard("Off");
            }
            else if (gpsLock == ParkingInfoProvider.GPS_NOT_LOCKED) {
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

    }

    /**
     * The cast means the card view must be a FrameLayout, or a ClassCastException is thrown.
     */
    protected void resetCard(View parkCardView) {
        DayNightSwitcher.instance().removeBackground(parkCardView);
        DayNightSwitcher.instance().removeForeground(parkCardView);
        parkCardView.setOnClickListener(null);
        ((android.widget.FrameLayout)parkCardView).setForeground(null);

    }

    /**
     * The day/night resources are always restored. The content and click listener come back only
     * if an item exists at the park position. The parked panel is hidden either way.
     */
    protected void replaceParkCard(View pageView) {
        View itemViewParent = pageView.findViewById(getParkCardId());
        DayNightSwitcher.instance().replaceBackground(itemViewParent, DayNightResources.MENU_CARD_BACKGROUND);
        DayNightSwitcher.instance().replaceForeground(itemViewParent, DayNightResources.MENU_CARD_FOREGROUND);

        if (this.getCanShowCard(getParkCardPosition())) {
            LinearLayout cardContent = (LinearLayout)itemViewParent.findViewById(R.id.menu_card_content);
            itemViewParent.setOnClickListener(mClickHandler);
            cardContent.setVisibility(View.VISIBLE);
        }
        LinearLayout parkedContent = (LinearLayout)itemViewParent.findViewById(R.id.menu_card_parked);
        parkedContent.setVisibility(View.GONE);
    }

    protected void changePageAfterMax(int viewVisibility) {
        ViewGroup pageParent = getViewMenuContentContainer();
        // Finds the page whose tag equals MAX_PAGES_DRIVING and does nothing if that page is not
        // currently attached. The card ids come from getCardIds(), not mCardIds.
        View viewWithTag = pageParent.findViewWithTag(MAX_PAGES_DRIVING);

        if (viewWithTag != null) {
            for (int id : getCardIds()) {
                View itemViewParent = viewWithTag.findViewById(id);
                itemViewParent.setVisibility(viewVisibility);
            }
        }
    }

    @Override
    protected boolean refreshParkPageIfNeeded(boolean isDriving) {
        Log.d("refreshParkPageIfNeeded", "is Driving: " + isDriving);
        // The remembered page shows the park card while driving and the normal card otherwise.
        if (mParkCardPageView != null) {
            if (isDriving) {
                getParkCard(mParkCardPageView);
            }
            else {
                replaceParkCard(mParkCardPageView);
            }
        }
        if (getCanShowParkCard(getParkCardPosition())) {
            // With, say, MAX_PAGES_DRIVING 3 and an off-screen limit of 1, the window is 1-based
            // positions 2 to 4, which covers the pages that may already be loaded around the last
            // driving page.
            int currentScreenPos = getPagePosition() + 1; // Make math easier by making pos start at 1
            int leftScreenPos = MAX_PAGES_DRIVING - getOffScreenPageLimit();
            int rightScreenPos = MAX_PAGES_DRIVING + getOffScreenPageLimit();
            // If particular page is currently next to max page
            if (currentScreenPos >= leftScreenPos && currentScreenPos <= rightScreenPos) {
                ViewGroup pageParent = getViewMenuContentContainer();
                // Cards after the last driving page are switched only when that page, tagged
                // MAX_PAGES_DRIVING - 1, is present in the container.
                View viewWithTag = pageParent.findViewWithTag(MAX_PAGES_DRIVING - 1);

                if (viewWithTag != null) {
                    if (isDriving) {
                        changePageAfterMax(View.GONE);
                    }
                    else {
                        changePageAfterMax(View.VISIBLE);
                    }
                    return true;
                }
            }
            // Check if the driving and park mode just changed i.e. swiped to max page
            else if (currentScreenPos == rightScreenPos + 1) {
                if (isDriving) {
                    changePageAfterMax(View.GONE);
                }
                return true;
            }
        }
        // False tells the caller that no page beyond the driving limit was changed.
        return false;
    }
}
