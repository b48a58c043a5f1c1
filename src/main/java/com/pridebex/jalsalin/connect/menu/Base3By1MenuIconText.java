/*
 * Base for a menu page of three cards, each showing an icon and a title. The constructor passes
 * the 3x1 icon-text layout and the three card ids to BaseXByXMenu. getCardView fills one card from
 * the abstract per-item title, icon and icon day/night getters, handing each view to a
 * DayNightSwitcher replace call. removeCardDayNightResources makes the matching remove calls for
 * the same views.
 */
package com.pridebex.jalsalin.connect.menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.views.CustomTextView;
import com.pridebex.jalsalin.utils.nightmode.DayNightResources;
import com.pridebex.jalsalin.utils.nightmode.DayNightSwitcher;

import java.util.ArrayList;

public abstract class Base3By1MenuIconText extends BaseXByXMenu {
    private static final int ICON_TEXT_MAX_LINES = 2;

    /**
     * Three card ids in this order. The same list object goes to the super constructor and is
     * returned by getCardIds, so both refer to one list shared by every instance of the class.
     */
    private static final ArrayList<Integer> FULL_CARD_IDS = new ArrayList<Integer>(){{
        add(R.id.card_0_0);
        add(R.id.card_1_0);
        add(R.id.card_2_0);
    }};

    public Base3By1MenuIconText(MenuController controller, ViewGroup menuPage){
        super(controller, menuPage,R.layout.menu_page_3x1_icon_text, FULL_CARD_IDS);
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
     * Mirrors getCardView: card background and foreground, icon image and title text appearance. A
     * card id not found in menuPage yields null, and that card is skipped.
     */
    @Override
    protected void removeCardDayNightResources(ViewGroup menuPage, int cardId) {
        final View card = menuPage.findViewById(cardId);
        if(card != null) {
            DayNightSwitcher.instance().removeBackground(card);
            DayNightSwitcher.instance().removeForeground(card);
            DayNightSwitcher.instance().removeImage((ImageView) card.findViewById(R.id.icon));
            DayNightSwitcher.instance().removeTextAppearance((TextView) card.findViewById(R.id.title));
        }
    }

    /**
     * Requires the card to contain an R.id.icon ImageView and an R.id.title that is a
     * CustomTextView. Neither lookup is null-checked, and the cast fails for any other title type.
     */
    @Override
    protected void getCardView(View card, int menuItemIndex) {
        DayNightSwitcher.instance().replaceBackground(card, DayNightResources.MENU_CARD_BACKGROUND);
        DayNightSwitcher.instance().replaceForeground(card, DayNightResources.MENU_CARD_FOREGROUND);

        ImageView icon = (ImageView)card.findViewById(R.id.icon);
        icon.setImageResource(getItemListIconResId(menuItemIndex));
        DayNightSwitcher.instance().replaceImage(icon, getItemListIconDayNightResources(menuItemIndex));

        TextView title = (TextView)card.findViewById(R.id.title);
        // Here the title is a string resource id, not a String. The next line passes
        // ICON_TEXT_MAX_LINES (2) to setMultiLineEllipse.
        title.setText(getItemListTitle(menuItemIndex));
        ((CustomTextView)title).setMultiLineEllipse(ICON_TEXT_MAX_LINES);
        DayNightSwitcher.instance().replaceTextAppearance(title, DayNightResources.MENU_CARD_TEXT);

        card.setOnClickListener(mClickHandler);
    }

    protected abstract int getItemListTitle(int position);
    protected abstract int getItemListIconResId(int position);
    protected abstract DayNightResources getItemListIconDayNightResources(int position);

    /**
     * card_2_0 is the last of the three ids in FULL_CARD_IDS.
     */
    @Override
    protected int getParkCardId(){
        return R.id.card_2_0;
    }
}
