/*
 * Builds an Id5PlayerScreenAdapter by resolving a Context and a UserProvider from their providers
 * and passing both to the module's providesId5PlayerScreenAdapter method. Callers either hold the
 * Factory returned by create and call get(), or call the static proxy with arguments they already
 * have.
 */
package com.pridebex.jalsalin.bmw.dagger;

import android.content.Context;

import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.bmw.screen.player.Id5PlayerScreenAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BMWPlayerScreenModule_ProvidesId5PlayerScreenAdapterFactory implements Factory<Id5PlayerScreenAdapter> {
  private final BMWPlayerScreenModule module;

  /**
   * Holding providers rather than values defers resolution until get() runs, so each get() asks
   * both providers afresh.
   */
  private final Provider<Context> contextProvider;

  private final Provider<UserProvider> userProvider;

  public BMWPlayerScreenModule_ProvidesId5PlayerScreenAdapterFactory(BMWPlayerScreenModule module, Provider<Context> contextProvider, Provider<UserProvider> userProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userProvider = userProvider;
  }

  @Override
  public Id5PlayerScreenAdapter get() {
    // The module's result is returned as is, with no null check, unlike the sibling factories that
    // reject null.
    return module.providesId5PlayerScreenAdapter(contextProvider.get(), userProvider.get());
  }

  public static Factory<Id5PlayerScreenAdapter> create(BMWPlayerScreenModule module, Provider<Context> contextProvider, Provider<UserProvider> userProvider) {
    return new BMWPlayerScreenModule_ProvidesId5PlayerScreenAdapterFactory(module, contextProvider, userProvider);
  }

  /**
   * Unlike get(), this path takes already resolved arguments.
   */
  public static Id5PlayerScreenAdapter proxyProvidesId5PlayerScreenAdapter(BMWPlayerScreenModule instance, Context context, UserProvider userProvider) {
    return instance.providesId5PlayerScreenAdapter(context, userProvider);
  }
}
