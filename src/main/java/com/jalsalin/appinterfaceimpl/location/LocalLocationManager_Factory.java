/*
 * Dagger factory for LocalLocationManager, holding one provider for each of its four constructor
 * arguments.
 */
package com.jalsalin.appinterfaceimpl.location;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.IHeartApplication;
import com.jalsalin.android.modules.localization.LocalizationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final  class LocalLocationManager_Factory implements Factory<LocalLocationManager> {
  private final Provider<LBSHandler> lbsHandlerProvider;
  private final Provider<LocalizationManager> localizationManagerProvider;
  private final Provider<IHeartApplication> iHeartApplicationProvider;
  private final Provider<ApplicationManager> applicationManagerProvider;
  /**
   * The providers are stored without being called, so no dependency is created until get runs.
   */
  public LocalLocationManager_Factory(Provider<LBSHandler> lbsHandlerProvider, Provider<LocalizationManager> localizationManagerProvider, Provider<IHeartApplication> iHeartApplicationProvider, Provider<ApplicationManager> applicationManagerProvider) {  
    this.lbsHandlerProvider = lbsHandlerProvider;
    this.localizationManagerProvider = localizationManagerProvider;
    this.iHeartApplicationProvider = iHeartApplicationProvider;
    this.applicationManagerProvider = applicationManagerProvider;
  }

  @Override
  public LocalLocationManager get() {  
    // Each call pulls a value from every provider and builds a new manager; the @Singleton on
    // LocalLocationManager is not enforced by this factory. The argument order must match the
    // constructor: LBSHandler, LocalizationManager, IHeartApplication, ApplicationManager.
    return new LocalLocationManager(lbsHandlerProvider.get(), localizationManagerProvider.get(), iHeartApplicationProvider.get(), applicationManagerProvider.get());
  }

  public static Factory<LocalLocationManager> create(Provider<LBSHandler> lbsHandlerProvider, Provider<LocalizationManager> localizationManagerProvider, Provider<IHeartApplication> iHeartApplicationProvider, Provider<ApplicationManager> applicationManagerProvider) {  
    // Returns a new factory around the given providers on each call.
    return new LocalLocationManager_Factory(lbsHandlerProvider, localizationManagerProvider, iHeartApplicationProvider, applicationManagerProvider);
  }
}
