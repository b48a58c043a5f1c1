/*
 * Base for a menu page of six image-only cards, card_0_0 through card_2_1, with subclasses loading
 * each thumbnail. getCardView styles a card and passes its RectangleImageView to loadImage.
 * getParkCard hides both card_2_0 and card_2_1 and shows a red parked card with a message in their
 * place. replaceParkCard undoes this by hiding the parked card and showing both cards again.
 */
package com.pridebex.jalsalin.connect.menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.utils.nightmode.DayNightResources;
import com.pridebex.jalsalin.utils.nightmode.DayNightSwitcher;
import com.pridebex.jalsalin.widget.RectangleImageView;

import java.util.ArrayList;

public abstract class Base3By2MenuImage extends BaseXByXMenu {

    /**
     * Six ids in this order, so ids sharing a first digit sit next to each other. As on the other
     * pages, one static list is shared by the super constructor and getCardIds.
     */
    private static final ArrayList<Integer> HALF_CARD_IDS = new ArrayList<Integer>(){{
        add(R.id.card_0_0);
        add(R.id.card_0_1);
        add(R.id.card_1_0);
        add(R.id.card_1_1);
        add(R.id.card_2_0);
        add(R.id.card_2_1);
    }};

    public Base3By2MenuImage(MenuController controller, ViewGroup menuPage){
        super(controller, menuPage, R.layout.menu_page_3x2_image, HALF_CARD_IDS);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected ArrayList<Integer> getCardIds() {
        return HALF_CARD_IDS;
    }

    @Override
    protected void removeCardDayNightResources(ViewGroup menuPage, int cardId) {
        final View card = menuPage.findViewById(cardId);
        if(card != null) {
            DayNightSwitcher.instance().removeBackground(card);
            DayNightSwitcher.instance().removeForeground(card);
        }
    }

    /**
     * Unlike the 3x1 pages, a null card is tolerated and simply left untouched.
     */
    @Override
    protected void getCardView(View card, int menuItemIndex) {
        if(card != null) {
            DayNightSwitcher.instance().replaceBackground(card, DayNightResources.MENU_CARD_BACKGROUND);
            DayNightSwitcher.instance().replaceForeground(card, DayNightResources.MENU_CARD_FOREGROUND);
            RectangleImageView imageView = (RectangleImageView)card.findViewById(R.id.thumbnail);
            loadImage(menuItemIndex, imageView);
            card.setOnClickListener(mClickHandler);
        }
    }

    /**
     * resetCard runs on each of the two cards before it is hidden. The parked card then gets a
     * fixed item_bg_red drawable rather than a day/night resource, and setParkedCardMessage fills
     * it.
     */
    @Override
    protected void getParkCard(View menuPage){
        final View cardLeft = menuPage.findViewById(R.id.card_2_0);
        resetCard(cardLeft);
        cardLeft.setVisibility(View.GONE);

        final View cardRight = menuPage.findViewById(R.id.card_2_1);
        resetCard(cardRight);
        cardRight.setVisibility(View.GONE);

        LinearLayout parkCard = (LinearLayout)menuPage.findViewById(R.id.menu_card_parked);
        parkCard.setBackgroundResource(R.drawable.item_bg_red);
        parkCard.setVisibility(View.VISIBLE);

        setParkedCardMessage(parkCard);
    }

    /**
     * Hides the parked card first, then brings back card_2_0 and card_2_1 through reshowCard.
     */
    @Override
    protected void replaceParkCard(View menuPage) {
        LinearLayout parkCard = (LinearLayout)menuPage.findViewById(R.id.menu_card_parked);
        parkCard.setVisibility(View.GONE);

        reshowCard(menuPage.findViewById(R.id.card_2_0));
        reshowCard(menuPage.findViewById(R.id.card_2_1));
    }

    /**
     * Restores day/night background and foreground, the click handler and visibility. It does not
     * call loadImage.
     */
    private void reshowCard(View card){
        DayNightSwitcher.instance().replaceBackground(card, DayNightResources.MENU_CARD_BACKGROUND);
        DayNightSwitcher.instance().replaceForeground(card, DayNightResources.MENU_CARD_FOREGROUND);
        card.setOnClickListener(mClickHandler);
        card.setVisibility(View.VISIBLE);
    }

    protected abstract void loadImage(int bucketPosition, RectangleImageView image);

    /**
     * Returns card_2_0, even though getParkCard hides both card_2_0 and card_2_1.
     */
    @Override
    protected int getParkCardId(){
        return R.id.card_2_0;
    }
}
