/*
 * Pairs a day resource id with a night resource id for each themed UI element, so callers choose
 * one by state instead of carrying two ids. The constants mix colors, text styles and drawables.
 * The kind each one holds decides which DayNightSwitcher method it suits: style ids go to text
 * appearance, and drawables or colors go to backgrounds, foregrounds or images. All instances are
 * built when the class loads and never change.
 */
package com.pridebex.jalsalin.utils.nightmode;

import com.pridebex.jalsalin.connect.R;

public class DayNightResources {

    /**
     * A color pair, usable through setBackgroundResource, which accepts color resources as well as
     * drawables.
     */
    public static final DayNightResources THEME_BACKGROUND = new DayNightResources(R.color.theme_background_day, R.color.theme_background_night);
    /**
     * Style pairs like this one are applied with setTextAppearance, so they belong with
     * addTextAppearance and not with background or image calls.
     */
    public static final DayNightResources STATION_TEXT = new DayNightResources(R.style.station_text_day, R.style.station_text_night);
    public static final DayNightResources SONG_TEXT = new DayNightResources(R.style.song_text_day, R.style.song_text_night);
    public static final DayNightResources BUFFERING_TEXT = new DayNightResources(R.style.buffering_text_day, R.style.buffering_text_night);
    public static final DayNightResources ARTIST_TEXT = new DayNightResources(R.style.artist_text_medium_day, R.style.artist_text_medium_night);
    /**
     * A drawable pair, suited to backgrounds, foregrounds or image sources.
     */
    public static final DayNightResources MENU_CARD_ARROW_LEFT_BACKGROUND = new DayNightResources(R.drawable.nav_bg_left_day_src, R.drawable.nav_bg_left_night_src);
    public static final DayNightResources STATION_PREVIEW_TEXT = new DayNightResources(R.style.station_preview_text_day, R.style.station_preview_text_night);
    public static final DayNightResources STATION_PREVIEW_TEXT_DOWN = new DayNightResources(R.style.station_preview_text_day_down, R.style.station_preview_text_night_down);
    public static final DayNightResources FEATURING_TEXT = new DayNightResources(R.style.featuring_text_day, R.style.featuring_text_night);
    public static final DayNightResources MENU_CARD_ARROW_LEFT = new DayNightResources(R.drawable.icon_carrot_left_day_src, R.drawable.icon_carrot_left_night_src);
    public static final DayNightResources MENU_CARD_ARROW_RIGHT_BACKGROUND = new DayNightResources(R.drawable.nav_bg_right_day_src, R.drawable.nav_bg_right_night_src);
    public static final DayNightResources MENU_CARD_ARROW_RIGHT = new DayNightResources(R.drawable.icon_carrot_right_day_src, R.drawable.icon_carrot_right_night_src);
    /**
     * Holds the same two drawable ids as MODAL_NO_BUTTON_BACKGROUND, so changing either drawable
     * changes both elements.
     */
    public static final DayNightResources MENU_CARD_BACKGROUND = new DayNightResources(R.drawable.item_bg_white, R.drawable.item_bg_darkgrey);
    public static final DayNightResources MENU_CARD_FOREGROUND = new DayNightResources(R.drawable.menu_card_fg_day, R.drawable.menu_card_fg_night);
    public static final DayNightResources MENU_CARD_BREAK = new DayNightResources(R.drawable.menu_card_break_day, R.drawable.menu_card_break_night);
    public static final DayNightResources MENU_CARD_TEXT = new DayNightResources(R.style.card_title_text_day, R.style.card_title_text_night);
    public static final DayNightResources MENU_CARD_ICON_LIVE_RADIO = new DayNightResources(R.drawable.icon_card_liveradio_day, R.drawable.icon_card_liveradio_night);
    public static final DayNightResources MENU_CARD_ICON_CREATE_STATION = new DayNightResources(R.drawable.icon_card_create_day, R.drawable.icon_card_create_night);
    public static final DayNightResources MENU_CARD_ICON_TALK = new DayNightResources(R.drawable.icon_card_talk_day, R.drawable.icon_card_talk_night);
    public static final DayNightResources MENU_CARD_ICON_FOR_YOU = new DayNightResources(R.drawable.icon_card_foryou_day, R.drawable.icon_card_foryou_night);
    public static final DayNightResources MENU_CARD_ICON_FAVORITES = new DayNightResources(R.drawable.icon_card_favorites_day, R.drawable.icon_card_favorites_night);
    public static final DayNightResources MENU_CARD_ICON_RECENT_STATIONS = new DayNightResources(R.drawable.icon_card_recent_day, R.drawable.icon_card_recent_night);
    public static final DayNightResources MENU_CARD_ICON_OPTIONS = new DayNightResources(R.drawable.icon_card_options_day, R.drawable.icon_card_options_night);
    public static final DayNightResources MENU_CARD_ICON_EXIT = new DayNightResources(R.drawable.icon_card_exit_day, R.drawable.icon_card_exit_night);
    public static final DayNightResources MENU_CARD_ICON_NEAR_YOU = new DayNightResources(R.drawable.icon_card_nearyou_day, R.drawable.icon_card_nearyou_night);
    public static final DayNightResources MENU_CARD_ICON_BY_LOCATION = new DayNightResources(R.drawable.icon_card_location_day, R.drawable.icon_card_location_night);
    public static final DayNightResources MENU_CARD_ICON_BY_GENRE = new DayNightResources(R.drawable.icon_card_genre_day, R.drawable.icon_card_genre_night);
    public static final DayNightResources STATION_DUAL_TEXT_TITLE = new DayNightResources(R.style.card_station_dual_text_title_day, R.style.card_station_dual_text_title_night);
    public static final DayNightResources STATION_DUAL_TEXT_SUBTITLE = new DayNightResources(R.style.card_genre_dual_text_subtitle_day, R.style.card_genre_dual_text_subtitle_night);
    public static final DayNightResources STATE_TEXT_RANGE = new DayNightResources(R.style.letters_text_day, R.style.letters_text_night);
    public static final DayNightResources PLAYER_MODAL_ITEM_BACKGROUND = new DayNightResources(R.drawable.player_modal_item_bg_day, R.drawable.player_modal_item_bg_night);
    public static final DayNightResources PLAYER_THUMB_UP = new DayNightResources(R.drawable.player_thumb_up_btn_day, R.drawable.player_thumb_up_btn_night);
    public static final DayNightResources PLAYER_THUMB_DOWN = new DayNightResources(R.drawable.player_thumb_down_btn_day, R.drawable.player_thumb_down_btn_night);
    public static final DayNightResources DISCOVER_MODAL_TEXT = new DayNightResources(R.style.discovery_modal_text_day, R.style.discovery_modal_text_night);
    /**
     * Modal background drawables; MODAL_NO_BUTTON_BACKGROUND reuses the menu card pair rather than
     * these.
     */
    public static final DayNightResources MODAL_BACKGROUND = new DayNightResources(R.drawable.item_bg_grey_modal, R.drawable.item_bg_darkgrey_modal);
    public static final DayNightResources MODAL_TITLE_TEXT = new DayNightResources(R.style.modal_title_text_day, R.style.modal_title_text_night);
    public static final DayNightResources MODAL_DESC_TEXT = new DayNightResources(R.style.modal_desc_text_day, R.style.modal_desc_text_night);
    public static final DayNightResources MODAL_NO_BUTTON_BACKGROUND = new DayNightResources(R.drawable.item_bg_white, R.drawable.item_bg_darkgrey);
    /**
     * As with every constant here, the first id is used in DAY and the second in every other
     * state.
     */
    public static final DayNightResources MODAL_NO_BUTTON_TEXT = new DayNightResources(R.style.button_text_white_card, R.style.button_text_dark_card);

    /**
     * Chosen when the state is DAY; DayNightSwitcher reads these fields directly.
     */
    public final int dayResId;
    public final int nightResId;

    /**
     * Private, so the constants above are the only instances and comparing them by reference
     * works.
     */
    private DayNightResources(int dayResId, int nightResId) {
        this.dayResId = dayResId;
        this.nightResId = nightResId;
    }

}
