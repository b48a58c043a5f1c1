/*
 * Supplies BMWApplicationManager instances to Dagger. Each get() pulls a Context and an
 * ApplicationManager from the stored providers and builds a new manager around them. create() is
 * the static way to wrap the two providers in a factory. The factory itself keeps no instance, so
 * any single-instance scoping has to be applied by whoever holds it.
 */
package com.pridebex.jalsalin.bmw.core;

import android.content.Context;

import com.sysalio.connected.car.app.ApplicationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BMWApplicationManager_Factory implements Factory<BMWApplicationManager> {
  private final Provider<Context> contextProvider;

  private final Provider<ApplicationManager> applicationManagerProvider;

  public BMWApplicationManager_Factory(
      Provider<Context> contextProvider, Provider<ApplicationManager> applicationManagerProvider) {
    this.contextProvider = contextProvider;
    this.applicationManagerProvider = applicationManagerProvider;
  }

  @Override
  public BMWApplicationManager get() {
    return new BMWApplicationManager(contextProvider.get(), applicationManagerProvider.get());
  }

  public static Factory<BMWApplicationManager> create(
      Provider<Context> contextProvider, Provider<ApplicationManager> applicationManagerProvider) {
    return new BMWApplicationManager_Factory(contextProvider, applicationManagerProvider);
  }
}
