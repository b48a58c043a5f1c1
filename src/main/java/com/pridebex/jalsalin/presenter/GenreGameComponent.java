/*
 * Declares the per-activity Dagger component for the genre game screen. It depends on
 * ApplicationComponent, uses ActivityModule and GenreGameModule, and injects GenreGameActivity.
 */
package com.pridebex.jalsalin.presenter;

import com.pridebex.jalsalin.connect.GenreGameActivity;
import com.pridebex.jalsalin.connect.dagger.ApplicationComponent;
import com.pridebex.jalsalin.connect.dagger.per.AbstractActivityComponent;
import com.pridebex.jalsalin.connect.dagger.per.ActivityModule;
import com.pridebex.jalsalin.connect.dagger.per.PerActivity;

import dagger.Component;

@PerActivity
@Component(
        dependencies = ApplicationComponent.class,
        modules = {ActivityModule.class, GenreGameModule.class}
)
public interface GenreGameComponent extends AbstractActivityComponent {
    void inject(GenreGameActivity target);
}
