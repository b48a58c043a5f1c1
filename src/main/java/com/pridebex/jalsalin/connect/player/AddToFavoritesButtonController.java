/*
 * Keeps a favorites image button in step with the current station's favorite state and with the
 * menu: the icon switches between selected and plain art, and the button is hidden while the menu
 * is open. init wires three event sources into updateButton: favorite updates, followed-state
 * updates and menu open/close. destroy detaches all three. init must run before any update,
 * because it is where the button view is looked up. A click hands the player's current station to
 * the favorites controller, which redraws the button on success and on error.
 */
package com.pridebex.jalsalin.connect.player;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.appinterface.player.FavoriteActionProvider;
import com.pridebex.jalsalin.appinterface.player.FollowActionProvider;
import com.pridebex.jalsalin.appinterface.player.FollowedState;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.menu.MenuController;
import com.pridebex.jalsalin.connect.player.controls.FavoritesController;
import com.pridebex.jalsalin.player.PlayerManager;

import rx.Subscription;

public class AddToFavoritesButtonController {
    private ImageButton mAddFavoritesButton;
    private final ViewGroup mParent;
    private final MenuController mMenuController;
    private MenuController.MenuListener mMenuListener;
    private final FavoritesController mFavoritesController;
    private final FavoriteActionProvider mFavoriteActionProvider;
    private final FollowActionProvider mFollowActionProvider;
    /**
     * Kept so that init can cancel an earlier followed-state subscription before subscribing
     * again.
     */
    private Subscription mFollowSubscription;

    /**
     * Builds a FavoritesController over the same parent and takes both action providers from the
     * application singleton; the protected constructor lets callers pass these in instead.
     */
    public AddToFavoritesButtonController(ViewGroup parent, MenuController menuController) {
        this(
                parent,
                menuController,
                new FavoritesController(parent),
                ConnectApplication.instance().getFavoriteActionProvider(),
                ConnectApplication.instance().getFollowActionProvider()
        );
    }

    protected AddToFavoritesButtonController(ViewGroup parent,
                                             MenuController menuController,
                                             FavoritesController favoritesController,
                                             FavoriteActionProvider favoriteActionProvider,
                                             FollowActionProvider followActionProvider) {
        mParent = parent;
        mMenuController = menuController;
        mFavoritesController = favoritesController;
        mFavoriteActionProvider = favoriteActionProvider;
        mFollowActionProvider = followActionProvider;
    }

    public void init() {
        mAddFavoritesButton = (ImageButton) mParent.findViewById(R.id.menu_add_favorites_btn);
        // Uses the field-held runnable so that destroy can pass the very same instance to
        // unsubscribe.
        mFavoriteActionProvider.onUpdateEvent().subscribeWeak(mOnFavoritesUpdated);
        // Without this, calling init a second time would leave the earlier subscription live and
        // deliver every followed-state event twice.
        if (mFollowSubscription != null && !mFollowSubscription.isUnsubscribed()) {
            mFollowSubscription.unsubscribe();
        }
        mFollowSubscription = mFollowActionProvider.onUpdateEvent().subscribe(this::onFollowedStateChanged);

        // The listener is created and registered only once per init/destroy cycle; destroy clears
        // it so that the next init registers afresh.
        if (mMenuListener == null) {
            mMenuListener = new MenuController.MenuListener() {
                @Override
                public void onMenuChanged() {
                }

                @Override
                public void onMenuOpened() {
                    updateButton();
                }

                @Override
                public void onMenuClosed() {
                    updateButton();
                }

                @Override
                public boolean onMenuTopBackButtonClick() {
                    // Returning false leaves the back click to other handlers.
                    return false;
                }

            };
            mMenuController.registerListener(mMenuListener);
        }

        mAddFavoritesButton.setOnClickListener(view -> handleClick());
        updateButton();
    }

    private void handleClick() {
        final Station currentStation = PlayerManager.instance().getCurrentStation();
        // Both callbacks redraw the button, so after either outcome the icon reflects whatever
        // state FavoritesController now holds.
        mFavoritesController.updateFavorites(currentStation, () -> updateButton(), e -> updateButton());
    }

    private void onFollowedStateChanged(@NonNull FollowedState event) {
        // The state is stored before redrawing because updateButton reads isInFavorites from the
        // favorites controller.
        mFavoritesController.setCurrentFollowedState(event);
        updateButton();
    }

    /**
     * Public so that other code can force a refresh; it needs init to have run first, or
     * mAddFavoritesButton is still null.
     */
    public void updateButton() {
        updateButtonVisibility();
        if (mFavoritesController.isInFavorites()) {
            mAddFavoritesButton.setImageResource(R.drawable.header_addtofavorites_selected);
        } else {
            mAddFavoritesButton.setImageResource(R.drawable.header_addtofavorites);
        }
    }

    private void updateButtonVisibility() {
        if(mMenuController.isMenuOpened()) {
            mAddFavoritesButton.setVisibility(View.GONE);
        } else {
            mAddFavoritesButton.setVisibility(View.VISIBLE);
        }
    }

    public void destroy() {
        if (mMenuListener != null) {
            mMenuController.unregisterListener(mMenuListener);
            mMenuListener = null;
        }
        if (mFollowSubscription != null && !mFollowSubscription.isUnsubscribed()) {
            mFollowSubscription.unsubscribe();
        }
        mFavoriteActionProvider.onUpdateEvent().unsubscribe(mOnFavoritesUpdated);
    }

    /**
     * Field initializers run before the constructor body, so this runnable exists before init
     * subscribes it.
     */
    private Runnable mOnFavoritesUpdated = () -> updateButton();
}
