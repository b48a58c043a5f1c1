/*
 * Declares the calls GenreGame answers for its presenter: wiring, lifecycle and the listener for
 * genre-model load events.
 */
package com.pridebex.jalsalin.connect.swipernav;

import android.view.View;

import com.pridebex.jalsalin.model.GenreGameModel;
import com.pridebex.jalsalin.presenter.GenreGamePresenter;

public interface GenreGameView {
    void onCreate(View parent);

    GenreGameModel.GenreModelListener getGenreStateChangeListener();

    void setPresenter(GenreGamePresenter presenter);

    void onShow();
}
