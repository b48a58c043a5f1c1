/*
 * Base for a three-card menu page whose cards show a range text, a divider, a title and a
 * subtitle. All of these are Strings supplied by the subclass per item index. getCardView passes
 * the card, range text, divider, title and subtitle to DayNightSwitcher replace calls and sets the
 * click handler. removeCardDayNightResources makes the matching remove calls for a card found by
 * id.
 */
package com.pridebex.jalsalin.connect.menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.utils.nightmode.DayNightResources;
import com.pridebex.jalsalin.utils.nightmode.DayNightSwitcher;

import java.util.ArrayList;

public abstract class Base3By1MenuRangeText extends BaseXByXMenu {

    /**
     * Three ids, one static list shared by the super constructor and getCardIds.
     */
    private static final ArrayList<Integer> FULL_CARD_IDS = new ArrayList<Integer>(){{
        add(R.id.card_0_0);
        add(R.id.card_1_0);
        add(R.id.card_2_0);
    }};

    public Base3By1MenuRangeText(MenuController controller, ViewGroup menuPage){
        super(controller, menuPage, R.layout.menu_page_3x1_range_text, FULL_CARD_IDS);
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
     * Skips a card id not present in menuPage. Otherwise each child view is looked up within the
     * card and passed to the matching remove call.
     */
    @Override
    protected void removeCardDayNightResources(ViewGroup menuPage, int cardId) {
        final View card = menuPage.findViewById(cardId);
        if(card != null) {
            DayNightSwitcher.instance().removeBackground(card);
            DayNightSwitcher.instance().removeForeground(card);
            DayNightSwitcher.instance().removeTextAppearance((TextView)card.findViewById(R.id.rangetext));
            DayNightSwitcher.instance().removeBackground(card.findViewById(R.id.menu_card_break));
            DayNightSwitcher.instance().removeTextAppearance((TextView)card.findViewById(R.id.title));
            DayNightSwitcher.instance().removeTextAppearance((TextView)card.findViewById(R.id.subtitle));
        }
    }

    /**
     * Expects rangetext, menu_card_break, title and subtitle inside the card. None of these
     * lookups is null-checked.
     */
    @Override
    protected void getCardView(View card, int menuItemIndex) {
        DayNightSwitcher.instance().replaceBackground(card, DayNightResources.MENU_CARD_BACKGROUND);
        DayNightSwitcher.instance().replaceForeground(card, DayNightResources.MENU_CARD_FOREGROUND);

        // The range text gets its own STATE_TEXT_RANGE appearance, separate from the title styles.
        TextView rangeText = (TextView)card.findViewById(R.id.rangetext);
        rangeText.setText(getItemListRange(menuItemIndex));
        DayNightSwitcher.instance().replaceTextAppearance(rangeText, DayNightResources.STATE_TEXT_RANGE);

        final View cardBreak = card.findViewById(R.id.menu_card_break);
        DayNightSwitcher.instance().replaceBackground(cardBreak, DayNightResources.MENU_CARD_BREAK);

        TextView textTitle = (TextView)card.findViewById(R.id.title);
        textTitle.setText(getItemListTitle(menuItemIndex));
        DayNightSwitcher.instance().replaceTextAppearance(textTitle, DayNightResources.STATION_DUAL_TEXT_TITLE);
        // The subtitle is given the same STATION_DUAL_TEXT_TITLE appearance as the title.
        TextView textSubtitle = (TextView)card.findViewById(R.id.subtitle);
        textSubtitle.setText(getItemListSubTitle(menuItemIndex));
        DayNightSwitcher.instance().replaceTextAppearance(textSubtitle, DayNightResources.STATION_DUAL_TEXT_TITLE);
        card.setOnClickListener(mClickHandler);
    }

    protected abstract String getItemListTitle(int position);
    protected abstract String getItemListSubTitle(int position);
    /**
     * The range arrives already as a String; this class does no formatting of it.
     */
    protected abstract String getItemListRange(int position);

    /**
     * card_2_0 is the last of the three ids.
     */
    @Override
    protected int getParkCardId(){
        return R.id.card_2_0;
    }
}
