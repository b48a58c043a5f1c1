/*
 * Runs the player screen as a horizontally paged carousel, where the playing station sits among
 * preview pages of other stations and neighbouring pages peek in from the sides. Station lists
 * from StationListManager go through updateStationsRunnable and setStations, are trimmed to the
 * preview limit, wrapped in a new PlayerPagerAdapter, and the pager is then snapped back to the
 * playing page. Player, connection, menu and driving-mode observers either feed that same refresh
 * path or show and hide the current page. A static INSTANCE, set in onOnCreate and cleared in
 * onDestroy, lets static helpers drive paging and previews from outside; they do nothing while it
 * is null or paused. Connection checks in onResume and on connection state changes can end the
 * screen and return to the connect flow.
 */
package com.pridebex.jalsalin.connect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.appinterface.player.StationProvider;
import com.pridebex.jalsalin.config.UiConfiguration;
import com.pridebex.jalsalin.config.UiOptimizer;
import com.pridebex.jalsalin.connect.connectionengine.Connection;
import com.pridebex.jalsalin.connect.connectionengine.StateObserver;
import com.pridebex.jalsalin.connect.menu.MenuController;
import com.pridebex.jalsalin.connect.player.AddToFavoritesButtonController;
import com.pridebex.jalsalin.connect.player.BaseView;
import com.pridebex.jalsalin.connect.player.BreadCrumbText;
import com.pridebex.jalsalin.connect.player.ConnectionModalController;
import com.pridebex.jalsalin.connect.player.PagerPosition;
import com.pridebex.jalsalin.connect.player.PlayerPagerAdapter;
import com.pridebex.jalsalin.connect.player.PlayerView;
import com.pridebex.jalsalin.connect.player.PlayerViewCreator;
import com.pridebex.jalsalin.connect.player.PreviewView;
import com.pridebex.jalsalin.connect.player.StationListManager;
import com.pridebex.jalsalin.connect.player.SwipeTracker;
import com.pridebex.jalsalin.connect.player.controls.PlayerButtonsController;
import com.pridebex.jalsalin.connect.player.controls.TrackProgressBarController;
import com.pridebex.jalsalin.connect.utils.ConnectionManager;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.connect.views.CustomProgressSpinner;
import com.pridebex.jalsalin.development.DevelopmentSettings;
import com.pridebex.jalsalin.http.PlaylistStationType;
import com.pridebex.jalsalin.http.retrofit.entity.GenreV2;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.navigation.ThumbplayNavigationFacade;
import com.pridebex.jalsalin.player.DefaultPlayerObserver;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerObserver;
import com.pridebex.jalsalin.player.legacy.media.AudioFocusHelper;
import com.pridebex.jalsalin.playlist.v2.PlaybackSourcePlayable;
import com.pridebex.jalsalin.radios.RadioContentLoaderWithUI;
import com.pridebex.jalsalin.utils.nightmode.DayNightResources;
import com.pridebex.jalsalin.utils.nightmode.DayNightSwitcher;
import com.pridebex.jalsalin.widget.CustomViewPager;
import com.jalsalin.threading.CTHandler;
import com.jalsalin.utils.StationUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PlayerActivity extends BaseActivity implements PlayerViewCreator {

    /**
     * Most recently created instance, assigned in onOnCreate and cleared in onDestroy only while
     * it still points at that activity. Every static helper here checks it for null first and then
     * returns false or null, or does nothing.
     */
    private static PlayerActivity INSTANCE;

    /**
     * Boolean intent extra; when true, onResume skips checkConnectionState, so the player can open
     * without a qualifying connection.
     */
    public static final String INTENT_EXTRA_BYPASS_CONNECTION = "bypass_connection";

    private static final String TAG = "PlayerActivity";

    private CustomProgressSpinner mProgressSpinner;

    private CustomViewPager mViewPager;

    private View mPrevBtn;
    private View mNextBtn;
    private View mReturnToPlayerBtn;
    private View mBackBtn;

    private int mPartialPageWidth; // width of the partial page displayed on
                                   // left/right

    private static final int UNLIMITED_STATION_PREVIEW = -1;
    /**
     * Maximum number of pages handed to the adapter, read from resources in onOnCreate;
     * UNLIMITED_STATION_PREVIEW (-1) disables trimming in getLimitedStationListWithCurrentStation.
     */
    private int mStationPreviewLimit;

    /**
     * Created at the end of onOnCreate, after initViewPager, with a still-null adapter;
     * updatePagerAdapter hands it each new adapter.
     */
    private SwipeTracker mSwipeTracker;

    private StationListManager mStationListManager;

    /**
     * Null until the first non-empty station list arrives, and replaced by a new instance on every
     * updatePagerAdapter call, so many methods check it for null before using it.
     */
    private PlayerPagerAdapter mPagerAdapter;

    private PlayerButtonsController mPlayerButtonsController;

    private TrackProgressBarController mTrackProgressBarController;

    private PagerPosition mPagerPosition;

    private PlayerManager mPlayerManager;


    /**
     * Show id of the last episode seen in onTrackChanged; a different id triggers a station
     * refresh.
     */
    private long mCurrentPodcastItemId;

    private ViewGroup mPlayerViewContainer;

    private ConnectionModalController mConnModalController;

    private boolean mByPassConnection;

    /**
     * Set only by disconnectForSafeAccess and cleared again inside stopPlayerAndFinish before
     * finish(), so it is true only while that shutdown runs.
     */
    private boolean mDisconnectForSafeAccess;

    /**
     * Set at the end of every onResume and reset only when the user backgrounded the app, so
     * auto-play of the last station happens at most once per return to the foreground.
     */
    private boolean mAutoPlayDone;

    private RadioContentLoaderWithUI mRadioContentLoaderWithUI;

    private BreadCrumbText mBreadCrumbText;
    /**
     * Empty when the UI configuration hides the favourites button; still null before onOnCreate
     * assigns it, which is why onDestroy checks for null before calling ifPresent.
     */
    private Optional<AddToFavoritesButtonController> mAddToFavoritesController;

    private MenuController mMenuController;

    /**
     * Static entry point that ends the player from outside; does nothing when no instance exists.
     */
    public static void disconnectForSafeAccess() {
        if (INSTANCE != null) {
            INSTANCE.mDisconnectForSafeAccess = true;
            INSTANCE.stopPlayerAndFinish();
        }
    }

    /**
     * May return null before the first onOnCreate and after the current instance's onDestroy.
     */
    public static PlayerActivity getInstance() {
        return INSTANCE;
    }

    /**
     * Moves the shown player's menu to the current station list context.
     */
    public static void navigateToMenuContext() {
        // Both checks are needed because INSTANCE is assigned in onOnCreate before mMenuController
        // is created.
        if (INSTANCE != null && INSTANCE.mMenuController != null) {
            INSTANCE.mMenuController.navigateToCurrentContext();
        }
    }

    /**
     * Ends the screen when no qualifying connection exists; otherwise shows the connection modal,
     * except when mConnection.isBosch() reports true.
     */
    private void checkConnectionState() {

        if (!canShowPlayer()) {
            stopPlayerAndFinish();
        } else {
            if (!mConnection.isBosch()) {
                mConnModalController.show();
            }
        }
    }

    /**
     * A connected, non-lock-screen connection qualifies, and so does an embedded one, whatever its
     * other state.
     */
    private boolean canShowPlayer() {
        if (mConnection.isConnected() && !mConnection.isLockScreenConnection()) {
            return true;
        }
        if (mConnection.isEmbedded()) {
            return true;
        }
        return false;
    }

    /**
     * Unsubscribing first keeps connection state events that arrive while finishing from
     * re-entering checkConnectionState; playback is paused before navigating back to the connect
     * screen.
     */
    private void stopPlayerAndFinish() {
        ConnectionManager.instance().onObserverSubscription()
                .unsubscribe(mConnectionStateObserver);
        mPlayerManager.pause();
        ThumbplayNavigationFacade.goToConnect(this);
        mDisconnectForSafeAccess = false;
        finish();
    }

    @Override
    protected boolean isPlayerScreenOnlyEligible() {
        return false;
    }

    public PlayerActivity() {
        super(R.layout.activity_player);
    }

    /**
     * Builds the screen in dependency order: the player controls exist before any adapter can call
     * createPlayerView, the pager listener is installed before an adapter is set, and INSTANCE is
     * published before the menu controller exists. No stations are loaded here; onResume starts
     * that.
     */
    @Override
    protected void onOnCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onOnCreate()");
        mPlayerViewContainer = (ViewGroup)findViewById(R.id.player_view_container);
        UiOptimizer.instance().onPlayerCreate(mPlayerViewContainer, findViewById(R.id.menu_handle));
        mByPassConnection = getIntent().getBooleanExtra(INTENT_EXTRA_BYPASS_CONNECTION, false);

        // A value of -1 (UNLIMITED_STATION_PREVIEW) means every station in the list is shown.
        mStationPreviewLimit = getResources().getInteger(R.integer.sui_station_preview_limit);
        mPrevBtn = findViewById(R.id.prev_btn);
        mNextBtn = findViewById(R.id.next_btn);
        mPrevBtn.setOnClickListener(mClickHandler);
        mNextBtn.setOnClickListener(mClickHandler);
        DevelopmentSettings.attachSettings(this, mPrevBtn, mNextBtn);
        final ImageView prevBtnImage = (ImageView) findViewById(R.id.prev_btn_img);
        final ImageView nextBtnImage = (ImageView) findViewById(R.id.next_btn_img);
        DayNightSwitcher.instance().addBackground(prevBtnImage, DayNightResources.MENU_CARD_ARROW_LEFT_BACKGROUND);
        DayNightSwitcher.instance().addImage(prevBtnImage, DayNightResources.MENU_CARD_ARROW_LEFT);
        DayNightSwitcher.instance().addBackground(nextBtnImage, DayNightResources.MENU_CARD_ARROW_RIGHT_BACKGROUND);
        DayNightSwitcher.instance().addImage(nextBtnImage, DayNightResources.MENU_CARD_ARROW_RIGHT);
        mReturnToPlayerBtn = findViewById(R.id.return_to_player_btn);
        mReturnToPlayerBtn.setOnClickListener(mClickHandler);

        // create capability based components
        createPlayerViewComponents();

        mPagerPosition = new PagerPosition(mRootContainer);

        mViewPager = (CustomViewPager)findViewById(R.id.player_view_pager);
        initViewPager();

        mProgressSpinner = (CustomProgressSpinner)findViewById(R.id.img_progress_spinner_pv);

        mStationListManager = StationListManager.getInstance();
        mStationListManager.registerListener(mStationListListener);

        mRadioContentLoaderWithUI = RadioContentLoaderWithUI.instance();

        mPlayerManager = PlayerManager.instance();
        mPlayerManager.subscribeWeak(mPlayerObserver);

        // Published before MenuController is built, so static callers can see the instance while
        // mMenuController is still null.
        INSTANCE = this;

        mMenuController = new MenuController(mRootContainer);
        mMenuController.onCreate();
        mMenuController.registerListener(mMenuListener);

        mBreadCrumbText = new BreadCrumbText(mRootContainer, mMenuController);
        mBreadCrumbText.init();
        // Starts empty so later calls through ifPresent are no-ops when the configuration hides
        // the favourites button.
        mAddToFavoritesController = Optional.empty();
        if (UiConfiguration.instance().showAddToFavButtonOnMenuTray()) {
            mAddToFavoritesController = Optional.of(new AddToFavoritesButtonController(mRootContainer, mMenuController));
        }
        mAddToFavoritesController.ifPresent(controller -> controller.init());

        mConnModalController = new ConnectionModalController(this);

        // The tracker gets the adapter as it is now, which is normally still null;
        // updatePagerAdapter passes it each replacement.
        mSwipeTracker = new SwipeTracker(mViewPager, mPagerAdapter);
        DayNightSwitcher.instance().addBackground(mPlayerViewContainer, DayNightResources.THEME_BACKGROUND);
    }

    /**
     * The player view built by createPlayerView shares these two controllers, so they must exist
     * before any adapter is created.
     */
    private void createPlayerViewComponents() {
        mPlayerButtonsController = new PlayerButtonsController(mRootContainer);
        mTrackProgressBarController = new TrackProgressBarController(mRootContainer);
    }

    /**
     * Stops the progress timer before dropping the reference so it does not keep running after
     * destroy.
     */
    private void releasePlayerViewComponents() {
        mPlayerButtonsController = null;
        if (mTrackProgressBarController != null) {
            mTrackProgressBarController.stopTimer();
            mTrackProgressBarController = null;
        }
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume()");
        if (isAppUserBackgrounded()) {
            mAutoPlayDone = false;
        }

        super.onResume();
        if (!mByPassConnection) {
            checkConnectionState();
        }
        // checkConnectionState may have called stopPlayerAndFinish; in that case nothing is
        // subscribed, so onPause and onDestroy have nothing extra to undo.
        if (isFinishing()) {
            return;
        }

        // Subscribed here and unsubscribed in onPause, so driving-mode updates reach the menu only
        // while the screen is in the foreground.
        mDrivingModeProvider.onUpdateEvent().subscribe(mParkingListener);

        mMenuController.onResume();

        ConnectionManager.instance().onObserverSubscription()
                .subscribeWeak(mConnectionStateObserver);

        boolean playLastStationStartUp = ApplicationManager.instance().user()
                .playLastStationStartUp();

        // Auto-play stays on only when the user asked for it and audio focus was actually granted.
        // If no AudioFocusHelper exists, the user setting is used unchanged.
        if ((AudioFocusHelper.instance() != null)) {
            AudioFocusHelper.instance().requestAudioFocus();
            if (playLastStationStartUp && AudioFocusHelper.instance().hasAudioFocus()) {
                playLastStationStartUp = true;
            } else {
                playLastStationStartUp = false;
            }
        }
        // With no list type chosen yet, or no content in the player, a default list is selected
        // and the spinner shows until updateStationsRunnable delivers stations and hides it.
        if (mStationListManager.getStationListType() == null) {
            showProgressBar();
            mStationListManager.selectDefault(playLastStationStartUp);
        } else if (!mPlayerManager.getState().hasContent()) {
            showProgressBar();
            mStationListManager.selectDefault(playLastStationStartUp);
        } else {
            // Content already exists: start playback only if it is stopped, auto-play is allowed,
            // and this foreground period has not auto-played yet.
            if (!mPlayerManager.getState().isPlaying() && playLastStationStartUp && !mAutoPlayDone) {
                mRadioContentLoaderWithUI.playWithExplicitContentCheck();
            }

            if (mPagerAdapter == null) {
                updateStations(); // no adapter - update to pick it up
            }
        }
        // Marked done even when nothing was played, so a later resume without backgrounding never
        // auto-plays.
        mAutoPlayDone = true;

        showView();

        UiOptimizer.instance().onPlayerUpdate(mViewPager);
        mMenuController.updateUiConfiguration();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause()");
        mMenuController.onPause();

        super.onPause();

        hideView();
        goToPlayerView(false);

        if (ConnectionManager.instance() != null) {
            ConnectionManager.instance().onObserverSubscription()
                    .unsubscribe(mConnectionStateObserver);
        }
        mDrivingModeProvider.onUpdateEvent().unsubscribe(mParkingListener);
    }

    @Override
    protected void onDestroy() {
        // Unregisters every listener and releases the adapter and player controls. INSTANCE is
        // cleared only if it is still this activity, because a newer instance may already have set
        // it in its own onOnCreate.
        super.onDestroy();

        Log.d(TAG, "onDestroy()");

        if (mPlayerManager != null) {
            mPlayerManager.unsubscribe(mPlayerObserver);
        }
        // Any exception here, such as a null manager when creation stopped early, is ignored so
        // the rest of the teardown still runs.
        try {
            mStationListManager.unregisterListener(mStationListListener);
        } catch (Exception e) {
            // ignored
        }

        if (mPagerAdapter != null) {
            mPagerAdapter.release();
        }
        UiOptimizer.instance().onPlayerDestroy(mPlayerViewContainer);

        if (mMenuController != null) {
            mMenuController.onDestroy();
            mMenuController.unregisterListener(mMenuListener);
        }
        if (mBreadCrumbText != null) {
            mBreadCrumbText.destroy();
        }
        if (mAddToFavoritesController != null) {
            mAddToFavoritesController.ifPresent(controller -> controller.destroy());
        }

        releasePlayerViewComponents();
        DayNightSwitcher.instance().removeBackground(mPlayerViewContainer);

        if (INSTANCE == this) {
            INSTANCE = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (mMenuController.onBackPressed()) {
            return;
        }
        if (mViewPager != null && mPagerAdapter != null) {
            int pos = mViewPager.getCurrentItem();
            BaseView view = mPagerAdapter.getView(pos);
            if (view != null) {
                boolean handled = view.onBackPressed();
                if (handled) {
                    return;
                }
            }
        }
        super.onBackPressed();
    }

    
    /**
     * Called through mMenuListener; the current page is hidden while the menu covers it and shown
     * again when the menu closes.
     */
    protected void onMenuOpened() {
        hideView();
        UiOptimizer.instance().onMenuOpened();
    }

    protected void onMenuClosed() {
        showView();
        UiOptimizer.instance().onMenuClosed();
    }

    /**
     * Returns true only when the adapter reports a playing position (0 or more) and the pager
     * moved there; a negative position means nothing in the list is playing, and the pager stays
     * where it is.
     */
    private boolean goToPlayerView(boolean withAnimation) {
        if (mPagerAdapter == null) { // can be called from onPause - play safe
            return false;
        }
        int playerViewPos = mPagerAdapter.getPlayingPosition();

        if (playerViewPos >= 0) {
            setCurrentPage(playerViewPos, withAnimation);
            updatePrevNextButtons();
            return true;
        }
        return false;
    }

    private void setCurrentPage(int pos, boolean withAnimation) {
        mViewPager.setCurrentItem(pos, withAnimation);
    }

    private void showView() {
        BaseView view = getCurrentView();
        if (view != null) {
            view.onShow();
        }
    }

    private void hideView() {
        BaseView view = getCurrentView();
        if (view != null) {
            view.onHide();
        }
    }

    /**
     * Returns null until an adapter exists; otherwise whatever view the adapter holds for the
     * pager's current item, which may also be null.
     */
    private BaseView getCurrentView() {
        if (mPagerAdapter != null) {
            int pos = mViewPager.getCurrentItem();
            return mPagerAdapter.getView(pos);
        }
        return null;
    }

    /**
     * True from onOnCreate until finish() is called on the instance or it is destroyed.
     */
    public static boolean isPlayerShowing() {
        return (INSTANCE != null && !INSTANCE.isFinishing());
    }

    /**
     * Hidden while a custom station is being created and shown again from a posted runnable when
     * creation completes or fails.
     */
    private void showPlayer() {
        mViewPager.setVisibility(View.VISIBLE);
        mPagerPosition.showPositionBar();
    }

    private void hidePlayer() {
        mViewPager.setVisibility(View.GONE);
        mPagerPosition.hidePositionBar();
    }


    /**
     * Sets up the peeking carousel layout and the page listener; it runs before any adapter
     * exists, so every callback must tolerate mPagerAdapter being null.
     */
    private void initViewPager() {
        UiOptimizer.instance().onPlayerUpdate(mViewPager);

        // For example, a 60 px nav button gives a 56 px partial width and a page margin of -112
        // px, so about 56 px of each neighbouring page is visible on either side.
        mPartialPageWidth = getResources().getDimensionPixelSize(R.dimen.nav_button_width) - 4; // few pixels from the nav button size
        mViewPager.setPageMargin(-2 * mPartialPageWidth); // double the partial
                                                          // width, but negative

        mViewPager.setOffscreenPageLimit(1); // so that we can get pages L+R of
                                             // current view to update effects
                                             // on them

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // scroll state for view pager: IDLE (0), DRAGGING (1), SETTLING
            // (2);
            private int scrollState = ViewPager.SCROLL_STATE_IDLE;
            // Set when a page is selected while the pager is still dragging or settling, so the
            // selection is handled once scrolling reaches idle.
            private boolean handleWhenIdle = false;

            @Override
            public void onPageSelected(int position) {
                // Selections during a scroll are deferred, so show/hide and the virtual-scroll
                // reset run once on the final page, not on every page passed.
                if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                    mSwipeTracker.select();
                    handlePageSelected(position);
                } else {
                    handleWhenIdle = true; // delay processing until state change
                                           // is received
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mPagerAdapter == null) {
                    return;
                }

                // positionOffset runs from 0 up to 1 while moving towards position + 1; the
                // current page gets the offset and the next gets its complement, so at 0.25 they
                // receive 0.25 and 0.75.
                BaseView view = mPagerAdapter.getView(position);
                if (view != null) {
                    view.onScroll(positionOffset);
                }
                if (positionOffset > 0) {
                    view = mPagerAdapter.getView(position + 1);
                    if (view != null) {
                        view.onScroll(1.0f - positionOffset);
                    }
                } else {
                    // Reset ends of scroll
                    view = mPagerAdapter.getView(position + 1);
                    if (view != null) {
                        view.onScroll(1.0f);
                    }
                    view = mPagerAdapter.getView(position - 1);
                    if (view != null) {
                        view.onScroll(1.0f);
                    }

                    // An offset of 0 means the pager is resting exactly on a page, so both
                    // neighbours are reset to the fully-off value of 1 and the tracker records the
                    // landing position.
                    mSwipeTracker.swiped(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
                if (handleWhenIdle && state == ViewPager.SCROLL_STATE_IDLE) {
                    if (mViewPager != null) {
                        handleWhenIdle = false;
                        // Uses the pager's current item instead of the position from the earlier
                        // callback, because further selections may have happened while scrolling.
                        handlePageSelected(mViewPager.getCurrentItem());
                    }
                }
            }

            private void handlePageSelected(int position) {
                // Hides both neighbours and shows the selected page, unless the activity is
                // paused. Bounds checks skip a previous page at position 0 and a next page at the
                // last index.
                int numStations = mPagerAdapter.getCount();

                BaseView prev = null;
                if (position > 0) {
                    prev = mPagerAdapter.getView(position - 1);
                }
                BaseView view = mPagerAdapter.getView(position);
                BaseView next = null;
                if (position + 1 != numStations) {
                    next = mPagerAdapter.getView(position + 1);
                }

                if (prev != null) {
                    prev.onHide();
                }

                if (view != null) {
                    if (!isPaused()) {
                        view.onShow();
                    }
                    // The adapter's positions are translated before they reach the position bar,
                    // so the bar shows the station's index in the real list.
                    mPagerPosition.updatePositionBar(mPagerAdapter.translatePosition(position));
                    // The position bar fades out when the selected page is the player view itself.
                    if (view == mPagerAdapter.mPlayerView) {
                        mPagerPosition.fadeOutPositionBar();
                    }

                }

                if (next != null) {
                    next.onHide();
                }

                // Hit end of virtual scroll - reposition so we can scroll more!
                int newPosition = mPagerAdapter.needResetPosition(position);
                // A value of 0 or more means the adapter wants a jump to an equivalent position;
                // it is made without animation so it is not visible.
                if (newPosition >= 0) {
                    setCurrentPage(newPosition, false);
                }

                updatePrevNextButtons();
            }

        });
    }

    /**
     * For example, with three pages and the pager on index 2, previous is enabled and next is
     * disabled; with no pages, next is disabled.
     */
    private void updatePrevNextButtons() {
        if (mViewPager == null || mPagerAdapter == null) {
            return;
        }

        int pos = mViewPager.getCurrentItem();
        if (pos <= 0) {
            mPrevBtn.setEnabled(false);
        } else {
            mPrevBtn.setEnabled(true);
        }
        if (mPagerAdapter.getCount() <= 0 || pos >= mPagerAdapter.getCount() - 1) {
            mNextBtn.setEnabled(false);
        } else {
            mNextBtn.setEnabled(true);
        }

    }

    /**
     * While the pager's measure pass is locked, the refresh is retried once, 100 ms later; the
     * runnable itself does not check the lock again.
     */
    private void updateStations() {
        if (!mViewPager.isOnMeasureLocked()) {
            updateStationsRunnable.run();
        } else {
            CTHandler.get().postDelayed(updateStationsRunnable, 100);
        }
    }

    private void showProgressBar() {
        mProgressSpinner.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        mProgressSpinner.setVisibility(View.GONE);
    }

    /**
     * An empty or null list triggers selection of the default list and nothing else. Otherwise the
     * pager is rebuilt on first use, when the list changes while still containing the playing
     * item, or when the list is unchanged but the station or podcast differs from the last
     * refresh. Otherwise it only snaps back to the playing page.
     */
    private void setStations(List<Object> stations) {
        if (stations == null || stations.size() == 0) {
            mStationListManager.selectDefault();
            return;
        }

        Optional<Station> currentStation = mPlayerManager.getState().station();
        // Only podcast playables are considered; any other playback source leaves this empty.
        Optional<PlaybackSourcePlayable> podcastPlayable = mPlayerManager.getState().playbackSourcePlayable().filter(playable -> playable.getType() == PlaylistStationType.PODCAST);

        boolean isCurrentStationInList = StationUtils.getCurrentPlayingPositionInList(stations) >= 0;

        // By the time an adapter exists, updateStationsRunnable has already recorded
        // mLastUpdateStation and mLastUpdatedPlayable, which the next branch compares against.
        if (mPagerAdapter == null) { // => initial creation
            updatePagerAdapter(stations);
        } else if (mPagerAdapter.isStationListIdentical(stations.toArray(new Object[stations.size()]))) {
            if (isCurrentStationInList) {
                // True when a station is playing and differs from the one recorded at the last
                // refresh, or when a podcast is playing and differs from the recorded playable.
                boolean stationOrPodcastChanged = currentStation.map((Function<Station, Boolean>) station -> !station.equals(mLastUpdateStation.orElse(null))).orElse(false) || podcastPlayable.map((Function<PlaybackSourcePlayable, Boolean>) playable -> !playable.equals(mLastUpdatedPlayable.orElse(null))).orElse(false);
                if (stationOrPodcastChanged) {
                    updatePagerAdapter(stations);
                } else {
                    goToPlayerView(false);
                }
            } else {
                // The playing item is not in the list, so the pager is rebuilt with only that
                // item; if both a station and a podcast are present, the podcast call runs second
                // and its adapter replaces the first.
                currentStation.ifPresent((Consumer<Station>) station -> updatePagerAdapter(Collections.unmodifiableList(Arrays.asList(station))));
                podcastPlayable.ifPresent((Consumer<PlaybackSourcePlayable>) playable -> updatePagerAdapter(Collections.unmodifiableList(Arrays.asList(playable))));
            }
        } else if (isCurrentStationInList) {
            updatePagerAdapter(stations);
        } else {
            currentStation.ifPresent((Consumer<Station>) station -> updatePagerAdapter(Collections.unmodifiableList(Arrays.asList(station))));
            podcastPlayable.ifPresent((Consumer<PlaybackSourcePlayable>) playable -> updatePagerAdapter(Collections.unmodifiableList(Arrays.asList(playable))));
        }

        // The first display update waits for the pager's first global layout, so sizes are known
        // for the position bar and fixButtonsCover. The listener removes itself and marks the
        // layout ready, after which later updates are just posted to the handler.
        final ViewTreeObserver.OnGlobalLayoutListener viewPagerLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                updateDisplay();
                mViewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mIsLayoutReady = true;
            }
        };
        if (mIsLayoutReady) {
            CTHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    updateDisplay();
                }
            });
        } else {
            mViewPager.getViewTreeObserver().addOnGlobalLayoutListener(viewPagerLayoutListener);
        }
    }


    
    /**
     * Trims the list to the preview limit while keeping the playing item. For example, with ten
     * stations, a limit of 5 and the playing item at index 7, the result is [s7, s1, s2, s3, s4].
     * If the playing item is below index 5 or absent, the first five are returned unchanged.
     */
    private List<Object> getLimitedStationListWithCurrentStation(List<Object> stationList,
            int currentPlayingStationPositionInList, int stationPreviewLimit) {
        if (stationPreviewLimit == UNLIMITED_STATION_PREVIEW) {
            return stationList;
        }
        if (stationList == null) {
            return stationList;
        }
        if (stationList.size() <= stationPreviewLimit) {
            return stationList;
        }

        if (currentPlayingStationPositionInList < 0) {
            // current playing station is not in list.
            return stationList.subList(0, Math.min(stationPreviewLimit, stationList.size()));
        }

        if (currentPlayingStationPositionInList < stationPreviewLimit) {
            return stationList.subList(0, Math.min(stationPreviewLimit, stationList.size()));
        }

        Log.d(
                TAG,
                "Adjusting station list, as currently playing station index : "
                        + currentPlayingStationPositionInList + " is out of station preview limit : "
                        + stationPreviewLimit);

        List<Object> newStationList = new ArrayList<Object>(stationPreviewLimit);

        newStationList.add(0, stationList.get(currentPlayingStationPositionInList));
        for (int i = 1; i < stationPreviewLimit; i++) {
            newStationList.add(i, stationList.get(i));
        }
        return newStationList;
    }

    /**
     * Always builds a new adapter rather than updating the old one, then moves to the playing page
     * without animation. The SwipeTracker is told about the replacement, because it was built with
     * the earlier adapter.
     */
    private void updatePagerAdapter(List<Object> stations) {
        List<Object> newStationList = getLimitedStationListWithCurrentStation(stations,
                StationUtils.getCurrentPlayingPositionInList(stations), mStationPreviewLimit);

        mPagerAdapter = new PlayerPagerAdapter(
                newStationList.toArray(new Object[newStationList.size()]), this);
        mPagerAdapter.setLeftRightPadding(mPartialPageWidth);
        mViewPager.setAdapter(mPagerAdapter);
        if (mSwipeTracker != null) {
            mSwipeTracker.updatePlayerPagerAdapter(mPagerAdapter);
        }

        goToPlayerView(false);
    }

    /**
     * Rebuilds the position bar for the real page count, shows the current page and marks its
     * position before fading the bar. The buttons cover is resized on every call, even when no
     * adapter exists.
     */
    private void updateDisplay() {
        if (mPagerAdapter != null) {
            mPagerPosition.setupPositionBar(mPagerAdapter.getRealCount());
            showView();
            mPagerPosition.updatePositionBar(
                    mPagerAdapter.translatePosition(mViewPager.getCurrentItem()));
            mPagerPosition.fadeOutPositionBar();
        }

        fixButtonsCover();
    }

    /**
     * Static paging used from outside the activity; returns whether a move started, which is false
     * at the last page or when canNavigate fails.
     */
    public static boolean showNext() {
        boolean isNavigating = false;
        if (canNavigate()) {
            int pos = INSTANCE.mViewPager.getCurrentItem();
            if (pos < INSTANCE.mPagerAdapter.getCount() - 1) {
                INSTANCE.mViewPager.setCurrentItem(pos + 1, UiConfiguration.instance().useSmoothScrolling());
                isNavigating = true;
            }
        }
        return isNavigating;
    }

    public static boolean showPrevious() {
        boolean isNavigating = false;
        if (canNavigate()) {
            int pos = INSTANCE.mViewPager.getCurrentItem();
            if (pos > 0) {
                INSTANCE.mViewPager.setCurrentItem(pos - 1, UiConfiguration.instance().useSmoothScrolling());
                isNavigating = true;
            }
        }
        return isNavigating;
    }

    /**
     * Returns true only when the current page is a preview page and its play() was called; it is
     * false on the player page.
     */
    public static boolean playCurrentPreview() {
        boolean isPreviewPlaying = false;
        if (canNavigate()) {
            BaseView view = INSTANCE.getCurrentView();
            if (view instanceof PreviewView) {
                ((PreviewView)view).play();
                isPreviewPlaying = true;
            }
        }
        return isPreviewPlaying;
    }

    /**
     * Requires a live instance that is not paused and an adapter, so static callers never touch an
     * empty pager.
     */
    private static boolean canNavigate() {
        return INSTANCE != null && !INSTANCE.isPaused() && INSTANCE.mPagerAdapter != null;
    }

    /**
     * Stretches the buttons cover to its parent's current height; the parent must already be laid
     * out, which is why this runs from updateDisplay after the first layout.
     */
    private void fixButtonsCover() {
        View buttonsCover = findViewById(R.id.buttons_cover);
        ViewGroup.LayoutParams params = buttonsCover.getLayoutParams();
        params.height = ((ViewGroup)buttonsCover.getParent()).getHeight();
        buttonsCover.setLayoutParams(params);
    }

    @Override
    public PlayerView createPlayerView() {
        return new PlayerView(mRootContainer, mPlayerButtonsController, mTrackProgressBarController);
    }

    @Override
    public PreviewView createPreviewView() {
        return new PreviewView(mRootContainer);
    }

    /**
     * Shared handler for the previous, next and return-to-player buttons. It ignores clicks until
     * an adapter exists and bounds each step the same way updatePrevNextButtons does.
     */
    private View.OnClickListener mClickHandler = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mViewPager == null || mPagerAdapter == null) {
                return;
            }

            int pos = mViewPager.getCurrentItem();
            if (v == mPrevBtn) {
                if (pos > 0) {
                    setCurrentPage(pos - 1, UiConfiguration.instance().useSmoothScrolling());
                }
            } else if (v == mNextBtn) {
                if (pos < mPagerAdapter.getCount() - 1) {
                    setCurrentPage(pos + 1, UiConfiguration.instance().useSmoothScrolling());
                }
            } else if (v == mReturnToPlayerBtn) {
                goToPlayerView(UiConfiguration.instance().useSmoothScrolling());
                // Returning to the player by button cancels the swipe being tracked, labelled as
                // "Button".
                mSwipeTracker.cancel("Button");
            } else if (v == mBackBtn) {
                finish();
            }
        }
    };

    private StationListManager.StationListListener mStationListListener =
            new StationListManager.StationListListener() {

                @Override
                public void onListChanged() {
                    // Lets the menu follow the new list context before the pager is refreshed from
                    // it.
                    mMenuController.navigateToCurrentContext();

                    updateStations();
                }

                @Override
                public void onCreateCustomStart() {
                    hidePlayer();
                }

                @Override
                public void onCreateCustomFail(StationProvider.Error reason) {
                    // showPlayer is posted to the handler, not called directly; the dialog chosen
                    // depends on the reason: a titled limit dialog, none for EXPLICIT_CONTENT_OFF,
                    // or a generic error for any other reason.
                    CTHandler.get().post(new Runnable() {
                        @Override
                        public void run() {
                            showPlayer();
                        }
                    });
                    switch (reason) {
                        case STATION_CREATION_FAILED_LIMIT_EXCEEDED: {
                            new CustomDialog.Builder(getContext())
                                    .setTitleText(
                                            getContext().getString(R.string.create_station_title))
                                    .setDescText(getContext()
                                            .getString(R.string.create_station_limit_exceeded_desc))
                                    .build().show();
                            break;
                        }
                        case EXPLICIT_CONTENT_OFF:
                            break;
                        default:
                            new CustomDialog.Builder(getContext()).setDescText(
                                    getContext().getString(R.string.create_custom_station_error_msg))
                                    .build().show();
                    }
                }

                @Override
                public void onCreateCustomComplete(final CustomStation station) {
                    CTHandler.get().post(new Runnable() {
                        @Override
                        public void run() {
                            showPlayer();
                        }
                    });
                }

                @Override
                public void onCreateTalkComplete(TalkStation station) {
                }
            };

    /**
     * Each playback change refreshes the pager only when the current station differs from the
     * snapshot taken at the last refresh, which avoids rebuilding for repeated events. The
     * favourites button is updated on every event.
     */
    private PlayerObserver mPlayerObserver = new DefaultPlayerObserver() {

        @Override
        public void onLiveRadioChanged() {
            Station station = mPlayerManager.getCurrentStation();
            if (station != null && !Optional.of(station).equals(mLastUpdateStation)) {
                updateStations();
            }
            mAddToFavoritesController.ifPresent(controller -> controller.updateButton());
        }

        @Override
        public void onCustomRadioChanged() {
            Station station = mPlayerManager.getCurrentStation();
            if (station != null && !Optional.of(station).equals(mLastUpdateStation)) {
                updateStations();
            }
            mAddToFavoritesController.ifPresent(controller -> controller.updateButton());
        }

        @Override
        public void onTalkRadioChanged() {
            Station station = mPlayerManager.getCurrentStation();
            if (station != null && !Optional.of(station).equals(mLastUpdateStation)) {
                updateStations();
            }
            mAddToFavoritesController.ifPresent(controller -> controller.updateButton());
        }

        @Override
        public void onTrackChanged() {
            super.onTrackChanged();
            // The new show id is stored before refreshing, so the same episode does not trigger
            // again. Both this check and the station check below can request a refresh in the same
            // call.
            mPlayerManager.getState().currentEpisode()
                    .map(Episode::getShowId)
                    .filter(l -> l != mCurrentPodcastItemId)
                    .ifPresent(l -> {
                        mCurrentPodcastItemId = l;
                        updateStations();
                    });
            mPlayerManager.getState().station()
                    .filter(station -> !Optional.of(station).equals(mLastUpdateStation))
                    .ifPresent(station -> updateStations());
            mAddToFavoritesController.ifPresent(AddToFavoritesButtonController::updateButton);
        }
    };

    /**
     * Subscribed only between onResume and onPause. Any connection state change re-arms the modal
     * and re-runs checkConnectionState, which may finish the activity.
     */
    private StateObserver mConnectionStateObserver = new StateObserver() {
        @Override
        public void onStateChanged(Connection.State state) {
            mConnModalController.setShowModal(true);
            checkConnectionState();
        }

        @Override
        public void onSessionStateChanged(Connection.SessionState state) {
        }

        @Override
        public void onError(StateObserver.Error error) {
            if (StateObserver.Error.MULTIPLE_BT_CONNECTION == error) {
                mConnModalController.setShowModal(true);
                mConnModalController.showMultipleConnectionError();
            }
            // An account-required error pauses playback before handing the current instance to the
            // connection's not-logged-in handling.
            if (StateObserver.Error.ACCOUNT_REQUIRED == error) {
                mPlayerManager.pause();
                mConnection.handleNotLoggedIn(PlayerActivity.getInstance());
            }
        }
    };

    MenuController.MenuListener mMenuListener = new MenuController.MenuListener() {

        @Override
        public void onMenuOpened() {
            PlayerActivity.this.onMenuOpened();
        }

        @Override
        public void onMenuClosed() {
            PlayerActivity.this.onMenuClosed();
        }

        @Override
        public void onMenuChanged() {
        }

        // Returning true after finish() tells the menu that the click was consumed.
        @Override
        public boolean onMenuTopBackButtonClick() {
            finish();
            return true;
        }
    };

    // Update the menu brake state on driving mode updates
    private Runnable mParkingListener = () -> mMenuController.updateMenuBrakeState();

    /**
     * Refresh entry point for every path. It first refreshes the existing adapter's pages, then
     * asks for the current list; when the list arrives, it rebuilds the pager, records the station
     * and playable it was built for, and hides the spinner shown in onResume.
     */
    private Runnable updateStationsRunnable = new Runnable() {

        @Override
        public void run() {
            if (mPagerAdapter != null) {
                mPagerAdapter.updateStation();
            }

            mStationListManager.getStationList(stations -> {
                setStations(stations);
                mLastUpdateStation = mPlayerManager.getState().station();
                mLastUpdatedPlayable = mPlayerManager.getState().playbackSourcePlayable();
                hideProgressBar();
            });
        }

    };

    /**
     * Null until the first completed refresh; the observers compare Optional.of(station) against
     * it, and that comparison is false while it is null.
     */
    private Optional<Station> mLastUpdateStation;
    private Optional<PlaybackSourcePlayable> mLastUpdatedPlayable;
    /**
     * Becomes true after the pager's first global layout in setStations and is never reset, so
     * later display updates are posted directly.
     */
    private boolean mIsLayoutReady = false;

    /**
     * Delegates to the menu controller of the live instance and returns null when there is none.
     */
    public static GenreV2 getIHRGenreForStation(Object obj) {
        if (INSTANCE != null) {
            return INSTANCE.mMenuController.getIHRGenreForStation(obj);
        }
        return null;
    }
}
