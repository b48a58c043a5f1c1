/*
 * Dagger factory that builds a new SearchScreenAdapter on every get call, taking the ResourceUtil
 * from its Provider at that moment and passing it to the constructor.
 */
package com.pridebex.jalsalin.bmw.screen.adapter;

import com.pridebex.jalsalin.bmw.utils.ResourceUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchScreenAdapter_Factory implements Factory<SearchScreenAdapter> {
  private final Provider<ResourceUtil> resourceUtilProvider;

  public SearchScreenAdapter_Factory(Provider<ResourceUtil> resourceUtilProvider) {
    this.resourceUtilProvider = resourceUtilProvider;
  }

  @Override
  public SearchScreenAdapter get() {
    return new SearchScreenAdapter(resourceUtilProvider.get());
  }

  public static Factory<SearchScreenAdapter> create(Provider<ResourceUtil> resourceUtilProvider) {
    return new SearchScreenAdapter_Factory(resourceUtilProvider);
  }
}
