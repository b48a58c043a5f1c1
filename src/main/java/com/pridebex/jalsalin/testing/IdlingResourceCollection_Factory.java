/*
 * Dagger factory for IdlingResourceCollection, shared through one stateless INSTANCE.
 */
package com.pridebex.jalsalin.testing;

import dagger.internal.Factory;

public final class IdlingResourceCollection_Factory implements Factory<IdlingResourceCollection> {
  private static final IdlingResourceCollection_Factory INSTANCE = new IdlingResourceCollection_Factory();

  @Override
  public IdlingResourceCollection get() {  
    // Each call runs the constructor, which replaces the static instance and rebuilds every static
    // idling resource.
    return new IdlingResourceCollection();
  }

  public static Factory<IdlingResourceCollection> create() {
    return INSTANCE;
  }

  public static IdlingResourceCollection newIdlingResourceCollection() {  
    return new IdlingResourceCollection();
  }
}
