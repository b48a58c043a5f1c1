/*
 * Binds a car search input screen to SearchPresenter. Screen callbacks arrive through an input
 * listener, are moved onto the UI thread, and are forwarded to the presenter as attach, detach,
 * search term and selection events. In the other direction, the presenter calls the display
 * methods, and each one delegates to SearchScreenAdapter. The adapter is given the input screen on
 * create and null on destroy.
 */
package com.pridebex.jalsalin.bmw.screen.search;

import android.support.annotation.NonNull;

import com.sysalio.connected.car.Screen;
import com.sysalio.connected.car.ScreenListener;
import com.sysalio.connected.car.input.SearchInputScreen;
import com.sysalio.connected.car.input.SearchInputScreenListener;
import com.pridebex.jalsalin.bmw.screen.BaseView;
import com.pridebex.jalsalin.bmw.screen.ClickableView;
import com.pridebex.jalsalin.bmw.screen.adapter.SearchScreenAdapter;
import com.pridebex.jalsalin.bmw.screen.widget.SingleLineListEntity;
import com.pridebex.jalsalin.logging.Log;

import java.util.List;

public class SearchView extends BaseView implements ClickableView {
    private static final String TAG = "iHRBMW." + SearchView.class.getSimpleName();

    private final SearchPresenter mSearchPresenter;
    private final SearchScreenAdapter mSearchScreenAdapter;

    public SearchView(@NonNull final ScreenListener screenListener,
                      @NonNull final SearchPresenter presenter,
                      @NonNull final SearchScreenAdapter supportSearchScreenAdapter) {
        super(screenListener);
        mSearchPresenter = presenter;
        mSearchScreenAdapter = supportSearchScreenAdapter;
    }

    @Override
    public ScreenListener getScreenListener() {
        Log.v(TAG, "getClickableView");
        // Returns the input listener defined below, so the car framework's search callbacks reach
        // this view.
        return mSearchInputScreenListener;
    }

    @Override
    public void onEnter() {
        Log.v(TAG, "onEnter");
        mSearchPresenter.onViewAttach(this);
    }

    @Override
    public void onExit() {
        Log.v(TAG, "onExit");
        mSearchPresenter.onViewDetach();
    }

    /**
     * The index is passed on unchanged; the presenter checks it against the list it last
     * displayed.
     */
    public void onSuggestionSelected(final int index) {
        Log.v(TAG, "onSuggestionSelected:" + index);
        mSearchPresenter.onSearchItemSelected(index);
    }

    public void onInput(final String searchTerm) {
        Log.v(TAG, "onInput:" + searchTerm);
        mSearchPresenter.search(searchTerm);
    }

    /**
     * showError and showHint both call showMessage on the adapter and differ only in name.
     */
    public void showError(final String errorMessage) {
        mSearchScreenAdapter.showMessage(errorMessage);
    }

    public void setSearchResults(final List<SingleLineListEntity> searchResult) {
        mSearchScreenAdapter.setSearchResults(searchResult);
    }

    public void setSearchTitle(final String searchTitle) {
        mSearchScreenAdapter.setSearchTitle(searchTitle);
    }

    public void showHint(final String hint) {
        mSearchScreenAdapter.showMessage(hint);
    }

    /**
     * Every callback wraps its work in runOnUiThread, so presenter and adapter calls run on the UI
     * thread whatever thread the framework uses. onWaitingAnimationCanceled only logs.
     */
    private final SearchInputScreenListener mSearchInputScreenListener = new SearchInputScreenListener() {
        @Override
        public void onSuggestionSelected(final int index) {
            runOnUiThread(() -> {
                Log.v(TAG, "onSuggestionSelected");
                SearchView.this.onSuggestionSelected(index);
            });
        }

        @Override
        public void onInput(final String searchTerm) {
            runOnUiThread(() -> {
                Log.v(TAG, "onInput:" + searchTerm);
                SearchView.this.onInput(searchTerm);
            });
        }

        @Override
        public void onCreate(final Screen screen) {
            runOnUiThread(() -> {
                Log.v(TAG, "onCreate");
                // The cast assumes the framework passes a SearchInputScreen to this listener. The
                // return listener is set before the adapter receives the screen.
                final SearchInputScreen inputScreen = (SearchInputScreen) screen;
                inputScreen.setReturnScreenListener(getReturnScreenListener());
                mSearchScreenAdapter.setInputScreen(inputScreen);
            });
        }

        @Override
        public void onEnter() {
            runOnUiThread(() -> {
                Log.v(TAG, "onEnter");
                SearchView.this.onEnter();
            });
        }

        @Override
        public void onExit() {
            runOnUiThread(() -> {
                Log.v(TAG, "onExit");
                SearchView.this.onExit();
            });
        }

        @Override
        public void onWaitingAnimationCanceled() {
            runOnUiThread(() -> Log.v(TAG, "onWaitingAnimationCanceled"));
        }

        @Override
        public void onDestroy(final Screen screen) {
            runOnUiThread(() -> {
                Log.v(TAG, "onDestroy");
                // Passing null means the adapter no longer has the destroyed screen set.
                mSearchScreenAdapter.setInputScreen(null);
            });
        }
    };
}
