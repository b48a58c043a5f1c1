/*
 * Dagger Factory for RecommendationsFilterImpl: create always returns the same shared factory
 * instance, and each get builds a new filter through the no-argument constructor.
 */
package com.pridebex.jalsalin.appinterface.recommendations;

import dagger.internal.Factory;

public final class RecommendationsFilterImpl_Factory implements Factory<RecommendationsFilterImpl> {
  private static final RecommendationsFilterImpl_Factory INSTANCE = new RecommendationsFilterImpl_Factory();

  @Override
  public RecommendationsFilterImpl get() {  
    return new RecommendationsFilterImpl();
  }

  public static Factory<RecommendationsFilterImpl> create() {
    return INSTANCE;
  }
}
