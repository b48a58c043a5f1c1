/*
 * Builds MbsConnectionControl objects: get() takes one value each from the connection, watchdog
 * and buffering listener providers, constructs a new control in that argument order, runs the
 * members injector on it and returns it. Since the constructor subscribes to the connection's
 * update event, each new control is subscribed before the members injector runs.
 */
package com.jalsalin.mbs.core;

import com.pridebex.jalsalin.appinterface.network.BufferingWatchdogProvider;
import com.jalsalin.mbs.connection.ConnectionImpl;
import com.jalsalin.mbs.utils.MBSBufferingListener;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MbsConnectionControl_Factory implements Factory<MbsConnectionControl> {
  /**
   * Runs after construction, so any field injection on the control happens once its subscription
   * is already in place.
   */
  private final MembersInjector<MbsConnectionControl> mbsConnectionControlMembersInjector;
  private final Provider<ConnectionImpl> connectionProvider;
  private final Provider<BufferingWatchdogProvider> bufferingWatchdogProvider;
  private final Provider<MBSBufferingListener> bufferingListenerProvider;

  public MbsConnectionControl_Factory(
      MembersInjector<MbsConnectionControl> mbsConnectionControlMembersInjector,
      Provider<ConnectionImpl> connectionProvider,
      Provider<BufferingWatchdogProvider> bufferingWatchdogProvider,
      Provider<MBSBufferingListener> bufferingListenerProvider) {
    this.mbsConnectionControlMembersInjector = mbsConnectionControlMembersInjector;
    this.connectionProvider = connectionProvider;
    this.bufferingWatchdogProvider = bufferingWatchdogProvider;
    this.bufferingListenerProvider = bufferingListenerProvider;
  }

  @Override
  public MbsConnectionControl get() {
    return MembersInjectors.injectMembers(
        mbsConnectionControlMembersInjector,
        new MbsConnectionControl(
            connectionProvider.get(),
            bufferingWatchdogProvider.get(),
            bufferingListenerProvider.get()));
  }

  /**
   * Static entry point that only wraps the constructor; no provider is called until get().
   */
  public static Factory<MbsConnectionControl> create(
      MembersInjector<MbsConnectionControl> mbsConnectionControlMembersInjector,
      Provider<ConnectionImpl> connectionProvider,
      Provider<BufferingWatchdogProvider> bufferingWatchdogProvider,
      Provider<MBSBufferingListener> bufferingListenerProvider) {
    return new MbsConnectionControl_Factory(mbsConnectionControlMembersInjector, connectionProvider, bufferingWatchdogProvider, bufferingListenerProvider);
  }
}
