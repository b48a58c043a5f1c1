/*
 * Builds the object graph for one car player screen from a PlayerScreen and its ScreenListener,
 * both kept for the module's lifetime. Every binding carries BMWPlayerScreenScope, so within one
 * component each presenter, view, adapter and the AlertController is created once and reused by
 * all dependents. The screen's runtime type drives the choices: a PlayerScreenId5 gets an ID5
 * view, an ID5 adapter and the ID5 toolbar presenter, while any other screen gets null for the ID5
 * bindings and the standard toolbar presenter. One AlertDecoratorPlayerScreen wraps the screen and
 * is shared by the alert strategy, the player adapter and the toolbar view.
 */
package com.pridebex.jalsalin.bmw.dagger;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sysalio.connected.car.Screen;
import com.sysalio.connected.car.ScreenListener;
import com.sysalio.connected.car.player.PlayerScreen;
import com.sysalio.connected.car.player.PlayerScreenId5;
import com.pridebex.jalsalin.appinterface.SearchType;
import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.appinterface.alert.AlertControllerFactory;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.player.NextActionProvider;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.appinterface.player.PlayerFactory;
import com.pridebex.jalsalin.appinterface.player.PlayerImageProvider;
import com.pridebex.jalsalin.appinterface.player.meta.PlayerMetadataProvider;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.bmw.screen.GenericView;
import com.pridebex.jalsalin.bmw.screen.adapter.SearchScreenAdapter;
import com.pridebex.jalsalin.bmw.screen.alert.PlayerMetadataDisplayStrategy;
import com.pridebex.jalsalin.bmw.screen.foryou.ForYouView;
import com.pridebex.jalsalin.bmw.screen.foryou.ForYouViewV4;
import com.pridebex.jalsalin.bmw.screen.player.AlertDecoratorPlayerScreen;
import com.pridebex.jalsalin.bmw.screen.player.Id5PlayerPresenter;
import com.pridebex.jalsalin.bmw.screen.player.Id5PlayerScreenAdapter;
import com.pridebex.jalsalin.bmw.screen.player.Id5PlayerView;
import com.pridebex.jalsalin.bmw.screen.player.Id5PlayerViewImpl;
import com.pridebex.jalsalin.bmw.screen.player.PlayerPresenter;
import com.pridebex.jalsalin.bmw.screen.player.PlayerScreenAdapter;
import com.pridebex.jalsalin.bmw.screen.player.PlayerView;
import com.pridebex.jalsalin.bmw.screen.player.PlayerViewImpl;
import com.pridebex.jalsalin.bmw.screen.recentsfavs.RecentsFavsView;
import com.pridebex.jalsalin.bmw.screen.search.SearchCategoriesView;
import com.pridebex.jalsalin.bmw.screen.search.SearchPresenterFactory;
import com.pridebex.jalsalin.bmw.screen.search.SearchView;
import com.pridebex.jalsalin.bmw.screen.toolbar.ToolbarButtonPresenterFactory;
import com.pridebex.jalsalin.bmw.screen.toolbar.ToolbarPresenter;
import com.pridebex.jalsalin.bmw.screen.toolbar.ToolbarPresenterId5;
import com.pridebex.jalsalin.bmw.screen.toolbar.ToolbarViewImpl;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.ToolbarButtonPosition;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.next.NextButtonPresenter;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.track.CurrentTrackPresenter;
import com.pridebex.jalsalin.bmw.utils.Formatter;
import com.pridebex.jalsalin.bmw.utils.ImageUtils;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Module
public class BMWPlayerScreenModule {

    /**
     * Typed as Screen although the constructor takes a PlayerScreen. The instanceof checks below
     * select ID5 behaviour, and casts recover the concrete type.
     */
    private final Screen mPlayerScreen;
    /**
     * Passed directly into several views and also exposed as a binding through
     * providesScreenListener, so both paths reach the same object.
     */
    private final ScreenListener mScreenListener;

    /**
     * Both arguments are marked NonNull and stored unchanged; the module holds no other state.
     */
    public BMWPlayerScreenModule(@NonNull PlayerScreen playerScreen, @NonNull ScreenListener screenListener) {
        mPlayerScreen = playerScreen;
        mScreenListener = screenListener;
    }

    /**
     * The factory receives a supplier lambda rather than a strategy instance, so a
     * PlayerMetadataDisplayStrategy is created only when the factory invokes it. That strategy
     * wraps the same scoped decorator the adapter and toolbar use.
     */
    @BMWPlayerScreenScope
    @Provides
    AlertController providesAlertController(AlertControllerFactory alertControllerFactory, AlertDecoratorPlayerScreen alertDecoratorPlayerScreen) {
        return alertControllerFactory.getAlertController(() -> new PlayerMetadataDisplayStrategy(alertDecoratorPlayerScreen));
    }

    @BMWPlayerScreenScope
    @Provides
    AlertDecoratorPlayerScreen providesAlertDecoratorPlayerScreen() {
        // The cast cannot fail, because the only constructor accepts a PlayerScreen.
        return new AlertDecoratorPlayerScreen((PlayerScreen) mPlayerScreen);
    }

    /**
     * Makes the constructor's listener injectable, for example into providesSearchView.
     */
    @BMWPlayerScreenScope
    @Provides
    ScreenListener providesScreenListener() {
        return mScreenListener;
    }

    @BMWPlayerScreenScope
    @Provides
    PlayerView providesPlayerView(PlayerPresenter playerPresenter,
                                  PlayerScreenAdapter playerScreenAdapter,
                                  ToolbarViewImpl toolbarView) {
        // PlayerViewImpl gets the field mScreenListener rather than the injected binding; both are
        // the same object.
        return new PlayerViewImpl(mScreenListener, playerPresenter, playerScreenAdapter, toolbarView);
    }

    /**
     * For a plain PlayerScreen this returns null, yet Id5PlayerPresenter and the adapter are still
     * resolved first because they are parameters. Callers of the component's getter must check for
     * null.
     */
    @BMWPlayerScreenScope
    @Provides
    @Nullable
    Id5PlayerView providesId5PlayerView(@Nullable Id5PlayerScreenAdapter id5PlayerScreenAdapter,
                                        Id5PlayerPresenter id5PlayerPresenter) {
        // providesId5PlayerScreenAdapter uses the same test, so on an ID5 screen the adapter
        // passed in here is non-null.
        if (mPlayerScreen instanceof PlayerScreenId5) {
            return new Id5PlayerViewImpl(mScreenListener, id5PlayerScreenAdapter, id5PlayerPresenter);
        }
        return null;
    }

    @BMWPlayerScreenScope
    @Provides
    @Nullable
    Id5PlayerScreenAdapter providesId5PlayerScreenAdapter(Context context,
                                                          UserProvider userProvider) {
        // The cast is guarded by this instanceof test.
        if (mPlayerScreen instanceof PlayerScreenId5) {
            return new Id5PlayerScreenAdapter(context, (PlayerScreenId5) mPlayerScreen, userProvider);
        }
        // For a non-ID5 screen this null reaches providesId5PlayerView, which also returns null
        // for that screen.
        return null;
    }

    /**
     * Combines the ID5 current-track and next-button presenters with the shared alert controller.
     * All three are scoped, so other consumers receive these same instances.
     */
    @BMWPlayerScreenScope
    @Provides
    Id5PlayerPresenter providesId5PlayerPresenter(CurrentTrackPresenter currentTrackPresenter,
                                                  NextButtonPresenter nextButtonPresenter,
                                                  AlertController alertController) {
        return new Id5PlayerPresenter(currentTrackPresenter, nextButtonPresenter, alertController);
    }

    @BMWPlayerScreenScope
    @Provides
    CurrentTrackPresenter providesCurrentTrackPresenter(GenericView genericView,
                                                        PlayerMetadataProvider playerMetadataProvider,
                                                        NetworkStateProvider networkStateProvider,
                                                        ResourceUtil resourceUtil,
                                                        AlertController alertController) {

        // Uses the ID5 current-track slot. The constructor takes resourceUtil before
        // networkStateProvider, the reverse of this method's parameter order.
        return new CurrentTrackPresenter(ToolbarButtonPosition.ID5_CURRENT_TRACK_POSITION.getPosition(),
                                         genericView,
                                         playerMetadataProvider,
                                         resourceUtil,
                                         networkStateProvider,
                                         alertController);
    }

    @BMWPlayerScreenScope
    @Provides
    NextButtonPresenter providesNextButtonPresenter(GenericView genericView,
                                                    NextActionProvider nextActionProvider,
                                                    NetworkStateProvider networkStateProvider,
                                                    ResourceUtil resourceUtil,
                                                    AlertController alertController) {
        // Swaps resourceUtil and networkStateProvider in the same way. The ID5 next-button slot
        // differs from NEXT_BUTTON_POSITION in the standard toolbar, which has its own next
        // button.
        return new NextButtonPresenter(ToolbarButtonPosition.ID5_NEXT_BUTTON_POSITION.getPosition(),
                                       genericView,
                                       nextActionProvider,
                                       resourceUtil,
                                       networkStateProvider,
                                       alertController);
    }

    /**
     * Passes all seven dependencies through in parameter order. The shared scoped AlertController
     * ties the player presenter to the same alert handling as the toolbar and the ID5 presenters.
     */
    @BMWPlayerScreenScope
    @Provides
    PlayerPresenter providesPlayerPresenter(PlayProvider playProvider,
                                            PlayerMetadataProvider playerMetadataProvider,
                                            PlayerFactory playerFactory,
                                            PlayerImageProvider playerImageProvider,
                                            NetworkStateProvider networkStateProvider,
                                            ResourceUtil resourceUtil,
                                            AlertController alertController) {
        return new PlayerPresenter(playProvider, playerMetadataProvider, playerFactory, playerImageProvider, networkStateProvider, resourceUtil, alertController);
    }

    @BMWPlayerScreenScope
    @Provides
    PlayerScreenAdapter providesPlayerScreenAdapter(Formatter formatter, ImageUtils imageUtils, ResourceUtil resourceUtil, AlertDecoratorPlayerScreen alertDecoratorPlayerScreen) {
        // The adapter receives the shared decorator, not mPlayerScreen itself, so it works on the
        // same wrapper the alert strategy holds. The decorator is passed first, although it is
        // this method's last parameter.
        return new PlayerScreenAdapter(alertDecoratorPlayerScreen, formatter, imageUtils, resourceUtil);
    }

    /**
     * Both toolbar presenters are parameters, so both are built before the choice below, even
     * though only one is used.
     */
    @BMWPlayerScreenScope
    @Provides
    ToolbarViewImpl providesToolbarView(ToolbarPresenter toolbarPresenter,
                                        ToolbarPresenterId5 toolbarPresenterId5,
                                        AlertDecoratorPlayerScreen alertDecoratorPlayerScreen) {

        // A PlayerScreenId5 gets ToolbarPresenterId5 with six buttons; any other screen gets
        // ToolbarPresenter with eight buttons.
        return new ToolbarViewImpl(alertDecoratorPlayerScreen,
                                   mScreenListener,
                                   mPlayerScreen instanceof PlayerScreenId5 ? toolbarPresenterId5 : toolbarPresenter);
    }

    @BMWPlayerScreenScope
    @Provides
    ToolbarPresenter providesToolbarPresenter(UserProvider userProvider,
                                              AlertController alertController,
                                              ToolbarButtonPresenterFactory toolbarButtonPresenterFactory,
                                              RecentsFavsView recentsFavsView,
                                              ForYouViewV4 forYouView,
                                              SearchView searchView,
                                              SearchCategoriesView searchCategoriesView,
                                              GenericView genericView) {

        // A raw List, filled in the order of the add calls. Each button also carries its own slot
        // from ToolbarButtonPosition.
        final List toolbarButtonPresenters = new ArrayList<>();
        // Eight presenters in this order: recents/favourites, for-you, search, blank, favourite,
        // thumbs up, thumbs down, next.
        toolbarButtonPresenters.add(
                toolbarButtonPresenterFactory.getRecentsFavsButtonPresenter(ToolbarButtonPosition.RECENTS_FAVS_BUTTON_POSITION.getPosition(),
                                                                            alertController,
                                                                            recentsFavsView)
                                    );
        toolbarButtonPresenters.add(
                toolbarButtonPresenterFactory.getForYouButtonPresenter(ToolbarButtonPosition.FOR_YOU_BUTTON_POSITION.getPosition(),
                                                                       alertController,
                                                                       forYouView)
                                    );
        // Login state is read once, when this scoped presenter is built. Logged-in users get the
        // categories view and others the plain search view, and this method does not run again for
        // the same scope.
        toolbarButtonPresenters.add(toolbarButtonPresenterFactory.getSearchButtonPresenter(ToolbarButtonPosition.SEARCH_BUTTON_POSITION.getPosition(),
                                                                                           alertController,
                                                                                           userProvider.isLoggedIn() ? searchCategoriesView : searchView));
        // Only the standard toolbar has a blank slot.
        toolbarButtonPresenters.add(toolbarButtonPresenterFactory.getBlankButtonPresenter(ToolbarButtonPosition.BLANK_BUTTON_POSITION.getPosition(),
                                                                                          alertController));
        toolbarButtonPresenters.add(toolbarButtonPresenterFactory.getFavoriteButtonPresenter(ToolbarButtonPosition.FAVORITE_BUTTON_POSITION.getPosition(),
                                                                                            alertController,
                                                                                            genericView));
        toolbarButtonPresenters.add(toolbarButtonPresenterFactory.getThumbUpButtonPresenter(ToolbarButtonPosition.THUMBS_UP_BUTTON_POSITION.getPosition(),
                                                                                            alertController,
                                                                                            genericView));
        toolbarButtonPresenters.add(toolbarButtonPresenterFactory.getThumbDownButtonPresenter(ToolbarButtonPosition.THUMBS_DOWN_BUTTON_POSITION.getPosition(),
                                                                                              alertController,
                                                                                              genericView));
        toolbarButtonPresenters.add(toolbarButtonPresenterFactory.getNextButtonPresenter(ToolbarButtonPosition.NEXT_BUTTON_POSITION.getPosition(),
                                                                                         alertController,
                                                                                         genericView));
        // The presenter receives a read-only view of a list that exists only in this method.
        return new ToolbarPresenter(Collections.unmodifiableList(toolbarButtonPresenters), alertController);
    }

    /**
     * Takes ForYouView, whereas the standard toolbar takes ForYouViewV4.
     */
    @BMWPlayerScreenScope
    @Provides
    ToolbarPresenterId5 providesToolbarPresenterId5(UserProvider userProvider,
                                                    AlertController alertController,
                                                    ToolbarButtonPresenterFactory toolbarButtonPresenterFactory,
                                                    RecentsFavsView recentsFavsView,
                                                    ForYouView forYouView,
                                                    SearchView searchView,
                                                    SearchCategoriesView searchCategoriesView,
                                                    GenericView genericView) {

        final List toolbarButtonPresenters = new ArrayList<>();
        toolbarButtonPresenters.add(
                toolbarButtonPresenterFactory.getRecentsFavsButtonPresenter(ToolbarButtonPosition.RECENTS_FAVS_BUTTON_POSITION.getPosition(),
                                                                            alertController,
                                                                            recentsFavsView)
                                    );
        toolbarButtonPresenters.add(
                toolbarButtonPresenterFactory.getForYouButtonPresenter(ToolbarButtonPosition.FOR_YOU_BUTTON_POSITION.getPosition(),
                                                                       alertController,
                                                                       forYouView)
                                    );
        // As in the standard toolbar, the search target depends on the login state read once per
        // scope.
        toolbarButtonPresenters.add(toolbarButtonPresenterFactory.getSearchButtonPresenter(ToolbarButtonPosition.SEARCH_BUTTON_POSITION.getPosition(),
                                                                                           alertController,
                                                                                           userProvider.isLoggedIn() ? searchCategoriesView : searchView));
        // The ID5 toolbar drops the blank and next buttons and puts favourite and thumbs on the
        // _ID5 slots, leaving six presenters. Next is handled by NextButtonPresenter inside
        // Id5PlayerPresenter.
        toolbarButtonPresenters.add(toolbarButtonPresenterFactory.getFavoriteButtonPresenter(ToolbarButtonPosition.FAVORITE_BUTTON_POSITION_ID5.getPosition(),
                                                                                            alertController,
                                                                                            genericView));
        toolbarButtonPresenters.add(toolbarButtonPresenterFactory.getThumbUpButtonPresenter(ToolbarButtonPosition.THUMBS_UP_BUTTON_POSITION_ID5.getPosition(),
                                                                                            alertController,
                                                                                            genericView));
        toolbarButtonPresenters.add(toolbarButtonPresenterFactory.getThumbDownButtonPresenter(ToolbarButtonPosition.THUMBS_DOWN_BUTTON_POSITION_ID5.getPosition(),
                                                                                              alertController,
                                                                                              genericView));
        // As with the standard toolbar, the presenter receives a read-only view of the local list.
        return new ToolbarPresenterId5(Collections.unmodifiableList(toolbarButtonPresenters), alertController);
    }

    /**
     * This search view is always for LIVE_RADIO. Its presenter comes from the factory and is given
     * the shared alert controller.
     */
    @BMWPlayerScreenScope
    @Provides
    SearchView providesSearchView(ScreenListener screenListener, AlertController alertController, SearchPresenterFactory searchPresenterFactory, SearchScreenAdapter searchScreenAdapter) {
        return new SearchView(screenListener, searchPresenterFactory.get(SearchType.LIVE_RADIO, alertController), searchScreenAdapter);
    }

}
