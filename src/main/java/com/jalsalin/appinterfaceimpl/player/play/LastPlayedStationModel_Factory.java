/*
 * Supplies dependency-injection instances of the last played station model. Each get() call takes
 * the current PreferencesUtils from the provider and constructs a new model; the static create()
 * wraps a provider in such a factory.
 */
package com.jalsalin.appinterfaceimpl.player.play;

import com.pridebex.jalsalin.utils.PreferencesUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LastPlayedStationModel_Factory implements Factory<LastPlayedStationModel> {
  private final Provider<PreferencesUtils> preferencesUtilsProvider;

  public LastPlayedStationModel_Factory(Provider<PreferencesUtils> preferencesUtilsProvider) {  
    this.preferencesUtilsProvider = preferencesUtilsProvider;
  }

  @Override
  public LastPlayedStationModel get() {  
    // The preferences dependency is resolved on each call, so the provider decides whether the
    // same instance is shared.
    return new LastPlayedStationModel(preferencesUtilsProvider.get());
  }

  public static Factory<LastPlayedStationModel> create(Provider<PreferencesUtils> preferencesUtilsProvider) {  
    return new LastPlayedStationModel_Factory(preferencesUtilsProvider);
  }
}
