/*
 * Fills the seven injected fields of a RadioService from providers given at construction.
 * injectMembers asks each provider once, in a fixed order, and assigns the result straight to the
 * package-visible fields, which is why this class lives in the same package as the service. The
 * static inject methods do the same for one field at a time, and create is a factory that only
 * forwards to the constructor. Whether a get call returns a shared or a new instance depends on
 * each provider's binding, not on this class.
 */
package com.jalsalin.mbs;

import android.support.v4.media.session.MediaSessionCompat;

import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.jalsalin.mbs.alert.AlertManager;
import com.jalsalin.mbs.analytics.MbsAnalyticsModel;
import com.jalsalin.mbs.connection.ConnectionImpl;
import com.jalsalin.mbs.view.ViewManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RadioService_MembersInjector implements MembersInjector<RadioService> {
  /**
   * One provider per injected field, each fixed at construction and never replaced.
   */
  private final Provider<AlertManager> mAlertManagerProvider;

  private final Provider<ViewManager> mViewManagerProvider;

  private final Provider<PackageValidator> mPackageValidatorProvider;

  private final Provider<ConnectionImpl> mConnectionProvider;

  private final Provider<MbsAnalyticsModel> mMbsAnalyticsModelProvider;

  private final Provider<MediaSessionCompat> mSessionProvider;

  private final Provider<AlertController> mAlertControllerProvider;

  /**
   * The constructor only stores the providers; no dependency is obtained until injection runs.
   */
  public RadioService_MembersInjector(
      Provider<AlertManager> mAlertManagerProvider,
      Provider<ViewManager> mViewManagerProvider,
      Provider<PackageValidator> mPackageValidatorProvider,
      Provider<ConnectionImpl> mConnectionProvider,
      Provider<MbsAnalyticsModel> mMbsAnalyticsModelProvider,
      Provider<MediaSessionCompat> mSessionProvider,
      Provider<AlertController> mAlertControllerProvider) {
    this.mAlertManagerProvider = mAlertManagerProvider;
    this.mViewManagerProvider = mViewManagerProvider;
    this.mPackageValidatorProvider = mPackageValidatorProvider;
    this.mConnectionProvider = mConnectionProvider;
    this.mMbsAnalyticsModelProvider = mMbsAnalyticsModelProvider;
    this.mSessionProvider = mSessionProvider;
    this.mAlertControllerProvider = mAlertControllerProvider;
  }

  @Override
  public void injectMembers(RadioService instance) {
    // A null target is rejected with an explicit message before any provider is consulted, so no
    // provider is called for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is called once per injection, in field order; for example the AlertManager is
    // obtained before the ViewManager.
    instance.mAlertManager = mAlertManagerProvider.get();
    instance.mViewManager = mViewManagerProvider.get();
    instance.mPackageValidator = mPackageValidatorProvider.get();
    instance.mConnection = mConnectionProvider.get();
    instance.mMbsAnalyticsModel = mMbsAnalyticsModelProvider.get();
    instance.mSession = mSessionProvider.get();
    instance.mAlertController = mAlertControllerProvider.get();
  }

  /**
   * Returns the injector typed as MembersInjector<RadioService>; it behaves exactly like calling
   * the constructor with the same providers.
   */
  public static MembersInjector<RadioService> create(
      Provider<AlertManager> mAlertManagerProvider,
      Provider<ViewManager> mViewManagerProvider,
      Provider<PackageValidator> mPackageValidatorProvider,
      Provider<ConnectionImpl> mConnectionProvider,
      Provider<MbsAnalyticsModel> mMbsAnalyticsModelProvider,
      Provider<MediaSessionCompat> mSessionProvider,
      Provider<AlertController> mAlertControllerProvider) {
    return new RadioService_MembersInjector(mAlertManagerProvider, mViewManagerProvider, mPackageValidatorProvider, mConnectionProvider, mMbsAnalyticsModelProvider, mSessionProvider, mAlertControllerProvider);
  }

  /**
   * Single-field variant that calls its provider immediately; unlike injectMembers it does not
   * check the instance, so a null instance fails on the field assignment.
   */
  public static void injectMAlertManager(RadioService instance, Provider<AlertManager> mAlertManagerProvider) {
    instance.mAlertManager = mAlertManagerProvider.get();
  }

  public static void injectMViewManager(RadioService instance, Provider<ViewManager> mViewManagerProvider) {
    instance.mViewManager = mViewManagerProvider.get();
  }

  public static void injectMPackageValidator(RadioService instance, Provider<PackageValidator> mPackageValidatorProvider) {
    instance.mPackageValidator = mPackageValidatorProvider.get();
  }

  public static void injectMConnection(RadioService instance, Provider<ConnectionImpl> mConnectionProvider) {
    instance.mConnection = mConnectionProvider.get();
  }

  public static void injectMMbsAnalyticsModel(RadioService instance,
      Provider<MbsAnalyticsModel> mMbsAnalyticsModelProvider) {
    instance.mMbsAnalyticsModel = mMbsAnalyticsModelProvider.get();
  }

  /**
   * Sets only the session field; the service reads it in onCreate to publish the session token, so
   * it must be set before that point.
   */
  public static void injectMSession(RadioService instance, Provider<MediaSessionCompat> mSessionProvider) {
    instance.mSession = mSessionProvider.get();
  }

  public static void injectMAlertController(RadioService instance,
      Provider<AlertController> mAlertControllerProvider) {
    instance.mAlertController = mAlertControllerProvider.get();
  }
}
