/*
 * Fills the three injectable fields of an MbsClientApplication from providers. The fields have no
 * access modifier, so this class, in the same package, can assign them directly. injectMembers
 * sets all three in one pass, and the static methods each set one field from a given provider.
 */
package com.jalsalin.mbs.core;

import com.jalsalin.mbs.connection.ConnectionImpl;
import com.jalsalin.mbs.connection.MultiMediaInfoUpdater;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MbsClientApplication_MembersInjector
    implements MembersInjector<MbsClientApplication> {
  private final Provider<MbsConnectionControl> mMbsConnectionControlProvider;
  private final Provider<ConnectionImpl> mConnectionProvider;
  private final Provider<MultiMediaInfoUpdater> mMultiMediaInfoUpdaterProvider;

  public MbsClientApplication_MembersInjector(
      Provider<MbsConnectionControl> mMbsConnectionControlProvider,
      Provider<ConnectionImpl> mConnectionProvider,
      Provider<MultiMediaInfoUpdater> mMultiMediaInfoUpdaterProvider) {
    this.mMbsConnectionControlProvider = mMbsConnectionControlProvider;
    this.mConnectionProvider = mConnectionProvider;
    this.mMultiMediaInfoUpdaterProvider = mMultiMediaInfoUpdaterProvider;
  }

  public static MembersInjector<MbsClientApplication> create(
      Provider<MbsConnectionControl> mMbsConnectionControlProvider,
      Provider<ConnectionImpl> mConnectionProvider,
      Provider<MultiMediaInfoUpdater> mMultiMediaInfoUpdaterProvider) {
    return new MbsClientApplication_MembersInjector(
        mMbsConnectionControlProvider, mConnectionProvider, mMultiMediaInfoUpdaterProvider);
  }

  @Override
  public void injectMembers(MbsClientApplication instance) {
    // Rejects a null target with NullPointerException before asking any provider for a value, so
    // no provider is called for a failed injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order, control, connection, then updater, with each provider's
    // get() called once per injection.
    instance.mMbsConnectionControl = mMbsConnectionControlProvider.get();
    instance.mConnection = mConnectionProvider.get();
    instance.mMultiMediaInfoUpdater = mMultiMediaInfoUpdaterProvider.get();
  }
  
  /**
   * Sets a single field without the null check that injectMembers performs, so a null instance
   * surfaces as a NullPointerException on the assignment.
   */
  public static void injectMMbsConnectionControl(
      MbsClientApplication instance, Provider<MbsConnectionControl> mMbsConnectionControlProvider) {
    instance.mMbsConnectionControl = mMbsConnectionControlProvider.get();
  }
  
  public static void injectMConnection(
      MbsClientApplication instance, Provider<ConnectionImpl> mConnectionProvider) {
    instance.mConnection = mConnectionProvider.get();
  }
  
  public static void injectMMultiMediaInfoUpdater(
      MbsClientApplication instance, Provider<MultiMediaInfoUpdater> mMultiMediaInfoUpdaterProvider) {
    instance.mMultiMediaInfoUpdater = mMultiMediaInfoUpdaterProvider.get();
  }
}
