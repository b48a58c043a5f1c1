package com.pridebex.jalsalin.bmw.screen.toolbar.button.favorite;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.player.FavoriteActionProvider;
import com.pridebex.jalsalin.appinterface.user.FavoriteError;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.bmw.R;
import com.pridebex.jalsalin.bmw.screen.ClickableView;
import com.pridebex.jalsalin.bmw.screen.View;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.BaseLoginAwareToolbarButtonPresenter;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.ToolbarButtonModel;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;
import com.pridebex.jalsalin.logging.Log;
import com.jalsalin.functional.Receiver;

/*
    This button can be in the following states:
    1. User logged out (disabled) - indicates that in order to add/remove stations to/from Favorites,
       user needs to login to iHR
    2. No station playing (disabled) - indicates that in order to add/remove stations to/from Favorites,
       station needs to be playing
    3. Station in favorites (enabled) - indicates that a station is in favorites,
       pressing it will remove it from favorites
    4. Station not in favorites (enabled) - indicates that a station is not in favorites,
       pressing it will add it to favorites
 */
@SuppressWarnings({"PMD.AccessorClassGeneration"})
public class FavoriteButtonPresenter extends BaseLoginAwareToolbarButtonPresenter {

    private static final String TAG = "iHRBMW." + FavoriteButtonPresenter.class.getSimpleName();

    private final FavoriteActionProvider mFavoriteActionProvider;
    private final ResourceUtil mResourceUtil;

    // Kept in a field so the same instance is passed to subscribeWeak and to unsubscribe. A new
    // anonymous Runnable on each call would not match the one that was subscribed.
    private final Runnable mOnFavoritesUpdated =
            new Runnable() {
                @Override
                public void run() {
                    updateButton();
                }
            };

    public FavoriteButtonPresenter(final int id, @NonNull final ClickableView view,
                                   @NonNull FavoriteActionProvider favoriteActionProvider,
                                   @NonNull final ResourceUtil resourceUtil,
                                   @NonNull UserProvider userProvider,
                                   @NonNull NetworkStateProvider networkStateProvider,
                                   @NonNull AlertController alertController) {
        super(id, view, userProvider, networkStateProvider, alertController);
        mFavoriteActionProvider = favoriteActionProvider;
        mResourceUtil = resourceUtil;
    }

    @Override
    public void onViewAttach(final View view) {
        Log.d(TAG, "onViewAttach");
        super.onViewAttach(view);
        // Refreshed before subscribing, so the button shows the current state even if no update
        // event ever fires.
        updateButton(); // make sure that button is in sync
        mFavoriteActionProvider.onUpdateEvent().subscribeWeak(mOnFavoritesUpdated);
    }

    @Override
    public void onViewDetach() {
        Log.d(TAG, "onViewDetach");
        // Undoes the subscription made in onViewAttach, so updates stop reaching this presenter
        // once detached.
        mFavoriteActionProvider.onUpdateEvent().unsubscribe(mOnFavoritesUpdated);
        super.onViewDetach();
    }

    @Override
    protected ToolbarButtonModel createModel(ToolbarButtonModel.Builder builder) {
        // Login is checked before the provider state. A logged-out user always gets the anonymous
        // tooltip and a disabled button, whatever getFavoriteState reports.
        if (!isUserLoggedIn()) {
            //region User logged out
            builder
                    .setToolTip(mResourceUtil.getString(R.string.bmw_tooltip_add_to_fav_anonymous))
                    .setIconId(mResourceUtil.getInteger(R.integer.bmw_toolbar_button_add_to_fav_icon_id))
                    .setEnabled(false);
            //endregion
        } else {
            switch (mFavoriteActionProvider.getFavoriteState()) {
                case DISABLED_FOR_NO_STATION:
                // The provider's own logged-out state is reached only when isUserLoggedIn is true.
                // It then gets the generic disabled tooltip, not the anonymous one.
                case DISABLED_FOR_USER_NOT_LOGGED_IN:
                    //region No station playing or user logged out
                    builder
                            .setToolTip(mResourceUtil.getString(R.string.bmw_tooltip_add_to_fav))
                            .setIconId(mResourceUtil.getInteger(R.integer.bmw_toolbar_button_add_to_fav_icon_id))
                            .setEnabled(false);
                    //endregion
                    break;
                case IN_FAVORITES:
                    //region Station is in favorites
                    builder
                            .setToolTip(mResourceUtil.getString(R.string.bmw_tooltip_remove_from_fav))
                            .setIconId(mResourceUtil.getInteger(R.integer.bmw_toolbar_button_remove_from_fav_icon_id))
                            .setEnabled(true);
                    //endregion
                    break;
                case NOT_IN_FAVORITES:
                    //region Station is not in favorites
                    builder
                            .setToolTip(mResourceUtil.getString(R.string.bmw_tooltip_add_to_fav))
                            .setIconId(mResourceUtil.getInteger(R.integer.bmw_toolbar_button_add_to_fav_icon_id))
                            .setEnabled(true);
                    //endregion
                    break;
                // Any other state leaves the builder untouched, so the built model keeps the
                // builder's defaults.
                default:
                    break;
            }
        }

        return builder.build();
    }

    @Override
    public void onButtonClick() {
        Log.d(TAG, "onButtonClick");
        if (handleButtonClickIfNoNetwork()) {
            // Means we have no network so there's no need to go forward.
            // @see handleButtonClickIfNoNetwork for details
            return;
        }
        // State is read again at click time rather than taken from the last model, since it may
        // have changed since the button was refreshed.
        switch (mFavoriteActionProvider.getFavoriteState()) {
            case DISABLED_FOR_NO_STATION:
            case DISABLED_FOR_USER_NOT_LOGGED_IN:
                // createModel disables the button in these states, so a click here means the view
                // and the provider disagree.
                throw new IllegalStateException("Disabled button should not be clickable");
            case IN_FAVORITES:
                // No callbacks are passed. The button depends on onUpdateEvent to show the new
                // state.
                mFavoriteActionProvider.removeFromFavorites(null, null);
                break;
            case NOT_IN_FAVORITES:
                mFavoriteActionProvider.addToFavorites(null, new Receiver<FavoriteError>() {
                    @Override
                    public void receive(FavoriteError error) {
                        // Only the max-stations error raises an alert. Any other error, or a null
                        // result, is ignored.
                        if (error == FavoriteError.MAX_STATIONS_REACHED) {
                            showAlert(R.string.bmw_alert_favorites_max_station_reached);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }
}
