/*
 * Builds the presenter for each kind of toolbar button and gives each one only the shared services
 * it uses. The six services arrive once through the injected constructor and are held for the life
 * of the factory. The button index, AlertController and ClickableView are supplied on every call.
 * Each getter creates a new presenter, so calling the same getter twice yields two independent
 * presenters bound to the same services.
 */
package com.pridebex.jalsalin.bmw.screen.toolbar;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.player.FavoriteActionProvider;
import com.pridebex.jalsalin.appinterface.player.NextActionProvider;
import com.pridebex.jalsalin.appinterface.player.ThumbProvider;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.bmw.dagger.BMWPlayerScreenScope;
import com.pridebex.jalsalin.bmw.screen.ClickableView;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.BaseToolbarButtonPresenter;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.blank.BlankButtonPresenter;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.favorite.FavoriteButtonPresenter;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.foryou.ForYouButtonPresenter;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.next.NextButtonPresenter;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.recentsfavs.RecentsFavsButtonPresenter;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.search.SearchButtonPresenter;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.thumbdown.ThumbDownButtonPresenter;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.thumbup.ThumbUpButtonPresenter;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;

import javax.inject.Inject;

/**
 * Scoped with BMWPlayerScreenScope, so a Dagger component carrying that scope hands out one shared
 * factory instead of building a new one for each injection.
 */
@BMWPlayerScreenScope
public class ToolbarButtonPresenterFactory {

    /**
     * Resource helper, passed to every button presenter except the blank one.
     */
    @NonNull
    private final ResourceUtil mResourceUtil;

    /**
     * User source, passed to the recents-favs, favorite, thumb-up and thumb-down presenters.
     */
    @NonNull
    private final UserProvider mUserProvider;

    /**
     * Network state, passed to the favorite, thumb-up, thumb-down and next presenters.
     */
    @NonNull
    private final NetworkStateProvider mNetworkStateProvider;

    @NonNull
    private final FavoriteActionProvider mFavoriteActionProvider;

    /**
     * Shared by both thumb presenters, so thumb-up and thumb-down act through one provider
     * instance.
     */
    @NonNull
    private final ThumbProvider mThumbProvider;

    @NonNull
    private final NextActionProvider mNextActionProvider;

    /**
     * Dagger calls this with its bound instances; the fields are final, so these services cannot
     * be replaced after construction.
     */
    @Inject
    public ToolbarButtonPresenterFactory(@NonNull ResourceUtil resourceUtil,
                                         @NonNull UserProvider userProvider,
                                         @NonNull NetworkStateProvider networkStateProvider,
                                         @NonNull FavoriteActionProvider favoriteActionProvider,
                                         @NonNull ThumbProvider thumbProvider,
                                         @NonNull NextActionProvider nextActionProvider) {
        mResourceUtil = resourceUtil;
        mUserProvider = userProvider;
        mNetworkStateProvider = networkStateProvider;
        mFavoriteActionProvider = favoriteActionProvider;
        mThumbProvider = thumbProvider;
        mNextActionProvider = nextActionProvider;
    }

    /**
     * The index goes to the new presenter, but ToolbarPresenter routes clicks by list position
     * rather than by this value. The two agree only when each presenter sits at its own index in
     * that list.
     */
    public BaseToolbarButtonPresenter getRecentsFavsButtonPresenter(int index,
                                                                    @NonNull AlertController alertController,
                                                                    @NonNull ClickableView view) {
        return new RecentsFavsButtonPresenter(index, view, mResourceUtil, mUserProvider, alertController);
    }

    public BaseToolbarButtonPresenter getForYouButtonPresenter(int index,
                                                               @NonNull AlertController alertController,
                                                               @NonNull ClickableView view) {
        // Receives only the resource helper alongside the view and alert controller.
        return new ForYouButtonPresenter(index, view, mResourceUtil, alertController);
    }

    public BaseToolbarButtonPresenter getSearchButtonPresenter(int index,
                                                               @NonNull AlertController alertController,
                                                               @NonNull ClickableView view) {
        // Takes the same argument set as the for-you presenter.
        return new SearchButtonPresenter(index, view, mResourceUtil, alertController);
    }

    /**
     * Takes no ClickableView: the blank presenter is built with a null view and without the
     * resource helper.
     */
    public BaseToolbarButtonPresenter getBlankButtonPresenter(int index,
                                                              @NonNull AlertController alertController) {
        return new BlankButtonPresenter(index, null, alertController);
    }

    public BaseToolbarButtonPresenter getFavoriteButtonPresenter(int index,
                                                                 @NonNull AlertController alertController,
                                                                 @NonNull ClickableView view) {
        // Takes every shared service except the thumb and next providers. Constructor arguments
        // are positional, so their order must match the presenter's signature.
        return new FavoriteButtonPresenter(index, view, mFavoriteActionProvider, mResourceUtil, mUserProvider, mNetworkStateProvider, alertController);
    }

    public BaseToolbarButtonPresenter getThumbUpButtonPresenter(int index,
                                                                @NonNull AlertController alertController,
                                                                @NonNull ClickableView view) {
        // Thumb-up and thumb-down are built from identical arguments, including the one shared
        // ThumbProvider.
        return new ThumbUpButtonPresenter(index, view, mThumbProvider, mResourceUtil, mUserProvider, mNetworkStateProvider, alertController);
    }

    public BaseToolbarButtonPresenter getThumbDownButtonPresenter(int index,
                                                                  @NonNull AlertController alertController,
                                                                  @NonNull ClickableView view) {
        return new ThumbDownButtonPresenter(index, view, mThumbProvider, mResourceUtil, mUserProvider, mNetworkStateProvider, alertController);
    }

    public BaseToolbarButtonPresenter getNextButtonPresenter(int index,
                                                             @NonNull AlertController alertController,
                                                             @NonNull ClickableView view) {
        // Gets network state but not the user source, unlike the favorite and thumb presenters.
        return new NextButtonPresenter(index, view, mNextActionProvider, mResourceUtil, mNetworkStateProvider, alertController);
    }
}
