/*
 * Base view for list screens on the car display: it forwards title, error, loading and list
 * content to a ListScreenAdapter and hands the car a ListScreenListener. Each listener callback is
 * posted through runOnUiThread, so screen events and adapter updates run on that thread. The
 * adapter gets its ListScreen only in onCreate and is cleared in onDestroy. Subclasses override
 * onEnter, onExit and onItemClick, which do nothing here.
 */
package com.pridebex.jalsalin.bmw.screen;

import com.sysalio.connected.car.Screen;
import com.sysalio.connected.car.ScreenListener;
import com.sysalio.connected.car.list.ListScreen;
import com.sysalio.connected.car.list.ListScreenListener;
import com.sysalio.connected.car.widget.Item;
import com.pridebex.jalsalin.bmw.screen.adapter.ListScreenAdapter;
import com.pridebex.jalsalin.bmw.screen.widget.ListEntityWithClickableView;
import com.pridebex.jalsalin.bmw.screen.widget.ListEntityWithLogo;
import com.pridebex.jalsalin.bmw.screen.widget.SubListOfEntities;
import com.pridebex.jalsalin.logging.Log;

import java.util.List;

/**
 * Base class that any view that show a list should inherit from.
 */
public abstract class BaseListView extends BaseView implements ListView,
                                                               ClickableView {

    private final static String TAG = "iHRBMW." + BaseListView.class.getSimpleName(); //$NON-NLS-1$

    protected BaseListView(final ScreenListener listener,
                           final ListScreenAdapter listScreenAdapter) {
        super(listener);
        mListScreenAdapter = listScreenAdapter;
    }

    /**
     * Link to the car's ListScreen; every show and set call in this class goes through it.
     */
    private final ListScreenAdapter mListScreenAdapter;

    public void showError(final String error) {
        mListScreenAdapter.showError(error);
    }

    public void setListTitle(final String title) {
        mListScreenAdapter.setTitle(title);
    }

    /**
     * Kept as a field so getScreenListener returns the same instance each time; the callbacks
     * reach subclass overrides through BaseListView.this.
     */
    private final ListScreenListener mListScreenListener = new ListScreenListener() {
        @Override
        public void onItemClick(final int section, final int position,
                                final Item item) {
            runOnUiThread(() -> {
                Log.d(TAG, "onItemClick");
                BaseListView.this.onItemClick(section, position, item);
            });
        }

        @Override
        public void onCreate(Screen screen) {
            runOnUiThread(() -> {
                Log.d(TAG, "onCreate, for class : " + BaseListView.this.getClass().getSimpleName() + " ,Screen : " + screen);
                // The cast assumes this listener is registered only for list screens; any other
                // Screen fails with ClassCastException on the UI thread.
                final ListScreen listScreen = (ListScreen) screen;
                mListScreenAdapter.setScreen(listScreen);
            });
        }

        @Override
        public void onEnter() {
            runOnUiThread(() -> {
                Log.d(TAG, "onEnter");
                BaseListView.this.onEnter();
            });
        }

        @Override
        public void onExit() {
            runOnUiThread(() -> {
                Log.d(TAG, "onExit");
                BaseListView.this.onExit();
            });
        }

        @Override
        public void onWaitingAnimationCanceled() {
            // Only logs; a cancelled waiting animation triggers no other action.
            runOnUiThread(() -> Log.d(TAG, "onWaitingAnimationCanceled")); //$NON-NLS-1$
        }

        @Override
        public void onDestroy(Screen screen) {
            runOnUiThread(() -> {
                Log.d(TAG,
                        "onDestroy, for class : "
                                + BaseListView.this.getClass().getSimpleName()
                                + " ,Screen : " + screen);
                // Calls clear on the adapter once the screen is destroyed, the counterpart of
                // setScreen in onCreate.
                mListScreenAdapter.clear();
            });
        }
    };

    @Override
    public ScreenListener getScreenListener() {
        return mListScreenListener;
    }

    /**
     * Simple list with each element holding an image (as possible).
     */
    public void showList(final List<ListEntityWithLogo> list) {
        mListScreenAdapter.showList(list);
    }

    /**
     * List of sub-lists.
     */
    public void showListOfLists(final List<SubListOfEntities> listOfLists) {
        mListScreenAdapter.showListOfLists(listOfLists);
    }

    public void showListOfEntityWithClickableView(final List<ListEntityWithClickableView> listOfEntityWithClickableView) {
        mListScreenAdapter.showListOfEntityWithClickableView(listOfEntityWithClickableView);
    }

    @Override
    public void showLoading(final boolean show) {
        mListScreenAdapter.showLoading(show);
    }

    /**
     * Empty hooks that subclasses override to react to the screen entering or leaving and to item
     * clicks. When invoked from the listener, they already run on the UI thread.
     */
    @Override
    public void onEnter() {
    }

    @Override
    public void onExit() {
    }

    @Override
    public void onItemClick(final int section, final int position, final Item item) {
    }

}
