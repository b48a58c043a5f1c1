/*
 * Dagger factory that builds a new BMWConnectionManager on every get(), pulling the three
 * dependencies from their providers in constructor order. Nothing here reuses an instance. create
 * only wraps the providers, and no provider is queried until get() runs.
 */
package com.pridebex.jalsalin.bmw.connection;

import android.content.Context;

import com.pridebex.jalsalin.bmw.core.BMWApplicationManager;
import com.pridebex.jalsalin.bmw.utils.Base64Encoder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BMWConnectionManager_Factory implements Factory<BMWConnectionManager> {
  private final Provider<BMWApplicationManager> bmwAppManagerProvider;

  private final Provider<Base64Encoder> base64EncoderProvider;

  private final Provider<Context> contextProvider;

  public BMWConnectionManager_Factory(
      Provider<BMWApplicationManager> bmwAppManagerProvider,
      Provider<Base64Encoder> base64EncoderProvider,
      Provider<Context> contextProvider) {  
    this.bmwAppManagerProvider = bmwAppManagerProvider;
    this.base64EncoderProvider = base64EncoderProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public BMWConnectionManager get() {    
    // Each call runs the constructor, so every instance built here also calls register() on the
    // app manager it receives.
    return new BMWConnectionManager(bmwAppManagerProvider.get(), base64EncoderProvider.get(), contextProvider.get());
  }

  public static Factory<BMWConnectionManager> create(
      Provider<BMWApplicationManager> bmwAppManagerProvider,
      Provider<Base64Encoder> base64EncoderProvider,
      Provider<Context> contextProvider) {  
    return new BMWConnectionManager_Factory(bmwAppManagerProvider, base64EncoderProvider, contextProvider);
  }
}
