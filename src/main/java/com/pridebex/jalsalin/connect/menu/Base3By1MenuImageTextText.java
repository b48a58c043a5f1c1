/*
 * Base for a three-card menu page whose cards show a square thumbnail, a divider, a title and a
 * subtitle. getCardView styles the card and divider and hands the thumbnail to the subclass's
 * loadImage. It then picks one of two text paths. setText fills both lines, or, when
 * isForceCenterOnNoSubTitle returns true and the subtitle is empty, setTitleCentered shows only a
 * centered title of up to two lines and hides the subtitle. removeCardDayNightResources makes
 * remove calls for the card, divider, title and subtitle.
 */
package com.pridebex.jalsalin.connect.menu;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.utils.newimages.widget.SquareImageView;
import com.pridebex.jalsalin.utils.nightmode.DayNightResources;
import com.pridebex.jalsalin.utils.nightmode.DayNightSwitcher;

import java.util.ArrayList;

public abstract class Base3By1MenuImageTextText extends BaseXByXMenu {

    /**
     * Three ids, shared by the super constructor and getCardIds through one static list.
     */
    private static final ArrayList<Integer> FULL_CARD_IDS = new ArrayList<Integer>(){{
        add(R.id.card_0_0);
        add(R.id.card_1_0);
        add(R.id.card_2_0);
    }};

    public Base3By1MenuImageTextText(MenuController controller, ViewGroup menuPage){
        super(controller, menuPage, R.layout.menu_page_3x1_image_text_text, FULL_CARD_IDS);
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
     * A card id not found in menuPage is skipped. Otherwise the divider, title and subtitle are
     * looked up inside that card.
     */
    @Override
    protected void removeCardDayNightResources(ViewGroup menuPage, int cardId) {
        final View card = menuPage.findViewById(cardId);
        if(card != null) {
            DayNightSwitcher.instance().removeBackground(card);
            DayNightSwitcher.instance().removeForeground(card);
            DayNightSwitcher.instance().removeBackground(card.findViewById(R.id.menu_card_break));
            DayNightSwitcher.instance().removeTextAppearance((TextView) card.findViewById(R.id.title));
            DayNightSwitcher.instance().removeTextAppearance((TextView) card.findViewById(R.id.subtitle));
        }
    }

    @Override
    protected void getCardView(View card, int menuItemIndex) {
        DayNightSwitcher.instance().replaceBackground(card, DayNightResources.MENU_CARD_BACKGROUND);
        DayNightSwitcher.instance().replaceForeground(card, DayNightResources.MENU_CARD_FOREGROUND);

        SquareImageView thumbnail = (SquareImageView)card.findViewById(R.id.thumbnail);
        loadImage(menuItemIndex, thumbnail);

        final View cardBreak = card.findViewById(R.id.menu_card_break);
        DayNightSwitcher.instance().replaceBackground(cardBreak, DayNightResources.MENU_CARD_BREAK);

        // && short-circuits: with the default false, getItemListSubTitle is not called here, only
        // in the else branch. With forcing on, the subtitle must be non-null because isEmpty is
        // called on it. For example, title "A" with subtitle "" goes centered, while subtitle "B"
        // goes to setText.
        if(isForceCenterOnNoSubTitle() && getItemListSubTitle(menuItemIndex).isEmpty()) {
            setTitleCentered(card, getItemListTitle(menuItemIndex));
        }else {
            setText(card, getItemListTitle(menuItemIndex), getItemListSubTitle(menuItemIndex));
        }
        card.setOnClickListener(mClickHandler);
    }

    /**
     * Two-line path: title and subtitle each get their own title or subtitle appearance.
     */
    private void setText(View card, String title, String subtitle){
        TextView textTitle = (TextView)card.findViewById(R.id.title);
        textTitle.setText(title);
        DayNightSwitcher.instance().replaceTextAppearance(textTitle, DayNightResources.STATION_DUAL_TEXT_TITLE);
        TextView textSubtitle = (TextView)card.findViewById(R.id.subtitle);
        textSubtitle.setText(subtitle);
        DayNightSwitcher.instance().replaceTextAppearance(textSubtitle, DayNightResources.STATION_DUAL_TEXT_SUBTITLE);
    }

    /**
     * GONE takes the subtitle out of layout entirely, unlike empty text, so it occupies no space.
     * Only the title gets a DayNightSwitcher appearance on this path.
     */
    private void setTitleCentered(View card, String title){
        TextView textTitle = (TextView)card.findViewById(R.id.title);
        textTitle.setText(title);
        textTitle.setMaxLines(2);
        textTitle.setGravity(Gravity.CENTER);
        DayNightSwitcher.instance().replaceTextAppearance(textTitle, DayNightResources.STATION_DUAL_TEXT_TITLE);
        TextView textSubtitle = (TextView)card.findViewById(R.id.subtitle);
        textSubtitle.setVisibility(View.GONE);
    }

    protected abstract String getItemListTitle(int position);
    protected abstract String getItemListSubTitle(int position);
    protected abstract void loadImage(int bucketPosition, SquareImageView image);

    /**
     * card_2_0 is the last of the three ids.
     */
    @Override
    protected int getParkCardId(){
        return R.id.card_2_0;
    }

    // Force to set the list item title in the center if the subtitle is an empty string.
    // To force the card view into the center we need to maximize card item title with, hide card item subtitle,
    // then set the text view gravity to center.
    protected boolean isForceCenterOnNoSubTitle(){
        // Returning false means getCardView takes the setText path for every item, even with an
        // empty subtitle, unless a subclass overrides this.
        return false;
    }
}
