/*
 * Binds a six-card image page from swipenav_page_3x2_image, filling each card's thumbnail, name
 * and check view through three abstract hooks that subclasses implement per position. Each bound
 * card gets the menu-card background and foreground through DayNightSwitcher, which
 * removeCardDayNightResources later removes. For the park state, getParkCard resets and hides
 * card_2_0 and card_2_1 and shows the red menu_card_parked layer in their place. replaceParkCard
 * reverses this by hiding the layer and restoring both cards' day/night resources, click listener
 * and visibility.
 */
package com.pridebex.jalsalin.connect.swipernav;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.utils.nightmode.DayNightResources;
import com.pridebex.jalsalin.utils.nightmode.DayNightSwitcher;
import com.pridebex.jalsalin.widget.RectangleImageView;

import java.util.ArrayList;

public abstract class Base3By2NavImage extends BaseXByXNav {
    /**
     * Six card ids, passed to the superclass constructor and returned by getCardIds, so both see
     * the same order.
     */
    private static final ArrayList<Integer> HALF_CARD_IDS = new ArrayList<Integer>() {{
        add(R.id.card_0_0);add(R.id.card_0_1);
        add(R.id.card_1_0);add(R.id.card_1_1);
        add(R.id.card_2_0);add(R.id.card_2_1);
    }};

    public Base3By2NavImage(ViewGroup parent) {
        super(parent, R.layout.swipenav_page_3x2_image, HALF_CARD_IDS);
    }

    public Base3By2NavImage(ViewGroup parent, int fragmentLayoutId) {
        super(parent, R.layout.swipenav_page_3x2_image, HALF_CARD_IDS);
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
    protected void removeCardDayNightResources(ViewGroup cardView, int id) {
        // A card id missing from cardView is skipped, so cleanup works on layouts that lack some
        // of the cards.
        View card = cardView.findViewById(id);
        if (card != null) {
            DayNightSwitcher.instance().removeBackground(card);
            DayNightSwitcher.instance().removeForeground(card);
        }
    }

    @Override
    protected void getCardView(View cardView, int pos) {
        // A null card returns before any day/night resource or click listener is registered.
        if (cardView == null) {
            return;
        }

        DayNightSwitcher.instance().replaceBackground(cardView, DayNightResources.MENU_CARD_BACKGROUND);
        DayNightSwitcher.instance().replaceForeground(cardView, DayNightResources.MENU_CARD_FOREGROUND);


        // The children are passed to the hooks as found, so a hook gets null if the card layout
        // lacks that id.
        View checkView = cardView.findViewById(R.id.item_check);
        RectangleImageView watermarkImage = (RectangleImageView) cardView.findViewById(R.id.thumbnail);
        TextView name = (TextView) cardView.findViewById(R.id.item_name);

        loadImage(pos, watermarkImage);
        loadText(pos, name);
        loadCheckedState(pos, checkView);
        cardView.setOnClickListener(mClickHandler);
    }

    @Override
    protected void getParkCard(View parent) {

        // Unlike getCardView there is no null check here, so the layout must contain card_2_0,
        // card_2_1 and menu_card_parked.
        View card = parent.findViewById(R.id.card_2_0);
        resetCard(card);
        card.setVisibility(View.GONE);

        card = parent.findViewById(R.id.card_2_1);
        resetCard(card);
        card.setVisibility(View.GONE);

        LinearLayout cardParked = (LinearLayout) parent.findViewById(R.id.menu_card_parked);
        cardParked.setBackgroundResource(R.drawable.item_bg_red);
        cardParked.setVisibility(View.VISIBLE);
        // this is the driving message layer
        setParkedCardMessage(cardParked);
    }

    @Override
    protected void replaceParkCard(View parent) {
        // The layer is hidden before the two cards are shown again, the reverse of getParkCard.
        LinearLayout cardParked = (LinearLayout) parent.findViewById(R.id.menu_card_parked);
        cardParked.setVisibility(View.GONE);

        View card = parent.findViewById(R.id.card_2_0);
        reshowCard(card);

        card = parent.findViewById(R.id.card_2_1);
        reshowCard(card);
    }

    /**
     * Restores only what getParkCard removed through resetCard; the card's image, text and check
     * state are not reloaded here.
     */
    private void reshowCard(View card) {
        DayNightSwitcher.instance().replaceBackground(card, DayNightResources.MENU_CARD_BACKGROUND);
        DayNightSwitcher.instance().replaceForeground(card, DayNightResources.MENU_CARD_FOREGROUND);
        card.setOnClickListener(mClickHandler);
        card.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getParkCardId() {
        // The park card takes the id of the first of the two hidden cards.
        return R.id.card_2_0;
    }

    /**
     * Hooks called by getCardView for each card with its position; each fills the one view it is
     * given.
     */
    protected abstract void loadImage(int pos, RectangleImageView watermarkImage);

    protected abstract void loadText(int pos, TextView name);

    protected abstract void loadCheckedState(int pos, View checkView);

}
