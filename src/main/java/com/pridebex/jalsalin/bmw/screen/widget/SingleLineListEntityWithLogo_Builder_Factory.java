/*
 * Supplies SingleLineListEntityWithLogo.Builder instances for dependency injection. Each get call
 * takes a ResourceUtil from the provider and builds a new builder, whose constructor reads the
 * single-line icon width and height from integer resources. It then runs the members injector on
 * that builder before returning it. The static create method only stores both arguments in a new
 * factory.
 */
package com.pridebex.jalsalin.bmw.screen.widget;

import com.pridebex.jalsalin.bmw.utils.ResourceUtil;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SingleLineListEntityWithLogo_Builder_Factory<T> implements Factory<SingleLineListEntityWithLogo.Builder<T>> {
  private final MembersInjector<SingleLineListEntityWithLogo.Builder<T>> builderMembersInjector;

  private final Provider<ResourceUtil> resourceUtilProvider;

  public SingleLineListEntityWithLogo_Builder_Factory(
      MembersInjector<SingleLineListEntityWithLogo.Builder<T>> builderMembersInjector,
      Provider<ResourceUtil> resourceUtilProvider) {  
    this.builderMembersInjector = builderMembersInjector;
    this.resourceUtilProvider = resourceUtilProvider;
  }

  @Override
  public SingleLineListEntityWithLogo.Builder<T> get() {  
    // A fresh builder is made on every call, so injected builders never share state.
    return MembersInjectors.injectMembers(
        builderMembersInjector, new SingleLineListEntityWithLogo.Builder<T>(resourceUtilProvider.get()));
  }

  public static <T> Factory<SingleLineListEntityWithLogo.Builder<T>> create(
      MembersInjector<SingleLineListEntityWithLogo.Builder<T>> builderMembersInjector,
      Provider<ResourceUtil> resourceUtilProvider) {  
    return new SingleLineListEntityWithLogo_Builder_Factory<T>(builderMembersInjector, resourceUtilProvider);
  }
}
