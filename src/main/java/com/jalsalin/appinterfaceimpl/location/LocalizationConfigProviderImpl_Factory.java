/*
 * Dagger factory for LocalizationConfigProviderImpl, which needs no dependencies.
 */
package com.jalsalin.appinterfaceimpl.location;

import dagger.internal.Factory;

public final  class LocalizationConfigProviderImpl_Factory implements Factory<LocalizationConfigProviderImpl> {
  public LocalizationConfigProviderImpl_Factory() {  
  }

  @Override
  public LocalizationConfigProviderImpl get() {  
    return new LocalizationConfigProviderImpl();
  }

  public static Factory<LocalizationConfigProviderImpl> create() {  
    // Having no state, one shared factory serves every caller, though each get still builds a new
    // provider object.
    return INSTANCE;
  }
  
  private static final LocalizationConfigProviderImpl_Factory INSTANCE = new LocalizationConfigProviderImpl_Factory();
}
