/*
 * Dagger members injector for BMWService. injectMembers writes the service's three @Inject fields,
 * calling get() once on each provider. Because this class writes the fields directly from the same
 * package, they cannot be private.
 */
package com.pridebex.jalsalin.bmw.connection;

import com.sysalio.connected.car.app.ApplicationManager;
import com.sysalio.connected.car.app.player.PlayerApplication;
import com.pridebex.jalsalin.bmw.media.MultiMediaInfoUpdater;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BMWService_MembersInjector implements MembersInjector<BMWService> {
  private final Provider<ApplicationManager> mApplicationManagerProvider;

  private final Provider<PlayerApplication> mPlayerApplicationProvider;

  private final Provider<MultiMediaInfoUpdater> mMultiMediaInfoUpdaterProvider;

  public BMWService_MembersInjector(
      Provider<ApplicationManager> mApplicationManagerProvider,
      Provider<PlayerApplication> mPlayerApplicationProvider,
      Provider<MultiMediaInfoUpdater> mMultiMediaInfoUpdaterProvider) {  
    this.mApplicationManagerProvider = mApplicationManagerProvider;
    this.mPlayerApplicationProvider = mPlayerApplicationProvider;
    this.mMultiMediaInfoUpdaterProvider = mMultiMediaInfoUpdaterProvider;
  }

  /**
   * create only stores the providers; none is queried until injectMembers or a static inject
   * method runs.
   */
  public static MembersInjector<BMWService> create(
      Provider<ApplicationManager> mApplicationManagerProvider,
      Provider<PlayerApplication> mPlayerApplicationProvider,
      Provider<MultiMediaInfoUpdater> mMultiMediaInfoUpdaterProvider) {  
    return new BMWService_MembersInjector(mApplicationManagerProvider, mPlayerApplicationProvider, mMultiMediaInfoUpdaterProvider);
  }

  @Override
  public void injectMembers(BMWService instance) {  
    // The explicit check throws with a message naming the cause; without it, the first field write
    // would throw a bare NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every injection, so whether two services share an object depends on each
    // provider's own scoping.
    instance.mApplicationManager = mApplicationManagerProvider.get();
    instance.mPlayerApplication = mPlayerApplicationProvider.get();
    instance.mMultiMediaInfoUpdater = mMultiMediaInfoUpdaterProvider.get();
  }

  /**
   * Each static injector sets a single field from its provider and does not check instance for
   * null.
   */
  public static void injectMApplicationManager(BMWService instance, Provider<ApplicationManager> mApplicationManagerProvider) {  
    instance.mApplicationManager = mApplicationManagerProvider.get();
  }

  public static void injectMPlayerApplication(BMWService instance, Provider<PlayerApplication> mPlayerApplicationProvider) {  
    instance.mPlayerApplication = mPlayerApplicationProvider.get();
  }

  public static void injectMMultiMediaInfoUpdater(BMWService instance, Provider<MultiMediaInfoUpdater> mMultiMediaInfoUpdaterProvider) {  
    instance.mMultiMediaInfoUpdater = mMultiMediaInfoUpdaterProvider.get();
  }
}
