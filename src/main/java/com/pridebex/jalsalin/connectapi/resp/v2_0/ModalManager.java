/*
 * Builds ModalScreen objects, each carrying a message, a fixed string key, a timeout, an optional
 * title and a list of buttons whose select commands hold command names such as noop, play,
 * loginPrompt or getSignUpModal. Every public method creates a new modal, button list, buttons and
 * commands, so calls share nothing except the two fields. The Context is used only to resolve
 * string resources. The GenericProfile decides three things: whether the short message variant is
 * used (isReduced), whether a title is attached (isModalTitleEnabled), and which of its three
 * timeouts applies. The only required order is construction before any builder call; after that,
 * builders can be called in any order and any number of times.
 */
package com.pridebex.jalsalin.connectapi.resp.v2_0;

import android.content.Context;

import com.pridebex.jalsalin.connectapi.R;
import com.pridebex.jalsalin.connectapi.model.v2_0.ButtonComponent;
import com.pridebex.jalsalin.connectapi.model.v2_0.CommandModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.ModalScreen;
import com.pridebex.jalsalin.connectapi.settings.GenericProfile;
import com.pridebex.jalsalin.connectapi.syntax.v2_0.CommandSyntax;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Delivers the needed {@link com.pridebex.jalsalin.connectapi.model.v2_0.ModalScreen}
 * for specific responses given a profile.
 *
 * @see com.pridebex.jalsalin.connectapi.settings.GenericProfile
 */
public class ModalManager implements CommandSyntax {

    /**
     * Source of every user-visible string: each builder calls getResources().getString on it, so a
     * null context fails with a NullPointerException at the first resource lookup of any builder
     * call, before a modal is returned.
     */
    private Context mContext;
    /**
     * The profile's flags and timeouts are read each time a builder runs, not copied here, so each
     * modal reflects what the profile returns at that moment; a null profile fails at the first
     * isReduced or timeout call.
     */
    private GenericProfile mProfile;
// ------------------------->> Constructors
    /**
     * Creates a new ModalManager with the given context and profile.
     * @param context
     * The context used for resources.
     * @param profile
     * The {@link GenericProfile} used for generating expected responses.
     */
    public ModalManager(Context context, GenericProfile profile) {
        // Both references are stored as given with no checks; problems with either only surface
        // later, inside the builders.
        mContext = context;
        mProfile = profile;
    }

    /**
     * Gets a {@link ModalScreen} for when a favorite was deleted from the user's list of favorites.
     * @param stationName
     * The name of the station that was removed.
     * @return
     * The modal for confirming that a favorite was deleted from the user's list of favorites.
     */
    public ModalScreen favoriteDeleted(String stationName) {

        // The single acknowledgement button is key continue, localized continue text and a command
        // named noop. Nearly every single-button builder below repeats this exact construction.
        ModalScreen modal = new ModalScreen();
        List<ButtonComponent> buttons = new ArrayList<ButtonComponent>();
        ButtonComponent button = new ButtonComponent();
        CommandModel command = new CommandModel();
        command.setCommand("noop");
        button.setSelectCommand(command);
        button.setKey("continue");
        button.setText(mContext.getResources().getString(R.string.button_continue));
        buttons.add(button);


        // Reduced mode uses a generic short message and ignores stationName entirely. Otherwise
        // the name is joined to the resource text with one space, e.g. name Jazz FM and text T
        // give "Jazz FM T". A null name is concatenated as the text null.
        if(mProfile.isReduced()) {
            modal.setMessage(mContext.getResources().getString(R.string.modal_favorite_deleted_msg_short));
        } else {
            modal.setMessage(stationName + " " + mContext.getResources().getString(R.string.modal_favorite_deleted_msg));
        }
        // The key is a fixed string naming the modal type. Across all builders the key strings are
        // distinct; only the thumbs builders and customPlayerCreatePlay choose between two.
        modal.setKey("FavoriteDeleted");

        // Simple acknowledgement modals use the short timeout. loginPromptModal,
        // customPlayerCreatePlay and explicitContentModal use the long one, and
        // customPlayerAnonymous uses the profile's plain getModalTimeout.
        modal.setTimeout(mProfile.getShortModalTimeout());

        // The title resource is looked up only when titles are enabled. Otherwise setTitle is
        // never called and the title keeps whatever a new ModalScreen starts with.
        if(mProfile.isModalTitleEnabled()) {
            modal.setTitle(mContext.getResources().getString(R.string.modal_favorite_deleted_title));
        }
        modal.setButtons(buttons);
        return modal;
    }

    /**
     * Same shape as favoriteDeleted: one noop continue button, short timeout and optional title.
     * The full message, however, is built with String.format rather than concatenation.
     */
    public ModalScreen podcastUnfollowed(String showName) {

        ModalScreen modal = new ModalScreen();
        List<ButtonComponent> buttons = new ArrayList<ButtonComponent>();
        ButtonComponent button = new ButtonComponent();
        CommandModel command = new CommandModel();
        command.setCommand("noop");
        button.setSelectCommand(command);
        button.setKey("continue");
        button.setText(mContext.getResources().getString(R.string.button_continue));
        buttons.add(button);


        if(mProfile.isReduced()) {
            modal.setMessage(mContext.getResources().getString(R.string.modal_podcast_unfollow_msg_short));
        } else {
            // String.format substitutes showName into the resource text's format specifiers using
            // the default locale. For example, a template "%s unfollowed" with Daily News gives
            // "Daily News unfollowed". If the template has no specifier, the name is dropped,
            // since extra arguments are ignored. If it has two, MissingFormatArgumentException is
            // thrown.
            modal.setMessage(String.format(mContext.getResources().getString(R.string.modal_podcast_unfollowed_msg), showName));
        }
        modal.setKey("PodcastUnfollowed");
        modal.setTimeout(mProfile.getShortModalTimeout());
        if(mProfile.isModalTitleEnabled()) {
            modal.setTitle(mContext.getResources().getString(R.string.modal_podcast_unfollow_title));
        }
        modal.setButtons(buttons);
        return modal;
    }

    /**
     * Confirms a preset assignment with one noop continue button. The full message is stationName,
     * a space and the resource text, and the short message omits the name.
     */
    public ModalScreen presetSet(String stationName) {

        ModalScreen modal = new ModalScreen();
        List<ButtonComponent> buttons = new ArrayList<ButtonComponent>();
        ButtonComponent button = new ButtonComponent();
        CommandModel command = new CommandModel();
        command.setCommand("noop");
        button.setSelectCommand(command);
        button.setKey("continue");
        button.setText(mContext.getResources().getString(R.string.button_continue));
        buttons.add(button);


        if(mProfile.isReduced()) {
            modal.setMessage(mContext.getResources().getString(R.string.modal_preset_set_msg_short));
        } else {
            modal.setMessage(stationName + " " + mContext.getResources().getString(R.string.modal_preset_set_msg));
        }
        // The key is PresetAdded, not a name derived from the method; any code matching on keys
        // must use this exact string.
        modal.setKey("PresetAdded");
        modal.setTimeout(mProfile.getShortModalTimeout());
        if(mProfile.isModalTitleEnabled()) {
            modal.setTitle(mContext.getResources().getString(R.string.modal_preset_set_title));
        }
        modal.setButtons(buttons);
        return modal;
    }

    /**
     * Mirrors favoriteDeleted with the added-favorite resources and key FavoriteAdded, including
     * the space-joined name in the full message.
     */
    public ModalScreen favoriteAdded(String stationName) {

        ModalScreen modal = new ModalScreen();
        List<ButtonComponent> buttons = new ArrayList<ButtonComponent>();
        ButtonComponent button = new ButtonComponent();
        CommandModel command = new CommandModel();
        command.setCommand("noop");
        button.setSelectCommand(command);
        button.setKey("continue");
        button.setText(mContext.getResources().getString(R.string.button_continue));
        buttons.add(button);

        if(mProfile.isReduced()) {
            modal.setMessage(mContext.getResources().getString(R.string.modal_favorite_added_msg_short));
        } else {
            modal.setMessage(stationName + " " + mContext.getResources().getString(R.string.modal_favorite_added_msg));
        }
        modal.setKey("FavoriteAdded");
        modal.setTimeout(mProfile.getShortModalTimeout());
        if(mProfile.isModalTitleEnabled()) {
            modal.setTitle(mContext.getResources().getString(R.string.modal_favorite_added_title));
        }
        modal.setButtons(buttons);
        return modal;
    }

    /**
     * Mirrors podcastUnfollowed, with the followed resources. showName reaches the text only
     * through String.format's specifiers in the full message, and the reduced message ignores it.
     */
    public ModalScreen podcastFollowed(String showName) {

        ModalScreen modal = new ModalScreen();
        List<ButtonComponent> buttons = new ArrayList<ButtonComponent>();
        ButtonComponent button = new ButtonComponent();
        CommandModel command = new CommandModel();
        command.setCommand("noop");
        button.setSelectCommand(command);
        button.setKey("continue");
        button.setText(mContext.getResources().getString(R.string.button_continue));
        buttons.add(button);


        if(mProfile.isReduced()) {
            modal.setMessage(mContext.getResources().getString(R.string.modal_podcast_followed_msg_short));
        } else {
            // As in podcastUnfollowed, the placement and presence of the show name depend entirely
            // on the specifiers in the format resource.
            modal.setMessage(String.format(mContext.getResources().getString(R.string.modal_podcast_followed_msg), showName));
        }
        modal.setKey("PodcastFollowed");
        modal.setTimeout(mProfile.getShortModalTimeout());
        if(mProfile.isModalTitleEnabled()) {
            modal.setTitle(mContext.getResources().getString(R.string.modal_podcast_follow_title));
        }
        modal.setButtons(buttons);
        return modal;
    }

    /**
     * Unlike the other builders, the message and title come from string resource IDs passed by the
     * caller. Both are resolved with getString, which throws Resources.NotFoundException for an ID
     * that is not a string resource. The title ID is only resolved when titles are enabled, so a
     * bad title ID goes unnoticed otherwise. isReduced is never consulted, so the caller picks the
     * short or full message.
     */
    public ModalScreen loginPromptModal(int modalMsg, int modalTitle) {

        ModalScreen modal = new ModalScreen();
        List<ButtonComponent> buttons = new ArrayList<ButtonComponent>();
        ButtonComponent buttonSuccess = new ButtonComponent();
        CommandModel commandOne = new CommandModel();
        // The first button's command is getSignUpModal, the same name as the builder further down.
        // Its key is sign_up.
        commandOne.setCommand("getSignUpModal");
        buttonSuccess.setSelectCommand(commandOne);
        buttonSuccess.setKey("sign_up");
        buttonSuccess.setText(mContext.getResources().getString(R.string.button_sign_up));
        buttons.add(buttonSuccess);

        // The second button keeps the noop command with key maybe_later. List order is sign-up
        // first, then maybe later.
        ButtonComponent buttonError = new ButtonComponent();
        CommandModel commandTwo = new CommandModel();
        commandTwo.setCommand("noop");
        buttonError.setSelectCommand(commandTwo);
        buttonError.setKey("maybe_later");
        buttonError.setText(mContext.getResources().getString(R.string.button_maybe_later));
        buttons.add(buttonError);

        modal.setMessage(mContext.getResources().getString(modalMsg));
        modal.setKey("LoginPromptModal");
        // Uses the long timeout, matching the other modals that offer more than one button.
        modal.setTimeout(mProfile.getLongModalTimeout());
        if(mProfile.isModalTitleEnabled()) {
            modal.setTitle(mContext.getResources().getString(modalTitle));
        }
        modal.setButtons(buttons);
        return modal;
    }

    /**
     * No parameters: the message is one of two fixed resources chosen by isReduced, with the short
     * timeout and a single noop continue button.
     */
    public ModalScreen favoriteMaxedModal() {

        ModalScreen modal = new ModalScreen();
        List<ButtonComponent> buttons = new ArrayList<ButtonComponent>();
        ButtonComponent button = new ButtonComponent();
        CommandModel command = new CommandModel();
        command.setCommand("noop");
        button.setSelectCommand(command);
        button.setKey("continue");
        button.setText(mContext.getResources().getString(R.string.button_continue));
        buttons.add(button);


        if(mProfile.isReduced()) {
            modal.setMessage(mContext.getResources().getString(R.string.modal_faves_maxed_msg_short));
        } else {
            modal.setMessage(mContext.getResources().getString(R.string.modal_faves_maxed_msg));
        }
        modal.setKey("FavesMaxed");
        modal.setTimeout(mProfile.getShortModalTimeout());
        if(mProfile.isModalTitleEnabled()) {
            modal.setTitle(mContext.getResources().getString(R.string.modal_faves_maxed_title));
        }
        modal.setButtons(buttons);
        return modal;
    }

    /**
     * Same fixed two-resource pattern as favoriteMaxedModal, with the create-custom-maxed message
     * and title and key CreateCustomMaxed.
     */
    public ModalScreen createCustomMaxedModal() {
        ModalScreen modal = new ModalScreen();
        List<ButtonComponent> buttons = new ArrayList<ButtonComponent>();
        ButtonComponent button = new ButtonComponent();
        CommandModel command = new CommandModel();
        command.setCommand("noop");
        button.setSelectCommand(command);
        button.setKey("continue");
        button.setText(mContext.getResources().getString(R.string.button_continue));
        buttons.add(button);

        if(mProfile.isReduced()) {
            modal.setMessage(mContext.getResources().getString(R.string.modal_create_custom_maxed_msg_short));
        } else {
            modal.setMessage(mContext.getResources().getString(R.string.modal_create_custom_maxed_msg));
        }
        modal.setKey("CreateCustomMaxed");
        modal.setTimeout(mProfile.getShortModalTimeout());
        if(mProfile.isModalTitleEnabled()) {
            modal.setTitle(mContext.getResources().getString(R.string.modal_create_custom_maxed_title));
        }
        modal.setButtons(buttons);
        return modal;
    }

    public ModalScreen getSignUpModal() {

        ModalScreen modal = new ModalScreen();
        List<ButtonComponent> buttons = new ArrayList<ButtonComponent>();
        ButtonComponent button = new ButtonComponent();
        CommandModel command = new CommandModel();
        command.setCommand("noop");
        button.setSelectCommand(command);
        button.setKey("continue");
        button.setText(mContext.getResources().getString(R.string.button_continue));
        buttons.add(button);


        // The resource ID is chosen first and resolved once afterwards. This gives the same result
        // as an if/else with two getString calls; the builders below use the same pattern under
        // the variable name defaultCase.
        int signupMessage = R.string.modal_signup_msg;
        if(mProfile.isReduced()) {
            signupMessage = R.string.modal_signup_msg_short;
        }
        modal.setMessage(mContext.getResources().getString(signupMessage));
        modal.setKey("Signup");
        modal.setTimeout(mProfile.getShortModalTimeout());
        if(mProfile.isModalTitleEnabled()) {
            modal.setTitle(mContext.getResources().getString(R.string.modal_signup_title));
        }
        modal.setButtons(buttons);
        return modal;
    }

    /**
     * Offers two buttons. The first has key cancel, continue text and a noop command; the second
     * has key create_account and the loginPrompt command. The message is the same resource whether
     * or not the profile is reduced.
     */
    public ModalScreen customPlayerAnonymous() {
        ModalScreen modal = new ModalScreen();
        List<ButtonComponent> buttons = new ArrayList<ButtonComponent>();
        ButtonComponent button = new ButtonComponent();
        CommandModel commandCancel = new CommandModel();
        commandCancel.setCommand("noop");
        button.setSelectCommand(commandCancel);
        button.setKey("cancel");
        button.setText(mContext.getResources().getString(R.string.button_continue));
        buttons.add(button);

        ButtonComponent button2 = new ButtonComponent();
        CommandModel commandCreate = new CommandModel();
        // The create-account button's command is loginPrompt; it carries no params.
        commandCreate.setCommand("loginPrompt");
        button2.setSelectCommand(commandCreate);
        button2.setKey("create_account");
        button2.setText(mContext.getResources().getString(R.string.button_create_account));
        buttons.add(button2);

        modal.setMessage(mContext.getResources().getString(R.string.modal_create_custom_anon));
        modal.setKey("CustomPlayerCreateAnon");
        // The only builder using getModalTimeout rather than the short or long variant.
        modal.setTimeout(mProfile.getModalTimeout());
        if(mProfile.isModalTitleEnabled()) {
            modal.setTitle(mContext.getResources().getString(R.string.modal_create_custom_anon_title));
        }
        modal.setButtons(buttons);
        return modal;
    }

    /**
     * The yes button's command is play, carrying the station id and type. The no button is a noop.
     * stationName only affects the full message text.
     */
    public ModalScreen customPlayerCreatePlay(String stationName, String id, String stationType) {


        ModalScreen modal = new ModalScreen();
        List<ButtonComponent> buttons = new ArrayList<ButtonComponent>();
        ButtonComponent button = new ButtonComponent();
        CommandModel command = new CommandModel();
        command.setCommand("play");
        // Both values are put in as given, including nulls, which HashMap accepts; the params map
        // is the only non-empty command payload in this class.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("stationId", id);
        params.put("stationType", stationType);
        command.setParams(params);
        button.setSelectCommand(command);
        button.setKey("play");
        button.setText(mContext.getResources().getString(R.string.button_yes));
        buttons.add(button);

        ButtonComponent dont_play = new ButtonComponent();
        CommandModel dp_command = new CommandModel();
        dp_command.setCommand("noop");
        dont_play.setSelectCommand(dp_command);
        dont_play.setKey("dont_play");
        dont_play.setText(mContext.getResources().getString(R.string.button_no));
        buttons.add(dont_play);

        // Reduced mode drops the station name. Otherwise the message is the name, a space and the
        // resource text, as in favoriteDeleted.
        if(mProfile.isReduced()) {
            modal.setMessage(mContext.getResources().getString(R.string.modal_create_custom_play_msg_short));
        } else {
            modal.setMessage(stationName + " " + mContext.getResources().getString(R.string.modal_create_custom_play_msg));
        }

        // "talk".equals(stationType) is false for a null stationType, so null gives
        // CustomPlayerCreate without an exception. The comparison is case-sensitive: "Talk" also
        // gives CustomPlayerCreate. Only the key differs between the two cases; message, title and
        // buttons are identical.
        if("talk".equals(stationType)) {
            modal.setKey("TalkPlayerCreate");
        } else {
            modal.setKey("CustomPlayerCreate");
        }

        // Long timeout, consistent with the other two-button modals.
        modal.setTimeout(mProfile.getLongModalTimeout());
        if(mProfile.isModalTitleEnabled()) {
            modal.setTitle(mContext.getResources().getString(R.string.modal_create_custom_play_title));
        }
        modal.setButtons(buttons);
        return modal;
    }

    /**
     * Fixed message chosen by isReduced, with a noop continue button, short timeout and key
     * NoFavesSaved.
     */
    public ModalScreen noSavedFavoritesModal() {

        ModalScreen modal = new ModalScreen();
        List<ButtonComponent> buttons = new ArrayList<ButtonComponent>();
        ButtonComponent button = new ButtonComponent();
        CommandModel command = new CommandModel();
        command.setCommand("noop");
        button.setSelectCommand(command);
        button.setKey("continue");
        button.setText(mContext.getResources().getString(R.string.button_continue));
        buttons.add(button);

        // defaultCase starts as the full-message ID and is replaced only in reduced mode.
        int defaultCase = R.string.modal_faves_no_saved_stations_msg;
        if(mProfile.isReduced()) {
            defaultCase = R.string.modal_faves_no_saved_stations_msg_short;
        }

        modal.setMessage(mContext.getResources().getString(defaultCase));
        modal.setKey("NoFavesSaved");
        modal.setTimeout(mProfile.getShortModalTimeout());
        if(mProfile.isModalTitleEnabled()) {
            modal.setTitle(mContext.getResources().getString(R.string.modal_faves_no_saved_stations_title));
        }
        modal.setButtons(buttons);
        return modal;
    }

    /**
     * Same pattern as noSavedFavoritesModal, with the recent-stations resources and key
     * NoRecentStations.
     */
    public ModalScreen noSavedRecentStationsModal() {
        ModalScreen modal = new ModalScreen();
        List<ButtonComponent> buttons = new ArrayList<ButtonComponent>();
        ButtonComponent button = new ButtonComponent();
        CommandModel command = new CommandModel();
        command.setCommand("noop");
        button.setSelectCommand(command);
        button.setKey("continue");
        button.setText(mContext.getResources().getString(R.string.button_continue));
        buttons.add(button);

        int defaultCase = R.string.modal_recent_no_saved_stations_msg;
        if(mProfile.isReduced()) {
            defaultCase = R.string.modal_recent_no_saved_stations_msg_short;
        }

        modal.setMessage(mContext.getResources().getString(defaultCase));
        modal.setKey("NoRecentStations");
        modal.setTimeout(mProfile.getShortModalTimeout());
        if(mProfile.isModalTitleEnabled()) {
            modal.setTitle(mContext.getResources().getString(R.string.modal_recent_no_saved_stations_title));
        }
        modal.setButtons(buttons);
        return modal;
    }

    /**
     * Same pattern, with the recommendations resources, which share the modal_recent_ prefix, and
     * key NoRecommendations.
     */
    public ModalScreen noRecommendationsModal() {
        ModalScreen modal = new ModalScreen();
        List<ButtonComponent> buttons = new ArrayList<ButtonComponent>();
        ButtonComponent button = new ButtonComponent();
        CommandModel command = new CommandModel();
        command.setCommand("noop");
        button.setSelectCommand(command);
        button.setKey("continue");
        button.setText(mContext.getResources().getString(R.string.button_continue));
        buttons.add(button);


        int defaultCase = R.string.modal_recent_no_recommendations_msg;
        if(mProfile.isReduced()) {
            defaultCase = R.string.modal_recent_no_recommendations_msg_short;
        }

        modal.setMessage(mContext.getResources().getString(defaultCase));
        modal.setKey("NoRecommendations");
        modal.setTimeout(mProfile.getShortModalTimeout());
        if(mProfile.isModalTitleEnabled()) {
            modal.setTitle(mContext.getResources().getString(R.string.modal_recent_no_recommendations_title));
        }
        modal.setButtons(buttons);
        return modal;
    }

    /**
     * One noop continue button is built before the branch and used for both outcomes. The boolean
     * selects the message pair, the key (ThumbsUp or ThumbsDown) and the title.
     */
    public ModalScreen liveThumbsModal(boolean is_thumbs_up) {
        ModalScreen modal = new ModalScreen();
        List<ButtonComponent> buttons = new ArrayList<ButtonComponent>();
        ButtonComponent button = new ButtonComponent();
        CommandModel command = new CommandModel();
        command.setCommand("noop");
        button.setSelectCommand(command);
        button.setKey("continue");
        button.setText(mContext.getResources().getString(R.string.button_continue));
        buttons.add(button);


        // In each branch the reduced flag picks between that branch's full and short message, e.g.
        // thumbs down in reduced mode gives modal_thumbs_down_msg_short with key ThumbsDown.
        if(is_thumbs_up) {
            int defaultCase = R.string.modal_thumbs_up_msg;
            if(mProfile.isReduced()) {
                defaultCase = R.string.modal_thumbs_up_msg_short;
            }
            modal.setMessage(mContext.getResources().getString(defaultCase));
            modal.setKey("ThumbsUp");
            if(mProfile.isModalTitleEnabled()) {
                modal.setTitle(mContext.getResources().getString(R.string.modal_thumbs_up_title));
            }
        } else {

            int defaultCase = R.string.modal_thumbs_down_msg;
            if(mProfile.isReduced()) {
                defaultCase = R.string.modal_thumbs_down_msg_short;
            }
            modal.setMessage(mContext.getResources().getString(defaultCase));
            modal.setKey("ThumbsDown");
            if(mProfile.isModalTitleEnabled()) {
                modal.setTitle(mContext.getResources().getString(R.string.modal_thumbs_down_title));
            }
        }
        // Timeout and buttons are set after the branch because they are the same for both
        // outcomes.
        modal.setTimeout(mProfile.getShortModalTimeout());
        modal.setButtons(buttons);
        return modal;
    }

    /**
     * Same structure as liveThumbsModal, but with the custom thumbs resources and the keys
     * CustomThumbsUp or CustomThumbsDown.
     */
    public ModalScreen customThumbsSongModal(boolean is_thumbs_up) {

        ModalScreen modal = new ModalScreen();
        List<ButtonComponent> buttons = new ArrayList<ButtonComponent>();
        ButtonComponent button = new ButtonComponent();
        CommandModel command = new CommandModel();
        command.setCommand("noop");
        button.setSelectCommand(command);
        button.setKey("continue");
        button.setText(mContext.getResources().getString(R.string.button_continue));
        buttons.add(button);


        if(is_thumbs_up) {
            int defaultCase = R.string.modal_custom_thumbs_up_msg;
            if(mProfile.isReduced()) {
                defaultCase = R.string.modal_custom_thumbs_up_msg_short;
            }
            modal.setMessage(mContext.getResources().getString(defaultCase));
            modal.setKey("CustomThumbsUp");
            if(mProfile.isModalTitleEnabled()) {
                modal.setTitle(mContext.getResources().getString(R.string.modal_custom_thumbs_up_title));
            }
        } else {

            int defaultCase = R.string.modal_custom_thumbs_down_msg;
            if(mProfile.isReduced()) {
                defaultCase = R.string.modal_custom_thumbs_down_msg_short;
            }
            modal.setMessage(mContext.getResources().getString(defaultCase));
            modal.setKey("CustomThumbsDown");
            if(mProfile.isModalTitleEnabled()) {
                modal.setTitle(mContext.getResources().getString(R.string.modal_custom_thumbs_down_title));
            }
        }
        modal.setTimeout(mProfile.getShortModalTimeout());
        modal.setButtons(buttons);
        return modal;
    }



    /**
     * Fixed message chosen by isReduced, with key NoPodcastsFollowed. Here the title is set before
     * the timeout, the reverse of most builders, with the same set of fields assigned.
     */
    public ModalScreen noFollowedPodcastsModal() {
        ModalScreen modal = new ModalScreen();
        List<ButtonComponent> buttons = new ArrayList<ButtonComponent>();
        ButtonComponent button = new ButtonComponent();
        CommandModel command = new CommandModel();
        command.setCommand("noop");
        button.setSelectCommand(command);
        button.setKey("continue");
        button.setText(mContext.getResources().getString(R.string.button_continue));
        buttons.add(button);


        int defaultCase = R.string.modal_podcast_nofollowed_msg;
        if(mProfile.isReduced()) {
            defaultCase = R.string.modal_podcast_nofollowed_msg_short;
        }
        modal.setMessage(mContext.getResources().getString(defaultCase));
        modal.setKey("NoPodcastsFollowed");

        if(mProfile.isModalTitleEnabled()) {
            modal.setTitle(mContext.getResources().getString(R.string.modal_podcast_nofollowed_title));
        }
        modal.setTimeout(mProfile.getShortModalTimeout());
        modal.setButtons(buttons);
        return modal;
    }

    /**
     * The parameter is a boxed Boolean, so a null argument is auto-unboxed in the if condition and
     * throws NullPointerException. The other two thumbs builders take a primitive boolean and
     * cannot receive null.
     */
    public ModalScreen customThumbsTalkModal(Boolean is_thumbs_up) {
        ModalScreen modal = new ModalScreen();
        List<ButtonComponent> buttons = new ArrayList<ButtonComponent>();
        ButtonComponent button = new ButtonComponent();
        CommandModel command = new CommandModel();
        command.setCommand("noop");
        button.setSelectCommand(command);
        button.setKey("continue");
        button.setText(mContext.getResources().getString(R.string.button_continue));
        buttons.add(button);

        // The branches follow the liveThumbsModal layout, using the talk-show resources and the
        // keys CustomTalkThumbsUp or CustomTalkThumbsDown.
        if(is_thumbs_up) {
            int defaultCase = R.string.modal_custom_talk_show_thumbs_up_msg;
            if(mProfile.isReduced()) {
                defaultCase = R.string.modal_custom_talk_show_thumbs_up_msg_short;
            }
            modal.setMessage(mContext.getResources().getString(defaultCase));
            modal.setKey("CustomTalkThumbsUp");
            if(mProfile.isModalTitleEnabled()) {
                modal.setTitle(mContext.getResources().getString(R.string.modal_custom_talk_show_thumbs_up_title));
            }
        } else {
            int defaultCase = R.string.modal_custom_talk_show_thumbs_down_msg;
            if(mProfile.isReduced()) {
                defaultCase = R.string.modal_custom_talk_show_thumbs_down_msg_short;
            }
            modal.setMessage(mContext.getResources().getString(defaultCase));
            modal.setKey("CustomTalkThumbsDown");
            if(mProfile.isModalTitleEnabled()) {
                modal.setTitle(mContext.getResources().getString(R.string.modal_custom_talk_show_thumbs_down_title));
            }
        }
        modal.setTimeout(mProfile.getShortModalTimeout());
        modal.setButtons(buttons);
        return modal;
    }

    /**
     * Has only a single noop continue button, yet uses the long timeout, unlike the other
     * single-button builders.
     */
    public ModalScreen explicitContentModal() {
        ModalScreen modal = new ModalScreen();
        List<ButtonComponent> buttons = new ArrayList<ButtonComponent>();
        ButtonComponent button = new ButtonComponent();
        CommandModel command = new CommandModel();
        command.setCommand("noop");
        button.setSelectCommand(command);
        button.setKey("continue");
        button.setText(mContext.getResources().getString(R.string.button_continue));
        buttons.add(button);


        int defaultCase = R.string.modal_play_explicit_content_msg;
        if(mProfile.isReduced()) {
            defaultCase = R.string.modal_play_explicit_content_msg_short;
        }
        modal.setMessage(mContext.getResources().getString(defaultCase));
        modal.setKey("ExplicitContentPlay");
        modal.setTimeout(mProfile.getLongModalTimeout());

        if(mProfile.isModalTitleEnabled()) {
            modal.setTitle(mContext.getResources().getString(R.string.modal_play_explicit_content_title));
        }
        modal.setButtons(buttons);
        return modal;
    }

    /**
     * The first of three discovery tuner modals. They differ only in their message and title
     * resources and their key; each uses a noop continue button and the short timeout.
     */
    public ModalScreen discoveryTunerFamiliarModal() {

        ModalScreen modal = new ModalScreen();
        List<ButtonComponent> buttons = new ArrayList<ButtonComponent>();
        ButtonComponent button = new ButtonComponent();
        CommandModel command = new CommandModel();
        command.setCommand("noop");
        button.setSelectCommand(command);
        button.setKey("continue");
        button.setText(mContext.getResources().getString(R.string.button_continue));
        buttons.add(button);


        int defaultCase = R.string.modal_discovery_tuner_familiar_msg;
        if(mProfile.isReduced()) {
            defaultCase = R.string.modal_discovery_tuner_familiar_msg_short;
        }
        modal.setMessage(mContext.getResources().getString(defaultCase));
        modal.setKey("DiscoveryTunerFamiliar");
        modal.setTimeout(mProfile.getShortModalTimeout());

        if(mProfile.isModalTitleEnabled()) {
            modal.setTitle(mContext.getResources().getString(R.string.modal_discovery_tuner_familiar_title));
        }
        modal.setButtons(buttons);
        return modal;
    }

    /**
     * Mixed variant, keyed DiscoveryTunerMixed.
     */
    public ModalScreen discoveryTunerMixedModal() {

        ModalScreen modal = new ModalScreen();
        List<ButtonComponent> buttons = new ArrayList<ButtonComponent>();
        ButtonComponent button = new ButtonComponent();
        CommandModel command = new CommandModel();
        command.setCommand("noop");
        button.setSelectCommand(command);
        button.setKey("continue");
        button.setText(mContext.getResources().getString(R.string.button_continue));
        buttons.add(button);


        int defaultCase = R.string.modal_discovery_tuner_mixed_msg;
        if(mProfile.isReduced()) {
            defaultCase = R.string.modal_discovery_tuner_mixed_msg_short;
        }
        modal.setMessage(mContext.getResources().getString(defaultCase));
        modal.setKey("DiscoveryTunerMixed");
        modal.setTimeout(mProfile.getShortModalTimeout());
        if(mProfile.isModalTitleEnabled()) {
            modal.setTitle(mContext.getResources().getString(R.string.modal_discovery_tuner_mixed_title));
        }
        modal.setButtons(buttons);
        return modal;
    }

    /**
     * Most-discovery variant, keyed DiscoveryTunerMostDiscovery.
     */
    public ModalScreen discoveryTunerMostDiscoveryModal() {

        ModalScreen modal = new ModalScreen();
        List<ButtonComponent> buttons = new ArrayList<ButtonComponent>();
        ButtonComponent button = new ButtonComponent();
        CommandModel command = new CommandModel();
        command.setCommand("noop");
        button.setSelectCommand(command);
        button.setKey("continue");
        button.setText(mContext.getResources().getString(R.string.button_continue));
        buttons.add(button);


        int defaultCase = R.string.modal_discovery_tuner_most_discovery_msg;
        if(mProfile.isReduced()) {
            defaultCase = R.string.modal_discovery_tuner_most_discovery_msg_short;
        }
        modal.setMessage(mContext.getResources().getString(defaultCase));
        modal.setKey("DiscoveryTunerMostDiscovery");
        modal.setTimeout(mProfile.getShortModalTimeout());
        if(mProfile.isModalTitleEnabled()) {
            modal.setTitle(mContext.getResources().getString(R.string.modal_discovery_tuner_most_discovery_title));
        }
        modal.setButtons(buttons);
        return modal;
    }

    /**
     * The skip-limit message for the station case. It shares the title resource
     * modal_dmca_skips_title with customPlayerSkipMaxDayModal.
     */
    public ModalScreen customPlayerSkipMaxStationModal() {

        ModalScreen modal = new ModalScreen();
        List<ButtonComponent> buttons = new ArrayList<ButtonComponent>();
        ButtonComponent button = new ButtonComponent();
        CommandModel command = new CommandModel();
        command.setCommand("noop");
        button.setSelectCommand(command);
        button.setKey("continue");
        button.setText(mContext.getResources().getString(R.string.button_continue));
        buttons.add(button);


        int defaultCase = R.string.modal_error_skip_radio_song_msg_station;
        if(mProfile.isReduced()) {
            defaultCase = R.string.modal_error_skip_radio_song_msg_station_short;
        }
        modal.setMessage(mContext.getResources().getString(defaultCase));
        modal.setKey("CustomPlayerSkipMaxStation");
        modal.setTimeout(mProfile.getShortModalTimeout());
        if(mProfile.isModalTitleEnabled()) {
            modal.setTitle(mContext.getResources().getString(R.string.modal_dmca_skips_title));
        }
        modal.setButtons(buttons);
        return modal;
    }

    /**
     * The day-limit counterpart: only the message pair and the key CustomPlayerSkipMaxDay differ
     * from the station version.
     */
    public ModalScreen customPlayerSkipMaxDayModal() {

        ModalScreen modal = new ModalScreen();
        List<ButtonComponent> buttons = new ArrayList<ButtonComponent>();
        ButtonComponent button = new ButtonComponent();
        CommandModel command = new CommandModel();
        command.setCommand("noop");
        button.setSelectCommand(command);
        button.setKey("continue");
        button.setText(mContext.getResources().getString(R.string.button_continue));
        buttons.add(button);

        int defaultCase = R.string.modal_error_skip_radio_song_msg_day;
        if(mProfile.isReduced()) {
            defaultCase = R.string.modal_error_skip_radio_song_msg_day_short;
        }
        modal.setMessage(mContext.getResources().getString(defaultCase));
        modal.setKey("CustomPlayerSkipMaxDay");
        modal.setTimeout(mProfile.getShortModalTimeout());
        if(mProfile.isModalTitleEnabled()) {
            modal.setTitle(mContext.getResources().getString(R.string.modal_dmca_skips_title));
        }
        modal.setButtons(buttons);
        return modal;
    }

    /**
     * Fixed message chosen by isReduced, with a noop continue button, short timeout and key
     * StationUnavailable; the title is added only when the profile enables titles.
     */
    public ModalScreen stationUnavailable() {


        ModalScreen modal = new ModalScreen();
        List<ButtonComponent> buttons = new ArrayList<ButtonComponent>();
        ButtonComponent button = new ButtonComponent();
        CommandModel command = new CommandModel();
        command.setCommand("noop");
        button.setSelectCommand(command);
        button.setKey("continue");
        button.setText(mContext.getResources().getString(R.string.button_continue));
        buttons.add(button);


        int defaultCase = R.string.modal_no_longer_available_msg;
        if(mProfile.isReduced()) {
            defaultCase = R.string.modal_no_longer_available_msg_short;
        }
        modal.setMessage(mContext.getResources().getString(defaultCase));
        modal.setKey("StationUnavailable");
        modal.setTimeout(mProfile.getShortModalTimeout());

        if(mProfile.isModalTitleEnabled()) {
            modal.setTitle(mContext.getResources().getString(R.string.modal_no_longer_available_title));
        }
        modal.setButtons(buttons);
        return modal;
    }
}
