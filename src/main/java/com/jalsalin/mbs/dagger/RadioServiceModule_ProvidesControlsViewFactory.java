/*
 * Produces ControlsView objects by resolving a presenter and an adapter and passing them to
 * RadioServiceModule.providesControlsView. That method pairs them with the play-event URI in a
 * ControlsViewImpl. get() rejects a null result, while the static proxy hands back the module's
 * result unchecked.
 */
package com.jalsalin.mbs.dagger;

import com.jalsalin.mbs.view.player.controls.ControlsPresenter;
import com.jalsalin.mbs.view.player.controls.ControlsView;
import com.jalsalin.mbs.view.player.controls.ControlsViewAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RadioServiceModule_ProvidesControlsViewFactory implements Factory<ControlsView> {
  private final RadioServiceModule module;

  private final Provider<ControlsPresenter> controlsPresenterProvider;

  private final Provider<ControlsViewAdapter> controlsViewAdapterProvider;

  public RadioServiceModule_ProvidesControlsViewFactory(
      RadioServiceModule module,
      Provider<ControlsPresenter> controlsPresenterProvider,
      Provider<ControlsViewAdapter> controlsViewAdapterProvider) {
    this.module = module;
    this.controlsPresenterProvider = controlsPresenterProvider;
    this.controlsViewAdapterProvider = controlsViewAdapterProvider;
  }

  @Override
  public ControlsView get() {
    // The presenter provider is asked before the adapter provider, and both are queried again on
    // every get(), so each call builds a new ControlsViewImpl.
    ControlsView provided = module.providesControlsView(controlsPresenterProvider.get(), controlsViewAdapterProvider.get());
    // Enforces the non-null contract; a null here surfaces as a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ControlsView> create(RadioServiceModule module,
      Provider<ControlsPresenter> controlsPresenterProvider,
      Provider<ControlsViewAdapter> controlsViewAdapterProvider) {
    return new RadioServiceModule_ProvidesControlsViewFactory(module, controlsPresenterProvider, controlsViewAdapterProvider);
  }

  /** Proxies {@link RadioServiceModule#providesControlsView(ControlsPresenter, ControlsViewAdapter)}. */
  public static ControlsView proxyProvidesControlsView(RadioServiceModule instance,
      ControlsPresenter presenter, ControlsViewAdapter controlsViewAdapter) {
    return instance.providesControlsView(presenter, controlsViewAdapter);
  }
}
