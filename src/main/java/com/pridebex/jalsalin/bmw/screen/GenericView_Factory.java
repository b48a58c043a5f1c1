/*
 * Supplies GenericView instances for Dagger, taking the ScreenListener from the provider passed to
 * create or to the constructor.
 */
package com.pridebex.jalsalin.bmw.screen;

import com.sysalio.connected.car.ScreenListener;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GenericView_Factory implements Factory<GenericView> {
  private final Provider<ScreenListener> screenListenerProvider;

  public GenericView_Factory(Provider<ScreenListener> screenListenerProvider) {  
    this.screenListenerProvider = screenListenerProvider;
  }

  @Override
  public GenericView get() {  
    // Each get asks the provider again and returns a new GenericView.
    return new GenericView(screenListenerProvider.get());
  }

  public static Factory<GenericView> create(Provider<ScreenListener> screenListenerProvider) {  
    return new GenericView_Factory(screenListenerProvider);
  }
}
