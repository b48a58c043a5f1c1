/*
 * Dagger factory that builds a new ImageSizeHelper on every get(), asking the provider for a
 * ResourceUtils each time. create() just wraps the given provider in a new factory; no helper is
 * cached.
 */
package com.jalsalin.mbs.images;

import com.jalsalin.mbs.utils.ResourceUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageSizeHelper_Factory implements Factory<ImageSizeHelper> {
  private final Provider<ResourceUtils> resourceUtilsProvider;

  public ImageSizeHelper_Factory(Provider<ResourceUtils> resourceUtilsProvider) {  
    this.resourceUtilsProvider = resourceUtilsProvider;
  }

  @Override
  public ImageSizeHelper get() {    
    return new ImageSizeHelper(resourceUtilsProvider.get());
  }

  public static Factory<ImageSizeHelper> create(Provider<ResourceUtils> resourceUtilsProvider) {    
    return new ImageSizeHelper_Factory(resourceUtilsProvider);
  }
}
