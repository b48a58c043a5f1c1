/*
 * Dagger factory that builds a new HistoryProviderImpl on every get(), pulling a HistoryApi and a
 * ContentDataProvider from their providers at that moment. Whether the instance is shared as a
 * singleton is left to the component that wraps this factory.
 */
package com.jalsalin.appinterfaceimpl.history;

import com.pridebex.jalsalin.http.retrofit.history.HistoryApi;
import com.pridebex.jalsalin.model.data.ContentDataProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryProviderImpl_Factory implements Factory<HistoryProviderImpl> {
  private final Provider<HistoryApi> historyServiceProvider;
  private final Provider<ContentDataProvider> contentDataProvider;

  public HistoryProviderImpl_Factory(
      Provider<HistoryApi> historyServiceProvider,
      Provider<ContentDataProvider> contentDataProvider) {
    this.historyServiceProvider = historyServiceProvider;
    this.contentDataProvider = contentDataProvider;
  }

  @Override
  public HistoryProviderImpl get() {
    // The providers are called here rather than in the constructor, so the dependencies are
    // resolved lazily, on each construction.
    return new HistoryProviderImpl(historyServiceProvider.get(), contentDataProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get() runs.
   */
  public static Factory<HistoryProviderImpl> create(
      Provider<HistoryApi> historyServiceProvider,
      Provider<ContentDataProvider> contentDataProvider) {
    return new HistoryProviderImpl_Factory(historyServiceProvider, contentDataProvider);
  }
}
