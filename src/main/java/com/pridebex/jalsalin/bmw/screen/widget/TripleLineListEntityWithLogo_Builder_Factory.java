/*
 * Supplies TripleLineListEntityWithLogo.Builder instances for dependency injection. Each get call
 * takes a ResourceUtil from the provider and builds a new builder, whose constructor reads the
 * triple-line icon width and height from integer resources. It then runs the members injector on
 * that builder before returning it. The static create method only stores both arguments in a new
 * factory.
 */
package com.pridebex.jalsalin.bmw.screen.widget;

import com.pridebex.jalsalin.bmw.utils.ResourceUtil;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TripleLineListEntityWithLogo_Builder_Factory<T> implements Factory<TripleLineListEntityWithLogo.Builder<T>> {
  private final MembersInjector<TripleLineListEntityWithLogo.Builder<T>> builderMembersInjector;

  private final Provider<ResourceUtil> resourceUtilProvider;

  public TripleLineListEntityWithLogo_Builder_Factory(
      MembersInjector<TripleLineListEntityWithLogo.Builder<T>> builderMembersInjector,
      Provider<ResourceUtil> resourceUtilProvider) {  
    this.builderMembersInjector = builderMembersInjector;
    this.resourceUtilProvider = resourceUtilProvider;
  }

  @Override
  public TripleLineListEntityWithLogo.Builder<T> get() {  
    // A new builder per call keeps the line, data and icon settings of separate callers apart.
    return MembersInjectors.injectMembers(
        builderMembersInjector, new TripleLineListEntityWithLogo.Builder<T>(resourceUtilProvider.get()));
  }

  public static <T> Factory<TripleLineListEntityWithLogo.Builder<T>> create(
      MembersInjector<TripleLineListEntityWithLogo.Builder<T>> builderMembersInjector,
      Provider<ResourceUtil> resourceUtilProvider) {  
    return new TripleLineListEntityWithLogo_Builder_Factory<T>(builderMembersInjector, resourceUtilProvider);
  }
}
