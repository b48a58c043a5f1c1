/*
 * Injection factory that builds a new PorchPresenter on each get(), runs the members injector on
 * it and returns it. The presenter takes no constructor arguments, so the members injector is the
 * only stored dependency.
 */
package com.jalsalin.mbs.view.porchview;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PorchPresenter_Factory implements Factory<PorchPresenter> {
  private final MembersInjector<PorchPresenter> porchPresenterMembersInjector;

  public PorchPresenter_Factory(
      MembersInjector<PorchPresenter> porchPresenterMembersInjector) {
    this.porchPresenterMembersInjector = porchPresenterMembersInjector;
  }

  @Override
  public PorchPresenter get() {
    return MembersInjectors.injectMembers(
        porchPresenterMembersInjector, new PorchPresenter());
  }

  public static Factory<PorchPresenter> create(
      MembersInjector<PorchPresenter> porchPresenterMembersInjector) {
    return new PorchPresenter_Factory(porchPresenterMembersInjector);
  }
}
