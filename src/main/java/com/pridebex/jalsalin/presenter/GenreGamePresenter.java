/*
 * Drives the genre selection screen over a GenreGameModel. onCreateInit marks the genre-loading
 * idling resource busy, registers the listener, asks the model for genres only when it has none,
 * and then marks the resource idle again. The other calls pass straight to the model to save
 * chosen genres, set the first-time preference or read genre states.
 */
package com.pridebex.jalsalin.presenter;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.connect.GenreGameActivity;
import com.pridebex.jalsalin.connect.dagger.per.PerActivity;
import com.pridebex.jalsalin.model.GenreGameModel;
import com.pridebex.jalsalin.model.GenreState;
import com.pridebex.jalsalin.taste.TasteProfileFacade;
import com.pridebex.jalsalin.taste.TasteProfileService;
import com.pridebex.jalsalin.testing.IdlingResourceCollection;

import java.util.List;

import javax.inject.Inject;

@PerActivity
public class GenreGamePresenter implements GenreGamePresenterInterface {
    private static String TAG = GenreGamePresenter.class.getSimpleName();

    private GenreGameActivity mView;
    private GenreGameModel mModel;
    private IdlingResourceCollection mIdlingResourceCollection;

    /**
     * Builds its own model from the taste profile facade and the current user; the three-argument
     * constructor takes a ready model instead.
     */
    @Inject
    public GenreGamePresenter(GenreGameActivity view, IdlingResourceCollection idlingResourceCollection) {
        mView = view;
        mIdlingResourceCollection = idlingResourceCollection;
        mModel = new GenreGameModel(TasteProfileFacade.instance(),
                ApplicationManager.instance().user());
    }

    public GenreGamePresenter(GenreGameActivity view, GenreGameModel model, IdlingResourceCollection idlingResourceCollection) {
        mView = view;
        mIdlingResourceCollection = idlingResourceCollection;
        mModel = model;
    }

    public void handleContinueButton(TasteProfileService.GenericReceiver receiver) {
        mModel.saveTasteGenres(receiver);
    }

    public void onCreateInit(GenreGameModel.GenreModelListener listener) {
        // Set to busy here; loadGenres sets it back to idle once the genre request has been
        // issued.
        mIdlingResourceCollection.setIdle(IdlingResourceCollection.IdlingResourceType.GENRE_GAME_LOADING, false);
        // The listener is set before loadGenres so the model has it before any genre request
        // starts.
        mModel.setListener(listener);
        loadGenres();
    }

    public void onCreateFirstTimeExperience() {
        mModel.setGenreGamePreference(true);
    }

    /*
    * Returns the count of genres selected by the user
     */
    public int getGenreSelectedCount() {
        // Null genre states count as 0 selected; otherwise each checked state adds one, so
        // [checked, unchecked, checked] gives 2.
        if (mModel.getGenreStates() == null) {
            return 0;
        }
        int count = 0;
        for (final GenreState state : mModel.getGenreStates()) {
            if (state.isCheched()) {
                count ++;
            }
        }
        return count;
    }

    @Override
    public List<GenreState> getGenreStates() {
        return mModel.getGenreStates();
    }

    private void loadGenres() {
        // Skips the request when genres are already present, so running onCreateInit again reuses
        // them.
        if (mModel.getGenres() == null || mModel.getGenres().isEmpty()) {
            mModel.getAvailableGenres();
        }
        mIdlingResourceCollection.setIdle(IdlingResourceCollection.IdlingResourceType.GENRE_GAME_LOADING, true);
    }
}
