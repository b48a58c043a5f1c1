/*
 * Runs a slide-out menu drawer. It wires the drawer's header buttons and its open and close
 * callbacks, and keeps a stack of Menu screens that starts with the main menu. Menus enter through
 * pushMenu and leave through popMenu; both call the menus' lifecycle hooks, refresh button
 * visibility and notify registered listeners. When the UI configuration maintains the stack,
 * opening the drawer takes a snapshot and closing restores it unless selectMenu has cleared it.
 * Otherwise the stack is navigated on open and unwound to the main menu on close. Most methods use
 * the views and stack that onCreate sets up, so it must run first.
 */
package com.pridebex.jalsalin.connect.menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.pridebex.jalsalin.SettingsManager;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.config.UiConfiguration;
import com.pridebex.jalsalin.config.UiOptimizer;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.development.DevelopmentSettings;
import com.pridebex.jalsalin.http.retrofit.entity.GenreV2;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.GenresManager;
import com.pridebex.jalsalin.utils.nightmode.DayNightResources;
import com.pridebex.jalsalin.utils.nightmode.DayNightSwitcher;
import com.pridebex.jalsalin.widget.MultiDirectionSlidingDrawer;
import com.jalsalin.threading.CTHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class MenuController {

    /**
     * Stack size when only the main menu is left. popMenu never drops below it, and the back,
     * close and button decisions compare against it.
     */
    private static final int STACK_SIZE_AT_MAIN_MENU = 1;

    private static final String TAG = "MenuController";

    /**
     * Static, so it is shared by every controller instance. onCreate sets it and onDestroy nulls
     * it, which is why the genre lookups check for null.
     */
    protected static GenresManager mGenreXRef;

    public interface MenuListener {

        void onMenuOpened();

        void onMenuClosed();

        void onMenuChanged();

        boolean onMenuTopBackButtonClick();
    }

    private List<MenuListener> mMenuListeners = new ArrayList<>();

    private final MenuNavigator mMenuNavigator = new MenuNavigator();

    /**
     * One listener serves all four header buttons; handleClick tells them apart by reference.
     */
    private View.OnClickListener mClickHandler = view -> handleClick(view);

    private ViewGroup mParent;

    private MultiDirectionSlidingDrawer mDrawer;

    private ImageButton mHeartButton;
    private ImageButton mBackBtn;
    private ImageButton mCloseBtn;
    private ImageButton mTopBackBtn;
    private ImageButton mPlaceHolderBtn;

    private ViewGroup mContentContainer;

    private View mFadeOutLayer;

    private Stack<Menu> mMenuStack;

    /**
     * Set when the heart button opens the drawer. With drag disabled, handleDrawerOpened clears it
     * and pops down to the main menu.
     */
    private boolean mNavigateToMainMenu;

    /**
     * Copy of the stack taken when the drawer opens in maintained mode. restoreMenuStack replays
     * it on close and then clears it, and selectMenu clears it early so the chosen menu stays.
     */
    private Stack<Menu> mBackupMenuStack;

    public MenuController(ViewGroup parent) {
        mParent = parent;
    }

    public void onCreate() {

        // A second call returns here, so the views are not bound again and the main menu is not
        // pushed twice.
        if (mDrawer != null) {
            return;
        }

        mDrawer = (MultiDirectionSlidingDrawer) mParent.findViewById(R.id.menu_drawer);

        mContentContainer = (ViewGroup) mParent.findViewById(R.id.menu_content_container);

        mFadeOutLayer = mParent.findViewById(R.id.fadeout_layer);

        mBackBtn = (ImageButton) mParent.findViewById(R.id.menu_back_btn);
        mCloseBtn = (ImageButton) mParent.findViewById(R.id.menu_close_btn);
        mHeartButton = (ImageButton) mParent.findViewById(R.id.menu_heart_btn);
        mTopBackBtn = (ImageButton) mParent.findViewById(R.id.menu_top_back_btn);
        mPlaceHolderBtn = (ImageButton) mParent.findViewById(R.id.placeholder);

        mBackBtn.setOnClickListener(mClickHandler);
        mCloseBtn.setOnClickListener(mClickHandler);
        mTopBackBtn.setOnClickListener(mClickHandler);
        mHeartButton.setOnClickListener(mClickHandler);

        // Excluded views
        if (UiConfiguration.instance().isMenuDragEnabled()) {
            // The heart button is added to the excluded views only when drag is disabled, when it
            // works purely as a click target that unlocks and toggles the drawer.
            mDrawer.setExcludedFromHandle(new View[]{mBackBtn, mParent.findViewById(R.id.menu_add_favorites_btn), mCloseBtn, mTopBackBtn});
        } else {
            mDrawer.setExcludedFromHandle(new View[]{mBackBtn, mParent.findViewById(R.id.menu_add_favorites_btn), mCloseBtn, mTopBackBtn, mHeartButton});
        }

        // Handlers
        mDrawer.setOnDrawerScrollListener(new MultiDirectionSlidingDrawer.OnDrawerScrollListener() {

            @Override
            public void onScrollStarted() {
            }

            @Override
            public void onScrolled(float fractionOpened) {
                handleDrawerScrolled(fractionOpened);
            }

            @Override
            public void onScrollEnded() {
            }
        });

        mDrawer.setOnDrawerOpenListener(() -> {
            SUIAnalyticsModel.instance().tagEvent("Menu Open");
            handleDrawerOpened();
        });

        mDrawer.setOnDrawerCloseListener(() -> handleDrawerClosed());

        DevelopmentSettings.attachSettings(mParent.getContext(), mContentContainer.findViewById(R.id.prev_btn), mContentContainer.findViewById(R.id.next_btn));

        ImageView prevImg = ((ImageView) mContentContainer.findViewById(R.id.prev_btn_img));
        ImageView nextImg = ((ImageView) mContentContainer.findViewById(R.id.next_btn_img));

        DayNightSwitcher.instance().addBackground(mContentContainer, DayNightResources.THEME_BACKGROUND);
        DayNightSwitcher.instance().addBackground(prevImg, DayNightResources.MENU_CARD_ARROW_LEFT_BACKGROUND);
        DayNightSwitcher.instance().addImage(prevImg, DayNightResources.MENU_CARD_ARROW_LEFT);
        DayNightSwitcher.instance().addBackground(nextImg, DayNightResources.MENU_CARD_ARROW_RIGHT_BACKGROUND);
        DayNightSwitcher.instance().addImage(nextImg, DayNightResources.MENU_CARD_ARROW_RIGHT);

        // The stack must exist before pushMenu, which peeks it; the main menu becomes its first
        // entry.
        mMenuStack = new Stack<>();
        pushMenu(new MainMenu(this, mContentContainer));

        mMenuNavigator.onMenuControllerCreate();

        mGenreXRef = new GenresManager();
        // The load result is only logged, and the genre lookups below do not wait for it.
        mGenreXRef
            .loadGenreXrefList()
            .subscribe(
                () -> Log.d(TAG, "Genres loaded"),
                e -> Log.d(TAG, "Genres loading failed")
            );

        UiOptimizer.instance().onMenuCreate(mDrawer);

        // With drag disabled the drawer starts locked, and the heart button's click is what
        // unlocks it.
        if (!UiConfiguration.instance().isMenuDragEnabled()) mDrawer.lock();
    }


    public void onDestroy() {
        // After this, getGenreForStation and getIHRGenreForStation return null.
        mGenreXRef = null;
        mMenuNavigator.onMenuControllerDestroy();

        // Unregisters from the day/night switcher the same views that onCreate registered.
        ImageView prevImg = ((ImageView) mContentContainer.findViewById(R.id.prev_btn_img));
        ImageView nextImg = ((ImageView) mContentContainer.findViewById(R.id.next_btn_img));

        DayNightSwitcher.instance().removeBackground(mContentContainer);
        DayNightSwitcher.instance().removeBackground(prevImg);
        DayNightSwitcher.instance().removeImage(prevImg);
        DayNightSwitcher.instance().removeBackground(nextImg);
        DayNightSwitcher.instance().removeImage(nextImg);
    }

    public String getGenreForStation(final Object station) {
        if (mGenreXRef != null) {
            // The Optional is unwrapped to null when no genre is known for the station.
            return mGenreXRef.getLiveGenreForStation(station).orElse(null);
        }
        return null;
    }

    public GenreV2 getIHRGenreForStation(final Object station) {
        if (mGenreXRef != null) {
            return mGenreXRef.getIHRGenreForStation(station).orElse(null);
        }
        return null;
    }

    public boolean onBackPressed() {
        // While the drawer is open the press is always consumed. With a submenu on top it pops one
        // level, for example [Main, LiveRadio] becomes [Main]. At [Main] the drawer closes
        // instead.
        if (mDrawer.isOpened()) {
            if (mMenuStack.size() == STACK_SIZE_AT_MAIN_MENU || (popMenu() == null)) {
                SUIAnalyticsModel.instance().tagButtonMenuClose("Back");
                closeMenu();
            }
            return true;
        }
        return false;
    }

    public void onPause() {
        mMenuNavigator.onMenuControllerPause();
    }

    public void onResume() {
        mMenuNavigator.onMenuControllerResume(this, mContentContainer);
    }

    public boolean isMenuOpened() {
        // Null-checked so it can be asked before onCreate.
        return mDrawer != null && mDrawer.isOpened();
    }

    public CharSequence getMenuTitle() {
        if (!mMenuStack.isEmpty()) {
            return mMenuStack.peek().getTitle();
        }
        return null;
    }

    public void updateMenuBrakeState() {
        if (!mMenuStack.isEmpty()) {
            mMenuStack.peek().updateMenuBrakeState();
        }
    }

    private void handleDrawerOpened() {

        // Maintained mode copies the stack so browsing can be rolled back on close; otherwise the
        // navigator picks the menu to show.
        if (UiConfiguration.instance().maintainMenuStack()) {
            mBackupMenuStack = (Stack<Menu>) mMenuStack.clone();
        } else {
            mMenuNavigator.navigate();
        }

        updateLayout();
        updateButtons();
        updateMenuDrawerBackground();

        if (!mMenuStack.isEmpty()) {
            mMenuStack.peek().onMenuDrawerOpened();
        }

        notifyOnMenuOpened();

        // The rest applies only with drag disabled: it re-locks the drawer after the heart
        // unlocked it and, if the heart opened it, pops until popMenu returns null at the main
        // menu.
        if (UiConfiguration.instance().isMenuDragEnabled()) return;
        mDrawer.lock();
        if (!mNavigateToMainMenu) return;
        mNavigateToMainMenu = false;
        while (popMenu() != null) {
            //pop open menus to show the main menu
        }
    }

    private void handleDrawerClosed() {

        // Re-locks after the heart button's unlock, keeping the drawer click-only.
        if (!UiConfiguration.instance().isMenuDragEnabled()) mDrawer.lock();

        // Without a maintained stack every close unwinds to the main menu.
        if (!UiConfiguration.instance().maintainMenuStack()) {
            while (popMenu() != null) {
                //pop menus to show the main menu
            }
        }

        updateLayout();
        updateButtons();
        updateMenuDrawerBackground();

        // Runs after the layout and button refresh. Any restored pushes update the buttons again
        // through pushMenu.
        if (UiConfiguration.instance().maintainMenuStack()) {
            restoreMenuStack();
        }

        // The top menu is reset on every close, after any restore.
        mMenuStack.peek().reset();

        if (!mMenuStack.isEmpty()) {
            mMenuStack.peek().onMenuDrawerClosed();
        }

        notifyOnMenuClosed();
    }

    /**
     * Pops from the current top until it reaches a menu that is also in the snapshot, then pushes
     * the snapshot entries above it. Example: snapshot [Main, LiveRadio, LiveGenres] and current
     * [Main, StationsNearYou]. StationsNearYou is popped, Main is found at index 0, then LiveRadio
     * and LiveGenres are pushed, which runs their onCreate again.
     */
    private void restoreMenuStack() {
        Log.d(TAG, "restoreMenuStack(): " + mBackupMenuStack.size());
        // An empty snapshot, such as one cleared by selectMenu, leaves the current stack as it is.
        if (mBackupMenuStack.isEmpty()) return;

        while (true) {

            Menu m = mMenuStack.peek();
            if (m == null) break;

            int pos = mBackupMenuStack.indexOf(m);

            if (pos != -1) { // Element is found, push back the menus that followed it

                // When the stacks already match, nothing is pushed.
                if (!mMenuStack.equals(mBackupMenuStack)) {
                    for (int i = pos + 1; i < mBackupMenuStack.size(); i++) {
                        pushMenu(mBackupMenuStack.get(i));
                    }
                }
                break;
            }

            // When nothing is left to pop and the remaining menu is not in the snapshot, the whole
            // snapshot is pushed on top.
            if (popMenu() != null) continue;

            for (int i = 0; i < mBackupMenuStack.size(); i++) {
                pushMenu(mBackupMenuStack.get(i));
            }
            break;
        }
        mBackupMenuStack.clear();
    }


    private void updateLayout() {
        // Snaps the fade layer to fully shown or hidden to match the drawer's settled state.
        if (mDrawer.isOpened()) {
            handleDrawerScrolled(1.0f);
        } else {
            handleDrawerScrolled(0.0f);
        }
    }

    private void updateButtons() {

        if (mDrawer.isOpened()) {

            // The back button takes the heart button's place whenever a submenu sits above the
            // main menu.
            boolean isBackBtnVisible = mMenuStack.size() > STACK_SIZE_AT_MAIN_MENU;
            mHeartButton.setVisibility(isBackBtnVisible ? View.GONE : View.VISIBLE);
            mBackBtn.setVisibility(isBackBtnVisible ? View.VISIBLE : View.GONE);
            mCloseBtn.setVisibility(View.VISIBLE);

        } else {

            mHeartButton.setVisibility(View.VISIBLE);
            mBackBtn.setVisibility(View.GONE);
            mCloseBtn.setVisibility(View.GONE);
        }

        // This setting overrides the choices above: the heart button is always shown and the lower
        // back button hidden. The placeholder is INVISIBLE, so it still takes up space.
        if (UiConfiguration.instance().showMenuTopBackButton()) {
            mHeartButton.setVisibility(View.VISIBLE);
            mBackBtn.setVisibility(View.GONE);
            mTopBackBtn.setVisibility(View.VISIBLE);
            mPlaceHolderBtn.setVisibility(View.INVISIBLE);
        } else {
            mTopBackBtn.setVisibility(View.GONE);
            mPlaceHolderBtn.setVisibility(View.GONE);
        }
    }

    private void updateMenuDrawerBackground() {
        // With drop-down scrolling enabled the handle background is left alone. Otherwise it is
        // set in a runnable posted to CTHandler rather than inline.
        if (UiConfiguration.instance().enableMenuDropDownScrolling()) return;
        CTHandler.get().post(new Runnable() {
            @Override
            public void run() {
                mDrawer.getHandle().setBackgroundResource(R.drawable.header_bar);
            }
        });
    }

    private void handleDrawerScrolled(float fractionOpened) {
        // Alpha rises to 75% of 255: a fraction of 1.0 gives 191 and 0.5 gives 95. At 0 the layer
        // is set to GONE.
        mFadeOutLayer.getBackground().setAlpha((int) (0.75f * fractionOpened * 255.0f));
        if (fractionOpened > 0.0f) {
            if (mFadeOutLayer.getVisibility() != View.VISIBLE) {
                mFadeOutLayer.setVisibility(View.VISIBLE);
            }
        } else {
            mFadeOutLayer.setVisibility(View.GONE);
        }
    }

    //Events
    private void handleClick(View view) {
        if (view == mBackBtn) {
            onBackPressed();
        } else if (view == mCloseBtn) {
            SUIAnalyticsModel.instance().tagButtonMenuClose("Icon");
            closeMenu();
        } else if (view == mTopBackBtn) {
            // Normal back handling comes first. Only when the drawer is closed are listeners
            // asked, in order.
            if (!onBackPressed()) {
                notifyOnMenoTopBackButtonClick();
            }
        } else if (view == mHeartButton) {
            // Unlocks before toggling so open and close work even when drag is disabled.
            mDrawer.unlock();
            if (mDrawer.isOpened()) {
                closeMenu();
            } else {
                // Tells handleDrawerOpened to return to the main menu.
                mNavigateToMainMenu = true;
                openMenu();
            }
        }
    }

    public void pushMenu(Menu menu) {
        Log.d(TAG, "pushMenu(): " + menu);
        // The old top is hidden before the new menu is created and shown. It is pushed afterwards,
        // so updateButtons sees the new size.
        if (!mMenuStack.isEmpty()) {
            mMenuStack.peek().onHide();
        }
        menu.onCreate();
        menu.onShow();
        mMenuStack.push(menu);
        updateButtons();
        notifyOnMenuChanged();
    }

    public Menu popMenu() {
        Menu top = null;
        // The main menu is never popped, and a null return means nothing was removed. In that case
        // the remaining top is also reset, not just shown.
        if (mMenuStack.size() > STACK_SIZE_AT_MAIN_MENU) {
            top = mMenuStack.pop();
            top.onHide();
            top.onDestroy();
            Log.d(TAG, "popMenu(): " + top);
        }
        if (!mMenuStack.isEmpty()) {
            Menu p = mMenuStack.peek();
            p.onShow();
            if (top == null) p.reset();
        }
        updateButtons();
        notifyOnMenuChanged();
        return top;
    }

    public void closeMenu() {
        if (mDrawer.isOpened()) {
            // Animated close when drop-down scrolling is enabled, immediate otherwise; both only
            // act on an open drawer.
            if (UiConfiguration.instance().enableMenuDropDownScrolling()) {
                mDrawer.animateClose();
            } else {
                mDrawer.close();
            }
        }
    }

    public void openMenu() {
        if (!mDrawer.isOpened()) {
            if (UiConfiguration.instance().enableMenuDropDownScrolling()) {
                mDrawer.animateOpen();
            } else {
                mDrawer.open();
            }
        }
    }

    public Menu peekFromCommittedMenu() {
        // A non-empty snapshot wins, so callers see the menu that was on top when the drawer
        // opened rather than the one being browsed.
        if (mBackupMenuStack != null && !mBackupMenuStack.isEmpty()) {
            return mBackupMenuStack.peek();
        }

        if (!mMenuStack.isEmpty()) {
            return mMenuStack.peek();
        }
        return null;
    }

    public void selectMenu() {
        SettingsManager.instance().setHasSelectedMenu(true);
        // Clearing the snapshot first means the restore on close finds it empty and keeps the
        // chosen menu.
        clearBackupMenuStack();
        SUIAnalyticsModel.instance().tagButtonMenuClose("Selected");
        closeMenu();
    }

    public void clearBackupMenuStack() {
        if (mBackupMenuStack != null) {
            mBackupMenuStack.clear();
        }
    }

    public void registerListener(MenuListener menuListener) {
        mMenuListeners.add(menuListener);
    }

    public void unregisterListener(MenuListener menuListener) {
        mMenuListeners.remove(menuListener);
    }

    private void notifyOnMenuOpened() {
        for (MenuListener listener : mMenuListeners) listener.onMenuOpened();
    }

    private void notifyOnMenuClosed() {
        for (MenuListener listener : mMenuListeners) listener.onMenuClosed();
    }

    private void notifyOnMenuChanged() {
        for (MenuListener listener : mMenuListeners) listener.onMenuChanged();
    }

    private void notifyOnMenoTopBackButtonClick() {
        for (MenuListener listener : mMenuListeners) {
            // Stops at the first listener that returns true, so later listeners are not called.
            final boolean isConsumed = listener.onMenuTopBackButtonClick();
            if (isConsumed) break;
        }
    }

    public void updateUiConfiguration() {
        UiOptimizer.instance().onMenuUpdate(mMenuStack);
    }

    public void navigateToCurrentContext() {
        mMenuNavigator.navigate();
    }

    public void navigateBack() {
        // Same as a back press, with the consumed flag discarded.
        onBackPressed();
    }
}
