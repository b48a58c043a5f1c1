/*
 * Base for a menu page of six text-only cards, card_0_0 through card_2_1, each showing a
 * subclass-supplied title. getCardView sets the title, its day/night styling and the click
 * handler. removeCardDayNightResources makes remove calls for the card background, foreground and
 * title appearance.
 */
package com.pridebex.jalsalin.connect.menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.views.CustomTextView;
import com.pridebex.jalsalin.utils.nightmode.DayNightResources;
import com.pridebex.jalsalin.utils.nightmode.DayNightSwitcher;

import java.util.ArrayList;

public abstract class Base3By2MenuText extends BaseXByXMenu {

    private static final int TEXT_MAX_LINES = 2;

    /**
     * Six ids, one static list shared by the super constructor and getCardIds.
     */
    private static final ArrayList<Integer> HALF_CARD_IDS = new ArrayList<Integer>(){{
        add(R.id.card_0_0);
        add(R.id.card_0_1);
        add(R.id.card_1_0);
        add(R.id.card_1_1);
        add(R.id.card_2_0);
        add(R.id.card_2_1);
    }};

    public Base3By2MenuText(MenuController controller, ViewGroup menuPage){
        super(controller, menuPage,R.layout.menu_page_3x2_text, HALF_CARD_IDS);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected ArrayList<Integer> getCardIds() {
        return HALF_CARD_IDS;
    }

    /**
     * A card id missing from menuPage yields null and is skipped.
     */
    @Override
    protected void removeCardDayNightResources(ViewGroup menuPage, int cardId) {
        final View card = menuPage.findViewById(cardId);
        if(card != null) {
            DayNightSwitcher.instance().removeBackground(card);
            DayNightSwitcher.instance().removeForeground(card);
            DayNightSwitcher.instance().removeTextAppearance((TextView) card.findViewById(R.id.title));
        }
    }

    /**
     * The title must be a CustomTextView, since it is cast in order to call setMultiLineEllipse
     * with TEXT_MAX_LINES (2). The lookup is not null-checked.
     */
    @Override
    protected void getCardView(View card, int menuItemIndex) {
        DayNightSwitcher.instance().replaceBackground(card, DayNightResources.MENU_CARD_BACKGROUND);
        DayNightSwitcher.instance().replaceForeground(card, DayNightResources.MENU_CARD_FOREGROUND);

        TextView text = (TextView)card.findViewById(R.id.title);
        text.setText(getItemListTitle(menuItemIndex));
        ((CustomTextView)text).setMultiLineEllipse(TEXT_MAX_LINES);
        DayNightSwitcher.instance().replaceTextAppearance(text, DayNightResources.MENU_CARD_TEXT);

        card.setOnClickListener(mClickHandler);
    }

    protected abstract String getItemListTitle(int position);

    /**
     * Unlike the 3x1 pages and the image 3x2 page, this returns card_2_1, the last of the six ids.
     */
    @Override
    protected int getParkCardId(){
        return R.id.card_2_1;
    }
}
