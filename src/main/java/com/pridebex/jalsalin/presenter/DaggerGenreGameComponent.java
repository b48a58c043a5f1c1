/*
 * Builds the per-activity object graph for the genre game screen with Dagger. The Builder collects
 * an ActivityModule and an ApplicationComponent, both required, plus an optional GenreGameModule.
 * initialize then wires providers in dependency order: first the activity, then the idling
 * resources taken from the application component, then the presenter, and last the members
 * injector that inject uses. The activity and presenter providers are wrapped in DoubleCheck, so
 * each resolves once per component and later calls get the same instance.
 */
package com.pridebex.jalsalin.presenter;

import android.app.Activity;

import com.pridebex.jalsalin.connect.GenreGameActivity;
import com.pridebex.jalsalin.connect.GenreGameActivity_MembersInjector;
import com.pridebex.jalsalin.connect.dagger.ApplicationComponent;
import com.pridebex.jalsalin.connect.dagger.per.ActivityModule;
import com.pridebex.jalsalin.connect.dagger.per.ActivityModule_ActivityFactory;
import com.pridebex.jalsalin.testing.IdlingResourceCollection;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerGenreGameComponent implements GenreGameComponent {
  private Provider<Activity> activityProvider;

  private Provider<IdlingResourceCollection> getIdlingResourceCollectionProvider;

  private Provider<GenreGamePresenter> provideGenreGamePresenterProvider;

  private MembersInjector<GenreGameActivity> genreGameActivityMembersInjector;

  private DaggerGenreGameComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Assigned first because the presenter factory below captures this provider; assigning it
    // later would pass null into that factory.
    this.activityProvider =
        DoubleCheck.provider(ActivityModule_ActivityFactory.create(builder.activityModule));

    // Not wrapped in DoubleCheck, so each get asks the application component again; a null result
    // is rejected with a NullPointerException.
    this.getIdlingResourceCollectionProvider =
        new Provider<IdlingResourceCollection>() {
          // Captured when the provider is created, so it keeps the application component after the
          // builder is no longer used.
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public IdlingResourceCollection get() {
            IdlingResourceCollection provided =
                applicationComponent.getIdlingResourceCollection();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Scoped with DoubleCheck: the presenter is built from the activity and the idling resources
    // on the first get, and the same instance is reused after that.
    this.provideGenreGamePresenterProvider =
        DoubleCheck.provider(
            GenreGameModule_ProvideGenreGamePresenterFactory.create(
                builder.genreGameModule,
                activityProvider,
                getIdlingResourceCollectionProvider));

    // Built last because it needs the presenter provider; inject uses it to place the shared
    // presenter into GenreGameActivity.
    this.genreGameActivityMembersInjector =
        GenreGameActivity_MembersInjector.create(provideGenreGamePresenterProvider);
  }

  @Override
  public Activity activity() {
    return activityProvider.get();
  }

  @Override
  public void inject(GenreGameActivity activity) {
    genreGameActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private GenreGameModule genreGameModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public GenreGameComponent build() {
      // A missing activity module or application component fails fast with IllegalStateException;
      // only the genre game module has a default.
      if (activityModule == null) {
        throw new IllegalStateException(
            ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (genreGameModule == null) {
        // GenreGameModule has a no-argument constructor, so a new one is used when the caller set
        // none.
        this.genreGameModule = new GenreGameModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerGenreGameComponent(this);
    }

    /**
     * Each setter rejects null at once through Preconditions.checkNotNull and returns the builder
     * so calls can be chained.
     */
    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder genreGameModule(GenreGameModule genreGameModule) {
      this.genreGameModule = Preconditions.checkNotNull(genreGameModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
