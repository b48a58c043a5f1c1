/*
 * Activity-scoped Dagger component that takes bindings from ApplicationComponent and
 * ActivityModule and exposes the current Activity.
 */
package com.pridebex.jalsalin.connect.dagger.per;

import android.app.Activity;

import com.pridebex.jalsalin.connect.dagger.ApplicationComponent;

import dagger.Component;

@PerActivity
@Component(
  dependencies = ApplicationComponent.class,
  modules = { ActivityModule.class }
)
public interface AbstractActivityComponent {
    Activity activity();
}
