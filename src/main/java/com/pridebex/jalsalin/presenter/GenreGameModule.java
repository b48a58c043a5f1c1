/*
 * Supplies one GenreGamePresenter per activity scope, built from the injected Activity and the
 * idling resources.
 */
package com.pridebex.jalsalin.presenter;

import android.app.Activity;

import com.pridebex.jalsalin.connect.GenreGameActivity;
import com.pridebex.jalsalin.connect.dagger.per.ActivityModule;
import com.pridebex.jalsalin.connect.dagger.per.PerActivity;
import com.pridebex.jalsalin.testing.IdlingResourceCollection;

import dagger.Module;
import dagger.Provides;

@Module(includes = ActivityModule.class)
public class GenreGameModule {

    @PerActivity
    @Provides
    GenreGamePresenter provideGenreGamePresenter(Activity activity, IdlingResourceCollection idlingResourceCollection) {
        // The cast expects the scope's Activity to be a GenreGameActivity; any other activity
        // throws ClassCastException.
        return new GenreGamePresenter((GenreGameActivity) activity, idlingResourceCollection);
    }
}
