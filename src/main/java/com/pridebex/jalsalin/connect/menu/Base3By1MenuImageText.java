/*
 * Base for a three-card menu page where each card shows a square thumbnail, a divider and a title.
 * Subclasses supply the title string and load the image themselves through loadImage. getCardView
 * passes the card, divider and title to DayNightSwitcher replace calls.
 * removeCardDayNightResources later makes remove calls for the same views.
 */
package com.pridebex.jalsalin.connect.menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.views.CustomTextView;
import com.pridebex.jalsalin.utils.newimages.widget.SquareImageView;
import com.pridebex.jalsalin.utils.nightmode.DayNightResources;
import com.pridebex.jalsalin.utils.nightmode.DayNightSwitcher;

import java.util.ArrayList;

public abstract class Base3By1MenuImageText extends BaseXByXMenu {
    private static final int IMAGE_TEXT_MAX_LINES = 2;

    /**
     * Same three ids as the icon-text page. One static list serves both the super constructor and
     * getCardIds.
     */
    private static final ArrayList<Integer> FULL_CARD_IDS = new ArrayList<Integer>(){{
        add(R.id.card_0_0);
        add(R.id.card_1_0);
        add(R.id.card_2_0);
    }};

    public Base3By1MenuImageText(MenuController controller, ViewGroup menuPage){
        super(controller, menuPage,R.layout.menu_page_3x1_image_text, FULL_CARD_IDS);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected ArrayList<Integer> getCardIds() {
        return FULL_CARD_IDS;
    }

    /**
     * Mirrors getCardView: card background and foreground, divider background and title text
     * appearance. A card id missing from menuPage is skipped, and the divider and title are looked
     * up inside the card.
     */
    @Override
    protected void removeCardDayNightResources(ViewGroup menuPage, int cardId) {
        final View card = menuPage.findViewById(cardId);
        if(card != null) {
            DayNightSwitcher.instance().removeBackground(card);
            DayNightSwitcher.instance().removeForeground(card);
            DayNightSwitcher.instance().removeBackground(card.findViewById(R.id.menu_card_break));
            DayNightSwitcher.instance().removeTextAppearance((TextView) card.findViewById(R.id.title));
        }
    }

    /**
     * The thumbnail is handed to loadImage with the item index, so when and how the image arrives
     * is up to the subclass. The title must be a CustomTextView for the cast and
     * setMultiLineEllipse(2) to work.
     */
    @Override
    protected void getCardView(View card, int menuItemIndex) {
        DayNightSwitcher.instance().replaceBackground(card, DayNightResources.MENU_CARD_BACKGROUND);
        DayNightSwitcher.instance().replaceForeground(card, DayNightResources.MENU_CARD_FOREGROUND);

        SquareImageView thumbnail = (SquareImageView)card.findViewById(R.id.thumbnail);
        loadImage(menuItemIndex, thumbnail);

        final View cardBreak = card.findViewById(R.id.menu_card_break);
        DayNightSwitcher.instance().replaceBackground(cardBreak, DayNightResources.MENU_CARD_BREAK);

        CustomTextView title = (CustomTextView)card.findViewById(R.id.title);
        title.setText(getItemListTitle(menuItemIndex));
        title.setMultiLineEllipse(IMAGE_TEXT_MAX_LINES);
        DayNightSwitcher.instance().replaceTextAppearance(title, DayNightResources.MENU_CARD_TEXT);

        card.setOnClickListener(mClickHandler);
    }

    /**
     * Unlike the icon variant, the title comes back as a String rather than a resource id.
     */
    protected abstract String getItemListTitle(int position);
    protected abstract void loadImage(int bucketPosition, SquareImageView image);

    /**
     * card_2_0 is the last of the three ids.
     */
    @Override
    protected int getParkCardId(){
        return R.id.card_2_0;
    }
}
