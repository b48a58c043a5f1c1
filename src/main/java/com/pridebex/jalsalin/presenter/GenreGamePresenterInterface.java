/*
 * Contract for the presenter of a genre-picking screen: it is set up with a model listener,
 * exposes the genres' states and selected count, and passes the continue action's outcome to a
 * receiver.
 */
package com.pridebex.jalsalin.presenter;

import com.pridebex.jalsalin.model.GenreGameModel;
import com.pridebex.jalsalin.model.GenreState;
import com.pridebex.jalsalin.taste.TasteProfileService;

import java.util.List;

public interface GenreGamePresenterInterface {
    void onCreateInit(GenreGameModel.GenreModelListener delegate);

    void onCreateFirstTimeExperience();

    List<GenreState> getGenreStates();

    int getGenreSelectedCount();

    void handleContinueButton(TasteProfileService.GenericReceiver receiver);

}
